package io.voodoo.ads.sdk.service.interfaces

import io.voodoo.ads.sdk.service.core.SessionState

/** The SDK's keys, flags and session, as the request builders read them. */
interface SdkManager {
    val gameCode: String
    val apiKey: String
    val bundleId: String
    val sdkVersion: String
    val sdkFlavor: String
    val isDebug: Boolean
    val isTestMode: Boolean
    val sessionState: SessionState
}
