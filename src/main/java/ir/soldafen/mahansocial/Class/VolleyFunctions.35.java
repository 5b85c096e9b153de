/*
 * Sends chat-room and meeting-file actions to the server over Volley: mute, unmute and delete a
 * room, and delete an agenda file. Each public method shows an optional ProgressBar, builds a POST
 * GsonRequest from a params map and a header map, and queues it through VolleySingleton; paired
 * factory methods build the success and error listeners that hide the bar again. Success listeners
 * branch on the result code: 200 updates the local database where needed and passes the parsed
 * output to the caller's callback, 401 asks MainActivityWithFragment to refresh the token and then
 * reruns the same public method, and any other code shows a toast. Every request reads its token
 * from the chatToken entry of mahanApplicationGlobal.values, so context must be set before any
 * call, and hamsooDBHelper must be set before muting or unmuting.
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
import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.DeleteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.MuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.UnmuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToDeleteRoom;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToMuteRoom;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToUnmuteRoom;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaFileCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseDeleteMeeting;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;


/**
 * Each operation follows the same shape: a public method that sends the request, a params builder,
 * a success listener factory and an error listener factory. The listeners capture the caller's
 * arguments so that a 401 retry can repeat the call unchanged.
 */
public class VolleyFunctions {

    /**
     * Used for every toast and, through getApplicationContext(), to obtain the VolleySingleton
     * queue, so it must be non-null before any public method runs or any listener fires.
     */
    private Context context;

    /**
     * Only the mute and unmute success listeners use it, to write the muted flag of a room row
     * after the server confirms with code 200.
     */
    private HamsooDBHelper hamsooDBHelper;

    // <editor-fold defaultstate="collapsed" desc="removeArchieveRoom">

    private Response.ErrorListener removeArchieveRoomErrorListener(final ProgressBar progressBar) {
        // Built the same way as the other error listeners: it hides the bar and shows one toast.
        // Every VolleyError subclass gets the same text, so the instanceof chain only separates
        // the error types without changing the outcome.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Subclass checks come before the final else. A null error or an unlisted type
                // also reaches the same toast, because the else branch catches everything else.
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

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="muteRoom">


    public void muteRoom(final String roomId,
                         final ProgressBar progressBar,
                         final MuteRoomCallback muteRoomCallback,
                         final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {

        // The bar is optional. It is shown here and hidden again by whichever listener fires,
        // success or error, so each call shows and hides it once. A 401 retry calls this method
        // again and shows it a second time.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Declared outside the try so it can be queued after it; the params builder declares
        // AuthFailureError, which forces the try/catch around construction.
        GsonRequest<ServerResponseToMuteRoom> sendRequest = null;
        try {
            // The endpoint name is sent twice, as a path suffix on METHOD_URL and as the method
            // entry in the body, together with the token and roomId from getParamsToMuteRoom.
            sendRequest = new GsonRequest<ServerResponseToMuteRoom>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.addMuteRoom",
                    ServerResponseToMuteRoom.class,
                    sendUserAgentInHeader(),
                    getParamsToMuteRoom(roomId),
                    muteRoomSuccessListener(roomId, progressBar, muteRoomCallback, refreshTokenCallback, room, holder),
                    muteRoomErrorListener(progressBar)

            ) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // Queued on the application-wide queue so the request outlives the screen that started it.
        // The listeners still use the stored context for their toasts.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(sendRequest);
    }

    /**
     * Builds the POST body. The token is read fresh on every call, with an empty string as the
     * fallback when no chatToken is stored, so a retry after a refresh sends whatever token is
     * stored at that moment.
     */
    public Map<String, String> getParamsToMuteRoom(String roomId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.addMuteRoom");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        return params;
    }

    /**
     * refreshTokenCallback is carried only so the 401 branch can pass it unchanged to the repeated
     * muteRoom call.
     */
    private Response.Listener<ServerResponseToMuteRoom> muteRoomSuccessListener(final String roomId,
                                                                                final ProgressBar progressBar,
                                                                                final MuteRoomCallback muteRoomCallback,
                                                                                final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {
        return new Response.Listener<ServerResponseToMuteRoom>() {
            @Override
            public void onResponse(ServerResponseToMuteRoom response) {

                // Hidden first so the bar clears on every branch below, including the 401 retry
                // and the error toast.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // All four checks must hold for success. For example, code 200 with a null output
                // fails here, also fails the 401 test, and ends in the server-error toast. A null
                // response or null result status goes the same way.
                if (response != null &&
                        response.getOutput() != null &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200) {

                    // The local row is marked muted (1) only after the server confirms, and before
                    // the callback runs, so the callback sees the database already updated.
                    hamsooDBHelper.updateRoomAsMutedByRoomId(roomId, 1);
                    muteRoomCallback.muteRoom(response.getOutput(), room, holder);

// if get status code 401 refresh token is => Unauthorized
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    // On 401 the whole muteRoom call is wrapped in a Runnable and handed to
                    // refreshTokenAndGoOn. When it runs, it rebuilds the params and so reads
                    // chatToken again. Every later 401 response goes through this same path again.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            muteRoom(roomId, progressBar, muteRoomCallback, refreshTokenCallback, room, holder);
                        }
                    });

                } else {
                    // Reached for a null response, a missing output or status, or any code other
                    // than 200 and 401. The callback is not called, so the caller gets no signal
                    // beyond this toast.
                    Toast.makeText(context, "خطای سرور -زنگ اعلان گروه بی صدا نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Transport and parse failures end here rather than in the success listener. The bar is
     * hidden, and muteRoomCallback is not called on this path.
     */
    private Response.ErrorListener muteRoomErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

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

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="unmuteRoom">


    public void unmuteRoom(final String roomId,
                           final ProgressBar progressBar,
                           final UnmuteRoomCallback unmuteRoomCallback,
                           final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {

        // Mirrors muteRoom step for step. Only the endpoint, the response type, the flag value
        // written and the callback differ.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToUnmuteRoom> sendRequest = null;
        try {
            // Uses the prochat.removeMuteRoom path suffix, and gteParamsToUnmuteRoom supplies the
            // matching method entry, token and roomId for the body.
            sendRequest = new GsonRequest<ServerResponseToUnmuteRoom>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.removeMuteRoom",
                    ServerResponseToUnmuteRoom.class,
                    sendUserAgentInHeader(),
                    gteParamsToUnmuteRoom(roomId),
                    unmuteRoomSuccessListener(roomId, progressBar, unmuteRoomCallback, refreshTokenCallback, room, holder),
                    unmuteRoomErrorListener(progressBar)

            ) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(sendRequest);
    }

    /**
     * Same body shape as the mute params: method name, the chatToken value (empty string when none
     * is stored) and roomId.
     */
    public Map<String, String> gteParamsToUnmuteRoom(String roomId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.removeMuteRoom");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        return params;
    }

    /**
     * The flow matches the mute success listener: hide the bar, then branch on 200, 401 or
     * anything else.
     */
    private Response.Listener<ServerResponseToUnmuteRoom> unmuteRoomSuccessListener(final String roomId,
                                                                                    final ProgressBar progressBar,
                                                                                    final UnmuteRoomCallback unmuteRoomCallback,
                                                                                    final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {
        return new Response.Listener<ServerResponseToUnmuteRoom>() {
            @Override
            public void onResponse(ServerResponseToUnmuteRoom response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null &&
                        response.getOutput() != null &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200) {

                    // Writes 0 through the same DB helper method that muting uses with 1, so the
                    // local flag changes only when the server reports code 200.
                    hamsooDBHelper.updateRoomAsMutedByRoomId(roomId, 0);
                    unmuteRoomCallback.unmuteRoom(response.getOutput(), room, holder);

// if get status code 401 refresh token is => Unauthorized
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    // Repeats unmuteRoom with the captured arguments once refreshTokenAndGoOn runs
                    // the Runnable. The params are rebuilt, so the current chatToken is sent.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            unmuteRoom(roomId, progressBar, unmuteRoomCallback, refreshTokenCallback, room, holder);
                        }
                    });

                } else {
                    // Shown for any outcome other than 200 with output or 401. unmuteRoomCallback
                    // is not called here.
                    Toast.makeText(context, "خطای سرور -زنگ اعلان اتاق گفتگو از حالت سکوت خارج نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Same handling as the other chat error listeners: hide the bar and show the fixed toast.
     * unmuteRoomCallback is not called here.
     */
    private Response.ErrorListener unmuteRoomErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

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

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="deleteRoom">


    public void deleteRoom(final String roomId,
                           final ProgressBar progressBar,
                           final DeleteRoomCallback deleteRoomCallback,
                           final RefreshTokenCallback refreshTokenCallback) {

        // Unlike mute and unmute, this takes no Room or holder, and its success path writes
        // nothing to the local database. Any local cleanup is left to deleteRoomCallback.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToDeleteRoom> sendRequest = null;
        try {
            // Posts to the prochat.deleteRoom path suffix, with the roomId and token in the body
            // from getParamsToDeleteRoom.
            sendRequest = new GsonRequest<ServerResponseToDeleteRoom>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL + "/prochat.deleteRoom",
                    ServerResponseToDeleteRoom.class,
                    sendUserAgentInHeader(),
                    getParamsToDeleteRoom(roomId),
                    deleteRoomSuccessListener(roomId, progressBar, deleteRoomCallback, refreshTokenCallback),
                    deleteRoomerrorListener(progressBar)

            ) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(sendRequest);
    }

    /**
     * Body for room deletion: method name, the chatToken value read at call time and the target
     * roomId.
     */
    public Map<String, String> getParamsToDeleteRoom(String roomId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "prochat.deleteRoom");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("roomId", roomId);
        return params;
    }

    /**
     * The listener captures the four original arguments so that the 401 branch can reissue the
     * identical delete.
     */
    private Response.Listener<ServerResponseToDeleteRoom> deleteRoomSuccessListener(final String roomId,
                                                                                    final ProgressBar progressBar,
                                                                                    final DeleteRoomCallback deleteRoomCallback,
                                                                                    final RefreshTokenCallback refreshTokenCallback) {
        return new Response.Listener<ServerResponseToDeleteRoom>() {
            @Override
            public void onResponse(ServerResponseToDeleteRoom response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Success needs a non-null response, output and status plus code 200. Code 200
                // with a null output falls through to the toast.
                if (response != null && response.getOutput() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {

                    // Only the parsed output is passed on. The roomId is not included, so the
                    // callback has to hold whatever it needs to identify the room.
                    deleteRoomCallback.deleteRoom(response.getOutput());

// if get status code 401 refresh token is => Unauthorized
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            // VolleyFunctions.this names the outer instance from inside the
                            // anonymous Runnable. The call is the same as the plain
                            // deleteRoom(...) form used by the mute retries.
                            VolleyFunctions.this.deleteRoom(roomId, progressBar, deleteRoomCallback, refreshTokenCallback);
                        }
                    });

                } else {
                    Toast.makeText(context, "خطای سرور -اتاق گفتگو حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Hides the bar and shows the same toast for every error type. deleteRoomCallback is not
     * called on network failures.
     */
    private Response.ErrorListener deleteRoomerrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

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

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="deleteAgendaFile">


    public void deleteAgendaFile(final String fileId,
                                 final ProgressBar progressBar,
                                 final DeleteAgendaFileCallback deleteAgendaFileCallback) {

        // Agenda file deletion follows the same request pattern but has no 401 refresh callback
        // parameter. Its retry relies only on refreshTokenAndGoOn.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseDeleteMeeting> sendRequest = null;
        try {
            // Posts to METHOD_URL with no path suffix, so the server gets the operation only from
            // the method entry that getParamsToDeleteAgendaFile puts in the body.
            sendRequest = new GsonRequest<ServerResponseDeleteMeeting>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseDeleteMeeting.class,
                    sendUserAgentInHeader(),
                    getParamsToDeleteAgendaFile(fileId),
                    deleteAgendaFileSuccessListener(fileId, progressBar, deleteAgendaFileCallback),
                    deleteAgendaFilerrorListener(progressBar, deleteAgendaFileCallback)

            ) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(sendRequest);
    }

    /**
     * Sends the privatefile.delete method, the chatToken value and the fileId. The token comes
     * from the same chatToken entry that the room calls use.
     */
    public Map<String, String> getParamsToDeleteAgendaFile(String fileId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("method", "privatefile.delete");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("fileId", fileId);
        return params;
    }

    /**
     * The success check here reads getResult() rather than getOutput(), matching the
     * ServerResponseDeleteMeeting model.
     */
    private Response.Listener<ServerResponseDeleteMeeting> deleteAgendaFileSuccessListener(final String fileId,
                                                                                           final ProgressBar progressBar,
                                                                                           final DeleteAgendaFileCallback deleteAgendaFileCallback) {
        return new Response.Listener<ServerResponseDeleteMeeting>() {
            @Override
            public void onResponse(ServerResponseDeleteMeeting response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // For example, code 200 with a non-null result passes the result's isStatus()
                // value to the callback, and code 200 with a null result falls through to the file
                // toast.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    // The callback receives only a boolean, taken from the server's result status,
                    // not the whole response.
                    deleteAgendaFileCallback.deleteAgendaFile(response.getResult().isStatus());

                    // if get status code 401 refresh token is => Unauthorized
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    // Reissues deleteAgendaFile with the same fileId, bar and callback when
                    // refreshTokenAndGoOn runs the Runnable.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            VolleyFunctions.this.deleteAgendaFile(fileId, progressBar, deleteAgendaFileCallback);
                        }
                    });

                } else {
                    // Shown for a null response, a missing result or status, or a code other than
                    // 200 and 401. No callback is made on this branch.
                    Toast.makeText(context, "خطای سرور - فایل حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Unlike the chat error listeners, this one takes the callback and shows no toast, so every
     * transport or parse failure reaches the caller through deleteAgendaFile instead.
     */
    private Response.ErrorListener deleteAgendaFilerrorListener(final ProgressBar progressBar, final DeleteAgendaFileCallback deleteAgendaFileCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The bar is cleared before the callback so that whatever the callback does runs
                // with the bar already hidden.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // on any error the callback still receives true
                deleteAgendaFileCallback.deleteAgendaFile(true);
            }
        };
    }

    // </editor-fold>

}
