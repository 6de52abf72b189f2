/*
 * Robolectric tests of the splash-ad loader, its asset cache and the ad repository, run against a
 * local MockWebServer. setUp points the AdParamsRequest.BASE_URL system property at the server
 * before the loader is obtained, and tearDown puts back the value held before the test. The
 * dispatcher reads params and page on every request, so a test changes the server's answer by
 * assigning a new response to them before a fetch. The cache is one shared instance, so each test
 * sets up the state it checks.
 */
package app

import android.app.Application
import app.ads.AdLoader
import app.ads.AdRequester
import app.ads.FetchAdLambda
import app.ads.SplashAssetCache
import app.ads.api.call.ApiCall
import app.ads.api.params.RequestAdParametersBuilder
import app.ads.api.request.AdParamsRequest
import app.di.AppComponent
import app.exception.AdDownloadException
import app.exception.AdRequestException
import app.exception.AdResponseException
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import okhttp3.ResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException

// A plain Application: these tests drive the loader themselves, without the start's own request.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashAdLoaderTest {
    private val server = MockWebServer()
    /**
     * Read when the test instance is built, so tearDown can restore it, or clear it if it was
     * unset.
     */
    private val previous = System.getProperty(AdParamsRequest.BASE_URL)
    private var params = MockResponse()
    private var page = MockResponse()
    private lateinit var loader: AdLoader
    private val cache get() = SplashAssetCache.getInstance()
    /**
     * Expirations are in seconds since the epoch: this is the current second plus 3600, an hour
     * ahead.
     */
    private val inAnHour get() = System.currentTimeMillis() / 1000 + 3600

    @Before
    fun setUp() {
        // Only this test's requests (vs_version "test") get answers; any other stays unanswered.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path.startsWith("/page") -> page
                request.requestUrl.queryParameter("vs_version") == "test" -> params
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        System.setProperty(AdParamsRequest.BASE_URL, server.url("/splash").toString())
        AppComponent.getInstance().initAppContext(RuntimeEnvironment.getApplication())
        loader = AdRequester.get() as AdLoader
    }

    @After
    fun tearDown() {
        if (previous == null) System.clearProperty(AdParamsRequest.BASE_URL) else System.setProperty(AdParamsRequest.BASE_URL, previous)
        server.shutdown()
    }

    private fun body(text: String) = ResponseBody.create(null, text)

    private suspend fun TestScope.fetch() = FetchAdLambda(loader, RuntimeEnvironment.getApplication(), "test", false)(this)

    @Test
    fun cacheGivesThePageUntilItExpiresAndClearRemovesIt() {
        // With false as the last argument the test expects the marker comment to be removed,
        // leaving "a" as the saved body.
        assertTrue(cache.save("http://ads.test/a", body("a/*HERE:STUDIO_IMAGE_SRC*/"), inAnHour, false))
        assertEquals("a", cache.cachedFile?.readText())
        // An expiration one second in the past replaces the entry yet leaves nothing to serve.
        cache.save("http://ads.test/b", body("b"), System.currentTimeMillis() / 1000 - 1, true)
        assertNull(cache.cachedFile)
        cache.save("http://ads.test/c", body("c"), inAnHour, true)
        cache.clear()
        assertNull(cache.cachedFile)
    }

    @Test
    fun retryStopsOnSuccessBacksOffOnFailureAndHandsAnExceptionToTheLastCall() = runTest {
        val failure = ApiCall.Failure(IOException())
        var calls = 0
        // The first call fails, the loader waits 5000 ms of virtual time, and the second succeeds:
        // two calls, with the clock at 5000.
        assertTrue(loader.retryWithBackoff { if (++calls < 2) failure else ApiCall.Success(1) } is ApiCall.Success)
        assertEquals(2, calls)
        assertEquals(5000, currentTime)
        calls = 0
        // When every call fails there are four calls with waits of 5000, 10000 and 20000 ms
        // between them and none after the last, and the last failure itself is returned.
        assertSame(failure, loader.retryWithBackoff { calls++; failure })
        assertEquals(4, calls)
        assertEquals(5000 + 5000 + 10000 + 20000L, currentTime)
        calls = 0
        // A thrown exception adds no wait: the next call comes at once and its plain value,
        // "last", is returned, so the clock stays at 40000.
        assertEquals("last", loader.retryWithBackoff { if (calls++ == 0) throw IOException() else "last" })
        assertEquals(2, calls)
        assertEquals(40000, currentTime)
    }

    @Test
    fun failuresStoreNothingAndParametersWithoutKeyClearTheCache() = runTest {
        cache.save("http://ads.test/old", body("old"), inAnHour, false)
        params = MockResponse().setResponseCode(500)
        fetch()
        params = MockResponse().setBody("not json")
        fetch()
        // The parameters arrive but the page download fails, so the old entry must survive all
        // three failures.
        params = MockResponse().setBody("""{"value":{"key":"${server.url("/page")}","expiration":$inAnHour}}""")
        page = MockResponse().setResponseCode(404)
        fetch()
        assertEquals("old", cache.cachedFile?.readText())
        params = MockResponse().setBody("""{"value":{"expiration":$inAnHour}}""")
        fetch()
        assertNull(cache.cachedFile)
    }

    @Test
    @Config(qualifiers = "land")
    fun requestSendsTheDeviceOrientation() = runTest {
        params = MockResponse().setBody("{}")
        fetch()
        // takeRequest blocks until a request arrives; requests from other sources are skipped
        // until one carries this test's version.
        val request = generateSequence { server.takeRequest() }.first { it.requestUrl.queryParameter("vs_version") == "test" }
        assertEquals("landscape", request.requestUrl.queryParameter("orientation"))
    }

    @Test
    fun failuresMapToTheirExceptions() {
        val repository = AppComponent.getInstance().getAdRepository()
        val request = RequestAdParametersBuilder("bundle", "test", "EN", "portrait")
        // A 500 answer maps to AdResponseException carrying the body and the status, as in
        // "response : down - 500".
        params = MockResponse().setResponseCode(500).setBody("down")
        val http = (repository.requestAd(request) as ApiCall.Failure).exception
        assertTrue(http is AdResponseException)
        assertEquals("response : down - 500", (http as AdResponseException).response)
        params = MockResponse().setBody("{")
        assertTrue((repository.requestAd(request) as ApiCall.Failure).exception is AdResponseException)
        page = MockResponse().setResponseCode(404)
        assertTrue((repository.downloadBody(server.url("/page").toString()) as ApiCall.Failure).exception is AdDownloadException)
        // With the server down the connection fails, which maps to AdRequestException rather than
        // to a response error.
        server.shutdown()
        assertTrue((repository.requestAd(request) as ApiCall.Failure).exception is AdRequestException)
    }
}
