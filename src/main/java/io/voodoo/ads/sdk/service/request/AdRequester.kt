/*
 * Runs one ad request for a placement in the background and reports the outcome to a callback on
 * the main thread. requestAd launches an IO coroutine that checks connectivity, syncs the session
 * if needed, resolves advertising identifiers and requests a campaign, stopping at the first
 * error. The session state is shared through the SdkManager, so sync data and advertising info
 * stored by one request are reused by later ones.
 */
package io.voodoo.ads.sdk.service.request

import android.content.Context
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.error.SdkNotInitializedException
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.domain.usecase.RequestAdUseCase
import io.voodoo.ads.sdk.domain.usecase.SyncUseCase
import io.voodoo.ads.sdk.logging.Logger
import io.voodoo.ads.sdk.service.builder.RequestInfoBuilder
import io.voodoo.ads.sdk.service.context.isConnected
import io.voodoo.ads.sdk.service.core.AdvertisingIdManager
import io.voodoo.ads.sdk.service.error.ErrorReporter
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.service.interfaces.RequestAdCallback
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdRequester internal constructor(
    private val placementFormat: PlacementFormat,
    private val zoneId: String?,
    private val callback: RequestAdCallback,
    private val context: Context = ServiceContainer.getInstance().context,
    private val advertisingIdManager: AdvertisingIdManager = AdvertisingIdManager.create(),
    private val syncUseCase: SyncUseCase = SyncUseCase(ServiceContainer.getInstance().repository),
    private val requestAdUseCase: RequestAdUseCase = RequestAdUseCase(ServiceContainer.getInstance().repository),
    private val sdkManager: SdkManager = SdkInstance.instance
) {

    private val sessionState = sdkManager.sessionState

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * A successful request with no campaign is reported as VA_NO_ADS rather than as an error.
     */
    private fun handleCampaign(campaign: Campaign?) {
        when {
            campaign != null -> callback.onSuccess(campaign)
            else -> callback.onError(VARequestError.VA_NO_ADS)
        }
        Logger.info("io.voodooads.sdk", "[VoodooAds] Request campaign is completed", sdkManager.isDebug)
    }

    /**
     * Every failure, including being offline or a failed sync, reaches the callback as
     * VA_REQUEST_ERROR; the exception itself goes only to the error reporter.
     */
    private fun handleError(e: Exception) {
        callback.onError(VARequestError.VA_REQUEST_ERROR)
        ErrorReporter.getInstance().propagate(e)
    }

    private fun sync(): AsyncResult<SyncResponse> {
        return when {
            // Once the session is synced no network call is made.
            sessionState.isSynced -> AsyncResult.empty()
            else -> {
                val requestInfo = RequestInfoBuilder.buildShortRequestInfo(context, sdkManager)
                val syncResult = syncUseCase.syncAd(requestInfo)
                if (syncResult is AsyncResult.Success) {
                    // Sync data is stored only for a success with a non-null value; the result is
                    // returned either way so requestAd can stop on an error.
                    syncResult.value?.let { sessionState.syncData = it }
                }
                return syncResult
            }
        }
    }

    private fun requestCampaign(): AsyncResult<Campaign?> {
        // Advertising info is fetched from the manager only when the session has none, then cached
        // there for later requests.
        val advertisingInfo = sessionState.advertisingInfo ?: advertisingIdManager.advertisingInfo.also { sessionState.advertisingInfo = it }
        val requestInfo = RequestInfoBuilder.buildRequestInfo(context, sdkManager, placementFormat, zoneId, advertisingInfo)
        return requestAdUseCase.requestAd(requestInfo)
    }

    fun requestAd() {
        scope.launch {

            val result = when {
                // When offline, neither sync nor the campaign request runs.
                context.isConnected() -> {
                    when (val syncResult = sync()) {
                        is AsyncResult.Error -> AsyncResult.Error(syncResult.exception)
                        else -> requestCampaign()
                    }
                }
                else -> AsyncResult.Error(SdkNotInitializedException())
            }
            // Both handlers run inside this block, so the callback's methods are always called on
            // the main thread.
            withContext(Dispatchers.Main) {
                when (result) {
                    is AsyncResult.Success -> handleCampaign(result.value)
                    is AsyncResult.Error -> handleError(result.exception)
                }
            }
        }
    }
}
