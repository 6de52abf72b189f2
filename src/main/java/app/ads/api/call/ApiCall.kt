package app.ads.api.call

/**
 * Result of an API call: the data, or the exception that stopped it.
 */
sealed class ApiCall<out T> {
    class Success<out T>(val data: T) : ApiCall<T>()
    class Failure(val exception: Exception) : ApiCall<Nothing>()
}
