package io.voodoo.ads.sdk.service.core

import io.voodoo.ads.sdk.domain.model.AdvertisingInfo
import io.voodoo.ads.sdk.domain.model.SyncResponse

/** What one run of the SDK has learnt: the advertising info and the sync answer, kept once synced. */
class SessionState {
    var advertisingInfo: AdvertisingInfo? = null
    var syncData: SyncResponse? = null

    val isSynced: Boolean
        get() = syncData != null
}
