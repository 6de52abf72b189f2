/*
 * Downloads a URL through the ad repository and returns its response body, wrapped in an
 * AsyncResult, unchanged.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.repository.AdRepository
import okhttp3.ResponseBody
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult

class FetchUrlUseCase(private val adRepository: AdRepository) {

    fun fetchUrl(url: String): AsyncResult<ResponseBody> {
        return adRepository.fetchUrl(url)
    }
}
