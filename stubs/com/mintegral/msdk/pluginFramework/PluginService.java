// Stand-in for Mintegral's plugin framework service: on create it takes the plugin provider from a().
package com.mintegral.msdk.pluginFramework;

import android.app.Service;

public abstract class PluginService extends Service {
    protected a a;

    public abstract a a();

    @Override
    public void onCreate() {
        super.onCreate();
        a = a();
    }
}
