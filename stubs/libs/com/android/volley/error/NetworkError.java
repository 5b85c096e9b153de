// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/** The transfer broke off. */
public class NetworkError extends VolleyError {
    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
