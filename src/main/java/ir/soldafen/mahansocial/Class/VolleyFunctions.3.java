/*
 * Sends meeting-related POST requests to one server endpoint, WebConf_v2.MEETING_URL, through the
 * shared Volley queue, and passes the parsed replies back through callback interfaces. Every
 * public operation follows the same path. It shows the optional progress bar, builds a
 * form-parameter map whose action and type keys pick the server operation, and wraps that map in a
 * GsonRequest with the header map and a success and an error listener before queueing it. The
 * listeners hide the progress bar and accept a reply only when its status code is 200 and its
 * message is OK. Otherwise they show a toast. Adding a meeting also stores a local Meeting record
 * built from the request arguments.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddNewMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckIfUserCanAttendMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditMeetingSummeryCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingNewMeeting;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToCheckIfMemberCanAttendMeetting;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToEditMeeting;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the context used for toasts and for reaching the application-wide VolleySingleton, plus a
 * Gson shared by the parameter builders. Every request method reads context, so it must be set
 * before any request is made.
 */
public class VolleyFunctions {
    private Context context;
    private SharedPreferences values;
    private RequestQueue requestQueue;
    /**
     * Local store where the add-meeting success listener writes the new meeting, so it must be
     * non-null by the time that reply arrives.
     */
    private HamsooDBHelper hamsooDBHelper;
    private InputStreamVolleyRequest request;
    /**
     * Plain Gson without exclusion strategies. It serializes the guest and agenda lists of a new
     * meeting and both lists of an edit, while new-meeting members get their own Gson built with
     * TestExclStrat.
     */
    private Gson gson = new Gson();

    /**
     * Builds an error listener that hides the progress bar when one was given and shows a short
     * attendance-failure toast. It never calls a callback.
     */
    private Response.ErrorListener checkUserAttendanceErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - اطلاعات حضور کاربر در جلسه ی دیگر دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asks the server whether a user is free between startDate and endDate. On success the
     * callback receives the parsed result, and on any failure only a toast appears.
     */
    public void checkIfUserCanAttendMeeting(String userId, String startDate, String endDate, final ProgressBar progressBar,
                                            final CheckIfUserCanAttendMeetingCallback checkIfUserCanAttendMeetingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // Stays null if building the headers or parameters throws AuthFailureError, and the null
        // check below then skips setting the retry policy.
        GsonRequest<ServerResponseToCheckIfMemberCanAttendMeetting> request = null;
        try {
            request = new GsonRequest<ServerResponseToCheckIfMemberCanAttendMeetting>(
                    Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseToCheckIfMemberCanAttendMeetting.class,
                    sendUserAgentAndCookieInHeader(), getParamsToCheckAttendance(userId, startDate, endDate),
                    checkIfUserCanAttendMeetingSuccessListener(progressBar, checkIfUserCanAttendMeetingCallback),
                    checkIfUserCanAttendMeetingerrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // A 60000 ms timeout, 0 retries and multiplier 1.0 give a single attempt of up to one
        // minute, so a slow server produces one error callback rather than repeated POSTs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, 0, 1.0F);
        if (request != null)
            request.setRetryPolicy(policy);
        // Queued through the singleton obtained from the application context, so all callers share
        // one queue. The reply comes back later through the listeners, not as a return value.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The action/type pair member/check-attend-meeting selects the server operation. The security
     * token is read from the app-wide preferences on every call, so a token saved later is picked
     * up without recreating this object.
     */
    public Map<String, String> getParamsToCheckAttendance(String userId, String startDate,
                                                          String endDate) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "member");
        params.put("type", "check-attend-meeting");
        params.put("userId", userId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return params;
    }

    /**
     * Builds the listener that turns a reply into a callback call. All checks must pass: the
     * reply, result and status are non-null, the code is 200 and the message is OK. For example, a
     * reply with code 200 but a null result still ends in the toast, and the callback is not
     * called.
     */
    private Response.Listener<ServerResponseToCheckIfMemberCanAttendMeetting>
    checkIfUserCanAttendMeetingSuccessListener(final ProgressBar progressBar,
                                               final CheckIfUserCanAttendMeetingCallback checkIfUserCanAttendMeetingCallback) {
        return new Response.Listener<ServerResponseToCheckIfMemberCanAttendMeetting>() {
            @Override
            public void onResponse(ServerResponseToCheckIfMemberCanAttendMeetting response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null && response.getResult() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    checkIfUserCanAttendMeetingCallback.checkIsUserCanAttendMeetingCallback(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور جهت چک کردن اینکه کاربر در این زمان در جلسه دیگری حضور دارد دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Transport or parse failures land here. The user sees the same toast as for a rejected reply,
     * and the callback is not called, so a caller waiting on it gets no signal.
     */
    private Response.ErrorListener checkIfUserCanAttendMeetingerrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - پاسخی از سرور جهت چک کردن اینکه کاربر در این زمان در جلسه دیگری حضور دارد دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Creates a meeting on the server. The arguments are used twice: once in the form parameters,
     * and again, unchanged, in the success listener, which builds the local Meeting from them once
     * the server returns the new id.
     */
    public void addNewMeeting(String headPost, String secretaryPost, String clerkPost,
                              List<MeetingUser> meetingMembers, ProgressBar progressBar, String meetingNum,
                              String subject, String objective, String department, String time, String type,
                              String classRoom, String startDate, String endDate, String details,
                              String head, String secretary, String clerk, String hasSuggestion,
                              String isPrivate, String followChoose, String meetingFollow, List<String> meetingAtachments,
                              List<String> guests, List<String> agenda_items, String meetingDetail,
                              final AddNewMeetingCallback addNewMeetingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // Keeps the shared queue in the field. The request itself is still queued through
        // addToRequestQueue below.
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        GsonRequest request = null;
        try {
            // getParamsForAddingNewMeeting runs here, while the request is being built, so the
            // caller's meetingMembers list is already modified before this method returns.
            request = new GsonRequest<ServerResponseForAddingNewMeeting>(
                    Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseForAddingNewMeeting.class,
                    sendUserAgentAndCookieInHeader(), getParamsForAddingNewMeeting(headPost, secretaryPost, clerkPost,
                    meetingMembers, meetingNum, subject, objective, department, time, type, classRoom,
                    startDate, endDate, details, head, secretary, clerk, hasSuggestion, isPrivate, followChoose,
                    meetingFollow, meetingAtachments, guests, agenda_items, meetingDetail),
                    addNewMeetingSuccessListener(progressBar, addNewMeetingCallback, meetingNum, subject, objective, department,
                            time, type, classRoom, startDate, endDate, details, head, secretary, clerk,
                            hasSuggestion, isPrivate, followChoose, meetingFollow, meetingDetail), addNewMeetingErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Maps the arguments onto the server's field names for action meeting, type add. Several names
     * differ: time goes to label, type to category, details to equipment and isPrivate to
     * registerType. Lists travel as JSON text inside form fields.
     */
    public Map<String, String> getParamsForAddingNewMeeting(String headPost, String secretaryPost, String clerkPost,
                                                            List<MeetingUser> meetingMembers, String meetingNumber,
                                                            String subject, String objective, String department, String time,
                                                            String type, String classRoom, String startDate, String endDate,
                                                            String details, String head, String secretary, String clerk,
                                                            String hasSuggestion, String isPrivate, String followChoose,
                                                            String meetingFollow, List<String> meetingAtachments,
                                                            List<String> guests, List<String> agenda_items,
                                                            String meetingDetail) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "add");
        params.put("number", meetingNumber);
        params.put("subject", subject);
        params.put("objective", objective);
        params.put("department", department);
        params.put("label", time);
        params.put("category", type);
        params.put("room", classRoom);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        params.put("equipment", details);
        params.put("headUserId", head);
        params.put("headPostId", headPost);
        params.put("secretaryUserId", secretary);
        params.put("secretaryPostId", secretaryPost);
        params.put("clerkUserId", clerk);
        params.put("clerkPostId", clerkPost);
        params.put("hasSuggest", hasSuggestion);
        params.put("registerType", isPrivate);
        params.put("followChoose", followChoose);
        params.put("meetingFollow", meetingFollow);
        params.put("meeting_detail", meetingDetail);
        // When meetingMembers is null, no members field is sent at all. An empty list sends the
        // literal [], and any other list is serialized after the role holders are taken out.
        if (meetingMembers != null) {
            if (meetingMembers.size() > 0) {
                // head, secretary and clerk are sent separately, so they are taken out of the members list
                for (int i = 0; i < meetingMembers.size(); i++) {
                    // Removal edits the caller's list in place, so the list object passed in is
                    // changed for the caller too. Members whose user id is null are never removed
                    // and are serialized as they are.
                    if (meetingMembers.get(i).getUser_id() != null && meetingMembers.get(i).getUser_id().equals(head)) {
                        meetingMembers.remove(meetingMembers.get(i));
                    }
                }
                for (int i = 0; i < meetingMembers.size(); i++) {
                    if (meetingMembers.get(i).getUser_id() != null && meetingMembers.get(i).getUser_id().contains(secretary)) {
                        meetingMembers.remove(meetingMembers.get(i));
                    }
                }
                for (int i = 0; i < meetingMembers.size(); i++) {
                    if (meetingMembers.get(i).getUser_id() != null && meetingMembers.get(i).getUser_id().equals(clerk)) {
                        meetingMembers.remove(meetingMembers.get(i));
                    }
                }
                // Members get a Gson built with TestExclStrat, so whatever fields that strategy
                // excludes are left out of the members JSON. The guest and agenda lists use the
                // plain gson field instead.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setExclusionStrategies(new TestExclStrat());
                Gson gson = gsonBuilder.create();
                params.put("members", gson.toJson(meetingMembers));
            } else {
                new ArrayList<MeetingUser>();
                params.put("members", "[]");
            }
        }


        // Gson writes a null list as the text null, so the guests and agendas fields are always
        // present, unlike members.
        params.put("guests", gson.toJson(guests));
        params.put("agendas", gson.toJson(agenda_items));
        return params;

    }

    /**
     * Builds the success listener. Only the result value is taken from the reply, where it serves
     * as the meeting id, and every other field of the local Meeting comes from the captured
     * request arguments.
     */
    private Response.Listener<ServerResponseForAddingNewMeeting> addNewMeetingSuccessListener(final ProgressBar progressBar,
                                                                                              final AddNewMeetingCallback addNewMeetingCallback,
                                                                                              final String meetingNum,
                                                                                              final String subject,
                                                                                              final String objective,
                                                                                              final String department,
                                                                                              final String time,
                                                                                              final String type_id,
                                                                                              final String classRoom,
                                                                                              final String startDate,
                                                                                              final String endDate,
                                                                                              final String details,
                                                                                              final String head,
                                                                                              final String secretary,
                                                                                              final String clerk,
                                                                                              final String hasSuggestion,
                                                                                              final String isPrivate,
                                                                                              final String followChoose,
                                                                                              final String meetingFollow,
                                                                                              final String meettingDetails) {
        return new Response.Listener<ServerResponseForAddingNewMeeting>() {
            @Override
            public void onResponse(ServerResponseForAddingNewMeeting response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        // The result counts as a created id only if it is non-null and is neither
                        // the text false nor 0. For example, a reply with result 57 creates
                        // meeting 57 locally, while result 0 shows the failure toast.
                        if (response.getResult() != null && !response.getResult().equals("false") && !response.getResult().equals("0")) {
                            Meeting meetingObj = new Meeting();
                            meetingObj.setMeeting_id(response.getResult());
                            meetingObj.setMeeting_number(meetingNum);
                            meetingObj.setMeeting_title(subject);
                            meetingObj.setMeeting_objective_id(objective);
                            meetingObj.setMeeting_department_id(department);
                            meetingObj.setMeeting_start_date(startDate);
                            meetingObj.setMeeting_end_date(endDate);
                            // isPrivate, sent as registerType, is stored as the meeting status,
                            // and time, sent as label, becomes the label id. The setter names
                            // follow the server fields, not the argument names.
                            meetingObj.setMeeting_status(isPrivate);
                            meetingObj.setMeeting_room_id(classRoom);
                            meetingObj.setMeeting_category_id(type_id);
                            meetingObj.setMeeting_label_id(time);
                            meetingObj.setHead_user_id(head);
                            meetingObj.setSecretary_user_id(secretary);
                            meetingObj.setClerk_user_id(clerk);
                            meetingObj.setMeeting_detail(meettingDetails);
                            meetingObj.setEquipment(details);
                            // Saved locally before the callback runs, so the callback is reached
                            // only after addMeeting returns without throwing.
                            hamsooDBHelper.addMeeting(meetingObj);
                            addNewMeetingCallback.addNewMeeting(meetingObj);
                        } else {
                            Toast.makeText(context, "خطای سرور - جلسه ایجاد نشد", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "خطای سرور - جلسه ایجاد نشد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - جلسه ایجاد نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any Volley error on the add request ends here with the same toast as a rejected reply and no
     * callback.
     */
    private Response.ErrorListener addNewMeetingErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - جلسه ایجاد نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Updates an existing meeting. Unlike adding, the member and guest lists are sent whole, the
     * request is marked non-cacheable, and the success path hands the server's result to the
     * callback without saving anything locally.
     */
    public void editMeeting(String meetingID,
                            String meetingNumber,
                            String subject,
                            String objective,
                            String department,
                            String time,
                            String type_id,
                            String classRoom,
                            String startDate,
                            String endDate,
                            String details,
                            String head,
                            String headPost,
                            String secretary,
                            String secretaryPost,
                            String clerk,
                            String clerkPost,
                            String hasSuggestion,
                            String followId,
                            List<MeetingUser> appliedMembers,
                            List<MeetingGuest> appliedGuests,
                            final ProgressBar progressBar,
                            final EditMeetingCallback editMeetingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest request = null;
        try {
            request = new GsonRequest<ServerResponseToEditMeeting>(
                    Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseToEditMeeting.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToEditMeeting(meetingID, meetingNumber, subject, objective,
                            department, time, type_id, classRoom, startDate, endDate, details, head, headPost,
                            secretary, secretaryPost, clerk, clerkPost, hasSuggestion, followId, appliedMembers, appliedGuests),
                    editMeetingSuccessListener(progressBar, editMeetingCallback), editMeetingErrorListener(progressBar)) {
            };
            // Stops Volley from storing or serving a cached reply for this POST. The call sits
            // inside the try, so it does not run when construction throws.
            request.setShouldCache(false);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Field names differ from the add operation: for example meetingTitle replaces subject,
     * labelId replaces label, and the suggestion flag goes under hastSuggest. The server keys must
     * be kept exactly as written.
     */
    public Map<String, String> getParamsToEditMeeting(String meetingID,
                                                      String meetingNumber,
                                                      String subject,
                                                      String objective,
                                                      String department,
                                                      String time,
                                                      String type_id,
                                                      String classRoom,
                                                      String startDate,
                                                      String endDate,
                                                      String details,
                                                      String head,
                                                      String headPost,
                                                      String secretary,
                                                      String secretaryPost,
                                                      String clerk,
                                                      String clerkPost,
                                                      String hasSuggestion,
                                                      String followId,
                                                      List<MeetingUser> appliedMembers,
                                                      List<MeetingGuest> appliedGuests) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "edit");
        params.put("meetingId", meetingID);
        params.put("meetingNumber", meetingNumber);
        params.put("meetingTitle", subject);
        params.put("objectiveId", objective);
        params.put("departmentId", department);
        params.put("labelId", time);
        params.put("categoryId", type_id);
        params.put("roomId", classRoom);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("detail", details);
        params.put("headUserId", head);
        params.put("headPostId", headPost);
        params.put("secretaryUserId", secretary);
        params.put("secretaryPostId", secretaryPost);
        params.put("clerkUserId", clerk);
        params.put("clerkPostId", clerkPost);
        params.put("hastSuggest", hasSuggestion);
        params.put("followId", followId);
        // Both lists are serialized with the plain Gson, without TestExclStrat, and a null list is
        // sent as the text null.
        params.put("members", gson.toJson(appliedMembers));
        params.put("guests", gson.toJson(appliedGuests));
        return params;
    }

    /**
     * Accepts a reply only when its status is 200/OK and its result is non-null, then passes that
     * result to the callback. The three failure branches show the same toast.
     */
    private Response.Listener<ServerResponseToEditMeeting> editMeetingSuccessListener
            (final ProgressBar progressBar, final EditMeetingCallback editMeetingCallback) {
        return new Response.Listener<ServerResponseToEditMeeting>() {
            @Override
            public void onResponse(ServerResponseToEditMeeting response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200
                            && response.getResultStatus().getMessage().equals("OK")) {
                        if (response.getResult() != null) {
                            editMeetingCallback.editMeeting(response.getResult());
                        } else {
                            Toast.makeText(context, "خطای سرور - جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "خطای سرور - جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Any Volley error, such as a timeout or a body that cannot be parsed, ends here with a toast
     * and no callback.
     */
    private Response.ErrorListener editMeetingErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
            }
        };

    }

    /**
     * Replaces a meeting's summary text, sending meetingSummeryID as meetingId. The reply is
     * parsed as BooleanResponseStatus, and the request is not cached.
     */
    public void editMeetingSummery(String meetingSummeryID,
                                   String meetingSummery,
                                   final ProgressBar progressBar,
                                   final EditMeetingSummeryCallback editMeetingSummeryCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest request = null;
        try {
            request = new GsonRequest<BooleanResponseStatus>(
                    Request.Method.POST, WebConf_v2.MEETING_URL, BooleanResponseStatus.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToEditMeetingSummery(meetingSummeryID, meetingSummery),
                    editMeetingSummerySuccessListener(progressBar, editMeetingSummeryCallback), editMeetingSummeryErrorListener(progressBar)) {
            };
            request.setShouldCache(false);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Besides the token, only four fields are sent: action meeting, type setMeetingSummery, the
     * meeting id and the new summary text.
     */
    public Map<String, String> getParamsToEditMeetingSummery(String meetingSummeryID,
                                                             String meetingSummery) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "setMeetingSummery");
        params.put("meetingId", meetingSummeryID);
        params.put("meetingSummery", meetingSummery);
        return params;
    }

    /**
     * The callback gets isOutput whenever the status is 200/OK, so a false output still reaches
     * the callback rather than a toast, and the caller decides what false means.
     */
    private Response.Listener<BooleanResponseStatus> editMeetingSummerySuccessListener
            (final ProgressBar progressBar, final EditMeetingSummeryCallback editMeetingSummeryCallback) {
        return new Response.Listener<BooleanResponseStatus>() {
            @Override
            public void onResponse(BooleanResponseStatus response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200
                            && response.getResultStatus().getMessage().equals("OK")) {
                        editMeetingSummeryCallback.editMeetingSummery(response.isOutput());
                    } else {
                        Toast.makeText(context, "خطای سرور -خلاصه جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور -خلاصه جلسه ویرایش نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
