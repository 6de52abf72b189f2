/*
 * Implements LogEventRepository by forwarding each log event body to the remote API service and
 * returning its AsyncResult unchanged, with no local queueing or retry.
 */
package io.voodoo.ads.sdk.remote

import io.voodoo.ads.sdk.tracking.api.RemoteApiService
import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.repository.LogEventRepository

class RemoteLogEventRepository(private val remoteApiService: RemoteApiService) : LogEventRepository {

    override fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit> {
        return remoteApiService.sendLogEvent(logEventRequestBody)
    }
}
