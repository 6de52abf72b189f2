/*
 * Why a campaign request failed: no ad, or a request error.
 */
package io.voodoo.ads.sdk.domain.model

enum class VARequestError {
    VA_NO_ADS,
    VA_REQUEST_ERROR
}
