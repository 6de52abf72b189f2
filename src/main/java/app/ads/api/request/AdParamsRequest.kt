/*
 * Fetches the splash ad's parameters: builds the URL from the base URL, runs it on the given
 * OkHttp client and parses a 2xx JSON body into AdParams with Gson. Failures come back as
 * ApiCall.Failure rather than throws: setup or transport errors as AdRequestException, and a
 * non-2xx status or an unparsable or empty body as AdResponseException.
 */
package app.ads.api.request

import android.content.Context
import android.content.pm.PackageManager
import app.ads.api.call.ApiCall
import app.ads.api.model.AdParams
import app.ads.api.params.RequestAdParametersBuilder
import app.di.AppComponent
import app.exception.AdRequestException
import app.exception.AdResponseException
import app.exception.ResponseException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class AdParamsRequest(private val builder: RequestAdParametersBuilder, private val client: OkHttpClient) {

    fun execute(): ApiCall<AdParams> {
        val (body, code) = try {
            val url = builder.buildUrl(baseUrl(AppComponent.getInstance().appContext))
            client.newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() to it.code() }
        } catch (e: Exception) {
            return ApiCall.Failure(AdRequestException(ResponseException.formatResponse(null, e.message), e))
        }
        // Only 200 to 299 counts as success; a 404, for example, keeps its body in the error
        // message.
        if (code !in 200..299) {
            return ApiCall.Failure(AdResponseException(ResponseException.formatResponse(body, code), IOException("HTTP $code")))
        }
        return try {
            ApiCall.Success(Gson().fromJson(body, AdParams::class.java) ?: throw JsonParseException("empty body"))
        } catch (e: Exception) {
            ApiCall.Failure(AdResponseException(ResponseException.formatResponse(body, e.message), e))
        }
    }

    companion object {
        /** Name of the API base URL setting: manifest meta-data, overridden by a system property of that name. */
        const val BASE_URL = "app.ads.API_BASE_URL"

        /**
         * A set system property wins; a missing meta-data entry throws here, and execute then
         * reports it as a request failure.
         */
        fun baseUrl(context: Context): String = System.getProperty(BASE_URL)
            ?: context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData.getString(BASE_URL)!!
    }
}
