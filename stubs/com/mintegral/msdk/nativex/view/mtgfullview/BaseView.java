// Stand-in for Mintegral's full-screen native BaseView: a plain RelativeLayout.
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {
    public BaseView(Context context) {
        super(context);
    }
}
