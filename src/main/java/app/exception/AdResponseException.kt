/*
 * Wraps an ad response failure as an IOException with optional response text.
 */
package app.exception

class AdResponseException(response: String?, exception: Exception) :
    ResponseException(exception, response)
