/*
 * Holds two lazily built OkHttp clients made from the shared builder: one for API calls and one
 * for downloads.
 */
package app.network

import android.content.Context
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientProviderImpl(context: Context) : HttpClients {

    /**
     * API calls fail after 3000 ms in total; no call timeout is set here for the download client.
     */
    private val apiClient: OkHttpClient by lazy { newClientBuilder(context)
        .callTimeout(3000, TimeUnit.MILLISECONDS)
        .build()
    }

    private val downloadClient: OkHttpClient by lazy { newClientBuilder(context).build() }

    override fun getApiHttpClient(): OkHttpClient = apiClient
    override fun getDownloadHttpClient(): OkHttpClient = downloadClient

}
