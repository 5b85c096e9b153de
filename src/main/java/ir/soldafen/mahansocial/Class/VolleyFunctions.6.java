/*
 * Sends meeting-related POST requests to the single WebConf_v2.MEETING_URL endpoint through a
 * shared Volley queue, and turns the Gson-parsed replies into callback calls, local database
 * writes or Persian error toasts. Each server operation follows the same pattern. A public starter
 * shows the optional progress bar, builds a GsonRequest from a params builder and a success and
 * error listener factory, and enqueues it. Every params builder adds the stored security token and
 * an action/type pair that selects the operation on the server. Listeners hide the progress bar
 * first, then accept a reply only when its status code is 200 and its message is "OK".
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAssignCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendasOfMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAssignDirectivesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAssignLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetDirectiveLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.ServerResponseToDeleteAssign;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.Model.Meeting.AssignLabels;
import ir.soldafen.mahansocial.Model.Meeting.Directive;
import ir.soldafen.mahansocial.Model.Meeting.DirectiveLabels;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForDeleteingAgenda;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToAddDirective;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToAssignDirective;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToGetAgendasOfMeeting;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyFunctions {

    /**
     * Read by every listener to show toasts, and by every starter to get the application context
     * passed to VolleySingleton.getInstance.
     */
    private Context context;

    private InputStreamVolleyRequest request;

    /**
     * Local store that the listeners write to after the server confirms an agenda delete or a
     * directive add, so the on-device copy follows the server.
     */
    private HamsooDBHelper hamsooDBHelper;


    /**
     * Builds the listener for an agenda-delete reply. agendas is the list the caller asked to
     * delete: on full success each one is removed from hamsooDBHelper and the same list is handed
     * to deleteAgendaCallback.
     */
    private Response.Listener<ServerResponseForDeleteingAgenda> deleteAgendaSuccessListener(final ProgressBar progressBar, final DeleteAgendaCallback deleteAgendaCallback, final List<Agenda> agendas) {

        return new Response.Listener<ServerResponseForDeleteingAgenda>() {
            @Override
            public void onResponse(ServerResponseForDeleteingAgenda serverResponseForDeleteingAgenda) {


                // Hidden before any check so the spinner disappears on every outcome, including
                // the branches below that do nothing else.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // The null check runs first so the status getters are only reached on a parsed
                // body; a message other than "OK" or a code other than 200 falls through to the
                // toast.
                if (serverResponseForDeleteingAgenda != null && serverResponseForDeleteingAgenda.getResultStatus().getMessage().equals("OK") && serverResponseForDeleteingAgenda.getResultStatus().getCode() == 200) {

                    // With a good status but a null result, nothing happens: no local delete, no
                    // callback and no toast.
                    if (serverResponseForDeleteingAgenda.getResult() != null) {

                        // Full success needs the status string "true" and an empty fails list.
                        // Only then is every requested agenda deleted locally, in list order,
                        // before the callback receives the whole list.
                        if (serverResponseForDeleteingAgenda.getResult().getStatus().equals("true") && serverResponseForDeleteingAgenda.getResult().getFails().size() == 0) {

                            for (int i = 0; i < agendas.size(); i++) {

                                hamsooDBHelper.deleteAgendaById(agendas.get(i).getAgenda_id());
                            }

                            deleteAgendaCallback.deleteAgenda(agendas);

                        } else {

                            for (int i = 0; i < serverResponseForDeleteingAgenda.getResult().getFails().size(); i++) {

                                if (agendas.get(i).getAgenda_id().equalsIgnoreCase(serverResponseForDeleteingAgenda.getResult().getFails().get(i))) {

                                    hamsooDBHelper.deleteAgendaById(agendas.get(i).getAgenda_id());

                                    agendas.remove(i);
                                }

                                deleteAgendaCallback.deleteAgenda(agendas);

                            }
                        }

                    }

                } else {

                    Toast.makeText(context, "خطای سرور - دستور جلسه حذف نشد", Toast.LENGTH_SHORT).show();

                }
            }
        };
    }

    /**
     * Transport or parse failures only hide the bar and show the toast; the database and the
     * callback are left untouched, so the agendas stay as they were on the device.
     */
    private Response.ErrorListener deleteAgendaErrorListener(final ProgressBar progressBar) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطای سرور - دستور جلسه حذف نشد", Toast.LENGTH_SHORT).show();

            }
        };
    }


    /**
     * Starts the delete of one assignment. assignId is captured by the success listener so the
     * callback can tell which assignment the server result belongs to.
     */
    public void deleteAssign(final String assignId, final ProgressBar progressBar, final DeleteAssignCallback deleteAssignCallback) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Stays null if building the request throws AuthFailureError, which is only printed.
        GsonRequest<ServerResponseToDeleteAssign> deleteAssignRequest = null;

        try {
            // The empty braces make an anonymous subclass with no overrides, so it behaves exactly
            // as GsonRequest. The params, headers and listeners are all evaluated here, so the
            // token is read when this method is called, not when the request is sent.
            deleteAssignRequest = new GsonRequest<ServerResponseToDeleteAssign>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseToDeleteAssign.class, sendUserAgentAndCookieInHeader(), getParamsToDeleteAssign(assignId), deleteAssignSuccessListener(progressBar, deleteAssignCallback, assignId), deleteAssignErrorListener(progressBar)) {

            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }


        // No retry policy is set, so Volley's default policy applies, unlike getAgendasOfMeeting.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(deleteAssignRequest);

    }

    /**
     * Form fields for the server's directive/delete-assign operation. The token is read from
     * mahanApplicationGlobal.values on every call, so a token stored later is picked up by the
     * next request.
     */
    public Map<String, String> getParamsToDeleteAssign(String assignId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "delete-assign");
        params.put("assignId", assignId);

        return params;
    }


    /**
     * Listener for the delete-assign reply. It passes the server's result straight through to the
     * callback; it never touches the local database.
     */
    private Response.Listener<ServerResponseToDeleteAssign> deleteAssignSuccessListener(final ProgressBar progressBar, final DeleteAssignCallback deleteAssignCallback, final String assignId) {

        return new Response.Listener<ServerResponseToDeleteAssign>() {
            @Override
            public void onResponse(ServerResponseToDeleteAssign serverResponseToDeleteAssign) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Same acceptance rule as the other listeners: a non-null body whose status
                // message is "OK" and code is 200.
                if (serverResponseToDeleteAssign != null && serverResponseToDeleteAssign.getResultStatus().getMessage().equals("OK") && serverResponseToDeleteAssign.getResultStatus().getCode() == 200) {

                    // A good status with a null result ends silently, with no callback and no
                    // toast.
                    if (serverResponseToDeleteAssign.getResult() != null) {

                        // assignId comes from the starter's closure, not from the reply, so it is
                        // always the id that was sent.
                        deleteAssignCallback.deleteAssign(serverResponseToDeleteAssign.getResult(), assignId);

                    }

                } else {

                    Toast.makeText(context, "خطای سرور - تخصیص حذف نشد", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Error path for delete-assign: hide the bar and toast, with no callback.
     */
    private Response.ErrorListener deleteAssignErrorListener(final ProgressBar progressBar) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطا - تخصیص حذف نشد", Toast.LENGTH_SHORT).show();

            }
        };
    }


    /**
     * Fetches every agenda of one meeting. This is the only starter here that replaces the retry
     * policy.
     */
    public void getAgendasOfMeeting(final ProgressBar progressBar, final String meetingId, final GetAgendasOfMeetingCallback getAgendasOfMeetingCallback) {

        if (progressBar != null) {

            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetAgendasOfMeeting> getAgendasOfMeetingRequest = null;

        try {
            // meetingId is used twice: as a form field, and captured by the success listener.
            getAgendasOfMeetingRequest = new GsonRequest<ServerResponseToGetAgendasOfMeeting>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseToGetAgendasOfMeeting.class, sendUserAgentAndCookieInHeader(), getParamsToGetAgendasOfMeeting(meetingId), getAgendasOfMeetingSuccessListener(progressBar, meetingId, getAgendasOfMeetingCallback), getAgendasOfMeetingErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // Volley timeouts are in milliseconds, so this is 60 seconds.
        int socketTimeout = 60000;
        // Zero retries with backoff multiplier 1.0 gives one attempt of up to 60 s; the request is
        // never resent after a timeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        // Guarded because the request is still null when construction threw AuthFailureError.
        if (getAgendasOfMeetingRequest != null)
            getAgendasOfMeetingRequest.setRetryPolicy(policy);

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAgendasOfMeetingRequest);
    }

    /**
     * Selects the server's agenda/get operation for the given meetingId, with the same token field
     * as every other request.
     */
    public Map<String, String> getParamsToGetAgendasOfMeeting(String meetingId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "agenda");
        params.put("type", "get");
        params.put("meetingId", meetingId);

        return params;

    }

    /**
     * Success listener for the agenda fetch. It forwards the parsed result list to the callback
     * and stores nothing locally.
     */
    private Response.Listener<ServerResponseToGetAgendasOfMeeting> getAgendasOfMeetingSuccessListener(final ProgressBar progressBar, final String meetingId, final GetAgendasOfMeetingCallback getAgendasOfMeetingCallback) {

        return new Response.Listener<ServerResponseToGetAgendasOfMeeting>() {
            @Override
            public void onResponse(ServerResponseToGetAgendasOfMeeting serverResponseToGetAgendasOfMeeting) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);


                // Here the code is checked before the message; the order does not change the
                // outcome, since both must match.
                if (serverResponseToGetAgendasOfMeeting != null && serverResponseToGetAgendasOfMeeting.getResultStatus().getCode() == 200 && serverResponseToGetAgendasOfMeeting.getResultStatus().getMessage().equals("OK")) {


                    // Unlike the agenda delete, a null result here shows the same toast as a bad
                    // status.
                    if (serverResponseToGetAgendasOfMeeting.getResult() != null) {

                        getAgendasOfMeetingCallback.getAgendasOfMeeting(serverResponseToGetAgendasOfMeeting.getResult());

                    } else {

                        Toast.makeText(context, "خطای سرور - دستور جلسات از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                    }

                } else {


                    Toast.makeText(context, "خطای سرور - دستور جلسات از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();

                }

            }


        };
    }

    /**
     * Only hides the progress bar. A failed fetch shows no toast and calls no callback, so the
     * caller is never notified.
     */
    private Response.ErrorListener getAgendasOfMeetingErrorListener(final ProgressBar progressBar) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

            }
        };
    }


    /**
     * Fetches the label list for directives. The request carries only the token and the
     * action/type pair, so the same labels come back for every caller.
     */
    public void getDirectiveLabels(final ProgressBar progressBar, final GetDirectiveLabelsCallback getDirectiveLabelsCallback) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);


        GsonRequest<DirectiveLabels> getDirectiveLabelsRequest = null;

        try {
            getDirectiveLabelsRequest = new GsonRequest<DirectiveLabels>(Request.Method.POST, WebConf_v2.MEETING_URL, DirectiveLabels.class, sendUserAgentAndCookieInHeader(), getParamsToGetDirectiveLabels(), getDirectiveLabelsSuccesListener(progressBar, getDirectiveLabelsCallback), getDirectiveLabelsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getDirectiveLabelsRequest);

    }

    /**
     * Selects the directive/get-directive-labels operation; it takes no arguments.
     */
    public Map<String, String> getParamsToGetDirectiveLabels() throws AuthFailureError {

        Map<String, String> params = new HashMap<>();

        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "get-directive-labels");

        return params;

    }

    private Response.Listener<DirectiveLabels> getDirectiveLabelsSuccesListener(final ProgressBar progressBar, final GetDirectiveLabelsCallback getDirectiveLabelsCallback) {

        return new Response.Listener<DirectiveLabels>() {
            @Override
            public void onResponse(DirectiveLabels directiveLabels) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Items must be non-null and the status must be 200/"OK"; if either check fails,
                // the same label toast is shown.
                if (directiveLabels.getItems() != null && directiveLabels.getResultStatus().getCode() == 200 && directiveLabels.getResultStatus().getMessage().equals("OK")) {

                    // Only the items list reaches the callback; the status wrapper is dropped.
                    getDirectiveLabelsCallback.getDirectiveLabels(directiveLabels.getItems());
                } else {

                    Toast.makeText(context, "خطای سرور - برچسب مصوبات دریافت نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }

    /**
     * Network or parse failure: hide the bar and show the label-fetch toast.
     */
    private Response.ErrorListener getDirectiveLabelsErrorListener(final ProgressBar progressBar) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطای سرور - برچسب مصوبات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Fetches directives assigned to the current user; role is passed through unchanged as the
     * server's filter_type.
     */
    public void getAssignDirective(final ProgressBar progressBar, final String role, final GetAssignDirectivesCallback getAssignDirectivesCallback) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        GsonRequest<ServerResponseToAssignDirective> getAssignDirectivesRequest = null;

        try {
            getAssignDirectivesRequest = new GsonRequest<ServerResponseToAssignDirective>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseToAssignDirective.class, sendUserAgentAndCookieInHeader(), getParamsToGetAssignDirective(role), getAssignDirectiveSuccesListener(progressBar, getAssignDirectivesCallback), getAssignDirectiveErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAssignDirectivesRequest);
    }

    /**
     * Requests the directive/getAll operation limited to the user's own directives (filter_range
     * "my").
     */
    public Map<String, String> getParamsToGetAssignDirective(String role) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();

        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "getAll");
        params.put("filter_range", "my");
        params.put("filter_type", role);
        // Fixed to page 1, so only the first page is ever requested through this method.
        params.put("page", "1");

        return params;

    }

    private Response.Listener<ServerResponseToAssignDirective> getAssignDirectiveSuccesListener(final ProgressBar progressBar, final GetAssignDirectivesCallback getAssignDirectivesCallback) {

        return new Response.Listener<ServerResponseToAssignDirective>() {
            @Override
            public void onResponse(ServerResponseToAssignDirective serverResponseToAssignDirective) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // The result must be non-null and the status 200/"OK"; any other reply shows the
                // toast and skips the callback.
                if (serverResponseToAssignDirective.getResult() != null && serverResponseToAssignDirective.getResultStatus().getCode() == 200 && serverResponseToAssignDirective.getResultStatus().getMessage().equals("OK")) {

                    getAssignDirectivesCallback.getAssignDirectives(serverResponseToAssignDirective.getResult());
                } else {

                    Toast.makeText(context, "خطای سرور - مصوبات دریافت نشد.", Toast.LENGTH_SHORT).show();

                }
            }


        };
    }

    private Response.ErrorListener getAssignDirectiveErrorListener(final ProgressBar progressBar) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطای سرور - برچسب مصوبات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Fetches the labels that classify assignments, using the same request pattern as
     * getDirectiveLabels.
     */
    public void getAssignLabels(final ProgressBar progressBar, final GetAssignLabelsCallback getAssignLabelsCallback) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        GsonRequest<AssignLabels> getAssignLabelsRequest = null;

        try {
            getAssignLabelsRequest = new GsonRequest<AssignLabels>(Request.Method.POST, WebConf_v2.MEETING_URL, AssignLabels.class, sendUserAgentAndCookieInHeader(), getParamsForGettingAssignLabels(), getAssignLabelsSuccessListener(progressBar, getAssignLabelsCallback), getAssignLabelsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAssignLabelsRequest);

    }


    /**
     * Selects the directive/get-assign-labels operation; only the token varies between calls.
     */
    public Map<String, String> getParamsForGettingAssignLabels() throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "get-assign-labels");

        return params;

    }

    private Response.Listener<AssignLabels> getAssignLabelsSuccessListener(final ProgressBar progressBar, final GetAssignLabelsCallback getAssignLabelsCallback) {

        return new Response.Listener<AssignLabels>() {
            @Override
            public void onResponse(AssignLabels assignLabels) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // The items check comes first; a reply with no items is treated like a bad status.
                if (assignLabels.getItems() != null && assignLabels.getResultStatus().getCode() == 200 && assignLabels.getResultStatus().getMessage().equals("OK")) {

                    // Passes only the items list to the callback.
                    getAssignLabelsCallback.getassignLabels(assignLabels.getItems());
                } else {

                    Toast.makeText(context, "خطای سرور - برچسب تخصیص ها دریافت نشد", Toast.LENGTH_SHORT).show();
                }

            }
        };

    }

    /**
     * Transport failure: hide the bar and show the assign-label toast.
     */
    private Response.ErrorListener getAssignLabelsErrorListener(final ProgressBar progressBar) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطای سرور - برچسب تخصیص ها دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Unlike the other starters, AuthFailureError from building the request is not caught here; it
     * propagates to the caller, and nothing is queued in that case.
     */
    public void addDirective(final ProgressBar progressBar, final String meetingId, final String typeId, final String text, List<Assign> assigns, final AddDirectiveCallback addDirectiveCallback) throws AuthFailureError {


        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // meetingId, typeId and text go both into the form fields and into the success listener,
        // which uses them to build the local Directive.
        GsonRequest<ServerResponseToAddDirective> addDirectiveJsonObjectRequest = new GsonRequest<ServerResponseToAddDirective>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseToAddDirective.class, sendUserAgentAndCookieInHeader(), getParamsToAddDirective(meetingId, typeId, text, assigns), addDirectiveSuccessListener(progressBar, meetingId, typeId, text, addDirectiveCallback), addDirectiveErrorListener(progressBar)) {
        };

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(addDirectiveJsonObjectRequest);

    }

    /**
     * Builds the form for directive/add. Since form fields are strings, the assignments are
     * serialised into one JSON array string under the key "assigns".
     */
    public Map<String, String> getParamsToAddDirective(String meetingId, String typeId, String text, List<Assign> assigns) {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "directive");
        params.put("type", "add");
        params.put("meetingId", meetingId);
        params.put("typeId", typeId);
        params.put("text", text);

        // One array collects every assign, and each loop pass appends one object to it.
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < assigns.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            // If any put throws JSONException, jsonArray.put below is skipped, so that one assign
            // is left out while the others are still sent.
            try {

                // The keys are the server's field names: assign_type, then assigner and follower
                // post and user ids, then the due and follow dates from the unix-date getters.
                jsonObject.put("assign_type", assigns.get(i).getTypeId());
                jsonObject.put("assigner_post_id", assigns.get(i).getPost_id());
                jsonObject.put("assigner_user_id", assigns.get(i).getUser_id());
                jsonObject.put("follower_post_id", assigns.get(i).getFollower_post_id());
                jsonObject.put("follower_user_id", assigns.get(i).getFollower_id());
                jsonObject.put("assign_due_date", assigns.get(i).getDate_due_unix());
                jsonObject.put("assign_follow_date", assigns.get(i).getDate_follow_unix());
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Rewritten on every pass with the growing array, so the last write wins. With two
            // assigns, the field first holds a one-element array and then a two-element one. With
            // an empty list the loop never runs and no "assigns" field is sent.
            params.put("assigns", jsonArray.toString());
        }


        return params;

    }

    /**
     * meetingId, typeId and text are captured so the stored Directive matches what was sent; only
     * the id comes from the reply.
     */
    private Response.Listener<ServerResponseToAddDirective> addDirectiveSuccessListener(final ProgressBar progressBar, final String meetingId, final String typeId, final String text, final AddDirectiveCallback addDirectiveCallback) {

        return new Response.Listener<ServerResponseToAddDirective>() {
            @Override
            public void onResponse(ServerResponseToAddDirective serverResponseToAddDirective) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // A null body ends here after hiding the bar, with no toast and no callback.
                if (serverResponseToAddDirective != null) {

                    if (serverResponseToAddDirective.getResultStatus().getCode() == 200 && serverResponseToAddDirective.getResultStatus().getMessage().equals("OK")) {

                        // The result is the new directive id; a result of 0 means the add was
                        // declined, and only a toast is shown.
                        if (serverResponseToAddDirective.getResult() != 0) {

                            // Only these four fields are set on the local copy; the assigns sent
                            // with the request are not stored.
                            Directive directive = new Directive();

                            directive.setMeetingId(meetingId);
                            directive.setDirective_id(serverResponseToAddDirective.getResult());
                            directive.setDirective_typeId(typeId);
                            directive.setDirective_text(text);

                            // The local row is written before the callback runs, so a callback
                            // that reads hamsooDBHelper already finds the new directive.
                            hamsooDBHelper.addDirective(directive);

                            // The callback receives only the new id, not the Directive object.
                            addDirectiveCallback.addDirective(serverResponseToAddDirective.getResult());

                        } else {

                            Toast.makeText(context, "خطای سرور - مصوبه اضافه نشد.", Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        // A status other than 200/"OK" shows the same toast as a zero id.
                        Toast.makeText(context, "خطای سرور - مصوبه اضافه نشد.", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };

    }

}
