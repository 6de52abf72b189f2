/*
 * Contract for ad data access: requesting a campaign, syncing with short request info and
 * downloading a URL body, each returned as an AsyncResult rather than a direct value.
 */
package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.tracking.api.request.RequestInfo
import io.voodoo.ads.sdk.tracking.api.request.ShortRequestInfo
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.SyncResponse
import okhttp3.ResponseBody

interface AdRepository {
    fun requestAd(requestInfo: RequestInfo): AsyncResult<Campaign>

    fun syncAd(shortRequestInfo: ShortRequestInfo): AsyncResult<SyncResponse>

    fun fetchUrl(url: String): AsyncResult<ResponseBody>
}
