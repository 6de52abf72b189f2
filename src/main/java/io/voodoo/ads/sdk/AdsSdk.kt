package io.voodoo.ads.sdk

import android.content.Context
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.service.interfaces.RequestAdCallback
import io.voodoo.ads.sdk.service.request.AdRequester

/** The SDK's public entry. */
object AdsSdk {

    /** Reads the keys from the app's manifest meta-data (fails when one is missing) and wires the SDK. */
    @JvmStatic
    fun initialize(context: Context) {
        SdkInstance.init(context)
        ServiceContainer.init(context)
    }

    /** Requests a campaign; the callback is told on the main thread. */
    @JvmStatic
    fun requestAd(placementFormat: PlacementFormat, zoneId: String?, callback: RequestAdCallback) {
        AdRequester(placementFormat, zoneId, callback).requestAd()
    }
}
