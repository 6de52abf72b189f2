/*
 * Implements AdRepository over the remote API service: each method forwards its argument to
 * exactly one service call and returns that AsyncResult as is, with no caching or mapping.
 */
package io.voodoo.ads.sdk.remote

import io.voodoo.ads.sdk.tracking.api.RemoteApiService
import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.SyncResponse
import io.voodoo.ads.sdk.domain.repository.AdRepository
import okhttp3.ResponseBody

class RemoteAdRepository(private val remoteApiService: RemoteApiService) : AdRepository {

    override fun requestAd(requestInfo: RequestInfo): AsyncResult<Campaign> {
        return remoteApiService.fetchAdParameters(requestInfo)
    }

    override fun syncAd(shortRequestInfo: ShortRequestInfo): AsyncResult<SyncResponse> {
        return remoteApiService.fetchSyncParameters(shortRequestInfo)
    }

    /**
     * The raw OkHttp ResponseBody is passed through unread, so reading and closing it is left to
     * the caller.
     */
    override fun fetchUrl(url: String): AsyncResult<ResponseBody> {
        return remoteApiService.downloadUrl(url)
    }
}
