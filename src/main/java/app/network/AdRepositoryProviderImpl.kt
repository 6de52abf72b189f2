package app.network

import app.ads.api.AdApi
import app.repository.AdRepositoryImpl

class AdRepositoryProviderImpl(remoteApiService: AdApi) : AdRepositoryProvider {

    private val adRepository: AdRepositoryImpl by lazy {
        AdRepositoryImpl(remoteApiService)
    }

    override fun getAdRepository2(): AdRepositoryImpl = adRepository
}
