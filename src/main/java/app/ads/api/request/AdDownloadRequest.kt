package app.ads.api.request

import app.ads.api.call.ApiCall
import app.exception.AdDownloadException
import app.exception.ResponseException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException

class AdDownloadRequest(private val url: String, private val client: OkHttpClient) {

    // The body is read whole here, so that a broken download fails now rather than when it is saved.
    fun execute(): ApiCall<ResponseBody> = try {
        client.newCall(Request.Builder().url(url).build()).execute().use {
            val body = it.body()!!
            if (it.isSuccessful) ApiCall.Success(ResponseBody.create(body.contentType(), body.bytes()))
            else ApiCall.Failure(AdDownloadException(ResponseException.formatResponse(body.string(), it.code()), IOException("HTTP ${it.code()}")))
        }
    } catch (e: Exception) {
        ApiCall.Failure(AdDownloadException(ResponseException.formatResponse(null, e.message), e))
    }
}
