package io.voodoo.ads.sdk.ui.views.commun

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView

/**
 * Plays a video file or an HLS stream (a VideoView plays both from their URI) and tells its
 * callback the position every second while it plays, the end, and player errors.
 */
class VideoPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface PlayerCallback {
        fun onProgress(progress: Int)
        fun onCompleted()
        fun onPlayerError(e: Exception?)
    }

    enum class VideoSource { FILE, HLS }

    private val videoView = VideoView(context)
    private var callback: PlayerCallback? = null
    private val progress = object : Runnable {
        override fun run() {
            if (videoView.isPlaying) callback?.onProgress(videoView.currentPosition)
            postDelayed(this, 1000)
        }
    }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        videoView.setOnPreparedListener { removeCallbacks(progress); post(progress) }
        videoView.setOnCompletionListener {
            removeCallbacks(progress)
            callback?.onCompleted()
        }
        videoView.setOnErrorListener { _, what, extra ->
            stop()
            callback?.onPlayerError(Exception("Player error $what ($extra)"))
            true
        }
    }

    fun setPlayerCallback(callback: PlayerCallback) {
        this.callback = callback
    }

    /** Opens the video; it plays once prepared, unless paused before that. */
    fun start(uri: Uri, source: VideoSource) {
        videoView.setVideoURI(uri)
        videoView.start()
    }

    fun resume() {
        videoView.start()
        removeCallbacks(progress)
        post(progress)
    }

    fun pause() {
        removeCallbacks(progress)
        videoView.pause()
    }

    fun stop() {
        removeCallbacks(progress)
        videoView.stopPlayback()
    }
}
