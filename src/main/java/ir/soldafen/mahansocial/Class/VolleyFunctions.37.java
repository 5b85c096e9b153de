/*
 * Sends the app's chat and feed calls through the shared Volley request queue and turns each reply
 * into a UI update or a callback. Each public action shows an optional ProgressBar, builds a POST
 * GsonRequest from a parameter-building method plus a success listener and an error listener made
 * by paired factory methods, and then enqueues it. Every listener hides the progress indicator
 * before it looks at the reply. Chat calls send the stored chatToken value, and on a 401 result
 * most of them pass MainActivityWithFragment.refreshTokenAndGoOn a Runnable that repeats the same
 * call. Feed calls send a stored cookie and security token, also drive a SwipeRefreshLayout, and
 * use a single-attempt retry policy.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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
import ir.soldafen.mahansocial.Chat.Callback.ChangeTypingStatusCallback;
import ir.soldafen.mahansocial.Chat.Callback.DeleteMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemoveRoomPicCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToChangeTypingStatus;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToDeleteMessage;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToRemoveRoomPic;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Feed.Callback.GetHomeFeedsCallback;
import ir.soldafen.mahansocial.Feed.Network.ServerResponseToGetHomeFeeds;
import ir.soldafen.mahansocial.Model.Response.AddAndRemoveMemberServerResponse;
import ir.soldafen.mahansocial.Profile.Callback.GetUserFeedsCallback;
import ir.soldafen.mahansocial.Profile.Network.ServerResponseToGetUserFeeds;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state. Each request's progress bar, refresh layout and callbacks travel as
 * final parameters that its listeners capture, so every reply updates only the views handed to the
 * call that made it.
 */
public class VolleyFunctions {
    /**
     * Shared by every toast and by each enqueue step, which calls context.getApplicationContext().
     * It must be non-null before any request method runs.
     */
    private Context context;

    /**
     * Sends one message deletion. When the reply arrives, the progress bar is hidden and a toast
     * appears only on failure, so the caller gets no direct success signal from this path.
     */
    public void deleteMessage(final String message_id, final ProgressBar progressBar, final DeleteMessageCallback deleteMessageCallback, final RefreshTokenCallback refreshTokenCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToDeleteMessage> getResponseRequest = null;
        try {
            // The leading 1 is Volley's Request.Method.POST, so the parameter map goes in the form
            // body. The trailing empty braces make an anonymous subclass that overrides nothing.
            getResponseRequest = new GsonRequest<ServerResponseToDeleteMessage>(1
                    , WebConf_v2.METHOD_URL + "/prochat.deleteMessage"
                    , ServerResponseToDeleteMessage.class
                    , sendUserAgentInHeader()
                    , getParamsToDeleteMessage(message_id)
                    , deleteMessageSuccessListener(progressBar, deleteMessageCallback, refreshTokenCallback)
                    , deleteMessageErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Enqueueing returns at once. The listeners run later, when Volley delivers the reply.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getResponseRequest);
    }

    /**
     * The method field repeats the URL's path suffix. The token is read from the chatToken
     * preference each time a request is built, so a request rebuilt after a token refresh carries
     * the newer value.
     */
    public Map<String, String> getParamsToDeleteMessage(String message_id) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.deleteMessage");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("messageId", message_id);
        return params;
    }

    /**
     * Builds the reply handler for a single deletion. It keeps the callbacks in its signature but
     * uses only the progress bar and the shared context.
     */
    private Response.Listener<ServerResponseToDeleteMessage> deleteMessageSuccessListener(final ProgressBar progressBar, final DeleteMessageCallback deleteMessageCallback, final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToDeleteMessage>() {
            @Override
            public void onResponse(ServerResponseToDeleteMessage response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The null checks run left to right, so no getter is called on a missing response
                // or status. A 200 result also needs a non-null output. For example, code 200 with
                // a null output fails this test, fails the 401 test below, and ends in the failure
                // toast.
                if ((response != null) && (response.getOutput() != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 200)) {
                    // success: nothing else to do
                } else if ((response != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 401)) {
                    // expired token: no message shown
                } else {
                    // Reached on a null response, a missing result status, or any code other than
                    // 200 and 401.
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u062d\u0630\u0641 \u067e\u06cc\u0627\u0645 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any failure that Volley reports for a single deletion ends here. The error's type is not
     * inspected, and one fixed toast is shown.
     */
    private Response.ErrorListener deleteMessageErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "\u062e\u0637\u0627 - \u062d\u0630\u0641 \u067e\u06cc\u0627\u0645 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Deletes several messages in one POST. It sends only their ids but keeps the full Message
     * list so that the callback receives the original objects.
     */
    public void deleteMultiMessage(final List<Message> messageList, final ProgressBar progressBar, final DeleteMessageCallback deleteMessageCallback, final RefreshTokenCallback refreshTokenCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        List<String> arrayList = new ArrayList<>();
        // Ids are collected in list order. An empty list gives an empty id list, and a request is
        // still sent.
        for (Message item : messageList) arrayList.add(item.getMessage_id());
        GsonRequest<AddAndRemoveMemberServerResponse> getResponseRequest = null;
        try {
            getResponseRequest = new GsonRequest<AddAndRemoveMemberServerResponse>(1
                    , WebConf_v2.METHOD_URL + "/prochat.deleteMassMessage"
                    , AddAndRemoveMemberServerResponse.class
                    , sendUserAgentInHeader()
                    , getParamsToDeleteMultiMessage(arrayList)
                    , deleteMultiMessageSuccessListener(messageList, progressBar, deleteMessageCallback, refreshTokenCallback)
                    , deleteMultiMessageErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getResponseRequest);
    }

    /**
     * The ids are packed into one form field rather than repeated keys.
     */
    public Map<String, String> getParamsToDeleteMultiMessage(List<String> arrayList) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.deleteMassMessage");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        // List.toString renders the ids as a single bracketed string separated by a comma and a
        // space. For ids 12 and 15, the messages field becomes [12, 15].
        params.put("messages", arrayList.toString());
        return params;
    }

    /**
     * Turns the bulk-delete reply into a callback, a retry after a token refresh, or a toast, in
     * that order of checks.
     */
    private Response.Listener<AddAndRemoveMemberServerResponse> deleteMultiMessageSuccessListener(final List<Message> messageList, final ProgressBar progressBar, final DeleteMessageCallback deleteMessageCallback, final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<AddAndRemoveMemberServerResponse>() {
            @Override
            public void onResponse(AddAndRemoveMemberServerResponse response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if ((response != null) && (response.getOutput() != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 200)) {
                    // Passes the server's overall result flag, the original Message objects and
                    // the server's failed entries to the callback, which decides what to remove
                    // locally.
                    deleteMessageCallback.deleteMessage(response.getOutput().isResult(), messageList, response.getOutput().getFailed());
                } else {
                    // A 401 with a status present counts as an expired token rather than a
                    // failure. Other non-200 results fall through to the toast.
                    if ((response != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 401)) {
                        // refresh the token, then retry the request
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                // The Runnable rebuilds the whole request from the captured list
                                // and callbacks. The new request gets fresh listeners, so another
                                // 401 would take this same branch again.
                                deleteMultiMessage(messageList, progressBar, deleteMessageCallback, refreshTokenCallback);
                            }
                        });
                    } else {
                        Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u062d\u0630\u0641 \u067e\u06cc\u0627\u0645 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Transport and parse failures for a bulk delete end here with a fixed toast. There is no
     * retry and no callback.
     */
    private Response.ErrorListener deleteMultiMessageErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "\u062e\u0637\u0627 - \u062d\u0630\u0641 \u067e\u06cc\u0627\u0645 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Reports the user's typing state for one room. The roomId and status are kept so that the 401
     * branch can resend them unchanged.
     */
    public void changeTypingStatus(final String roomId, final String status, final ProgressBar progressBar, final ChangeTypingStatusCallback changeTypingStatusCallback, final RefreshTokenCallback refreshTokenCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToChangeTypingStatus> getResponseRequest = null;
        try {
            getResponseRequest = new GsonRequest<ServerResponseToChangeTypingStatus>(1
                    , WebConf_v2.METHOD_URL + "/prochat.changeTypingStatus"
                    , ServerResponseToChangeTypingStatus.class
                    , sendUserAgentInHeader()
                    , getParamsToChangeTypingStatus(roomId, status)
                    , changeTypingStatusSuccessListener(roomId, status, progressBar, changeTypingStatusCallback, refreshTokenCallback)
                    , changeTypingStatusErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getResponseRequest);
    }

    /**
     * Both roomId and status go into the form as given. A null value is placed in the map as it
     * is, and nothing here checks it.
     */
    public Map<String, String> getParamsToChangeTypingStatus(String roomId, String status) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.changeTypingStatus");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        params.put("status", status);
        return params;
    }

    /**
     * Handles the typing-status reply. Only a 200 result with a non-null output reaches the
     * callback.
     */
    private Response.Listener<ServerResponseToChangeTypingStatus> changeTypingStatusSuccessListener(final String roomId, final String status, final ProgressBar progressBar, final ChangeTypingStatusCallback changeTypingStatusCallback, final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToChangeTypingStatus>() {
            @Override
            public void onResponse(ServerResponseToChangeTypingStatus response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if ((response != null) && (response.getOutput() != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 200)) {
                    // The callback receives the server's output object directly, without
                    // inspection.
                    changeTypingStatusCallback.changeTypingStatus(response.getOutput());
                } else if ((response != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 401)) {
                    // Same expired-token path as the bulk delete: the Runnable repeats
                    // changeTypingStatus with the same arguments.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            changeTypingStatus(roomId, status, progressBar, changeTypingStatusCallback, refreshTokenCallback);
                        }
                    });
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u062a\u063a\u06cc\u06cc\u0631 \u0648\u0636\u0639\u06cc\u062a \u0646\u0648\u0634\u062a\u0646 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles any VolleyError for a typing-status call.
     */
    private Response.ErrorListener changeTypingStatusErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Every branch below shows the same toast text, so the user sees the same message
                // whatever the error type.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Asks the server to remove a room's image. Its reply handling mirrors the typing-status call,
     * including the retry on 401.
     */
    public void removeRoomPic(final String roomId, final ProgressBar progressBar, final RemoveRoomPicCallback removeRoomPicCallback, final RefreshTokenCallback refreshTokenCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToRemoveRoomPic> getResponseRequest = null;
        try {
            getResponseRequest = new GsonRequest<ServerResponseToRemoveRoomPic>(1
                    , WebConf_v2.METHOD_URL + "/prochat.removeRoomImage"
                    , ServerResponseToRemoveRoomPic.class
                    , sendUserAgentInHeader()
                    , getParamasToRemoveRoomPic(roomId)
                    , removeRoomPicSuccessListener(roomId, progressBar, removeRoomPicCallback, refreshTokenCallback)
                    , removeRoomPicErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getResponseRequest);
    }

    /**
     * Only the room id and the chat token identify the image to remove. No image reference is
     * sent.
     */
    public Map<String, String> getParamasToRemoveRoomPic(String roomId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.removeRoomImage");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        return params;
    }

    /**
     * A successful reply goes to the callback. A 401 triggers a refresh and a repeat. Anything
     * else shows a toast.
     */
    private Response.Listener<ServerResponseToRemoveRoomPic> removeRoomPicSuccessListener(final String roomId, final ProgressBar progressBar, final RemoveRoomPicCallback removeRoomPicCallback, final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToRemoveRoomPic>() {
            @Override
            public void onResponse(ServerResponseToRemoveRoomPic response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if ((response != null) && (response.getOutput() != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 200)) {
                    // The callback gets the server's output object. The caller has to update the
                    // room's picture locally from it.
                    removeRoomPicCallback.removeRoomPic(response.getOutput());
                } else if ((response != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 401)) {
                    // The Runnable captures roomId and both callbacks, so the repeated call is
                    // identical to the first one.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            removeRoomPic(roomId, progressBar, removeRoomPicCallback, refreshTokenCallback);
                        }
                    });
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u062d\u0630\u0641 \u062a\u0635\u0648\u06cc\u0631 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Transport and parse failures for image removal show one fixed toast. The error's type is
     * ignored.
     */
    private Response.ErrorListener removeRoomPicErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "\u062e\u0637\u0627 - \u062d\u0630\u0641 \u062a\u0635\u0648\u06cc\u0631 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Loads one page of the home feed. Unlike the chat calls, it declares AuthFailureError from
     * building the headers, so the caller handles that exception.
     */
    public void getHomeFeeds(final String module, final String feedType, final String feedSort, final int page, final int limit, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetHomeFeedsCallback getHomeFeedsCallback) throws AuthFailureError {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // The refresh indicator is turned on here and turned off in both listeners, so it clears
        // whether the request succeeds or fails.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        // Uses getHeaders, which sends a cookie, instead of the header method the chat calls use.
        // The URL is a fixed constant, not the method endpoint.
        GsonRequest<ServerResponseToGetHomeFeeds> getAllMessageRequest = new GsonRequest<ServerResponseToGetHomeFeeds>(1
                , WebConf_v2.GET_HOME_POSTS
                , ServerResponseToGetHomeFeeds.class
                , getHeaders()
                , getParamsToGetHomeFeeds(module, feedType, feedSort, page, limit)
                , getHomeFeedsSuccessListener(progressBar, swipeRefreshLayout, getHomeFeedsCallback, page)
                , getHomeFeedsErrorListener(progressBar, swipeRefreshLayout)) {

        };
        // 60000 ms timeout, zero retries and a backoff multiplier of 1.0. With no retries the
        // multiplier never applies, so a slow reply fails after one 60-second attempt and reaches
        // the error listener instead of being resent.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 0, 1.0f);
        if (getAllMessageRequest != null) getAllMessageRequest.setRetryPolicy(retryPolicy);
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAllMessageRequest);
    }

    /**
     * Builds the feed request headers: the app's User-Agent plus the cookie string stored under
     * Statics.COOKIES, or an empty default when nothing is stored.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Statics.USER_AGENT);
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }

    /**
     * Builds the form fields for a home feed page.
     */
    public Map<String, String> getParamsToGetHomeFeeds(String module, String feedType, String feedSort, int page, int limit) {
        Map<String, String> params = new HashMap<>();
        // This uses the token preference, not the chatToken value the chat calls use, so the two
        // sets of calls depend on separately stored values.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("module", module);
        params.put("feedType", feedType);
        params.put("feedSort", feedSort);
        // page and limit are sent as decimal strings. For example, page 2 with limit 10 sends
        // page=2 and limit=10.
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        return params;
    }

    /**
     * Captures page so that the callback can tell a first load from a later page without the
     * server echoing it back.
     */
    private Response.Listener<ServerResponseToGetHomeFeeds> getHomeFeedsSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetHomeFeedsCallback getHomeFeedsCallback, final int page) {
        return new Response.Listener<ServerResponseToGetHomeFeeds>() {
            @Override
            public void onResponse(ServerResponseToGetHomeFeeds response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // Any 200 result counts as success here, and no output field is required.
                if ((response != null) && (response.getResultStatus() != null) && (response.getResultStatus().getCode() == 200)) {
                    // A 200 result with no home data calls nothing and shows nothing. The views
                    // were already reset above.
                    if (response.getHome() != null)
                        getHomeFeedsCallback.getHomeFeeds(response.getHome(), page);
                } else if ((response != null) && (response.getResultStatus() != null) && (response.getResultStatus().getMessage() != null)) {
                    // A non-200 result that carries a message shows that server text as it is. The
                    // empty-string concatenation turns it into a String for makeText.
                    Toast.makeText(context, "" + response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u0633\u062a \u0647\u0627", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any Volley failure on the home feed resets both indicators and shows one fixed toast. The
     * caller's callback is never invoked.
     */
    private Response.ErrorListener getHomeFeedsErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Loads a user's own feed with the same flow as getHomeFeeds. The offset is both sent to the
     * server and handed to the success listener.
     */
    public void getUserFeeds(final String userid, final int offset, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetUserFeedsCallback getUserFeedsCallback) throws AuthFailureError {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        GsonRequest<ServerResponseToGetUserFeeds> getAllMessageRequest = new GsonRequest<ServerResponseToGetUserFeeds>(1
                , WebConf_v2.GET_USER_FEEDS
                , ServerResponseToGetUserFeeds.class
                , getUserFeedsHeaders()
                , getParamsToGetUserFeeds(userid, offset)
                , getUserFeedsSuccessListener(progressBar, swipeRefreshLayout, getUserFeedsCallback, offset)
                , getUserFeedsErrorListener(progressBar, swipeRefreshLayout)) {

        };
        // Same single-attempt, 60-second policy as the home feed.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 0, 1.0f);
        if (getAllMessageRequest != null) getAllMessageRequest.setRetryPolicy(retryPolicy);
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAllMessageRequest);
    }

    /**
     * Builds the same headers as getHeaders, with the same User-Agent and stored cookie.
     */
    public Map<String, String> getUserFeedsHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Statics.USER_AGENT);
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }

    /**
     * Unlike the home feed, this sends no module, type, sort or limit fields. The server chooses
     * the page size.
     */
    public Map<String, String> getParamsToGetUserFeeds(String userid, int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("userid", userid);
        // The offset argument travels under the page key. For example, offset 3 sends page=3.
        params.put("page", String.valueOf(offset));
        return params;
    }

}
