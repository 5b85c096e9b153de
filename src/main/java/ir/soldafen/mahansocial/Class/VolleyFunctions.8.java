/*
 * Sends the app's meeting, upload and download requests to the server through a shared Volley
 * queue and reports results with toasts and caller callbacks. Every request carries the session
 * cookie and user agent as headers and the stored security token as a form field, both read from
 * mahanApplicationGlobal.values. Meeting actions post to one endpoint with an action and type
 * pair, check a result-status envelope, and call the caller's callback only when the result is the
 * string "true". Uploads post a multipart body and hand the parsed JSON reply to the caller.
 * Downloads write the returned bytes to a file under a fixed folder and report the file name back.
 * Each public method shows the optional progress bar before queuing and hides it in both the
 * success and the error listener.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddSupplementCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.ChangeMeetingStatusCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToAddSupplement;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToChangeMeetingStatus;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each public method builds, configures and queues its own request and returns at once; the result
 * arrives later on that request's listeners, so nothing here blocks the caller.
 */
public class VolleyFunctions 
{
    /**
     * Last download request built by downloadFileWithVolley or downloadFileAndSaveToDownloads;
     * each call overwrites it just before adding it to the queue, so it only ever refers to the
     * most recent download.
     */
    private InputStreamVolleyRequest request;

    /**
     * Used to show every toast and to reach the VolleySingleton queue, so it must be set before
     * any request method runs, or the first dereference throws.
     */
    private Context context;

    private SharedPreferences values;

    /**
     * Posts a change-status action for one meeting. On a confirmed reply the callback receives
     * position, status and tvStatus exactly as passed here, so the caller can update the matching
     * list row and its label.
     */
    public void changeMeetingStatus(final ProgressBar progressBar,
                                    final String meetingId,
                                    final String status,
                                    final ChangeMeetingStatusCallback changeMeetingStatusCallback,
                                    final int position,
                                    final TextView tvStatus) {

        // The progress bar is optional everywhere in this class; null simply skips every
        // visibility change.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest gsonRequest = null;
        try {
            // The reply is parsed by Gson into ServerResponseToChangeMeetingStatus. The form
            // fields come from getParamsToChangeMeetingStatus, which is evaluated once here when
            // the request is built, so the token is read at that moment.
            gsonRequest = new GsonRequest<ServerResponseToChangeMeetingStatus>(Request.Method.POST,
                    WebConf_v2.MEETING_URL,
                    ServerResponseToChangeMeetingStatus.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToChangeMeetingStatus(meetingId, status),
                    changeMeetingStatusSuccessListener(progressBar, changeMeetingStatusCallback, status, position, tvStatus),
                    changeMeetingStatusErrorListener(progressBar)) {
                // This override supplies the headers Volley sends and reads the cookie when Volley
                // asks for headers, so a cookie saved after construction but before dispatch is
                // still used.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("User-Agent", Statics.USER_AGENT);
                    // An empty string is sent when no cookie has been stored yet.
                    header.put("Cookie",  mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    return header;
                }
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Queues on the singleton queue obtained with the application context; the method returns
        // before any response arrives.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Builds the form body: the stored security token (empty when missing), the fixed action
     * "meeting" and type "change-status", and the meeting id and new status as given.
     */
    public Map<String, String> getParamsToChangeMeetingStatus(final String meetingId, final String status) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "change-status");
        params.put("meetingId", meetingId);
        params.put("status", status);
        return params;
    }

    private Response.Listener<ServerResponseToChangeMeetingStatus> changeMeetingStatusSuccessListener(final ProgressBar progressBar,
                                                                                                      final ChangeMeetingStatusCallback changeMeetingStatusCallback,
                                                                                                      final String status,
                                                                                                      final int position,
                                                                                                      final TextView tvStatus) {
        // The anonymous listener captures the caller's arguments so they can be handed to the
        // callback when the reply arrives on the main thread.
        return new Response.Listener<ServerResponseToChangeMeetingStatus>() {
            @Override
            public void onResponse(ServerResponseToChangeMeetingStatus serverResponse) {
                // Hidden first so the bar goes away whichever branch follows.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                ServerResponseToChangeMeetingStatus serverResponseToChangeMeetingStatus = serverResponse;
                // The checks run left to right and stop at the first true one, so getCode and
                // getMessage are only reached once the status object is known to be non-null. Any
                // failed check shows the server-error toast and skips the callback.
                if (serverResponseToChangeMeetingStatus == null 
                        || serverResponseToChangeMeetingStatus.getResult() == null 
                        || serverResponseToChangeMeetingStatus.getResultStatus() == null
                        || serverResponseToChangeMeetingStatus.getResultStatus().getCode() != 200
                        || !serverResponseToChangeMeetingStatus.getResultStatus().getMessage().equals("OK")) {

                    Toast.makeText(context, "خطای سرور - تغییر وضعیت جلسه انجام نشد.", Toast.LENGTH_SHORT).show();

                } else {
                    String result = serverResponse.getResult();
                    // The result is compared as text: only exactly "true" counts; "false", "True"
                    // or any other value shows the not-done toast instead of calling back.
                    if (result.equals("true")) {
                        changeMeetingStatusCallback.changeMeetingStatus(position, status, tvStatus);
                    } else {
                        Toast.makeText(context, "تغییر وضعیت جلسه انجام نشد.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Any Volley failure, whether network, timeout or HTTP error, ends here with the same
     * server-error toast; the callback is never called.
     */
    private Response.ErrorListener changeMeetingStatusErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
               Toast.makeText(context, "خطای سرور - تغییر وضعیت جلسه انجام نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts an add-supplement action with the given text for a meeting. The callback takes no
     * arguments and runs only when the server confirms with result "true".
     */
    public void addSupplement(final ProgressBar progressBar,
                              final String meetingId,
                              final String suplText,
                              final AddSupplementCallback addSupplementCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        try {
            // Unlike changeMeetingStatus, getHeaders is not overridden here, so the anonymous body
            // adds nothing to GsonRequest.
            GsonRequest gsonRequest = new GsonRequest<ServerResponseToAddSupplement>(Request.Method.POST,
                    WebConf_v2.MEETING_URL,
                    ServerResponseToAddSupplement.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToAddSupplement(meetingId, suplText),
                    addSupplementSuccessListener(progressBar,
                            meetingId, addSupplementCallback),
                    addSupplementErrorListener(progressBar)) {
            };
            // Queuing sits inside the try, so if building the request throws AuthFailureError
            // nothing is queued. This call passes the context itself rather than its application
            // context.
            VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
    }

    /**
     * Same form layout as the change-status body, with type "add-supplement" and the supplement
     * body in the "text" field.
     */
    public Map<String, String> getParamsToAddSupplement(final String meetingId, final String suplText) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "add-supplement");
        params.put("meetingId", meetingId);
        params.put("text", suplText);
        return params;
    }

    /**
     * Applies the same envelope checks as the change-status listener: a valid envelope with result
     * "true" runs addSupplement, and anything else shows a toast.
     */
    private Response.Listener<ServerResponseToAddSupplement> addSupplementSuccessListener(final ProgressBar progressBar,
                                                                                          final String meetingId,
                                                                                          final AddSupplementCallback addSupplementCallback) {
        return new Response.Listener<ServerResponseToAddSupplement>() {
            @Override
            public void onResponse(ServerResponseToAddSupplement serverResponse) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                ServerResponseToAddSupplement supResponse = serverResponse;
                if (supResponse == null 
                        || supResponse.getResult() == null 
                        || supResponse.getResultStatus() == null
                        || supResponse.getResultStatus().getCode() != 200
                        || !supResponse.getResultStatus().getMessage().equals("OK")) {

                    Toast.makeText(context, "خطای سرور - الحاقیه ثبت نشد.", Toast.LENGTH_SHORT).show();

                } else {
                    // Reads the result again from serverResponse, the same object as supResponse,
                    // so the null check above still covers it.
                    if (serverResponse.getResult().equals("true")) {
                        addSupplementCallback.addSupplement();
                    } else {
                        Toast.makeText(context, "الحاقیه ثبت نشد.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Transport and HTTP failures show the same server-error text as an invalid envelope, so the
     * user cannot tell the two cases apart.
     */
    private Response.ErrorListener addSupplementErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                 Toast.makeText(context, "خطای سرور - الحاقیه ثبت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Uploads bytesArray as a multipart part named "file" with file name filenameweb, sending
     * empty typeId and itemId fields; the overload below fills those two fields from its
     * arguments.
     */
    public void uploadAnyFileWithVolley(final byte[] bytesArray, final String filenameweb, final VolleyAttachmentCallback attachmentCallback, final ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The success listener, error listener and the three overridden getters are all supplied
        // here. The multipart request reads getParams, getHeaders and getByteData when it builds
        // the body.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                WebConf_v2.UPLOAD,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        try {
                            String resultResponse = new String(response.data, "UTF-8");
                            // The JSON object is built from response.data decoded with the
                            // platform default charset. If the body is not a JSON object,
                            // JSONException is caught below and onSuccess is never called, so only
                            // the hidden bar shows that the reply came back.
                            JSONObject serverResponse = new JSONObject(new String(response.data));
                            attachmentCallback.onSuccess(serverResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Only these six error kinds show a toast, and the first matching
                        // instanceof branch wins. Any other VolleyError just hides the bar.
                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("type", "privatefile");
                params.put("typeId", "");
                params.put("itemId", "");
                return params;
            }

            // Headers are rebuilt on each call, reading the current cookie from preferences.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                params.put("file", new VolleyMultipartRequest.DataPart(filenameweb, bytesArray));
                return params;
            }
        };

        // With zero retries Volley never posts a failed or timed-out upload a second time. The
        // first argument is the initial timeout in milliseconds and the last is the backoff
        // multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Same upload as the overload above, except the caller's itemId and typeId are sent instead of
     * empty strings. Response and error handling are identical.
     */
    public void uploadAnyFileWithVolley(final byte[] bytesArray,
                                        final String filenameweb,
                                        final String itemId,
                                        final String typeId,
                                        final VolleyAttachmentCallback attachmentCallback,
                                        final ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                WebConf_v2.UPLOAD,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        try {
                            String resultResponse = new String(response.data, "UTF-8");
                            // As in the other overload, a reply that does not parse as a JSON
                            // object is printed and the callback is skipped.
                            JSONObject serverResponse = new JSONObject(new String(response.data));
                            attachmentCallback.onSuccess(serverResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("type", "privatefile");
                params.put("typeId", typeId);
                params.put("itemId", itemId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                params.put("file", new VolleyMultipartRequest.DataPart(filenameweb, bytesArray));
                return params;
            }
        };

        // Retries are disabled here as well, matching the first overload.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Downloads a file by id and type and writes the bytes to <storage_name>/All/<name> under
     * /sdcard. Once the file is written it calls downloadFile(name, "0").
     */
    public void downloadFileWithVolley(final ProgressBar progressBar,
                                       final String type,
                                       final String fileId,
                                       final String name,
                                       final DownloadFileCallback downloadFileCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            // The form params are passed to the constructor rather than through a getParams
            // override; only the headers are overridden.
            request = new InputStreamVolleyRequest(Request.Method.POST,
                    WebConf_v2.DOWNLOAD,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            HashMap<String, String> map = new HashMap<String, String>();
                            // A null body only hides the bar: there is no toast and no callback.
                            if (response != null) {
                                // Save file to storage
                                try {
                                    try {
                                        int length = response.length;
                                        InputStream input = new ByteArrayInputStream(response);
                                        // resolveInside rejects names that lead out of the All
                                        // folder and throws IOException, which the catch below
                                        // turns into the download-failed toast. The folder is not
                                        // created here, so a missing folder also fails at
                                        // FileOutputStream with FileNotFoundException and the same
                                        // toast.
                                        File file = resolveInside(new File("/sdcard/"
                                                + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)
                                                + "/All/"), name);
                                        map.put("resume_path", file.toString());
                                        // FileOutputStream truncates any existing file of the same
                                        // name, so downloading the same name twice overwrites the
                                        // earlier copy.
                                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                                        byte[] buffer = new byte[1024];
                                        int bytesRead;
                                        // Copies in 1024-byte chunks from an in-memory stream over
                                        // the response array. A 2500-byte body takes reads of
                                        // 1024, 1024 and 452 bytes, and then read returns -1.
                                        while ((bytesRead = input.read(buffer)) != -1) {
                                            bufferedOutputStream.write(buffer, 0, bytesRead);
                                        }
                                        // The stream is flushed and closed before the callback, so
                                        // the caller finds the complete file on disk.
                                        bufferedOutputStream.flush();
                                        bufferedOutputStream.close();
                                        input.close();
                                        // Passes "0" here, while downloadFileAndSaveToDownloads
                                        // passes "1", so one callback can tell the two targets
                                        // apart.
                                        downloadFileCallback.downloadFile(name, "0");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "خطای سرور - فایل دانلود نشد.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request shows a generic server toast and hides the bar; the
                    // callback is not told.
                    Toast.makeText(context, "خطای سرور", Toast.LENGTH_SHORT).show();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, getParamsToDownloadfile(fileId, type)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    params.put("User-Agent", Statics.USER_AGENT);
                    return params;
                }
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Adds directly to the underlying RequestQueue instead of going through addToRequestQueue.
        VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * Form body for a download: the stored token plus the caller's type and fileId. Unlike the
     * meeting calls, there is no action field.
     */
    public HashMap<String, String> getParamsToDownloadfile(String fileId, String type) throws AuthFailureError {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("type", type);
        map.put("fileId", fileId);
        return map;
    }

    /**
     * Same flow as downloadFileWithVolley, except the target folder is Download under external
     * storage and the callback flag is "1".
     */
    public void downloadFileAndSaveToDownloads(final ProgressBar progressBar,
                                               final String type,
                                               final String fileId,
                                               final String name,
                                               final DownloadFileCallback downloadFileCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            request = new InputStreamVolleyRequest(Request.Method.POST,
                    WebConf_v2.DOWNLOAD,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            HashMap<String, String> map = new HashMap<String, String>();
                            // As above, a null body ends with only the bar hidden.
                            if (response != null) {
                                // Save file to storage
                                try {
                                    try {
                                        int length = response.length;
                                        InputStream input = new ByteArrayInputStream(response);
                                        // For name "report.pdf" the target is <external
                                        // storage>/Download/report.pdf. resolveInside still
                                        // refuses any name that resolves outside that folder.
                                        File file = resolveInside(new File(Environment.getExternalStorageDirectory() + "/Download")
                                                , name);
                                        map.put("resume_path", file.toString());
                                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                                        byte[] buffer = new byte[1024];
                                        int bytesRead;
                                        while ((bytesRead = input.read(buffer)) != -1) {
                                            bufferedOutputStream.write(buffer, 0, bytesRead);
                                        }
                                        bufferedOutputStream.flush();
                                        bufferedOutputStream.close();
                                        input.close();
                                        // The callback runs only after the file has been fully
                                        // written and closed.
                                        downloadFileCallback.downloadFile(name, "1");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "خطای سرور - فایل دانلود نشد.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same generic failure handling as the other download.
                    Toast.makeText(context, "خطای سرور", Toast.LENGTH_SHORT).show();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, getParamsToDownloadfileAndSaveToDownloads(fileId, type)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    params.put("User-Agent", Statics.USER_AGENT);
                    return params;
                }
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Queued the same way as downloadFileWithVolley.
        VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * Same fields as getParamsToDownloadfile. The two builders are separate, so a change to one
     * must be repeated in the other to keep both downloads sending the same body.
     */
    public HashMap<String, String> getParamsToDownloadfileAndSaveToDownloads(String fileId, String type) throws AuthFailureError {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("type", type);
        map.put("fileId", fileId);
        return map;
    }

    /**
     * Joins name onto dir and accepts the result only if its canonical path stays inside dir.
     * "../" segments, and symbolic links that resolve out of the folder, are refused with
     * IOException.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // The trailing separator stops a sibling folder with the same prefix from passing: for dir
        // /a/All, the name "../AllX/f" resolves to /a/AllX/f, which does not start with "/a/All/".
        // An empty name resolves to dir itself, which lacks the separator, so it is rejected too.
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

}
