/*
 * Collects ad latency, impression and click metrics and posts them as JSON to a remote metrics
 * service through a private Volley queue. A process-wide singleton holds that queue, a waterfall
 * id for each ad format and a three-state initialization flag. The first report that passes its
 * checks triggers an init request, and the response lists which format and event pairs may be
 * sent. Each public report method checks that permission and builds a body describing the app, ad
 * network, line item, user and connectivity. It then either starts initialization or sends the
 * event, and every public entry point catches any Throwable so reporting errors never reach the
 * calling ad code.
 */
package com.mopub.sniffer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.AdFormat;
import com.mopub.common.ClientMetadata;
import com.mopub.common.MoPub;
import com.mopub.network.AdResponse;
import com.mopub.network.CustomSSLSocketFactory;
import com.mopub.network.ImpressionData;
import com.mopub.volley.DefaultRetryPolicy;
import com.mopub.volley.Request;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.HurlStack;
import com.mopub.volley.toolbox.JsonObjectRequest;
import com.mopub.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnifferManager {
    private static SnifferManager instance;
    /**
     * Created once in the constructor and used by addToRequestQueue for every init and metrics
     * request.
     */
    private com.mopub.volley.RequestQueue requestQueue;
    private final ClientMetadata clientMetadata;
    /**
     * Has three states. Null means no init request has been attempted yet. False means init is in
     * flight or has failed. True means init succeeded, or the init body could not be built. Events
     * are sent only when the flag is true.
     */
    private Boolean isInitialized = null;

    private static final String ANDROID_OS = "android";
    private static final String VERSION = "2.0.0";
    private static final String REQUEST_TAG = "Sniffer";
    private static final String LATENCY_PARAMS = "latency";
    private static final String NAME_PARAMS = "name";
    private static final String PLATFORM_PARAMS = "platform";
    private static final String CONNECTIVITY_PARAMS = "connectivity";
    private static final String WATERFALL_ID_PARAMS = "waterfall_id";
    private static final String LINE_ITEM_ID_PARAMS = "line_item_id";
    private static final String LINE_ITEM_NAME_PARAMS = "line_item_name";
    private static final String LINE_ITEM_PRIORITY_PARAMS = "line_item_priority";
    private static final String PUBLISHER_REVENUE_PARAMS = "publisher_revenue";
    private static final String CURRENCY_PARAMS = "currency";
    private static final String COUNTRY_PARAMS = "country";
    private static final String NETWORK_PARAMS = "network";
    private static final String AD_UNIT_PARAMS = "ad_unit";
    private static final String USER_ID_PARAMS = "user_id";
    private static final String VERSION_PARAMS = "version";
    private static final String VS_VERSION_PARAMS = "vs_version";
    private static final String VS_VERSION = "4.1.0";
    private static final String SOURCE_ID_PARAMS = "source_id";
    private static final String DEFAULT_USER_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * Fallback sent when a waterfall id, connectivity type or user id cannot be determined.
     */
    private static final String UNKNOWN_VALUE = "UNKNOWN";
    private static final String DATA_JSON_KEY = "data";
    private static final String ACTIVATE_JSON_KEY = "activate";

    /**
     * Used both as the socket timeout of the SSL factory and as the per-request timeout in
     * SnifferRequest.
     */
    private final static int REQUEST_TIMEOUT_MILLIS = 3000;
    /**
     * Endpoint paths are appended directly to the base URL, so the base must end with a slash.
     */
    private static final String BASE_URL = (WSEnv.PROD).url;
    private static final String INIT_URL = BASE_URL + "init";
    private static final String SEND_METRICS_URL = BASE_URL + "sendMetrics" ;

    /**
     * Each entry is a format id concatenated with an event id, for example a format id F and event
     * "click" give F + "click". It is filled only from the init response. While it is empty, no
     * metric is sent.
     */
    private ArrayList<String> activateEvents = new ArrayList<>();
    /**
     * Maps each format to the waterfall id that is current for it. A format that was never passed
     * to updateWaterfallIds has no entry and is reported as UNKNOWN_VALUE.
     */
    private Map<AdFormat, String> waterfallIds = new HashMap<>();

    /**
     * Only five network types are mapped. MoPubNetworkType.UNKNOWN is reported as "NOT_REACHABLE",
     * and any other type falls back to UNKNOWN_VALUE in getNetworkConnectivity.
     */
    private final static Map<ClientMetadata.MoPubNetworkType, String> ConnectivityTypes = new HashMap<>();
    static {
        ConnectivityTypes.put(ClientMetadata.MoPubNetworkType.UNKNOWN, "NOT_REACHABLE");
        ConnectivityTypes.put(ClientMetadata.MoPubNetworkType.WIFI, "WIFI");
        ConnectivityTypes.put(ClientMetadata.MoPubNetworkType.GG, "2G");
        ConnectivityTypes.put(ClientMetadata.MoPubNetworkType.GGG, "3G");
        ConnectivityTypes.put(ClientMetadata.MoPubNetworkType.GGGG, "4G");
    }

    /**
     * Keys are fully qualified custom event class names matched as exact strings. A class name not
     * listed here is sent unchanged as the network value.
     */
    private final static Map<String, Network> Networks = new HashMap<>();
    static {
        Networks.put("com.mopub.mobileads.VidcoinRewardedVideo", Network.VOODOO_ADS);
        Networks.put("com.mopub.mobileads.VidcoinInterstitialVideo", Network.VOODOO_ADS);
        Networks.put("com.mopub.mobileads.VAInterstitialCustomEvent", Network.VOODOO_ADS);
        Networks.put("com.mopub.mobileads.VABannerCustomEvent", Network.VOODOO_ADS);
        Networks.put("com.mopub.mobileads.VARewardedCustomEvent", Network.VOODOO_ADS);

        Networks.put("com.applovin.mediation.mopub.AppLovinCustomEventBanner", Network.APP_LOVIN);
        Networks.put("com.applovin.mediation.mopub.AppLovinInterstitialAdapter", Network.APP_LOVIN);
        Networks.put("com.applovin.mediation.mopub.AppLovinRewardedAdapter", Network.APP_LOVIN);

        Networks.put("com.applovin.mediation.mopub.AppLovinCustomEventInterstitial", Network.APP_LOVIN);
        Networks.put("com.applovin.mediation.mopub.AppLovinCustomEventRewardedVideo", Network.APP_LOVIN);

        Networks.put("com.mopub.mobileads.AppLovinInterstitial", Network.APP_LOVIN);
        Networks.put("com.mopub.mobileads.AppLovinBanner", Network.APP_LOVIN);
        Networks.put("com.mopub.mobileads.AppLovinRewardedVideo", Network.APP_LOVIN);

        Networks.put("com.mopub.mraid.MraidInterstitial", Network.MOPUB);
        Networks.put("com.mopub.mraid.RewardedMraidInterstitial", Network.MOPUB);
        Networks.put("com.mopub.mraid.MraidBanner", Network.MOPUB);

        Networks.put("com.mopub.mobileads.HtmlInterstitial", Network.MOPUB);
        Networks.put("com.mopub.mobileads.RewardedVastVideoInterstitial", Network.MOPUB);
        Networks.put("com.mopub.mobileads.VastVideoInterstitial", Network.MOPUB);
        Networks.put("com.mopub.mobileads.MoPubRewardedPlayable", Network.MOPUB);
        Networks.put("com.mopub.mobileads.MoPubRewardedVideo", Network.MOPUB);
        Networks.put("com.mopub.mobileads.HtmlBanner", Network.MOPUB);
        Networks.put("com.mopub.mobileads.HtmlBannerWebView", Network.MOPUB);

        Networks.put("com.mopub.mobileads.GooglePlayServicesBanner", Network.AD_MOB);
        Networks.put("com.mopub.mobileads.GooglePlayServicesInterstitial", Network.AD_MOB);
        Networks.put("com.mopub.mobileads.GooglePlayServicesRewardedVideo", Network.AD_MOB);

        Networks.put("com.mopub.mobileads.IronSourceInterstitial", Network.IRON_SOURCE);
        Networks.put("com.mopub.mobileads.IronSourceRewardedVideo", Network.IRON_SOURCE);

        Networks.put("com.mopub.mobileads.TapjoyInterstitial", Network.TAPJOY);
        Networks.put("com.mopub.mobileads.TapjoyRewardedVideo", Network.TAPJOY);

        Networks.put("com.mopub.mobileads.VungleInterstitial", Network.VUNGLE);
        Networks.put("com.mopub.mobileads.VungleRewardedVideo", Network.VUNGLE);

        Networks.put("com.mopub.mobileads.UnityBanner", Network.UNITY_ADS);
        Networks.put("com.mopub.mobileads.UnityInterstitial", Network.UNITY_ADS);
        Networks.put("com.mopub.mobileads.UnityRewardedVideo", Network.UNITY_ADS);

        Networks.put("com.mopub.mobileads.FacebookBanner", Network.FACEBOOK);
        Networks.put("com.mopub.mobileads.FacebookInterstitial", Network.FACEBOOK);
        Networks.put("com.mopub.mobileads.FacebookRewardedVideo", Network.FACEBOOK);

        Networks.put("com.mopub.mobileads.AdColonyInterstitial", Network.AD_COLONY);
        Networks.put("com.mopub.mobileads.AdColonyRewardedVideo", Network.AD_COLONY);

        Networks.put("com.mopub.mobileads.MobvistaInterstitialAdapter", Network.MINTEGRAL);
        Networks.put("com.mopub.mobileads.MobvistaRewardVideo", Network.MINTEGRAL);

        Networks.put("com.mopub.nativeads.InMobiBannerCustomEvent", Network.IN_MOBI);
        Networks.put("com.mopub.nativeads.InMobiInterstitialCustomEvent", Network.IN_MOBI);
        Networks.put("com.mopub.nativeads.InMobiRewardedCustomEvent", Network.IN_MOBI);

        Networks.put("com.mopub.mobileads.InneractiveBannerForMopub", Network.FYBER);
        Networks.put("com.mopub.mobileads.InneractiveInterstitialForMopub", Network.FYBER);
        Networks.put("com.mopub.mobileads.InneractiveRewardedVideoForMopub", Network.FYBER);

        // These two keys have no com.mopub prefix, so they match only a class name reported in
        // exactly this form.
        Networks.put("mobileads.PresageMoPubEventInterstitial", Network.OGURY);
        Networks.put("mobileads.PresageMoPubEventRewardedVideo", Network.OGURY);

        Networks.put("com.mopub.mobileads.IQzoneIMDBanner", Network.IQ_ZONE);
        Networks.put("com.mopub.mobileads.IQzoneIMDInterstitial", Network.IQ_ZONE);
        Networks.put("com.mopub.mobileads.IQzoneIMDRewardedVideo", Network.IQ_ZONE);

        Networks.put("com.mobfox.sdk.adapters.MoPubBannerAdapter", Network.MOB_FOX);
        Networks.put("com.mobfox.sdk.adapters.MoPubInterstitialAdapter", Network.MOB_FOX);

        Networks.put("com.mopub.mobileads.ChartboostInterstitial", Network.CHARTBOOST);
        Networks.put("com.mopub.mobileads.ChartboostRewardedVideo", Network.CHARTBOOST);

        Networks.put("com.mopub.mobileads.MillennialBanner", Network.MILLENNIAL);
        Networks.put("com.mopub.mobileads.MillennialInterstitial", Network.MILLENNIAL);

        Networks.put("com.mopub.mobileads.CriteoBanner", Network.CRITEO);
        Networks.put("com.mopub.mobileads.CriteoInterstitial", Network.CRITEO);

    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an activity.
     */
    private SnifferManager(@NonNull Context context) {
        context = context.getApplicationContext();
        requestQueue = getRequestQueue(context);
        clientMetadata = ClientMetadata.getInstance(context);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    synchronized public static SnifferManager getInstance(@NonNull final Context context) {
        if (instance == null) {
            instance = new SnifferManager(context);
        }
        return instance;
    }

    /**
     * Builds a Volley queue over an HTTP stack whose SSL socket factory applies
     * REQUEST_TIMEOUT_MILLIS. The null check keeps the queue from being rebuilt.
     */
    private com.mopub.volley.RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(null, CustomSSLSocketFactory.getDefault(REQUEST_TIMEOUT_MILLIS)));
        }
        return requestQueue;
    }

    /**
     * Starts a new waterfall for the format by storing a fresh random UUID. All later reports for
     * that format carry this id until the next call.
     */
    synchronized public void updateWaterfallIds(AdFormat adFormat) {
        try {
            waterfallIds.put(adFormat, UUID.randomUUID().toString());
        } catch (Throwable t) {}
    }

    /**
     * Reports only a positive duration no larger than the response's timeout for the format. For
     * example, with a 30000 ms timeout, 1200 is sent while 0 or 45000 are dropped. A null response
     * or null timeout throws, and the catch drops the report.
     */
    synchronized public void reportLatency(AdFormat adFormat, AdResponse response, long duration) {
        try {
            if (duration > 0 && duration <= response.getAdTimeoutMillis(adFormat).intValue() && canSendMetric(adFormat, Event.LATENCY)) {
                JSONObject requestBody = buildRequestBody(Event.LATENCY, adFormat, response);
                if (requestBody != null) {
                    requestBody.put(LATENCY_PARAMS, duration);
                    checkInitAndSendEvent(adFormat, Event.LATENCY, requestBody);
                }
            }
        } catch (Throwable t) {}
    }

    /**
     * Same flow as reportLatency without the duration field or range check. A null body from
     * buildRequestBody means nothing is sent.
     */
    synchronized public void reportImpression(AdFormat adFormat, AdResponse response) {
        try {
            if (canSendMetric(adFormat, Event.IMPRESSION)) {
                JSONObject requestBody = buildRequestBody(Event.IMPRESSION, adFormat, response);
                if (requestBody != null) {
                    checkInitAndSendEvent(adFormat, Event.IMPRESSION, requestBody);
                }
            }
        } catch (Throwable t) {}
    }

    synchronized public void reportClick(AdFormat adFormat, AdResponse response) {
        try {
            if (canSendMetric(adFormat, Event.CLICK)) {
                JSONObject requestBody = buildRequestBody(Event.CLICK, adFormat, response);
                if (requestBody != null) {
                    checkInitAndSendEvent(adFormat, Event.CLICK, requestBody);
                }
            }
        } catch (Throwable t) {}
    }

    /**
     * Returns true before any init attempt, so the first event can trigger initialization. After
     * that it returns true only for activated format and event pairs.
     */
    private boolean canSendMetric(AdFormat adFormat, Event event) {
        return isInitialized == null || isActivate(adFormat, event);
    }

    /**
     * With the flag null, it starts init and sends this event once init succeeds. With false, the
     * event is discarded. Events that arrive while init is pending, or after init failed, are
     * therefore lost rather than queued.
     */
    private void checkInitAndSendEvent(AdFormat adFormat, Event event, JSONObject requestBody) {
        try {
            if (isInitialized == null) {
                initAndSendEvent(adFormat, event, requestBody);
            } else if (isInitialized) {
                sendEvent(adFormat, event, requestBody);
            }
        } catch (Throwable t) {}
    }

    /**
     * Checks activation again because this also runs from the init callback for the event that
     * triggered init. Responses and errors are ignored, so a failed send is never retried.
     */
    private void sendEvent(AdFormat adFormat, Event event, JSONObject requestBody) {
        try {
            if (isActivate(adFormat, event)) {
                com.mopub.volley.Request request = new SnifferRequest(SEND_METRICS_URL, requestBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) { }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { }
                });
                addToRequestQueue(request);
            }
        } catch (Throwable t) { }
    }

    /**
     * The init body carries only app identity, platform and version values, not the pending event.
     */
    private void initAndSendEvent(final AdFormat adFormat, final Event event, final JSONObject requestBody) {
        // Set before the request is queued so that concurrent reports see false and do not start a
        // second init.
        isInitialized = false;
        try {
            JSONObject initRequestBody = new JSONObject();
            initRequestBody.put(SOURCE_ID_PARAMS, clientMetadata.getAppPackageName());
            initRequestBody.put(PLATFORM_PARAMS, ANDROID_OS);
            initRequestBody.put(VS_VERSION_PARAMS, VS_VERSION);
            initRequestBody.put(VERSION_PARAMS, VERSION);

            final com.mopub.volley.Request request = new SnifferRequest(INIT_URL, initRequestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonResponse) {
                    // Sets the flag before updateActivate and sendEvent, because isActivate
                    // requires it to be true.
                    isInitialized = true;
                    updateActivate(jsonResponse);
                    sendEvent(adFormat, event, requestBody);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Leaves the flag false permanently, since initialization is only attempted
                    // while it is null. No further events are sent in this process.
                    isInitialized = false;
                }
            });
            addToRequestQueue(request);
        } catch (Throwable t) {
            // Marks the manager as initialized while activateEvents stays empty, so isActivate
            // rejects every later event and no init is retried.
            isInitialized = true;
        }
    }

    /**
     * Returns null on any exception, for example a null response, and all callers skip sending in
     * that case. Fields common to every event come first, then line item data, then per-format and
     * device data.
     */
    private JSONObject buildRequestBody(Event event, AdFormat adFormat, AdResponse response) {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(NAME_PARAMS, event.id);
            requestBody.put(SOURCE_ID_PARAMS, clientMetadata.getAppPackageName());
            requestBody.put(PLATFORM_PARAMS, ANDROID_OS);
            requestBody.put(VS_VERSION_PARAMS, VS_VERSION);
            requestBody.put(VERSION_PARAMS, VERSION);
            requestBody.put(NETWORK_PARAMS, getNetworkName(response.getCustomEventClassName()));
            ImpressionData impressionData = response.getImpressionData();
            // With impression data present, the line item, revenue, currency and country fields
            // come from it. Without it, only the line item id is sent, taken from the response's
            // ad group id.
            if (impressionData != null) {
                requestBody.put(LINE_ITEM_ID_PARAMS, impressionData.getAdGroupId());
                requestBody.put(LINE_ITEM_NAME_PARAMS, impressionData.getAdGroupName());
                requestBody.put(LINE_ITEM_PRIORITY_PARAMS, impressionData.getAdGroupPriority());
                requestBody.put(PUBLISHER_REVENUE_PARAMS, impressionData.getPublisherRevenue());
                requestBody.put(CURRENCY_PARAMS, impressionData.getCurrency());
                requestBody.put(COUNTRY_PARAMS, impressionData.getCountry());
            } else {
                requestBody.put(LINE_ITEM_ID_PARAMS, response.getAdGroupId());
            }
            requestBody.put(AD_UNIT_PARAMS, adFormat.toString());
            requestBody.put(USER_ID_PARAMS, getUserId());
            requestBody.put(WATERFALL_ID_PARAMS, getWaterFallId(adFormat));
            requestBody.put(CONNECTIVITY_PARAMS, getNetworkConnectivity());
            return requestBody;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Expects data to contain an object for each of the interstitial, banner and rewarded video
     * ids, each with an "activate" array of event ids. If any of the three is missing or
     * malformed, the catch clears the whole list, disabling every event rather than only that
     * format.
     */
    private void updateActivate(JSONObject jsonData) {
        try {
            activateEvents.clear();
            JSONObject data = jsonData.getJSONObject(DATA_JSON_KEY);
            // Only these three formats are read. Any other format never gets an activation entry
            // and so is never reported after init.
            String[] adFormats = new String[] {AdFormat.INTERSTITIAL.id, AdFormat.BANNER.id, AdFormat.REWARDED_VIDEO.id };
            for (String adFormat : adFormats) {
                JSONArray activateArray = data.getJSONObject(adFormat).getJSONArray(ACTIVATE_JSON_KEY);
                for (int i = 0; i < activateArray.length(); i++) {
                    activateEvents.add(adFormat + activateArray.getString(i));
                }
            }
        } catch (Exception e) {
            activateEvents.clear();
        }
    }

    /**
     * Unboxing a null flag throws, and the catch turns that into false. With the flag false, the
     * && short-circuits. Either way, an uninitialized manager reports nothing as active.
     */
    private boolean isActivate(AdFormat adFormat, Event event) {
        try {
            return isInitialized && activateEvents.contains(adFormat.id + event.id) ;
        } catch (Throwable t) {
            return false;
        }
    }

    synchronized  private String getWaterFallId(AdFormat adFormat) {
        try {
            String waterfallId = waterfallIds.get(adFormat);
            return waterfallId != null ? waterfallId : UNKNOWN_VALUE;
        } catch (Throwable t) {
            return UNKNOWN_VALUE;
        }
    }

    private String getNetworkConnectivity() {
        try {
            String connectivity = ConnectivityTypes.get(clientMetadata.getActiveNetworkType());
            return connectivity != null ? connectivity : UNKNOWN_VALUE;
        } catch (Throwable t) {
            return UNKNOWN_VALUE;
        }
    }

    /**
     * Returns DEFAULT_USER_ID when do-not-track is set or personal data may not be collected.
     * Otherwise it returns the advertising identifier. Any exception, such as missing advertising
     * info, yields UNKNOWN_VALUE.
     */
    private String getUserId() {
        try {
            if (clientMetadata.getMoPubIdentifier().getAdvertisingInfo().isDoNotTrack() || !MoPub.canCollectPersonalInformation()) {
                return DEFAULT_USER_ID;
            } else {
                return clientMetadata.getMoPubIdentifier().getAdvertisingInfo().getIdentifier(true);
            }
        } catch (Throwable t) {
            return UNKNOWN_VALUE;
        }
    }

    /**
     * Maps a known adapter class to its display name. An unknown class name, including one that is
     * null, is passed through unchanged.
     */
    private String getNetworkName(String customEventClassName) {
        try {
            Network network = Networks.get(customEventClassName);
            return network != null ? network.name : customEventClassName;
        } catch (Throwable t) {
            return customEventClassName;
        }
    }

    /**
     * Requests are silently dropped if the queue is null.
     */
    private void addToRequestQueue(@NonNull com.mopub.volley.Request request) {
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * The name field, not the constant's identifier, is the string written to the network field.
     */
    private enum Network {
        VOODOO_ADS("VoodooAds"), APP_LOVIN("AppLovin"), AD_MOB("AdMob"), IRON_SOURCE("IronSource"), TAPJOY("Tapjoy"), VUNGLE("Vungle"), UNITY_ADS("UnityAds"),
        FACEBOOK("Facebook"), AD_COLONY("AdColony"), MINTEGRAL("Mintegral"), IN_MOBI("InMobi"), OGURY("Ogury"), FYBER("Fyber"), IQ_ZONE("IQzone"), MOB_FOX("MobFox"),
        MOPUB("MoPub"), CHARTBOOST("Chartboost"), CRITEO("Criteo"), MILLENNIAL("Millennial");

        private final String name;
        Network(final String name) {
            this.name = name;
        }
    }

    /**
     * The id is sent as the event name and also forms the second half of each activateEvents key.
     */
    private enum Event {
        IMPRESSION("impression"), LATENCY("latency"), CLICK("click");

        private final String id;
        Event(final String id) {
            this.id = id;
        }
    }

    /**
     * Only PROD is referenced, through BASE_URL.
     */
    private enum WSEnv {
        DEV("https://api-dev.example/"), PROD("https://api.example/"), STAGING("https://api-staging.example/");

        private final String url;
        WSEnv(final String url) {
            this.url = url;
        }
    }

    /**
     * Every request the manager sends is a JSON POST that expects a JSON object in reply and
     * reaches the given listeners through Volley.
     */
    private class SnifferRequest extends JsonObjectRequest {
        SnifferRequest(String url, JSONObject requestBody, @Nullable Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, requestBody, listener, errorListener);
            // Zero retries and a zero backoff multiplier mean each request gets one attempt of
            // REQUEST_TIMEOUT_MILLIS.
            setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MILLIS, 0, 0f));
            setShouldRetryServerErrors(false);
            setTag(REQUEST_TAG);
        }

        /**
         * LOW priority lets other requests on this queue be dispatched ahead of metrics.
         */
        @Override
        public com.mopub.volley.Request.Priority getPriority() {
            return com.mopub.volley.Request.Priority.LOW;
        }
    }
}
