// Stand-in for MoPub's volley JsonObjectRequest: a request with a JSON body, answered with a JSON object.
package com.mopub.volley.toolbox;

import com.mopub.volley.Request;
import com.mopub.volley.Response;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Body is JSON as UTF-8 bytes, null without one; answers reach the listener when set.
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private final JSONObject body;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    public byte[] getBody() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
