package app.network

import android.content.Context
import app.ads.api.client.ClientConfig
import app.ads.api.client.RequestInterceptor
import okhttp3.OkHttpClient

interface HttpClients {
    fun getApiHttpClient2(): OkHttpClient
    fun getDownloadHttpClient2(): OkHttpClient

    fun newClientBuilder(context: Context): OkHttpClient.Builder {
        return ClientConfig().createBuilder()
            // Add interceptors...
            .addInterceptor(RequestInterceptor())
    }
}
