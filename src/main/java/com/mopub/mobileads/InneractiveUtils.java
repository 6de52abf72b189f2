/*
 * Initializes the Inneractive SDK at most once, using the app id from MoPub server extras and a
 * GDPR consent flag derived from MoPub's personal information manager. Consent is set before
 * initialization. Both calls go through safedk_ wrappers that log, return early when DexBridge
 * reports "com.inneractive" as disabled, and otherwise time the call with StartTimeStats. A static
 * flag skips every later call of Initialize.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;

public class InneractiveUtils {

    /**
     * Set to true only at the end of Initialize; nothing in this class resets it.
     */
    private static boolean _isInitialized;


    /**
     * serverExtras is dereferenced without a check, so it must be non-null. A missing "appID" key
     * gives a null appId, which is logged and passed on as is.
     */
    public static void Initialize (Context context, Map<String, String> serverExtras)
    {
        if (_isInitialized)
            return;

        final String appId = serverExtras.get("appID");

        Log.d("Inneractive", "Initializing InneractiveSDK with appId: " + appId);

        PersonalInfoManager _personalInfoManager = MoPub.getPersonalInformationManager();

        // Consent works out as follows: no manager, or gdprApplies() null, gives false; GDPR
        // applies gives MoPub.canCollectPersonalInformation(); GDPR does not apply gives true.
        boolean gdprConsent = false;
        if (_personalInfoManager != null && _personalInfoManager.gdprApplies() != null)
        {
            if (_personalInfoManager.gdprApplies())
            {
                gdprConsent = MoPub.canCollectPersonalInformation();
            }
            else
            {
                gdprConsent = true;
            }
        }
        safedk_InneractiveAdManager_setGdprConsent(gdprConsent);

        safedk_InneractiveAdManager_initialize(context, appId);

        // The flag is set even when both wrappers returned early because the SDK is disabled, so a
        // later call does not retry.
        _isInitialized = true;
    }

    public static void safedk_InneractiveAdManager_initialize(Context context, String appId)
    {
        Logger.d("Inneractive|SafeDK: Call> Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->initialize(Landroid/content/Context;Ljava/lang/String;)V");
        // Disabled path: InneractiveAdManager is never called and no timing is recorded.
        if (!DexBridge.isSDKEnabled("com.inneractive"))
            return;

        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->initialize(Landroid/content/Context;Ljava/lang/String;)V");
        InneractiveAdManager.initialize(context, appId);
        instance.stopMeasure("Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->initialize(Landroid/content/Context;Ljava/lang/String;)V");
    }

    public static void safedk_InneractiveAdManager_setGdprConsent(boolean gdprConsent)
    {
        Logger.d("Inneractive|SafeDK: Call> Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->setGdprConsent(Z)V");
        // Disabled path: the consent value is not passed to InneractiveAdManager.
        if (!DexBridge.isSDKEnabled("com.inneractive"))
            return;

        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->setGdprConsent(Z)V");
        InneractiveAdManager.setGdprConsent(gdprConsent);
        instance.stopMeasure("Lcom/fyber/inneractive/sdk/external/InneractiveAdManager;->setGdprConsent(Z)V");
    }
}
