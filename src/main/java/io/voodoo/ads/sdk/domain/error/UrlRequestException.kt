/*
 * Keeps the requested URL in the response field and the thrown exception as cause, like
 * UrlFailureException.
 */
package io.voodoo.ads.sdk.domain.error

class UrlRequestException(url: String?, exception: Exception) : ApiException(exception, url)
