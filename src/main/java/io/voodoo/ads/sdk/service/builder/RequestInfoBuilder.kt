/*
 * Assembles the request payloads for the ad backend from SDK settings on the SdkManager, device
 * facts from the Context extensions and android.os.Build, and, for the full request, the
 * advertising identifiers passed in. Each call reads locale, connectivity and orientation afresh,
 * with no caching.
 */
package io.voodoo.ads.sdk.service.builder

import android.content.Context
import android.os.Build
import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.domain.model.AdvertisingInfo
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.service.context.deviceType
import io.voodoo.ads.sdk.service.context.getConnectivity
import io.voodoo.ads.sdk.service.context.locale
import io.voodoo.ads.sdk.service.context.orientationString
import io.voodoo.ads.sdk.service.interfaces.SdkManager

object RequestInfoBuilder {

    /**
     * Builds the full per-placement request; a null zoneId is passed through unchanged and the
     * platform is fixed to android.
     */
    fun buildRequestInfo(
        context: Context,
        sdkManager: SdkManager,
        placementFormat: PlacementFormat,
        zoneId: String?,
        advertisingInfo: AdvertisingInfo
    ): RequestInfo =
        RequestInfo(
            sdkManager.gameCode,
            placementFormat.formatCode,
            zoneId,
            "android",
            context.locale,
            context.getConnectivity(),
            Build.MODEL,
            Build.VERSION.SDK_INT,
            sdkManager.apiKey,
            context.orientationString,
            context.deviceType,
            advertisingInfo.advertisingId,
            advertisingInfo.deviceFingerprint,
            advertisingInfo.deviceUuid,
            advertisingInfo.isLimitAdTracking,
            sdkManager.isDebug,
            sdkManager.isTestMode,
            sdkManager.sdkFlavor
        )

    /**
     * Builds the smaller request used for session sync, which carries SDK version and bundle id
     * but no placement, zone, connectivity or advertising identifiers.
     */
    fun buildShortRequestInfo(
        context: Context,
        sdkManager: SdkManager
    ): ShortRequestInfo =
        ShortRequestInfo(
            sdkManager.sdkVersion,
            sdkManager.gameCode,
            sdkManager.bundleId,
            "android",
            context.locale,
            Build.MODEL,
            Build.VERSION.SDK_INT,
            sdkManager.apiKey
        )
}
