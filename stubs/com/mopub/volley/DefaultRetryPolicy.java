// Stand-in for MoPub's volley DefaultRetryPolicy: a request's timeout, retries and backoff.
package com.mopub.volley;

public class DefaultRetryPolicy {
    private final int timeoutMillis;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMillis, int maxRetries, float backoffMultiplier) {
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
