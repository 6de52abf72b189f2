// Stand-in for Mintegral's H5 end-card view: init adds a web view, preLoadData loads the end-card page f() names.
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;

public class MintegralH5EndCardView extends FrameLayout {
    protected WebView webView;

    public MintegralH5EndCardView(Context context) {
        super(context);
    }

    public MintegralH5EndCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void init(Context context) {
        webView = new WebView(context);
        addView(webView);
    }

    /** The end-card page, kept in the app's files. */
    protected String f() {
        return Uri.fromFile(new File(getContext().getFilesDir(), "mintegral/endcard.html")).toString();
    }

    public void preLoadData() {
        webView.loadUrl(f());
    }
}
