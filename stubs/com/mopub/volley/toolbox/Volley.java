// Stand-in for MoPub's volley Volley: makes a (holding-only) request queue.
package com.mopub.volley.toolbox;

import android.content.Context;

import com.mopub.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context, HurlStack stack) {
        return new RequestQueue();
    }
}
