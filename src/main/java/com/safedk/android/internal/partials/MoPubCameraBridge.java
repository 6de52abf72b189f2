/*
 * Logs the call, then starts the activity only when CameraBridge reports camera use enabled for
 * com.mopub or the intent is not a camera action; otherwise the intent is dropped without notice.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class MoPubCameraBridge {
    public static void activityStartActivity(Context context, Intent intent) {
        Logger.d("MoPubCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/MoPubCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if (CameraBridge.isCameraEnabled("com.mopub") || !CameraBridge.isIntentCameraAction(intent)) {
            context.startActivity(intent);
        }
    }
}
