/*
 * Starts a thread for the AerServ SDK after logging it and sending a thread report tagged
 * "com.aerserv.sdk".
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class AerServThreadBridge {
    public static void threadStart(Thread thread) {
        Logger.d("AerServThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AerServThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.aerserv.sdk");
        // The report is sent before the thread starts.
        thread.start();
    }
}
