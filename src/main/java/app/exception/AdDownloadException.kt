/*
 * Signals a failed ad download, keeping the raw response text if any.
 */
package app.exception

class AdDownloadException(response: String?, exception: Exception) :
    ResponseException(exception, response)
