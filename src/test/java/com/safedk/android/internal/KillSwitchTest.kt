/*
 * Tests the SafeDK kill switch, where safedk.disabled lists SDK package prefixes separated by
 * commas. While an SDK is enabled, each instrumented constructor or method call adds one measure
 * to StartTimeStats, keyed by a type descriptor plus signature, and values pass through unchanged.
 * Once an SDK is listed, its exceptions carry a disabled notice instead of their message,
 * getErrorCode returns 0, causes are dropped and no measure is added. The last test reloads a
 * class in a fresh loader so that its static initializer runs again under the new setting.
 */
package com.safedk.android.internal

import com.millennialmedia.MMException
import com.millennialmedia.MMInitializationException
import com.safedk.android.analytics.StartTimeStats
import com.tonyodev.fetch.exception.DownloadInterruptedException
import com.tonyodev.fetch.exception.EnqueueException
import com.tonyodev.fetch.exception.InvalidStatusException
import com.tonyodev.fetch.exception.NotUsableException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KillSwitchTest {
    /**
     * A shared singleton, so the tests compare counts taken before and after a call rather than
     * absolute values.
     */
    private val stats = StartTimeStats.getInstance()

    @After
    fun clearSetting() {
        System.clearProperty("safedk.disabled")
    }

    /**
     * JVM type descriptors such as Lcom/tonyodev/fetch/exception/EnqueueException; which prefix
     * the measure keys.
     */
    private val fetchTypes = listOf("NotUsable", "InvalidStatus", "Enqueue", "DownloadInterrupted")
        .map { "Lcom/tonyodev/fetch/exception/${it}Exception;" }

    /** The four Fetch exceptions, each with its getErrorCode, by type descriptor. */
    private fun fetchExceptions(): Map<String, Pair<RuntimeException, () -> Int>> = fetchTypes.zip(listOf(
        NotUsableException("not usable", 7).let { it to it::getErrorCode },
        InvalidStatusException("invalid status", 7).let { it to it::getErrorCode },
        EnqueueException("enqueue", 7).let { it to it::getErrorCode },
        DownloadInterruptedException("interrupted", 7).let { it to it::getErrorCode })).toMap()

    private fun measures(key: String) = stats.getMeasures(key).size

    @Test
    fun enabledSdkKeepsMessageCodeAndCauseAndMeasuresTheCalls() {
        val init = "-><init>(Ljava/lang/String;I)V"
        // Takes counts for each type's constructor and getErrorCode before fetchExceptions
        // constructs the exceptions.
        val before = fetchTypes.associateWith { measures(it + init) to measures("$it->getErrorCode()I") }
        for ((type, exception) in fetchExceptions()) {
            // Calling getErrorCode returns the code given to the constructor and adds one measure,
            // and the constructor added one of its own.
            assertEquals(7, exception.second())
            assertEquals(before[type]!!.first + 1, measures(type + init))
            assertEquals(before[type]!!.second + 1, measures("$type->getErrorCode()I"))
        }
        assertEquals("not usable", NotUsableException("not usable", 7).message)
        val cause = IllegalStateException()
        val mmKey = "Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"
        val mmBefore = measures(mmKey)
        val mm = MMException("no fill", cause)
        assertEquals("no fill", mm.message)
        assertSame(cause, mm.cause)
        assertEquals(mmBefore + 1, measures(mmKey))
        assertEquals("init failed", MMInitializationException("init failed").message)
    }

    @Test
    fun disabledSdkKeepsOnlyTheDisabledMessageNoCodeAndNoCause() {
        // Both SDKs are listed, so every Fetch and Millennial Media class below takes the disabled
        // path.
        System.setProperty("safedk.disabled", "com.tonyodev.fetch,com.millennialmedia")
        val init = "-><init>(Ljava/lang/String;I)V"
        val before = fetchTypes.associateWith { measures(it + init) }
        for ((type, exception) in fetchExceptions()) {
            assertEquals("SafeDK: SDK com.tonyodev.fetch has been disabled", exception.first.message)
            // The code 7 passed in is replaced by 0, and construction adds no measure.
            assertEquals(0, exception.second())
            assertEquals(before[type], measures(type + init))
        }
        val mm = MMException("no fill", IllegalStateException())
        assertEquals("SafeDK: SDK com.millennialmedia has been disabled", mm.message)
        // The cause passed to the constructor is not kept.
        assertNull(mm.cause)
        assertEquals("SafeDK: SDK com.millennialmedia has been disabled", MMException("no fill").message)
        assertEquals("SafeDK: SDK com.millennialmedia has been disabled", MMInitializationException("init").message)
    }

    /** Loads a fresh copy of CommonSingleton, so that its static initializer runs under the current setting. */
    private fun freshCommonSingleton(): Any? {
        val name = "io.presage.common.base.CommonSingleton"
        // Loads child-first only for this one name: every other class comes from the parent, while
        // CommonSingleton is defined again from the parent's class bytes, so each call gets a new
        // Class.
        val loader = object : ClassLoader(javaClass.classLoader) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> {
                if (className != name) return super.loadClass(className, resolve)
                val bytes = parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
                // findLoadedClass returns the copy this loader has already defined, so a second
                // request for the name does not define it twice.
                return findLoadedClass(name) ?: defineClass(name, bytes, 0, bytes.size)
            }
        }
        // initialize true runs the static initializer now, under the current safedk.disabled
        // value.
        return Class.forName(name, true, loader).getField("instance").get(null)
    }

    @Test
    fun commonSingletonExistsOnlyWhenItsSdkWasEnabledAtClassLoad() {
        // The clinit key gains one measure when CommonSingleton loads with io.presage enabled, and
        // none when it loads disabled.
        val key = "Lio/presage/common/if/AbbayedeTimadeuc;-><clinit>()V"
        val before = measures(key)
        assertNotNull(freshCommonSingleton())
        assertEquals(before + 1, measures(key))
        System.setProperty("safedk.disabled", "io.presage")
        // Disabled at class load, instance stays null and the clinit measure count is unchanged.
        assertNull(freshCommonSingleton())
        assertEquals(before + 1, measures(key))
    }
}
