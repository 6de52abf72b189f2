/*
 * Splits tracker work between two services: listing, saving and deleting pending trackers go to
 * the local service, while sending one goes to the remote service.
 */
package io.voodoo.ads.sdk.remote

import io.voodoo.ads.sdk.tracking.api.LocalApiService
import io.voodoo.ads.sdk.tracking.api.RemoteApiService
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class RemoteTrackerRepository(
        private val remoteApiService: RemoteApiService,
        private val localApiService: LocalApiService
) : TrackerRepository {

    override fun getPendingTrackers(): List<PendingTracker> {
        return localApiService.listAll()
    }

    override fun savePendingTracker(pendingTracker: PendingTracker) {
        localApiService.store(pendingTracker)
    }

    override fun deletePendingTracker(pendingTracker: PendingTracker) {
        localApiService.remove(pendingTracker)
    }

    /**
     * Sending does not touch the local store; the stored entry is removed only through a separate
     * deletePendingTracker call.
     */
    override fun sendPendingTracker(pendingTracker: PendingTracker): AsyncResult<Unit> {
        return remoteApiService.sendTracker(pendingTracker)
    }
}
