// Stand-in for the SafeDK runtime's network gate and monitor: an SDK may use the network unless it or its network is switched off.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkBridge {
    /** The followed stream of each open connection, until it disconnects. */
    public static final Map<HttpURLConnection, f> b = new ConcurrentHashMap<>();
    /** Requests known by the identity hash of their request or response body. */
    public static final Map<Integer, RequestInfo> c = new ConcurrentHashMap<>();
    private static final List<RequestInfo> monitored = new ArrayList<>();

    public static boolean isNetworkEnabled(String sdk) {
        return DexBridge.isSDKEnabled(sdk) && !DexBridge.isListed("safedk.network.disabled", sdk);
    }

    /** Keeps the request with the milliseconds since its start. */
    public static void monitorRequest(String sdk, long startTimeMs, String url) {
        synchronized (monitored) {
            monitored.add(new RequestInfo(sdk, url, System.currentTimeMillis() - startTimeMs));
        }
    }

    public static List<RequestInfo> getMonitoredRequests() {
        synchronized (monitored) {
            return new ArrayList<>(monitored);
        }
    }

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Logger.d("SafeDKNetwork", "load url " + url + " in " + webView);
    }

    public static void logWebviewPageFinished(WebView webView, String url, String sdk) {
        Logger.d("SafeDKNetwork", "page finished " + url + " in " + webView + " for " + sdk);
    }

    public static class RequestInfo {
        private final String sdk;
        private final String url;
        private final long durationMs;

        public RequestInfo(String sdk, String url, long durationMs) {
            this.sdk = sdk;
            this.url = url;
            this.durationMs = durationMs;
        }

        public String a() {
            return sdk;
        }

        public String b() {
            return url;
        }

        public long c() {
            return durationMs;
        }

        @Override
        public String toString() {
            return sdk + " " + url + " " + durationMs + "ms";
        }
    }
}
