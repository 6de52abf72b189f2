/*
 * Shows a playable creative in a web view. Once the download succeeds, display loads the local
 * file. The web callback then loads the controller's playable URL and marks the ad displayed,
 * while a load error marks it failed. Page script reports clicks through the VoodooAds JavaScript
 * bridge. As in the image view, the closed flag lets only the first outcome, displayed or failed,
 * reach the listener.
 */
package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.domain.model.DownloadState
import io.voodoo.ads.sdk.service.controller.creative.AdController
import io.voodoo.ads.sdk.service.controller.creative.PlayableCreativeController
import io.voodoo.ads.sdk.service.error.ErrorReporter
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView

internal class PlayableAdView(context: Context, controller: PlayableCreativeController) :
    BaseAdView(context, controller), AdController.ControllerListener {

    private val webView: BaseWebView
    private val loader: ProgressBar
    private var closed = false

    init {
        LayoutInflater.from(context).inflate(R.layout.va_view_playable_ad, this, true)
        this.webView = findViewById(R.id.va__playableView)
        this.loader = findViewById(R.id.va__loader)
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        setupWebView()
        controller.addListener(this)
    }

    private fun setLoaderVisible(visible: Boolean) {
        loader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupWebView() {
        webView.clear()
        // Exposes this view's @JavascriptInterface methods to page script under the name
        // VoodooAds, so a page calls VoodooAds.trackClick().
        webView.addJavascriptInterface(this, "VoodooAds")
        webView.setWebClientListener(PlayableWebCallback(webView, this))
    }

    private fun finish() {
        if (closed) return
        closed = true
        setLoaderVisible(false)
        eventListener?.onAdDisplayed(asset)
    }

    override fun onReady() = display()

    override fun onFailed() {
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
        when (controller.downloadState) {
            DownloadState.NOT_DOWNLOAD_YET -> setLoaderVisible(true)
            // The local file loads first; the playable URL is loaded only from the callback's
            // onLoad after this page has loaded.
            DownloadState.SUCCESS_DOWNLOAD -> webView.loadUrl("file://${controller.downloadFile.absolutePath}")
            DownloadState.ERROR_DOWNLOAD -> {
                onFailed()
            }
        }
    }

    override fun release() {
        // The web view is destroyed before super.release removes the child views.
        webView.destroy()
        super.release()
    }

    // region Private Class
    private class PlayableWebCallback(
        private val view: BaseWebView,
        private val adView: PlayableAdView
    ) :
        BaseWebView.WebViewCallback {

        override fun onLoad() {
            // loadUrl only starts the load, so finish reports the ad as displayed without waiting
            // for the playable URL to finish loading.
            view.loadUrl((adView.controller as PlayableCreativeController).playableUrl())
            adView.finish()
        }

        override fun onLoadError(error: BaseWebView.WebViewError) {
            // onFailed runs before the error report, so the view is hidden and the listener is
            // told even if reporting throws.
            adView.onFailed()
            ErrorReporter.getInstance()
                .propagate(error, ErrorCategory.PLAYABLE_VIEW_ERROR, adView.controller.ad)
        }
    }
    // endregion

    @JavascriptInterface
    fun trackClick() {
        // Bridge methods run on a WebView background thread, so the click is posted to the UI
        // thread before the listener is called.
        post { eventListener?.onMreAdClicked(asset) }
    }
}
