/*
 * IOException base that carries an optional response string, with or without a wrapped cause; the
 * companion builds a "response : text - code" or "response : text - message" string from it.
 */
package app.exception

import java.io.IOException

open class ResponseException : IOException {
    val response: String?

    constructor(exception: Exception, response: String?) : super(exception) {
        this.response = response
    }

    constructor(response: String?) {
        this.response = response
    }

    companion object {
        fun formatResponse(response: String?, code: Int?) = "response : $response - $code"
        fun formatResponse(response: String?, message: String?) = "response : $response - $message"
    }
}
