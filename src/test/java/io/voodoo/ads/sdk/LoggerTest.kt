/*
 * Checks which Logger calls reach the Android log that Robolectric's ShadowLog captures. A call
 * with the flag true writes, while a false flag, a verbose call without it, and a blank message
 * write nothing. An exception with an empty message is logged as a fixed unknown-error text, and
 * one with no message is logged by its class name.
 */
package io.voodoo.ads.sdk

import android.util.Log
import io.voodoo.ads.sdk.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @Test fun logsOnlyWhenEnabledAndNotBlank() {
        Logger.info("t", "shown", true)
        Logger.debug("t", "hidden", false)
        Logger.verbose("t", "hidden")
        Logger.warning("  ", true)
        Logger.error("t", Exception(""), true)
        Logger.error("t", IllegalStateException(), true)
        assertEquals(listOf("${Log.INFO} shown", "${Log.ERROR} An unknown error has occurred", "${Log.ERROR} java.lang.IllegalStateException"),
            ShadowLog.getLogs().filter { it.tag == "t" || it.tag == "io.exampleads.sdk" }.map { "${it.type} ${it.msg}" })
    }
}
