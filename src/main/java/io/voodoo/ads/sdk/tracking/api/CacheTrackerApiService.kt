/*
 * Keeps pending trackers in an in-memory LruCache keyed by tracker id, so storing a tracker whose
 * id is already present replaces that entry. Each operation logs exceptions instead of throwing,
 * and listAll then returns whatever it collected, which is empty on failure.
 */
package io.voodoo.ads.sdk.tracking.api

import android.util.LruCache
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.logging.Logger

/**
 * The default capacity is 128 entries. Once it is reached, the least recently used tracker is
 * evicted.
 */
class CacheTrackerApiService(private val cache: LruCache<Long, PendingTracker> = LruCache(128)) : LocalApiService {

    override fun listAll(): List<PendingTracker> {
        val trackers = mutableListOf<PendingTracker>()
        try {
            // snapshot copies the current entries, which are then sorted by ascending expiration.
            trackers.addAll(cache.snapshot().values.sortedWith(ExpirationComparator()))
        } catch (exc: Exception) {
            Logger.error("CacheTrackerApiService", exc)
        }
        return trackers
    }

    override fun store(pendingTracker: PendingTracker) {
        try {
            pendingTracker.timestamp = System.currentTimeMillis()
            cache.put(pendingTracker.id, pendingTracker)
        } catch (exc: Exception) {
            Logger.error("CacheTrackerApiService", exc)
        }
    }

    override fun remove(pendingTracker: PendingTracker) {
        try {
            cache.remove(pendingTracker.id)
        } catch (exc: Exception) {
            Logger.error("CacheTrackerApiService", exc)
        }
    }

    private class ExpirationComparator : Comparator<PendingTracker> {
        override fun compare(o1: PendingTracker, o2: PendingTracker): Int {
            return compareValues(o1.expiration, o2.expiration)
        }
    }
}
