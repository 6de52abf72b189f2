/*
 * Sends ad traffic over two separate OkHttp clients: parameter lookups go through AdParamsRequest
 * on the API client and asset downloads through AdDownloadRequest on the download client, each
 * request built per call and executed immediately for its ApiCall result.
 */
package app.ads.api

import app.ads.api.call.ApiCall
import app.ads.api.model.AdParams
import app.ads.api.params.RequestAdParametersBuilder
import app.ads.api.request.AdDownloadRequest
import app.ads.api.request.AdParamsRequest
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

class AdApiClient(apiHttpClient: OkHttpClient, downloadHttpClient: OkHttpClient) : AdApi {
    private val apiClient: OkHttpClient
    private val downloadClient: OkHttpClient

    init {
        this.apiClient = apiHttpClient
        this.downloadClient = downloadHttpClient
    }

    override fun requestAd(requestAdParametersBuilder: RequestAdParametersBuilder): ApiCall<AdParams> {
        return AdParamsRequest(requestAdParametersBuilder, this.apiClient).execute()
    }

    override fun downloadAd(url: String): ApiCall<ResponseBody> {
        return AdDownloadRequest(url, this.downloadClient).execute()
    }
}
