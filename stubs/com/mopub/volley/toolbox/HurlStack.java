// Stand-in for MoPub's volley HurlStack: the connection settings of a queue, unused (the stand-in queue sends nothing).
package com.mopub.volley.toolbox;

import javax.net.ssl.SSLSocketFactory;

public class HurlStack {
    public HurlStack(Object urlRewriter, SSLSocketFactory sslSocketFactory) {
    }
}
