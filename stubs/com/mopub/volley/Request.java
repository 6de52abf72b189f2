// Stand-in for MoPub's volley Request: a request's url and error listener (its settings are taken and unused); it is never sent.
package com.mopub.volley;

public abstract class Request<T> {
    public interface Method {
        int POST = 1;
    }

    public enum Priority { LOW, NORMAL }

    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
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
    }

    public void setShouldRetryServerErrors(boolean shouldRetryServerErrors) {
    }

    public void setTag(Object tag) {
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
