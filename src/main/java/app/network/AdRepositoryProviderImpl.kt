/*
 * Hands out one AdRepositoryImpl over the given API, created on first request and reused
 * afterwards.
 */
package app.network

import app.ads.api.AdApi
import app.repository.AdRepositoryImpl

class AdRepositoryProviderImpl(remoteApiService: AdApi) : AdRepositoryProvider {

    private val repository: AdRepositoryImpl by lazy {
        AdRepositoryImpl(remoteApiService)
    }

    override fun getAdRepository(): AdRepositoryImpl = repository
}
