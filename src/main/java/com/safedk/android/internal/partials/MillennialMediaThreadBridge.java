/*
 * Wraps thread start, AsyncTask execution and Executor submission so that each logs the call and
 * sends a thread report for one fixed package string through ThreadBridge before handing off the
 * work. There is no enabled check as in the network wrappers: the real call runs right after the
 * report.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class MillennialMediaThreadBridge {

    public static void threadStart(Thread thread) {
        Logger.d("MillennialMediaThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MillennialMediaThreadBridge;->threadStart(Ljava/lang/Thread;)V");

        ThreadBridge.sendThreadReport("com.millennialmedia");

        thread.start();
    }


    public static AsyncTask<Object, Object, Object> asyncTaskExecute(AsyncTask asyncTask, Object... args) {
        Logger.d("MillennialMediaThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MillennialMediaThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");

        ThreadBridge.sendThreadReport("com.millennialmedia");

        // The varargs array is passed straight to execute, so a task that is already running or
        // finished still throws there, after the report has been sent.
        return asyncTask.execute(args);
    }


    public static void executorExecute(Executor executor, Runnable runnable) {
        Logger.d("MillennialMediaThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MillennialMediaThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");

        ThreadBridge.sendThreadReport("com.millennialmedia");

        executor.execute(runnable);
    }
}
