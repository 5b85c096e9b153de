// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/** The server refused the credentials (HTTP 401/403), or headers/body could not be built. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
