package io.voodoo.ads.sdk.ui.views.commun

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import io.voodoo.ads.sdk.service.context.openExternalLink

/**
 * The web view of the ad views. Scripts run, as each ad page calls the SDK through a script
 * interface. The listener is told once how the content loaded: the first page finished or error
 * (a page loaded from the callback, as the playable URL, is not reported again).
 */
class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    interface WebViewCallback {
        fun onLoad()
        fun onLoadError(error: WebViewError)
    }

    class WebViewError(code: Int, description: String?, url: String?) :
        Exception("Web view error $code: $description ($url)")

    private var listener: WebViewCallback? = null
    private var reported = false
    private var interceptStoreLinks = false

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                report { it.onLoad() }
            }

            // The String forms: the framework calls them on every API level (errors: main frame).
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                report { it.onLoadError(WebViewError(errorCode, description, failingUrl)) }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val store = interceptStoreLinks && (url.startsWith("market:") || Uri.parse(url).host == "play.google.com")
                if (store) context.openExternalLink(url)
                return store
            }
        }
    }

    private fun report(block: (WebViewCallback) -> Unit) {
        if (reported) return
        reported = true
        listener?.let(block)
    }

    fun clear() {
        clearCache(true)
        clearHistory()
    }

    /** Lets the page's scripts keep their state (DOM storage) for the interfaces they call. */
    fun registerInterface() {
        settings.domStorageEnabled = true
    }

    /** Store links the page opens (which a web view cannot load) open the store instead. */
    fun setShouldInterceptRequest() {
        interceptStoreLinks = true
    }

    /** Lets the page show its dialogs and full-screen content. */
    fun setContentDisplayer() {
        webChromeClient = WebChromeClient()
    }

    fun setWebClientListener(listener: WebViewCallback) {
        this.listener = listener
    }
}
