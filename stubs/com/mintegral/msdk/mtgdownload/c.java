// Stand-in for Mintegral's download client: the binder the download service hands out, alive while started.
package com.mintegral.msdk.mtgdownload;

import android.os.Binder;

public class c extends Binder {
    private volatile boolean running;

    public void a() {
        running = true;
    }

    public void b() {
        running = false;
    }

    @Override
    public boolean isBinderAlive() {
        return running;
    }
}
