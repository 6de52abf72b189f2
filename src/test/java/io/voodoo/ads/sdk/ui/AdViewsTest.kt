/*
 * Drives AdsSdk.showCampaign end to end under Robolectric for each asset type. A dispatcher-backed
 * MockWebServer serves a PNG and an HTML page (the page also stands as the video bytes) and
 * records the bodies posted to /api/log. The listener appends displayed, error, click and end to
 * events. Each test builds the AdActivity from the intent showCampaign started, takes the ad view
 * from its content, and fires web view callbacks, video player listeners and main looper time by
 * hand. The checks cover what each view loads, when it reports an event, that failures hide the
 * view and post an error report naming the view kind, and reuse of the downloaded video.
 */
package io.voodoo.ads.sdk.ui

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import io.voodoo.ads.sdk.AdsSdk
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.await
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.AssetType
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.startSdk
import io.voodoo.ads.sdk.ui.views.ads.BaseAdView
import io.voodoo.ads.sdk.ui.views.ads.PlayableAdView
import io.voodoo.ads.sdk.ui.views.ads.StoreAdView
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AdViewsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Bodies are added from the server's dispatcher thread while the test reads them, hence the
     * synchronized list.
     */
    private val logs = Collections.synchronizedList(mutableListOf<String>())
    private val events = mutableListOf<String>()
    /**
     * Set by show; a test that shows a second campaign destroys the current activity first.
     */
    private lateinit var activity: ActivityController<AdActivity>

    private val listener = object : AdEventListener {
        override fun onAdDisplayed(asset: Campaign.Asset) { events += "displayed" }
        override fun onAdDisplayError(asset: Campaign.Asset) { events += "error" }
        override fun onMreAdClicked(asset: Campaign.Asset) { events += "click" }
        override fun onVideoEnd(asset: Campaign.Asset) { events += "end" }
    }

    @Before fun setUp() {
        // A real 2×2 PNG so the image view gets decodable bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.setDispatcher(object : Dispatcher() {
            // Any path not listed answers 404; that is how /missing.png becomes an image failure,
            // and why /creative is only ever checked as a loaded URL.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/img.png" -> MockResponse().setBody(Buffer().write(png.toByteArray()))
                "/page.html", "/video.mp4" -> MockResponse().setBody("<html>ad</html>")
                "/api/log" -> MockResponse().also { logs += request.body.readUtf8() }
                else -> MockResponse().setResponseCode(404)
            }
        })
        startSdk(server)
        SdkInstance.instance.sessionState.syncData = SyncResponse("warning")
    }

    @After fun tearDown() = server.shutdown()

    private fun campaign(type: AssetType, asset: String) = Campaign(
        "c1", "name", "placement", "pub", "adv", "interstitial", "1", "t1", "FR",
        Campaign.Creative("a1", server.url("/creative").toString(),
            Campaign.CreativeAssets(listOf(Campaign.Asset("asset", type, server.url(asset).toString())))),
        Campaign.Settings(Campaign.VideoSettings(15))
    )

    /** Shows the campaign through the entry and runs the activity it starts; gives the ad view. */
    private fun show(type: AssetType, asset: String, storeModal: Boolean = false): BaseAdView {
        // showCampaign starts the activity through the app; nextStartedActivity takes that intent
        // so the built activity gets its extras, and setup runs it through create, start and
        // resume.
        AdsSdk.showCampaign(app, campaign(type, asset), listener, storeModal)
        activity = Robolectric.buildActivity(AdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The ad view is expected as the first child of the content view.
        return activity.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as BaseAdView
    }

    private fun webView(view: View, id: Int) = view.findViewById<BaseWebView>(id)
    private fun loaded(web: BaseWebView) = shadowOf(web).lastLoadedUrl
    /**
     * Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with the
     * last loaded URL.
     */
    private fun finished(web: BaseWebView) = shadowOf(web).webViewClient.onPageFinished(web, loaded(web))
    /**
     * -2 is WebViewClient.ERROR_HOST_LOOKUP; the error callback is fired by hand the same way.
     */
    private fun failed(web: BaseWebView) = shadowOf(web).webViewClient.onReceivedError(web, -2, "lookup", loaded(web))
    private fun loaderShown(view: View) = view.findViewById<View>(R.id.va__loader).visibility == View.VISIBLE

    @Test fun imageShowsTheDownloadedImageAndATapIsAClick() {
        val view = show(AssetType.IMAGE, "/img.png")
        // Idles the main looper until the image has been downloaded and reported.
        await { events.isNotEmpty() }
        assertTrue(view.findViewById<ImageView>(R.id.va__imageView).drawable != null)
        assertTrue(!loaderShown(view))
        // A click on the whole ad view counts as an ad click.
        view.performClick()
        assertEquals(listOf("displayed", "click"), events)
    }

    @Test fun playableLoadsThePageThenThePlayableUrlAndItsScriptClicks() {
        val view = show(AssetType.PLAYABLE, "/page.html")
        val web = webView(view, R.id.va__playableView)
        await { loaded(web)?.startsWith("file://") == true }
        assertEquals("<html>ad</html>", java.io.File(loaded(web).removePrefix("file://")).readText())
        finished(web)
        // Once that local page has finished, the creative URL is expected to load next.
        assertEquals(server.url("/creative").toString(), loaded(web))
        (shadowOf(web).getJavascriptInterface("VoodooAds") as PlayableAdView).trackClick()
        await { events.size == 2 }
        assertEquals(listOf("displayed", "click"), events)
    }

    @Test fun storeLoadsInTheModalOrPlainWebViewAndItsScriptClicks() {
        val plain = show(AssetType.STORE, "/page.html")
        assertEquals(View.VISIBLE, webView(plain, R.id.va__storeWebView).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.va__storeModalView).visibility)
        val plainWeb = webView(plain, R.id.va__storeWebView)
        await { loaded(plainWeb) != null }
        // A load error in the plain store view hides it and gives the first error event.
        failed(plainWeb)
        assertEquals(View.GONE, plain.visibility)
        activity.destroy()
        val view = show(AssetType.STORE, "/page.html", storeModal = true)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.va__storeModalView).visibility)
        val web = webView(view, R.id.va__storeModalWebView)
        await { loaded(web) != null }
        finished(web)
        (shadowOf(web).getJavascriptInterface("VoodooAds") as StoreAdView).onOpenStoreClicked()
        await { events.size == 3 }
        // Events add up over both shows: the plain view's error, then the modal view's displayed
        // and click.
        assertEquals(listOf("error", "displayed", "click"), events)
        await { logs.any { "STORE_VIEW_ERROR" in it } }
    }

    @Test fun videoStreamsUntilDownloadedThenPlaysTheFile() {
        val view = show(AssetType.VIDEO, "/video.mp4")
        // The VideoView is the first child of the player container.
        val player = shadowOf(view.findViewById<View>(R.id.va_player_view).let { (it as ViewGroup).getChildAt(0) as android.widget.VideoView })
        // On a first show the video streams from the creative URL while the file downloads.
        assertEquals(server.url("/creative").toString(), player.videoURIString)
        // Preparing the player reports displayed; two seconds of looper time then pass before
        // completion reports end.
        player.onPreparedListener.onPrepared(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        player.onCompletionListener.onCompletion(null)
        view.performClick()
        assertEquals(listOf("displayed", "end", "click"), events)
        // Waits for the download to finish so the next show can use the file.
        await { view.controller.isDownloaded }
        activity.destroy()
        val next = show(AssetType.VIDEO, "/video.mp4")
        val file = shadowOf((next.findViewById<ViewGroup>(R.id.va_player_view)).getChildAt(0) as android.widget.VideoView).videoURIString
        // A second show of the same campaign plays the downloaded file instead of streaming.
        assertEquals("file://" + view.controller.downloadFile.path, file)
    }

    @Test fun webLoadsTheCreativeUrlWithTheLoaderUpAndFollowsTheActivity() {
        val view = show(AssetType.WEB, "/page.html")
        val web = webView(view, R.id.va__webView)
        assertEquals(server.url("/creative").toString(), loaded(web))
        // The loader stays up until the page finishes.
        assertTrue(loaderShown(view))
        // The web view is resumed along with the activity and not yet paused.
        assertTrue(shadowOf(web).wasOnResumeCalled() && !shadowOf(web).wasOnPauseCalled())
        finished(web)
        assertTrue(!loaderShown(view))
        val now = SystemClock.uptimeMillis()
        // A touch down on the web view already counts as a click.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(listOf("displayed", "click"), events)
        // Pausing the activity pauses the web view.
        activity.pause().stop()
        assertTrue(shadowOf(web).wasOnPauseCalled())
    }

    @Test fun aViewReportsDisplayedOrDisplayErrorOnceNeverBoth() {
        val view = show(AssetType.WEB, "/page.html")
        val web = webView(view, R.id.va__webView)
        // The error comes before finished and an explicit display(); only error may be reported,
        // the loader goes away and the view is hidden.
        failed(web)
        finished(web)
        view.display()
        assertTrue(!loaderShown(view))
        assertEquals(listOf("error"), events)
        assertEquals(View.GONE, view.visibility)
        // The report is sent off the test thread, so the test waits for it to arrive.
        await { logs.any { "WEBVIEW_ERROR" in it } }
    }

    @Test fun failuresHideTheViewReportADisplayErrorAndSendAnErrorReport() {
        // The image 404s, so a display error is reported and the view hidden.
        val image = show(AssetType.IMAGE, "/missing.png")
        await { events.isNotEmpty() }
        assertEquals(View.GONE, image.visibility)
        activity.destroy()
        // Robolectric's bitmap decoding accepts any bytes by default; turning that off makes the
        // HTML served at /video.mp4 fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val undecodable = show(AssetType.IMAGE, "/video.mp4")
        await { events.size == 2 }
        assertEquals(View.GONE, undecodable.visibility)
        activity.destroy()
        val playable = show(AssetType.PLAYABLE, "/page.html")
        val web = webView(playable, R.id.va__playableView)
        await { loaded(web) != null }
        failed(web)
        assertEquals(View.GONE, playable.visibility)
        // One error each from the missing image, the undecodable image and the playable load
        // failure.
        assertEquals(listOf("error", "error", "error"), events)
        activity.destroy()
        val video = show(AssetType.VIDEO, "/video.mp4")
        shadowOf((video.findViewById<ViewGroup>(R.id.va_player_view)).getChildAt(0) as android.widget.VideoView)
            .onErrorListener.onError(null, 1, -1004)
        assertEquals("error", events.last())
        // Each failing view kind must have posted its own report name to /api/log.
        await { listOf("IMAGE_VIEW_ERROR", "PLAYABLE_VIEW_ERROR", "VIDEO_PLAYER_ERROR").all { t -> logs.any { t in it } } }
    }
}
