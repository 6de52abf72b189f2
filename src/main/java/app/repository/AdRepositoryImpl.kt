package app.repository

import app.ads.api.AdApi
import app.ads.api.client.ApiCall
import app.ads.api.model.AdParams
import app.ads.api.params.RequestAdParameters
import okhttp3.ResponseBody

class AdRepositoryImpl(private val remoteApiService: AdApi) : AdRepository {

    override fun requestAd(requestAdParametersBuilder: RequestAdParameters): ApiCall<AdParams> {
        return remoteApiService.requestAd(requestAdParametersBuilder)
    }

    override fun downloadBody(url: String): ApiCall<ResponseBody> {
        return remoteApiService.downloadAd(url)
    }
}
