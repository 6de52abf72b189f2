// Stand-in for the SafeDK runtime's brand-safety click detection: logs the ad click.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.utils.Logger;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
        Logger.d("BrandSafetyUtils", "ad click by " + sdk + ": " + intent);
    }
}
