/*
 * Lets an activity start through unless the intent is a camera action and camera use is disabled
 * for the "com.vidcoin" key. A blocked start is dropped silently, with no exception or callback.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class VoodooAdsCameraBridge {

    public static void activityStartActivity(Context targetInstance, Intent intent) {
        Logger.d("VoodooAdsCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/VoodooAdsCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");

        if (CameraBridge.isCameraEnabled("com.vidcoin") || !CameraBridge.isIntentCameraAction(intent)) {
            targetInstance.startActivity(intent);
        }
    }
}
