/*
 * Acts as the WebView client for a Criteo banner: it decides which navigations leave the WebView,
 * and it reports loaded resources and responses to SafeDK's creative tracking under the
 * "com.mopub" key. On each navigation it first refreshes the banner's creative value from Criteo
 * preferences and then tests the URL's prefix against the banner. Any other URL is opened through
 * an external ACTION_VIEW intent and fires the listener's click callback with the BANNER type. The
 * static safedk_ wrappers log each call. The three that touch Criteo return early or a placeholder
 * when the Criteo SDK is disabled, and time the call otherwise.
 */
package com.mopub.mobileads.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.criteo.Criteo;
import com.criteo.utils.PreferenceDataUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.MoPubCameraBridge;
import com.safedk.android.utils.Logger;

class CriteoBannerViewClosure extends WebViewClient {
    /**
     * Banner whose accessors supply the context, the creative prefix and the click listener used
     * on every navigation.
     */
    final CriteoBannerView bannerView;

    CriteoBannerViewClosure(CriteoBannerView criteoBannerView) {
        this.bannerView = criteoBannerView;
    }

    /**
     * Returning true tells the WebView not to load the URL itself because it was handed off; false
     * lets the WebView load it in place.
     */
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Passes the creative fetched from preferences, using the banner's context from
        // access$100, to access$002 before the prefix check reads access$000. The comparison
        // therefore runs against a value refreshed on every navigation.
        CriteoBannerView.access$002(this.bannerView, safedk_PreferenceDataUtils_getDisplayAdCreative_10a1f1b9a2fda4c29f165debbdad3ac0(CriteoBannerView.access$100(this.bannerView)));
        // URLs outside the ad creative are opened externally and reported as a click
        if (url == null || !url.startsWith(CriteoBannerView.access$000(this.bannerView))) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the WebView's context is not
            // an Activity.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(webView.getContext(), safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), Intent.FLAG_ACTIVITY_NEW_TASK));
            safedk_Criteo$OnCriteoAdListener_onAdClicked_b485d5a36365c03b20a593cb00c9313f(CriteoBannerView.access$200(this.bannerView), safedk_getSField_Criteo$ADType_BANNER_e4091950c2368bec6eef6ae08319b752());
            return true;
        }
        return false;
    }

    /**
     * Has no SDK-enabled gate. A null intent is dropped without starting anything, and any other
     * intent is first checked by the ad-click detector and then routed through the camera bridge.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.mopub");
        MoPubCameraBridge.activityStartActivity(context, intent);
    }

    public static void safedk_Criteo$OnCriteoAdListener_onAdClicked_b485d5a36365c03b20a593cb00c9313f(Criteo.OnCriteoAdListener onCriteoAdListener, Criteo.ADType adType) {
        Logger.d("Criteo|SafeDK: Call> Lcom/criteo/Criteo$OnCriteoAdListener;->onAdClicked(Lcom/criteo/Criteo$ADType;)V");
        if (!DexBridge.isSDKEnabled("com.criteo")) {
            return;
        }
        // The listener runs between the start and stop measures, so its own work is counted in the
        // timing.
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.criteo", "Lcom/criteo/Criteo$OnCriteoAdListener;->onAdClicked(Lcom/criteo/Criteo$ADType;)V");
        onCriteoAdListener.onAdClicked(adType);
        startTimeStats.stopMeasure("Lcom/criteo/Criteo$OnCriteoAdListener;->onAdClicked(Lcom/criteo/Criteo$ADType;)V");
    }

    /**
     * A null intent yields a placeholder Intent from DexBridge instead of null, so the
     * startActivity wrapper still receives an object.
     */
    public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    public static String safedk_PreferenceDataUtils_getDisplayAdCreative_10a1f1b9a2fda4c29f165debbdad3ac0(Context context) {
        Logger.d("Criteo|SafeDK: Call> Lcom/criteo/utils/PreferenceDataUtils;->getDisplayAdCreative(Landroid/content/Context;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.criteo")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.criteo", "Lcom/criteo/utils/PreferenceDataUtils;->getDisplayAdCreative(Landroid/content/Context;)Ljava/lang/String;");
        String displayAdCreative = PreferenceDataUtils.getDisplayAdCreative(context);
        startTimeStats.stopMeasure("Lcom/criteo/utils/PreferenceDataUtils;->getDisplayAdCreative(Landroid/content/Context;)Ljava/lang/String;");
        return displayAdCreative;
    }

    /**
     * When Criteo is disabled, the listener is passed a placeholder ADType rather than BANNER.
     */
    public static Criteo.ADType safedk_getSField_Criteo$ADType_BANNER_e4091950c2368bec6eef6ae08319b752() {
        Logger.d("Criteo|SafeDK: SField> Lcom/criteo/Criteo$ADType;->BANNER:Lcom/criteo/Criteo$ADType;");
        if (!DexBridge.isSDKEnabled("com.criteo")) {
            return (Criteo.ADType) DexBridge.generateEmptyObject("Lcom/criteo/Criteo$ADType;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.criteo", "Lcom/criteo/Criteo$ADType;->BANNER:Lcom/criteo/Criteo$ADType;");
        Criteo.ADType adType = Criteo.ADType.BANNER;
        startTimeStats.stopMeasure("Lcom/criteo/Criteo$ADType;->BANNER:Lcom/criteo/Criteo$ADType;");
        return adType;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String url) {
        // The super call runs first, and only then is the resource reported.
        super.onLoadResource(webView, url);
        CreativeInfoManager.onResourceLoaded("com.mopub", webView, url);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The WebView uses whatever onWebViewResponse returns. The default super response is
        // passed in, so the tracker can return it or substitute its own.
        return CreativeInfoManager.onWebViewResponse("com.mopub", url, super.shouldInterceptRequest(webView, url));
    }
}
