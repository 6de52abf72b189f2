package io.voodoo.ads.sdk.tracking.api

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import okhttp3.ResponseBody

/**
 * Remote API calls of the SDK, each returning an [AsyncResult].
 *
 */
interface RemoteApiService {

  /**
   * Call to send a log event
   *
   * @param logEventRequestBody the log event to send
   */
  fun sendLogEvent(logEventRequestBody: LogEventRequestBody): AsyncResult<Unit>

  /**
   * Call to fetch the information about the ad
   *
   * @param requestInfo [RequestInfo] holding the parameters for the API call
   */
  fun fetchAdParameters(requestInfo: RequestInfo): AsyncResult<Campaign>

  /** Call to fetch the sync parameters */
  fun fetchSyncParameters(shortRequestInfo: ShortRequestInfo): AsyncResult<SyncResponse>

  /**
   * Call fire a tracker
   *
   * @param pendingTracker [PendingTracker] to fire
   */
  fun sendTracker(pendingTracker: PendingTracker): AsyncResult<Unit>

  /**
   * Call to download the file located at the provided URL
   *
   * @param url [String] representation of the URL to download
   */
  fun downloadUrl(url: String): AsyncResult<ResponseBody>
}
