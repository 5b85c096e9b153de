// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/** Builds a ready request queue. */
public class Volley {
    private static final int WORKER_THREADS = 4;

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(WORKER_THREADS);
    }
}
