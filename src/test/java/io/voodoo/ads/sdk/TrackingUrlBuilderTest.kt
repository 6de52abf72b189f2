/*
 * Checks TrackingUrlBuilder.expandTrackingUrls, which replaces bracketed macros in tracking URLs
 * with values from the campaign, the tracking type, the zone id and the started SDK. It fills
 * [SIGNATURE] with SignatureGenerator's signature of the URL up to that parameter. Each test
 * starts the SDK against a local server first, and the game code is expected to be
 * example-publisher.
 */
package io.voodoo.ads.sdk

import android.net.Uri
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.*
import io.voodoo.ads.sdk.service.builder.TrackingUrlBuilder
import io.voodoo.ads.sdk.service.context.SignatureGenerator
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingUrlBuilderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After fun tearDown() = server.shutdown()

    private fun campaign(assets: List<Asset>) = Campaign("cc", "name", "pl", null, "adv", "interstitial", "1.5", "tx", "FR",
        Creative("ad1", "http://x/", CreativeAssets(assets)), Settings(VideoSettings(15)))

    private val image = listOf(Asset("banner", AssetType.IMAGE, "http://x/b.png"))

    @Test fun macrosAreExpandedAndSigned() {
        startSdk(server)
        val url = "https://t.example/e?g=[GAMECODE]&p=[PLACEMENTCODE]&a=[AD_ID]&t=[ASSETTYPE]&n=[NAME]&z=[ZONEID]&k=fixed&s=[SIGNATURE]"
        val out = Uri.parse(TrackingUrlBuilder.expandTrackingUrls(context, arrayOf(url), campaign(image), TrackingType("click"), "z9")!![0])
        // The placement code is expected as five fields joined by "|" holding the campaign's pl,
        // interstitial and adv values; [NAME] takes the tracking type, and k=fixed shows that
        // plain parameters pass through unchanged.
        assertEquals(listOf("example-publisher", "pl|android|unknown|interstitial|adv", "ad1", "image", "click", "z9", "fixed"),
            listOf("g", "p", "a", "t", "n", "z", "k").map { out.getQueryParameter(it) })
        // The expected signature is computed over everything before &s=, that is, over the already
        // expanded URL, and getQueryParameters also checks there is exactly one s value.
        val signed = out.toString().substringBefore("&s=")
        assertEquals(listOf(SignatureGenerator.sign(HttpUrl.get(signed), "example-publisher")), out.getQueryParameters("s"))
    }

    @Test fun missingAssetsKeepTheUrlsAndAnUnsignableUrlGivesNull() {
        startSdk(server)
        val noAssets = TrackingUrlBuilder.expandTrackingUrls(context, arrayOf("https://t.example/e?t=[ASSETTYPE]", "https://t.example/f"), campaign(emptyList()), TrackingType("x"), null)
        // With no assets the array still comes back, and a URL without macros is returned
        // unchanged.
        assertEquals("https://t.example/f", noAssets!![1])
        // A string that is not an HTTP URL cannot be signed, and then the whole result is null
        // rather than a partial array.
        assertNull(TrackingUrlBuilder.expandTrackingUrls(context, arrayOf("not a url?s=[SIGNATURE]"), campaign(image), TrackingType("x"), null))
    }
}
