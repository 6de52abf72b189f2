/*
 * An OkHttp interceptor that passes each request on unchanged.
 */
package app.ads.api.client

import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
