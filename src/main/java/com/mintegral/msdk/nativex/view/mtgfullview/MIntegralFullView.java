/*
 * Adds SafeDK gating to BaseView. Construction logs its signature and brackets the superclass
 * constructor with a StartTimeStats measurement, which beginInit starts and the public constructor
 * stops afterwards. Measuring reports zero by zero whenever DexBridge says the com.mintegral.msdk
 * SDK is disabled.
 */
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MIntegralFullView extends BaseView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            // Disabled: the view takes no space; otherwise BaseView measures as usual.
            setMeasuredDimension(0, 0);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public MIntegralFullView(Context context) {
        this(context, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/mtgfullview/MIntegralFullView;-><init>(Landroid/content/Context;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/mtgfullview/MIntegralFullView;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/mtgfullview/MIntegralFullView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * BaseView is constructed whether or not the SDK is enabled.
     */
    private MIntegralFullView(Context context, boolean sdkEnabled) {
        super(context);
    }

    // Logs the constructor entry and starts the SafeDK measurement before the superclass is constructed
    private static boolean beginInit(String executionLog, String measureKey) {
        Logger.d(executionLog);
        StartTimeStats.getInstance();
        Logger.d(executionLog);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }


}
