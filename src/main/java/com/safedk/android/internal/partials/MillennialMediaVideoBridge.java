/*
 * Wraps MediaPlayer.start so the player is first passed to CreativeInfoManager.a under a fixed
 * package string; an Exception from that step is only logged.
 */
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public class MillennialMediaVideoBridge {
    public static void MediaPlayerStart(MediaPlayer mp) throws IllegalStateException {
        Logger.d("MillennialMediaVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/MillennialMediaVideoBridge;->MediaPlayerStart(Landroid/media/MediaPlayer;)V");
        try {
            Logger.d("VideoBridge", "MediaPlayerStart: " + mp);
            CreativeInfoManager.a("com.millennialmedia", mp);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerStart: " + e.getMessage());
        }
        // start runs outside the try, so its own IllegalStateException still reaches the caller as
        // the signature declares.
        mp.start();
    }
}
