/*
 * The ad data calls: fetching the splash ad's parameters and downloading a body by URL, both as
 * ApiCall results.
 */
package app.repository

import app.ads.api.call.ApiCall
import app.ads.api.model.AdParams
import app.ads.api.params.RequestAdParametersBuilder
import okhttp3.ResponseBody

interface AdRepository {
    fun requestAd(requestAdParametersBuilder: RequestAdParametersBuilder): ApiCall<AdParams>
    fun downloadBody(url: String): ApiCall<ResponseBody>
}
