// Stand-in for the SafeDK runtime's camera gate: an SDK may use the camera unless it or its camera is switched off.
package com.safedk.android.internal.partials;

import android.content.Intent;
import android.provider.MediaStore;

import com.safedk.android.internal.DexBridge;

import java.util.Arrays;

public class CameraBridge {
    public static boolean isCameraEnabled(String sdk) {
        return DexBridge.isSDKEnabled(sdk) && !DexBridge.isListed("safedk.camera.disabled", sdk);
    }

    public static boolean isIntentCameraAction(Intent intent) {
        return Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_IMAGE_CAPTURE_SECURE,
                MediaStore.ACTION_VIDEO_CAPTURE, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE, MediaStore.INTENT_ACTION_VIDEO_CAMERA)
                .contains(intent.getAction());
    }
}
