/*
 * Placement formats a campaign can be requested for, each with a code.
 */
package io.voodoo.ads.sdk.domain.model

enum class PlacementFormat(val formatCode: String) {
    INTERSTITIAL("interstitial")
}
