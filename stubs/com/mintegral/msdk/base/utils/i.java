// Stand-in for Mintegral's log helper: c() writes an error line to the Android log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class i {
    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
