/*
 * Wraps the app's server calls for user feeds, mailbox deletion, push-token registration and the
 * knowledge base in Volley GsonRequest objects that go onto the shared VolleySingleton queue. Each
 * public entry point follows the same path: optionally show progress views, build a POST from a
 * header map and a getParamsTo... form map, attach a success and an error listener from private
 * factory methods, and enqueue. The listeners capture the caller's views and callback, hide the
 * views, check the result status, then either pass the parsed payload to the callback or show a
 * toast. All of them share the context field.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import ir.soldafen.mahansocial.Cartable.Model.SereverResponseToDeleteMessage;
import ir.soldafen.mahansocial.Chat.Callback.DeleteMessageCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.DeleteKbCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKBAccessCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKnowledgeListCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKnowledgeTreeCallback;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBSearch;
import ir.soldafen.mahansocial.KnowlageBase.model.modelResponse.ServerResponseGetToDeleteKb;
import ir.soldafen.mahansocial.KnowlageBase.model.modelResponse.ServerResponseToGetKBAddAccess;
import ir.soldafen.mahansocial.KnowlageBase.model.modelResponse.ServerResponseToGetKBList;
import ir.soldafen.mahansocial.KnowlageBase.model.modelResponse.ServerResponseToGetKBTree;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.OnesignalNotification.Callback.UpdatePushTokenCallback;
import ir.soldafen.mahansocial.OnesignalNotification.Model.ServerResponseToUpdatePushToken;
import ir.soldafen.mahansocial.Profile.Callback.GetUserFeedsCallback;
import ir.soldafen.mahansocial.Profile.Network.ServerResponseToGetUserFeeds;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state: everything a request needs is captured by its listener closures, so
 * one instance can have several requests in flight at once, and only context is shared between
 * them.
 */
public class VolleyFunctions {
    /**
     * Every listener uses this to show toasts, and every request method calls
     * getApplicationContext() on it to reach the shared queue, so it must be non-null before any
     * request method runs or any response arrives.
     */
    private Context context;

    /**
     * Builds the success handler for one page of user feeds. Both optional views are cleared
     * first, whatever the outcome, so a spinner never stays up after a reply. currentPage is
     * passed back unchanged so the caller can place the items; for example, a reply to a page 3
     * request arrives as getUserFeeds(feeds, 3).
     */
    private Response.Listener<ServerResponseToGetUserFeeds> getUserFeedsSuccessListener(final ProgressBar pProgress, final SwipeRefreshLayout swipeRefreshLayout, final GetUserFeedsCallback getUserFeedsCallback, final int currentPage) {
        return new Response.Listener<ServerResponseToGetUserFeeds>() {
            @Override
            public void onResponse(ServerResponseToGetUserFeeds response) {
                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Feeds reach the callback only for result code 200 with a non-null list. A 200
                // reply with null feeds does nothing more: no toast and no callback.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (response.getFeeds() != null) {
                        getUserFeedsCallback.getUserFeeds(response.getFeeds(), currentPage);
                    }
                } else {
                    // A non-200 code, a missing status or a null body all land here. The server's
                    // own message is shown when there is one; otherwise a fixed fallback text is
                    // shown.
                    if (response != null && response.getResultStatus() != null && response.getResultStatus().getMessage() != null) {
                        Toast.makeText(context, "" + response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "خطای سرور در ارسال پست ها", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Handles a network or parse failure of the feeds request. It clears the same two optional
     * views as the success path and shows a fixed toast. No callback is made, so the caller keeps
     * the list it already has.
     */
    private Response.ErrorListener getUserFeedsErrorListener(final ProgressBar pProgress, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(context, "در حال اتصال به سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    //Delete Email

    public void deleteEmail(String mailId, String type, String isSentbox, final ProgressBar pProgress, final ir.soldafen.mahansocial.Cartable.Callback.DeleteMessageCallback deleteMessageCallback) throws AuthFailureError {
        // Shows the spinner before queueing, and both delete listeners hide it again. This is the
        // only call that posts to DELETE_MESSAGE instead of the shared METHOD_URL endpoint.
        if (pProgress != null) {
            pProgress.setVisibility(View.VISIBLE);
        }
        // The empty braces create an anonymous subclass that overrides nothing, so the request
        // acts as a plain GsonRequest typed to SereverResponseToDeleteMessage. The parameter map
        // is built here, before queueing, so the token it reads is the one stored at call time.
        GsonRequest<SereverResponseToDeleteMessage> jsObjRequest = new GsonRequest<SereverResponseToDeleteMessage>(
                Request.Method.POST,
                WebConf_v2.DELETE_MESSAGE,
                SereverResponseToDeleteMessage.class,
                sendUserAgentAndCookieInHeader(),
                getParamsToDeleteEmail(mailId, type, isSentbox),
                deleteEmailSuccessListener(pProgress, deleteMessageCallback),
                deleteEmailErrorListener(pProgress)) {
        };

        // Queued through the application context, so the shared queue does not depend on which
        // screen context the caller holds.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * Form body for the mailbox delete. It is the only builder that reads the 'token' entry and
     * sends it as core[security_token]; the push and knowledge-base builders send the 'chatToken'
     * entry under the key 'token'. The three arguments are passed through as strings, so mailId
     * "42" is posted as mailId=42.
     */
    public Map<String, String> getParamsToDeleteEmail(String mailId, String type, String isSentbox) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("mailId", mailId);
        params.put("type", type);
        params.put("isSentbox", isSentbox);
        return params;
    }

    /**
     * Success handler for the mailbox delete. deleteMessage() takes no arguments and runs only for
     * result code 200, so the caller must already know which mail it asked to remove.
     */
    private Response.Listener<SereverResponseToDeleteMessage> deleteEmailSuccessListener(final ProgressBar progressBar, final ir.soldafen.mahansocial.Cartable.Callback.DeleteMessageCallback deleteMessageCallback) {
        return new Response.Listener<SereverResponseToDeleteMessage>() {
            @Override
            public void onResponse(SereverResponseToDeleteMessage response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A null body or a missing status shows the same fixed fallback text as a failure
                // reply that carries no message.
                if (response != null && response.getResultStatus() != null) {
                    if (response.getResultStatus().getCode() == 200) {
                        deleteMessageCallback.deleteMessage();
                    } else {
                        if (response.getResultStatus().getMessage() != null) {
                            Toast.makeText(context, response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "خطای سرور - نامه حذف نشد", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - نامه حذف نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Transport failure: hides the spinner and toasts the VolleyError's string form, built by
     * concatenating it onto an empty literal. The callback is not invoked.
     */
    private Response.ErrorListener deleteEmailErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        };
    }

    //Update PushToken

    public void updatePushToken(final String device_id, final String push_token, final UpdatePushTokenCallback updatePushTokenCallback) throws AuthFailureError, AuthFailureError {
        // Push-token registration touches no views and sends the header map from
        // sendUserAgentInHeader() rather than the cookie variant the other calls use. Both
        // listeners receive the original arguments so they can send the same request again.
        GsonRequest<ServerResponseToUpdatePushToken> jsObjRequest = new GsonRequest<ServerResponseToUpdatePushToken>(
                Request.Method.POST,
                WebConf_v2.METHOD_URL,
                ServerResponseToUpdatePushToken.class,
                sendUserAgentInHeader(),
                getParamsToUpdatePushToken(device_id, push_token),
                updatePushTokenSuccessListener(device_id, push_token, updatePushTokenCallback),
                updatePushTokenErrorListener(device_id, push_token, updatePushTokenCallback)) {
        };
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * The 'method' entry selects the server action on the shared METHOD_URL endpoint. Every
     * request below that posts to METHOD_URL uses the same scheme with its own method name.
     */
    public Map<String, String> getParamsToUpdatePushToken(String device_id, String push_token) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "notification.updatePushToken");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("device_id", device_id);
        params.put("push_token", push_token);
        return params;
    }

    /**
     * The callback only ever receives true, because it fires only for a non-null reply with code
     * 200 and an output of true. Every other outcome calls updatePushToken again with the captured
     * device_id, push_token and callback. For example, code 200 with output false, a code of 500
     * and a null body each start a fresh request, which rebuilds its parameters and so sends
     * whatever chatToken is stored by then.
     */
    private Response.Listener<ServerResponseToUpdatePushToken> updatePushTokenSuccessListener(final String device_id, final String push_token, final UpdatePushTokenCallback updatePushTokenCallback) {
        return new Response.Listener<ServerResponseToUpdatePushToken>() {
            @Override
            public void onResponse(ServerResponseToUpdatePushToken response) {
                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                        // getOutput() is checked for null first because unboxing a null Boolean
                        // inside the && would throw.
                        if (response.getOutput() != null && response.getOutput()) {
                            updatePushTokenCallback.updatePushToken(response.getOutput());

                        } else {
                            try {
                                updatePushToken(device_id, push_token, updatePushTokenCallback);
                            } catch (AuthFailureError authFailureError) {
                                authFailureError.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            updatePushToken(device_id, push_token, updatePushTokenCallback);
                        } catch (AuthFailureError authFailureError) {
                            authFailureError.printStackTrace();
                        }
                    }
                } else {
                    try {
                        updatePushToken(device_id, push_token, updatePushTokenCallback);
                    } catch (AuthFailureError authFailureError) {
                        authFailureError.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * A network or parse failure is treated like a bad reply: the same request is sent again with
     * the same arguments and callback. The caller hears nothing until a later attempt gets code
     * 200 with output true.
     */
    private Response.ErrorListener updatePushTokenErrorListener(final String device_id, final String push_token, final UpdatePushTokenCallback updatePushTokenCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    updatePushToken(device_id, push_token, updatePushTokenCallback);
                } catch (AuthFailureError authFailureError) {
                    authFailureError.printStackTrace();
                }
            }
        };
    }

    //KB Functions :

    public void getKnowledgeList(KBSearch kbSearch, String sort, String numPage, String pageItemCount, ProgressBar pProgress, SwipeRefreshLayout kbSwipeRefreshLayout, final GetKnowledgeListCallback getKnowledgeListCallback) {
        // Both loading indicators go on here, and only getKBSuccessListener or getKBErrorListener
        // turns them off again.
        if (pProgress != null) {
            pProgress.setVisibility(View.VISIBLE);
        }
        if (kbSwipeRefreshLayout != null) {
            kbSwipeRefreshLayout.setRefreshing(true);
        }
        GsonRequest<ServerResponseToGetKBList> jsObjRequest = null;
        try {
            // sort is passed to getParamsToGetKB as its last argument, where it fills both the
            // 'view' and the 'sort' entries.
            jsObjRequest = new GsonRequest<ServerResponseToGetKBList>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetKBList.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetKB(kbSearch, numPage, pageItemCount, sort),
                    getKBSuccessListener(pProgress, kbSwipeRefreshLayout, getKnowledgeListCallback),
                    getKBErrorListener(pProgress, kbSwipeRefreshLayout)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * Builds the knowledge-list query. kbSearch and its getKBObject() must be non-null, because
     * several fields are read from them. Paging values are passed through as strings: numPage "2",
     * pageItemCount "10" and desc "desc" give page=2, limit=10, view=desc and sort=desc, with
     * job_unit and category always sent empty.
     */
    public Map<String, String> getParamsToGetKB(KBSearch kbSearch, String numPage, String pageItemCount, String desc) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "kb.getKnowLedgeList");
        params.put("page", numPage);
        params.put("limit", pageItemCount);
        params.put("type", kbSearch.getKBObject().getType_id());
        params.put("view", desc);
        params.put("status", kbSearch.getKBObject().getStatus());
        params.put("label", kbSearch.getLabel());
        params.put("title", kbSearch.getKBObject().getTitle());
        params.put("user_id", kbSearch.getKBObject().getUser_id());
        params.put("job_unit", "");
        params.put("category", "");
        params.put("sort", desc);
        return params;
    }

    /**
     * Clears both indicators first, so the views are reset even when the reply is rejected.
     */
    private Response.Listener<ServerResponseToGetKBList> getKBSuccessListener(final ProgressBar pProgress, final SwipeRefreshLayout taskSwipeRefreshLayout, final GetKnowledgeListCallback getKnowledgeListCallback) {
        return new Response.Listener<ServerResponseToGetKBList>() {
            @Override
            public void onResponse(ServerResponseToGetKBList response) {

                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (taskSwipeRefreshLayout != null) {
                    taskSwipeRefreshLayout.setRefreshing(false);
                }
                // Items reach the callback only when they are non-null, the code is 200 and the
                // status message is exactly "OK". Any other reply ends silently with no toast and
                // no callback, so the caller keeps what it already shows.
                if (response != null && response.getItems() != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        getKnowledgeListCallback.getKnowledgeList(response.getItems());
                    }
                }
            }
        };
    }

    /**
     * Failure path of the list request: clears both indicators and toasts the error's own message
     * text.
     */
    private Response.ErrorListener getKBErrorListener(final ProgressBar pProgress, final SwipeRefreshLayout taskSwipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (taskSwipeRefreshLayout != null) {
                    taskSwipeRefreshLayout.setRefreshing(false);
                }

                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asks the server for the knowledge-base add-item access. No views are involved, and the
     * result reaches the caller only through getKBAccessCallback.
     */
    public void getAddKbAccess(final GetKBAccessCallback getKBAccessCallback) {
        GsonRequest<ServerResponseToGetKBAddAccess> jsObjRequest = null;
        try {
            jsObjRequest = new GsonRequest<ServerResponseToGetKBAddAccess>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetKBAddAccess.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetKBAddAccess(),
                    getKBAddAccessSuccessListener(getKBAccessCallback),
                    getKBAddAccessErrorListener()) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    public Map<String, String> getParamsToGetKBAddAccess() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "kb.getAddItemAccess");

        return params;
    }

    /**
     * Uses the same three-part check as the list listener, keyed on getKbAccess() instead of
     * getItems(). A reply that fails the check is ignored.
     */
    private Response.Listener<ServerResponseToGetKBAddAccess> getKBAddAccessSuccessListener(final GetKBAccessCallback getKBAccessCallback) {
        return new Response.Listener<ServerResponseToGetKBAddAccess>() {
            @Override
            public void onResponse(ServerResponseToGetKBAddAccess response) {
                if (response != null && response.getKbAccess() != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        getKBAccessCallback.getKBAccess(response.getKbAccess());
                    }
                }
            }
        };
    }

    /**
     * Failures of the access request are dropped: there is no toast and no callback, so the caller
     * never receives an access result.
     */
    private Response.ErrorListener getKBAddAccessErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }


    /**
     * Deletes a knowledge-base video through the 'video.delete' method. Unlike deleteEmail and the
     * list loaders, it does not make pProgress visible; its listeners only hide it. The voice and
     * lesson-learned deletes use the same response type and the same two listeners and differ only
     * in their parameter maps.
     */
    public void deleteKbVideo(String videoId, final DeleteKbCallback deleteKbCallback, final ProgressBar pProgress) {
        GsonRequest<ServerResponseGetToDeleteKb> jsObjRequest = null;
        try {
            jsObjRequest = new GsonRequest<ServerResponseGetToDeleteKb>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseGetToDeleteKb.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteKbVideo(videoId),
                    deleteKbSuccessListener(deleteKbCallback, pProgress),
                    getDeleteKbErrorListener(pProgress)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    public Map<String, String> getParamsToDeleteKbVideo(String videoId) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "video.delete");
        params.put("video_id", videoId);
        return params;
    }

    /**
     * Shared success handler for the three knowledge-base deletes. It hides the spinner and passes
     * the server's output to deleteKb() only when the output is non-null, the code is 200 and the
     * message is exactly "OK". Any other reply shows nothing.
     */
    private Response.Listener<ServerResponseGetToDeleteKb> deleteKbSuccessListener(final DeleteKbCallback deleteKbCallback, final ProgressBar pProgress) {
        return new Response.Listener<ServerResponseGetToDeleteKb>() {
            @Override
            public void onResponse(ServerResponseGetToDeleteKb response) {
                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (response != null && response.getOutput() != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        deleteKbCallback.deleteKb(response.getOutput());
                    }
                }
            }
        };
    }

    /**
     * Shared failure handler for the three deletes: it hides the spinner and shows a fixed failure
     * toast, whichever item type was being removed.
     */
    private Response.ErrorListener getDeleteKbErrorListener(final ProgressBar pProgress) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                Toast.makeText(context, "حذف با موفقیت انجام نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same flow as deleteKbVideo, but sends the id as song_id under the 'voice.delete' method.
     */
    public void deleteKbVoice(String songId, final DeleteKbCallback deleteKbCallback, final ProgressBar pProgress) {
        GsonRequest<ServerResponseGetToDeleteKb> jsObjRequest = null;
        try {
            jsObjRequest = new GsonRequest<ServerResponseGetToDeleteKb>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseGetToDeleteKb.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteKbVoice(songId),
                    deleteKbSuccessListener(deleteKbCallback, pProgress),
                    getDeleteKbErrorListener(pProgress)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    public Map<String, String> getParamsToDeleteKbVoice(String songId) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "voice.delete");
        params.put("song_id", songId);
        return params;
    }

    /**
     * Same flow again, sending lessonlearned_id under the 'lessonlearned.delete' method.
     */
    public void deleteKbLessonLearn(String lessonLearnedId, final DeleteKbCallback deleteKbCallback, final ProgressBar pProgress) {
        GsonRequest<ServerResponseGetToDeleteKb> jsObjRequest = null;
        try {
            jsObjRequest = new GsonRequest<ServerResponseGetToDeleteKb>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseGetToDeleteKb.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteKbLessonlearned(lessonLearnedId),
                    deleteKbSuccessListener(deleteKbCallback, pProgress),
                    getDeleteKbErrorListener(pProgress)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    public Map<String, String> getParamsToDeleteKbLessonlearned(String lessonLearnedId) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "lessonlearned.delete");
        params.put("lessonlearned_id", lessonLearnedId);
        return params;
    }


    /**
     * Loads the knowledge tree with the same indicator handling as getKnowledgeList. The request
     * body carries only token and method.
     */
    public void getKnowledgeTree(ProgressBar pProgress, SwipeRefreshLayout kbSwipeRefreshLayout, final GetKnowledgeTreeCallback getKnowledgeTreeCallback) {
        if (pProgress != null) {
            pProgress.setVisibility(View.VISIBLE);
        }
        if (kbSwipeRefreshLayout != null) {
            kbSwipeRefreshLayout.setRefreshing(true);
        }
        GsonRequest<ServerResponseToGetKBTree> jsObjRequest = null;
        try {
            jsObjRequest = new GsonRequest<ServerResponseToGetKBTree>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetKBTree.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTree(),
                    getTreeSuccessListener(pProgress, kbSwipeRefreshLayout, getKnowledgeTreeCallback),
                    getTreeErrorListener(pProgress, kbSwipeRefreshLayout)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    public Map<String, String> getParamsToGetTree() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "kb.getKnowledgeTree");

        return params;
    }

    /**
     * Unlike the list listener, this one reports every rejected reply. A null body, missing items
     * or status, a code other than 200, or a message other than "OK" all show a fixed toast
     * instead of ending silently.
     */
    private Response.Listener<ServerResponseToGetKBTree> getTreeSuccessListener(final ProgressBar pProgress, final SwipeRefreshLayout taskSwipeRefreshLayout, final GetKnowledgeTreeCallback getKnowledgeTreeCallback) {
        return new Response.Listener<ServerResponseToGetKBTree>() {
            @Override
            public void onResponse(ServerResponseToGetKBTree response) {

                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (taskSwipeRefreshLayout != null) {
                    taskSwipeRefreshLayout.setRefreshing(false);
                }
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getKnowledgeTreeCallback.getKnowledgeTree(response.getItems());
                } else {
                    Toast.makeText(context, "خطای سرور - لیست درخت دانش از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Clears both indicators and toasts the error's message; the tree callback is not called.
     */
    private Response.ErrorListener getTreeErrorListener(final ProgressBar pProgress, final SwipeRefreshLayout taskSwipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pProgress != null) {
                    pProgress.setVisibility(View.GONE);
                }
                if (taskSwipeRefreshLayout != null) {
                    taskSwipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * A Gson exclusion strategy aimed at fields declared on MeetingUser. As a non-static inner
     * class it can only be created through an enclosing instance, as in volleyFunctions.new
     * TestExclStrat().
     */
    public class TestExclStrat implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (f.getDeclaringClass() == MeetingUser.class && f.getName().equals("id")
                    && f.getName().equals("full_name") && f.getName().equals("post_name")
                    && f.getName().equals("type") && f.getName().equals("roleInMeeting")
                    && f.getName().equals("user_image") && f.getName().equals("member_id")
                    && f.getName().equals("member_type") && f.getName().equals("member_status")
                    && f.getName().equals("member_accept") && f.getName().equals("member_attendence")
                    && f.getName().equals("member_accept_text") && f.getName().equals("meetingId"));
        }

    }


}
