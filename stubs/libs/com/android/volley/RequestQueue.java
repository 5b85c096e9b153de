// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests on a few worker threads over HttpURLConnection and delivers every answer or
 * error on the main looper. Timeouts and 401/403 answers are tried again as the request's
 * RetryPolicy allows; a failed connection is reported as NoConnectionError, an HTTP status of
 * 400 or more as AuthFailureError (401/403) or ServerError, with the answer in networkResponse.
 */
public class RequestQueue {

    private final ExecutorService workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> current = new HashSet<>();

    /**
     * This stub has no start step: the pool takes work as soon as add is called, unlike Volley,
     * whose queue is built from a Cache and a Network and sends nothing until start() is called.
     */
    public RequestQueue(int threadPoolSize) {
        workers = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "volley-worker-" + (++count));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Every request goes straight to a network worker whatever shouldCache says, unlike Volley,
     * which first looks a cacheable request up in its cache.
     */
    public <T> Request<T> add(final Request<T> request) {
        synchronized (current) {
            current.add(request);
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    perform(request);
                } finally {
                    synchronized (current) {
                        current.remove(request);
                    }
                }
            }
        });
        return request;
    }

    /** Cancels every queued or running request whose tag equals the given one. */
    public void cancelAll(Object tag) {
        List<Request<?>> matching = new ArrayList<>();
        synchronized (current) {
            for (Request<?> request : current) {
                // A null tag cancels nothing in this stub, unlike Volley's cancelAll, which throws
                // IllegalArgumentException for a null tag.
                if (tag != null && tag.equals(request.getTag())) {
                    matching.add(request);
                }
            }
        }
        for (Request<?> request : matching) {
            request.cancel();
        }
    }

    private <T> void perform(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        NetworkResponse networkResponse;
        try {
            networkResponse = fetchWithRetries(request);
        } catch (VolleyError error) {
            postError(request, error);
            return;
        }
        if (networkResponse == null) {
            return; // canceled while the body was read
        }
        Response<T> response;
        try {
            response = request.parseNetworkResponse(networkResponse);
        } catch (RuntimeException e) {
            response = Response.error(new ParseError(e));
        }
        if (response == null) {
            response = Response.error(new ParseError(networkResponse));
        }
        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private void postError(final Request<?> request, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverError(error);
                }
            }
        });
    }

    private NetworkResponse fetchWithRetries(Request<?> request) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            int timeout = policy != null ? policy.getCurrentTimeout() : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
            try {
                return fetch(request, timeout);
            } catch (TimeoutError | AuthFailureError error) {
                if (policy == null) {
                    throw error;
                }
                policy.retry(error);
                if (request.isCanceled()) {
                    return null;
                }
            }
        }
    }

    private NetworkResponse fetch(Request<?> request, int timeoutMs) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    connection.setFixedLengthStreamingMode(body.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }

            int status = connection.getResponseCode();
            if (status == -1) {
                throw new NoConnectionError(new IOException("No valid HTTP answer from " + request.getUrl()));
            }
            Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null && field.getValue() != null && !field.getValue().isEmpty()) {
                    responseHeaders.put(field.getKey(), field.getValue().get(field.getValue().size() - 1));
                }
            }
            byte[] data;
            try {
                data = readBody(request, connection, status);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    throw new TimeoutError();
                }
                throw new NetworkError(new NetworkResponse(status, null, responseHeaders, false));
            }
            if (data == null) {
                return null;
            }
            NetworkResponse response = new NetworkResponse(status, data, responseHeaders,
                    status == HttpURLConnection.HTTP_NOT_MODIFIED);
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AuthFailureError(response);
            }
            if (status >= 400) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Reads the whole body, reporting progress; returns null if the request was canceled meanwhile. */
    private byte[] readBody(Request<?> request, HttpURLConnection connection, int status) throws IOException {
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return new byte[0];
        }
        long total = connection.getContentLengthLong();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        long transferred = 0;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                transferred += read;
                request.onProgress(transferred, total);
                if (request.isCanceled()) {
                    return null;
                }
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
