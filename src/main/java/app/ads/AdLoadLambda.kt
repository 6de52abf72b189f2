/*
 * Invoking an instance suspends while the owner's downloader fetches the body for its key.
 */
package app.ads

internal class AdLoadLambda(
    private val owner: AdLoader,
    private val key: String
) {
    suspend operator fun invoke() = owner.adDownloader.downloadBody(key)
}
