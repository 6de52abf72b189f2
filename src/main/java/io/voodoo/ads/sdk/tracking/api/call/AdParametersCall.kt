package io.voodoo.ads.sdk.tracking.api.call

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.OkHttpClient

/** POSTs the request info as JSON to `ad`; the campaign, or no value when there is none. */
class AdParametersCall(private val requestInfo: RequestInfo, private val client: OkHttpClient) {
    fun execute(): AsyncResult<Campaign> =
        client.callJson({ postJson(endpoint("ad"), gson.toJson(requestInfo)) }, Campaign::class.java)
}
