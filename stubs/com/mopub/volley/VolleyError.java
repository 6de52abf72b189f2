// Stand-in for MoPub's volley VolleyError: a failed request.
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
