// Stand-in for the SafeDK runtime's thread reports: counts the threads and tasks each SDK starts.
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ThreadBridge {
    private static final ConcurrentMap<String, Integer> reports = new ConcurrentHashMap<>();

    public static void sendThreadReport(String sdk) {
        reports.merge(sdk, 1, Integer::sum);
        Logger.d("SafeDKThread", "thread started by " + sdk);
    }

    public static int getThreadReports(String sdk) {
        return reports.getOrDefault(sdk, 0);
    }
}
