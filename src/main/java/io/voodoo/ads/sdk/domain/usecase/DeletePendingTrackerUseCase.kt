/*
 * Removes one pending tracker by handing it straight to the tracker repository, with no checks or
 * result of its own.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class DeletePendingTrackerUseCase(private val trackerRepository: TrackerRepository) {

    fun deletePendingTracker(pendingTracker: PendingTracker) {
        trackerRepository.deletePendingTracker(pendingTracker)
    }
}
