/*
 * Wraps a plain text into the ApiException response field, with no cause attached.
 */
package io.voodoo.ads.sdk.domain.error

class GenericApiException(message: String?) : ApiException(message)
