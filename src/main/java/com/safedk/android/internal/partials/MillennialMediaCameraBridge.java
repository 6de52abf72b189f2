/*
 * Drops camera-action intents launched by the "com.millennialmedia" package when CameraBridge
 * reports camera access disabled for that key, and forwards every other intent to the usual start
 * call.
 */
package com.safedk.android.internal.partials;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.utils.Logger;

/***
 * Suppresses camera intents from Millennial Media unless camera access is enabled for it.
 */
public class MillennialMediaCameraBridge {


    public static void activityStartActivity(Context context, Intent intent){
        Logger.d("MillennialMediaCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/MillennialMediaCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        // A start goes ahead if camera access is enabled or the intent is not a camera action;
        // otherwise the method returns silently, with no exception.
        if(CameraBridge.isCameraEnabled("com.millennialmedia") || !CameraBridge.isIntentCameraAction(intent)){
            context.startActivity(intent);
        }
    }

    @TargetApi(16)
    public static void activityStartActivity(Context context, Intent intent, Bundle options){
        Logger.d("MillennialMediaCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/MillennialMediaCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V");
        if(CameraBridge.isCameraEnabled("com.millennialmedia") || !CameraBridge.isIntentCameraAction(intent)){
            context.startActivity(intent,options);
        }
    }

    /**
     * A dropped start means no result ever arrives for requestCode, so callers waiting on it get
     * no callback.
     */
    public static void activityStartActivityForResult(Activity activity, Intent intent, int requestCode ){
        Logger.d("MillennialMediaCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/MillennialMediaCameraBridge;->activityStartActivityForResult(Landroid/app/Activity;Landroid/content/Intent;I)V");
        if(CameraBridge.isCameraEnabled("com.millennialmedia") || !CameraBridge.isIntentCameraAction(intent)){
            activity.startActivityForResult(intent,requestCode);
        }
    }
}
