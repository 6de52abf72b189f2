// Stand-in for Mintegral's plugin provider: a holds the plugin that the service's lifecycle goes to.
package com.mintegral.msdk.pluginFramework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mintegral.msdk.mtgdownload.c;

public class a {
    public final b a;

    public a(b plugin) {
        this.a = plugin;
    }

    /** The plugin: runs the download client while the service lives. */
    public static class b {
        private final c client;

        public b(c client) {
            this.client = client;
        }

        public void b() {
            client.a();
        }

        public IBinder a() {
            return client;
        }

        public int a(Intent intent) {
            return Service.START_NOT_STICKY;
        }

        public void c() {
            client.b();
        }
    }
}
