/*
 * Sends four chat-room membership requests through the app-wide VolleySingleton queue: add a
 * member, remove a member, change a member's status, and fetch a page of members. Each public
 * request method shows an optional ProgressBar and builds a parameter map that carries the stored
 * chatToken. It then queues a GsonRequest whose reply is parsed into the given response class and
 * handed to a success listener and an error listener built by private factory methods. On code 200
 * the success listeners hide the bar and pass the result to the caller's callback. On code 401,
 * three of the four hand MainActivityWithFragment a Runnable that re-runs the same public method
 * with the same arguments. The error listeners only hide the bar and show a toast.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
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
import ir.soldafen.mahansocial.Chat.Callback.AddRoomMemberCallback;
import ir.soldafen.mahansocial.Chat.Callback.ChangeRoomMemberStatusCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomMembersCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemoveRoomMemberCallback;
import ir.soldafen.mahansocial.Chat.Callback.SearchRoomMembersCallback;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToAddRoomMember;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToChangeRoomMemberStatus;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetRoomMembers;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToRemoveRoomMember;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * The only state on an instance is the context field. Each call's arguments are captured by its
 * own listeners rather than stored on the instance, so one instance can have several requests in
 * flight at once.
 */
public class VolleyFunctions {
    /**
     * Used for every toast and, through getApplicationContext(), to reach the VolleySingleton
     * queue. It must therefore be non-null before any request method is called.
     */
    private Context context;

    //addRoomMember
    //================================================================================
    public void addRoomMember(final String type, final String roomId, final String userId,
                              final ProgressBar progressBar, final AddRoomMemberCallback addRoomMemberCallback,
                              RefreshTokenCallback refreshTokenCallback) {
        // The bar stays visible until one of the two listeners hides it. A null bar is accepted
        // and simply skips every visibility change, here and in the listeners.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Declared before the try block so that it is still in scope at the queue call after the
        // catch.
        GsonRequest<ServerResponseToAddRoomMember> gsonRequest = null;
        try {
            // The parameter map and both listeners are built here, before queueing, so the
            // chatToken is read at this moment. A retry after a token refresh calls this method
            // again and so picks up whatever token is stored by then. The empty braces create an
            // anonymous subclass that overrides nothing.
            gsonRequest = new GsonRequest<ServerResponseToAddRoomMember>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.addMember",
                    ServerResponseToAddRoomMember.class,
                    sendUserAgentInHeader(),
                    getParamsToAddRoomMember(type, roomId, userId),
                    addRoomMemberSuccessListener(type, roomId, userId, progressBar, addRoomMemberCallback,
                            refreshTokenCallback),
                    addRoomMemberErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            // Only the parameter builder declares AuthFailureError. The exception is printed to
            // the stack trace and execution carries on to the queue call below.
            authFailureError.printStackTrace();
        }

        // The request goes onto the shared queue and this method returns at once. The outcome
        // arrives later through the success or error listener.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /*AddRoom method parameters
     * method
     * token
     * roomId
     * userId
     * type
     * */
    public Map<String, String> getParamsToAddRoomMember(String type,
                                                        String roomId,
                                                        String userId) throws AuthFailureError {
        // Each call gets a fresh map, so nothing is shared between requests. The token comes from
        // mahanApplicationGlobal.values under "chatToken", falling back to an empty string when
        // nothing is stored. For example, type "t", roomId "5" and userId "9" give five entries:
        // method, token, roomId "5", userId "9" and type "t". A null argument is stored as a null
        // value, since HashMap allows null values.
        Map<String, String> map = new HashMap<>();
        map.put("method", "prochat.addMember");
        map.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        map.put("roomId", roomId);
        map.put("userId", userId);
        map.put("type", type);
        return map;
    }

    /**
     * Captures all original arguments, including both callbacks, so that a 401 reply can replay
     * the whole addRoomMember call unchanged.
     */
    private Response.Listener<ServerResponseToAddRoomMember> addRoomMemberSuccessListener(String type,
                                                                                          String roomId,
                                                                                          String userId,
                                                                                          ProgressBar progressBar,
                                                                                          AddRoomMemberCallback addRoomMemberCallback,
                                                                                          RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToAddRoomMember>() {
            @Override
            public void onResponse(ServerResponseToAddRoomMember serverResponseToAddRoomMember) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Success requires a non-null response, non-null output, a non-null result status
                // and code 200. A code-200 reply whose output is null fails this test, is not 401,
                // and so ends in the error toast rather than the callback. A null response or a
                // missing status also reaches the toast.
                if (serverResponseToAddRoomMember != null &&
                        serverResponseToAddRoomMember.getOutput() != null &&
                        serverResponseToAddRoomMember.getResultStatus() != null &&
                        serverResponseToAddRoomMember.getResultStatus().getCode() == 200) {
                    // The callback is dereferenced without a null check, so callers of
                    // addRoomMember must always supply one.
                    addRoomMemberCallback.addRoomMember(serverResponseToAddRoomMember.getOutput());
                } else if (serverResponseToAddRoomMember != null &&
                        serverResponseToAddRoomMember.getResultStatus() != null &&
                        serverResponseToAddRoomMember.getResultStatus().getCode() == 401) {
                    //callback
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            // When refreshTokenAndGoOn runs this Runnable, addRoomMember starts
                            // over: it shows the bar again, rebuilds the parameters with the
                            // current chatToken and queues a new request. Another 401 on that
                            // request starts the same cycle again, because nothing here counts
                            // attempts.
                            addRoomMember(type, roomId, userId, progressBar, addRoomMemberCallback,
                                    refreshTokenCallback);
                        }
                    });
                } else Toast.makeText(context, "خطای سرور -عضو اضافه نشد.", Toast.LENGTH_SHORT).show();

            }
        };

    }

    /**
     * Takes only the bar because a failed request carries nothing back to the caller. No callback
     * is informed and no retry is started.
     */
    private Response.ErrorListener addRoomMemberErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Every branch shows the same text, so any VolleyError, whichever subclass it is,
                // produces one identical short toast after the bar is hidden.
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
    }

    //removeRoomMemeber
    //================================================================================
    public void removeRoomMember(final String roomId, final String userId,
                                 final ProgressBar progressBar,
                                 final RemoveRoomMemberCallback removeRoomMemberCallback,
                                 RefreshTokenCallback refreshTokenCallback) {
        // As in addRoomMember, the bar is shown first and hidden by whichever listener fires.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToRemoveRoomMember> gsonRequest = null;
        try {
            // The URL ends in the operation name, and the map sends the same name again as
            // "method". Unlike the add call there is no type argument.
            gsonRequest = new GsonRequest<ServerResponseToRemoveRoomMember>(
                    Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.removeMember",
                    ServerResponseToRemoveRoomMember.class,
                    sendUserAgentInHeader(),
                    getParamsToRemoveRoomMember(roomId, userId),
                    removeRoomMemberSuccessListener(roomId, userId, progressBar,
                            removeRoomMemberCallback, refreshTokenCallback),
                    removeRoomMemberErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            // The exception is only printed, and the method still reaches the queue call below.
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);

    }

    /**
     * Builds four entries, with no "type" key. The token is again read from "chatToken" at build
     * time, with an empty-string fallback.
     */
    public Map<String, String> getParamsToRemoveRoomMember(String roomId, String userId) throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("method", "prochat.removeMember");
        map.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        map.put("roomId", roomId);
        map.put("userId", userId);
        return map;
    }

    /**
     * Keeps roomId, userId and both callbacks so that a 401 can replay removeRoomMember with
     * exactly the same arguments.
     */
    private Response.Listener<ServerResponseToRemoveRoomMember> removeRoomMemberSuccessListener(final String roomId,
                                                                                                final String userId,
                                                                                                final ProgressBar progressBar,
                                                                                                final RemoveRoomMemberCallback
                                                                                                        removeRoomMemberCallback,
                                                                                                RefreshTokenCallback
                                                                                                        refreshTokenCallback) {
        return new Response.Listener<ServerResponseToRemoveRoomMember>() {
            @Override
            public void onResponse(ServerResponseToRemoveRoomMember serverResponseToRemoveRoomMember) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Unlike the other calls, the output is not checked here: a non-null response with
                // a non-null status is enough to enter this branch. A null response or a missing
                // status gives the toast. A present status with any code other than 200 or 401
                // ends quietly, with neither a callback nor a toast.
                if (serverResponseToRemoveRoomMember != null && serverResponseToRemoveRoomMember.getResultStatus() != null) {
                    if (serverResponseToRemoveRoomMember.getResultStatus().getCode() == 200) {
                        // The whole response object reaches the callback, not getOutput(), and the
                        // callback is dereferenced without a null check.
                        removeRoomMemberCallback.removeRoomMemeber(serverResponseToRemoveRoomMember);
                    } else if (serverResponseToRemoveRoomMember.getResultStatus().getCode() == 401) {
                        //callback
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                // Replays the removal after the token refresh. The new request
                                // rebuilds its parameters, so it sends the refreshed token, and it
                                // shows the bar again.
                                removeRoomMember(roomId, userId, progressBar, removeRoomMemberCallback,
                                        refreshTokenCallback);
                            }
                        });
                    }
                } else Toast.makeText(context, "خطای سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Hides the bar and reports the failure only as a toast. The removal callback is never told
     * that the request failed.
     */
    private Response.ErrorListener removeRoomMemberErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Every branch shows the same text, so all error subclasses give one identical
                // toast.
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
    }

    //change member status
    //========================================================================
    public void changeRoomMemberStatus(final String type, final String roomId, final String userId,
                                       final ProgressBar progressBar,
                                       final ChangeRoomMemberStatusCallback changeRoomMemberStatusCallback,
                                       RefreshTokenCallback refreshTokenCallback) {

        // The bar is shown before the request is built and is hidden only inside the listeners.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToChangeRoomMemberStatus> gsonRequest = null;

        try {
            // The URL is the bare WebConf_v2.METHOD_URL with no operation suffix, so the operation
            // is named only by the "method" entry in the map. The success listener receives only
            // the bar and the callbacks, not type, roomId or userId, so it holds nothing from
            // which to rebuild this call.
            gsonRequest = new GsonRequest<ServerResponseToChangeRoomMemberStatus>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToChangeRoomMemberStatus.class,
                    sendUserAgentInHeader(),
                    getParamsToChangeRoomMemberstatus(type, roomId, userId),
                    changeRoomMemberstatusSuccessListener(progressBar,
                            changeRoomMemberStatusCallback,
                            refreshTokenCallback),
                    changeRoomMemberStatusErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            // The exception is printed and the queue call below still runs.
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).
                addToRequestQueue(gsonRequest);
    }

    /**
     * Sends the same five keys as the add call, with the method name "prochat.changeMemberStatus".
     * The token is read at build time, with an empty-string fallback.
     */
    public Map<String, String> getParamsToChangeRoomMemberstatus(String type,
                                                                 String roomId,
                                                                 String userId) throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("method", "prochat.changeMemberStatus");
        map.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        map.put("roomId", roomId);
        map.put("userId", userId);
        map.put("type", type);
        return map;
    }

    /**
     * Captures only the bar and the two callbacks, so it can report a result but cannot repeat the
     * request.
     */
    private Response.Listener<ServerResponseToChangeRoomMemberStatus> changeRoomMemberstatusSuccessListener
            (final ProgressBar progressBar,
             final ChangeRoomMemberStatusCallback changeRoomMemberStatusCallback,
             final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToChangeRoomMemberStatus>() {
            @Override
            public void onResponse(ServerResponseToChangeRoomMemberStatus serverResponseToChangeRoomMemberStatus) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Uses the same success rule as the add call: non-null response, output and
                // status, with code 200. A 401 lands in the empty branch, where the bar is already
                // hidden and nothing else happens. Any other outcome, including a 200 with null
                // output, gives the toast.
                if (serverResponseToChangeRoomMemberStatus != null &&
                        serverResponseToChangeRoomMemberStatus.getOutput() != null &&
                        serverResponseToChangeRoomMemberStatus.getResultStatus() != null &&
                        serverResponseToChangeRoomMemberStatus.getResultStatus().getCode() == 200) {
                    // The callback is dereferenced without a null check, so a caller must supply
                    // one.
                    changeRoomMemberStatusCallback.changeRoomMemberStatus(serverResponseToChangeRoomMemberStatus.getOutput());

                } else if (serverResponseToChangeRoomMemberStatus != null &&
                        serverResponseToChangeRoomMemberStatus.getResultStatus() != null &&
                        serverResponseToChangeRoomMemberStatus.getResultStatus().getCode() == 401) {
                    // unauthorized: no retry and no message here
                } else Toast.makeText(context, "خطای سرور -نوع عضویت تغییر نکرد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Only hides the bar and shows a toast. The status-change callback is not called on a
     * transport or parse failure.
     */
    private Response.ErrorListener changeRoomMemberStatusErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // All branches share one message, so the error subclass does not change what the
                // user sees.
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
    }

    //get room members
    public void getRoomMembers(final String roomId, final int page, final int limit, final String search
            , final ProgressBar progressBar
            , final GetRoomMembersCallback getRoomMembersCallback
            , final SearchRoomMembersCallback searchRoomMembersCallback
            , final RefreshTokenCallback refreshTokenCallback) {
        // The bar is shown before queueing and hidden by whichever listener fires. A null bar is
        // skipped.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetRoomMembers> gsonRequest = null;

        try {
            // The listener captures page, limit and search as well as both callbacks. A retry
            // after a token refresh therefore asks for the same page with the same filter.
            gsonRequest = new GsonRequest<ServerResponseToGetRoomMembers>(
                    Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.roomMembers",
                    ServerResponseToGetRoomMembers.class,
                    sendUserAgentInHeader(),
                    getParamsToGetRoomMembers(roomId, page, limit, search),
                    getRoomMembersSuccessListener(roomId, page, limit, search, progressBar, getRoomMembersCallback,
                            searchRoomMembersCallback,
                            refreshTokenCallback),
                    getRoomMembersErrorListener(progressBar)) {
            };

        } catch (AuthFailureError authFailureError) {
            // The exception is printed and execution continues to the queue call.
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * page and limit are sent as decimal strings; for example, page 2 and limit 20 become "2" and
     * "20". String.valueOf(search) resolves to valueOf(Object), so a null search is sent as the
     * text "null" while an empty search is sent as an empty string.
     */
    public Map<String, String> getParamsToGetRoomMembers(String roomId, int page, int limit, String search) throws AuthFailureError {

        Map<String, String> map = new HashMap<>();
        map.put("method", "prochat.roomMembers");
        map.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        map.put("roomId", roomId);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        map.put("search", String.valueOf(search));

        return map;
    }

    /**
     * Takes two alternative result callbacks, and which one receives the members depends on which
     * is non-null. The other arguments are kept only for the 401 replay.
     */
    private Response.Listener<ServerResponseToGetRoomMembers> getRoomMembersSuccessListener(final String roomId,
                                                                                             final int page,
                                                                                             final int limit,
                                                                                             final String search,
                                                                                             final ProgressBar progressBar,
                                                                                             final GetRoomMembersCallback getRoomMembersCallback,
                                                                                             final SearchRoomMembersCallback searchRoomMembersCallback,
                                                                                             final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToGetRoomMembers>() {
            @Override
            public void onResponse(ServerResponseToGetRoomMembers serverResponseToGetRoomMembers) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Success needs a non-null response, output and status, with code 200. A code-200
                // reply with null output falls through to the toast branch.
                if (serverResponseToGetRoomMembers != null &&
                        serverResponseToGetRoomMembers.getOutput() != null &&
                        serverResponseToGetRoomMembers.getResultStatus() != null &&
                        serverResponseToGetRoomMembers.getResultStatus().getCode() == 200) {
                    //callback

                    if (getRoomMembersCallback != null) {
                        // The members callback takes priority when both callbacks are given. The
                        // search callback is used only when the first is null, and if both are
                        // null a successful result is dropped without notice.
                        getRoomMembersCallback.getRoomMEmbers(serverResponseToGetRoomMembers.getOutput());
                    } else if (searchRoomMembersCallback != null) {
                        searchRoomMembersCallback.serachRoomMembers(serverResponseToGetRoomMembers.getOutput());
                    }

                } else if (serverResponseToGetRoomMembers != null &&
                        serverResponseToGetRoomMembers.getResultStatus() != null &&
                        serverResponseToGetRoomMembers.getResultStatus().getCode() == 401) {
                    //callback
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            // Re-runs getRoomMembers with every original argument, so the same
                            // page, limit, search text and callbacks are used with the refreshed
                            // token. Each further 401 repeats this cycle.
                            getRoomMembers(roomId, page, limit, search, progressBar, getRoomMembersCallback,
                                    searchRoomMembersCallback, refreshTokenCallback);
                        }
                    });

                } else Toast.makeText(context, "خطای سرور -لیست اعضا دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Hides the bar and shows a toast. Neither member callback is told about the failure.
     */
    private Response.ErrorListener getRoomMembersErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Every branch shows the same text, so any VolleyError gives one identical short
                // toast.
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
    }

}
