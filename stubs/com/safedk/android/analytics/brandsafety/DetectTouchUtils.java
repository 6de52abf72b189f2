// Stand-in for the SafeDK runtime's touch detection: logs the touch on an ad activity.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

import com.safedk.android.utils.Logger;

public class DetectTouchUtils {
    public static void activityOnTouch(MotionEvent event) {
        Logger.d("DetectTouchUtils", "activity touch: " + event);
    }
}
