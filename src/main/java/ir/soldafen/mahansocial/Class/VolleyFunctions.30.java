/*
 * Wraps the app's server calls for mail folders ("cartable"), notifications and chat rooms in
 * Volley POST requests that parse JSON into model classes. Each public entry point shows an
 * optional ProgressBar, builds a GsonRequest from a header map, a form-parameter map and a
 * success/error listener pair, then hands it to the shared VolleySingleton queue. Success
 * listeners hide the progress UI, check the server's result status and pass the payload to a
 * caller-supplied callback, or show a toast when the status check fails. The chat-room path also
 * rewrites the local room table, stores a last-update marker in preferences, chains into
 * updateRooms and retries through a token refresh when the server answers 401.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.Callback.AddFolderCallback;
import ir.soldafen.mahansocial.Cartable.Callback.DeleteFolderCallback;
import ir.soldafen.mahansocial.Cartable.Callback.GetFoldersCallback;
import ir.soldafen.mahansocial.Cartable.Callback.GetNotificationsCallback;
import ir.soldafen.mahansocial.Cartable.Callback.MarkAsUnreadCallback;
import ir.soldafen.mahansocial.Cartable.Callback.MoveToFolderCallback;
import ir.soldafen.mahansocial.Cartable.Model.ServerResponseToAddFolder;
import ir.soldafen.mahansocial.Cartable.Model.ServerResponseToDeleteFolder;
import ir.soldafen.mahansocial.Cartable.Model.ServerResponseToGetFolders;
import ir.soldafen.mahansocial.Cartable.Model.ServerResponseToMarkAsUnread;
import ir.soldafen.mahansocial.Cartable.Model.ServerResponseToMoveToFolder;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.OpenRoomsServerResponse;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ResponseNotification;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * Every request, toast and database call goes through the three instance fields, so an instance is
 * only usable once context (and, for openRooms, values and hamsooDBHelper) point at live objects.
 */
public class VolleyFunctions {
    /**
     * Preferences used only by the chat-room flow to store and read "roomLastUpdateTime"; the
     * security tokens are read from mahanApplicationGlobal.values instead, not from this field.
     */
    private SharedPreferences values;
    /**
     * Used for every Toast and to reach the VolleySingleton queue, so it must be set before any
     * request method is called.
     */
    private Context context;
    /**
     * Local chat-room store that openRoomsSuccessListener clears and refills from each successful
     * server response.
     */
    private HamsooDBHelper hamsooDBHelper;

    //region GetFolders
    public void getFolders(ProgressBar progressBar, final GetFoldersCallback getFoldersCallback) {
        // The ProgressBar is optional; every listener below repeats this null check before hiding
        // it, so passing null simply skips the progress UI.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetFolders> getFoldersRequest = null;
        try {
            // The trailing braces create an anonymous GsonRequest subclass; the header and
            // parameter maps are built eagerly here, and since those builders are declared to
            // throw AuthFailureError the construction sits inside this try block.
            getFoldersRequest = new GsonRequest<ServerResponseToGetFolders>(
                    GsonRequest.Method.POST, WebConf_v2.GET_FOLDERS, ServerResponseToGetFolders.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetFolders(),
                    getFoldersSuccessListener(progressBar, getFoldersCallback), getFoldersErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // The queue is obtained through the application context, so the singleton is not tied to
        // the lifetime of whichever Activity owns context.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getFoldersRequest);
    }

    /**
     * The body carries a single form field, core[security_token], filled from the "token"
     * preference; when no token is stored the field is sent as an empty string rather than
     * omitted.
     */
    public Map<String, String> getParamsToGetFolders() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        return params;
    }

    private Response.Listener<ServerResponseToGetFolders> getFoldersSuccessListener(final ProgressBar progressBar,
                                                                                    final GetFoldersCallback getFoldersCallback) {
        // Runs with the parsed ServerResponseToGetFolders; the progress bar is hidden first so it
        // disappears whether or not the status check passes.
        return new Response.Listener<ServerResponseToGetFolders>() {
            @Override
            public void onResponse(ServerResponseToGetFolders response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Success needs a non-null result status with code 200 and message exactly "OK";
                // equals is case-sensitive, so code 200 with message "Ok" falls to the
                // server-error toast and the callback is not called.
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // Only the result part of the response reaches the callback; the status
                    // wrapper is consumed here.
                    getFoldersCallback.getFolders(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کارتابل دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles transport or parse failures reported by Volley: it hides the progress bar and shows
     * a generic error toast but never calls GetFoldersCallback, so the caller receives nothing on
     * failure.
     */
    private Response.ErrorListener getFoldersErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The toast text here differs from the success listener's fallback toast, which
                // lets a user tell a failed request apart from a server reply with a non-OK
                // status.
                Toast.makeText(context, "خطا - لیست کارتابل دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    //endregion

    //region AddFolder
    public void addFolder(String folderName, final ProgressBar progressBar, final AddFolderCallback addFolderCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToAddFolder> addFolderRequest = null;
        try {
            addFolderRequest = new GsonRequest<ServerResponseToAddFolder>(
                    GsonRequest.Method.POST, WebConf_v2.ADD_FOLDER, ServerResponseToAddFolder.class,
                    sendUserAgentAndCookieInHeader(), getParamsToAddFolder(folderName),
                    addFolderSuccessListener(progressBar, addFolderCallback), addFolderErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(addFolderRequest);
    }

    /**
     * Sends the security token plus the raw folderName under the "folder" key; HashMap accepts a
     * null folderName, so no check is made here.
     */
    public Map<String, String> getParamsToAddFolder(String folderName) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("folder", folderName);
        return params;
    }

    private Response.Listener<ServerResponseToAddFolder> addFolderSuccessListener(final ProgressBar progressBar,
                                                                                  final AddFolderCallback addFolderCallback) {
        return new Response.Listener<ServerResponseToAddFolder>() {
            @Override
            public void onResponse(ServerResponseToAddFolder response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Uses the same 200 plus "OK" status rule as the other folder operations before
                // handing the result to AddFolderCallback.
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    addFolderCallback.addFolder(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - کارتابل ایجاد نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * On a Volley error only the progress bar and a toast are handled; AddFolderCallback is not
     * told about the failure.
     */
    private Response.ErrorListener addFolderErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - کارتابل ایجاد نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    //endregion

    //region MoveToFolder
    public void moveToFolder(String folderId, String mailId, final ProgressBar progressBar,
                             final MoveToFolderCallback moveToFolderCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToMoveToFolder> moveToFolderRequest = null;
        try {
            moveToFolderRequest = new GsonRequest<ServerResponseToMoveToFolder>(
                    GsonRequest.Method.POST, WebConf_v2.MOVE_TO_FOLDER, ServerResponseToMoveToFolder.class,
                    sendUserAgentAndCookieInHeader(), getParamsToMoveToFolder(folderId, mailId),
                    moveToFolderSuccessListener(progressBar, moveToFolderCallback), moveToFolderErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(moveToFolderRequest);
    }

    /**
     * Builds token, folderId and mailId fields; the ids are plain strings, so any numeric
     * formatting is up to the caller.
     */
    public Map<String, String> getParamsToMoveToFolder(String folderId, String mailId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("folderId", folderId);
        params.put("mailId", mailId);
        return params;
    }

    private Response.Listener<ServerResponseToMoveToFolder> moveToFolderSuccessListener(final ProgressBar progressBar,
                                                                                        final MoveToFolderCallback moveToFolderCallback) {
        return new Response.Listener<ServerResponseToMoveToFolder>() {
            @Override
            public void onResponse(ServerResponseToMoveToFolder response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A response whose status passes the 200 and "OK" check delivers its result to
                // MoveToFolderCallback; any other parsed response only produces the server-error
                // toast.
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    moveToFolderCallback.moveToFolder(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - انتقال به کارتابل صورت نگرفت.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Hides the progress bar and toasts on a Volley error without invoking MoveToFolderCallback.
     */
    private Response.ErrorListener moveToFolderErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - انتقال به کارتابل صورت نگرفت.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    //endregion

    //region DeleteFolder
    public void deleteFolder(String folderId, final ProgressBar progressBar, final DeleteFolderCallback deleteFolderCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToDeleteFolder> deleteFolderRequest = null;
        try {
            deleteFolderRequest = new GsonRequest<ServerResponseToDeleteFolder>(
                    GsonRequest.Method.POST, WebConf_v2.DELETE_FOLDER, ServerResponseToDeleteFolder.class,
                    sendUserAgentAndCookieInHeader(), getParamsToDeletefolder(folderId),
                    deleteFolderSuccessListener(progressBar, deleteFolderCallback), deleteFolderErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(deleteFolderRequest);
    }

    /**
     * Sends the security token and the folderId field; nothing else identifies the folder in the
     * request.
     */
    public Map<String, String> getParamsToDeletefolder(String folderId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("folderId", folderId);
        return params;
    }

    private Response.Listener<ServerResponseToDeleteFolder> deleteFolderSuccessListener(final ProgressBar progressBar,
                                                                                        final DeleteFolderCallback deleteFolderCallback) {
        return new Response.Listener<ServerResponseToDeleteFolder>() {
            @Override
            public void onResponse(ServerResponseToDeleteFolder response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Only a 200 status with message "OK" reaches DeleteFolderCallback; otherwise the
                // server-error toast is shown.
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    deleteFolderCallback.deleteFolder(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - کارتابل حذف نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Network or parse failures end here with a toast only; DeleteFolderCallback is not invoked.
     */
    private Response.ErrorListener deleteFolderErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا- کارتابل حذف نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }
    //endregion

    //region MarkAsUnread
    public void markAsUnread(String mailId, final ProgressBar progressBar, final MarkAsUnreadCallback markAsUnreadCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToMarkAsUnread> markAsUnreadRequest = null;
        try {
            markAsUnreadRequest = new GsonRequest<ServerResponseToMarkAsUnread>(
                    GsonRequest.Method.POST, WebConf_v2.MARK_AS_UNREAD, ServerResponseToMarkAsUnread.class,
                    sendUserAgentAndCookieInHeader(), getParamsToMarkAsUnread(mailId),
                    markAsUnreadSuccessListener(progressBar, markAsUnreadCallback), markAsUnreadErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(markAsUnreadRequest);
    }

    /**
     * Body holds the security token and the mailId field.
     */
    public Map<String, String> getParamsToMarkAsUnread(String mailId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("mailId", mailId);
        return params;
    }

    private Response.Listener<ServerResponseToMarkAsUnread> markAsUnreadSuccessListener(final ProgressBar progressBar,
                                                                                        final MarkAsUnreadCallback markAsUnreadCallback) {
        return new Response.Listener<ServerResponseToMarkAsUnread>() {
            @Override
            public void onResponse(ServerResponseToMarkAsUnread response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Same status rule as the folder calls; the parsed result goes to
                // MarkAsUnreadCallback only when code is 200 and message is "OK".
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    markAsUnreadCallback.markAsUnread(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - نامه به عنوان خوانده نشده قرار نگرفت.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Shows the error toast and hides the progress bar; MarkAsUnreadCallback is not called on
     * failure.
     */
    private Response.ErrorListener markAsUnreadErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - نامه به عنوان خوانده نشده قرار نگرفت.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    //endregion

    //region getNotifications
    public void getNotificationsOfEachModule(final String typeId, final String moduleId, final ProgressBar progressBar,
                                             final GetNotificationsCallback getNotificationsCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ResponseNotification> getNotificationsRequest = null;
        try {
            // String.format fills the template's placeholders with moduleId; the resulting URL is
            // computed once, when the request is built.
            getNotificationsRequest = new GsonRequest<ResponseNotification>(
                    GsonRequest.Method.POST, String.format(WebConf_v2.NOTIFICATION, moduleId), ResponseNotification.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetNotifications(typeId),
                    getNotificationsSuccessListener(progressBar, getNotificationsCallback), getNotificationsErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getNotificationsRequest);
    }

    /**
     * The typeId argument is stored under the key "moduleId" next to the security token.
     */
    public Map<String, String> getParamsToGetNotifications(String typeId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("moduleId", typeId);
        return params;
    }

    private Response.Listener<ResponseNotification> getNotificationsSuccessListener(final ProgressBar progressBar,
                                                                                    final GetNotificationsCallback getNotificationsCallback) {
        return new Response.Listener<ResponseNotification>() {
            @Override
            public void onResponse(ResponseNotification response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // On success the callback receives getNotification() from ResponseNotification,
                // not a getResult() payload as in the folder calls.
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getNotificationsCallback.getNotifications(response.getNotification());
                } else {
                    Toast.makeText(context, "خطای سرور - لیست اعلانات دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Error path mirrors the others: progress hidden, toast shown, GetNotificationsCallback not
     * called.
     */
    private Response.ErrorListener getNotificationsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا- لیست اعلانات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    //endregion

    //region OpenRooms
    public void openRooms(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout,
                          final OpenRoomsCallback openRoomsCallback, final RefreshTokenCallback refreshTokenCallback,
                          final UpdateRoomsCallback updateRoomsCallback) {
        GsonRequest<OpenRoomsServerResponse> getRoomsRequest = null;
        try {
            // Uses sendUserAgentInHeader instead of the cookie-carrying header builder, and the
            // method name appears both in the URL path and in the "method" body field.
            getRoomsRequest = new GsonRequest<OpenRoomsServerResponse>(
                    GsonRequest.Method.POST, WebConf_v2.METHOD_URL+"/prochat.openRooms", OpenRoomsServerResponse.class,
                    sendUserAgentInHeader(), getParamsToOpenRooms(),
                    openRoomsSuccessListener(progressBar, swipeRefreshLayout, openRoomsCallback, refreshTokenCallback, updateRoomsCallback),
                    openRoomsErrorListener(progressBar, swipeRefreshLayout)) {};
            // Queuing sits inside the try block, so if building the headers or parameters throws
            // AuthFailureError, no request is queued at all.
            VolleySingleton.getInstance(context).addToRequestQueue(getRoomsRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Authenticates with the "chatToken" preference under the field "token", separate from the
     * "token" preference used as core[security_token] by the mail and notification calls.
     */
    public Map<String, String> getParamsToOpenRooms() throws AuthFailureError {
        Map<String,String> params = new HashMap<>();
        params.put("method", "prochat.openRooms");
        String token = mahanApplicationGlobal.values.getString("chatToken", "");
        params.put("token", token);
        return params;
    }


    /**
     * Drives the chat-room refresh: it replaces the local room table, reports the stored rooms,
     * records a last-update marker and then chains into updateRooms; on 401 it refreshes the token
     * and reruns openRooms.
     */
    private Response.Listener<OpenRoomsServerResponse> openRoomsSuccessListener(final ProgressBar progressBar,
                                                                                final SwipeRefreshLayout swipeRefreshLayout,
                                                                                final OpenRoomsCallback openRoomsCallback,
                                                                                final RefreshTokenCallback refreshTokenCallback,
                                                                                final UpdateRoomsCallback updateRoomsCallback) {
        return new Response.Listener<OpenRoomsServerResponse>() {
            @Override
            public void onResponse(OpenRoomsServerResponse response) {
                // Both refresh indicators are reset before any branching, so they stop spinning on
                // success, on 401 and on any other status.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Success here needs a non-null output list and code 200; unlike the mail calls,
                // the status message is not compared with "OK".
                if (response != null && response.getOutput()!=null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    // Clears the connection-status text on the main activity once a valid room
                    // list has arrived.
                    MainActivityWithFragment.netStatus.setText("");
                    // The table is cleared before reinserting, so after this loop the local rooms
                    // match exactly the server's list; rooms the server no longer returns are
                    // dropped.
                    hamsooDBHelper.deleteAllChatRooms();
                    for (int i = 0; i < response.getOutput().size(); i++) {
                        // Each output element is cast to Room before storing, so the output list
                        // is expected to hold Room instances.
                        hamsooDBHelper.addChatRoom((Room) response.getOutput().get(i));
                    }
                    // The callback gets the list read back from the database, not the raw
                    // response, so it sees rooms as they were stored.
                    openRoomsCallback.openRooms(hamsooDBHelper.getAllChatRooms(null));
                    // The first room returned by getAllChatRooms supplies the marker; with an
                    // empty server list nothing is written and any earlier "roomLastUpdateTime"
                    // value is kept.
                    if (hamsooDBHelper.getAllChatRooms(null).size()>0) {
                        Long lastUpdate = ((Room) hamsooDBHelper.getAllChatRooms(null).get(0)).getLast_update();

                        // commit writes synchronously, so the value is already stored when
                        // updateRooms reads it on the next line.
                        values.edit().putString("roomLastUpdateTime",
                                String.valueOf(lastUpdate)).commit();
                    }
                    // updateRooms receives the stored marker, or "1" when none has ever been
                    // saved; for example, a first run that returns zero rooms passes "1".
                    updateRooms(values.getString("roomLastUpdateTime","1"), progressBar, swipeRefreshLayout,
                            updateRoomsCallback, refreshTokenCallback);
                } else if (response!=null && response.getResultStatus()!= null && response.getResultStatus().getCode() == 401) {
                    // refreshTokenAndGoOn is given a Runnable that calls openRooms again with the
                    // same arguments, so after a token refresh the whole request and listener
                    // chain starts over; another 401 repeats the refresh-and-retry cycle.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            openRooms(progressBar, swipeRefreshLayout, openRoomsCallback, refreshTokenCallback, updateRoomsCallback);
                        }
                    });
                } else {
                    // Any other parsed response, such as a missing output list or a status other
                    // than 200 and 401, sets the connection-status text instead of touching the
                    // room table.
                    MainActivityWithFragment.netStatus.setText("در حال اتصال");
                }
            }
        };
    }

    /**
     * Handles Volley-level failures for openRooms; it resets both refresh indicators and updates
     * the activity's status text, and none of the callbacks are invoked.
     */
    private Response.ErrorListener openRoomsErrorListener(final ProgressBar progressBar,
                                                          final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The status text is set before the error type is examined, so every error class
                // produces the same visible message.
                MainActivityWithFragment.netStatus.setText("در حال اتصال");
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                   /*
                    * Indicates that there was a server error.
                    */
                } else if (error instanceof AuthFailureError) {
                   /*
                    * Indicates that there was an authentication failure when
                    * performing a Request.
                    */
                } else if (error instanceof ParseError) {
                  /*
                   * Indicates that the server response could not be parsed.
                   */
                } else if (error instanceof NoConnectionError) {
                   /*
                    * Indicates that the server could not be reached.
                    */
                } else if (error instanceof TimeoutError) {
                   /*
                    * Indicates that the server did not provide a timely response.
                    */
                }
            }
        };
    }
    //endregion
}
