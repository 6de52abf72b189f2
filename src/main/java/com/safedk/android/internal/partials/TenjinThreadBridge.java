/*
 * Routes the Tenjin SDK's thread starts and AsyncTask executions through here. Each one is first
 * reported through ThreadBridge.sendThreadReport under the Tenjin key and then run unchanged,
 * since nothing here blocks the call.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

public class TenjinThreadBridge {

    private static final String TENJIN_PACKAGE = "com.tenjin.android";

    public static void threadStart(Thread targetInstance) {
        Logger.d("TenjinThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/TenjinThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        // The report is sent before start, so it goes out even when start throws
        // IllegalThreadStateException on a thread that was already started.
        ThreadBridge.sendThreadReport(TENJIN_PACKAGE);
        targetInstance.start();
    }

    public static AsyncTask<Object, Object, Object> asyncTaskExecute(AsyncTask targetInstance, Object... params) {
        Logger.d("TenjinThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/TenjinThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport(TENJIN_PACKAGE);
        return targetInstance.execute(params);
    }

}
