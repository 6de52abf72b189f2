package app.network

import android.content.Context
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientProviderImpl(context: Context) : HttpClients {

    private val apiHttpClient: OkHttpClient by lazy { newClientBuilder(context)
        .callTimeout(3000, TimeUnit.MILLISECONDS)
        .build()
    }

    private val downloadHttpClient: OkHttpClient by lazy { newClientBuilder(context).build() }

    override fun getApiHttpClient2(): OkHttpClient = apiHttpClient
    override fun getDownloadHttpClient2(): OkHttpClient = downloadHttpClient

}
