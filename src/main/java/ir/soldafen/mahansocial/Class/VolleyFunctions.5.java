/*
 * Sends meeting-related POST requests (add, edit and delete a guest; add, edit and delete agenda
 * items) to WebConf_v2.MEETING_URL through the shared VolleySingleton queue, and GsonRequest
 * parses each JSON reply into a model class. Each public operation first shows the optional
 * ProgressBar, then builds a form-parameter map whose action and type keys select the server
 * operation, then pairs it with a success listener and an error listener built by private factory
 * methods. Both listeners hide the ProgressBar again. The success listener passes the parsed reply
 * to a caller-supplied callback only when the status is code 200 with message OK and a result is
 * present. The agenda operations also write successful changes into the local database through
 * hamsooDBHelper, and each sends its POST exactly once with a one-minute timeout. The context
 * field is read for the queue and for every toast, so it must be set before any request method is
 * called.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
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
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteGuestCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.ServerResponseForEditingAgenda;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.GeneralServerResponseForMeeting;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingAgenda;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingGuest;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForDeleteingAgenda;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyFunctions {
    /**
     * Used both to reach VolleySingleton and to show every toast; a request method called while it
     * is null fails at context.getApplicationContext() before anything is enqueued.
     */
    private Context context;
    /**
     * Assigned from VolleySingleton by addGuestToMeeting and editGuestInfo, but requests are
     * always enqueued through VolleySingleton.addToRequestQueue rather than through this field.
     */
    private RequestQueue requestQueue;
    private InputStreamVolleyRequest request;
    /**
     * Local store written by the agenda success listeners: addAgenda after a successful add and
     * updateAgendaByID after a successful edit, so it must be set before those replies arrive.
     */
    private HamsooDBHelper hamsooDBHelper;

    /**
     * Builds the listener for a Meetings reply: it hides the progress bar, then calls
     * listOfMeetingsGotFromServer only when the status is 200 with message OK and getItems() is
     * non-null.
     */
    private Response.Listener<Meetings> meetingsFilteredByTitleSuccessListener(final ProgressBar progressBar, final GetListOfMeetingsCallback getListOfMeetingsCallback) {
        return new Response.Listener<Meetings>() {
            @Override
            public void onResponse(Meetings response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null) {
                    // Both the code and the exact message must match, and equals is
                    // case-sensitive, so code 200 with message ok, or a missing status, falls
                    // through with neither a toast nor a callback.
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        // Only a null items list counts as failure here; a non-null empty list
                        // still reaches the callback.
                        if (response.getItems() != null) {
                            getListOfMeetingsCallback.listOfMeetingsGotFromServer(response);
                        } else
                            Toast.makeText(context, "خطای سرور - جلسه ای از سرور دریافت نشد", Toast.LENGTH_SHORT).show();


                    }
                } else
                    Toast.makeText(context, "خطای سرور - جلسه ای از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Every Volley failure (timeout, network error, HTTP error status) ends here; the error is not
     * inspected, the bar is hidden and one fixed toast is shown.
     */
    private Response.ErrorListener meetingsFilteredByTitleErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - خطا در دریافت اطلاعات جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Returns as soon as the POST is queued; the outcome arrives later on the main thread through
     * addGuestSuccessfulListener or addGuestErrorListener, so callers must wait for the callback
     * before treating the guest as added.
     */
    public void addGuestToMeeting(String guestName, String guestPhone, String guestEmail,
                                  String guestPost, String guestOrganize, AddGuestInMeetingCallback addGuestInMeetingCallback, final ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {
            // The trailing {} makes an anonymous subclass of GsonRequest; the reply body is parsed
            // into ServerResponseForAddingGuest before the success listener receives it.
            GsonRequest request = new GsonRequest<ServerResponseForAddingGuest>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseForAddingGuest.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForAddingGuest(guestName, guestPhone, guestEmail, guestPost, guestOrganize),
                    addGuestSuccessfulListener(progressBar, addGuestInMeetingCallback), addGuestErrorListener(progressBar)) {};
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }


    /**
     * Form fields for adding a guest: core[security_token] carries the value stored under the key
     * token, and action guest with type add selects the operation. A null argument is stored in
     * the HashMap as a null value.
     */
    public Map<String, String> getParamsForAddingGuest(String name, String phone, String email, String post, String organize) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "guest");
        params.put("type", "add");
        params.put("name", name);
        params.put("phone", phone);
        params.put("email", email);
        params.put("post", post);
        params.put("organize", organize);

        return params;

    }

    /**
     * Calls guestAddedInMeeting only for a 200/OK status with a non-null result; a null result
     * shows a toast, while a status that is not 200/OK ends silently once the bar is hidden.
     */
    private Response.Listener<ServerResponseForAddingGuest> addGuestSuccessfulListener(final ProgressBar progressBar, final AddGuestInMeetingCallback addGuestInCallback) {
        return new Response.Listener<ServerResponseForAddingGuest>() {
            @Override
            public void onResponse(ServerResponseForAddingGuest serverResponseForAddingGuest) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (serverResponseForAddingGuest != null) {
                    if (serverResponseForAddingGuest.getResultStatus() != null && serverResponseForAddingGuest.getResultStatus().getCode() == 200 && serverResponseForAddingGuest.getResultStatus().getMessage().equals("OK")) {
                        if (serverResponseForAddingGuest.getResult() != null)
                            addGuestInCallback.guestAddedInMeeting(serverResponseForAddingGuest);
                        else
                            Toast.makeText(context, "مهمان اضافه نشد", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(context, "مهمان اضافه نشد", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Shared handling for any failure of the add-guest POST: hide the bar and show a fixed
     * server-error toast.
     */
    private Response.ErrorListener addGuestErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - مهمان اضافه نشد ", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same flow as addGuestToMeeting with action guest and type delete, parsed as
     * GeneralServerResponseForMeeting; the requestQueue field is not touched here.
     */
    public void deleteGuest(String guestId, DeleteGuestCallback deleteGuestCallback, ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        try {
            GsonRequest request = new GsonRequest<GeneralServerResponseForMeeting>(Request.Method.POST, WebConf_v2.MEETING_URL, GeneralServerResponseForMeeting.class,
                    sendUserAgentAndCookieInHeader(), getParamsToDeleteGuest(guestId),
                    deleteGuestSuccessfulListener(progressBar, deleteGuestCallback), deleteGuestErrorListener(progressBar)) {};
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * The guest is identified only by guestId; no meeting id is part of this request.
     */
    private Map<String, String> getParamsToDeleteGuest(String guestId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "guest");
        params.put("type", "delete");
        params.put("guestId", guestId);

        return params;
    }

    /**
     * Calls deleteGuest on the callback only for a 200/OK status with a non-null result; a null
     * response or null result gives a toast, any other status ends silently.
     */
    private Response.Listener<GeneralServerResponseForMeeting> deleteGuestSuccessfulListener(final ProgressBar progressBar, DeleteGuestCallback deleteGuestCallback) {

        return new Response.Listener<GeneralServerResponseForMeeting>() {
            @Override
            public void onResponse(GeneralServerResponseForMeeting response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        if (response.getResult() != null)
                            deleteGuestCallback.deleteGuest(response);
                        else
                            Toast.makeText(context, "مهمان حذف نشد", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(context, "مهمان حذف نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Runs on any Volley failure of the delete POST; the bar is hidden and a fixed toast is shown.
     */
    private Response.ErrorListener deleteGuestErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - مهمان حذف نشد ", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same flow as addGuestToMeeting, but type edit plus guestId, and the reply is parsed as
     * GeneralServerResponseForMeeting.
     */
    public void editGuestInfo(String guestId, String name, String phone, String email, String post, String organize, EditGuestInMeetingCallback editGuestInMeetingCallback, ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        try {
            GsonRequest request = new GsonRequest<GeneralServerResponseForMeeting>(Request.Method.POST, WebConf_v2.MEETING_URL, GeneralServerResponseForMeeting.class, sendUserAgentAndCookieInHeader(),
                    getParamsForEditingGuest(guestId, name, phone, email, post, organize),
                    editGuestSuccessfulListener(progressBar, editGuestInMeetingCallback), editGuestErrorListener(progressBar)) {};
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Every field is sent on each edit, using the same keys as getParamsForAddingGuest plus
     * guestId, so callers pass the unchanged values along with the changed ones.
     */
    public Map<String, String> getParamsForEditingGuest(String guestId, String name, String phone, String email, String post, String organize) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "guest");
        params.put("type", "edit");
        params.put("guestId", guestId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("email", email);
        params.put("post", post);
        params.put("organize", organize);

        return params;

    }

    /**
     * Calls editGuest on the callback only for a 200/OK status with a non-null result; the same
     * three outcomes as the add and delete listeners apply.
     */
    private Response.Listener<GeneralServerResponseForMeeting> editGuestSuccessfulListener(final ProgressBar progressBar, final EditGuestInMeetingCallback editGuestInMeetingCallback) {
        return new Response.Listener<GeneralServerResponseForMeeting>() {
            @Override
            public void onResponse(GeneralServerResponseForMeeting response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (response != null) {
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        if (response.getResult() != null)
                            editGuestInMeetingCallback.editGuest(response);
                        else
                            Toast.makeText(context, "اطلاعات مهمان ویرایش نشد", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(context, "اطلاعات مهمان ویرایش نشد", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Runs on any Volley failure of the edit POST; the bar is hidden and a fixed toast is shown.
     */
    private Response.ErrorListener editGuestErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - اطلاعات مهمان ویرایش نشد ", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Builds the request inside the try, then applies the retry policy and enqueues after it, so
     * the policy and enqueue run even when construction threw.
     */
    public void addAgenda(final ProgressBar progressBar, final String meetingId, final String agendaText, List<String> agendaAttachments, AddAgendaCallback addAgendaCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest request = null;
        try {
            // meetingId and agendaText also go to the success listener, because the reply carries
            // only the new agenda id and the local Agenda row is built from these request values.
            request = new GsonRequest<ServerResponseForAddingAgenda>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseForAddingAgenda.class, sendUserAgentAndCookieInHeader(),
                    getParamsToAddAgenda(meetingId, agendaText, agendaAttachments),
                    addAgendaSuccessListener(progressBar, addAgendaCallback, meetingId, agendaText), addAgendaErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // 60000 ms initial timeout, 0 retries, backoff multiplier 1.0: Volley sends the POST once
        // and reports a timeout after a minute, never resending the same agenda.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 1000, 0, 1.0f);
        // The null check only skips setting the policy when construction threw.
        if (request != null)
            request.setRetryPolicy(retryPolicy);

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * Form fields for a new agenda item; the attachment list is turned into one JSON string by
     * Gson.
     */
    public Map<String, String> getParamsToAddAgenda(String meetingId, String agendaText, List<String> agendaAttachments) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "agenda");
        params.put("type", "add");
        params.put("meetingId", meetingId);
        params.put("text", agendaText);
        Gson agendaAttachmentsGSON = new GsonBuilder().create();
        // For example, a list holding a.jpg and b.png becomes the text ["a.jpg","b.png"]; an empty
        // list gives [] and a null list gives the text null.
        String s = agendaAttachmentsGSON.toJson(agendaAttachments);
        params.put("agendaAttachments", s);

        return params;
    }

    /**
     * The result string is the new agenda id; 0 or an empty string is treated as failure even when
     * the status is 200/OK.
     */
    private Response.Listener<ServerResponseForAddingAgenda> addAgendaSuccessListener(ProgressBar progressBar, AddAgendaCallback addAgendaCallback, String meetingId, String text) {
        return new Response.Listener<ServerResponseForAddingAgenda>() {
            @Override
            public void onResponse(ServerResponseForAddingAgenda response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The result is checked before the status, and all three conditions must hold;
                // otherwise a toast is shown.
                if (response.getResult() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    if (!response.getResult().equals("0") && !response.getResult().equals("")) {
                        // Builds the local row from the request's own text and meetingId plus the
                        // server id, e.g. result 57 gives an Agenda with id 57 for that meeting;
                        // it is stored before addAgenda is called, so the callback runs after the
                        // row exists locally.
                        Agenda objAgenda = new Agenda();
                        objAgenda.setAgenda_text(text);
                        objAgenda.setAgenda_meeting_id(meetingId);
                        objAgenda.setAgenda_id(response.getResult());
                        hamsooDBHelper.addAgenda(objAgenda);
                        addAgendaCallback.addAgenda();
                    } else
                        Toast.makeText(context, "خطای سرور - جلسه اضافه نشد", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "خطای سرور - جلسه اضافه نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Also reached on the one-minute timeout set in addAgenda; the bar is hidden and a fixed toast
     * is shown.
     */
    private Response.ErrorListener addAgendaErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - جلسه اضافه نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same structure as addAgenda: build in the try, then a single-attempt 60-second policy, then
     * enqueue.
     */
    public void editAgenda(final ProgressBar progressBar, final String agendaId, final String agendaText, EditAgendaCallback editAgendaCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest request = null;
        try {
            // agendaId and agendaText are captured by the success listener because the local row
            // is updated from these values, not from the reply.
            request = new GsonRequest<ServerResponseForEditingAgenda>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseForEditingAgenda.class,
                    sendUserAgentAndCookieInHeader(), getParamsToEditAgenda(agendaId, agendaText),
                    editAgendaSuccessListener(progressBar, editAgendaCallback, agendaId, agendaText), editAgendaErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // 60000 ms timeout, no retries, multiplier 1.0, so the edit is sent once.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 1000, 0, 1.0f);
        if (request != null)
            request.setRetryPolicy(retryPolicy);

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The agenda is identified only by agendaId; only its text is sent for change.
     */
    public Map<String, String> getParamsToEditAgenda(String agendaId, String agendaText) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "agenda");
        params.put("type", "edit");
        params.put("agendaId", agendaId);
        params.put("text", agendaText);

        return params;
    }

    /**
     * A successful edit reply carries the string true as its result; only then is the local row
     * updated by id and editAgenda called.
     */
    private Response.Listener<ServerResponseForEditingAgenda> editAgendaSuccessListener(ProgressBar progressBar, EditAgendaCallback editAgendaCallback, String agendaId, String agendaText) {
        return new Response.Listener<ServerResponseForEditingAgenda>() {
            @Override
            public void onResponse(ServerResponseForEditingAgenda response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Message and code are both required here, checked after the result is non-null.
                if (response.getResult() != null && response.getResultStatus().getMessage().equals("OK") && response.getResultStatus().getCode() == 200) {
                    // A 200/OK reply whose result is anything other than true does nothing beyond
                    // hiding the bar: no local update, callback or toast.
                    if (response.getResult().equals("true")) {
                        hamsooDBHelper.updateAgendaByID(agendaId, agendaText);
                        editAgendaCallback.editAgenda();
                    }
                } else
                    Toast.makeText(context, "خطای سرور - دستور جلسه ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Runs on any Volley failure or timeout of the edit POST; the bar is hidden and a fixed toast
     * is shown.
     */
    private Response.ErrorListener editAgendaErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - دستور جلسه ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Deletes agenda items of one meeting in a single request; the same list is handed to
     * deleteAgendaSuccessListener, so the reply is handled against the caller's agendas.
     */
    public void deleteAgenda(final ProgressBar progressBar, final String meetingId, final List<Agenda> listOfAgendasToBeDeleted, DeleteAgendaCallback deleteAgendaCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest request = null;
        try {
            request = new GsonRequest<ServerResponseForDeleteingAgenda>(Request.Method.POST, WebConf_v2.MEETING_URL, ServerResponseForDeleteingAgenda.class,
                    sendUserAgentAndCookieInHeader(), getParamsToDeleteAgenda(meetingId, listOfAgendasToBeDeleted),
                    deleteAgendaSuccessListener(progressBar, deleteAgendaCallback, listOfAgendasToBeDeleted),
                    deleteAgendaErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // 60000 ms timeout, zero retries, multiplier 1.0, matching the other agenda requests.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 1000, 0, 1.0f);
        if (request != null)
            request.setRetryPolicy(retryPolicy);

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Form fields for deleting agenda items: action agenda, type delete, the meetingId, then the
     * agenda ids under the key agendas.
     */
    public Map<String, String> getParamsToDeleteAgenda(String meetingId, List<Agenda> listOfAgendasToBeDeleted) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "agenda");
        params.put("type", "delete");
        params.put("meetingId", meetingId);

        // Copies the ids in list order, e.g. agendas with ids 4 and 9 give the array {"4","9"}.
        String str_array[] = new String[listOfAgendasToBeDeleted.size()];
        for (int i = 0; i < str_array.length; i++) {
            str_array[i] = listOfAgendasToBeDeleted.get(i).getAgenda_id();
        }

        // Each put overwrites the previous one, so only the last agenda id is sent
        for (int i = 0; i < str_array.length; i++)
            params.put("agendas", str_array[i]);

        // With an empty list both loops are skipped and the map has no agendas key at all.
        return params;
    }
}
