/*
 * Keeps the failing URL in the response field and the thrown exception as the cause.
 */
package io.voodoo.ads.sdk.domain.error

class UrlFailureException(url: String?, exception: Exception) : ApiException(exception, url)
