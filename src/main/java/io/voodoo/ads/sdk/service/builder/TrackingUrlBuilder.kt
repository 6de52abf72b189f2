/*
 * Expands macro placeholders in campaign tracking URLs into concrete values and signs the result
 * where asked. For each URL, expandTrackingUrls rebuilds the query parameter by parameter,
 * replacing values that exactly match a bracketed macro with data from the campaign, the device,
 * the shared SdkInstance session and the tracking type. It then appends a signature computed over
 * the rebuilt URL, and buildPlacementCode supplies the composite placement value.
 */
package io.voodoo.ads.sdk.service.builder

import android.content.Context
import android.net.Uri
import android.os.Build
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.TrackingType
import io.voodoo.ads.sdk.service.context.appName
import io.voodoo.ads.sdk.service.context.getConnectivity
import io.voodoo.ads.sdk.service.context.locale
import io.voodoo.ads.sdk.service.context.SignatureGenerator
import io.voodoo.ads.sdk.service.core.SdkInstance
import okhttp3.HttpUrl
import java.util.Date
import java.util.LinkedList

object TrackingUrlBuilder {

    /**
     * Joins five fields with pipes, using unknown for a missing publisher or advertiser id;
     * placement main, publisher null, format video, advertiser a7 gives
     * main|android|unknown|video|a7.
     */
    fun buildPlacementCode(campaign: Campaign): String =
        campaign.placementName + "|" + "android" + "|" + (campaign.publisherId ?: "unknown") + "|" + campaign.format + "|" + (campaign.advertiserId ?: "unknown")

    /**
     * Returns one expanded URL per input in the same order, or null if any URL fails, so one bad
     * URL discards the whole batch.
     */
    fun expandTrackingUrls(
        context: Context,
        urls: Array<String>,
        campaign: Campaign,
        trackingType: TrackingType,
        zoneId: String?
    ): Array<String>? =
        try {
            val newUrls = LinkedList<String>()
            // Read once per batch; with no advertising info in the session, the fingerprint, UUID
            // and advertising id macros resolve to null and limit-ad-tracking to unknown.
            val advertisingInfo = SdkInstance.instance.sessionState.advertisingInfo
            for (url in urls) {
                val creativeAssets = campaign.creative.creativeAssets
                val uri = Uri.parse(url)
                val queryParameterNames = uri.queryParameterNames
                // The query is cleared and re-added from the original, so a key repeated in the
                // original keeps only its first value, since queryParameterNames is a set and
                // getQueryParameter returns the first match.
                val newUri = uri.buildUpon().clearQuery()
                for (key in queryParameterNames) {
                    val paramValue = uri.getQueryParameter(key) ?: continue
                    // Only a value equal to a macro is replaced; text merely containing one, or
                    // any unknown value, is kept as is.
                    val value = when (paramValue) {
                        "[GAMECODE]" -> SdkInstance.instance.gameCode
                        "[BID]" -> campaign.bid
                        "[CAMPAIGNCODE]" -> campaign.campaignCode
                        "[CAMPAIGNNAME]" -> campaign.campaignName
                        "[PLACEMENTCODE]" -> buildPlacementCode(campaign)
                        "[PLACEMENTNAME]" -> campaign.placementName
                        "[PUBLISHER_ID]" -> campaign.publisherId
                        "[ADVERTISER_ID]" -> campaign.advertiserId
                        "[AD_ID]" -> campaign.creative.adId
                        "[APPNAME]" -> context.appName
                        "[CONNECTIVITY]" -> context.getConnectivity()
                        "[TIMESTAMP]" -> Date().time.toString()
                        "[DEVICEFINGERP]" -> advertisingInfo?.deviceFingerprint
                        "[DEVICEMODEL]" -> Build.MODEL
                        "[PLATFORM]" -> "android"
                        "[USERLOCALE]" -> context.locale?.toString() ?: "unknown"
                        "[DEVICEVERSION]" -> Build.VERSION.SDK_INT.toString()
                        "[ASSETNAME]" -> creativeAssets.assets.firstOrNull()?.name
                        "[ASSETTYPE]" -> creativeAssets.assets.firstOrNull()?.type?.code
                        "[DEVICEUUID]" -> advertisingInfo?.deviceUuid
                        "[UUID]" -> advertisingInfo?.advertisingId
                        "[TRANSACTIONID]" -> campaign.transactionId
                        "[COUNTRY]" -> campaign.country
                        "[ZONEID]" -> zoneId
                        "[DATA_SOURCE]" -> "YOUR_DATA_SOURCE_ID"
                        "[NAME]" -> trackingType.value
                        "[SIGNATURE]" -> continue
                        "[LIMIT_AD_TRACKING]" -> advertisingInfo?.let { it.isLimitAdTracking.toString() }
                            ?: "unknown"
                        else -> paramValue
                    }

                    // The signature parameter is skipped by the continue above, so it is added
                    // after all others.
                    newUri.appendQueryParameter(key, value)
                }
                // Signs the URL built so far and appends the signature under the placeholder's key
                for (key in queryParameterNames) {
                    val paramValue = uri.getQueryParameter(key) ?: continue
                    if (paramValue == "[SIGNATURE]") {
                        // HttpUrl.get throws on a URL it cannot parse, which reaches the catch
                        // below and nulls the whole result.
                        val httpUrl = HttpUrl.get(newUri.toString())
                        newUri.appendQueryParameter(key, SignatureGenerator.sign(httpUrl, SdkInstance.instance.gameCode))
                        // Only the first signature placeholder is signed; any further ones are
                        // left out of the URL.
                        break
                    }
                }
                newUrls.add(newUri.toString())
            }
            newUrls.toTypedArray()
        }
        catch (e: Exception) {
            null
        }
}
