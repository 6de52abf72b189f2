package io.voodoo.ads.sdk.service.builder

import android.content.Context
import android.os.Build
import io.voodoo.ads.sdk.data.network.request.RequestInfo
import io.voodoo.ads.sdk.data.network.request.ShortRequestInfo
import io.voodoo.ads.sdk.domain.model.AdvertisingInfo
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.service.context.ContextUtils
import io.voodoo.ads.sdk.service.interfaces.SdkManager

object RequestInfoBuilder {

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
            ContextUtils.getLocale(context),
            ContextUtils.getConnectionType(context),
            Build.MODEL,
            Build.VERSION.SDK_INT,
            sdkManager.apiKey,
            ContextUtils.getOrientationString(context),
            ContextUtils.deviceType(context),
            advertisingInfo.advertisingId,
            advertisingInfo.deviceFingerprint,
            advertisingInfo.deviceUuid,
            advertisingInfo.isLimitAdTracking,
            sdkManager.isDebug,
            sdkManager.isTestMode,
            sdkManager.sdkFlavor
        )

    fun buildShortRequestInfo(
        context: Context,
        sdkManager: SdkManager
    ): ShortRequestInfo =
        ShortRequestInfo(
            sdkManager.sdkVersion,
            sdkManager.gameCode,
            sdkManager.bundleId,
            "android",
            ContextUtils.getLocale(context),
            Build.MODEL,
            Build.VERSION.SDK_INT,
            sdkManager.apiKey
        )
}
