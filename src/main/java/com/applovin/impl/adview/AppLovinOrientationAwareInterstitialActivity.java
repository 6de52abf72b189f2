/*
 * Reports this interstitial activity's construction and touch input to an analytics layer. The
 * public constructor chains to a private one that logs and starts a start-time measurement, then
 * logs again and stops it. Touch events go to a touch detector before normal dispatch.
 */
package com.applovin.impl.adview;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AppLovinOrientationAwareInterstitialActivity
    extends o
{
    public AppLovinOrientationAwareInterstitialActivity()
    {
        // Chaining first runs the private constructor, so the measurement it may start exists
        // before the stop call below.
        this(StartTimeStats.getInstance());
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/AppLovinOrientationAwareInterstitialActivity;-><init>()V");
        // Ends the start-time measurement begun in the private constructor
        StartTimeStats.getInstance().stopMeasure("Lcom/applovin/impl/adview/AppLovinOrientationAwareInterstitialActivity;-><init>()V");
    }

    private AppLovinOrientationAwareInterstitialActivity(StartTimeStats startTimeStats) {
        super();
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/AppLovinOrientationAwareInterstitialActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.applovin|Lcom/applovin/impl/adview/AppLovinOrientationAwareInterstitialActivity;-><init>()V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DexBridge.isSDKEnabled("com.applovin");
        // The event is reported before dispatch, and the superclass result is returned unchanged.
        DetectTouchUtils.activityOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
