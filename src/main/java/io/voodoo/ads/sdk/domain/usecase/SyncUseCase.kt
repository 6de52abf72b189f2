/*
 * Runs the ad sync call with short request info through the ad repository, handing back the
 * SyncResponse AsyncResult without any change or extra handling.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.domain.repository.AdRepository

class SyncUseCase(private val adRepository: AdRepository) {

    fun syncAd(shortRequestInfo: ShortRequestInfo): AsyncResult<SyncResponse> {
        return adRepository.syncAd(shortRequestInfo)
    }
}
