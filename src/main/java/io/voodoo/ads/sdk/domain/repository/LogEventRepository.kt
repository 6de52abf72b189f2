package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.body.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.result.AsyncResult

/**
 * Log events are sent through this, and the result carries no payload.
 */
interface LogEventRepository {
    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit>
}
