// Stand-in for Mintegral's RollingBCView: shows one frame's view at a time, a touch flips to the next frame.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;

public class RollingBCView extends FrameLayout {
    private NativeListener.FilpListener filpListener;
    private int current;

    public RollingBCView(Context context) {
        super(context);
    }

    public void setData(List<Frame> frames, Context context, String tag, MTGNativeRollView.FrameViewProvider provider) {
        removeAllViews();
        current = 0;
        for (int index = 0; index < frames.size(); index++) {
            View view = provider.getView();
            view.setVisibility(index == 0 ? VISIBLE : GONE);
            addView(view);
        }
    }

    public void setFilpListening(NativeListener.FilpListener listener) {
        filpListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getChildCount() > 1) {
            getChildAt(current).setVisibility(GONE);
            current = (current + 1) % getChildCount();
            getChildAt(current).setVisibility(VISIBLE);
            if (filpListener != null) {
                filpListener.filpEvent(current);
            }
        }
        return true;
    }
}
