/*
 * Sends one stored pending tracker through the tracker repository; the entry is not deleted here,
 * so removing it is a separate call through the delete use case.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class SendPendingTrackerUseCase(private val trackerRepository: TrackerRepository) {

    fun sendPendingTracker(pendingTracker: PendingTracker): AsyncResult<Unit> {
        return trackerRepository.sendPendingTracker(pendingTracker)
    }
}
