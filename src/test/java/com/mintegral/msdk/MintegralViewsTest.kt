/*
 * Robolectric tests of several view classes: images driven by state, a pager that can stop paging,
 * a roll view that passes data and width to its rolling child, and views that forward to their
 * base classes. A last test sets "safedk.disabled" to com.mintegral.msdk before building each view
 * and expects every view to skip its work and measure nothing; @After clears the property.
 * measured gives each view exact specs of 100 by 50, so a working view reports 100 to 50 and a
 * switched-off one reports 0 to 0.
 */
package com.mintegral.msdk

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.mintegral.msdk.appwall.view.StarLevelView
import com.mintegral.msdk.appwall.view.WallViewPager
import com.mintegral.msdk.nativex.view.MTGNativeRollView
import com.mintegral.msdk.nativex.view.RollingBCView
import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralFullView
import com.mintegral.msdk.offerwall.view.SoundImageView
import com.mintegral.msdk.out.Frame
import com.mintegral.msdk.out.NativeListener
import com.mintegral.msdk.video.module.MintegralPlayableView
import io.voodoo.ads.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MintegralViewsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun clearSetting() {
        System.clearProperty("safedk.disabled")
    }

    private fun measured(view: View): Pair<Int, Int> {
        val exactly = View.MeasureSpec.EXACTLY
        view.measure(View.MeasureSpec.makeMeasureSpec(100, exactly), View.MeasureSpec.makeMeasureSpec(50, exactly))
        return view.measuredWidth to view.measuredHeight
    }

    /**
     * Uses the shadow to read the resource id a drawable was created from; null when the view has
     * no drawable.
     */
    private fun drawableId(view: android.widget.ImageView) = view.drawable?.let { shadowOf(it).createdFromResId }

    /**
     * A new down event at (5, 5) for each call.
     */
    private fun down() = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)

    @Test
    fun starAndSoundImagesFollowTheirState() {
        val star = StarLevelView(context)
        star.setState(true)
        assertEquals(R.drawable.mintegral_wall_star_sel, drawableId(star))
        star.setState(false)
        assertEquals(R.drawable.mintegral_wall_star_nor, drawableId(star))
        val sound = SoundImageView(context)
        sound.setSoundStatus(false)
        assertEquals(R.drawable.mintegral_offerwall_reward_sound_close, drawableId(sound))
        assertFalse(sound.status)
        sound.setSoundStatus(true)
        assertEquals(R.drawable.mintegral_offerwall_reward_sound_open, drawableId(sound))
        assertTrue(sound.status)
        assertEquals(100 to 50, measured(star))
    }

    @Test
    fun wallPagerMovesPagesAndStopsTouchPagingWhenNoScroll() {
        // The pager sits in a started activity so that layout gives it a width; idling the main
        // looper runs the layout and any posted work.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = WallViewPager(activity)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        activity.setContentView(pager)
        shadowOf(Looper.getMainLooper()).idle()
        pager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertTrue(pager.scrollX > 0)
        // A jump to the third page without animation scrolls two page widths, for example 960
        // pixels for a 480-pixel pager.
        assertEquals(2 * pager.width, pager.scrollX)
        assertTrue(pager.onTouchEvent(down()))
        // noScroll makes both touch handlers return false, so the pager neither intercepts nor
        // consumes touches.
        pager.setNoScroll(true)
        assertFalse(pager.onTouchEvent(down()))
        assertFalse(pager.onInterceptTouchEvent(down()))
    }

    @Test
    fun rollViewHandsDataWidthAndFlipListenerToItsRollingView() {
        val roll = MTGNativeRollView(context)
        val rolling = roll.getChildAt(0) as RollingBCView
        // The default width is 90 percent of the screen width, truncated, for example 432 for 480
        // pixels.
        assertEquals((context.resources.displayMetrics.widthPixels * 0.9).toInt(), rolling.layoutParams.width)
        roll.setData(listOf(Frame(), Frame()), context, "tag") { View(context) }
        // One child per frame, each built by the lambda passed in.
        assertEquals(2, rolling.childCount)
        roll.setFrameWidth(200)
        assertEquals(200, rolling.layoutParams.width)
        val flips = mutableListOf<Int>()
        roll.setFilpListening(NativeListener.FilpListener { flips += it })
        // An up event counts as a flip, reported to the listener as 1.
        assertTrue(roll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0)))
        assertEquals(listOf(1), flips)
        // The three-argument constructor builds the rolling child as well.
        val styled = MTGNativeRollView(context, null, 0)
        styled.setData(listOf(Frame()), context, "tag") { View(context) }
        assertEquals(1, (styled.getChildAt(0) as RollingBCView).childCount)
    }

    @Test
    fun fullAndPlayableViewsForwardToTheirBases() {
        assertEquals(100 to 50, measured(MIntegralFullView(context)))
        val playable = MintegralPlayableView(context)
        playable.init(context)
        // init adds the web view as the first child; preLoadData then loads a URL ending in the
        // end-card page.
        val web = playable.getChildAt(0) as WebView
        playable.preLoadData()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/mintegral/endcard.html"))
        assertEquals(100 to 50, measured(playable))
    }

    @Test
    fun switchedOffEachViewMeasuresNothingAndSkipsItsWork() {
        System.setProperty("safedk.disabled", "com.mintegral.msdk")
        val star = StarLevelView(context)
        star.setState(true)
        assertNull(star.drawable)
        val sound = SoundImageView(context)
        sound.setSoundStatus(true)
        assertNull(sound.drawable)
        assertFalse(sound.status)
        val roll = MTGNativeRollView(context)
        assertEquals(0, roll.childCount)
        roll.setData(listOf(Frame()), context, "tag") { View(context) }
        val pager = WallViewPager(context)
        pager.setNoScroll(true)
        val playable = MintegralPlayableView(context)
        playable.init(context)
        playable.preLoadData()
        // The switched-off playable view keeps its web view but loads no URL.
        assertEquals("", shadowOf(playable.getChildAt(0) as WebView).lastLoadedUrl)
        for (view in listOf(star, sound, roll, pager, MIntegralFullView(context), playable)) {
            // All six views measure 0 to 0 despite the exact 100 by 50 specs.
            assertEquals(0 to 0, measured(view))
        }
    }
}
