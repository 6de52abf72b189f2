/*
 * Tests the Voodoo Ads SDK against a MockWebServer that setUp hands to startSdk. The first ad
 * request triggers a single sync; every request then posts to the ad endpoint, and the reply maps
 * to a campaign or to an error code. Errors are posted to the log endpoint according to the log
 * level that sync returned. The server answers in enqueue order, so each test queues its responses
 * in the order the SDK makes its calls.
 */
package io.voodoo.ads.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import io.voodoo.ads.sdk.domain.error.MessageException
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.domain.usecase.DeletePendingTrackerUseCase
import io.voodoo.ads.sdk.domain.usecase.GetPendingTrackersUseCase
import io.voodoo.ads.sdk.domain.usecase.PendingTrackerRecorder
import io.voodoo.ads.sdk.domain.usecase.SendPendingTrackerUseCase
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.service.error.ErrorReporter
import io.voodoo.ads.sdk.service.interfaces.RequestAdCallback
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsSdkTest {
    private val server = MockWebServer()
    /**
     * Ad response body; its campaignCode reappears, escaped, in the body of a later error log.
     */
    private val campaignJson = """{"campaignCode":"c1","creative":{"adId":"a1","url":"http://x/",
        "creativeAssets":{"assets":[{"name":"img","type":"image","url":"http://x/i.png"}]}},"settings":{"video":{"duration":15}}}"""

    @Before fun setUp() = startSdk(server)
    @After fun tearDown() = server.shutdown()

    /**
     * Keeps whichever callback fired, and whether onSuccess ran on the main looper.
     */
    private class Result : RequestAdCallback {
        var campaign: Campaign? = null
        var error: VARequestError? = null
        var onMain = false
        override fun onSuccess(campaign: Campaign) { this.campaign = campaign; onMain = Looper.myLooper() == Looper.getMainLooper() }
        override fun onError(error: VARequestError) { this.error = error }
    }

    private fun request(): Result = Result().also { r ->
        AdsSdk.requestAd(PlacementFormat.INTERSTITIAL, "zone1", r)
        // Returns once the callback has set a campaign or an error.
        await<Any> { r.campaign ?: r.error }
    }

    /**
     * takeRequest gives null after 5 s, and !! turns a missing request into a failure.
     */
    private fun take() = server.takeRequest(5, TimeUnit.SECONDS)!!

    @Test fun syncsOnceThenRequestsCampaigns() {
        server.enqueue(MockResponse().setBody("""{"log_level":"warning"}"""))
        server.enqueue(MockResponse().setBody(campaignJson))
        // 204 maps to VA_NO_ADS and 500 to VA_REQUEST_ERROR; the empty last response answers the
        // log post that the 500 causes.
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse())

        val first = request()
        assertEquals("a1", first.campaign!!.creative.adId)
        assertTrue(first.onMain)
        // Sync is the first request and is not repeated for the later ad requests.
        val sync = take()
        assertEquals("/api/sync", sync.path)
        assertTrue(sync.body.readUtf8().contains("\"gameCode\":\"example-publisher\""))
        val ad = take().body.readUtf8()
        assertTrue(ad.contains("\"formatCode\":\"interstitial\"") && ad.contains("\"zoneId\":\"zone1\""))

        assertEquals(VARequestError.VA_NO_ADS, request().error)
        assertEquals("/api/ad", take().path)
        assertEquals(VARequestError.VA_REQUEST_ERROR, request().error)
        assertEquals("/api/ad", take().path)
        // The sync set the level to warning, so the HTTP error is logged with type HTTP_ERROR.
        val log = take()
        assertEquals("/api/log", log.path)
        assertTrue(log.body.readUtf8().contains("\"level\":\"warning\",\"source\":\"android\",\"type\":\"HTTP_ERROR\""))
    }

    @Test fun offlineGivesRequestErrorAndReportsIt() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        // Sync data is set directly, so no sync request is made and the first request to reach the
        // server is the log post.
        SdkInstance.instance.sessionState.syncData = SyncResponse("error")
        assertEquals(VARequestError.VA_REQUEST_ERROR, request().error)
        val log = take()
        assertEquals("/api/log", log.path)
        assertTrue(log.body.readUtf8().contains("\"type\":\"NO_CONNECTION_ERROR\""))
    }

    @Test fun trackersAreRecordedSentAndDeleted() {
        val repository = ServiceContainer.getInstance().trackerRepository
        PendingTrackerRecorder(repository).recordGetRequest(server.url("/t?e=1").toString(), "Impression", 200L)
        PendingTrackerRecorder(repository).recordPostRequest("""{"e":2}""", "Click", 100L)
        val trackers = GetPendingTrackersUseCase(repository).getPendingTrackers()
        // The pending list comes back as Click then Impression, not in recording order.
        assertEquals(listOf("Click", "Impression"), trackers.map { it.className })

        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        trackers.forEach {
            // Each send uses one queued response, and deleting after each send leaves the
            // repository empty.
            assertTrue(SendPendingTrackerUseCase(repository).sendPendingTracker(it) is AsyncResult.Success)
            DeletePendingTrackerUseCase(repository).deletePendingTracker(it)
        }
        val post = take()
        // The POST tracker goes to /api/track with its stored body unchanged, while the GET
        // tracker goes to its stored URL.
        assertEquals("POST /api/track", post.method + " " + post.path)
        assertEquals("""{"e":2}""", post.body.readUtf8())
        assertEquals("GET /t?e=1", take().let { it.method + " " + it.path })
        assertTrue(GetPendingTrackersUseCase(repository).getPendingTrackers().isEmpty())
    }

    @Test fun errorReportsFollowTheSyncedLevel() {
        server.enqueue(MockResponse().setBody("""{"log_level":"error"}"""))
        server.enqueue(MockResponse().setBody(campaignJson))
        server.enqueue(MockResponse())
        val campaign = request().campaign
        // Discards the sync and ad requests, so the next take is the log post.
        take(); take()
        val reporter = ErrorReporter.getInstance()
        // Under level error only the second propagate is posted: the log taken is WS_ERROR, and
        // assertNull shows no other request within 300 ms.
        reporter.propagate(java.io.IOException("recoverable"), ErrorCategory.IMAGE_VIEW_ERROR)
        reporter.propagate(MessageException("refused"), ad = campaign)
        val log = take().body.readUtf8()
        assertTrue(log, log.contains("\"level\":\"error\",\"source\":\"android\",\"type\":\"WS_ERROR\""))
        assertTrue(log, log.contains("\"description\":\"refused\"") && log.contains("\"app_name\":\"Ads\""))
        assertTrue(log.contains("\"device_orientation\":\"portrait\"") && log.contains("\"local\":\"en_US\""))
        // The campaign's JSON is embedded as an escaped string in the log body.
        assertTrue(log, log.contains(""""body":"{\"campaignCode\":\"c1\""""))
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }
}
