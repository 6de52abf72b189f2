// Stand-in for MoPub's volley DefaultRetryPolicy: taken by a request and unused, since the stand-in queue sends nothing.
package com.mopub.volley;

public class DefaultRetryPolicy {
    public DefaultRetryPolicy(int timeoutMillis, int maxRetries, float backoffMultiplier) {
    }
}
