/*
 * Sends meeting-related POST requests (labels, user search, guest search, room vacancy, required
 * fields, attendance) through the shared Volley queue and hands parsed Gson responses to callbacks
 * supplied by the caller. Each public entry point shows the optional progress bar, builds a
 * form-parameter map holding the stored security token plus "action"/"type" selectors, attaches
 * the headers from sendUserAgentAndCookieInHeader, and enqueues a GsonRequest that pairs one
 * success listener with one error listener. Every listener first hides the progress bar, then
 * accepts a response only when its status code is 200 and its message is exactly "OK". The context
 * and hamsooDBHelper fields are shared by all listeners and must be set before a response arrives,
 * because they are dereferenced without checks.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckIfMeetingRoomIsEmptyCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckUserAttendanceCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingGuestsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetRequiredFieledCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SearchUsersInMeetingCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.GeneralServerResponseForMeeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingLabels;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUsers;
import ir.soldafen.mahansocial.Model.Meeting.ServerResultListOfString;
import ir.soldafen.mahansocial.Model.Meeting.ServerResultOfCheckingEmptyRoom;
import ir.soldafen.mahansocial.Model.Meeting.ServerResultOfListGuest;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

public class VolleyFunctions {

    /**
     * Used both to reach the VolleySingleton through getApplicationContext and to show every
     * Toast, so a null value fails on the first request or on the first Toast.
     */
    private Context context;

    /**
     * Only the label success listener uses this helper; it clears the stored labels and then
     * writes the fresh set into it.
     */
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Most request methods reassign this to the singleton's queue, but requests are always
     * enqueued through VolleySingleton.addToRequestQueue, so the field only holds the last
     * reference that was fetched.
     */
    private RequestQueue requestQueue;

    //______________________________________rooms_functions___________________________________________________

    //Error listener for meeting room requests
    private Response.ErrorListener meetingRoomsErrorListener(final ProgressBar progressBar) {
        // A new listener is built for each request and captures that request's progress bar, so
        // overlapping requests each hide their own bar.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The bar is optional; callers may pass null to run the request with no visible
                // indicator.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);


                // On any Volley error (network, timeout, HTTP error or parse failure) the user
                // gets a short Toast and no callback runs.
                Toast.makeText(context, "خطا در دریافت اطلاعات اتاق جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }


    //______________________________________labels_functions___________________________________________________
    /**
     * Get labels
     */
    public void getMeetingLabels(final ProgressBar progressBar, final GetMeetingLabelsCallback getMeetingLabelsCallback) {
        // The bar is made visible before the request is built; only the listeners hide it again.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // The broad catch covers the AuthFailureError declared by the header and parameter
        // builders and any other exception during construction; in that case nothing is enqueued
        // and the callback is never called.
        try {
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
            // GsonRequest parses the response body into MeetingLabels; the empty braces create an
            // anonymous subclass with no overrides. The parameter map is built here, so the token
            // is read when the request is made, not when it is sent.
            GsonRequest<MeetingLabels> g = new GsonRequest<MeetingLabels>(Request.Method.POST, WebConf_v2.GET_MEETINGS_LABELS, MeetingLabels.class, sendUserAgentAndCookieInHeader(), getParamsForMeetingLabels(), meetingLabelsSuccessfulListener(progressBar, getMeetingLabelsCallback), meetingLabelsErrorListener(progressBar)) {
            };
            // The request runs asynchronously; the listeners fire later, after this method has
            // returned.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The throws clause obliges callers to catch AuthFailureError, although nothing in this body
     * throws it.
     */
    public Map<String, String> getParamsForMeetingLabels() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // If no token has been stored, the default is sent and the request still goes out; the
        // server's reply then decides the outcome.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        // The pair "action"="meeting" and "type"="get-labels" selects the operation on the server;
        // the same pattern is used throughout this class.
        params.put("action", "meeting");
        params.put("type", "get-labels");
        return params;
    }

    //Successful listener: replaces the stored labels with the received ones
    private Response.Listener<MeetingLabels> meetingLabelsSuccessfulListener(final ProgressBar progressBar, final GetMeetingLabelsCallback getMeetingLabelsCallback) {
        // Replaces the locally stored labels with the server's list and then notifies the caller.
        return new Response.Listener<MeetingLabels>() {
            @Override
            public void onResponse(MeetingLabels meetingLabels) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Three outcomes: a null response shows a Toast; a present response with a null
                // status, or a status other than 200/"OK", is ignored silently with no Toast and
                // no callback; only a 200/"OK" response goes on to the item check.
                if (meetingLabels != null) {
                    if (meetingLabels.getResultStatus() != null) {
                        // Both parts must match exactly; for example code 200 with message "ok"
                        // fails, because equals is case-sensitive.
                        if (meetingLabels.getResultStatus().getCode() == 200 && meetingLabels.getResultStatus().getMessage().equals("OK")) {
                            if (meetingLabels.getItems() != null) {
                                // All labels are deleted before any are inserted, so the table
                                // mirrors the server list. For example, three stored labels and a
                                // reply of two leave exactly those two, and an empty list leaves
                                // the table empty.
                                hamsooDBHelper.deleteAllLabels();
                                for (int i = 0; i < meetingLabels.getItems().size(); i++) {
                                    // Items are inserted one at a time in list order; the insert
                                    // sequence goes no further than what addMeetingLabel does.
                                    hamsooDBHelper.addMeetingLabel(meetingLabels.getItems().get(i));
                                }
                                // The callback runs only after the database has been rewritten, so
                                // code reacting to it can read the new labels from storage.
                                getMeetingLabelsCallback.meetingLabelsGotSuccessfuly(meetingLabels);
                            } else {
                                // A successful status with no item list shows a Toast and leaves
                                // the stored labels untouched.
                                Toast.makeText(context, "خطای سرور - دریافت اطلاعات برچسب جلسه از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت برچسب جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //Error listener
    private Response.ErrorListener meetingLabelsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the other error listeners: hide the bar, then show a label-specific
                // Toast; the callback is not called.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطا در دریافت  برچسب  جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }


    //______________________________________users_functions___________________________________________________
    /**
     * Search users
     */
    public void searchUsers(final ProgressBar progressBar, final SearchUsersInMeetingCallback searchUsersInMeetingCallback, String keyword) {
        // Searches users by keyword; the request goes to the SEARCH_USER_IN_MEETING endpoint and
        // the reply is parsed as MeetingUsers.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // This lookup sits outside the try, so a failure here propagates to the caller instead of
        // being caught.
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {
            GsonRequest<MeetingUsers> g = new GsonRequest<MeetingUsers>(Request.Method.POST, WebConf_v2.SEARCH_USER_IN_MEETING, MeetingUsers.class, sendUserAgentAndCookieInHeader(), getParamsForSearchUsers(keyword), searchUsersSuccessfulListener(progressBar, searchUsersInMeetingCallback), searchUsersErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(g);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * The keyword is placed in the map unchanged; no trimming or empty check is done here.
     */
    public Map<String, String> getParamsForSearchUsers(String keyword) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "search-user");
        params.put("keyword", keyword);
        return params;
    }

    //Successful listener
    private Response.Listener<MeetingUsers> searchUsersSuccessfulListener(final ProgressBar progressBar, final SearchUsersInMeetingCallback searchUsersInMeetingCallback) {
        return new Response.Listener<MeetingUsers>() {
            @Override
            public void onResponse(MeetingUsers meetingUsers) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);


                // Unlike the label listener, the whole MeetingUsers object goes to the callback
                // without checking its item list, so the callback must handle a null or empty
                // result.
                if (meetingUsers != null) {
                    if (meetingUsers.getResultStatus() != null) {
                        if (meetingUsers.getResultStatus().getCode() == 200 && meetingUsers.getResultStatus().getMessage().equals("OK")) {
                            // Reached only for code 200 with message "OK"; any other status is
                            // dropped without a Toast.
                            searchUsersInMeetingCallback.searchUsersResult(meetingUsers);
                        }
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت اطلاعات کاربران جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //Error listener
    private Response.ErrorListener searchUsersErrorListener(final ProgressBar progressBar) {
        // Failures here only hide the bar: no Toast is shown and the callback is not called, so
        // the caller gets no signal that the search failed.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        };
    }

    //______________________________________guest_functions___________________________________________________
    /**
     * Get guests
     */
    public void searchGuest(final ProgressBar progressBar, final GetMeetingGuestsCallback getMeetingGuestsCallback, String keyword) {
        // Shares the SEARCH_USER_IN_MEETING endpoint with searchUsers; the server tells them apart
        // by the "action"="guest"/"type"="list" parameters, and the reply is parsed as
        // ServerResultOfListGuest.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {
            GsonRequest<ServerResultOfListGuest> g = new GsonRequest<ServerResultOfListGuest>(Request.Method.POST, WebConf_v2.SEARCH_USER_IN_MEETING, ServerResultOfListGuest.class, sendUserAgentAndCookieInHeader(), getParamsForSearchGuest(keyword), searchGuestSuccessfulListener(progressBar, getMeetingGuestsCallback), searchGuestErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(g);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * The search text is sent under "name" rather than "keyword", which is what the guest-list
     * action reads.
     */
    public Map<String, String> getParamsForSearchGuest(String name) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "guest");
        params.put("type", "list");
        params.put("name", name);

        return params;
    }

    //Successful listener
    private Response.Listener<ServerResultOfListGuest> searchGuestSuccessfulListener(final ProgressBar progressBar, final GetMeetingGuestsCallback getMeetingGuestsCallback) {
        return new Response.Listener<ServerResultOfListGuest>() {
            @Override
            public void onResponse(ServerResultOfListGuest serverResultOfListGuest) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Same nesting as the label listener: a null reply shows a Toast, a bad or missing
                // status is ignored silently, and only 200/"OK" continues.
                if (serverResultOfListGuest != null) {
                    if (serverResultOfListGuest.getResultStatus() != null) {
                        if (serverResultOfListGuest.getResultStatus().getCode() == 200 && serverResultOfListGuest.getResultStatus().getMessage().equals("OK")) {
                            if (serverResultOfListGuest.getResult() != null) {
                                // Only the result list is passed on, not the wrapper, so the
                                // callback never sees the status fields.
                                getMeetingGuestsCallback.getMeetingGuests(serverResultOfListGuest.getResult());
                            } else {
                                // A successful status with a null result is treated as a server
                                // error and shown as a Toast.
                                Toast.makeText(context, "خطای سرور - دریافت اطلاعات کاربران از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت اطلاعات کاربران جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //Error listener
    private Response.ErrorListener searchGuestErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with the user search, a failure only hides the bar and gives no other
                // feedback.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        };
    }

    //______________________________________checkIfMeetingRoomIsEmpty___________________________________________________
    /**
     * Checking if a room is empty or not
     *
     * @param roomId    room to check
     * @param startDate start of the period
     * @param endDate   end of the period
     */
    public void checkIfRoomIsEmpty(final ProgressBar progressBar, final CheckIfMeetingRoomIsEmptyCallback checkIfMeetingRoomIsEmptyCallback, String roomId, String startDate, String endDate) {
        // Asks the server whether the given room is free between the two dates; the answer goes to
        // the callback.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {
            // MEETING_URL is shared by the room check, the required-fields request and the
            // attendance check; the "type" parameter tells them apart.
            GsonRequest<ServerResultOfCheckingEmptyRoom> g = new GsonRequest<ServerResultOfCheckingEmptyRoom>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResultOfCheckingEmptyRoom.class, sendUserAgentAndCookieInHeader(), getParamsForCheckingRoom(roomId, startDate, endDate), checkRoomSuccessfulListener(progressBar, checkIfMeetingRoomIsEmptyCallback), checkRoomErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(g);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * The ids and dates are forwarded as strings exactly as received, so their format is whatever
     * the caller supplies and the server accepts.
     */
    public Map<String, String> getParamsForCheckingRoom(String roomId, String startDate, String endDate) throws AuthFailureError {
        Map<String, String> param = new HashMap<>();
        param.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        param.put("action", "meeting");
        param.put("type", "check-room-empty");
        param.put("roomId", roomId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        return param;
    }

    //Successful listener
    private Response.Listener<ServerResultOfCheckingEmptyRoom> checkRoomSuccessfulListener(final ProgressBar progressBar, final CheckIfMeetingRoomIsEmptyCallback checkIfMeetingRoomIsEmptyCallback) {
        return new Response.Listener<ServerResultOfCheckingEmptyRoom>() {
            @Override
            public void onResponse(ServerResultOfCheckingEmptyRoom serverResultOfCheckingEmptyRoom) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (serverResultOfCheckingEmptyRoom != null) {
                    if (serverResultOfCheckingEmptyRoom.getResultStatus() != null) {
                        if (serverResultOfCheckingEmptyRoom.getResultStatus().getCode() == 200 && serverResultOfCheckingEmptyRoom.getResultStatus().getMessage().equals("OK")) {
                            // The whole ServerResultOfCheckingEmptyRoom is handed to the callback,
                            // but only after its result has been checked for null, so the callback
                            // can rely on getResult() being non-null.
                            if (serverResultOfCheckingEmptyRoom.getResult() != null) {
                                checkIfMeetingRoomIsEmptyCallback.checkIfRoomIsEmpty(serverResultOfCheckingEmptyRoom);
                            } else {
                                // A successful status with no result shows a Toast instead of
                                // calling the callback.
                                Toast.makeText(context, "دریافت اطلاعات پر یا خالی بودن مکان جلسه از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "پاسخی از سرور برای دریافت اطلاعات پر یا خالی بودن مکان جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //Error listener
    private Response.ErrorListener checkRoomErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // A failed room check shows a Toast and leaves the callback uncalled.
                Toast.makeText(context, "خطا در دریافت  اطلاعات پر یا خالی بودن مکان جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }


    //______________________________________getRequiredFieled___________________________________________________
    /**
     * Get required fields for meeting to fill
     */
    public void checkRequiredFieled(final ProgressBar progressBar, final GetRequiredFieledCallback getRequiredFieledCallback) {
        // Fetches the list of meeting fields the server requires; the list goes to
        // getRequiredFieled.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {
            GsonRequest<ServerResultListOfString> g = new GsonRequest<ServerResultListOfString>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResultListOfString.class,sendUserAgentAndCookieInHeader(), getParamsForRequiredFieled(), requiredFieledSuccessfulListener(progressBar, getRequiredFieledCallback), checkRoomErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(g);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    public Map<String, String> getParamsForRequiredFieled() throws AuthFailureError {
        Map<String, String> param = new HashMap<>();
        param.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        param.put("action", "meeting");
        // The type value here is camel-case, unlike the hyphenated values used by the other
        // meeting actions, and is sent as written.
        param.put("type", "getRequiredField");
        return param;
    }

    //Successful listener
    private Response.Listener<ServerResultListOfString> requiredFieledSuccessfulListener(final ProgressBar progressBar, final GetRequiredFieledCallback getRequiredFieledCallback) {
        return new Response.Listener<ServerResultListOfString>() {
            @Override
            public void onResponse(ServerResultListOfString serverResultListOfString) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // The callback runs only when the reply, its status and its result are all present
                // and the status is 200/"OK"; every other case ends silently without a Toast.
                if (serverResultListOfString != null) {
                    if (serverResultListOfString.getResultStatus() != null) {
                        if (serverResultListOfString.getResultStatus().getCode() == 200 && serverResultListOfString.getResultStatus().getMessage().equals("OK")) {
                            if (serverResultListOfString.getResult() != null) {
                                // Only the result, a list of strings, is passed on.
                                getRequiredFieledCallback.getRequiredFieled(serverResultListOfString.getResult());
                            }
                        }
                    }
                }
            }
        };
    }

    //Error listener
    private Response.ErrorListener requiredFieledErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطا در دریافت  اطلاعات پر یا خالی بودن مکان جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }


    //______________________________________checkUserAttendance_Free_Busy___________________________________________________
    public void checkUserAttendance(String userId, String meetingId, String startDate, String endDate, final CheckUserAttendanceCallback checkUserAttendanceCallback, final ProgressBar progressBar) {
        // The parameter order differs from the other entry points: ids and dates come first, then
        // the callback and the progress bar.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Unlike the other entry points, this method does not refresh the requestQueue field
        // before enqueuing.
        try {
            GsonRequest<GeneralServerResponseForMeeting> g = new GsonRequest<GeneralServerResponseForMeeting>(Request.Method.POST, WebConf_v2.MEETING_URL, GeneralServerResponseForMeeting.class,sendUserAgentAndCookieInHeader(), getParamsTocheckUserAttendance(userId, meetingId, startDate, endDate), checkUserAttendanceSuccessfulListener(progressBar, checkUserAttendanceCallback), checkUserAttendanceErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(g);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Private, unlike the other parameter builders, so only checkUserAttendance calls it.
     */
    private Map<String, String> getParamsTocheckUserAttendance(String userId, String meetingId, String startDate, String endDate) throws AuthFailureError {
        Map<String, String> param = new HashMap<>();
        param.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        param.put("action", "meeting");
        // The type "check-attend-meeting" on MEETING_URL asks about the user's attendance in the
        // given period; userId and meetingId identify the person and the meeting.
        param.put("type", "check-attend-meeting");
        param.put("userId", userId);
        param.put("meetingId", meetingId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        return param;
    }

    //successful listener
    private Response.Listener<GeneralServerResponseForMeeting> checkUserAttendanceSuccessfulListener(final ProgressBar progressBar, final CheckUserAttendanceCallback checkUserAttendanceCallback) {
        // Hides the bar, then reports two missing-data cases to the user with the same Toast text.
        return new Response.Listener<GeneralServerResponseForMeeting>() {
            @Override
            public void onResponse(GeneralServerResponseForMeeting generalServerResponseForMeeting) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // A null reply and a 200/"OK" reply with a null result produce the same Toast; a
                // bad status, or an OK reply that has a result, produces no output in this
                // listener.
                if (generalServerResponseForMeeting != null) {
                    if (generalServerResponseForMeeting.getResultStatus() != null) {
                        if (generalServerResponseForMeeting.getResultStatus().getCode() == 200 && generalServerResponseForMeeting.getResultStatus().getMessage().equals("OK")) {
                            if (generalServerResponseForMeeting.getResult() == null) {
                                Toast.makeText(context, "اطلاعات حضور کاربر در جلسه ی دیگر دریافت نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "اطلاعات حضور کاربر در جلسه ی دیگر دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
