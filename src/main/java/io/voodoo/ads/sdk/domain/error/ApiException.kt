/*
 * Base IOException for API failures that keeps a response string next to an optional cause;
 * subclasses put response text or a URL into it.
 */
package io.voodoo.ads.sdk.domain.error

import java.io.IOException

open class ApiException : IOException {

    val response: String?

    constructor(exception: Exception, response: String?) : super(exception) {
        this.response = response
    }

    /**
     * The text goes only into response; the throwable's own message stays unset.
     */
    constructor(response: String?) : super() {
        this.response = response
    }

    companion object {
        fun formatMessage(message: String?, error: Int?): String {
            return "response : $message - $error"
        }

        fun formatMessage(message: String?, error: String?): String {
            return "response : $message - $error"
        }
    }
}
