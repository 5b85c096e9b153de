/*
 * Sends chat requests to the server through a shared Volley queue: posting a message with an
 * optional attachment, fetching one page of friends, and creating a chat room with an optional
 * image. Each method builds a POST request. Its form params carry the stored chat token and its
 * headers carry the saved cookie and user agent, and the request is then handed to the singleton
 * queue. The listeners hide the given progress bar. A server code of 200 updates the local
 * database through the shared helper and notifies the caller's callback. A code of 401 asks the
 * main activity to refresh the token and then calls the same method again with the same arguments,
 * while transport failures only show a Toast on the stored context.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Chat.Callback.AddChatRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.SearchChatFriendsCallback;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by every request and listener, so each must be set before any method
 * here is called, because the listeners use them when responses arrive.
 */
public class VolleyFunctions {
    /**
     * Preferences edited by the send path, which removes the "forwardedMessages" entry on a 401 or
     * on any transport error; the token and cookie are read from mahanApplicationGlobal.values
     * instead.
     */
    private SharedPreferences values;
    /**
     * Used for the Toasts and to reach the application context for the request queue.
     */
    private Context context;
    /**
     * Local store that receives the server's copies of sent messages, fetched friends and new
     * rooms.
     */
    private HamsooDBHelper hamsooDBHelper;
    /**
     * One parser reused by the response listeners to turn the "output" and "resultStatus" strings
     * into model objects.
     */
    private Gson gson = new Gson();


    /**
     * Posts one message, plus an attachment when one is given, and passes the caller the stored
     * message row on success. It calls the callback with (null, false) on a transport error. The
     * progress bar is only hidden here, never shown, so the caller is expected to show it.
     */
    public void sendMessage(Message message,byte[] attachment,String extension, SendMessageCallback sendMessageCallback, RefreshTokenCallback refreshTokenCallback,ProgressBar progressBar) {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.send",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Any exception while parsing, including a body without "output" or
                        // "resultStatus", ends in the catch at the bottom, which only prints the
                        // trace; in that case no callback runs.
                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            String jsonString = new String(response.data, "UTF-8");
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // The response is a JSON envelope: "output" holds the saved message
                            // and "resultStatus" holds an object whose code drives the branches
                            // below.
                            ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message messageResponse =
                                    gson.fromJson(jsonObject.getString("output"), ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message.class);
                            ResultStatus  resultStatus1= gson.fromJson(jsonObject.getString("resultStatus"), ResultStatus.class);
                            int resultStatus = resultStatus1.getCode();
                            if (messageResponse != null) {
                                String item_data = messageResponse.getItem_data();
                                String parent_data = messageResponse.getParent_data();
                                JSONObject ItemDataJsonObject = null;
                                JSONObject ParentDataJsonObject = null;
                                // An absent value can arrive as "" or as the empty array "[]", and
                                // neither parses as a JSON object, so both are skipped and the
                                // message keeps no item or parent extras.
                                if (item_data != null && !item_data.equals("") && !item_data.equals("[]")) {
                                    try {
                                        ItemDataJsonObject = new JSONObject(item_data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (parent_data != null && !parent_data.equals("") && !parent_data.equals("[]")) {
                                    try {
                                        ParentDataJsonObject = new JSONObject(parent_data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Copies only the keys that are present; for example, item_data
                                // {"filename":"a.jpg"} sets only the item file, and the preview
                                // and file id stay unset.
                                if (ItemDataJsonObject != null) {
                                    try {
                                        if (ItemDataJsonObject.has("preview_dir"))
                                            messageResponse.setItemDataPreview(ItemDataJsonObject.getString("preview_dir"));

                                        if (ItemDataJsonObject.has("filename"))
                                            messageResponse.setItemDataFile(ItemDataJsonObject.getString("filename"));

                                        if (ItemDataJsonObject.has("file_id"))
                                            messageResponse.setItemDataFileId(ItemDataJsonObject.getString("file_id"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // Parent data describes the message being replied to, supplying
                                // its text and its sender's full name for display.
                                if (ParentDataJsonObject != null) {
                                    try {
                                        if (ParentDataJsonObject.has("content")) {
                                            messageResponse.setParentContent(ParentDataJsonObject.getString("content"));
                                        }
                                        if (ParentDataJsonObject.has("full_name"))
                                            messageResponse.setParentFullname(ParentDataJsonObject.getString("full_name"));


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // A code of 200 needs both envelope parts; any other code except 401,
                            // such as 500, falls through with no callback and no Toast, leaving
                            // only the progress bar hidden.
                            if (response != null && messageResponse != null && resultStatus1 != null && resultStatus == 200) {
                                // Seen state is derived from the timestamp: a seen_time of 0 means
                                // not yet seen (is_seen 0), and any other value marks it seen (1).
                                if(messageResponse.getSeen_time() == 0)
                                    messageResponse.setIs_seen(0);
                                else
                                    messageResponse.setIs_seen(1);

                                // The database write runs on a new thread; it replaces the row
                                // found by the server message's private key with the returned
                                // fields, passing 1 as the last argument.
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        hamsooDBHelper.updateMessage(messageResponse, messageResponse.getPrivate_key(), messageResponse.getIs_seen(), 1);
                                    }
                                };
                                Thread t = new Thread(runnable);
                                t.start();
                                // The callback receives the row looked up by the outgoing
                                // message's private key rather than the parsed response object.
                                if (sendMessageCallback != null)
                                    sendMessageCallback.sendMessageCallback(hamsooDBHelper.getMessageByPrivateKey(message.getPrivate_key()), true);

                            } else if (resultStatus1 != null && resultStatus == 401) {
                                // The forwarded-messages entry is dropped before the token
                                // refresh, so the retried send starts without it.
                                values.edit().remove("forwardedMessages").commit();
                                // After the token is refreshed, the Runnable repeats the whole
                                // send with identical arguments, which builds a new request
                                // carrying the new token.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {

                                        sendMessage(message, attachment, extension,sendMessageCallback, refreshTokenCallback,progressBar);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every transport failure reports failure to the caller before the message
                        // is shown, so the caller can mark the message as unsent.
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        if (sendMessageCallback != null)
                            sendMessageCallback.sendMessageCallback(null, false);
                        values.edit().remove("forwardedMessages").commit();

                        // The first matching type decides the message, so the order of these
                        // instanceof checks matters where error classes extend one another.
                        if (error instanceof NetworkError)
                            Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();
                        else if (error instanceof ServerError)
                            Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید " + error, Toast.LENGTH_SHORT).show();
                        else if (error instanceof AuthFailureError)
                            Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                        else if (error instanceof ParseError)
                            Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                        else if (error instanceof NoConnectionError)
                            Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                        else if (error instanceof TimeoutError)
                            Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();

                    }
                }) {
            // Form fields of the multipart body, read when the request is sent, so the token is
            // whatever is stored at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("method", "prochat.send");
                params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
                params.put("roomId", message.getRoom_id());
                params.put("messagePrivateKey", message.getPrivate_key());
                params.put("messageMethod", message.getMessageMethod());
                params.put("parentId", message.getParent_id());
                params.put("messageType", message.getMessageType());
                params.put("content", message.getContent());


                return params;
            }

            // The session cookie and user agent go in the headers, not the params; a missing
            // cookie is sent as an empty value.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                final Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);

                return params;
            }

            // The attachment part is added only when bytes were supplied, and the extension
            // argument is used as the part's file name; without an attachment the body holds only
            // the text fields.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();


                if (attachment != null)
                    params.put("attachment", new DataPart(extension, attachment));


                return params;
            }
        };
        // An initial timeout of 0 with 0 retries and a multiplier of 1.0 means Volley never
        // re-sends this request by itself; the only repeat is the 401 path above.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        // The application context is used so the queue singleton does not hold the calling screen.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Shows the progress bar, then requests one page of friends matching query. Results go to
     * getFriendsCallback when it is set, otherwise to searchChatFriendsCallback.
     */
    public void getFriends(String query,int pagination, ir.soldafen.mahansocial.Chat.Callback.GetFriendsCallback getFriendsCallback, SearchChatFriendsCallback searchChatFriendsCallback,RefreshTokenCallback refreshTokenCallback,ProgressBar progress){
        if (progress != null)
            progress.setVisibility(View.VISIBLE);

        // The request stays null if its construction throws AuthFailureError, which only prints
        // the trace.
        com.android.volley.request.GsonRequest<ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetFriends> getChatFriendsRequest = null;
        try {
            // The Gson request parses the reply directly into the friends response model and uses
            // the listener factories below.
            getChatFriendsRequest = new com.android.volley.request.GsonRequest<ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetFriends>
                    (com.android.volley.Request.Method.POST,
                            WebConf_v2.METHOD_URL + "/friend.getFriends",
                            ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetFriends.class,
                            sendUserAgentInHeader(),
                            getParamsToGetFriends(query,pagination),
                            getFriendsSuccessListener(query,pagination,getFriendsCallback,searchChatFriendsCallback,refreshTokenCallback,progress),
                            getFriendsErrorListener(progress)) {

            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }


        // The request is added to the shared queue exactly as built above.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getChatFriendsRequest);
    }

    /**
     * Builds the form fields for the friends call; page size is fixed at 10, so page n asks for
     * the nth block of ten, and search passes through unchanged, including null.
     */
    public Map<String, String> getParamsToGetFriends(String search,int pagination) throws AuthFailureError {
        final Map<String, String> params = new HashMap<String, String>();

        params.put("method", "friend.getFriends");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("limit", "10");
        params.put("search",search);
        params.put("page",String.valueOf(pagination));

        return params;
    }

    /**
     * The arguments are captured so that a 401 can repeat the identical request after a token
     * refresh.
     */
    private Response.Listener<ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetFriends> getFriendsSuccessListener(final String query,final int pagination,final ir.soldafen.mahansocial.Chat.Callback.GetFriendsCallback getFriendsCallback,final SearchChatFriendsCallback searchChatFriendsCallback,final RefreshTokenCallback refreshTokenCallback, final ProgressBar progress) {
            return new Response.Listener<ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetFriends>() {
                @Override
                public void onResponse(ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToGetFriends response) {

                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    // A 200 reply needs a non-null output list; a 200 with null output falls
                    // through to the Toast branch below.
                    if (response != null && response.getOutput() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {

                        // An empty list changes nothing: the database is not updated and neither
                        // callback runs, which can signal to a caller paging through results that
                        // it has reached the end.
                        if (response.getOutput().size() > 0) {
                            // Non-empty pages are stored before the caller is told, so a callback
                            // that reads the database already sees them.
                            hamsooDBHelper.updateAllChatFriends(response.getOutput());
                            // Only one callback is notified; when both are given, the plain
                            // friends callback wins.
                            if(getFriendsCallback != null)
                                getFriendsCallback.getFriends(response.getOutput());
                            else if (searchChatFriendsCallback != null)
                                searchChatFriendsCallback.searchFriends(response.getOutput());
                        }
                    }
                     else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                        // After the refresh, getFriends runs again with the same query and page;
                        // the new call shows the progress bar again.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {

                                getFriends(query,pagination,getFriendsCallback,searchChatFriendsCallback,refreshTokenCallback,progress);
                            }
                        });
                    } else{
                        // Any other code, or a reply without a result status, shows a server-error
                        // Toast and calls no callback.
                        Toast.makeText(context, "خطای سرور - لیست دوستان دریافت نشد", Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }

    /**
     * Builds the transport-error listener: it hides the bar and shows the same message for every
     * error type, and no callback is told of the failure.
     */
    private Response.ErrorListener getFriendsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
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
                } else
                    Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();

            };
        };



    }
    /**
     * Creates a chat room on the server and, on 200, gives the new room and the passed message to
     * the callback, then stores the room locally. The message is not sent by this method; it is
     * only handed back with the room.
     */
    public void addChatRoom(final String type, final String target_id, final String title, final String description, final String parentTypeId, final String parentItemId, final String members, final byte[] image, final String imageName, final ProgressBar progressBar, final AddChatRoomCallback addChatRoomCallback, final RefreshTokenCallback refreshTokenCallback, final Message message) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // Multipart is used so the optional room image can travel in the same POST as the text
        // fields.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, WebConf_v2.METHOD_URL + "/prochat.addRoom",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            String jsonString = new String(response.data, "UTF-8");
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // Same envelope as the send call: "output" is parsed as a Room and
                            // "resultStatus" gives the code.
                            Room room = gson.fromJson(jsonObject.getString("output"), Room.class);
                            ResultStatus resultStatus1 = gson.fromJson(jsonObject.getString("resultStatus"), ResultStatus.class);
                            int resultStatus = resultStatus1.getCode();

                            // Only 200 with a parsed room counts as success; other codes besides
                            // 401 end silently after the bar is hidden.
                            if (room != null && resultStatus == 200) {
                                // The callback runs before the room is written to the database, so
                                // it should not rely on finding the room there.
                                addChatRoomCallback.addChatRoom(room,message);
                                hamsooDBHelper.addChatRoom(room);
                            }else if (resultStatus == 401) {

                                // The refreshed call repeats every argument, including the image
                                // bytes and the message.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {

                                        VolleyFunctions.this.addChatRoom( type,  target_id,  title,  description,  parentTypeId,  parentItemId,  members,  image,  imageName, progressBar,  addChatRoomCallback,  refreshTokenCallback, message);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        // Every error type shows the same message, and the add-room callback is
                        // not told of the failure.
                        if (error instanceof NetworkError)
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        else if (error instanceof ServerError)
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        else if (error instanceof AuthFailureError)
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        else if (error instanceof ParseError)
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        else if (error instanceof NoConnectionError)
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        else if (error instanceof TimeoutError)
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "در حال اتصال به سرور ", Toast.LENGTH_SHORT).show();
                    }
                }) {
            // All room fields are sent as form params with the current chat token.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("method", "prochat.addRoom");
                params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
                params.put("type", type);
                params.put("target_id", target_id);
                params.put("title", title);
                params.put("description", description);
                params.put("parentTypeId", parentTypeId);
                params.put("parentItemId", parentItemId);
                // Members are wrapped in brackets to form a JSON array, so the caller passes
                // comma-separated values without brackets; for example "5,9" is sent as "[5,9]".
                params.put("members", "[" + members + "]");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }

            // The image part is named room_image and uses imageName as its file name; it is
            // omitted when image is null.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (image != null)
                    params.put("room_image", new DataPart(imageName, image));

                return params;
            }
        };
        // As with sending, the request is never re-sent automatically, and only a 401 causes a
        // repeat.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }

}
