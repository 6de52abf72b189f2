package io.voodoo.ads.sdk.tracking.api.result

/** The outcome of a call: a value (null when there is none) or the exception that ended it. */
sealed class AsyncResult<out T> {
    data class Success<out T>(val value: T?) : AsyncResult<T>()

    data class Error(val exception: Exception) : AsyncResult<Nothing>()

    companion object {
        fun <T> empty(): AsyncResult<T> = Success(null)
    }
}
