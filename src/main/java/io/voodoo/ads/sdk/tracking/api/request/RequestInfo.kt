package io.voodoo.ads.sdk.tracking.api.request

import java.util.Locale

/** The campaign request's parameters, sent as the JSON body of the ad call. */
data class RequestInfo(
    val gameCode: String,
    val formatCode: String,
    val zoneId: String?,
    val platform: String,
    val locale: Locale?,
    val connectivity: String,
    val deviceModel: String,
    val osVersion: Int,
    val apiKey: String,
    val orientation: String,
    val deviceType: String,
    val advertisingId: String?,
    val deviceFingerprint: String?,
    val deviceUuid: String?,
    val isLimitAdTracking: Boolean,
    val isDebug: Boolean,
    val isTestMode: Boolean,
    val sdkFlavor: String
)

/** The sync request's parameters, sent as the JSON body of the sync call. */
data class ShortRequestInfo(
    val sdkVersion: String,
    val gameCode: String,
    val bundleId: String,
    val platform: String,
    val locale: Locale?,
    val deviceModel: String,
    val osVersion: Int,
    val apiKey: String
)
