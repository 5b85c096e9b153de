/*
 * Sends meeting-directive operations to the server as Volley POST form requests: editing, deleting
 * and listing directives, fetching and adding assigns, and announcing attendance with signatures.
 * Each public action builds a parameter map that always carries the stored security token plus an
 * action and a type, pairs it with a success listener and an error listener, and adds the
 * GsonRequest to the shared VolleySingleton queue. The listeners run once the response is parsed.
 * They hide the optional progress bar and accept the reply only when its result status has code
 * 200 and message "OK". Only then do they update sqlite through hamsooDBHelper or invoke the
 * caller's callback. Every other outcome ends in a short error toast on context.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddAssignsToDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AnnounceAttendanceAndSignCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetDirectiveAssignsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetDirectivesOfMeetingCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.Model.Meeting.Directives;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponsForAddingAssignsToDirective;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToAnnounceAttendanceAndSign;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToDeleteDirective;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToEditDirective;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToGetAssigns;
import ir.soldafen.mahansocial.Model.Meeting.Sign;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state. Each call builds new listeners that capture their own arguments as
 * finals, so several requests can be in flight at once without sharing progress bars or callbacks.
 */
public class VolleyFunctions {

    /**
     * Local database helper used by the edit and delete success listeners. It mirrors a change
     * only after the server has answered with result "true", so sqlite never runs ahead of the
     * server.
     */
    private HamsooDBHelper hamsooDBHelper;

    /**
     * Used for every toast and to reach the request queue. The action methods dereference it
     * before queuing, so it must be non-null when an action is called, not only when a response
     * arrives.
     */
    private Context context;

    //-----for meeting-----

    private Response.ErrorListener addDirectiveErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - مصوبه اضافه نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

/**
 * Shows the progress bar, builds the request from the edit parameters and queues it. The meetingId
 * is not used to identify the row locally; it is only handed back through the callback once the
 * edit succeeds.
 */
public void editDirective(final ProgressBar progressBar, String meetingId,String directiveId,String typeId,String text, final EditDirectiveCallback editDirectiveCallback) {
        //this func calls the edit-directive api and, if the edit was successful, updates the directive in sqlite and calls editDirectiveCallback

        if (progressBar != null) {
            // Set back to GONE by exactly one of the two listeners, whichever Volley delivers, so
            // the bar covers the whole time the edit is pending.
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToEditDirective> request = null;
        try {
            // All operations post to the same meeting URL. The server tells them apart by the
            // "action" and "type" form fields, so changing those strings changes which operation
            // runs.
            request = new GsonRequest<ServerResponseToEditDirective>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    ServerResponseToEditDirective.class, sendUserAgentAndCookieInHeader(),
                    getParamsToEditDirective(meetingId,directiveId,typeId,text),
                    editDirectiveSuccessfulListener(progressBar, editDirectiveCallback, meetingId, directiveId, typeId,text),
                    editDirectiveErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Builds the form body for an edit. For example, meetingId "12", directiveId "7", typeId "2"
     * and text "x" give action=directive, type=edit, and those four values under their own keys.
     */
    public Map<String, String> getParamsToEditDirective(String meetingId,String directiveId,String typeId,String text) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The token is read from the shared preferences under "token". If none is stored, the
        // field is still sent, holding the empty default.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "edit");
        params.put("meetingId", meetingId);
        params.put("directiveId", directiveId);
        params.put("typeId",typeId);
        params.put("text", text);

        return params;
    }

    /**
     * Captures the values that were sent so the local row can be updated with exactly those,
     * rather than with anything parsed from the reply. There are three outcomes: status OK with
     * result "true" updates sqlite and fires the callback; status OK with any other result shows a
     * toast; any other status shows the same toast.
     */
    private Response.Listener<ServerResponseToEditDirective> editDirectiveSuccessfulListener(final ProgressBar progressBar,
                                                                                      final EditDirectiveCallback editDirectiveCallback, final String meetingId, final String directiveId, final String typeId, final String text) {
        return new Response.Listener<ServerResponseToEditDirective>() {
            @Override
            public void onResponse(ServerResponseToEditDirective serverResponseToEditdirective) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The result is tested for null first so the equals call on it further down cannot
                // throw. Both the numeric code and the message must match, and "OK" is compared
                // case-sensitively.
                if (serverResponseToEditdirective.getResult() != null && serverResponseToEditdirective
                        .getResultStatus().getCode() == 200 && serverResponseToEditdirective.getResultStatus().getMessage().equals("OK")) {
                    if (serverResponseToEditdirective.getResult().equals("true")) {

                        // The sqlite update runs before the callback. Anything the callback reads
                        // back from the database therefore already holds the new text and type.
                        hamsooDBHelper.updateDirectiveByID(directiveId,text,typeId);
                        editDirectiveCallback.editDirective(meetingId);
                    } else {
                        Toast.makeText(context, "خطای سرور - مصوبه ویرایش نشد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - مصوبه ویرایش نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    /**
     * Handles failures that Volley reports instead of a parsed response. It shows the same message
     * as a server-side rejection, so the user sees one text for both cases.
     */
    private Response.ErrorListener editDirectiveErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - مصوبه ویرایش نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Same flow as the edit, but these headers are supplied by overriding getHeaders on the
     * request itself. On success the directive row is removed locally.
     */
    public void deleteDirective(final ProgressBar progressBar, String meetingId, String directiveId, final DeleteDirectiveCallback deleteDirectiveCallback) {
        //this func calls the delete-directive api and, if the delete was successful, deletes the directive from sqlite and calls deleteDirectiveCallback

        GsonRequest<ServerResponseToDeleteDirective> request = null;
        try {
            request = new GsonRequest<ServerResponseToDeleteDirective>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    ServerResponseToDeleteDirective.class, sendUserAgentAndCookieInHeader(),
                    getParamsToDeletedirective(meetingId, directiveId),
                    deleteDirectiveSuccessListener(progressBar, deleteDirectiveCallback, meetingId, directiveId),
                    deleteDirectiveErrorListener(progressBar)
            ) {
                // Builds a fresh header map each time Volley asks for headers. It holds the fixed
                // User-Agent and the cookie string stored under Statics.COOKIES, which is empty
                // when none is saved. A cookie stored after construction but before sending is
                // therefore picked up.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("User-Agent", Statics.USER_AGENT);
                    map.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    return map;
                }

            };

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Delete needs only the two ids. For example, meetingId "12" and directiveId "7" produce
     * action=directive, type=delete, meetingId=12, directiveId=7, plus the token.
     */
    public Map<String, String> getParamsToDeletedirective(String meetingId, String directiveId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "delete");
        params.put("meetingId", meetingId);
        params.put("directiveId", directiveId);
        return params;
    }

    /**
     * Accepts the reply under the same status and result rules as the edit listener. The local
     * delete happens only when the result equals "true".
     */
    private Response.Listener<ServerResponseToDeleteDirective> deleteDirectiveSuccessListener(final ProgressBar progressBar,
                                                                                              final DeleteDirectiveCallback deleteDirectiveCallback, final String meetingId, final String directiveId) {
        return new Response.Listener<ServerResponseToDeleteDirective>() {
            @Override
            public void onResponse(ServerResponseToDeleteDirective serverResponseToDeletedirective) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (serverResponseToDeletedirective.getResult() != null && serverResponseToDeletedirective
                        .getResultStatus().getCode() == 200 && serverResponseToDeletedirective.getResultStatus().getMessage().equals("OK")) {
                    if (serverResponseToDeletedirective.getResult().equals("true")) {
                        // The local delete takes an int, so directiveId must be a decimal integer
                        // string. For example, "42" removes row 42, while a non-numeric id throws
                        // NumberFormatException inside this listener.
                        hamsooDBHelper.deleteDirectiveById(Integer.parseInt(directiveId));
                        // The callback carries no arguments. The caller learns only that the
                        // delete finished and must re-read any list it shows.
                        deleteDirectiveCallback.deleteDirective();
                    } else {
                        Toast.makeText(context, "خطای سرور - مصوبه حذف نشد.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - مصوبه حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener deleteDirectiveErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - مصوبه حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * This action lets an AuthFailureError raised while building the request reach the caller, so
     * nothing is queued when it is thrown. It also does not make the progress bar visible, but the
     * listeners still hide it.
     */
    public void getDirectiveAssigns(final ProgressBar progressBar, String directiveId, final GetDirectiveAssignsCallback getDirectiveAssignsCallback) throws AuthFailureError {
        //this func calls the get-assigns api for a directive and calls getDirectiveAssignsCallback when assigns are returned
        GsonRequest<ServerResponseToGetAssigns> request = new GsonRequest<ServerResponseToGetAssigns>(
                Request.Method.POST, WebConf_v2.MEETING_URL,
                ServerResponseToGetAssigns.class, sendUserAgentAndCookieInHeader(),
                getParamsToGetAssigns(directiveId),
                getAssignsSuccessListener(progressBar, directiveId, getDirectiveAssignsCallback),
                getAssignsErrorListener(progressBar)
        ) {
        };

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Assigns are requested by directive alone, so no meetingId is sent. The body is the token,
     * action=directive, type=get-assigns and directiveId.
     */
    public Map<String, String> getParamsToGetAssigns(String directiveId) {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "get-assigns");
        params.put("directiveId", directiveId);

        return params;
    }

    /**
     * The returned items are checked but not passed on. The callback is only a signal that at
     * least one assign came back.
     */
    private Response.Listener<ServerResponseToGetAssigns> getAssignsSuccessListener(final ProgressBar progressBar,
                                                                                    final String directiveId, final GetDirectiveAssignsCallback getDirectiveAssignsCallback) {
        return new Response.Listener<ServerResponseToGetAssigns>() {
            @Override
            public void onResponse(ServerResponseToGetAssigns serverResponseToGetAssigns) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A null item list, or any status other than code 200 with "OK", takes the toast
                // branch.
                if (serverResponseToGetAssigns.getItems() != null && serverResponseToGetAssigns
                        .getResultStatus().getCode() == 200 && serverResponseToGetAssigns
                        .getResultStatus().getMessage().equals("OK")) {
                    // A zero-length list takes the error-toast branch with the same message as a
                    // failed request. The callback fires only for one or more items.
                    if (serverResponseToGetAssigns.getItems().size() != 0) {
                        getDirectiveAssignsCallback.getDirectiveAssigns();
                    } else {
                        Toast.makeText(context, "خطای سرور- تخصیص های مصوبه دریافت نشد.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "خطای سرور- تخصیص های مصوبه دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles Volley-reported failures for the assigns request. It shares its message with the
     * empty-list and bad-status cases above.
     */
    private Response.ErrorListener getAssignsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور- تخصیص های مصوبه دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the progress bar and queues a list request for one meeting. The parsed Directives
     * object supplies both the status check and the items handed to the callback.
     */
    public void getDirectivesOfMeeting(final ProgressBar progressBar, String meetingId, final GetDirectivesOfMeetingCallback getDirectivesOfMeetingCallback) {
        //this func calls the directive list api for a meeting and passes the returned directives to getDirectivesOfMeetingCallback

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<Directives> request = null;
        try {
            request = new GsonRequest<Directives>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    Directives.class, sendUserAgentAndCookieInHeader(),
                    getParamsForGettingDirectivesOfMeeting(meetingId),
                    getDirectivesSuccessListener(progressBar, meetingId, getDirectivesOfMeetingCallback),
                    getDirectivesErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The list request needs only the meeting id. For example, meetingId "12" gives
     * action=directive, type=list, meetingId=12, plus the token.
     */
    public Map<String, String> getParamsForGettingDirectivesOfMeeting(String meetingId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "list");
        params.put("meetingId", meetingId);

        return params;
    }

    /**
     * Passes the parsed item list straight to the callback without touching sqlite. Storing the
     * directives, if wanted, is left to the callback.
     */
    private Response.Listener<Directives> getDirectivesSuccessListener(final ProgressBar progressBar,
                                                                       final String meetingId, final GetDirectivesOfMeetingCallback getDirectivesOfMeetingCallback) {
        return new Response.Listener<Directives>() {
            @Override
            public void onResponse(Directives directives) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // This listener also checks the result status for null before reading its code. A
                // non-null but empty item list still counts as success and reaches the callback,
                // unlike the assigns listener.
                if (directives.getItems() != null && directives
                        .getResultStatus() != null && directives.getResultStatus().getCode() == 200 && directives.getResultStatus().getMessage().equals("OK")) {
                    getDirectivesOfMeetingCallback.getDirectivesOfMeeting(directives.getItems());
                } else {
                    Toast.makeText(context, "خطای سرور - مصوبات دریافت نشد", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Handles Volley-reported failures for the list request. It uses the same message as a bad
     * status or missing items.
     */
    private Response.ErrorListener getDirectivesErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - مصوبات دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the progress bar and posts the given assigns with action=directive and
     * type=add-assign. The callback runs only when the server returns a result other than empty or
     * "0".
     */
    public void addAssignsToDirective(final ProgressBar progressBar, List<Assign> assigns, final AddAssignsToDirectiveCallback addAssignsToDirectiveCallback) {
       //this func calls the add-assign api to assign a directive to people and, if the assign was successful, calls addAssignsToDirectiveCallback

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponsForAddingAssignsToDirective> request = null;
        try {
            request = new GsonRequest<ServerResponsForAddingAssignsToDirective>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    ServerResponsForAddingAssignsToDirective.class, sendUserAgentAndCookieInHeader(),
                    getParamsToAddAssigns(assigns),
                    addAssignsSuccessListener(progressBar, assigns, addAssignsToDirectiveCallback),
                    addAssignsErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Each assign's fields are sent under plain keys with no index. directiveId is turned into
     * text with String.valueOf, and assignType is taken from the assign's type id.
     */
    public Map<String, String> getParamsToAddAssigns(List<Assign> assigns) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "add-assign");

        // An empty list leaves only the token, action and type in the body.
        for (int i = 0; i < assigns.size(); i++) {
            params.put("directiveId", String.valueOf(assigns.get(i).getDirectiveId()));
            params.put("assignType", assigns.get(i).getTypeId());
            params.put("postId", assigns.get(i).getPost_id());
            params.put("userId", assigns.get(i).getUser_id());
            params.put("followerPostId", assigns.get(i).getFollower_post_id());
            params.put("followerUserId", assigns.get(i).getFollower_id());
            params.put("dueDate", assigns.get(i).getDate_due_unix());
            params.put("followDate", assigns.get(i).getDate_follow_unix());
        }
        return params;
    }

    /**
     * The assigns list is captured but not read here. Whether to call back depends on the reply
     * alone.
     */
    private Response.Listener<ServerResponsForAddingAssignsToDirective> addAssignsSuccessListener(final ProgressBar progressBar,
                                                                                                  final List<Assign> assigns, final AddAssignsToDirectiveCallback addAssignsToDirectiveCallback) {
        return new Response.Listener<ServerResponsForAddingAssignsToDirective>() {
            @Override
            public void onResponse(ServerResponsForAddingAssignsToDirective serverResponsForAddingAssignsToDirective) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The result must be non-null and the status must be code 200 with "OK". Otherwise
                // the failure toast is shown.
                if (serverResponsForAddingAssignsToDirective.getResult() != null && serverResponsForAddingAssignsToDirective
                        .getResultStatus().getCode() == 200 && serverResponsForAddingAssignsToDirective
                        .getResultStatus().getMessage().equals("OK")) {
                    // With a valid status, a result of "" or "0" ends silently, with no callback
                    // and no toast. Any other value, for example "5", fires the callback.
                    if (!serverResponsForAddingAssignsToDirective.getResult().equals("") && !serverResponsForAddingAssignsToDirective.getResult().equals("0")) {
                        addAssignsToDirectiveCallback.addAssignsToDirective();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - تخصیص به مصوبه صورت نگرفت", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles Volley-reported failures for adding assigns, hiding the bar and showing the same
     * text as a bad status.
     */
    private Response.ErrorListener addAssignsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - تخصیص به مصوبه صورت نگرفت", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Queuing happens inside the try, so an AuthFailureError while building the request leaves
     * nothing queued. The progress bar stays visible in that case, because neither listener will
     * run.
     */
    public void AnnounceAttendanceAndSign(final ProgressBar progressBar, final List<Sign> list, final AnnounceAttendanceAndSignCallback announceAttendanceAndSignCallback) {
        //this func calls the announce-attendance-sign api to sign for a meeting and, on success, calls announceAttendanceAndSignCallback
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            GsonRequest<ServerResponseToAnnounceAttendanceAndSign> request = new GsonRequest<ServerResponseToAnnounceAttendanceAndSign>(
                    Request.Method.POST, WebConf_v2.MEETING_URL,
                    ServerResponseToAnnounceAttendanceAndSign.class, sendUserAgentAndCookieInHeader(),
                    getParamsToAnnounceAttendanceAndSign(list),
                    announceAttendanceAndSignSuccessListener(progressBar, list, announceAttendanceAndSignCallback),
                    announceAttendanceAndSignErrorListener(progressBar)
            ) {
            };
            VolleySingleton.getInstance(context).addToRequestQueue(request);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
    }

    /**
     * The signs are sent as indexed form fields that follow list order. For example, two signs
     * give signs[0][memberId], signs[0][text], signs[0][sign], signs[0][attendance], then the same
     * four keys with index 1.
     */
    public Map<String, String> getParamsToAnnounceAttendanceAndSign(List<Sign> list) throws AuthFailureError {
        // The raw Map type means the put calls are not type-checked. Each value is whatever the
        // corresponding Sign getter returns.
        Map params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "announce-attendance-sign");

        for (int i = 0; i < list.size(); i++) {
            params.put("signs[" + i + "][memberId]", list.get(i).getMemberId());
            params.put("signs[" + i + "][text]", list.get(i).getText());
            params.put("signs[" + i + "][sign]", list.get(i).getSign());
            params.put("signs[" + i + "][attendance]", list.get(i).getAttendance());
        }
        return params;
    }

    /**
     * Checks the response in three layers: the response and its status, then the result object,
     * then the result's own status and fails list. The callback is reached only when all three
     * pass.
     */
    private Response.Listener<ServerResponseToAnnounceAttendanceAndSign> announceAttendanceAndSignSuccessListener(final ProgressBar progressBar,
                                                                                                                  final List<Sign> list, final AnnounceAttendanceAndSignCallback announceAttendanceAndSignCallback) {
        return new Response.Listener<ServerResponseToAnnounceAttendanceAndSign>() {
            @Override
            public void onResponse(ServerResponseToAnnounceAttendanceAndSign response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Unlike the other listeners, this one also tests the response and its result
                // status for null before reading the code.
                if (response != null && response.getResultStatus() != null && response
                        .getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    if (response.getResult() != null) {
                        // Success needs both a status of "true" and an empty fails list. Any
                        // listed failure skips the callback, even when the status is "true".
                        if (response.getResult().getStatus().equals("true") && response.getResult().getFails().size() == 0) {
                            announceAttendanceAndSignCallback.announceAttendanceAndSign();
                        } else if (response.getResult().getFails() != null) {
                            for (int i = 0; i < response.getResult().getFails().size(); i++) {
                                list.get(i).getMemberId().equalsIgnoreCase(response.getResult().getFails().get(i));
                            }
                        }
                    } else {
                        // A valid status with no result object shows the same message as a bad
                        // status.
                        Toast.makeText(context, "خطای سرور - امضا ثبت نشد.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - امضا ثبت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles Volley-reported failures for the sign request, hiding the bar and showing the shared
     * sign-failure message.
     */
    private Response.ErrorListener announceAttendanceAndSignErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور - امضا ثبت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

}
