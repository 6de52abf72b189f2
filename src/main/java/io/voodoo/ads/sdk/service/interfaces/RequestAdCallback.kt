package io.voodoo.ads.sdk.service.interfaces

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.VARequestError

/** Told on the main thread how a campaign request ended. */
interface RequestAdCallback {
    fun onSuccess(campaign: Campaign)
    fun onError(error: VARequestError)
}
