/*
 * Supplies the API and download OkHttp clients; newClientBuilder gives implementations a common
 * starting builder from ClientConfig with RequestInterceptor already attached.
 */
package app.network

import android.content.Context
import app.ads.api.client.ClientConfig
import app.ads.api.client.RequestInterceptor
import okhttp3.OkHttpClient

interface HttpClients {
    fun getApiHttpClient(): OkHttpClient
    fun getDownloadHttpClient(): OkHttpClient

    fun newClientBuilder(context: Context): OkHttpClient.Builder {
        return ClientConfig().createBuilder()
            // Add interceptors...
            .addInterceptor(RequestInterceptor())
    }
}
