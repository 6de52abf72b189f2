/*
 * Sends the short request info to the server's sync endpoint and returns the answer parsed into a
 * SyncResponse, or an AsyncResult error when the request fails.
 */
package io.voodoo.ads.sdk.tracking.api.call

import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.OkHttpClient

/** POSTs the short request info as JSON to `sync`. */
class SyncParametersCall(private val requestInfo: ShortRequestInfo, private val client: OkHttpClient) {
    fun execute(): AsyncResult<SyncResponse> =
        client.callJson({ postJson(endpoint("sync"), gson.toJson(requestInfo)) }, SyncResponse::class.java)
}
