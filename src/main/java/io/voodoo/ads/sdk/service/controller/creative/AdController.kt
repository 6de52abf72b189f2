package io.voodoo.ads.sdk.service.controller.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.DownloadState
import io.voodoo.ads.sdk.domain.usecase.FetchUrlUseCase
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Holds a campaign's creative and downloads its asset (the creative's first asset) to a file in the
 * cache directory; a file already there from an earlier show is used as is. Listeners are told on
 * the main thread once the download ends.
 */
internal open class AdController(
    val ad: Campaign,
    context: Context,
    private val fetchUrlUseCase: FetchUrlUseCase = FetchUrlUseCase(ServiceContainer.getInstance().repository)
) {

    interface ControllerListener {
        fun onReady()
        fun onFailed()
    }

    val creative get() = ad.creative
    val downloadFile = File(context.cacheDir, "va_asset_" + Integer.toHexString(asset().url.hashCode()))
    var downloadState = if (downloadFile.exists()) DownloadState.SUCCESS_DOWNLOAD else DownloadState.NOT_DOWNLOAD_YET
        private set
    val isDownloaded get() = downloadState == DownloadState.SUCCESS_DOWNLOAD

    private val listeners = mutableListOf<ControllerListener>()
    private val job = Job()

    init {
        if (downloadState == DownloadState.NOT_DOWNLOAD_YET) download()
    }

    fun asset(): Campaign.Asset = ad.creative.creativeAssets.assets.first()

    fun addListener(listener: ControllerListener) {
        listeners.add(listener)
    }

    /** The view is gone: the download still fills the cache, but no listener is told any more. */
    fun removeListeners() = listeners.clear()

    /** The asset could not be shown: the state turns to error, the file goes and no listener is told any more. */
    fun onLoadFailed() {
        job.cancel()
        downloadState = DownloadState.ERROR_DOWNLOAD
        listeners.clear()
        downloadFile.delete()
    }

    private fun download() {
        CoroutineScope(Dispatchers.IO + job).launch {
            val result = fetchUrlUseCase.fetchUrl(asset().url)
            val saved = result is AsyncResult.Success && result.value?.let { save(it.byteStream()) } == true
            withContext(Dispatchers.Main) {
                downloadState = if (saved) DownloadState.SUCCESS_DOWNLOAD else DownloadState.ERROR_DOWNLOAD
                listeners.toList().forEach { if (saved) it.onReady() else it.onFailed() }
            }
        }
    }

    // Written beside the file first, so that a broken download never stands as the asset.
    private fun save(input: InputStream): Boolean = try {
        val part = File(downloadFile.path + ".part")
        input.use { part.outputStream().use { out -> it.copyTo(out) } }
        part.renameTo(downloadFile)
    } catch (e: IOException) {
        false
    }
}
