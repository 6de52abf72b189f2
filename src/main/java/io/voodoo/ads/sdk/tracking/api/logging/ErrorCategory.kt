/*
 * Classifies SDK errors. fromError maps each ApiException subtype to one category and falls back
 * to NETWORK_ERROR for any other subtype. isRecoverable marks NO_CONNECTION_ERROR and WS_ERROR as
 * unrecoverable and every other category as recoverable.
 */
package io.voodoo.ads.sdk.tracking.api.logging

import io.voodoo.ads.sdk.domain.error.ApiException
import io.voodoo.ads.sdk.domain.error.GenericApiException
import io.voodoo.ads.sdk.domain.error.MessageException
import io.voodoo.ads.sdk.domain.error.ResponseErrorException
import io.voodoo.ads.sdk.domain.error.SdkNotInitializedException
import io.voodoo.ads.sdk.domain.error.UrlFailureException

/** Represent the categories for the errors registered by the SDK. */
enum class ErrorCategory {
    PARSE_ERROR,
    NO_CONNECTION_ERROR,
    HTTP_ERROR,
    TIMEOUT_ERROR,
    NETWORK_ERROR,
    WS_ERROR,
    CLEAR_CACHE,
    CACHING_FILES,
    SDK_DISABLED,
    WEBVIEW_ERROR,
    IMAGE_VIEW_ERROR,
    VIDEO_PLAYER_ERROR,
    PLAYABLE_VIEW_ERROR,
    STORE_VIEW_ERROR,
    SHOW_VIEW_ERROR,
    TRACKER_ERROR,
    RESTORE_AD_PAGE,
    UNKNOWN_ERROR;

    companion object {
        /**
         * Branches are checked in order, so an exception matching several branches gets the first
         * match. For example, SdkNotInitializedException yields NO_CONNECTION_ERROR.
         */
        fun fromError(error: ApiException) = when (error) {
            is SdkNotInitializedException -> NO_CONNECTION_ERROR
            is GenericApiException -> HTTP_ERROR
            is MessageException -> WS_ERROR
            is UrlFailureException -> TIMEOUT_ERROR
            is ResponseErrorException -> PARSE_ERROR
            else -> NETWORK_ERROR
        }
    }

    fun isRecoverable() = when (this) {
        NO_CONNECTION_ERROR -> false
        WS_ERROR -> false
        else -> true
    }

}
