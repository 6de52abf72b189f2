/*
 * Shows an image creative once its controller has downloaded the file. The view registers as a
 * controller listener, so onReady runs display again. Display shows a loader while the download is
 * pending, decodes the file on success and fails otherwise. The closed flag makes the first
 * outcome final, shown or failed: later callbacks and display calls return early, so the listener
 * hears onAdDisplayed or onAdDisplayError at most once.
 */
package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.domain.model.DownloadState
import io.voodoo.ads.sdk.service.controller.creative.AdController
import io.voodoo.ads.sdk.service.controller.creative.ImageAdController
import io.voodoo.ads.sdk.service.error.ErrorReporter

internal class ImageAdView(context: Context, controller: ImageAdController) : BaseAdView(context, controller),
    AdController.ControllerListener {

    private val imageView: AppCompatImageView
    private val loader: ProgressBar
    private var closed = false

    init {
        LayoutInflater.from(context).inflate(R.layout.va_view_image_ad, this, true)
        this.imageView = findViewById(R.id.va__imageView)
        this.loader = findViewById(R.id.va__loader)
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A click anywhere on this frame reports the asset to the listener.
        setOnClickListener {
            eventListener?.onMreAdClicked(asset)
        }

        controller.addListener(this)
    }

    private fun setLoaderVisible(visible: Boolean) {
        loader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onImageShown() {
        if (closed) return
        closed = true
        this.setLoaderVisible(false)
        eventListener?.onAdDisplayed(asset)
    }

    override fun onReady() = display()

    override fun onFailed() {
        // A failure after the image was already shown is ignored, because closed is set by either
        // outcome.
        if (closed) return
        closed = true
        setLoaderVisible(false)
        visibility = View.GONE
        controller.onLoadFailed()
        eventListener?.onAdDisplayError(asset)
    }

    override fun display() {
        if (closed)
            return
        with(controller) {
            when (downloadState) {
                DownloadState.NOT_DOWNLOAD_YET -> setLoaderVisible(true)
                DownloadState.SUCCESS_DOWNLOAD -> {
                    try {
                        // decodeFile returns null when the file cannot be decoded, and the !!
                        // turns that into an exception, so an unreadable file takes the same error
                        // path.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(downloadFile.absolutePath)!!)
                        onImageShown()
                    } catch (e: Exception) {
                        ErrorReporter.getInstance()
                            .propagate(e, ErrorCategory.IMAGE_VIEW_ERROR, ad)
                        onFailed()
                    } catch (e: Error) {
                        ErrorReporter.getInstance().propagate(
                            Exception(e.message),
                            ErrorCategory.IMAGE_VIEW_ERROR,
                            ad
                        )
                        onFailed()
                    }
                }
                DownloadState.ERROR_DOWNLOAD -> onFailed()
            }
        }
    }
}
