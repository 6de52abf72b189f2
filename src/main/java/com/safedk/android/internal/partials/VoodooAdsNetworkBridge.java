/*
 * Wraps network-facing calls (connectivity lookups, socket creation, host resolution, WebView
 * loads, OkHttp executions and response-body reads) in static methods that log the call and, for
 * most of them, ask NetworkBridge.isNetworkEnabled about BROKER_NAME before delegating to the real
 * API. When that check fails, a wrapper returns a neutral value (null, false, or no load at all)
 * or throws the exception type the wrapped API already declares, so callers see an ordinary
 * failure. The OkHttp and body-source wrappers also read per-object entries from NetworkBridge.c,
 * keyed by System.identityHashCode, and never write to it.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class VoodooAdsNetworkBridge {

    /**
     * Key passed to every NetworkBridge call here; changing it changes which gate decides these
     * calls and which entries they are logged under.
     */
    private static final String BROKER_NAME = "com.vidcoin";

    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager connectivityManager)
    {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
      // Stays null when the gate fails, the same value getActiveNetworkInfo gives with no active
      // network, so callers already need a null check.
      NetworkInfo networkInfo = null;

        if (NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        return networkInfo;
    }

    public static boolean networkInfoIsConnected(NetworkInfo networkInfo)
    {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");
      // When the gate fails, networkInfo is never dereferenced, so a null argument only raises
      // NullPointerException when the network is enabled.
      boolean isConnected = false;

        if (NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            isConnected = networkInfo.isConnected();
        }

        return isConnected;
    }

    public static Socket socketFactoryCreateSocket(SocketFactory socketFactory) throws IOException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;)Ljava/net/Socket;");
        // Denial uses IOException, which createSocket itself declares, so existing caller error
        // handling covers it; the other overloads below repeat this gate and differ only in the
        // createSocket overload they call.
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new IOException("Network access denied");
        }
        return socketFactory.createSocket();
    }

    public static Socket socketFactoryCreateSocket(SocketFactory socketFactory, String host, int port) throws IOException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/lang/String;I)Ljava/net/Socket;");
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new IOException("Network access denied");
        }
        return socketFactory.createSocket(host, port);
    }

    public static Socket socketFactoryCreateSocket(SocketFactory socketFactory, InetAddress host, int port) throws IOException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/net/InetAddress;I)Ljava/net/Socket;");
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new IOException("Network access denied");
        }
        return socketFactory.createSocket(host, port);
    }

    public static Socket socketFactoryCreateSocket(SocketFactory socketFactory, InetAddress host, int port,
                                                   InetAddress localHost, int localPort) throws IOException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/net/InetAddress;ILjava/net/InetAddress;I)Ljava/net/Socket;");
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new IOException("Network access denied");
        }
        return socketFactory.createSocket(host, port, localHost, localPort);
    }

    public static Socket socketFactoryCreateSocket(SocketFactory socketFactory, String host, int port,
                                                   InetAddress localHost, int localPort) throws IOException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/lang/String;ILjava/net/InetAddress;I)Ljava/net/Socket;");
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new IOException("Network access denied");
        }
        return socketFactory.createSocket(host, port, localHost, localPort);
    }

    public static InetAddress getByName(String host) throws  UnknownHostException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->getByName(Ljava/lang/String;)Ljava/net/InetAddress;");
        // Denial surfaces as UnknownHostException, the type getByName declares, with no message.
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new UnknownHostException();
        }
        return InetAddress.getByName(host);
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // When gated, the URL is dropped silently: no load, no log entry and no exception.
        if (NetworkBridge.isNetworkEnabled(BROKER_NAME)) {

            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);

            // Logging runs before loadUrl, so the request is recorded even if loadUrl throws.
            NetworkBridge.logWebviewLoadURLRequest(webView, url);
            webView.loadUrl(url);
        }
    }

    public static void webViewOnPageFinished(WebView webView, String url) {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Not gated: the finished page is reported under BROKER_NAME whether or not the network is
        // enabled.
        NetworkBridge.logWebviewPageFinished(webView, url, BROKER_NAME);
    }

    public static Response okhttp3CallExecute(Call call) throws IOException {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->okhttp3CallExecute(Lokhttp3/Call;)Lokhttp3/Response;");
        // The gate runs before the call is touched, so a denied call is never executed.
        if (!NetworkBridge.isNetworkEnabled(BROKER_NAME)) {
            throw new IOException("Network access denied");
        }

        // These defaults survive if reading the request throws; for example, if call.request()
        // fails, monitorRequest later receives a null url.
        int rId = -1;
        String url = null;
        NetworkBridge.RequestInfo requestInfo = null;
        // Any Throwable during the lookup is swallowed so that bookkeeping cannot stop the request
        // from running.
        try {
            Request request = call.request();
            url = request.url().toString();
            // The key is tied to this exact Request object rather than to equals, so a different
            // Request with the same URL normally maps to a different entry.
            rId = System.identityHashCode(request);
            requestInfo = NetworkBridge.c.get(rId);
            if (requestInfo != null) {
                Logger.d("SafeDKNetwork","retrofit|okhttp3 okhttp3.Call execute reqId:" + rId + ", RequestInfo:" + requestInfo);
            }
        } catch (Throwable ignored) {
        }


        // If execute throws, the exception propagates and monitorRequest is skipped, so failed
        // calls are not reported here.
        long requestStartTimeInMs = System.currentTimeMillis();
        Response response = call.execute();
        // Requests with an entry in NetworkBridge.c are not passed to monitorRequest here.
        if (requestInfo == null) {
            NetworkBridge.monitorRequest(BROKER_NAME, requestStartTimeInMs, url);
        }

        return response;
    }

    public static BufferedSource retrofitExceptionCatchingRequestBody_source(ResponseBody responseBody)
    {
        Logger.d("VoodooAdsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/VoodooAdsNetworkBridge;->retrofitExceptionCatchingRequestBody_source(Lokhttp3/ResponseBody;)Lokio/BufferedSource;");
        // The source is read outside the try, so a failure in the lookup or wrapping still returns
        // this unwrapped source; a null responseBody throws here instead of being swallowed.
        BufferedSource bodySource = responseBody.source();
        try {
            // Keyed by the ResponseBody's identity, not the Request's as in okhttp3CallExecute.
            int rId = System.identityHashCode(responseBody);
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.c.get(rId);
            if (requestInfo != null) {
                // If CreativeInfoManager.a throws, the assignment never happens and the original
                // source is returned.
                bodySource = CreativeInfoManager.a(requestInfo.a(), requestInfo.b(), bodySource, rId);
                Logger.d("SafeDKNetwork","retrofit|retrofitExceptionCatchingRequestBody_source found responseBodyId:" + rId + ", RequestInfo:" + requestInfo + ", returning Source: " + bodySource);
            }
        } catch (Throwable ignored) {
        }

        return bodySource;
    }
}
