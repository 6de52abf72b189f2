/*
 * Single logging front over android.util.Log: each public method maps to a numeric level and
 * routes through log, which prints only when logging is enabled and the text is not blank.
 */
package io.voodoo.ads.sdk.logging

import android.util.Log

object Logger {

    /**
     * Default for the enabled argument, read at each call, so passing true or false per call
     * overrides it.
     */
    private var enabled = false

    fun verbose(tag: String, msg: String, enabled: Boolean = Logger.enabled) {
        log(tag, msg, 1, enabled)
    }

    fun error(tag: String, throwable: Throwable, enabled: Boolean = Logger.enabled) {
        log(tag, throwable.message ?: throwable.toString(), 5, enabled)
    }

    /**
     * Unlike the other levels, warning has a fixed tag and no default flag, so callers must pass
     * enabled.
     */
    fun warning(msg: String, enabled: Boolean) {
        log("io.exampleads.sdk", msg, 4, enabled)
    }

    fun debug(tag: String, msg: String, enabled: Boolean = Logger.enabled) {
        log(tag, msg, 2, enabled)
    }

    fun info(tag: String, msg: String, enabled: Boolean = Logger.enabled) {
        log(tag, msg, 3, enabled)
    }

    // level: 1 verbose, 2 debug, 3 info, 4 warning, 5 error
    private fun log(tag: String, msg: String, level: Int, enabled: Boolean) {
        // An empty error text becomes a fixed message so errors still print; a whitespace-only
        // text such as " " is kept and then dropped below.
        val message = if (level == 5 && msg.isEmpty()) "An unknown error has occurred" else msg
        if (message.isNotBlank() && enabled) {
            when (level) {
                1 -> Log.v(tag, message)
                3 -> Log.i(tag, message)
                2 -> Log.d(tag, message)
                4 -> Log.w(tag, message)
                5 -> Log.e(tag, message)
                else -> Log.d(tag, message)
            }
        }
    }
}
