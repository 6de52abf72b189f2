// Stand-in for MoPub's Criteo banner view: a web view whose client is CriteoBannerViewClosure, with the accessors it calls.
package com.mopub.mobileads.view;

import android.content.Context;
import android.webkit.WebView;

import com.criteo.Criteo;

/**
 * Web view handing itself to its client; static accessors expose context, listener and a settable
 * creative.
 */
public class CriteoBannerView extends WebView {
    private final Context context;
    private final Criteo.OnCriteoAdListener listener;
    private String displayAdCreative;

    public CriteoBannerView(Context context, Criteo.OnCriteoAdListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setWebViewClient(new CriteoBannerViewClosure(this));
    }

    static String access$000(CriteoBannerView view) {
        return view.displayAdCreative;
    }

    static String access$002(CriteoBannerView view, String creative) {
        return view.displayAdCreative = creative;
    }

    static Context access$100(CriteoBannerView view) {
        return view.context;
    }

    static Criteo.OnCriteoAdListener access$200(CriteoBannerView view) {
        return view.listener;
    }
}
