// Stand-in for MoPub's volley RequestQueue: only holds what is added, in order; it sends nothing.
package com.mopub.volley;

import java.util.ArrayList;
import java.util.List;

public class RequestQueue {
    private final List<Request<?>> held = new ArrayList<>();

    public synchronized <T> Request<T> add(Request<T> request) {
        held.add(request);
        return request;
    }

    /** The requests added so far, oldest first. */
    public synchronized List<Request<?>> getHeldRequests() {
        return new ArrayList<>(held);
    }
}
