package io.voodoo.ads.sdk.domain.model

import com.google.gson.annotations.SerializedName

/** The sync answer; logLevel is the wire name of the level of error reports the server takes. */
data class SyncResponse(@SerializedName("log_level") val logLevel: String?)
