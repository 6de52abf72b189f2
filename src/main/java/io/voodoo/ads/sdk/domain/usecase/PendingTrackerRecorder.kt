/*
 * Builds PendingTracker entries for later sending and saves them through the tracker repository;
 * the HTTP method decides whether url or postBody is filled, and the expiration value is stored
 * exactly as given.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class PendingTrackerRecorder(private val trackerRepository: TrackerRepository) {

    /**
     * GET entries set url and no postBody.
     */
    fun recordGetRequest(url: String, className: String, expiration: Long) {
        // Nothing is sent here; delivery happens later through sendPendingTracker on the
        // repository.
        trackerRepository.savePendingTracker(PendingTracker(
                url = url,
                className = className,
                expiration = expiration,
                httpMethod = HttpMethod.GET
        ))
    }

    /**
     * POST entries set postBody instead of url.
     */
    fun recordPostRequest(body: String, className: String, expiration: Long) {
        trackerRepository.savePendingTracker(PendingTracker(
                postBody = body,
                className = className,
                expiration = expiration,
                httpMethod = HttpMethod.POST
        ))
    }
}
