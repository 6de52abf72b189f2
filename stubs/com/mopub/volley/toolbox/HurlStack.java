// Stand-in for MoPub's volley HurlStack: the connection settings of a queue (the stand-in queue sends nothing).
package com.mopub.volley.toolbox;

import javax.net.ssl.SSLSocketFactory;

public class HurlStack {
    private final Object urlRewriter;
    private final SSLSocketFactory sslSocketFactory;

    public HurlStack(Object urlRewriter, SSLSocketFactory sslSocketFactory) {
        this.urlRewriter = urlRewriter;
        this.sslSocketFactory = sslSocketFactory;
    }
}
