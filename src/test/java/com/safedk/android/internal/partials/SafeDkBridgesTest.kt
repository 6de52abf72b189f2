/*
 * Tests per-SDK bridge classes that wrap platform calls for files, network, threads, camera
 * intents, sensors and media playback. While an SDK is allowed, each bridge makes the real call.
 * Once the SDK's package appears in safedk.disabled, or in the property for that bridge kind
 * (files, network, camera, accelerometer), the call is refused. A refusal takes the form of a
 * false, empty or null result, a thrown IOException subtype, or a dropped intent or web load,
 * depending on the call. Network bridges also append entries to NetworkBridge's monitored list,
 * and thread bridges count starts per SDK in ThreadBridge. clearSettings removes every property
 * after each test.
 */
package com.safedk.android.internal.partials

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.provider.MediaStore
import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class SafeDkBridgesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The app's private files directory, shared by every file check.
     */
    private val dir: File = context.filesDir

    @After
    fun clearSettings() {
        listOf("safedk.disabled", "safedk.files.disabled", "safedk.network.disabled", "safedk.camera.disabled",
            "safedk.accelerometer.disabled").forEach { System.clearProperty(it) }
    }

    /**
     * Places the SDK after another entry, so the gate has to find it inside a comma-and-space list
     * rather than as the whole value.
     */
    private fun off(property: String, sdk: String) = System.setProperty(property, "some.other.sdk, $sdk")

    /**
     * reified lets the catch test the caught type at run time; any other throwable is rethrown
     * unchanged.
     */
    private inline fun <reified T : Throwable> assertThrows(block: () -> Unit): T {
        try {
            block()
        } catch (e: Throwable) {
            if (e is T) return e
            throw e
        }
        // Reached only when block returns normally; fail throws, and the throw after it only
        // satisfies the return type T.
        fail("expected ${T::class.simpleName}")
        throw AssertionError()
    }

    @Test
    fun filesBridgesDoTheRealCallUntilTheSdkOrItsFilesAreSwitchedOff() {
        val criteo = CriteoFilesBridge.contextOpenFileOutput(context, "criteo.txt", Context.MODE_PRIVATE)
        // Writes 2 bytes from offset 1 of "abc", so the file holds "bc".
        CriteoFilesBridge.fileOutputStreamWrite(criteo, "abc".toByteArray(), 1, 2)
        criteo.close()
        assertEquals("bc", CriteoFilesBridge.contextOpenFileInput(context, "criteo.txt").reader().readText())
        val exo = ExoPlayerFilesBridge.fileCreateTempFile("exo", ".tmp", dir)
        assertEquals(exo.name, ExoPlayerFilesBridge.fileGetName(exo))
        val mm = File(dir, "mm.txt")
        MillennialMediaFilesBridge.fileOutputStreamCtor(mm).use { it.write(7) }
        assertEquals(7, MillennialMediaFilesBridge.fileInputStreamCtor(mm).use { it.read() })
        val mintegral = File(dir, "mintegral.txt")
        assertTrue(MintegralFilesBridge.fileCreateNewFile(mintegral))
        val voodoo = File(dir, "voodoo.txt")
        assertTrue(VoodooAdsFilesBridge.fileCreateNewFile(voodoo))

        // Global switch: fileExists reports false for a file that exists, and opening it throws
        // FileNotFoundException.
        off("safedk.disabled", "com.criteo")
        assertFalse(CriteoFilesBridge.fileExists(File(dir, "criteo.txt")))
        assertThrows<FileNotFoundException> { CriteoFilesBridge.contextOpenFileInput(context, "criteo.txt") }
        // Files-only switch for ExoPlayer: getName returns an empty string and createTempFile
        // throws.
        off("safedk.files.disabled", "com.google.android.exoplayer")
        assertEquals("", ExoPlayerFilesBridge.fileGetName(exo))
        // mm holds the one byte written above, so 0 shows that the length call was refused.
        assertEquals(0L, ExoPlayerFilesBridge.fileLength(mm))
        assertThrows<IOException> { ExoPlayerFilesBridge.fileCreateTempFile("exo", ".tmp", dir) }
        off("safedk.files.disabled", "com.millennialmedia")
        // Listing is refused as an empty array, not null.
        assertArrayEquals(arrayOf<File>(), MillennialMediaFilesBridge.fileListFiles(dir))
        assertThrows<FileNotFoundException> { MillennialMediaFilesBridge.fileOutputStreamCtor(mm) }
        // a stream opened while allowed fails its writes once the gate refuses
        val open = MintegralFilesBridge.fileOutputStreamCtor(mintegral, true)
        off("safedk.disabled", "com.mintegral.msdk")
        assertThrows<IOException> { MintegralFilesBridge.fileOutputStreamWrite(open, byteArrayOf(1)) }
        // The delete is refused, so the file is still there for the final check.
        assertFalse(MintegralFilesBridge.fileDelete(mintegral))
        // The Voodoo Ads bridges gate on the com.vidcoin package.
        off("safedk.disabled", "com.vidcoin")
        assertFalse(VoodooAdsFilesBridge.fileExists(voodoo))
        assertThrows<IOException> { VoodooAdsFilesBridge.fileCreateNewFile(File(dir, "new.txt")) }
        // The refused createNewFile left no file behind, and the earlier refusals left the
        // mintegral and voodoo files in place.
        assertFalse(File(dir, "new.txt").exists())
        assertTrue(mintegral.exists() && voodoo.exists())
    }

    @Test
    fun networkBridgesCallAndMonitorUntilTheSdkOrItsNetworkIsSwitchedOff() {
        // One response for the HttpURLConnection and one for OkHttp; refused calls below must
        // never reach the server, which requestCount checks.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("mm"))
            server.enqueue(MockResponse().setBody("voodoo"))
            val url = server.url("/ad").toString()
            val conn = MillennialMediaNetworkBridge.urlOpenConnection(URL(url)) as HttpURLConnection
            // doOutput lets the connection send the "q" body that the server receives.
            conn.doOutput = true
            MillennialMediaNetworkBridge.urlConnectionGetOutputStream(conn).use { it.write("q".toByteArray()) }
            assertEquals(200, MillennialMediaNetworkBridge.httpUrlConnectionGetResponseCode(conn))
            assertEquals("mm", MillennialMediaNetworkBridge.urlConnectionGetInputStream(conn).reader().readText())
            MillennialMediaNetworkBridge.httpUrlConnectionDisconnect(conn)
            assertEquals("q", server.takeRequest().body.readUtf8())
            val response = VoodooAdsNetworkBridge.okhttp3CallExecute(OkHttpClient().newCall(Request.Builder().url(url).build()))
            assertEquals("voodoo", response.body()!!.string())
            val monitored = NetworkBridge.getMonitoredRequests()
            // Three entries match com.millennialmedia and this URL with c() not below zero, and
            // one matches com.vidcoin from the OkHttp execute.
            assertEquals(3, monitored.count { it.a() == "com.millennialmedia" && it.b() == url && it.c() >= 0 })
            assertEquals(1, monitored.count { it.a() == "com.vidcoin" && it.b() == url })
            val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo!!
            // Robolectric's default active network is connected, and the allowed bridge passes
            // that value through.
            assertTrue(MillennialMediaNetworkBridge.networkInfoIsConnected(info))

            off("safedk.disabled", "com.millennialmedia")
            // The URL bridge's message ends with a period, unlike the OkHttp refusal below.
            val denied = assertThrows<IOException> { MillennialMediaNetworkBridge.urlOpenConnection(URL(url)) }
            assertEquals("Network access denied.", denied.message)
            assertFalse(MillennialMediaNetworkBridge.networkInfoIsConnected(info))
            val webView = WebView(context)
            MillennialMediaNetworkBridge.webviewLoadUrl(webView, url)
            // The load was dropped, so the shadow records no loaded URL.
            assertNull(shadowOf(webView).lastLoadedUrl)
            off("safedk.network.disabled", "com.vidcoin")
            val call = OkHttpClient().newCall(Request.Builder().url(url).build())
            assertEquals("Network access denied", assertThrows<IOException> { VoodooAdsNetworkBridge.okhttp3CallExecute(call) }.message)
            // Name lookup is refused as UnknownHostException, even for localhost.
            assertThrows<UnknownHostException> { VoodooAdsNetworkBridge.getByName("localhost") }
            assertNull(VoodooAdsNetworkBridge.connectivityManagerGetActiveNetworkInfo(context.getSystemService(ConnectivityManager::class.java)))
            VoodooAdsNetworkBridge.webviewLoadUrl(webView, url)
            assertNull(shadowOf(webView).lastLoadedUrl)
            // Only the two allowed calls reached the server, and the refused calls added nothing
            // to the monitored list.
            assertEquals(2, server.requestCount)
            assertEquals(monitored.size, NetworkBridge.getMonitoredRequests().size)
        }
    }

    @Test
    fun threadBridgesReportTheStartForTheSdkAndRunTheWork() {
        val ran = mutableListOf<String>()
        // Each thread appends its name; the list is locked because the threads append
        // concurrently.
        fun thread(name: String) = Thread { synchronized(ran) { ran.add(name) } }
        // Runs the task on the calling thread, so "mm task" is in the list as soon as
        // executorExecute returns.
        val direct = Executor { it.run() }
        val before = listOf("com.aerserv.sdk", "com.criteo", "com.millennialmedia", "com.tenjin.android").map(ThreadBridge::getThreadReports)
        // Tenjin is disabled, yet its thread still runs and is still counted below.
        System.setProperty("safedk.disabled", "com.tenjin.android")
        listOf(thread("aerserv").also(AerServThreadBridge::threadStart), thread("criteo").also(CriteoThreadBridge::threadStart),
            thread("mm").also(MillennialMediaThreadBridge::threadStart), thread("tenjin").also(TenjinThreadBridge::threadStart))
            .forEach { it.join(5000) }
        MillennialMediaThreadBridge.executorExecute(direct) { ran.add("mm task") }
        assertEquals(setOf("aerserv", "criteo", "mm", "tenjin", "mm task"), ran.toSet())
        val after = listOf("com.aerserv.sdk", "com.criteo", "com.millennialmedia", "com.tenjin.android").map(ThreadBridge::getThreadReports)
        // Expected increases per SDK: one start each, and two for Millennial Media, its thread
        // start plus executorExecute.
        assertEquals(before.zip(listOf(1, 1, 2, 1)).map { it.first + it.second }, after)
    }

    @Test
    fun cameraBridgesDropCameraIntentsWhileTheSdksCameraIsOff() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val bridges = mapOf<String, (Intent) -> Unit>(
            "com.criteo" to { CriteoCameraBridge.activityStartActivity(context, it) },
            "com.millennialmedia" to { MillennialMediaCameraBridge.activityStartActivity(context, it) },
            "com.vidcoin" to { VoodooAdsCameraBridge.activityStartActivity(context, it) },
            "com.mopub" to { MoPubCameraBridge.activityStartActivity(context, it) })
        // NEW_TASK allows starting from the application context rather than from an activity.
        fun intent(action: String) = Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        for ((sdk, start) in bridges) {
            start(intent(MediaStore.ACTION_IMAGE_CAPTURE))
            // nextStartedActivity removes the intent it returns, so each check sees only the start
            // just before it.
            assertEquals(sdk, MediaStore.ACTION_IMAGE_CAPTURE, app.nextStartedActivity?.action)
            off("safedk.camera.disabled", sdk)
            start(intent(MediaStore.ACTION_VIDEO_CAPTURE))
            // A video capture intent is dropped while the camera switch names this SDK.
            assertNull(sdk, app.nextStartedActivity)
            start(intent(Intent.ACTION_VIEW))
            // A non-camera intent still starts under the same switch.
            assertEquals(sdk, Intent.ACTION_VIEW, app.nextStartedActivity?.action)
            // Clears the switch so the next SDK begins allowed.
            clearSettings()
        }
    }

    @Test
    fun accelerometerBridgeRefusesAccelerometerListenersWhileOffAndVideoBridgeStartsThePlayer() {
        val manager = context.getSystemService(SensorManager::class.java)!!
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {}
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        val exo = "com.google.android.exoplayer"
        assertTrue(ExoPlayerAccelerometerBridge.sensorManagerRegisterListener(manager, listener, accelerometer, 0))
        // Unregisters so that the refused attempt can be checked with hasListener.
        manager.unregisterListener(listener)
        off("safedk.accelerometer.disabled", exo)
        assertFalse(ExoPlayerAccelerometerBridge.sensorManagerRegisterListener(manager, listener, accelerometer, 0))
        assertFalse(shadowOf(manager).hasListener(listener))
        // The switch covers only accelerometer sensors, so a gyroscope registration under the same
        // setting succeeds.
        assertTrue(ExoPlayerAccelerometerBridge.sensorManagerRegisterListener(manager, listener, gyroscope, 0))

        val source = "http://127.0.0.1/video.mp4"
        // Media info with a 1000 ms duration and no preparation delay lets prepare succeed for
        // this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = MediaPlayer().apply { setDataSource(source); prepare() }
        MillennialMediaVideoBridge.MediaPlayerStart(player)
        assertTrue(player.isPlaying)
    }
}
