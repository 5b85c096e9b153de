// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/** The answer arrived but could not be turned into the expected result. */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }
}
