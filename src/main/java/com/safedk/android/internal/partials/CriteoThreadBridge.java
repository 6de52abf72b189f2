/*
 * Wraps Criteo's thread starts and AsyncTask launches. Each method logs, sends a thread report
 * tagged "com.criteo", then makes the original call and returns its result unchanged. Nothing here
 * is gated, so the work always runs.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class CriteoThreadBridge {
    public static void threadStart(Thread thread) {
        Logger.d("CriteoThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/CriteoThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.criteo");
        thread.start();
    }

    public static AsyncTask<Object, Object, Object> asyncTaskExecute(AsyncTask asyncTask, Object... params) {
        Logger.d("CriteoThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/CriteoThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.criteo");
        // AsyncTask.execute returns the task itself, widened here to AsyncTask<Object, Object,
        // Object> through the raw type.
        return asyncTask.execute(params);
    }

    public static AsyncTask<Object, Object, Object> asyncTaskExecuteOnExecutor(AsyncTask asyncTask, Executor executor, Object... params) {
        Logger.d("CriteoThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/CriteoThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.criteo");
        // The caller's executor is passed through, so it chooses whether tasks run serially or in
        // parallel.
        return asyncTask.executeOnExecutor(executor, params);
    }
}
