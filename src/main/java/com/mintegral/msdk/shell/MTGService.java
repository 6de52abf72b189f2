/*
 * Runs a service whose lifecycle callbacks are switched on or off by whether DexBridge reports the
 * "com.mintegral.msdk" SDK as enabled, and timed through StartTimeStats. When the SDK is enabled,
 * each callback starts a measurement, calls the matching safedk_ method that does the real work,
 * and stops the measurement under the same signature string. When it is disabled, the callbacks
 * skip that work and stop the service. An empty IBinder or 0 is returned where a value is
 * expected. The constructors chain through a static helper so that timing begins before the
 * superclass constructor runs.
 */
package com.mintegral.msdk.shell;

import android.content.Intent;
import android.os.IBinder;

import com.mintegral.msdk.base.utils.i;
import com.mintegral.msdk.mtgdownload.c;
import com.mintegral.msdk.pluginFramework.PluginService;
import com.mintegral.msdk.pluginFramework.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MTGService extends PluginService {

    /**
     * Java allows no statement before this(...), so the static helper is called as the argument;
     * its measurement then covers the private constructor's implicit super() call.
     */
    public MTGService() {
        this(startConstructorMeasure());
    }

    /**
     * Ends the construction measurement after the superclass constructor has finished. The key is
     * the signature part of the "com.mintegral.msdk|..." key started in startConstructorMeasure.
     */
    private MTGService(StartTimeStats instance) {
        instance.stopMeasure("Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
    }

    // Logs the construction and starts its measurement before the superclass constructor runs
    private static StartTimeStats startConstructorMeasure() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
        // The key is the SDK package and the method signature joined by a pipe. stopMeasure in the
        // private constructor runs whether or not this started anything.
        DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
        return instance;
    }

    /**
     * Timed body of onCreate: the PluginService setup runs first, then a.a.b(). onCreate calls it
     * only on the enabled path.
     */
    public void safedk_MTGService_onCreate() {
        super.onCreate();
        a.a.b();
    }

    @Override
    public final a a(){
        try {

            return new a(new a.b(new c()));
            
        } catch (Exception e) {
            i.c("Download", "Find Provider Error", e);
        }
        return null;
    }

    /**
     * Timed body of onBind; the intent is not passed on, and the binder comes from a.a.a().
     */
    public IBinder safedk_MTGService_onBind(Intent intent) {
        return a.a.a();
    }

    /**
     * Timed body of onStartCommand. Only the intent reaches a.a.a(intent), and its int becomes the
     * start mode; flags and startId are dropped.
     */
    public int safedk_MTGService_onStartCommand(Intent intent, int flags, int startId) {
        return a.a.a(intent);
    }

    /**
     * Timed body of onDestroy; the only call here is a.a.c().
     */
    public void safedk_MTGService_onDestroy() {
        a.a.c();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        // Disabled path: stopSelf asks the system to stop the service, and DexBridge supplies an
        // empty IBinder in place of the one from a.a.a().
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            stopSelf();
            return (IBinder)DexBridge.generateEmptyObject("Landroid/os/IBinder;");
        }

        // Start and stop bracket only the delegate call. The start key carries the SDK package and
        // the stop key only the signature, the same pairing used by every timed method here.
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        IBinder binder = safedk_MTGService_onBind(intent);
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onCreate()V");
        // Disabled path: only the superclass onCreate runs, so a.a.b() is skipped, and then the
        // service stops itself.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onCreate();
            stopSelf();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onCreate()V");
        safedk_MTGService_onCreate();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onCreate()V");
    }

    @Override
    public void onDestroy() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onDestroy()V");
        // Disabled path: only the superclass onDestroy runs; a.a.c() is skipped and there is no
        // stopSelf call here.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onDestroy();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onDestroy()V");
        safedk_MTGService_onDestroy();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onDestroy()V");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onStartCommand(Landroid/content/Intent;II)I");
        // Disabled path: the superclass result is discarded and 0 is returned, which is the value
        // of Service.START_STICKY_COMPATIBILITY.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onStartCommand(intent, flags, startId);
            stopSelf();
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onStartCommand(Landroid/content/Intent;II)I");
        int result = safedk_MTGService_onStartCommand(intent, flags, startId);
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onStartCommand(Landroid/content/Intent;II)I");
        return result;
    }
}
