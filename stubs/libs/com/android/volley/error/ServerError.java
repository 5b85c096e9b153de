// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/** The server answered with an HTTP error status. */
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
