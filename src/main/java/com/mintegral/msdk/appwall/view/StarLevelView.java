/*
 * A star icon view whose image switches between a selected and a normal drawable, with
 * construction and state changes logged and timed through SafeDK hooks. Public constructors fetch
 * the shared StartTimeStats, and private ones start a measurement while passing the Context to the
 * superclass, then stop it afterwards. setState runs the safedk_ method only when the SDK is
 * enabled and times that call. When the SDK is disabled, onMeasure collapses the view to zero
 * size.
 */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.widget.MTGImageView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class StarLevelView extends MTGImageView {
    private StarLevelView(Context context, StartTimeStats startTimeStats) {
        // logAndMeasure returns the same Context, so logging and timing can run inside the super
        // argument before the view is built. Its enabled result is ignored, so construction goes
        // ahead whether or not the SDK is enabled.
        super(logAndMeasure(context,
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V"));
        startTimeStats.stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V");
    }

    private StarLevelView(Context context, AttributeSet attributeSet, StartTimeStats startTimeStats) {
        super(logAndMeasure(context,
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"),
                attributeSet);
        startTimeStats.stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    private StarLevelView(Context context, AttributeSet attributeSet, int defStyle, StartTimeStats startTimeStats) {
        super(logAndMeasure(context,
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"),
                attributeSet, defStyle);
        startTimeStats.stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    public void safedk_StarLevelView_setState_a20cdf527331e0b56f397c9ea76848eb(boolean isSet) {
        if (isSet) {
            // The drawable id is resolved by name at run time, with a.d().a() passed as the
            // package to search. getIdentifier gives 0 if no drawable of that name is found there.
            setImageResource(getResources().getIdentifier("mintegral_wall_star_sel", "drawable", a.d().a()));
        } else {
            setImageResource(getResources().getIdentifier("mintegral_wall_star_nor", "drawable", a.d().a()));
        }
    }

    public StarLevelView(Context context) {
        // Fetching the stats instance as an argument lets the log line run before the private
        // constructor starts measuring.
        this(context, logAndGetInstance(
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V"));
    }

    public StarLevelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, logAndGetInstance(
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
    }

    public StarLevelView(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, logAndGetInstance(
                "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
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

    public void setState(boolean isSet) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;->setState(Z)V");
        // With the SDK disabled the call returns without timing anything or changing the image, so
        // the star keeps whatever drawable it had before.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/StarLevelView;->setState(Z)V");
        safedk_StarLevelView_setState_a20cdf527331e0b56f397c9ea76848eb(isSet);
        startTimeStatsInstance.stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;->setState(Z)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero measured size keeps the view from taking layout space while the SDK is disabled;
        // otherwise the superclass measures as usual.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
