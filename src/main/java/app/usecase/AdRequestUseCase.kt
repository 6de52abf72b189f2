package app.usecase

import app.ads.api.params.RequestAdParameters
import app.repository.AdRepository

class AdRequestUseCase(private val adRepository: AdRepository) {

    fun requestAd(requestAdParametersBuilder: RequestAdParameters) = adRepository.requestAd(
        requestAdParametersBuilder
    )

}
