// Stand-in for Mintegral's SDK controller: d() is the single controller, a() the package its resources live in.
package com.mintegral.msdk.base.controller;

import android.app.ActivityThread;

public class a {
    private static final a controller = new a();

    public static a d() {
        return controller;
    }

    /** The package of the running application, where the SDK's drawables are looked up. */
    public String a() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
