/*
 * Shows a store-style ad page from a downloaded file in a WebView, using either the modal or the
 * full-view WebView. The view registers as a controller listener, so a download that is still
 * running only shows the loader, and onReady later runs display again. The download state and the
 * WebView callbacks both end in finish or onFailed. These share one finished flag, so the listener
 * hears onAdDisplayed or onAdDisplayError at most once. Page script reports store clicks through
 * the VoodooAds JavaScript bridge.
 */
package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ProgressBar
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.domain.model.DownloadState
import io.voodoo.ads.sdk.service.controller.creative.AdController
import io.voodoo.ads.sdk.service.controller.creative.StoreAdController
import io.voodoo.ads.sdk.service.error.ErrorReporter
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView

internal class StoreAdView(
    context: Context,
    controller: StoreAdController,
    isModal: Boolean) : BaseAdView(context, controller), AdController.ControllerListener
{

    private val loader : ProgressBar
    private val webView  : BaseWebView

    // Set by whichever of finish or onFailed runs first; once true, display, finish and onFailed
    // all do nothing.
    private var finished : Boolean = false

    init {
        id = R.id.va__storeView
        LayoutInflater.from(context).inflate(R.layout.va_view_store_ad, this, true)
        loader = findViewById(R.id.va__loader)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Only the chosen WebView, plus its surrounding container in modal mode, is made visible
        // here.
        webView = if(isModal){
            val webView : BaseWebView = findViewById(R.id.va__storeModalWebView)
            findViewById<View>(R.id.va__storeModalView).visibility = View.VISIBLE
            webView
        }else{
            findViewById<BaseWebView>(R.id.va__storeWebView).apply {
                visibility = View.VISIBLE
            }
        }
        setupWebView()
        controller.addListener(this)
    }

    private fun setupWebView(){
        webView.registerInterface()
        // Exposes this view's @JavascriptInterface methods, here onOpenStoreClicked, to page
        // script under the name VoodooAds.
        webView.addJavascriptInterface(this, "VoodooAds")
        webView.setShouldInterceptRequest()
        webView.setWebClientListener(object : BaseWebView.WebViewCallback{
            override fun onLoad() {
                finish()
            }
            override fun onLoadError(error: BaseWebView.WebViewError) {
                onFailed()
                ErrorReporter.getInstance().propagate(
                    error,
                    ErrorCategory.STORE_VIEW_ERROR,
                    controller.ad
                )
            }
        })

    }

    private fun setLoaderVisible(visible: Boolean){
        loader.visibility = if(visible) View.VISIBLE else View.GONE
    }

    private fun finish(){
        if(!finished) {
            finished = true
            setLoaderVisible(false)
            eventListener?.onAdDisplayed(asset)
        }
    }

    override fun onReady() {
        display()
    }

    // Besides hiding the view, this tells the controller the load failed. It is reached from a
    // download error in display or from a WebView load error.
    override fun onFailed() {
        if(!finished) {
            finished = true
            visibility = View.GONE
            setLoaderVisible(false)
            controller.onLoadFailed()
            eventListener?.onAdDisplayError(asset)
        }
    }

    override fun display() {
        if(!finished) {
            // For example, while the file is still downloading only the loader shows; when the
            // controller later calls onReady, this runs again and loads the local file URL.
            when (controller.downloadState) {
                DownloadState.NOT_DOWNLOAD_YET -> setLoaderVisible(true)
                DownloadState.ERROR_DOWNLOAD -> onFailed()
                DownloadState.SUCCESS_DOWNLOAD -> webView.loadUrl("file://${controller.downloadFile.absolutePath}")
            }
        }
    }

    override fun release() {
        webView.destroy()
        super.release()
    }

    @JavascriptInterface
    fun onOpenStoreClicked(){
        // JavaScript bridge calls arrive on a WebView background thread, so the click is posted to
        // the UI thread.
        post {
            eventListener?.onMreAdClicked(asset)
        }
    }



}
