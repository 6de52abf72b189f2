// Stand-in for the MoPub SDK's CustomSSLSocketFactory: hands on the platform's default TLS socket factory.
package com.mopub.network;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class CustomSSLSocketFactory {
    public static SSLSocketFactory getDefault(int handshakeTimeoutMillis) {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
