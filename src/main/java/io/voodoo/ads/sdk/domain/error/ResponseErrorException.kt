/*
 * Pairs a failing exception, as cause, with the response text that came with it.
 */
package io.voodoo.ads.sdk.domain.error

class ResponseErrorException(response: String?, exception: Exception) : ApiException(exception, response)
