// Stand-in for Mintegral's MTGImageView: a plain ImageView.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MTGImageView extends ImageView {
    public MTGImageView(Context context) {
        super(context);
    }

    public MTGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
