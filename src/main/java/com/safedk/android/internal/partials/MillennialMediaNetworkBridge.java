/*
 * Static wrappers stand in for direct calls to connectivity, URL connection, socket factory and
 * WebView methods: each logs the call, then asks NetworkBridge.isNetworkEnabled about one fixed
 * package string before doing the real work. When the check fails, the wrappers that return a
 * connection, stream, socket or response code throw IOException. In that case the two connectivity
 * getters return null or false, and the disconnect and WebView wrappers do nothing. The connect,
 * stream and response-code wrappers time the real call and report it through
 * NetworkBridge.monitorRequest. The input-stream and disconnect wrappers share NetworkBridge.b: a
 * stream stored per connection by the first is removed and acted on by the second, and within this
 * class only the disconnect wrapper removes entries.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.g;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;

public class MillennialMediaNetworkBridge {

    /**
     * A closed gate yields null, the same value getActiveNetworkInfo gives when there is no active
     * network, so callers cannot tell the two cases apart.
     */
    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager manager) {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return manager.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * A closed gate returns false without touching networkInfo; when the gate is open, networkInfo
     * must be non-null, and the getter above can return null.
     */
    public static boolean networkInfoIsConnected(NetworkInfo networkInfo) {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");
        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Only builds the connection object; nothing is timed or reported here, since that happens in
     * the connect, stream and response-code wrappers.
     */
    public static URLConnection urlOpenConnection(URL urlObj) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return urlObj.openConnection();
        }
        throw new IOException("Network access denied.");
    }

    public static void urlConnectionConnect(URLConnection conn) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            // The start time is taken before connect so the reported duration covers the connect
            // itself; if connect throws, monitorRequest is skipped and nothing is reported.
            long startTime = System.currentTimeMillis();
            conn.connect();
            NetworkBridge.monitorRequest("com.millennialmedia", startTime, conn.getURL().toString());
        } else {
            throw new IOException("Network access denied.");

        }
    }

    public static InputStream urlConnectionGetInputStream(URLConnection conn) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            // startTime is captured before the headers and body stream are fetched, so the
            // reported duration includes the work getHeaderFields and getInputStream do to
            // complete the request.
            long startTime = System.currentTimeMillis();
            String url = conn.getURL().toString();
            Map<String, List<String>> responseHeaders = conn.getHeaderFields();
            // The caller receives whatever CreativeInfoManager.a returns for the real stream,
            // which need not be the stream the connection produced.
            InputStream result = CreativeInfoManager.a("com.millennialmedia", url,
                    conn.getInputStream(), responseHeaders);
            NetworkBridge.monitorRequest("com.millennialmedia", startTime, url);
            // Only HTTP connections whose returned stream is an f get a map entry; any other
            // pairing is returned untracked, so a later disconnect finds nothing to act on.
            if (conn instanceof HttpURLConnection && result instanceof f) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:" + conn + " and stream: " + result);
                f stream = (f) result;
                HttpURLConnection httpCon = (HttpURLConnection) conn;

                //save the stream instance for later use in disconnect
                NetworkBridge.b.put(httpCon, stream);
                stream.a(httpCon);
            }
            return result;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection conn) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            // Timing starts before the output stream is opened, and monitorRequest runs as soon as
            // it is returned, so the report marks the opening of the upload, not the end of the
            // writing.
            long startTime = System.currentTimeMillis();
            // reads the connection's "connected" field; the value itself is not used
            boolean isConnected = (Boolean) g.a(conn, "connected");
            OutputStream outSource = conn.getOutputStream();
            String url = conn.getURL().toString();
            // The caller writes to the stream returned by CreativeInfoManager.a, not directly to
            // outSource.
            OutputStream outputStream = CreativeInfoManager.a("com.millennialmedia", url, outSource);
            NetworkBridge.monitorRequest("com.millennialmedia", startTime, url);
            return outputStream;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection conn) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            int result;
            long startTime = System.currentTimeMillis();
            // The status code is fetched before the URL is read, so the timed span covers the
            // request round trip; if getResponseCode throws, neither monitorRequest nor
            // CreativeInfoManager.a runs.
            result = conn.getResponseCode();
            String url = conn.getURL().toString();
            NetworkBridge.monitorRequest("com.millennialmedia", startTime, url);
            // Called with only the package string and URL after monitoring; its return value is
            // not used.
            CreativeInfoManager.a("com.millennialmedia", url);
            return result;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    /**
     * Unlike the other wrappers, a closed gate neither throws nor disconnects: conn.disconnect is
     * not called at all.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection conn) {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            try {
                // Removing rather than reading the entry means a second disconnect on the same
                // connection gets null and skips stream.a().
                f stream = NetworkBridge.b.remove(conn);
                if (stream != null) {
                    stream.a();
                }
            } catch (Throwable t) {
                // this is extra logic, under try-catch to make sure
                // we don't affect the actual app logic
            }
            // Kept outside the try so the real disconnect still runs when the stream step throws.
            conn.disconnect();
        }

    }

    /**
     * All five overloads share one shape: log, check the gate, then pass the same arguments to the
     * factory. None of them times the socket or reports it through monitorRequest.
     */
    public static Socket socketFactoryCreateSocket(SocketFactory factory) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;)Ljava/net/Socket;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return factory.createSocket();
        }
        throw new IOException("Network access denied");
    }

    public static Socket socketFactoryCreateSocket(SocketFactory factory, String host, int port) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/lang/String;I)Ljava/net/Socket;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return factory.createSocket(host, port);
        }
        throw new IOException("Network access denied");
    }

    public static Socket socketFactoryCreateSocket(SocketFactory factory, InetAddress host, int port) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/net/InetAddress;I)Ljava/net/Socket;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return factory.createSocket(host, port);
        }
        throw new IOException("Network access denied");
    }

    public static Socket socketFactoryCreateSocket(SocketFactory factory, InetAddress host, int port, InetAddress lHost, int lPort) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/net/InetAddress;ILjava/net/InetAddress;I)Ljava/net/Socket;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return factory.createSocket(host, port, lHost, lPort);
        }
        throw new IOException("Network access denied");
    }

    public static Socket socketFactoryCreateSocket(SocketFactory factory, String host, int port, InetAddress lHost, int lPort) throws IOException {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;Ljava/lang/String;ILjava/net/InetAddress;I)Ljava/net/Socket;");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            return factory.createSocket(host, port, lHost, lPort);
        }
        throw new IOException("Network access denied");
    }

    /**
     * With a closed gate the page is not loaded and the caller gets no error; when the gate is
     * open, the request is logged through logWebviewLoadURLRequest before loadUrl is issued.
     */
    public static void webviewLoadUrl(WebView webview, String url) {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
            NetworkBridge.logWebviewLoadURLRequest(webview, url);
            webview.loadUrl(url);
        }
    }

    /**
     * CreativeInfoManager.a receives baseUrl, the raw data and the WebView's toString before
     * loading. Here the package string is the last argument, unlike in the other a calls, where it
     * comes first.
     */
    public static void webviewLoadDataWithBaseURL(WebView webview, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("MillennialMediaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MillennialMediaNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        if (NetworkBridge.isNetworkEnabled("com.millennialmedia")) {
            CreativeInfoManager.a(baseUrl, data, webview.toString(), "com.millennialmedia");
            webview.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
