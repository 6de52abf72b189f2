/*
 * Robolectric tests that the interstitial activity takes a touch through the touch-detection code,
 * which logs under DetectTouchUtils, and that StartTimeStats records one measure of its
 * constructor. With "safedk.disabled" naming com.applovin the activity still starts and takes the
 * touch but records no measure; @After clears the property.
 */
package com.applovin.impl.adview

import android.view.MotionEvent
import android.view.View
import com.safedk.android.analytics.StartTimeStats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLovinOrientationAwareInterstitialActivityTest {
    /**
     * Key of the measures: the JVM signature of the activity's no-argument constructor.
     */
    private val initKey = "Lcom/applovin/impl/adview/AppLovinOrientationAwareInterstitialActivity;-><init>()V"

    @After
    fun clearSetting() {
        System.clearProperty("safedk.disabled")
    }

    /** Starts the activity, touches it and answers the touches that reached its content and the measures added. */
    private fun startAndTouch(): Pair<List<Int>, Int> {
        // StartTimeStats is a singleton that keeps measures across tests, so the result counts
        // only the ones added here.
        val before = StartTimeStats.getInstance().getMeasures(initKey).size
        val activity = Robolectric.buildActivity(AppLovinOrientationAwareInterstitialActivity::class.java).setup().get()
        val touches = mutableListOf<Int>()
        activity.findViewById<View>(android.R.id.content)!!.setOnTouchListener { _, event -> touches += event.action; true }
        // dispatchTouchEvent returns true because the content view's listener consumes the event.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 200f, 0)))
        assertTrue(ShadowLog.getLogsForTag("DetectTouchUtils").isNotEmpty())
        return touches to StartTimeStats.getInstance().getMeasures(initKey).size - before
    }

    @Test
    fun touchGoesThroughTouchDetectionToTheActivity() {
        assertEquals(listOf(MotionEvent.ACTION_DOWN) to 1, startAndTouch())
    }

    @Test
    fun switchedOffItStillStartsAndTakesTouchesUnmeasured() {
        System.setProperty("safedk.disabled", "com.applovin")
        assertEquals(listOf(MotionEvent.ACTION_DOWN) to 0, startAndTouch())
    }
}
