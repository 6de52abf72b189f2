package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.body.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.repository.LogEventRepository

/**
 * Forwards the event body unchanged. A success carries only Unit.
 */
class LogEventUseCase(private val logEventRepository: LogEventRepository) {

    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit> {
        return logEventRepository.sendLogEvent(logEventRequestBody)
    }
}
