/*
 * Hands out a fresh OkHttp client builder on each call.
 */
package app.ads.api.client

import okhttp3.OkHttpClient

class ClientConfig {
    fun createBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
