/*
 * Contract for pending trackers: listing, saving and deleting are direct calls, while sending one
 * returns an AsyncResult to await.
 */
package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.PendingTracker

interface TrackerRepository {
    fun getPendingTrackers(): List<PendingTracker>
    fun savePendingTracker(pendingTracker: PendingTracker)
    fun deletePendingTracker(pendingTracker: PendingTracker)
    fun sendPendingTracker(pendingTracker: PendingTracker): AsyncResult<Unit>
}
