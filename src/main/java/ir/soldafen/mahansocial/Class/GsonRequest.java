package ir.soldafen.mahansocial.Class;

import com.android.volley.Response;

import java.util.Map;

/**
 * Form POST/GET whose JSON answer is parsed with Gson into the given class; the headers come from
 * an override of getHeaders.
 */
public class GsonRequest<T> extends com.android.volley.request.GsonRequest<T> {

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, params, listener, errorListener);
    }
}
