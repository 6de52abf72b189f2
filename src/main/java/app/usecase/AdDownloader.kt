/*
 * Use case that fetches a raw response body for a URL through the repository.
 */
package app.usecase

import app.ads.api.call.ApiCall
import app.repository.AdRepository
import okhttp3.ResponseBody

class AdDownloader(private val adRepository: AdRepository) {

    fun downloadBody(url: String): ApiCall<ResponseBody> =
        adRepository.downloadBody(url)
}
