/*
 * Turns the ad request fields into a URL by appending bundle_id (from sourceId), platform, locale,
 * orientation and vs_version as encoded query parameters after any already in the base URL.
 */
package app.ads.api.params

import android.net.Uri

data class RequestAdParametersBuilder(
    val sourceId: String,
    val vsVersion: String,
    val locale: String,
    val orientation: String,
    val platform: String = "android"
) {
    fun buildUrl(baseUrl: String): String {
        val builder = Uri.parse(baseUrl).buildUpon()
        builder.appendQueryParameter("bundle_id", sourceId)
        builder.appendQueryParameter("platform", platform)
        builder.appendQueryParameter("locale", locale)
        builder.appendQueryParameter("orientation", orientation)
        builder.appendQueryParameter("vs_version", vsVersion)
        return builder.build().toString()
    }
}
