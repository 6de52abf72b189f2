/*
 * Where a creative asset's download stands: pending, done or failed.
 */
package io.voodoo.ads.sdk.domain.model

enum class DownloadState {
    NOT_DOWNLOAD_YET,
    SUCCESS_DOWNLOAD,
    ERROR_DOWNLOAD
}
