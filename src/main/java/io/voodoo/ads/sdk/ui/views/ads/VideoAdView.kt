/*
 * Plays a video ad in a VideoPlayerView, from the downloaded file when there is one, otherwise as
 * an HLS stream. Player callbacks drive the listener: the first progress tick counts as displayed,
 * completion counts as video end, and any player or start-up failure goes through onPlayerError. A
 * tap anywhere on the view reports a click. Lifecycle start and stop resume and pause the player.
 */
package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.service.controller.creative.VideoAdController
import io.voodoo.ads.sdk.service.error.ErrorReporter
import io.voodoo.ads.sdk.ui.views.commun.VideoPlayerView

internal class VideoAdView(context: Context, controller: VideoAdController) : BaseAdView(context, controller) , VideoPlayerView.PlayerCallback{

    private val player    : VideoPlayerView
    private val durationMs: Int

    private var position: Int = 0
    private var displayed = false

    init {
        // Settings give the duration in seconds; for example, 15 becomes 15000 ms.
        durationMs  = controller.ad.settings.video.duration * 1000
        player = LayoutInflater.from(context)
            .inflate(R.layout.va__view_video_ad, this, true)
            .findViewById(R.id.va_player_view)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setOnClickListener {
            eventListener?.onMreAdClicked(asset)
        }
        player.setPlayerCallback(this)
    }

    override fun onCompleted() {
        eventListener?.onVideoEnd(asset)
    }

    override fun onProgress(progress: Int) {
        position = progress
        // Only the first progress update reports onAdDisplayed; later updates just record the
        // position.
        if (!displayed) {
            displayed = true
            eventListener?.onAdDisplayed(asset)
        }
    }

    override fun onPlayerError(e: Exception?) {
        controller.onLoadFailed()
        eventListener?.onAdDisplayError(asset)
        // The controller and listener are told about the failure even when no exception is given;
        // only the error report needs one.
        e?.let {
            ErrorReporter.getInstance().propagate(
                e,
                ErrorCategory.VIDEO_PLAYER_ERROR,
                controller.ad
            )

        }
    }

    override fun display() {
        try{
            val uri : Uri
            val source : VideoPlayerView.VideoSource
            if(controller.isDownloaded){
                uri = Uri.fromFile(controller.downloadFile)
                source = VideoPlayerView.VideoSource.FILE
            }else{
                uri = Uri.parse((controller as VideoAdController).getAssetStreamUrl())
                source = VideoPlayerView.VideoSource.HLS
            }
            player.start(uri, source)
        }catch (e : Exception){
            onPlayerError(e)
        }catch (e : Error){
            onPlayerError(Exception(e))
        }
    }

    override fun onStart() {
        super.onStart()
        player.resume()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun release() {
        player.stop()
        super.release()
    }

}
