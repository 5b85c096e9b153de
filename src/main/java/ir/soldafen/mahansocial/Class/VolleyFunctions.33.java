/*
 * Sends chat-room and private-file requests to the backend's method endpoints and hands the
 * results to caller callbacks. Each public action follows the same path: it shows an optional
 * progress bar, builds a POST request carrying the stored chat token and cookie, and queues it on
 * VolleySingleton. Its listeners then hide the progress bar, check the server's result code and
 * call the callback. A 401 code hands MainActivityWithFragment.refreshTokenAndGoOn a Runnable that
 * repeats the whole call with the same arguments. The instance's context supports toasts and the
 * request queue, and downloads write the returned bytes under a fixed storage folder.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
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
import com.google.gson.Gson;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.EditChatRoomInfoCallback;
import ir.soldafen.mahansocial.Chat.Callback.IsRoomAdminCallback;
import ir.soldafen.mahansocial.Chat.Callback.LeaveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.MakeRoomFavoritCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToIsRoomAdmin;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToMakeRoomArchieve;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToMakeRoomFavorite;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV3;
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
 * Stateless apart from its fields: every action re-reads the token and cookie from
 * mahanApplicationGlobal.values, so requests sent after a token refresh carry the new token.
 */
public class VolleyFunctions {
    /**
     * Used for every toast and to reach the application context for VolleySingleton, so it must be
     * non-null before any action is called.
     */
    private Context context;
    /**
     * Used only by the favorite flow, which marks the room as favorite in the local database after
     * the server accepts it.
     */
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Shared by all listeners to turn raw JSON into ServerResponseV3.
     */
    private Gson gson = new Gson();
    private SharedPreferences values;

    /**
     * roomImage may be null for a text-only edit. In that case no image part is sent, and title,
     * description and roomId always go as form fields.
     */
    public void editChatRoomInfo(String roomId, String title, String description, byte[] roomImage, String roomImageName
            , final ProgressBar progressBar, final EditChatRoomInfoCallback editChatRoomInfoCallback, RefreshTokenCallback refreshTokenCallback) {

        // Shown before queuing. Every response and error path below hides it again, so each
        // request leaves the bar hidden once Volley answers.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        // A multipart POST is used because an image may ride along with the text fields. The
        // method name appears both in the URL path and in the "method" form field.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.editRoom",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // Any failure while parsing, including a body that is not a JSON object,
                        // is only logged. The callback is then never called, but the progress bar
                        // has already been hidden.
                        try {
                            if (progressBar != null) progressBar.setVisibility(View.GONE);
                            String resultResponse = new String(response.data, "UTF-8");

                            // The body is parsed by JSONObject first and then re-serialised for
                            // Gson. A non-object body therefore throws here and reaches the catch
                            // instead of producing a half-filled ServerResponseV3.
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            ServerResponseV3 serverResponseV3 = gson.fromJson(jsonObject.toString(), ServerResponseV3.class);

                            // A missing result status gets a toast. A present status with a code
                            // other than 200 or 401 falls through both branches and ends silently.
                            if (serverResponseV3.getResultStatus() != null) {
                                // Only code 200 reaches the callback, with the full parsed
                                // response so the caller can read any updated room data from it.
                                if (serverResponseV3.getResultStatus().getCode() == 200) {
                                    editChatRoomInfoCallback.editRoomInfo(serverResponseV3);
                                } else if (serverResponseV3.getResultStatus().getCode() == 401) {
                                    // The retry repeats editChatRoomInfo with the same arguments.
                                    // Because getParams reads chatToken when the request body is
                                    // built, the repeated call picks up whatever token is stored
                                    // by then.
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {

                                            editChatRoomInfo(roomId, title, description, roomImage, roomImageName, progressBar, editChatRoomInfoCallback, refreshTokenCallback);
                                        }
                                    };

                                    // The retry is not bounded here: if the repeated call gets 401
                                    // again, another refresh-and-repeat is started.
                                    MainActivityWithFragment.refreshTokenAndGoOn(r);
                                }
                            } else {
                                // Shown when the body parsed but has no result status.
                                Toast.makeText(context, "خطای سرور!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Every error type shows the same toast, so the branches below differ only
                        // in which VolleyError subclass matched. The callback is not called on
                        // network errors.
                        if (progressBar != null) progressBar.setVisibility(View.GONE);

                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            // Volley calls this when building the form body, not when the request object is
            // constructed, so the token value is the one stored at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("method","prochat.editRoom");
                // An empty string is sent if no chat token has been stored.
                params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
                params.put("title", title);
                params.put("description", description);
                params.put("roomId", roomId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Session cookie and fixed user agent go on every request; an empty cookie is sent
                // when none is stored.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            // Supplies the file part of the multipart body. An empty map means the request carries
            // only the text fields.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<String, DataPart>();
                // roomImageName becomes the part's file name; it is only used when an image is
                // present.
                if (roomImage != null)
                    params.put("image", new DataPart(roomImageName, roomImage));

                return params;
            }
        };

        // Initial timeout 0 ms, zero retries and the default backoff multiplier, so a failed edit
        // goes straight to the error listener instead of being resent.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the application-wide queue, so the request outlives the caller's screen and
        // the listeners may fire after it has closed.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(multipartRequest);

    }

    /**
     * Unlike the other actions, this one shows no progress bar and no error toast. The caller only
     * hears back through the callback on a 200 answer with output.
     */
    public void isRoomAdmin(final String roomId, final String userId, final IsRoomAdminCallback isRoomAdminCallback, RefreshTokenCallback refreshTokenCallback) {
        // Stays null if construction throws AuthFailureError, and the null is still passed to
        // addToRequestQueue below.
        com.android.volley.request.GsonRequest<ServerResponseToIsRoomAdmin> myReq = null;
        try {
            // Headers and form parameters are computed once, here, so a repeat after 401 builds a
            // fresh request to pick up the new token.
            myReq = new com.android.volley.request.GsonRequest<ServerResponseToIsRoomAdmin>(Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.isRoomAdmin",
                    ServerResponseToIsRoomAdmin.class, sendUserAgentInHeader(), getParamsToIsRoomAdmin(roomId, userId),

                    isRoomAdminSuccessListener(roomId, userId, isRoomAdminCallback, refreshTokenCallback),
                    isRoomAdminErrorListener()) {
            };
        } catch (AuthFailureError authFailureError) {
            // Only AuthFailureError from building headers or params is caught; the request is
            // still queued afterwards.
            authFailureError.printStackTrace();
        }
        // Adding request to volley request queue
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(myReq);
    }

    /**
     * Public so the same parameter set can be reused. The token defaults to an empty string when
     * none is stored.
     */
    public Map<String, String> getParamsToIsRoomAdmin(final String roomId, final String userId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("method","prochat.isRoomAdmin");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        params.put("userId", userId);
        return params;
    }

    /**
     * The returned listener captures every argument so the 401 branch can repeat isRoomAdmin
     * exactly as first called.
     */
    private Response.Listener<ServerResponseToIsRoomAdmin> isRoomAdminSuccessListener(final String roomId, final String userId,
                                                                         final IsRoomAdminCallback isRoomAdminCallback,
                                                                         final RefreshTokenCallback refreshTokenCallback) {
        Response.Listener<ServerResponseToIsRoomAdmin> myResp = new Response.Listener<ServerResponseToIsRoomAdmin>() {
            @Override
            public void onResponse(ServerResponseToIsRoomAdmin resp) {
                // The callback needs both a 200 code and non-null output. A 200 answer without
                // output, a null response, or any other code is dropped without notice.
                if (resp != null && resp.getOutput() != null
                        && resp.getResultStatus() != null && resp.getResultStatus().getCode() == 200) {
                    isRoomAdminCallback.isRoomAdmin(resp.getOutput());
                } else if (resp != null && resp.getResultStatus() != null && resp.getResultStatus().getCode() == 401) {


                    // Repeats the same check with the same room and user IDs once the token has
                    // been refreshed.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {

                            isRoomAdmin(roomId, userId, isRoomAdminCallback, refreshTokenCallback);
                        }
                    };

                    MainActivityWithFragment.refreshTokenAndGoOn(r);
                }
            }
        };
        return myResp;
    }

    /**
     * Every branch is empty, so any network, server, parse or timeout failure is silently ignored
     * and the callback never fires.
     */
    private Response.ErrorListener isRoomAdminErrorListener() {
        Response.ErrorListener myRespErr = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        };
        return myRespErr;
    }

    /**
     * Shared across calls: each download overwrites it, so only the most recently started request
     * is held here.
     */
    private InputStreamVolleyRequest request;
    /**
     * Reports back through downloadFileCallback with the file name and either "0" on a successful
     * write or "error". A null response body calls neither.
     */
    public void downloadPrivateFile(final RingProgressBar progressBar, final String fileId, final String fileName, final DownloadFileCallback downloadFileCallback) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        try {
            // The raw response bytes are delivered to onResponse; the token, file ID and method
            // name are passed as POST parameters through the constructor.
            request = new InputStreamVolleyRequest(Request.Method.POST, WebConf_v2.METHOD_URL + "/privatefile.download",
                    new Response.Listener<byte[]>() {

                        @Override
                        public void onResponse(byte[] response) {
                            if (progressBar != null) progressBar.setVisibility(View.GONE);

                            HashMap<String, String> result = new HashMap<String, String>();
                            // A null body hides the progress bar but writes nothing and never
                            // calls the callback.
                            if (response != null) {

                                try {
                                    int mStatusCode = response.length;
                                    // The whole body is already in memory; the stream only feeds
                                    // the chunked copy loop below.
                                    InputStream inputStream = new ByteArrayInputStream(response);

                                    // Convert input stream to a file
                                    String path = "/sdcard/"
                                            + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/";
                                    // Files land in "/sdcard/<storage_name>/All/", where
                                    // storage_name comes from the app's string resources; the
                                    // folder is not created here, so a missing folder makes
                                    // FileOutputStream throw into the catch.
                                    File baseDir = new File(path);
                                    File file = new File(baseDir, fileName);
                                    // The base path gets a trailing separator so that a sibling
                                    // folder whose name merely starts with "All" cannot pass the
                                    // prefix test.
                                    String basePath = baseDir.getCanonicalPath();
                                    if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
                                    // Resolving both paths canonically rejects names that climb
                                    // out of the folder. For example, "../x.pdf" resolves to
                                    // ".../storage_name/x.pdf", which lacks the ".../All/" prefix,
                                    // so an IOException is thrown and the catch reports "error".
                                    if (!file.getCanonicalPath().startsWith(basePath))
                                        throw new IOException("Invalid file name: " + fileName);

                                    String fileLocalPath = file.toString();
                                    // The local path is recorded in result, which nothing in this
                                    // method reads afterwards.
                                    result.put("resume_path", fileLocalPath);

                                    // Init OutputStreams
                                    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));

                                    // Copies in 1024-byte chunks; a 2500-byte body takes three
                                    // reads of 1024, 1024 and 452 bytes before read returns -1.
                                    byte[] buf = new byte[1024];
                                    int len;

                                    // Writing data
                                    while ((len = inputStream.read(buf)) != -1)
                                        outputStream.write(buf, 0, len);

                                    // Flush and close run only on success. If the write throws,
                                    // the catch skips them and the streams are not closed.
                                    outputStream.flush();
                                    outputStream.close();
                                    inputStream.close();
                                    // "0" signals success to the callback after the file is fully
                                    // written and closed.
                                    downloadFileCallback.downloadFile(fileName, "0");

                                } catch (Exception e) {
                                    // Any failure, such as a rejected name, a missing folder or a
                                    // write error, lands here; it shows a toast and reports
                                    // "error".
                                    e.printStackTrace();
                                    Toast.makeText(context, "خطای سرور - فایل دانلود نشد.", Toast.LENGTH_SHORT).show();
                                    downloadFileCallback.downloadFile(fileName, "error");
                                }
                            }
                        }
                    } ,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressBar != null) progressBar.setVisibility(View.GONE);
                            // The callback hears "error" before the toast, for every error type
                            // alike.
                            downloadFileCallback.downloadFile(fileName, "error");

                            if (error instanceof NetworkError) {
                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof NoConnectionError) {
                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            } else {

                                Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, getParamsToDownloadfile(fileId)) {

                // The same cookie and user-agent headers as the other actions, added by overriding
                // getHeaders on this request.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    headers.put("User-Agent", Statics.USER_AGENT);
                    return headers;
                }
            };
        }
        catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }


        // Initial timeout 10 ms, zero retries and backoff multiplier 1; no retry is ever
        // attempted.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10, 0, 1);
        // request can still be null if construction threw, so both setters are guarded. The null
        // is still handed to the queue afterwards.
        if(request != null)
            request.setRetryPolicy(retryPolicy);

        // The tag lets callers cancel pending downloads as a group through the request queue's
        // cancelAll.
        if(request != null)
            request.setTag("downloadChatFile");

        // Adding request to volley request queue
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Builds the download form fields; the token defaults to an empty string when none is stored.
     */
    public HashMap<String, String> getParamsToDownloadfile(final String fileId) throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("fileId", fileId);
        params.put("method","privatefile.download");
        return params;
    }




    /**
     * room and holder are not sent to the server; they are passed through unchanged to the
     * callback so the caller can update that list row.
     */
    public void makeRoomFavorite(final String roomId, final ProgressBar progressBar, final MakeRoomFavoritCallback makeRoomFavoritCallback, final RefreshTokenCallback refreshTokenCallback,
                                 final Room room, final AllChatsAdapter.ViewHolder holder) {
        // Hidden again by both the success and error listeners.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // Stays null if building the params throws AuthFailureError, and is still queued
        // afterwards.
        com.android.volley.request.GsonRequest<ServerResponseToMakeRoomFavorite> myReq = null;
        try {
            // Params are evaluated here, so a repeat after 401 rebuilds them with the refreshed
            // token.
            myReq = new com.android.volley.request.GsonRequest<ServerResponseToMakeRoomFavorite>(Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.addFavoriteRoom",
                    ServerResponseToMakeRoomFavorite.class, sendUserAgentInHeader(), getParamsToMakeRoomFavorite(roomId),
                    makeRoomFavoriteSuccessListener(roomId, progressBar, makeRoomFavoritCallback, refreshTokenCallback, room, holder), makeRoomFavoriteErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // Adding request to volley request queue
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(myReq);
    }

    public Map<String,String> getParamsToMakeRoomFavorite(final String roomId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.addFavoriteRoom");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);

        return params;
    }

    private Response.Listener<ServerResponseToMakeRoomFavorite> makeRoomFavoriteSuccessListener(final String roomId,
            final ProgressBar progressBar, final MakeRoomFavoritCallback makeRoomFavoritCallback,
            final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {
        Response.Listener<ServerResponseToMakeRoomFavorite> myResp = new Response.Listener<ServerResponseToMakeRoomFavorite>() {
            @Override
            public void onResponse(ServerResponseToMakeRoomFavorite resp) {

                if (progressBar != null) progressBar.setVisibility(View.GONE);
                // Same acceptance rule as isRoomAdmin: code 200 and non-null output are both
                // required.
                if(resp != null && resp.getOutput() != null && resp.getResultStatus() != null && resp.getResultStatus().getCode() == 200) {
                    // The local database is updated before the callback, so the callback sees the
                    // room already stored as favorite (value 1).
                    hamsooDBHelper.updateRoomTypeAsFavoriteRoomById(roomId, 1);
                    // Receives the server output together with the original room and view holder.
                    makeRoomFavoritCallback.makeRoomFavorite(resp.getOutput(), room, holder);
                } else if(resp != null && resp.getResultStatus() != null && resp.getResultStatus().getCode() == 401) {


                    // Repeats the whole favorite request, including the progress bar and database
                    // update, once the token is refreshed.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {

                            makeRoomFavorite(roomId, progressBar, makeRoomFavoritCallback, refreshTokenCallback, room, holder);
                        }
                    };

                    MainActivityWithFragment.refreshTokenAndGoOn(r);
                } else {
                    // Any other outcome, including a 200 without output or a null response, shows
                    // this failure toast and leaves the database untouched.
                    Toast.makeText(context, "خطای سرور - اتاق گفتگو به عنوان اتاق  منتخب قرار نگرفت", Toast.LENGTH_SHORT).show();
                }
            }
        };
        return myResp;
    }

    /**
     * Hides the progress bar and shows one toast whatever the error type; the callback is not
     * called.
     */
    private Response.ErrorListener makeRoomFavoriteErrorListener(final ProgressBar progressBar) {
        Response.ErrorListener myRespErr = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                }
            }
        };
        return myRespErr;
    }

    /**
     * roomType is not sent to the server; it is only handed to the success listener along with
     * room and holder.
     */
    public void leaveRoom(final int roomType,final String roomId, final ProgressBar progressBar, final LeaveRoomCallback leaveRoomCallback, final RefreshTokenCallback refreshTokenCallback,
                          final Room room, final AllChatsAdapter.ViewHolder holder) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // The response is parsed with the archive response model, and the request follows the same
        // build-then-queue pattern as makeRoomFavorite.
        com.android.volley.request.GsonRequest<ServerResponseToMakeRoomArchieve> myReq = null;
        try {
            // A null request is still queued if building the params throws.
            myReq = new com.android.volley.request.GsonRequest<ServerResponseToMakeRoomArchieve>(Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.leaveRoom",
                    ServerResponseToMakeRoomArchieve.class, sendUserAgentInHeader(), getParamsToLeaveRoom(roomId),
                    leaveRoomSuccessListener(roomType, roomId, progressBar, leaveRoomCallback, refreshTokenCallback, room, holder), leaveRoomErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // Adding request to volley request queue
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(myReq);
    }

    /**
     * Builds the leave-room form fields: method name, stored token (empty if absent) and room ID.
     */
    public Map<String,String> getParamsToLeaveRoom(final String roomId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method","prochat.leaveRoom");
        // Read at construction time, so each call to leaveRoom uses the token stored at that
        // moment.
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        return params;
    }
}
