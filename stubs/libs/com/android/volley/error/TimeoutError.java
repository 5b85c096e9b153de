// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.error;

/** The server did not answer within the retry policy's timeout. */
public class TimeoutError extends VolleyError {
    public TimeoutError() {
        super("Timed out");
    }
}
