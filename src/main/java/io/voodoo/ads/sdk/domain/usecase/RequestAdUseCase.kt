/*
 * Requests an ad campaign for the given request info by delegating to the ad repository; the
 * AsyncResult comes back unchanged for the caller to resolve.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.repository.AdRepository

class RequestAdUseCase(private val adRepository: AdRepository) {

    fun requestAd(requestInfo: RequestInfo): AsyncResult<Campaign> {
        return adRepository.requestAd(requestInfo)
    }
}
