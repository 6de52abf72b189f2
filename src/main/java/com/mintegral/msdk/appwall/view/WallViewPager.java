/*
 * A ViewPager whose swiping can be switched off, with each public entry point logged and timed
 * through SafeDK hooks. Public methods log the call and check whether the SDK is enabled. If it
 * is, they start a StartTimeStats measurement, delegate to the matching safedk_ method, which
 * holds the actual behaviour, and stop the measurement. The noScroll flag set through setNoScroll
 * is read by both touch handlers, so while it is true the pager neither intercepts nor consumes
 * touches. With the SDK disabled, the view measures to zero size and the touch handlers return
 * false.
 */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class WallViewPager extends ViewPager {
    /**
     * Written only through setNoScroll and read by both touch paths. It starts false, so touch
     * paging works until it is switched off.
     */
    private boolean noScroll = false;

    private WallViewPager(Context context, AttributeSet attributeSet, StartTimeStats startTimeStats) {
        // logAndMeasure returns the Context unchanged, so the log line and the measurement start
        // can run before the ViewPager constructor. Its enabled result is ignored.
        super(logAndMeasure(context,
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"),
                attributeSet);
        startTimeStats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    private WallViewPager(Context context, StartTimeStats startTimeStats) {
        super(logAndMeasure(context,
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V"));
        startTimeStats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V");
    }

    public void safedk_WallViewPager_setNoScroll_bc37156fb9adfdb3fca4e552a7e85718(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void safedk_WallViewPager_scrollTo_aa282af3b1d6b8eefc9a23b3ad7d0104(int x, int y) {
        super.scrollTo(x, y);
    }

    public boolean safedk_WallViewPager_onTouchEvent_9d6207239f3dad50615da9f9bd9757a0(MotionEvent ev) {
        // While noScroll is set, super.onTouchEvent is skipped and false is returned, so the pager
        // does not drag and the gesture counts as unconsumed here.
        return this.noScroll ? false : super.onTouchEvent(ev);
    }

    public boolean safedk_WallViewPager_onInterceptTouchEvent_017f3907f6b6bdcfbc2936557502a156(MotionEvent ev) {
        // Skipping super while noScroll is set keeps the pager from intercepting drags, so child
        // views still receive the touch events.
        return this.noScroll ? false : super.onInterceptTouchEvent(ev);
    }

    public void safedk_WallViewPager_setCurrentItem_feb25076bc784ce8c51c495092437f79(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void safedk_WallViewPager_setCurrentItem_605a56e8c198b882ed58619bbc7e8ce0(int item) {
        super.setCurrentItem(item);
    }

    public WallViewPager(Context context) {
        // The stats instance is fetched as an argument so that the log line comes before the
        // private constructor, which starts and stops the measurement.
        this(context, logAndGetInstance(
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V"));
    }

    public WallViewPager(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, logAndGetInstance(
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
    }

    // Logs the call and starts measuring it before the superclass constructor runs.
    private static Context logAndMeasure(Context context, String logMessage, String measureKey) {
        Logger.d(logMessage);
        DexBridge.startMeasureIfSDKEnabled(measureKey);
        return context;
    }

    private static StartTimeStats logAndGetInstance(String logMessage) {
        Logger.d(logMessage);
        return StartTimeStats.getInstance();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero measured size takes the pager out of layout while the SDK is disabled.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNoScroll(boolean noScroll) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->setNoScroll(Z)V");
        // When the SDK is disabled the flag is left unchanged, so an earlier setNoScroll(true)
        // stays in force if the SDK is later enabled.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->setNoScroll(Z)V");
        safedk_WallViewPager_setNoScroll_bc37156fb9adfdb3fca4e552a7e85718(noScroll);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->setNoScroll(Z)V");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->onTouchEvent(Landroid/view/MotionEvent;)Z");
        // In the disabled case ViewPager still processes the event and noScroll is not consulted,
        // but false is returned whatever the superclass did with it.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onTouchEvent(ev);
            return false;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->onTouchEvent(Landroid/view/MotionEvent;)Z");
        // The result of the safedk_ method is kept in a local so the measurement can be stopped
        // before the result is returned.
        boolean onTouchEvent = safedk_WallViewPager_onTouchEvent_9d6207239f3dad50615da9f9bd9757a0(ev);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->onTouchEvent(Landroid/view/MotionEvent;)Z");
        return onTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->onInterceptTouchEvent(Landroid/view/MotionEvent;)Z");
        // As in onTouchEvent, the superclass sees the event and noScroll is ignored. Because false
        // is returned, the pager never reports an intercept while the SDK is disabled.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onInterceptTouchEvent(ev);
            return false;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->onInterceptTouchEvent(Landroid/view/MotionEvent;)Z");
        boolean onInterceptTouchEvent = safedk_WallViewPager_onInterceptTouchEvent_017f3907f6b6bdcfbc2936557502a156(ev);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->onInterceptTouchEvent(Landroid/view/MotionEvent;)Z");
        return onInterceptTouchEvent;
    }

    @Override
    public void scrollTo(int x, int y) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->scrollTo(II)V");
        // When the SDK is disabled, scrolling passes straight through to ViewPager, so
        // programmatic scrolls still work, only without timing.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.scrollTo(x, y);
            return;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->scrollTo(II)V");
        safedk_WallViewPager_scrollTo_aa282af3b1d6b8eefc9a23b3ad7d0104(x, y);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->scrollTo(II)V");
    }

    @Override
    public void setCurrentItem(int position, boolean animationEnable) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(IZ)V");
        // When the SDK is disabled, page changes skip only the timing. noScroll does not block
        // them in either case, since it only affects touch handling.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.setCurrentItem(position, animationEnable);
            return;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(IZ)V");
        safedk_WallViewPager_setCurrentItem_feb25076bc784ce8c51c495092437f79(position, animationEnable);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(IZ)V");
    }

    @Override
    public void setCurrentItem(int item) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(I)V");
        // Same pattern as the two-argument form; the smooth-scroll choice is left to ViewPager's
        // single-argument setCurrentItem.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.setCurrentItem(item);
            return;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(I)V");
        safedk_WallViewPager_setCurrentItem_605a56e8c198b882ed58619bbc7e8ce0(item);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(I)V");
    }
}
