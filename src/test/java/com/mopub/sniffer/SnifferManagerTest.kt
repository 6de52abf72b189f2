/*
 * Tests SnifferManager, which queues an init request when the first metric is reported and
 * afterwards sends, for each ad format, only the metric names that the init response's activation
 * lists name. Each test resets the singleton through reflection and reads its private request
 * queue. Requests are held there instead of being sent, so a test can answer them by hand with
 * deliverResponse or deliverError. Consent and the advertising id travel as system properties, and
 * restoreSettings puts them back after every test.
 */
package com.mopub.sniffer

import com.mopub.common.AdFormat
import com.mopub.network.AdResponse
import com.mopub.network.ImpressionData
import com.mopub.volley.RequestQueue
import com.mopub.volley.VolleyError
import com.mopub.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SnifferManagerTest {
    /**
     * Captures both properties before any test changes them, so restoreSettings can restore each
     * value or clear a key that was unset.
     */
    private val saved = listOf("mopub.consent", "mopub.advertising.id").associateWith { System.getProperty(it) }
    private lateinit var sniffer: SnifferManager
    private lateinit var queue: RequestQueue
    private val appLovinBanner = AdResponse("com.mopub.mobileads.AppLovinBanner", "group-2",
        ImpressionData("group-1", "Line item", 3, 0.5, "USD", "FR"), 1000)

    @Before
    fun freshSniffer() {
        // Clears the private static instance, so getInstance builds a new manager with an empty
        // queue and no init state left from an earlier test.
        SnifferManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        sniffer = SnifferManager.getInstance(RuntimeEnvironment.getApplication())
        // heldRequests keeps requests in queue order, and in every test here index 0 is the init
        // request.
        queue = SnifferManager::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.get(sniffer) as RequestQueue
        System.setProperty("mopub.consent", "true")
        System.setProperty("mopub.advertising.id", "ad-id")
    }

    @After
    fun restoreSettings() = saved.forEach { (key, value) ->
        if (value == null) System.clearProperty(key) else System.setProperty(key, value)
    }

    private fun request(index: Int) = queue.heldRequests[index] as JsonObjectRequest
    private fun body(index: Int) = JSONObject(String(request(index).body))

    /** Reports a banner impression, which sends the init request, and answers it with these activation lists. */
    private fun initWith(banner: String, interstitial: String = "[]") {
        sniffer.reportImpression(AdFormat.BANNER, appLovinBanner)
        // One activate list per format; a metric whose name is missing from its format's list is
        // not sent.
        request(0).deliverResponse(JSONObject("""{"data":{"banner":{"activate":$banner},
            "interstitial":{"activate":$interstitial},"rewarded_video":{"activate":[]}}}"""))
    }

    @Test
    fun firstMetricInitsThenSendsItWithItsBody() {
        // Gives banner a waterfall id, which the later metric carries and which must parse as a
        // UUID.
        sniffer.updateWaterfallIds(AdFormat.BANNER)
        sniffer.reportImpression(AdFormat.BANNER, appLovinBanner)
        assertTrue(request(0).url.endsWith("/init"))
        val init = body(0)
        assertEquals(listOf(RuntimeEnvironment.getApplication().packageName, "android", "4.1.0", "2.0.0"),
            listOf("source_id", "platform", "vs_version", "version").map { init[it] })
        // Two impressions are reported before the init answer, yet only one sendMetrics request
        // follows it.
        initWith("""["impression"]""")
        assertEquals(2, queue.heldRequests.size)
        assertTrue(request(1).url.endsWith("/sendMetrics"))
        val metric = body(1)
        // network is taken from the custom event class name, the line item fields come from
        // ImpressionData, ad_unit is the format name and user_id is the advertising id set in
        // freshSniffer.
        assertEquals(listOf("impression", "AppLovin", "group-1", "Line item", 3, 0.5, "USD", "FR", "BANNER", "ad-id"),
            listOf("name", "network", "line_item_id", "line_item_name", "line_item_priority", "publisher_revenue",
                "currency", "country", "ad_unit", "user_id").map { metric[it] })
        UUID.fromString(metric.getString("waterfall_id"))
        assertEquals("2G", metric["connectivity"])
    }

    @Test
    fun activationListsPerFormatDecideWhatIsSent() {
        initWith(banner = """["click"]""", interstitial = """["impression"]""")
        // The banner list holds only click, so the impression inside initWith added nothing beyond
        // the init request.
        assertEquals(1, queue.heldRequests.size)
        sniffer.reportClick(AdFormat.BANNER, appLovinBanner)
        assertEquals("click", body(1)["name"])
        // With consent off and no impression data, network is the class name as given,
        // line_item_id is the ad group id, waterfall_id is UNKNOWN because none was set for
        // interstitial, and user_id is not the advertising id.
        System.setProperty("mopub.consent", "false")
        sniffer.reportImpression(AdFormat.INTERSTITIAL, AdResponse("my.Event", "group-2", null, 1000))
        val plain = body(2)
        assertEquals(listOf("impression", "my.Event", "group-2", "UNKNOWN", "00000000-0000-0000-0000-000000000000"),
            listOf("name", "network", "line_item_id", "waterfall_id", "user_id").map { plain[it] })
        assertTrue(!plain.has("line_item_name"))
        // None of these three names is in its format's list (interstitial click, rewarded
        // impression, banner latency), so the count stays at 3.
        sniffer.reportClick(AdFormat.INTERSTITIAL, appLovinBanner)
        sniffer.reportImpression(AdFormat.REWARDED_VIDEO, appLovinBanner)
        sniffer.reportLatency(AdFormat.BANNER, appLovinBanner, 10)
        assertEquals(3, queue.heldRequests.size)
    }

    @Test
    fun latencyIsSentOnlyWithinTheAdTimeout() {
        initWith(banner = """["latency"]""")
        // The AdResponse's last argument, 1000, bounds latency: 1001 is above it and 0 is refused
        // as well, while exactly 1000 is sent.
        sniffer.reportLatency(AdFormat.BANNER, appLovinBanner, 1001)
        sniffer.reportLatency(AdFormat.BANNER, appLovinBanner, 0)
        assertEquals(1, queue.heldRequests.size)
        sniffer.reportLatency(AdFormat.BANNER, appLovinBanner, 1000)
        assertEquals(listOf("latency", 1000), listOf("name", "latency").map { body(1)[it] })
    }

    @Test
    fun failedInitStopsSending() {
        // Before init answers, these two metrics add no request beyond init.
        sniffer.reportClick(AdFormat.BANNER, appLovinBanner)
        sniffer.reportImpression(AdFormat.BANNER, appLovinBanner)
        assertEquals(1, queue.heldRequests.size)
        // Once init fails, no later metric of any format queues a request.
        request(0).deliverError(VolleyError("unreachable"))
        sniffer.reportClick(AdFormat.BANNER, appLovinBanner)
        sniffer.reportImpression(AdFormat.INTERSTITIAL, appLovinBanner)
        assertEquals(1, queue.heldRequests.size)
    }
}
