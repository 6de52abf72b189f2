/*
 * Declares two ad calls: fetching the splash ad's parameters from a parameter builder, and
 * downloading a URL's body.
 */
package app.ads.api

import app.ads.api.call.ApiCall
import app.ads.api.model.AdParams
import app.ads.api.params.RequestAdParametersBuilder
import okhttp3.ResponseBody

interface AdApi {
    fun requestAd(requestAdParametersBuilder: RequestAdParametersBuilder): ApiCall<AdParams>
    fun downloadAd(url: String): ApiCall<ResponseBody>
}
