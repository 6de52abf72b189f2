/*
 * Use case that requests an ad by passing the parameter builder through to the repository.
 */
package app.usecase

import app.ads.api.params.RequestAdParametersBuilder
import app.repository.AdRepository

class AdRequestUseCase(private val adRepository: AdRepository) {

    fun requestAd(requestAdParametersBuilder: RequestAdParametersBuilder) = adRepository.requestAd(
        requestAdParametersBuilder
    )

}
