// Stand-in for MoPub's volley Request: a request's method, url, settings and error listener; it is never sent.
package com.mopub.volley;

public abstract class Request<T> {
    public interface Method {
        int POST = 1;
    }

    public enum Priority { LOW, NORMAL }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private DefaultRetryPolicy retryPolicy;
    private boolean shouldRetryServerErrors;
    private Object tag;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setShouldRetryServerErrors(boolean shouldRetryServerErrors) {
        this.shouldRetryServerErrors = shouldRetryServerErrors;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Hands the request's answer to its listener. */
    public abstract void deliverResponse(T response);

    /** Hands a failure to the request's error listener. */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
