/*
 * Image view that shows a sound-on or sound-off drawable and remembers which one as a boolean
 * status. The status starts as true, though this class picks no image until setSoundStatus runs.
 * The public getter and setter log their signature and return early when DexBridge reports the
 * com.mintegral.msdk SDK disabled. Otherwise they run the matching *Internal method between
 * StartTimeStats start and stop calls. Constructors bracket the ImageView constructor with a
 * measurement begun in beginInit, and measuring reports zero by zero while the SDK is disabled.
 */
package com.mintegral.msdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mintegral.msdk.base.utils.ResourceUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SoundImageView extends ImageView {
    
    /**
     * True means sound on; the initial true is what getStatus reports before any setSoundStatus
     * call.
     */
    private boolean status = true;
    
    public SoundImageView(Context context) {
        this(context, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V");
    }
    /**
     * Each private constructor builds the ImageView whether or not the SDK is enabled.
     */
    private SoundImageView(Context context, boolean sdkEnabled) {
        super(context);
    }
    public SoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }
    private SoundImageView(Context context, AttributeSet attrs, boolean sdkEnabled) {
        super(context, attrs);
    }
    public SoundImageView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, beginInit("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
                "com.mintegral.msdk|Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }
    private SoundImageView(Context context, AttributeSet attrs, int defStyle, boolean sdkEnabled) {
        super(context, attrs, defStyle);
    }

    // Logs the constructor entry and starts the SafeDK measurement before the superclass is constructed
    private static boolean beginInit(String executionLog, String measureKey) {
        Logger.d(executionLog);
        StartTimeStats.getInstance();
        Logger.d(executionLog);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
                // Disabled: the icon takes no space.
                setMeasuredDimension(0, 0);

            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
    }


    public boolean getStatus() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;->getStatus()Z");
        boolean isSDKEnabled = DexBridge.isSDKEnabled("com.mintegral.msdk");
        // Disabled: reports false whatever the stored status is.
        if(!isSDKEnabled){
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/offerwall/view/SoundImageView;->getStatus()Z");
        boolean result = getStatusInternal();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;->getStatus()Z");
        return result;
    }

    public boolean getStatusInternal() {
        return status;
    }
    
    public void setSoundStatus(boolean status){
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;->setSoundStatus(Z)V");
        boolean isSDKEnabled = DexBridge.isSDKEnabled("com.mintegral.msdk");
        // Disabled: neither the status nor the image changes.
        if(!isSDKEnabled){
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/offerwall/view/SoundImageView;->setSoundStatus(Z)V");
        setSoundStatusInternal(status);
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;->setSoundStatus(Z)V");
    }

    public void setSoundStatusInternal(boolean status){
        // The field is set before the drawable is chosen, so getStatus matches the icon once this
        // returns.
        this.status = status;
        if(this.status){
            // Drawables are looked up by name at run time through ResourceUtils; the open drawable
            // is shown for true, the close one for false.
            this.setImageResource(ResourceUtils.getResourceId(this.getContext(), "mintegral_offerwall_reward_sound_open", "drawable"));
        }else{
            this.setImageResource(ResourceUtils.getResourceId(this.getContext(), "mintegral_offerwall_reward_sound_close", "drawable"));
        }
    }

    
}
