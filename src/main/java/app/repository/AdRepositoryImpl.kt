/*
 * Repository that forwards ad requests and body downloads unchanged to the API service and returns
 * the ApiCall it gives back; downloadBody maps to the API's downloadAd.
 */
package app.repository

import app.ads.api.AdApi
import app.ads.api.call.ApiCall
import app.ads.api.model.AdParams
import app.ads.api.params.RequestAdParametersBuilder
import okhttp3.ResponseBody

class AdRepositoryImpl(private val remoteApiService: AdApi) : AdRepository {

    override fun requestAd(requestAdParametersBuilder: RequestAdParametersBuilder): ApiCall<AdParams> {
        return remoteApiService.requestAd(requestAdParametersBuilder)
    }

    override fun downloadBody(url: String): ApiCall<ResponseBody> {
        return remoteApiService.downloadAd(url)
    }
}
