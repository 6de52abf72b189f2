package io.voodoo.ads.sdk.service.interfaces

import io.voodoo.ads.sdk.domain.model.Campaign

/** Told on the main thread what happens to a shown ad; each call names the creative's asset. */
interface AdEventListener {
    /** The ad is on screen (a video reports this with its progress). */
    fun onAdDisplayed(asset: Campaign.Asset)

    /** The ad could not be shown. */
    fun onAdDisplayError(asset: Campaign.Asset)

    fun onMreAdClicked(asset: Campaign.Asset)

    fun onVideoEnd(asset: Campaign.Asset)
}
