// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/** The raw HTTP answer: status, body bytes and headers. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
        this.notModified = notModified;
    }
}
