/*
 * Talks to the chat server through Volley, sending POST requests with a parameter map and letting
 * GsonRequest map each reply into a model object. Room and message updates run as self-repeating
 * polls: each request waits up to 32 seconds with no Volley retries, and its own success or error
 * listener issues the next request, so one outside call keeps a chain going. Every request carries
 * the stored chat token, and a 401 status hands a re-run of the same call to
 * MainActivityWithFragment.refreshTokenAndGoOn. Message replies are filled in from their embedded
 * JSON strings, marked as sent and written to the database on a new thread. Sync times go into the
 * values preferences, and the shared label MainActivityWithFragment.netStatus is cleared on
 * success or set to a connecting text on failure.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Chat.Callback.GetBeforeMessagesWhileScrollingCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateMessagesCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.DeletedMessage;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.GetAndUpdateMessageOutput;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.OpenRoomsServerResponse;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.UpdateMessageServerResponse;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no request queue of its own; each public call builds one GsonRequest with matching
 * listeners and hands it to the shared VolleySingleton queue.
 */
public class VolleyFunctions {

    private InputStreamVolleyRequest request;
    /**
     * Used to look up the request queue and to show toasts; every request method dereferences it,
     * so it must be set before the first call.
     */
    private Context context;
    /**
     * Preference store holding sync times: roomLastUpdateTime and lastSeenTime are read back here,
     * and deleteTime, typingTime and last_activity are written from responses, so it must be set
     * before any response arrives.
     */
    private SharedPreferences values;
    /**
     * Receives message batches and deleted-message flags, always from newly started threads rather
     * than the listener thread.
     */
    private HamsooDBHelper hamsooDBHelper;

    /**
     * Starts one long-poll request for room changes; the success and error listeners each call
     * this method again, so after the first call the chain continues until a request is cancelled
     * or the process ends.
     */
    public void updateRooms(final String token, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout,
                            final UpdateRoomsCallback callback, final RefreshTokenCallback refreshTokenCallback){
        try {
            // The params builder declares AuthFailureError, which is why construction sits inside
            // this try block.
            GsonRequest gsonRequest = new GsonRequest<OpenRoomsServerResponse>(Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.updateRooms", OpenRoomsServerResponse.class,
                    sendUserAgentInHeader(), getParamsToUpdateRooms(token), updateRoomsSuccessListener(token, progressBar, swipeRefreshLayout, callback, refreshTokenCallback), updateRoomsErrorListener(progressBar, swipeRefreshLayout, callback, refreshTokenCallback)) {
            };

            // The tag lets the pending room poll be cancelled as a group through Volley's
            // cancelAll(tag).
            if(gsonRequest != null)
                gsonRequest.setTag("updateOpenRooms");

            // Timeout of 32000 ms, zero retries and backoff multiplier 1 give exactly one attempt;
            // repeating is done by the listeners, not by Volley.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(32000,0,1f);

            if (gsonRequest != null) {
                gsonRequest.setRetryPolicy(policy);
            }

            // The queue is looked up with the application context, so an activity passed as
            // context is not the one the queue is built from.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

    }

    /**
     * The argument named token is sent as the "time" field, while the real "token" field comes
     * from the global chatToken preference, or an empty string if none is stored. For example, a
     * call with "1" sends time=1 alongside the stored chat token.
     */
    public Map<String, String> getParamsToUpdateRooms(final String token) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.updateRooms");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
        params.put("time", token);
        return params;
    }

    private Response.Listener<OpenRoomsServerResponse> updateRoomsSuccessListener(final String token, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout,
                                                                                  final UpdateRoomsCallback callback, final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<OpenRoomsServerResponse>() {
            @Override
            public void onResponse(OpenRoomsServerResponse response) {

                // The spinner and swipe indicator are hidden on every response, so later polls in
                // the chain never show them again.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // A missing response, output or status is treated like a failed connection and
                // only changes the label; the poll still repeats below.
                if(response != null && response.getOutput() != null && response.getResultStatus() != null) {
                    if (response.getResultStatus().getCode() == 200) {
                        // An empty label marks the connection as healthy for the whole screen.
                        MainActivityWithFragment.netStatus.setText("");
                        // Only a 200 status passes the room list to the caller's callback.
                        callback.updateRooms(response.getOutput());
                    } else if(response.getResultStatus().getCode() == 401){
                        // On 401 the token refresh is given a runnable that re-runs this call with
                        // the same arguments once refreshing is done.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                updateRooms(token, progressBar, swipeRefreshLayout, callback, refreshTokenCallback);
                            }
                        });
                    } else {
                        // Any other status code leaves the callback unnotified and just shows the
                        // connecting text.
                        MainActivityWithFragment.netStatus.setText("در حال اتصال");
                    }
                } else {
                    MainActivityWithFragment.netStatus.setText("در حال اتصال");
                }

                // keep polling for room updates from the last stored update time
                updateRooms(values.getString("roomLastUpdateTime","1"), progressBar, swipeRefreshLayout, callback, refreshTokenCallback);


            }
        };
    }

    /**
     * Handles every Volley failure the same way: hide indicators, show the connecting text and
     * poll again.
     */
    private Response.ErrorListener updateRoomsErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout,
                                                            final UpdateRoomsCallback callback, final RefreshTokenCallback refreshTokenCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // Set before checking the error type, so every failure kind shows the same text.
                MainActivityWithFragment.netStatus.setText("در حال اتصال");

                // All error classes fall through to the same handling below; no branch changes the
                // outcome.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }

                // The next poll starts immediately after a failure, with no delay, using the
                // stored roomLastUpdateTime or "1" when none was saved.
                updateRooms(values.getString("roomLastUpdateTime","1"), progressBar, swipeRefreshLayout, callback, refreshTokenCallback);

            }
        };
    }

    /**
     * Starts one poll for new, seen, deleted and typing changes in a room; the listeners re-issue
     * it with the same arguments on failures and non-200 statuses.
     */
    public void updateMessages(final String roomId, final String lastTime, final String lastSeenTime,
                               final String deleteTime, final String typingTime, final UpdateMessagesCallback callback, final RefreshTokenCallback refreshTokenCallback,
                               final ProgressBar progressBar, final String userId){

        // Shown before the request; both listeners hide it again.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Starts as null so that if building the request throws, the null checks below skip the
        // tag and retry policy.
        GsonRequest gsonRequest = null;
        try {
                gsonRequest = new GsonRequest<UpdateMessageServerResponse>(Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.updateMessages", UpdateMessageServerResponse.class,
                       sendUserAgentInHeader(), getParamsToUpdateMessages(roomId, lastTime, lastSeenTime, deleteTime, typingTime, userId), updateMessagesSuccessListener(roomId, lastTime,
                        lastSeenTime, deleteTime, typingTime, callback, refreshTokenCallback, progressBar, userId), updateMessagesErrorListener(roomId, lastTime, lastSeenTime, deleteTime, typingTime, callback, refreshTokenCallback, progressBar, userId)) {
                };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        if(gsonRequest != null)
            gsonRequest.setTag("updateMessages");

        // Same single-attempt, 32-second policy as the room poll, so the listeners alone decide
        // when to ask again.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(32000,0,1f);

        if(gsonRequest != null) {
            gsonRequest.setRetryPolicy(policy);
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);

    }

    /**
     * Sends each time value exactly as the caller passed it; nothing is defaulted here, so a null
     * argument goes into the map as null.
     */
    public Map<String, String> getParamsToUpdateMessages(final String roomId, final String lastTime, final String lastSeenTime,
                                                         final String deleteTime, final String typingTime, final String userId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.updateMessages");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
        params.put("roomId", roomId);
        params.put("time", lastTime);
        params.put("last_seen_time", lastSeenTime);
        params.put("delete_time", deleteTime);
        params.put("typing_time", typingTime);
        params.put("user_id", userId);
        return params;
    }

    private Response.Listener<UpdateMessageServerResponse> updateMessagesSuccessListener(final String roomId, final String lastTime, final String lastSeenTime,
                                                                                         final String deleteTime, final String typingTime, final UpdateMessagesCallback callback,
                                                                                         final RefreshTokenCallback refreshTokenCallback, final ProgressBar progressBar, final String userId) {
        return new Response.Listener<UpdateMessageServerResponse>() {
            @Override
            public void onResponse(final UpdateMessageServerResponse response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // The message list is required as well as output and status; if any is missing,
                // the label shows the connecting text and the same request is issued again.
                if(response != null && response.getOutput() != null && response.getOutput().getMessages() != null && response.getResultStatus() != null) {

                    // Cleared as soon as a complete response arrives, even before the status code
                    // is checked.
                    MainActivityWithFragment.netStatus.setText("");

                    if(response.getResultStatus().getCode() == 200){

                        // An empty list skips enrichment and the database write entirely.
                        if (response.getOutput().getMessages().size() > 0) {

                            for (int i = 0; i < response.getOutput().getMessages().size(); i++) {

                                // Null entries are not parsed, but the sent flag below is still
                                // set for every index.
                                if (response.getOutput().getMessages().get(i) != null) {

                                    // item_data and parent_data are JSON text embedded inside each
                                    // message and are parsed separately from the Gson mapping.
                                    String item_data = response.getOutput().getMessages().get(i).getItem_data();
                                    String parent_data = response.getOutput().getMessages().get(i).getParent_data();

                                    JSONObject item_jsonObject = null;
                                    JSONObject parent_jsonObject = null;

                                    // "[]" is a JSON array, which the JSONObject constructor
                                    // rejects, so it is filtered out together with the empty
                                    // string; any other malformed text is caught and leaves the
                                    // object null.
                                    if (item_data != null && !item_data.equals("") && !item_data.equals("[]"))
                                        try {
                                            item_jsonObject = new JSONObject(item_data);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    if (parent_data != null && !parent_data.equals("") && !parent_data.equals("[]"))
                                        try {
                                            parent_jsonObject = new JSONObject(parent_data);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    // Each key is optional and copied only when present. For
                                    // example, {"filename":"a.jpg","file_id":"7"} sets the file
                                    // and file id but leaves the preview unset.
                                    try {
                                        if(item_jsonObject != null) {
                                            if (item_jsonObject.has("preview_dir")) {
                                                String previewFile = item_jsonObject.getString("preview_dir");
                                                response.getOutput().getMessages().get(i).setItemDataPreview(previewFile);
                                            }
                                            if (item_jsonObject.has("filename")) {
                                                String file = item_jsonObject.getString("filename");
                                                response.getOutput().getMessages().get(i).setItemDataFile(file);
                                            }
                                            if (item_jsonObject.has("file_id")) {
                                                String fileId = item_jsonObject.getString("file_id");
                                                response.getOutput().getMessages().get(i).setItemDataFileId(fileId);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Copies the parent message's content and full_name into the
                                    // same message so the caller does not need to parse
                                    // parent_data.
                                    try {
                                        if(parent_jsonObject != null) {
                                            if (parent_jsonObject.has("content")) {
                                                String parentContent = parent_jsonObject.getString("content");
                                                response.getOutput().getMessages().get(i).setParentContent(parentContent);
                                            }
                                            if (parent_jsonObject.has("full_name")) {
                                                String parentFullname = parent_jsonObject.getString("full_name");
                                                response.getOutput().getMessages().get(i).setParentFullname(parentFullname);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Every message in the batch is stored with isSent 1, since the
                                // server has already accepted it.
                                response.getOutput().getMessages().get(i).setIsSent(1);
                            }

                            // The whole batch is written in one call on a new thread so the
                            // listener can return without waiting; the callback further down may
                            // run before the write finishes.
                            Runnable updateAllMessages = new Runnable() {
                                @Override
                                public void run() {
                                    hamsooDBHelper.updateAllMessages(response.getOutput().getMessages());
                                }
                            };

                            new Thread(updateAllMessages).start();
                        }

                        if (response.getOutput().getDeleted() != null && response.getOutput().getDeleted().size() > 0) {

                            // Only the first deleted entry's delete_time is saved, as text; for
                            // example, a value of 1500 is stored as "1500". commit writes it at
                            // once rather than in the background.
                            values.edit().putString("deleteTime", String.valueOf(response.getOutput().getDeleted().get(0).getDelete_time())).commit();

                            // Each deleted id is flagged with "1" one by one on its own thread,
                            // separate from the thread that writes the message batch.
                            Runnable removeAllMessages = new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < response.getOutput().getDeleted().size(); i++) {
                                        hamsooDBHelper.updateDeletedMessageById(response.getOutput().getDeleted().get(i).getMessage_id(), "1");
                                    }
                                }
                            };
                            new Thread(removeAllMessages).start();
                        }

                        // Stored only when the server sends it, so the previous value stays when
                        // the field is absent.
                        if (response.getOutput().getTarget_user_last_activity() != null) {
                            values.edit().putLong("last_activity", response.getOutput().getTarget_user_last_activity()).commit();
                        }

                        // fall back to the stored seen time when the server sends none
                        if (response.getOutput().getSeen_time() != 0) {
                            callback.updateMessages(response.getOutput().getMessages(), response.getOutput().getSeen_time(),response.getOutput().getTyping_users());
                        } else {
                            // The stored text is parsed with Long.valueOf; the default "1" gives
                            // 1, and non-numeric stored text would throw NumberFormatException.
                            callback.updateMessages(response.getOutput().getMessages(), Long.valueOf(values.getString("lastSeenTime", "1")), response.getOutput().getTyping_users());
                        }

                    } else if(response.getResultStatus().getCode() == 401){
                        // On 401 the same call with the same time arguments is re-run after the
                        // token refresh.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                updateMessages(roomId, lastTime, lastSeenTime, deleteTime, typingTime, callback, refreshTokenCallback, progressBar, userId);
                            }
                        });
                    } else {
                        // Any other status is retried straight away with the original arguments
                        // and without notifying the callback.
                        updateMessages(roomId, lastTime, lastSeenTime, deleteTime, typingTime, callback, refreshTokenCallback, progressBar, userId);
                    }
                } else {
                    MainActivityWithFragment.netStatus.setText("در حال اتصال");
                    updateMessages(roomId, lastTime, lastSeenTime, deleteTime, typingTime, callback, refreshTokenCallback, progressBar, userId);
                }

            }
        };
    }

    /**
     * Every failure shows the connecting text and repeats the request with the exact arguments of
     * the call that failed.
     */
    private Response.ErrorListener updateMessagesErrorListener(final String roomId, final String lastTime, final String lastSeenTime,
                                                               final String deleteTime, final String typingTime, final UpdateMessagesCallback callback,
                                                               final RefreshTokenCallback refreshTokenCallback, final ProgressBar progressBar, final String userId) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                MainActivityWithFragment.netStatus.setText("در حال اتصال");

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }

                // The time values captured from the original call are sent again unchanged, so a
                // failed poll asks for the same range once more.
                updateMessages(roomId, lastTime, lastSeenTime, deleteTime, typingTime, callback, refreshTokenCallback, progressBar, userId);

            }
        };
    }

    /**
     * Fetches a page of a room's messages once. Unlike the polls it sets no tag and no retry
     * policy, so Volley's default policy applies, and its error listener does not retry.
     */
    public void getMessages(final String roomId, final String lastTime, final String before, final String limit, final GetMessagesCallback getMessagesCallback,
                            final GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback, final RefreshTokenCallback refreshTokenCallback,
                            final ProgressBar progressBar){

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<GetAndUpdateMessageOutput>(Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.getMessages", GetAndUpdateMessageOutput.class,
                    sendUserAgentInHeader(), getParamsToGetMessages(roomId, lastTime, before, limit), getMessagesSuccessListener(roomId, lastTime, before, limit, 1, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, refreshTokenCallback, progressBar), getMessagesErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);

    }

    /**
     * When lastTime is null, the current epoch time in milliseconds is sent, so the server treats
     * the request as starting from now; before and limit are passed through unchanged.
     */
    public Map<String, String> getParamsToGetMessages(final String roomId, final String lastTime, final String before, final String limit) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.getMessages");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
        params.put("roomId", roomId);
        if (lastTime == null) {
            params.put("time", String.valueOf(new Date().getTime()));
        } else {
            params.put("time", lastTime);
        }
        params.put("before", before);
        params.put("limit", limit);
        return params;
    }

    /**
     * Saves sync times, notifies the caller, then fills in message fields and stores the batch; on
     * 401 it re-runs getMessages after a token refresh.
     */
    private Response.Listener<GetAndUpdateMessageOutput> getMessagesSuccessListener(final String roomId, final String lastTime, final String before, final String limit, final int i, final GetMessagesCallback getMessagesCallback,
                                                                                    final GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback,
                                                                                    final RefreshTokenCallback refreshTokenCallback, final ProgressBar progressBar) {
        return new Response.Listener<GetAndUpdateMessageOutput>() {
            @Override
            public void onResponse(final GetAndUpdateMessageOutput response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Success needs all three parts and a 200 status in the top-level result.
                if(response != null && response.getOutput() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200){

                    MainActivityWithFragment.netStatus.setText("");

                    // delete_time and typing_time are saved as text under the keys that the update
                    // calls keep using.
                    if (response.getOutput().getDelete_time() != null) {
                        values.edit().putString("deleteTime", String.valueOf(response.getOutput().getDelete_time())).commit();
                    }

                    if (response.getOutput().getTyping_time() != null) {
                        values.edit().putString("typingTime", String.valueOf(response.getOutput().getTyping_time())).commit();
                    }

                    if (response.getOutput().getTarget_user_last_activity() != null) {
                        values.edit().putLong("last_activity", response.getOutput().getTarget_user_last_activity()).commit();
                    }

                    // Only one callback is notified, and the initial-load callback wins when both
                    // are given; with neither given, the batch is still written to the database
                    // below.
                    if (getMessagesCallback != null) {
                        getMessagesCallback.getMessagesFromServer(response.getOutput().getMessages());
                    } else if (getBeforeMessagesWhileScrollingCallback != null) {
                        getBeforeMessagesWhileScrollingCallback.getBeforeMessagesWhileScrolling(response.getOutput().getMessages());
                    }

                    // Filling in file and parent fields happens after the callback has been
                    // called, so the callback runs before these fields are set.
                    if (response.getOutput().getMessages().size() > 0) {

                        for (int i = 0; i < response.getOutput().getMessages().size(); i++) {

                            if (response.getOutput().getMessages().get(i) != null) {

                                String item_data = response.getOutput().getMessages().get(i).getItem_data();
                                String parent_data = response.getOutput().getMessages().get(i).getParent_data();

                                JSONObject item_jsonObject = null;
                                JSONObject parent_jsonObject = null;

                                // Same filtering as in the update poll: empty text and "[]" are
                                // skipped, and parse errors leave the object null.
                                if (item_data != null && !item_data.equals("") && !item_data.equals("[]"))
                                    try {
                                        item_jsonObject = new JSONObject(item_data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                if (parent_data != null && !parent_data.equals("") && !parent_data.equals("[]"))
                                    try {
                                        parent_jsonObject = new JSONObject(parent_data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                try {
                                    if(item_jsonObject != null) {
                                        if (item_jsonObject.has("preview_dir")) {
                                            String previewFile = item_jsonObject.getString("preview_dir");
                                            response.getOutput().getMessages().get(i).setItemDataPreview(previewFile);
                                        }
                                        if (item_jsonObject.has("filename")) {
                                            String file = item_jsonObject.getString("filename");
                                            response.getOutput().getMessages().get(i).setItemDataFile(file);
                                        }
                                        if (item_jsonObject.has("file_id")) {
                                            String fileId = item_jsonObject.getString("file_id");
                                            response.getOutput().getMessages().get(i).setItemDataFileId(fileId);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if(parent_jsonObject != null) {
                                        if (parent_jsonObject.has("content")) {
                                            String parentContent = parent_jsonObject.getString("content");
                                            response.getOutput().getMessages().get(i).setParentContent(parentContent);
                                        }
                                        if (parent_jsonObject.has("full_name")) {
                                            String parentFullname = parent_jsonObject.getString("full_name");
                                            response.getOutput().getMessages().get(i).setParentFullname(parentFullname);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Marked as sent before storage, just as in the update poll.
                            response.getOutput().getMessages().get(i).setIsSent(1);
                        }

                        // The batch write runs on a new thread; nothing here waits for it to
                        // finish.
                        Runnable updateAllMessages = new Runnable() {
                            @Override
                            public void run() {
                                hamsooDBHelper.updateAllMessages(response.getOutput().getMessages());
                            }
                        };
                        new Thread(updateAllMessages).start();
                    }
                } else if(response != null && response.getResultStatus() != null && response.getOutput() != null && response.getOutput().getResultStatus().getCode() == 401){
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            getMessages(roomId, lastTime, before, limit, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, refreshTokenCallback, progressBar);
                        }
                    });
                } else {
                    // Any other outcome shows the connecting text and a short toast and ends
                    // there, with no new request.
                    MainActivityWithFragment.netStatus.setText("در حال اتصال");
                    Toast.makeText(context, "خطای سرور - لیست پیام ها دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Only hides the spinner and sets the label; a failed getMessages is not repeated, so the
     * caller must start a new request itself.
     */
    private Response.ErrorListener getMessagesErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Set for every error type, because the branches below are all empty.
                MainActivityWithFragment.netStatus.setText("در حال اتصال");

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        };
    }

}
