/*
 * Robolectric tests of the banner web view's URL handling. Before each test the creative address
 * is committed to the default shared preferences, and a banner is built whose click callback
 * records ad types. A URL under that address stays in the web view, and any other opens a VIEW
 * intent in a new task and reports a BANNER click. When "safedk.disabled" names com.criteo,
 * nothing leaves the view and no click is reported.
 */
package com.mopub.mobileads.view

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import com.criteo.Criteo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CriteoBannerViewClosureTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val clicks = mutableListOf<Criteo.ADType>()
    private lateinit var banner: CriteoBannerView

    @Before
    fun showCreative() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("criteo_display_ad_creative", "http://127.0.0.1/creative/").commit()
        banner = CriteoBannerView(app) { clicks += it }
    }

    @After
    fun clearSetting() {
        System.clearProperty("safedk.disabled")
    }

    @Test
    fun outsideUrlOpensInNewTaskAndReportsClickInsideStaysInWebView() {
        val client = shadowOf(banner).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(banner, "http://127.0.0.1/creative/next.html"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(client.shouldOverrideUrlLoading(banner, "http://127.0.0.1/landing"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://127.0.0.1/landing"), intent.data)
        // The intent needs FLAG_ACTIVITY_NEW_TASK because it is started from the application
        // context, not from an activity.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf(Criteo.ADType.BANNER), clicks)
    }

    @Test
    fun switchedOffNoUrlLeavesTheWebViewAndNoClickIsReported() {
        System.setProperty("safedk.disabled", "com.criteo")
        assertFalse(shadowOf(banner).webViewClient.shouldOverrideUrlLoading(banner, "http://127.0.0.1/landing"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(emptyList<Criteo.ADType>(), clicks)
    }
}
