/*
 * Sends one log event and reports only whether it went through.
 */
package io.voodoo.ads.sdk.tracking.api.call

import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.OkHttpClient

/** POSTs the log event as JSON to `log`. */
class LogEventCall(private val body: LogEventRequestBody, private val client: OkHttpClient) {
    /**
     * A success body is closed unread; failures come back as call's error results.
     */
    fun execute(): AsyncResult<Unit> =
        client.call({ postJson(endpoint("log"), gson.toJson(body)) }) { it.close() }
}
