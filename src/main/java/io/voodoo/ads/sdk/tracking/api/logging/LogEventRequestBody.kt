package io.voodoo.ads.sdk.tracking.api.logging

import com.google.gson.annotations.SerializedName

/**
 * LogEventRequestBody
 *
 * @property level The log event level
 * @property platform The platform associated to the log event
 * @property type The type of the log event
 * @property timestamp The timestamp of the log event
 * @property description A brief description of the log event
 * @property stacktrace The stack trace of the error, if available
 * @property appName The name of the app that sent the log
 * @property appVersion The version of the app
 * @property sourceId The source identifier
 */
data class LogEventRequestBody(
	@SerializedName("level") val level: String,
	@SerializedName("source") val platform: String,
	@SerializedName("type") val type: String,
	@SerializedName("timestamp") val timestamp: Long,
	@SerializedName("description") val description: String?,
	@SerializedName("stacktrace") val stacktrace: String?,
	@SerializedName("app_name") val appName: String,
	@SerializedName("app_version") val appVersion: String,
	@SerializedName("source_id") val sourceId: String,
	@SerializedName("sdk_version") val sdkVersion: String,
	@SerializedName("body") val body: String?,
	@SerializedName("uuid") val uuid: String?,
	@SerializedName("os_version") val osVersion: String,
	@SerializedName("local") val local: String,
	@SerializedName("connectivity") val connectivity: String,
	@SerializedName("device_model") val deviceModel: String,
	@SerializedName("device_orientation") val deviceOrientation: String,
)
