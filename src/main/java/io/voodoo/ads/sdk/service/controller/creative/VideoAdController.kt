package io.voodoo.ads.sdk.service.controller.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign

internal class VideoAdController(ad: Campaign, context: Context) : AdController(ad, context) {
    /** The creative's URL, streamed (HLS) while the asset is not downloaded. */
    fun getAssetStreamUrl() = creative.url
}
