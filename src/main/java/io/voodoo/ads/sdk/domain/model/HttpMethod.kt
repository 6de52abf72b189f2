/*
 * How a tracker is fired; fromName throws on an unknown name.
 */
package io.voodoo.ads.sdk.domain.model

enum class HttpMethod {
    GET,
    POST;

    companion object {
        fun fromName(name: String): HttpMethod = valueOf(name)
    }
}
