package io.voodoo.ads.sdk.tracking.api.call

import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fires a tracker: a GET to its url, or its body POSTed to the `track` endpoint. */
class TrackerCall(private val pendingTracker: PendingTracker, private val client: OkHttpClient) {
    fun execute(): AsyncResult<Unit> = client.call({
        if (pendingTracker.httpMethod == HttpMethod.GET) Request.Builder().url(pendingTracker.url!!).build()
        else postJson(endpoint("track"), pendingTracker.postBody ?: "")
    }) { it.close() }
}
