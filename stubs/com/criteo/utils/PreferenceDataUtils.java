// Stand-in for Criteo's PreferenceDataUtils: reads the displayed ad creative's URL from the app's preferences.
package com.criteo.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceDataUtils {
    public static String getDisplayAdCreative(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("criteo_display_ad_creative", "");
    }
}
