package io.voodoo.ads.sdk.service.core

import android.content.Context
import io.voodoo.ads.sdk.service.context.getApplicationMetaData
import io.voodoo.ads.sdk.service.interfaces.SdkManager

/** The SDK's keys, read from the app's manifest meta-data, and its session. */
class SdkInstance private constructor(
    override val gameCode: String,
    override val apiKey: String,
    override val bundleId: String
) : SdkManager {
    override val sdkVersion = "1.0.0"
    override val sdkFlavor = "native"
    override val isDebug = false
    override val isTestMode = false
    override val sessionState = SessionState()

    companion object {
        lateinit var instance: SdkInstance
            private set

        /** Fails with a RuntimeException when a key is missing from the meta-data. */
        fun init(context: Context) {
            instance = SdkInstance(
                context.getApplicationMetaData("VoodooAdsPublisherId"),
                context.getApplicationMetaData("VoodooAdsApiKey"),
                context.packageName
            )
        }
    }
}
