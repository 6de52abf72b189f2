package io.voodoo.ads.sdk.tracking.api

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.tracking.api.call.AdParametersCall
import io.voodoo.ads.sdk.tracking.api.call.DownloadCall
import io.voodoo.ads.sdk.tracking.api.call.LogEventCall
import io.voodoo.ads.sdk.tracking.api.call.SyncParametersCall
import io.voodoo.ads.sdk.tracking.api.call.TrackerCall
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

/**
 * Implementation of the [RemoteApiService] performing the calls over HTTP.
 *
 * @param apiHttpClient a valid instance of [OkHttpClient] configured to use in API calls
 * @param downloadHttpClient a valid instance of [OkHttpClient] configured to use in download calls
 * @constructor initialize the http api service
 */
class HttpApiService(
  private val apiHttpClient: OkHttpClient,
  private val downloadHttpClient: OkHttpClient,
) : RemoteApiService {

  /**
   * Each method builds a new call object for one request, and only the injected client is shared
   * between calls.
   */
  override fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit> =
    LogEventCall(logEventRequestBody, apiHttpClient).execute()

  override fun fetchAdParameters(requestInfo: RequestInfo): AsyncResult<Campaign> =
    AdParametersCall(requestInfo, apiHttpClient).execute()

  override fun fetchSyncParameters(shortRequestInfo: ShortRequestInfo): AsyncResult<SyncResponse> =
    SyncParametersCall(shortRequestInfo, apiHttpClient).execute()

  /**
   * Trackers are sent with apiHttpClient, not the download client.
   */
  override fun sendTracker(pendingTracker: PendingTracker): AsyncResult<Unit> =
    TrackerCall(pendingTracker, apiHttpClient).execute()

  /**
   * Downloads use their own client, so its configuration can differ from the one used for API
   * calls.
   */
  override fun downloadUrl(url: String): AsyncResult<ResponseBody> =
    DownloadCall(url, downloadHttpClient).execute()
}
