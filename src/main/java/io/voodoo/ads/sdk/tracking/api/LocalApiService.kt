package io.voodoo.ads.sdk.tracking.api

import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Interface for local api services, to provide a local storage like memory or a local db for
 * pending trackers.
 *
 */
interface LocalApiService {

    /**
     * Get managed trackers.
     *
     * @return [List] of [PendingTracker]
     */
    fun listAll(): List<PendingTracker>

    /**
     * Store a new data item.
     *
     * @param pendingTracker The pending tracker object item to store
     */
    fun store(pendingTracker: PendingTracker)

    /**
     * Remove an existing data item.
     *
     * @param pendingTracker The pending tracker object item to remove
     */
    fun remove(pendingTracker: PendingTracker)
}
