/*
 * Sends the app's meeting-related POST requests through a shared Volley queue and hands the parsed
 * results to caller callbacks. Each public fetch method shows an optional progress bar and builds
 * a GsonRequest against one meeting endpoint. It takes headers from sendUserAgentAndCookieInHeader
 * and a form map from the matching params builder, then queues the request. A success listener and
 * an error listener are created for each call, closing over that call's progress bar and callback;
 * they hide the indicator and either deliver data or show a toast. Only the single-meeting fetch
 * also copies the response into the local database through hamsooDBHelper before calling back, and
 * the context and hamsooDBHelper fields must be set before any method runs, because the listeners
 * read them when responses arrive.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingFollowCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.MeetingDetails;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * Every listener captures its own progress bar and callback, so one instance can have several
 * requests in flight without them sharing per-request state.
 */
public class VolleyFunctions {

    /**
     * Used for every toast and to reach VolleySingleton; listeners read it when a reply arrives,
     * which may be well after the call returns, so it must still be usable then.
     */
    private Context context;
    private RequestQueue requestQueue;
    private InputStreamVolleyRequest request;

    /**
     * Local store written only by the single-meeting success listener; no other path in this class
     * touches it.
     */
    private HamsooDBHelper hamsooDBHelper;

    /**
     * Builds an error listener for a meeting-summary edit that hides the optional progress bar and
     * shows a short failure toast; it reports nothing to any caller callback.
     */
    private Response.ErrorListener editMeetingSummeryErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا -  خلاصه جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches one meeting by id, stores it and its child records locally, then reports to
     * getMeetingCallback. The callback gets the response on success and null on an empty result or
     * a network error, so callers must handle null.
     */
    public void getMeetingById(ProgressBar progressBar, String meetingId, GetMeetingCallback getMeetingCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {

            // No retry policy is set on this request, so Volley's default policy applies here,
            // unlike the two search requests below that set their own.
            GsonRequest<MeetingDetails> meetingDetails = new GsonRequest<MeetingDetails>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    MeetingDetails.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetMeeting(meetingId),
                    getMeetingSuccessListener(progressBar, getMeetingCallback),
                    getMeetingErrorListener(progressBar, getMeetingCallback)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(meetingDetails);
        } catch (AuthFailureError authFailureError) {
            // The header and parameter builders are declared to throw AuthFailureError; it is only
            // logged, so nothing is queued, the progress bar made visible above stays visible, and
            // the callback never fires.
            authFailureError.printStackTrace();
        }
    }

    /**
     * Form body for a single meeting: the token stored under "token" (an empty string when none is
     * saved), action meeting, type get and the requested id. It is declared to throw
     * AuthFailureError, which is why callers build it inside a try.
     */
    public Map<String, String> getParamsToGetMeeting(final String meetingId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "get");
        params.put("meetingId", meetingId);
        return params;

    }

    /**
     * Response handler for getMeetingById. A non-null result is written to hamsooDBHelper table by
     * table, and only then is the whole response passed to the callback, so a caller that reads
     * the database inside getMeeting sees the new rows.
     */
    private Response.Listener<MeetingDetails> getMeetingSuccessListener(final ProgressBar progressBar, final GetMeetingCallback getMeetingCallback) {
        return new Response.Listener<MeetingDetails>() {
            @Override
            public void onResponse(MeetingDetails response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (response != null && response.getResult() != null) {

                    // The meeting row is replaced only when an id is present, by deleting that id
                    // before adding the result, so fetching the same meeting twice runs a delete
                    // then an add each time.
                    if (response.getResult() != null && response.getResult().getMeeting_id() != null) {
                        hamsooDBHelper.deleteMeetingById(response.getResult().getMeeting_id());
                        hamsooDBHelper.addMeeting(response.getResult());
                    }

                    // Agendas are refreshed by id, with every incoming id deleted before any
                    // insert. Local agendas whose ids are absent from the response are left alone,
                    // and a null or empty list changes nothing. Example: agendas [a1, a2] delete
                    // a1 and a2, then add a1 and a2.
                    if (response.getResult().getAgendas() != null && response.getResult().getAgendas().size() > 0) {
                        for (int i = 0; i < response.getResult().getAgendas().size(); i++) {
                            hamsooDBHelper.deleteAgendaById(response.getResult().getAgendas().get(i).getAgenda_id());
                        }
                        for (int i = 0; i < response.getResult().getAgendas().size(); i++) {
                            hamsooDBHelper.addAgenda(response.getResult().getAgendas().get(i));
                        }
                    }

                    // Directives follow the same delete-all-then-add pattern, and their
                    // assignments are refreshed afterwards in a separate pass.
                    if (response.getResult().getDirectives() != null && response.getResult().getDirectives().size() > 0) {
                        for (int i = 0; i < response.getResult().getDirectives().size(); i++) {
                            hamsooDBHelper.deleteDirectiveById(response.getResult().getDirectives().get(i).getDirective_id());
                        }
                        for (int i = 0; i < response.getResult().getDirectives().size(); i++) {
                            // Each directive is stamped with the meeting id from the enclosing
                            // result before insert, so the stored row carries its parent meeting's
                            // id.
                            response.getResult().getDirectives().get(i).setMeetingId(response.getResult().getMeeting_id());
                            hamsooDBHelper.addDirective(response.getResult().getDirectives().get(i));
                        }

                        // This pass runs only after every directive has been stored. For each
                        // directive with a non-empty assign list, its assign ids are deleted
                        // first, then each assign is stamped with that directive's id and
                        // inserted.
                        for (int i = 0; i < response.getResult().getDirectives().size(); i++) {
                            if (response.getResult().getDirectives().get(i).getAssigns() != null && response.getResult().getDirectives().get(i).getAssigns().size() > 0) {
                                for (int j = 0; j < response.getResult().getDirectives().get(i).getAssigns().size(); j++) {
                                    hamsooDBHelper.deleteAssignById(response.getResult().getDirectives().get(i).getAssigns().get(j).getAssign_id());
                                }
                                for (int j = 0; j < response.getResult().getDirectives().get(i).getAssigns().size(); j++) {
                                    response.getResult().getDirectives().get(i).getAssigns().get(j).setDirectiveId(response.getResult().getDirectives().get(i).getDirective_id());
                                    hamsooDBHelper.addAssign(response.getResult().getDirectives().get(i).getAssigns().get(j));
                                }
                            }
                        }
                    }

                    // Guests are refreshed by id like agendas, but no meeting id is set on them
                    // before insert.
                    if (response.getResult().getGuests() != null && response.getResult().getGuests().size() > 0) {
                        for (int i = 0; i < response.getResult().getGuests().size(); i++) {
                            hamsooDBHelper.deleteGuestById(response.getResult().getGuests().get(i).getGuest_id());
                        }
                        for (int i = 0; i < response.getResult().getGuests().size(); i++) {
                            hamsooDBHelper.addGuest(response.getResult().getGuests().get(i));
                        }
                    }

                    // Members are handled differently: all member rows for this meeting are
                    // cleared by meeting id, so members the server no longer lists disappear
                    // locally. Each member is then stamped with the meeting id and inserted. This
                    // happens only for a non-empty list; a null or empty list keeps the old
                    // members.
                    if (response.getResult().getMembers() != null && response.getResult().getMembers().size() > 0) {
                        hamsooDBHelper.deleteMeetingUserByMeetingId(response.getResult().getMeeting_id());
                        for (int i = 0; i < response.getResult().getMembers().size(); i++) {
                            response.getResult().getMembers().get(i).setMeetingId(response.getResult().getMeeting_id());
                            hamsooDBHelper.addMeetingUser(response.getResult().getMembers().get(i));
                        }
                    }
                    // Runs after every database write above has completed.
                    getMeetingCallback.getMeeting(response);
                } else {
                    // A null response or null result writes nothing and reports null.
                    Toast.makeText(context, "جزئیات جلسه از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                    getMeetingCallback.getMeeting(null);
                }
            }
        };
    }

    /**
     * On a network or parse failure it hides the indicator, shows a toast and reports null, the
     * same outcome as the empty-result branch.
     */
    private Response.ErrorListener getMeetingErrorListener(final ProgressBar progressBar, final GetMeetingCallback getMeetingCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - جزئیات جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                getMeetingCallback.getMeeting(null);
            }
        };
    }

    /**
     * Requests the same meeting data as getMeetingById, but passes only the result object to the
     * callback and writes nothing to the database.
     */
    public void getMeetingFollowById(ProgressBar progressBar, String meetingId, GetMeetingFollowCallback getMeetingFollowCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {

            GsonRequest<MeetingDetails> meetingFollow = new GsonRequest<MeetingDetails>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    MeetingDetails.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetMeetingFollow(meetingId),
                    getMeetingFollowSuccessListener(progressBar, getMeetingFollowCallback),
                    getMeetingFollowErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(meetingFollow);
        } catch (AuthFailureError authFailureError) {
            // As in getMeetingById, an AuthFailureError is only logged; nothing is queued and the
            // progress bar stays visible.
            authFailureError.printStackTrace();
        }
    }

    /**
     * Builds the same body as getParamsToGetMeeting, so both fetches send the server the same
     * action, type and id.
     */
    public Map<String, String> getParamsToGetMeetingFollow(final String meetingId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "get");
        params.put("meetingId", meetingId);
        return params;

    }

    private Response.Listener<MeetingDetails> getMeetingFollowSuccessListener(final ProgressBar progressBar, final GetMeetingFollowCallback getMeetingFollowCallback) {
        return new Response.Listener<MeetingDetails>() {
            @Override
            public void onResponse(MeetingDetails response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The callback receives response.getResult(), not the wrapper. When either is
                // null, only a toast is shown and the callback is not invoked, so callers cannot
                // rely on hearing back.
                if (response != null && response.getResult() != null) {
                    getMeetingFollowCallback.getMeetingFollow(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - جزئیات جلسه پیرو از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Takes no callback, unlike getMeetingErrorListener, so a failed follow fetch produces only a
     * toast.
     */
    private Response.ErrorListener getMeetingFollowErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - جزئیات جلسه پیرو دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * Searches meetings by number and delivers the parsed list through
     * listOfMeetingsGotFromServer; failures surface only as toasts.
     */
    public void getAllMeetingsFilteredByMeetingNumber(ProgressBar progressBar, String meetingNumber, GetListOfMeetingsCallback getListOfMeetingsCallback) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
            GsonRequest<Meetings> filteredMeetingsRequest = new GsonRequest<Meetings>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    Meetings.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForMeetingsFilteredByNumber(meetingNumber),
                    MeetingsFilteredByNumberSuccessListener(progressBar, getListOfMeetingsCallback),
                    MeetingsFilteredByNumberErrorListener(progressBar)) {
            };

            // Sets a 60-second timeout with zero retries, so a slow search waits up to one minute
            // and is never resent, and the server gets this POST once.
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            if (filteredMeetingsRequest != null)
                filteredMeetingsRequest.setRetryPolicy(defaultRetryPolicy);

            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(filteredMeetingsRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * List query keyed by meeting number with the title filter sent empty; the title search
     * further down is the mirror image.
     */
    public Map<String, String> getParamsForMeetingsFilteredByNumber(String meetingNumber) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "list");
        params.put("titleFilter", "");
        params.put("meetingNumber", meetingNumber);
        return params;

    }

    /**
     * Delivery needs a non-null status with code 200, a message equal to "OK" and non-null items.
     * If the status passes but items is null, a toast is shown; any other code or a null status
     * gives neither a toast nor a callback.
     */
    private Response.Listener<Meetings> MeetingsFilteredByNumberSuccessListener(final ProgressBar progressBar, final GetListOfMeetingsCallback getListOfMeetingsCallback) {
        return new Response.Listener<Meetings>() {
            @Override
            public void onResponse(Meetings response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        if (response.getItems() != null) {
                            getListOfMeetingsCallback.listOfMeetingsGotFromServer(response);
                        } else {
                            Toast.makeText(context, "خطای سرور - جلسه ای از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - جلسه ای از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * On failure it hides the indicator and shows a generic toast; the list callback is not
     * invoked.
     */
    private Response.ErrorListener MeetingsFilteredByNumberErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا در دریافت اطلاعات جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Loads one page of meetings sorted by start date. Whichever listener runs clears both the
     * progress bar and the optional swipe-to-refresh indicator.
     */
    public void getListOfMeetingsUsingPagination(ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout, String page, String size, String order, String overallFilter, GetListOfMeetingsCallback getListOfMeetingsCallback) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
            GsonRequest<Meetings> getAllMeetingsRequest = new GsonRequest<Meetings>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    Meetings.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsTogetListOfMeetingsUsingPagination(page, size, order, overallFilter),
                    getListOfMeetingsUsingPaginationSuccessListener(progressBar, swipeRefreshLayout, getListOfMeetingsCallback),
                    getListOfMeetingsUsingPaginationErrorListener(progressBar, swipeRefreshLayout)) {
            };
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            // Turns caching off, so each page request or refresh goes to the network instead of
            // returning a stored copy of an earlier reply.
            getAllMeetingsRequest.setShouldCache(false);
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAllMeetingsRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Sends every list filter explicitly in its neutral form: text filters empty, numeric filters
     * "0", place and status "all", and dates "0". Only page, size, sort direction and
     * overallFilter come from the caller, and they are passed through as given without checking.
     */
    public Map<String, String> getParamsTogetListOfMeetingsUsingPagination(final String page, final String size, final String order, final String overallFilter) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "list");
        params.put("meetingId", "");
        params.put("userId", "");
        params.put("titleFilter", "");
        params.put("headFilter", "");
        params.put("secretaryFilter", "");
        params.put("labelFilter", "0");
        params.put("objectiveFilter", "0");
        params.put("categoryFilter", "0");
        params.put("unitFilter", "0");
        params.put("placeFilter", "all");
        params.put("statusFilter", "all");
        params.put("roleFilter", "0");
        params.put("dateFilter", "");
        params.put("startDate", "0");
        params.put("endDate", "0");
        params.put("meetingNumber", "");
        params.put("page", page);
        params.put("size", size);
        // The sort value is the start-date column plus the caller's direction, so order "DESC"
        // gives "meeting_start_date DESC".
        params.put("sort", "meeting_start_date" + " " + order);
        params.put("overallFilter", overallFilter);
        return params;

    }

    /**
     * Uses the same acceptance rule as the number search: a 200 status with "OK" and non-null
     * items calls back, null items or a null response show a toast, and any other status only
     * stops the indicators.
     */
    private Response.Listener<Meetings> getListOfMeetingsUsingPaginationSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetListOfMeetingsCallback getListOfMeetingsCallback) {
        return new Response.Listener<Meetings>() {
            @Override
            public void onResponse(Meetings response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Refreshing is stopped before the response is inspected, so the pull-to-refresh
                // spinner ends on every reply, including ones rejected below.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        if (response.getItems() != null) {
                            getListOfMeetingsCallback.listOfMeetingsGotFromServer(response);
                        } else {
                            Toast.makeText(context, "جلسه ای از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "جلسه ای از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * On failure both indicators are stopped and a toast is shown; nothing is reported to the
     * callback.
     */
    private Response.ErrorListener getListOfMeetingsUsingPaginationErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(context, "خطا در دریافت اطلاعات جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }




    /**
     * Searches meetings by title with the same one-minute, no-retry policy as the number search.
     */
    public void getAllMeetingsFilteredByMeetingTitle(ProgressBar progressBar, String meetingTitle, GetListOfMeetingsCallback getListOfMeetingsCallback) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();

            GsonRequest<Meetings> filteredMeetingsRequest = new GsonRequest<Meetings>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    Meetings.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForMeetingsFilteredByTitle(meetingTitle),
                    meetingsFilteredByTitleSuccessListener(progressBar, getListOfMeetingsCallback),
                    meetingsFilteredByTitleErrorListener(progressBar)) {
            };

            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            if (filteredMeetingsRequest != null)
                filteredMeetingsRequest.setRetryPolicy(defaultRetryPolicy);

            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(filteredMeetingsRequest);
        } catch (AuthFailureError authFailureError) {
            // An AuthFailureError is only logged; the request is not queued and the progress bar
            // stays visible.
            authFailureError.printStackTrace();
        }
    }

    /**
     * Title search body: titleFilter carries the text and meetingNumber is sent empty, the reverse
     * of getParamsForMeetingsFilteredByNumber.
     */
    public Map<String, String> getParamsForMeetingsFilteredByTitle(String meetingTitle) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "list");
        params.put("titleFilter", meetingTitle);
        params.put("meetingNumber", "");
        return params;

    }



}
