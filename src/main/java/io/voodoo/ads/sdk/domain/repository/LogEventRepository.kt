/*
 * Contract for sending one log event body, returning an AsyncResult that carries no value.
 */
package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult

interface LogEventRepository {
    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit>
}
