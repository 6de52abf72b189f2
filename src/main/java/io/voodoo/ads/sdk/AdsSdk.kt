package io.voodoo.ads.sdk

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.service.interfaces.RequestAdCallback
import io.voodoo.ads.sdk.service.request.AdRequester
import io.voodoo.ads.sdk.ui.AdActivity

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

    /** Shows the campaign in the SDK's activity (a store page in the modal view when asked); events go to the listener. */
    @JvmStatic
    @JvmOverloads
    fun showCampaign(context: Context, campaign: Campaign, listener: AdEventListener, storeModal: Boolean = false) {
        AdActivity.start(context, campaign, listener, storeModal)
    }
}
