/*
 * Maps wire names to log levels. fromWireName returns NONE for null or unknown names.
 */
package io.voodoo.ads.sdk.tracking.api.logging

enum class LogLevel(val id: String, val level: Int) {
	NONE("none", 0),
	ERROR("error", 1),
	WARNING("warning", 2);

	companion object {
		fun fromWireName(wireName: String?): LogLevel =
			LogLevel.values().firstOrNull { it.id == wireName } ?: NONE
	}
}
