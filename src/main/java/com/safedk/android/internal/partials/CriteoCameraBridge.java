/*
 * Starts an activity for Criteo code but silently drops camera-action intents when camera use is
 * disabled for "com.criteo".
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class CriteoCameraBridge {
    public static void activityStartActivity(Context context, Intent intent) {
        Logger.d("CriteoCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/CriteoCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        // Non-camera intents always start, and camera intents start only when the camera is
        // enabled.
        if (CameraBridge.isCameraEnabled("com.criteo") || !CameraBridge.isIntentCameraAction(intent)) {
            context.startActivity(intent);
        }
    }
}
