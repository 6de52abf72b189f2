package io.voodoo.ads.sdk.tracking.api.call

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.voodoo.ads.sdk.domain.error.ApiException
import io.voodoo.ads.sdk.domain.error.GenericApiException
import io.voodoo.ads.sdk.domain.error.MessageException
import io.voodoo.ads.sdk.domain.error.ResponseErrorException
import io.voodoo.ads.sdk.domain.error.UrlFailureException
import io.voodoo.ads.sdk.domain.error.UrlRequestException
import io.voodoo.ads.sdk.service.context.getApplicationMetaData
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InterruptedIOException

internal val gson = Gson()
private val JSON = MediaType.get("application/json; charset=utf-8")
private const val BASE_URL_KEY = "VoodooAdsBaseUrl"
private const val DEFAULT_BASE_URL = "https://api.exampleads.io/"

/** An API endpoint under the base URL of the app's meta-data (read on each request), else the example host. */
internal fun endpoint(path: String): HttpUrl {
    val base = runCatching { ServiceContainer.getInstance().context.getApplicationMetaData(BASE_URL_KEY) }
        .getOrDefault(DEFAULT_BASE_URL)
    return HttpUrl.get(base).resolve(path)!!
}

internal fun postJson(url: HttpUrl, body: String): Request =
    Request.Builder().url(url).post(RequestBody.create(JSON, body)).build()

private class ServerError(val message: String?)

/**
 * Runs the request; a success hands the body to read. Failures come back as the domain.error
 * exception ErrorCategory.fromError reads: HTTP status → Generic, server message → Message,
 * timeout → UrlFailure, unparsable body → ResponseError, other I/O → UrlRequest.
 */
internal fun <T> OkHttpClient.call(build: () -> Request, read: (ResponseBody) -> T?): AsyncResult<T> {
    var url: String? = null
    return try {
        val request = build().also { url = it.url().toString() }
        val response = newCall(request).execute()
        val body = response.body()!!
        if (response.isSuccessful) {
            AsyncResult.Success(read(body))
        } else {
            val text = body.use { it.string() }
            val message = try {
                gson.fromJson(text, ServerError::class.java)?.message
            } catch (e: JsonParseException) {
                null
            }
            AsyncResult.Error(
                if (message != null) MessageException(message)
                else GenericApiException(ApiException.formatMessage(response.message(), response.code()))
            )
        }
    } catch (e: ApiException) {
        AsyncResult.Error(e)
    } catch (e: InterruptedIOException) {
        AsyncResult.Error(UrlFailureException(url, e))
    } catch (e: IOException) {
        AsyncResult.Error(UrlRequestException(url, e))
    } catch (e: IllegalArgumentException) {
        AsyncResult.Error(UrlRequestException(url, e))
    }
}

/** A JSON answer parsed to type; an empty body gives a success without value. */
internal fun <T> OkHttpClient.callJson(build: () -> Request, type: Class<T>): AsyncResult<T> = call(build) { body ->
    val text = body.use { it.string() }
    try {
        gson.fromJson(text, type)
    } catch (e: JsonParseException) {
        throw ResponseErrorException(text, e)
    }
}
