/*
 * Wraps a RollingBCView in a LinearLayout and forwards touches, frame data, frame width and a flip
 * listener to it. Each public constructor and method first logs its signature and asks DexBridge
 * whether the com.mintegral.msdk SDK is enabled. If it is, the work runs in a matching *Internal
 * method between StartTimeStats startMeasure and stopMeasure calls keyed by that signature; if
 * not, the call returns early. Constructors compute the enabled flag in beginInit before the
 * superclass runs and pass it to a private constructor, which builds the child view only when the
 * flag is true. Measuring is gated the same way, so a disabled view measures as zero by zero.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mintegral.msdk.base.utils.DisplayUtils;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.NativeListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

public class MTGNativeRollView extends LinearLayout {
    /**
     * The only child view. It stays null whenever the constructor saw the SDK disabled, because
     * initRollingView is then skipped, and every *Internal method dereferences it without a check.
     */
    private RollingBCView rollingView;
    private Context context;
    /**
     * Holds the listener that was also handed to the rolling view; only setFilpListeningInternal
     * sets it, and only with a non-null value.
     */
    private NativeListener.FilpListener filpListener;
	public MTGNativeRollView(Context context) {
		// beginInit runs as the argument of the chained constructor, so its log and measurement
		// start come before any view construction; the stopMeasure below ends that same
		// measurement once the chain returns.
		this(context, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V",
				"com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V");
	}

	private MTGNativeRollView(Context context, boolean sdkEnabled) {
		// Passing null attributes routes through the public two-argument constructor, so a
		// one-argument construction logs and measures both signatures and builds the rolling view
		// there.
		this(context, null);
	}

	public MTGNativeRollView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
				"com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	private MTGNativeRollView(Context context, AttributeSet attrs, int defStyle, boolean sdkEnabled) {
		super(context, attrs, defStyle);
		// With the SDK disabled the layout stays empty and rollingView remains null.
		if (!sdkEnabled) {
			return;
		}
		initRollingView(context);
	}
	public MTGNativeRollView(Context context, AttributeSet attrs) {
		this(context, attrs, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
				"com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	private MTGNativeRollView(Context context, AttributeSet attrs, boolean sdkEnabled) {
		super(context, attrs);
		if (!sdkEnabled) {
			return;
		}
		initRollingView(context);
	}

	// Both constructors that take attributes build the rolling view, 90% of the screen wide.
	private void initRollingView(Context context) {
		this.context = context;
		rollingView = new RollingBCView(context);
		if(rollingView != null){
			addView(rollingView);
		}
		// For a 1080 px screen this gives 1080 * 0.9 = 972.0, cast to 972 px; the height follows
		// the child's content.
		int width = (int) (DisplayUtils.getScreenWidth(context) * 0.9);
		rollingView.setLayoutParams(new LayoutParams(width,LayoutParams.WRAP_CONTENT));
		// Lets the rolling child draw outside this layout's bounds instead of being clipped.
		setClipChildren(false);
	}

	// Logs the constructor entry and starts the SafeDK measurement before the superclass is constructed
	private static boolean beginInit(String executionLog, String measureKey) {
		Logger.d(executionLog);
		StartTimeStats.getInstance();
		Logger.d(executionLog);
		// The returned flag becomes the sdkEnabled argument of the private constructors.
		return DexBridge.startMeasureIfSDKEnabled(measureKey);
	}
	
	 @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            // Disabled: report zero size so the layout takes no space on screen.
            setMeasuredDimension(0, 0);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

       
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->onTouchEvent(Landroid/view/MotionEvent;)Z");
		boolean isSDKEnabled = DexBridge.isSDKEnabled("com.mintegral.msdk");
		// Disabled: the default LinearLayout handling still runs, but returning false reports the
		// event as not consumed.
		if(!isSDKEnabled){
			super.onTouchEvent(event);
			return false;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->onTouchEvent(Landroid/view/MotionEvent;)Z");
		boolean handled = onTouchEventInternal(event);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->onTouchEvent(Landroid/view/MotionEvent;)Z");
		return handled;
	}

	/**
	 * Hands the event to the rolling view; whether that view consumed it becomes this view's
	 * return value.
	 */
	public boolean onTouchEventInternal(MotionEvent event) {
		return rollingView.dispatchTouchEvent(event);
	}
	
	/**
	 * Frames, context, tag and provider pass unchanged to the rolling view; the call is dropped
	 * entirely when the SDK is disabled.
	 */
	public void setData(List<Frame> frames,Context c,String tag,FrameViewProvider provide) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setData(Ljava/util/List;Landroid/content/Context;Ljava/lang/String;Lcom/mintegral/msdk/nativex/view/MTGNativeRollView$a;)V");
		boolean isSDKEnabled = DexBridge.isSDKEnabled("com.mintegral.msdk");
		if(!isSDKEnabled){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setData(Ljava/util/List;Landroid/content/Context;Ljava/lang/String;Lcom/mintegral/msdk/nativex/view/MTGNativeRollView$a;)V");
		setDataInternal(frames, c, tag, provide);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setData(Ljava/util/List;Landroid/content/Context;Ljava/lang/String;Lcom/mintegral/msdk/nativex/view/MTGNativeRollView$a;)V");
	}

	public void setDataInternal(List<Frame> frames,Context c,String tag,FrameViewProvider provide) {
		rollingView.setData(frames,c,tag,provide);
	}
	public void setFrameWidth(int dip){
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFrameWidth(I)V");
		boolean isSDKEnabled = DexBridge.isSDKEnabled("com.mintegral.msdk");
		if(!isSDKEnabled){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFrameWidth(I)V");
		setFrameWidthInternal(dip);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFrameWidth(I)V");
	}

	public void setFrameWidthInternal(int dip){
		// Converts dp to px, rounding to nearest: 101 dp at density 1.5 gives 151.5 + 0.5 = 152.0,
		// cast to 152 px. This replaces the width set at construction.
		rollingView.setLayoutParams(new LayoutParams((int) (dip * getResources().getDisplayMetrics().density + 0.5f), LayoutParams.WRAP_CONTENT));
	}
	
	public void setFilpListening(NativeListener.FilpListener listener){
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFilpListening(Lcom/mintegral/msdk/out/NativeListener$FilpListener;)V");
		boolean isSDKEnabled = DexBridge.isSDKEnabled("com.mintegral.msdk");
		if(!isSDKEnabled){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFilpListening(Lcom/mintegral/msdk/out/NativeListener$FilpListener;)V");
		setFilpListeningInternal(listener);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFilpListening(Lcom/mintegral/msdk/out/NativeListener$FilpListener;)V");
	}

	public void setFilpListeningInternal(NativeListener.FilpListener listener){
		// A null listener is ignored, so the previously set listener stays on both this view and
		// the rolling view.
		if(listener != null){
			filpListener = listener;
			rollingView.setFilpListening(listener);
		}
	}
	
	/**
	 * Provider type accepted by setData and passed on to the rolling view as is.
	 */
	public interface FrameViewProvider{
		public View getView();
	}
}
