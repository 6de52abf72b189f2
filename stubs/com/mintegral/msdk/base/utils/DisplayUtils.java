// Stand-in for Mintegral's DisplayUtils: the screen width in pixels.
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
