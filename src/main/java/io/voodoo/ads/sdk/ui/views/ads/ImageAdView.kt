package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.data.remote.model.ErrorCategory
import io.voodoo.ads.sdk.domain.model.DownloadState
import io.voodoo.ads.sdk.service.controller.creative.AdController
import io.voodoo.ads.sdk.service.controller.creative.ImageAdController
import io.voodoo.ads.sdk.service.report.ErrorReporter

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
        setOnClickListener {
            eventListener?.onAdClicked(asset)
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
        eventListener?.onAdClosed(asset)
    }

    override fun onReady() = display()

    override fun onFailed() {
        if (closed) return
        closed = true
        setLoaderVisible(false)
        visibility = View.GONE
        controller.release()
        eventListener?.onAdFailed(asset)
    }

    override fun display() {
        if (closed)
            return
        with(controller) {
            when (downloadState()) {
                DownloadState.NOT_DOWNLOAD_YET -> setLoaderVisible(true)
                DownloadState.SUCCESS_DOWNLOAD -> {
                    try {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(downloadedFile().absolutePath))
                        onImageShown()
                    } catch (e: Exception) {
                        ErrorReporter.instance()
                            .report(e, ErrorCategory.IMAGE_VIEW_ERROR, errorInfo())
                        onFailed()
                    } catch (e: Error) {
                        ErrorReporter.instance().report(
                            Exception(e.message),
                            ErrorCategory.IMAGE_VIEW_ERROR,
                            errorInfo()
                        )
                        onFailed()
                    }
                }
                DownloadState.ERROR_DOWNLOAD -> onFailed()
            }
        }
    }
}
