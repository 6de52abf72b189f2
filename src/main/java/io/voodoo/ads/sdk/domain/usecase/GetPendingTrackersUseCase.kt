/*
 * Returns the tracker repository's list of pending trackers as is, without filtering by expiration
 * or sorting.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class GetPendingTrackersUseCase(private val trackerRepository: TrackerRepository) {

    fun getPendingTrackers(): List<PendingTracker> {
        return trackerRepository.getPendingTrackers()
    }
}
