// Stand-in for the Inneractive (Fyber) SDK's InneractiveAdManager: keeps the app id it is started with and the consent.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    private static String appId;
    private static Boolean gdprConsent;

    public static void initialize(Context context, String appId) {
        InneractiveAdManager.appId = appId;
    }

    public static void setGdprConsent(boolean gdprConsent) {
        InneractiveAdManager.gdprConsent = gdprConsent;
    }

    public static String getAppId() {
        return appId;
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }
}
