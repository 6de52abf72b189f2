/*
 * The device's advertising identifiers and its ad-tracking limit flag.
 */
package io.voodoo.ads.sdk.domain.model

data class AdvertisingInfo(
    val advertisingId: String?,
    val deviceFingerprint: String?,
    val deviceUuid: String?,
    val isLimitAdTracking: Boolean
)
