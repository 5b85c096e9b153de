/*
 * Sends chat-room management requests as form POSTs through the shared Volley queue and mirrors
 * each successful result into the local room database. There are three of them: archive, unarchive
 * and remove from favorites. There is also a listener for leave-room replies. Each public action
 * shows an optional progress bar and builds a parameter map of method name, stored chat token and
 * room id. It then attaches a success listener and an error listener made by private factory
 * methods. A success listener hides the bar and branches on the result code: 200 updates the room
 * row and notifies the caller's callback, 401 refreshes the token and re-issues the same action
 * with the same arguments, and anything else shows a toast. Error listeners show one fixed toast
 * for every error type.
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
import ir.soldafen.mahansocial.Chat.Callback.AddToArchiveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.LeaveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.MakeRoomArchieveCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemoveFavoriteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemovearchieveRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToMakeRoomArchieve;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToRemoveArchieveRoom;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToRemoveFavoriteRoom;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call builds a fresh request and fresh listeners that capture that call's arguments, so
 * several requests can be in flight at once. Only the three fields below are shared between them.
 */
public class VolleyFunctions {

    /**
     * Read by the success listeners when a reply arrives, so it must be non-null by the time any
     * 200 response is delivered.
     */
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Used for every toast and to reach the application context for the request queue, so it must
     * be set before any public action is called.
     */
    private Context context;
    /**
     * Overwritten by both makeRoomArchieve and removeArchiveRoom. Their 401 retries pass this
     * field back in rather than a captured copy, so a retry carries whichever callback was stored
     * most recently.
     */
    private AddToArchiveRoomCallback addToArchiveRoomCallback;

    /**
     * Builds the listener for a leave-room reply, using the position, room and views captured when
     * the request was made. Success here is stricter than in the other listeners: code 200 alone
     * is not enough, and output must also be true.
     */
    private Response.Listener<ServerResponseToMakeRoomArchieve> leaveRoomSuccessListener(final int pos, final String roomId, final ProgressBar progressBar, final LeaveRoomCallback leaveRoomCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {


        return new Response.Listener<ServerResponseToMakeRoomArchieve>() {
            @Override
            public void onResponse(ServerResponseToMakeRoomArchieve serverResponseToMakeRoomArchieve) {

                // Hidden first so the spinner disappears on every branch. On the 401 path the
                // re-issued call shows it again.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }


                //if u goT TRUE FOR leaveRoom(true)
                if (serverResponseToMakeRoomArchieve != null && serverResponseToMakeRoomArchieve.getOutput() != null && serverResponseToMakeRoomArchieve.getResultStatus() != null && serverResponseToMakeRoomArchieve.getResultStatus().getCode() == 200 && serverResponseToMakeRoomArchieve.getOutput() == true) {


                    // The row is deleted before the callback runs, so anything the callback reads
                    // from the database already lacks this room.
                    hamsooDBHelper.deleteRoomByRoomId(roomId);

                    // Passes only the adapter position captured at request time, not the response,
                    // so the caller learns which row to drop.
                    leaveRoomCallback.leaveRoom(pos);


                } else if (serverResponseToMakeRoomArchieve != null && serverResponseToMakeRoomArchieve.getResultStatus() != null && serverResponseToMakeRoomArchieve.getResultStatus().getCode() == 401) {


                    // A 401 means the token was rejected. The Runnable repeats the leave with
                    // identical captured arguments once refreshTokenAndGoOn runs it. Nothing here
                    // counts attempts, so each further 401 leads to another refresh and retry.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {

                            leaveRoom(pos, roomId, progressBar, leaveRoomCallback, refreshTokenCallback, room, holder);
                        }
                    });


                } else {


                    // Shows the server's own status message. This branch is also reached when the
                    // code is 200 but output is false; for example, {code:200, output:false} shows
                    // the message and leaves the room row in place.
                    Toast.makeText(context, serverResponseToMakeRoomArchieve.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        };

    }

    /**
     * Builds the network-failure listener shared in shape by all actions. It only resets the
     * progress bar and informs the user, and it never retries or touches the database.
     */
    private Response.ErrorListener leaveRoomErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Every branch shows the same fixed text, so the type test does not change what
                // the user sees. In Volley, NoConnectionError extends NetworkError, so such errors
                // stop at this first branch.
                if (volleyError instanceof NetworkError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof ServerError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof AuthFailureError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof ParseError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof NoConnectionError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof TimeoutError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                }
            }
        };
    }

    /**
     * Archives a room on the server. The call returns as soon as the request is queued, and the
     * outcome arrives later on makeRoomArchieveSuccessListener or makeRoomArchiveErrorListener.
     * The caller learns of success only through makeRoomArchieveCallback.
     */
    public void makeRoomArchieve(final String roomId, final ProgressBar progressBar, final MakeRoomArchieveCallback makeRoomArchieveCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder, AddToArchiveRoomCallback addToArchiveRoomCallback) {


        // Stored before sending so the 401 retry inside the success listener can hand it to the
        // repeated call.
        this.addToArchiveRoomCallback = addToArchiveRoomCallback;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        // Declared outside the try because building the parameter map is declared to throw
        // AuthFailureError.
        GsonRequest<ServerResponseToMakeRoomArchieve> serverResponseToMakeRoomArchieveGsonRequest = null;
        try {

            // The empty anonymous subclass body overrides nothing, so the request behaves exactly
            // as GsonRequest. The action name appears both in the URL path and in the "method"
            // parameter.
            serverResponseToMakeRoomArchieveGsonRequest = new GsonRequest<ServerResponseToMakeRoomArchieve>(Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.addArchiveRoom", ServerResponseToMakeRoomArchieve.class, sendUserAgentInHeader(), getParamsToMakeRoomArchieve(roomId), makeRoomArchieveSuccessListener(roomId, progressBar, makeRoomArchieveCallback, refreshTokenCallback, room, holder), makeRoomArchiveErrorListener(progressBar)) {

            };
        } catch (AuthFailureError e) {
            // An AuthFailureError from the parameter builder is only printed and not reported to
            // the caller.
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToMakeRoomArchieveGsonRequest);
    }

    /**
     * The token comes from mahanApplicationGlobal.values under "chatToken" and falls back to an
     * empty string when none is stored. A null roomId is accepted by HashMap and stored as is.
     */
    public Map<String, String> getParamsToMakeRoomArchieve(String roomId) throws AuthFailureError {
        Map<String, String> myParam = new HashMap<>();
        myParam.put("method", "prochat.addArchiveRoom");
        myParam.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        myParam.put("roomId", roomId);

        return myParam;
    }

    /**
     * Here success needs only a non-null output and code 200. The output value itself is not
     * checked but passed on, so the callback decides what a false output means.
     */
    private Response.Listener<ServerResponseToMakeRoomArchieve> makeRoomArchieveSuccessListener(final String roomId, final ProgressBar progressBar, final MakeRoomArchieveCallback makeRoomArchieveCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {

        return new Response.Listener<ServerResponseToMakeRoomArchieve>() {
            @Override
            public void onResponse(ServerResponseToMakeRoomArchieve serverResponseToMakeRoomArchieve) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Example: {code:200, output:false} still marks the room as archived (type 1)
                // locally and then calls the callback with false.
                if (serverResponseToMakeRoomArchieve != null && serverResponseToMakeRoomArchieve.getOutput() != null && serverResponseToMakeRoomArchieve.getResultStatus() != null && serverResponseToMakeRoomArchieve.getResultStatus().getCode() == 200) {


                    //set room type to 1 (archived)
                    hamsooDBHelper.updateRoomTypeAsArchieveRoomById(roomId, 1);


                    // Runs after the database write, so the callback sees the room already stored
                    // as archived.
                    makeRoomArchieveCallback.makeRoomArchieve(serverResponseToMakeRoomArchieve.getOutput(), room, holder);


                } else if (serverResponseToMakeRoomArchieve != null && serverResponseToMakeRoomArchieve.getResultStatus() != null && serverResponseToMakeRoomArchieve.getResultStatus().getCode() == 401) {


                    // Retries with the captured arguments, except the archive callback, which is
                    // read from the shared field at retry time.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {


                            makeRoomArchieve(roomId, progressBar, makeRoomArchieveCallback, refreshTokenCallback, room, holder, addToArchiveRoomCallback);
                        }
                    });


                } else {


                    // Reached for a null response, a null output or status with a code other than
                    // 401, or any code other than 200 and 401. It shows one fixed message instead
                    // of the server's text.
                    Toast.makeText(context, "خطای سرور - اتاق گفتگو به عنوان آرشیو قرار نگرفت", Toast.LENGTH_SHORT).show();

                }

            }
        };

    }


    /**
     * Same behaviour as the leave-room error listener: the bar is hidden and one fixed toast is
     * shown for every error subtype.
     */
    private Response.ErrorListener makeRoomArchiveErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (volleyError instanceof NetworkError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof ServerError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof AuthFailureError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof ParseError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof NoConnectionError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof TimeoutError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                }
            }
        };
    }


    /**
     * Removes a room from favorites on the server. Unlike the archive actions, it neither reads
     * nor changes the shared archive callback, so its retry depends only on its own captured
     * arguments.
     */
    public void removeFavoriteRoom(final String roomId, final ProgressBar progressBar, final RemoveFavoriteRoomCallback removeFavoriteRoomCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {


        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        // Declared outside the try for the same reason as in makeRoomArchieve: the parameter
        // builder declares AuthFailureError.
        GsonRequest<ServerResponseToRemoveFavoriteRoom> serverResponseToRemoveFavoriteRoomGsonRequest = null;
        try {

            serverResponseToRemoveFavoriteRoomGsonRequest = new GsonRequest<ServerResponseToRemoveFavoriteRoom>(Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.removeFavoriteRoom", ServerResponseToRemoveFavoriteRoom.class, sendUserAgentInHeader(), getParamsToRemoveFavoriteRoom(roomId), removeFavoriteRoomSuccessListener(roomId, progressBar, removeFavoriteRoomCallback, refreshTokenCallback, room, holder), removeFavoriteRoomErrorListener(progressBar)) {

            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Queued through the application context held by VolleySingleton. The reply is delivered
        // later on the listeners built above.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToRemoveFavoriteRoomGsonRequest);
    }

    /**
     * Same three keys as the archive map, differing only in the method value. The server tells the
     * actions apart by it and by the URL path.
     */
    public Map<String, String> getParamsToRemoveFavoriteRoom(String roomId) throws AuthFailureError {
        Map<String, String> myParam = new HashMap<>();
        myParam.put("method", "prochat.removeFavoriteRoom");
        myParam.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        myParam.put("roomId", roomId);

        return myParam;
    }

    /**
     * Mirrors a successful removal locally by writing 0 through the favorite-type updater, then
     * passes the server output to the callback.
     */
    private Response.Listener<ServerResponseToRemoveFavoriteRoom> removeFavoriteRoomSuccessListener(final String roomId, final ProgressBar progressBar, final RemoveFavoriteRoomCallback removeFavoriteRoomCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {

        return new Response.Listener<ServerResponseToRemoveFavoriteRoom>() {
            @Override
            public void onResponse(ServerResponseToRemoveFavoriteRoom serverResponseToRemoveFavoriteRoom) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // As in the archive listener, output only has to be non-null. A false output still
                // clears the local favorite flag.
                if (serverResponseToRemoveFavoriteRoom != null && serverResponseToRemoveFavoriteRoom.getOutput() != null && serverResponseToRemoveFavoriteRoom.getResultStatus() != null && serverResponseToRemoveFavoriteRoom.getResultStatus().getCode() == 200) {


                    //set room type to 0 (not favorite)
                    hamsooDBHelper.updateRoomTypeAsFavoriteRoomById(roomId, 0);


                    // Called after the database update, with the room and view holder captured
                    // when the request was built.
                    removeFavoriteRoomCallback.removeFavoriteRoom(serverResponseToRemoveFavoriteRoom.getOutput(), room, holder);


                } else if (serverResponseToRemoveFavoriteRoom != null && serverResponseToRemoveFavoriteRoom.getResultStatus() != null && serverResponseToRemoveFavoriteRoom.getResultStatus().getCode() == 401) {


                    // Repeats removeFavoriteRoom with the same captured arguments after the token
                    // refresh.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {

                            removeFavoriteRoom(roomId, progressBar, removeFavoriteRoomCallback, refreshTokenCallback, room, holder);
                        }
                    });


                } else {


                    // Fixed message shown for any reply that is neither a usable 200 nor a 401.
                    Toast.makeText(context, "خطای سرور - اتاق گفتگو از لیست منتخب ها خارج نشد", Toast.LENGTH_SHORT).show();

                }

            }
        };
    }


    /**
     * The progress bar is hidden whatever the error, and every subtype leads to the same fixed
     * toast.
     */
    private Response.ErrorListener removeFavoriteRoomErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // All branches are identical. NoConnectionError, being a NetworkError subclass in
                // Volley, is caught here first.
                if (volleyError instanceof NetworkError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof ServerError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof AuthFailureError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof ParseError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof NoConnectionError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else if (volleyError instanceof TimeoutError) {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context, "در حال اتصال به سرور " + "", Toast.LENGTH_SHORT).show();

                }
            }
        };
    }

    /**
     * Takes a room out of the archive on the server. Like makeRoomArchieve, it overwrites the
     * shared archive callback before sending, so the later of two overlapping archive or unarchive
     * calls decides what both retries receive.
     */
    public void removeArchiveRoom(final String roomId, final ProgressBar progressBar, final RemovearchieveRoomCallback removearchieveRoomCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder, AddToArchiveRoomCallback addToArchiveRoomCallback) {


        // Must be set before queueing, because the 401 branch of the success listener reads it
        // back.
        this.addToArchiveRoomCallback = addToArchiveRoomCallback;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        GsonRequest<ServerResponseToRemoveArchieveRoom> serverResponseToRemoveArchieveRoomGsonRequest = null;
        try {

            // Built like the other requests: a POST to the action path, with headers from
            // sendUserAgentInHeader and the map from getParamsToRemoveArchieveRoom.
            serverResponseToRemoveArchieveRoomGsonRequest = new GsonRequest<ServerResponseToRemoveArchieveRoom>(com.android.volley.Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.removeArchiveRoom", ServerResponseToRemoveArchieveRoom.class, sendUserAgentInHeader(), getParamsToRemoveArchieveRoom(roomId), removeArchieveRoomSuccessListener(roomId, progressBar, removearchieveRoomCallback, refreshTokenCallback, room, holder), removeArchieveRoomErrorListener(progressBar)) {

            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToRemoveArchieveRoomGsonRequest);

    }

    /**
     * Same keys as the other parameter builders, with the method value prochat.removeArchiveRoom.
     */
    public Map<String, String> getParamsToRemoveArchieveRoom(String roomId) throws AuthFailureError {
        Map<String, String> myParam = new HashMap<>();
        myParam.put("method", "prochat.removeArchiveRoom");
        myParam.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        myParam.put("roomId", roomId);

        return myParam;
    }

    /**
     * The local write uses the same updater as makeRoomArchieve, but with 0 instead of 1. The two
     * actions therefore toggle one stored value: archive sets 1, unarchive sets 0.
     */
    private Response.Listener<ServerResponseToRemoveArchieveRoom> removeArchieveRoomSuccessListener(final String roomId, final ProgressBar progressBar, final RemovearchieveRoomCallback removearchieveRoomCallback, final RefreshTokenCallback refreshTokenCallback, final Room room, final AllChatsAdapter.ViewHolder holder) {

        return new Response.Listener<ServerResponseToRemoveArchieveRoom>() {
            @Override
            public void onResponse(ServerResponseToRemoveArchieveRoom serverResponseToRemoveArchieveRoom) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Example: {code:200, output:true} writes type 0 for roomId and then calls
                // removeArchiveRoom(true, room, holder) on the callback.
                if (serverResponseToRemoveArchieveRoom != null && serverResponseToRemoveArchieveRoom.getOutput() != null && serverResponseToRemoveArchieveRoom.getResultStatus() != null && serverResponseToRemoveArchieveRoom.getResultStatus().getCode() == 200) {


                    //set room type to 0 (not archived)
                    hamsooDBHelper.updateRoomTypeAsArchieveRoomById(roomId, 0);


                    removearchieveRoomCallback.removeArchiveRoom(serverResponseToRemoveArchieveRoom.getOutput(), room, holder);


                } else if (serverResponseToRemoveArchieveRoom != null && serverResponseToRemoveArchieveRoom.getResultStatus() != null && serverResponseToRemoveArchieveRoom.getResultStatus().getCode() == 401) {


                    // After the refresh, repeats the unarchive with the captured arguments and the
                    // archive callback currently held in the field.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {

                            removeArchiveRoom(roomId, progressBar, removearchieveRoomCallback, refreshTokenCallback, room, holder, addToArchiveRoomCallback);
                        }
                    });


                } else {


                    // Fixed message shown when the reply is missing, incomplete or carries a code
                    // other than 200 and 401.
                    Toast.makeText(context, "خطای سرور - اتاق گفتگو از لیست آرشیو ها خارج نشد", Toast.LENGTH_SHORT).show();

                }

            }
        };
    }

}
