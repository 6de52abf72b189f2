/*
 * Sends one log event body through the log event repository and passes back its AsyncResult
 * untouched; this use case adds no validation, retry or logging.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.repository.LogEventRepository

class LogEventUseCase(private val logEventRepository: LogEventRepository) {

    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit> {
        return logEventRepository.sendLogEvent(logEventRequestBody)
    }
}
