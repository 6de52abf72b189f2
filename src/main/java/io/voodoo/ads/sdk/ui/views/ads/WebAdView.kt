/*
 * Shows a web ad by loading the creative's URL into a WebView, with a loader visible until the
 * page finishes. The WebView callback ends in finish or fail. These share the finished flag, so
 * the listener gets at most one of onAdDisplayed or onAdDisplayError. Touches on the WebView
 * become click events. Lifecycle start and stop resume and pause the WebView.
 */
package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.service.controller.creative.WebAdController
import io.voodoo.ads.sdk.service.error.ErrorReporter
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView

internal class WebAdView(context: Context, controller: WebAdController) : BaseAdView(context,controller){


    private val webView : BaseWebView
    private val loader  : ProgressBar

    private var finished  = false

    init {
        LayoutInflater.from(context).inflate(R.layout.va_view_web_ad, this, true)
        webView = findViewById(R.id.va__webView)
        loader = findViewById(R.id.va__loader)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setupWebView()
    }

    private fun setupWebView(){
        webView.setContentDisplayer()
        webView.setShouldInterceptRequest()
        webView.registerInterface()
        webView.setWebClientListener(object : BaseWebView.WebViewCallback{
            override fun onLoad() {
                finish()
            }
            override fun onLoadError(error: BaseWebView.WebViewError) {
                fail()
                ErrorReporter.getInstance().propagate(
                    error,
                    ErrorCategory.WEBVIEW_ERROR,
                    controller.ad
                )
            }
        })
        // Returning true consumes every touch, so the page content gets no touch input. Each
        // ACTION_DOWN reports a click, not only the first.
        webView.setOnTouchListener { _, event ->
            if(event.action == MotionEvent.ACTION_DOWN) {
                eventListener?.onMreAdClicked(asset)
            }
            true
        }
    }

    private fun setLoaderVisible(visible : Boolean){
        loader.visibility = if(visible) View.VISIBLE else View.GONE
    }

    private fun finish(){
        if(!finished) {
            finished = true
            setLoaderVisible(false)
            eventListener?.onAdDisplayed(asset)
        }
    }

    /**
     * Hides the whole view and reports the display error; the controller is not told the load
     * failed here.
     */
    private fun fail(){
        if(!finished) {
            finished = true
            setLoaderVisible(false)
            visibility = View.GONE
            eventListener?.onAdDisplayError(asset)
        }
    }

    override fun display() {
        // Once finished, further display calls neither reload the page nor show the loader again.
        if(!finished){
            setLoaderVisible(true)
            webView.loadUrl(controller.creative.url)
        }
    }

    /**
     * Keeps the WebView's own pause state in step with the host lifecycle.
     */
    override fun onStart() {
        super.onStart()
        webView.onResume()
    }

    override fun onStop() {
        super.onStop()
        webView.onPause()
    }

    override fun release() {
        webView.destroy()
        super.release()
    }
}
