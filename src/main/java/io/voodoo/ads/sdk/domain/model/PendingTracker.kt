package io.voodoo.ads.sdk.domain.model

import java.util.concurrent.atomic.AtomicLong

/** A tracker waiting to be fired: GET to url, or POST of postBody. */
data class PendingTracker(
    val id: Long = nextId.incrementAndGet(),
    val url: String? = null,
    val postBody: String? = null,
    val className: String,
    val expiration: Long,
    val httpMethod: HttpMethod
) {
    var timestamp: Long = System.currentTimeMillis()

    private companion object {
        val nextId = AtomicLong()
    }
}
