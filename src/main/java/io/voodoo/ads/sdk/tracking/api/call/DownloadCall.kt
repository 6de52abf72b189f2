package io.voodoo.ads.sdk.tracking.api.call

import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/** GETs the URL; the body comes back open, for the caller to read and close. */
class DownloadCall(private val url: String, private val client: OkHttpClient) {
    fun execute(): AsyncResult<ResponseBody> = client.call({ Request.Builder().url(url).build() }) { it }
}
