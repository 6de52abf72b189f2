/*
 * Defines a view subclass whose f, init, preLoadData and onMeasure depend on whether DexBridge
 * reports "com.mintegral.msdk" as enabled. When enabled, each logged override starts a
 * StartTimeStats measurement, calls a safedk_ method that simply calls the superclass, and stops
 * the measurement with the same signature string. When disabled, init and preLoadData call the
 * superclass directly without timing. f discards the superclass result, and onMeasure shrinks the
 * view to zero size. Both constructors run a static helper before the superclass constructor so
 * their timing includes it.
 */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.util.AttributeSet;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MintegralPlayableView extends MintegralH5EndCardView {

	/**
	 * The log message is the signature prefixed with "Mintegral|SafeDK: Execution> ", and the
	 * measure key is the same signature prefixed with "com.mintegral.msdk|".
	 */
	public MintegralPlayableView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, startConstructorMeasure(
				"Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
				"com.mintegral.msdk|Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
	}

	public MintegralPlayableView(Context context) {
		this(context, startConstructorMeasure(
				"Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V",
				"com.mintegral.msdk|Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V"));
	}

	/**
	 * The stop key must equal the signature that follows "com.mintegral.msdk|" in the Context-only
	 * constructor's measure key, or the two measurements will not pair up.
	 */
	private MintegralPlayableView(Context context, StartTimeStats instance) {
		super(context);
		instance.stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V");
	}

	/**
	 * The same pairing applies here, this time with the Context and AttributeSet signature.
	 */
	private MintegralPlayableView(Context context, AttributeSet attributeSet, StartTimeStats instance) {
		super(context, attributeSet);
		instance.stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	// Logs the construction and starts its measurement before the superclass constructor runs
	private static StartTimeStats startConstructorMeasure(String logMessage, String measureKey) {
		Logger.d(logMessage);
		StartTimeStats instance = StartTimeStats.getInstance();
		// logMessage is written twice, once before and once after the StartTimeStats instance is
		// fetched.
		Logger.d(logMessage);
		DexBridge.startMeasureIfSDKEnabled(measureKey);
		return instance;
	}

	/**
	 * Timed bodies for init, f and preLoadData; each adds nothing beyond the superclass call. The
	 * matching override reaches it only on the enabled path.
	 */
	public void safedk_MintegralPlayableView_init(Context context) {
		super.init(context);
	}

	protected String safedk_MintegralPlayableView_f() {
		return super.f();
	}

	public void safedk_MintegralPlayableView_preLoadData() {
		super.preLoadData();
	}

	@Override
    protected final String f() {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;->f()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.f();
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/video/module/MintegralPlayableView;->f()Ljava/lang/String;");
		String result = safedk_MintegralPlayableView_f();
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;->f()Ljava/lang/String;");
		return result;
	}

	@Override
	public void init(Context context) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;->init(Landroid/content/Context;)V");
		// Disabled path: the superclass init runs directly, with no timing.
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			super.init(context);
			return;
        }
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/video/module/MintegralPlayableView;->init(Landroid/content/Context;)V");
		safedk_MintegralPlayableView_init(context);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;->init(Landroid/content/Context;)V");
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Disabled path: the view reports a 0 by 0 size and skips superclass measurement. It sets
		// a dimension because onMeasure must call setMeasuredDimension, or Android throws
		// IllegalStateException. This override does no logging or timing.
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			setMeasuredDimension(0, 0);
			return;
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
	public void preLoadData() {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;->preLoadData()V");
		// Disabled path: the superclass preLoadData runs directly, with no timing.
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.preLoadData();
			return;
        }
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/video/module/MintegralPlayableView;->preLoadData()V");
		safedk_MintegralPlayableView_preLoadData();
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;->preLoadData()V");
	}
}
