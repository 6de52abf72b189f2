package io.voodoo.ads.sdk.service.controller.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign

internal class PlayableCreativeController(ad: Campaign, context: Context) : AdController(ad, context) {
    /** The creative's URL, loaded once the downloaded page has loaded. */
    fun playableUrl() = creative.url
}
