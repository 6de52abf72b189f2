/*
 * An ApiException whose response is always the fixed text "No internet connection", with no cause.
 */
package io.voodoo.ads.sdk.domain.error

class SdkNotInitializedException : ApiException("No internet connection")
