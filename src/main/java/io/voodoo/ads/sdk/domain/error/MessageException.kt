/*
 * Carries a message text as the ApiException response, without wrapping any cause exception.
 */
package io.voodoo.ads.sdk.domain.error

class MessageException(message: String?) : ApiException(message)
