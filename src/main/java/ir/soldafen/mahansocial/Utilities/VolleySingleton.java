/*
 * getInstance creates the single instance on first call and keeps the application context. The
 * queue is created later, on the first getRequestQueue. getInstance locks the class and
 * getRequestQueue locks the instance.
 */
package ir.soldafen.mahansocial.Utilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue of the app, made on first use from the application context.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final Context context;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Only the first caller's context is kept; contexts passed in later calls are ignored.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Not synchronized itself, but it reaches the queue through the synchronized getter.
        getRequestQueue().add(request);
    }
}
