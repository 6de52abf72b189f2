/*
 * Lazily builds the object graph on the first getAdRepository call: HTTP clients made from the app
 * context feed an API client, which feeds the repository provider. Each lazy value is created
 * once, guarded by the default synchronized mode.
 */
package app.di

import android.content.Context
import app.ads.api.AdApi
import app.ads.api.AdApiClient
import app.network.AdRepositoryProvider
import app.network.AdRepositoryProviderImpl
import app.network.HttpClientProviderImpl
import app.network.HttpClients
import app.repository.AdRepository
import kotlin.properties.Delegates

/**
 * Dependency injection module using kotlin lazy initializations and thread-safety [LazyThreadSafetyMode.SYNCHRONIZED].
 */
class AppModule : AppComponent {

    /**
     * Must be assigned, through initAppContext or directly, before the first getAdRepository call;
     * Delegates.notNull throws IllegalStateException if it is read earlier.
     */
    override var appContext: Context by Delegates.notNull()

    private val networkModule: HttpClients by lazy {
        HttpClientProviderImpl(appContext)
    }

    private val remoteApiService: AdApi by lazy {
        AdApiClient(networkModule.getApiHttpClient(), networkModule.getDownloadHttpClient())
    }

    private val adModule: AdRepositoryProvider by lazy {
        AdRepositoryProviderImpl(remoteApiService = remoteApiService)
    }

    override fun getAdRepository(): AdRepository = adModule.getAdRepository()
}
