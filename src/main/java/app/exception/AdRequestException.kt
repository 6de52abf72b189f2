/*
 * Signals a failed ad request, keeping the raw response text if any.
 */
package app.exception

class AdRequestException(response: String?, exception: Exception) :
    ResponseException(exception, response)
