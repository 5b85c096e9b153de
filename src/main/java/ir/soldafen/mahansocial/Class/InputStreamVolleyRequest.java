/*
 * Volley request that sends params as form fields and delivers the raw response body bytes to the
 * listener. parseNetworkResponse stores the answer's headers in responseHeaders before the success
 * result is built, so the listener can read them when onResponse runs.
 */
package ir.soldafen.mahansocial.Class;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Sends the given form fields and hands back the answer's raw bytes (a file download).
 */
public class InputStreamVolleyRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> listener;
    private final Map<String, String> params;
    /** The answer's headers, known once it has arrived. */
    public Map<String, String> responseHeaders;

    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);
        // Caching is off, so each request fetches fresh bytes instead of a cached body.
        setShouldCache(false);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map into the body, and a null or empty map gives no form body.
        return params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Assigned during parsing, before delivery, so readers should wait for the listener
        // callback.
        responseHeaders = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
