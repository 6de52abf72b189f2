/*
 * Runs the manifest's application start with the server answering /page with a page that holds the
 * image marker, and every other path with parameters that point at /page and expire an hour ahead.
 * The server starts and the property is set in @BeforeClass, and @AfterClass restores the
 * property's previous value.
 */
package app

import app.ads.SplashAssetCache
import app.ads.api.request.AdParamsRequest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start under Robolectric: the manifest's Application requests the splash ad from a local server
 * (the base-URL setting points at it before the app starts) and ends with the page cached.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdStartTest {
    companion object {
        private val server = MockWebServer()
        private val previous = System.getProperty(AdParamsRequest.BASE_URL)

        @BeforeClass @JvmStatic
        fun startServer() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse =
                    if (request.path.startsWith("/page")) MockResponse().setBody("<img src=\"/*HERE:STUDIO_IMAGE_SRC*/\">")
                    else MockResponse().setBody("""{"value":{"key":"${server.url("/page")}","expiration":${System.currentTimeMillis() / 1000 + 3600}}}""")
            }
            server.start()
            System.setProperty(AdParamsRequest.BASE_URL, server.url("/splash").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            if (previous == null) System.clearProperty(AdParamsRequest.BASE_URL) else System.setProperty(AdParamsRequest.BASE_URL, previous)
            server.shutdown()
        }
    }

    @Test
    fun startRequestsTheSplashAdAndCachesThePage() {
        // The marker in the served page is expected to become the address of the app's bundled
        // studio.png asset.
        val page = "<img src=\"file:///android_asset/studio.png\">"
        val end = System.currentTimeMillis() + 10_000
        // The start requests the ad asynchronously, so the test polls every 50 ms for up to ten
        // seconds and stops as soon as the page matches.
        while (SplashAssetCache.getInstance().cachedFile?.readText() != page && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(page, SplashAssetCache.getInstance().cachedFile?.readText())
        // The first recorded request is the parameters request, as the page URL is known only from
        // its answer.
        val query = server.takeRequest().requestUrl
        assertEquals("/splash", query.encodedPath())
        assertEquals("io.voodoo.ads.sdk", query.queryParameter("bundle_id"))
        assertEquals("android", query.queryParameter("platform"))
        assertEquals("EN", query.queryParameter("locale"))
        assertEquals("portrait", query.queryParameter("orientation"))
        assertEquals("1.0", query.queryParameter("vs_version"))
    }
}
