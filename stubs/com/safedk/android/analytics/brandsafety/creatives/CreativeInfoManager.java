// Stand-in for the SafeDK runtime's creative-info collection: each hook hands back what it is given.
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * Each hook hands back the stream, source or response it is given, unchanged, and records nothing;
 * the void hooks have empty bodies.
 */
public class CreativeInfoManager {
    public static FileOutputStream a(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static InputStream a(String sdk, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream a(String sdk, String url, OutputStream stream) {
        return stream;
    }

    public static BufferedSource a(String sdk, String url, BufferedSource source, int requestId) {
        return source;
    }

    public static void a(String sdk, String url) {
    }

    public static void a(String baseUrl, String data, String webView, String sdk) {
    }

    public static void a(String sdk, MediaPlayer player) {
    }

    public static void a(String sdk, FileInputStream stream, FileDescriptor descriptor) {
    }

    public static void onResourceLoaded(String sdk, WebView webView, String url) {
    }

    public static WebResourceResponse onWebViewResponse(String sdk, String url, WebResourceResponse response) {
        return response;
    }
}
