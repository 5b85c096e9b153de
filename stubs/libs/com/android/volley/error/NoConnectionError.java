// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.error;

/** No connection to the server could be made. */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
