package io.voodoo.ads.sdk

import android.os.Looper
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Points the app's base-URL meta-data at the local server and starts the SDK through its entry. */
fun startSdk(server: MockWebServer) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        .metaData.putString("VoodooAdsBaseUrl", server.url("/api/").toString())
    AdsSdk.initialize(app)
}

/** Runs the main looper until the value is there (neither null nor false). */
fun <T> await(value: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.takeIf { it != false }?.let { return it }
        Thread.sleep(10)
    }
    fail("timed out")
    throw IllegalStateException()
}
