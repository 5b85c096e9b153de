/*
 * Fetches meeting reference data from the server and checks whether a meeting number is taken,
 * using Volley POST requests whose bodies Gson parses into response models. Each public method can
 * show a progress bar, builds a request from shared headers (user agent plus stored cookie) and a
 * per-call form map (stored token, action "meeting", a type string), and enqueues it on the
 * VolleySingleton queue. The success listener hides the bar and accepts only status code 200 with
 * message "OK". For list data it replaces the local database table, then passes the parsed object
 * to the caller's callback; error listeners hide the bar and show a toast.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.google.gson.Gson;
import ir.soldafen.mahansocial.Chat.Callback.AddToArchiveRoomCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckForMeetingNumberDuplicationCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCategoriesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingDepartmentCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingObjectivesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingRoomsCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.Departments;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategories;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.Model.Meeting.Objectives;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForMeettingNumberDuplication;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/*
 * Builds and sends Volley requests for meeting data (duplicate-number checks, objectives,
 * departments, categories and rooms), along with their response listeners.
 */
public class VolleyFunctions {


    // global variables
    private RequestQueue requestQueue;
    private InputStreamVolleyRequest request;
    private Context context;
    /**
     * Copied from the application-wide preferences at construction; the header and parameter
     * builders below read mahanApplicationGlobal.values directly, so they see the same store.
     */
    private SharedPreferences values;
    Comment dbComment;

    private Gson gson = new Gson();

    public VolleyFunctions(Context pContext) {
        // The context must be non-null: every request method uses it to reach the application
        // context, and every listener uses it for toasts.
        this.context = pContext;
        // One database helper per instance, shared by all four list listeners, so several calls on
        // the same instance write through the same helper.
        this.hamsooDBHelper = new HamsooDBHelper(context);
        this.values = mahanApplicationGlobal.values;
    }

    /**
     * Assigned only in the constructor; the success listeners for objectives, departments,
     * categories and rooms use it to empty and refill their tables.
     */
    private HamsooDBHelper hamsooDBHelper;
    private AddToArchiveRoomCallback addToArchiveRoomCallback;

    /**
     * sending userAgent and cookie in header
     *
     * @return headers
     * @throws AuthFailureError
     */
    public Map<String, String> sendUserAgentAndCookieInHeader() throws AuthFailureError {
        // A new map is built on every call, so a cookie saved after this object was created is
        // still sent with the next request. With no cookie stored, the Cookie header is sent as an
        // empty string rather than left out.
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", Statics.USER_AGENT);
        map.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return map;
    }

    public Map<String, String> sendUserAgentInHeader() throws AuthFailureError {
        // Carries only the User-Agent; no stored session cookie is attached to requests that use
        // this map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", Statics.USER_AGENT);
        return map;
    }

    /**
     * Method - check meeting number for duplication
     */
    public void checkMeetingNumberForDuplication(final ProgressBar progressBar, final String meetingNumber, final CheckForMeetingNumberDuplicationCallback checkForMeetingNumberDuplicationCallback) {
        try {
            // The bar is made visible inside the try. If building the headers or parameters
            // throws, the stack trace is printed and nothing is enqueued, so neither listener nor
            // the callback runs.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
            // Both listeners get the same progressBar, so whichever one Volley invokes is the one
            // that hides it. The empty trailing braces make an anonymous subclass with no
            // overrides.
            final GsonRequest<ServerResponseForMeettingNumberDuplication> checkForMeetingNumberDuplication = new GsonRequest<ServerResponseForMeettingNumberDuplication>(
                    Request.Method.POST,
                    WebConf_v2.CHECK_MEETINGS_NUMBER_FOR_DUPLICATION,
                    ServerResponseForMeettingNumberDuplication.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForMeetingNumberDuplication(meetingNumber),
                    createMyReqSuccessListenerForMeetingNumberDuplication(progressBar, checkForMeetingNumberDuplicationCallback),
                    createMyReqErrorListenerForMetingNumberDuplication(progressBar)) {
            };
            // Enqueueing only schedules the request. This method returns before any response, so
            // callers get the answer only through the callback.
            VolleySingleton.getInstance(context).addToRequestQueue(checkForMeetingNumberDuplication);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
    }

    /**
     * @param meetingNumber= number of meeting
     * @return Map
     * @throws AuthFailureError
     * @details return parameters of Request
     */
    public Map<String, String> getParamsForMeetingNumberDuplication(String meetingNumber) throws AuthFailureError {
        // Example: for meetingNumber "12" the form body carries core[security_token] (the stored
        // token, or an empty string if none), action=meeting, type=check-number and
        // meetingNumber=12.
        Map<String, String> map = new HashMap<String, String>();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("action", "meeting");
        map.put("type", "check-number");
        map.put("meetingNumber", meetingNumber);
        return map;
    }

    /**
     * @param progressBar                              -progressBar
     * @param checkForMeetingNumberDuplicationCallback -showing meeting number status
     * @return Listener
     */
    private Response.Listener<ServerResponseForMeettingNumberDuplication> createMyReqSuccessListenerForMeetingNumberDuplication(final ProgressBar progressBar, final CheckForMeetingNumberDuplicationCallback checkForMeetingNumberDuplicationCallback) {
        return new Response.Listener<ServerResponseForMeettingNumberDuplication>() {
            @Override
            public void onResponse(ServerResponseForMeettingNumberDuplication response) {

                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // A null parsed response and a rejected status lead to different toasts, so the
                // user can tell a missing answer from a failed check.
                if (response != null) {
                    // Both parts must match, and the message comparison is case-sensitive. Code
                    // 200 with message "ok", or code 201 with "OK", both fall through to the error
                    // toast.
                    if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                        // With an OK status but a null result, no toast is shown and the callback
                        // is not called.
                        if (response.getResult() != null) {
                            // Only the result payload is passed on, not the whole response;
                            // deciding whether the number is a duplicate is left to the callback.
                            checkForMeetingNumberDuplicationCallback.checkMeetingNumberForDuplication(response.getResult());
                        }
                    } else {
                        // showing error
                        Toast.makeText(context, "خطای سرور - چک کردن تکراری بودن شماره جلسه انجام نشد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای چک کردن تکراری بودن شماره جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * @param progressBar -progressBar
     * @return ErrorListener
     */
    private Response.ErrorListener createMyReqErrorListenerForMetingNumberDuplication(final ProgressBar progressBar) {
        // Every Volley failure for this request ends here. The error object is not inspected: the
        // bar is hidden and one fixed toast is shown.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا در دریافت اطلاعات از سرور - چک کردن تکراری بودن شماره جلسه انجام نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Method -get meeting objectives
     */
    public void getMeetingObjectives(final ProgressBar progressBar, final GetMeetingObjectivesCallback callback) {

        //showing progress bar
        if (progressBar != null) {
            // Shown before the try, so the bar becomes visible even if building the request then
            // throws.
            progressBar.setVisibility(View.VISIBLE);
        }

        // This catches every Exception, not only AuthFailureError. Any failure while building or
        // enqueueing is printed and swallowed, and no listener runs.
        try {

            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
            // Sent as a POST to the objectives endpoint. Gson parses the body into Objectives
            // before the success listener sees it.
            GsonRequest<Objectives> getMeetingObjectives = new GsonRequest<Objectives>(
                    Request.Method.POST,
                    WebConf_v2.GET_MEETINGS_OBJECTIVE,
                    Objectives.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForMeetingObjectives(),
                    meetingObjectivesSuccessfulListener(progressBar, callback),
                    meetingObjectivesErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getMeetingObjectives);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Map
     * @throws AuthFailureError
     * @details return parameters of Request
     */
    public Map<String, String> getParamsForMeetingObjectives() throws AuthFailureError {
        // Example body: core[security_token]=stored token, action=meeting, type=get-objectives.
        // The four list fetchers differ only in this type value.
        Map<String, String> map = new HashMap();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("action", "meeting");
        map.put("type", "get-objectives");
        return map;
    }

    /**
     * @param progressBar - progress bar
     * @param callback    -objectives returns
     * @return Listener
     */
    private Response.Listener<Objectives> meetingObjectivesSuccessfulListener(final ProgressBar progressBar, final GetMeetingObjectivesCallback callback) {
        return new Response.Listener<Objectives>() {
            @Override
            public void onResponse(Objectives objectives) {

                // hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // A null parsed object gets its own toast. A non-null object with a null status
                // falls through silently: no toast, no database change, no callback.
                if (objectives != null) {
                    if (objectives.getResultStatus() != null) {
                        // When the status is present but not 200 with "OK", nothing further
                        // happens. Only this exact pair leads on to the database write and the
                        // callback.
                        if (objectives.getResultStatus().getCode() == 200 && objectives.getResultStatus().getMessage().equals("OK")) {
                            // Non-null items means the local table is replaced: it is emptied
                            // first and then refilled, so objectives dropped on the server
                            // disappear locally. An empty list leaves the table empty and still
                            // reaches the callback.
                            if (objectives.getItems() != null) {

                                //adding objectives to data base
                                hamsooDBHelper.deleteAllObjectives();
                                // Example: with three items the loop adds indices 0, 1 and 2 in
                                // server order. The callback then receives the same Objectives
                                // object whose items were just stored.
                                for (int i = 0; i < objectives.getItems().size(); i++) {
                                    hamsooDBHelper.addMeetingObjective((Objective) objectives.getItems().get(i));
                                }

                                //returning objectives
                                callback.getMeetingObjectives(objectives);
                            } else {
                                // Reached only on an OK status with null items. The existing
                                // objectives table is left as it was.
                                Toast.makeText(context, "خطای سرور - دریافت اهداف جلسه از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت اهداف جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * @param progressBar -progress bar
     * @return ErrorListener
     */
    private Response.ErrorListener meetingObjectivesErrorListener(final ProgressBar progressBar) {
        // On failure the local objectives table is not touched, so earlier stored rows remain
        // available.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا در دریافت اهداف جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Method -get meeting departments
     */
    public void getMeetingDepartments(final ProgressBar progressBar, final GetMeetingDepartmentCallback callback) {

        //showing progress bar
        if (progressBar != null) {
            // As with objectives, the bar is shown before the try and stays outside its reach.
            progressBar.setVisibility(View.VISIBLE);
        }

        // Catches every Exception, so a failure while building headers or parameters is printed
        // and the request is never sent.
        try {
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();

            // A POST to the departments endpoint, parsed by Gson into Departments and handled by
            // the department listeners built alongside it.
            GsonRequest<Departments> getMeetingDepartments = new GsonRequest<Departments>(
                    Request.Method.POST,
                    WebConf_v2.GET_MEETINGS_DEPARTMENT,
                    Departments.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForMeetingDepartment(),
                    meetingDepartmentSuccessfulListener(progressBar, callback),
                    meetingDepartmentErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getMeetingDepartments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Map
     * @throws AuthFailureError
     * @details return parameters of Request
     */
    public Map<String, String> getParamsForMeetingDepartment() throws AuthFailureError {
        // Example body: core[security_token]=stored token, action=meeting, type=get-departments.
        Map<String, String> map = new HashMap();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("action", "meeting");
        map.put("type", "get-departments");
        return map;
    }

    /**
     * @param progressBar -progress bar
     * @param callback    -returning meeting departments
     * @return Listener
     */
    private Response.Listener<Departments> meetingDepartmentSuccessfulListener(final ProgressBar progressBar, final GetMeetingDepartmentCallback callback) {
        return new Response.Listener<Departments>() {
            @Override
            public void onResponse(Departments departments) {

                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Same acceptance rules as objectives: null object gives a toast, null status or a
                // non-200/OK status gives silence.
                if (departments != null) {
                    if (departments.getResultStatus() != null) {
                        if (departments.getResultStatus().getCode() == 200 && departments.getResultStatus().getMessage().equals("OK")) {
                            if (departments.getItems() != null) {
                                // The delete comes first and inside the items check, so the
                                // departments table is cleared only when a usable list has
                                // arrived.
                                hamsooDBHelper.deleteAllDepartments();

                                //adding departments
                                for (int i = 0; i < departments.getItems().size(); i++) {
                                    // Items are inserted one at a time in list order. For an empty
                                    // list the loop body never runs, leaving the table empty.
                                    hamsooDBHelper.addMeetingDepartment((Department) departments.getItems().get(i));
                                }

                                //returning obtained meeting departments
                                callback.meetingDepartmentsGotSuccessfuly(departments);
                            } else {
                                // Shown for an OK status without items; stored departments stay
                                // unchanged.
                                Toast.makeText(context, "خطای سرور - دریافت اطلاعات مکان جلسه از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Shown when Gson produced no object for the department response.
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت اطلاعات مکان جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * @param progressBar -progress bar
     * @return ErrorListener
     */
    private Response.ErrorListener meetingDepartmentErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Any Volley failure for departments lands here. The stored departments table
                // keeps its previous rows.
                Toast.makeText(context, "خطا در دریافت  اطلاعات مکان جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Method -get meeting categories
     */
    public void getMeetingCategories(final ProgressBar progressBar, final GetMeetingCategoriesCallback callback) {

        //showing progress bar
        if (progressBar != null) {
            // The progress bar is optional; passing null lets a caller run this fetch without any
            // visible indicator.
            progressBar.setVisibility(View.VISIBLE);
        }

        // Catches every Exception; a failure before enqueueing is only printed, and the callback
        // never fires.
        try {
            requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();

            // A POST to the categories endpoint whose body is parsed by Gson into
            // MeetingCategories.
            GsonRequest<MeetingCategories> getMeetingCategories = new GsonRequest<MeetingCategories>(
                    Request.Method.POST,
                    WebConf_v2.GET_MEETINGS_CATEGORIES,
                    MeetingCategories.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsForMeetingCategories(),
                    meetingCategoriesSuccessfulListener(progressBar, callback),
                    meetingCategoriesErrorListener(progressBar)) {
            };
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getMeetingCategories);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Map
     * @throws AuthFailureError
     * @details return parameters of Request
     */
    public Map<String, String> getParamsForMeetingCategories() throws AuthFailureError {
        // Example body: core[security_token]=stored token, action=meeting, type=get-categories.
        Map<String, String> map = new HashMap();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("action", "meeting");
        map.put("type", "get-categories");
        return map;
    }

    /**
     * @param progressBar -progress bar
     * @param callback    -returning meeting category
     * @return Listener
     */
    private Response.Listener<MeetingCategories> meetingCategoriesSuccessfulListener(final ProgressBar progressBar, final GetMeetingCategoriesCallback callback) {
        return new Response.Listener<MeetingCategories>() {
            @Override
            public void onResponse(MeetingCategories categories) {

                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // A null object gives a toast, while a null or non-200/OK status ends the handling
                // silently.
                if (categories != null) {
                    if (categories.getResultStatus() != null) {
                        if (categories.getResultStatus().getCode() == 200 && categories.getResultStatus().getMessage().equals("OK")) {
                            if (categories.getItems() != null) {
                                // Clearing happens only once a non-null item list has arrived, so
                                // a malformed reply cannot wipe the stored categories.
                                hamsooDBHelper.deleteAllCategories();

                                //adding meeting category
                                for (int i = 0; i < categories.getItems().size(); i++) {
                                    // Example: two items are added as indices 0 then 1, after
                                    // which the callback gets the MeetingCategories object holding
                                    // both.
                                    hamsooDBHelper.addMeetingCategory((MeetingCategory) categories.getItems().get(i));
                                }

                                //returning obtained meeting category
                                callback.getMeetingCategories(categories);
                            } else {
                                // Reached on an OK status with null items; the categories table
                                // keeps its old contents.
                                Toast.makeText(context, "خطای سرور - دریافت گروه بندی جلسه از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Shown when no MeetingCategories object came back at all.
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت گروه بندی جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * @param progressBar -progress bar
     * @return ErrorListener
     */
    private Response.ErrorListener meetingCategoriesErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Volley failures for categories end here, with only the bar hidden and a fixed
                // toast shown.
                Toast.makeText(context, "خطا در دریافت گروه بندی جلسه از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Method -request for getting all meeting rooms
     */
    public void getMeetingRooms(final ProgressBar progressBar, final GetMeetingRoomsCallback callback) {

        //showing progress bar
        if (progressBar != null) {
            // Shown before the request is built; only the listeners hide it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        // Catches only AuthFailureError, the checked exception declared by the header and
        // parameter builders. Other exceptions propagate to the caller. The queue is not stored in
        // the requestQueue field here.
        try {
            // A POST to the rooms endpoint, parsed by Gson into MeetingRooms. The success listener
            // refreshes the local rooms table before calling back.
            GsonRequest<MeetingRooms> getMeetingRooms = new GsonRequest<MeetingRooms>(
                    Request.Method.POST,
                    WebConf_v2.GET_MEETINGS_ROOMS,
                    MeetingRooms.class,
                    sendUserAgentAndCookieInHeader(),
                    getMeetingRoomsParams(),
                    meetingRoomsSuccessfulListener(progressBar, callback),
                    meetingRoomsErrorListener(progressBar)) {
            };
            // Enqueued on the singleton's queue; the method returns at once and the result comes
            // only through the callback.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getMeetingRooms);

        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Map
     * @throws AuthFailureError
     * @details return parameters of Request
     */
    public Map<String, String> getMeetingRoomsParams() throws AuthFailureError {
        // Example body: core[security_token]=stored token, action=meeting, type=get-rooms.
        Map<String, String> map = new HashMap();
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        map.put("action", "meeting");
        map.put("type", "get-rooms");
        return map;
    }

    /**
     * @param progressBar -progress bar
     * @param callback    -returning meeting rooms
     * @return Listener
     */
    private Response.Listener<MeetingRooms> meetingRoomsSuccessfulListener(final ProgressBar progressBar, final GetMeetingRoomsCallback callback) {
        return new Response.Listener<MeetingRooms>() {
            @Override
            public void onResponse(MeetingRooms rooms) {

                //hiding progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // A null object gives a toast, and a null or non-200/OK status ends handling
                // without a toast or callback.
                if (rooms != null) {
                    if (rooms.getResultStatus() != null) {
                        if (rooms.getResultStatus().getCode() == 200 && rooms.getResultStatus().getMessage().equals("OK")) {
                            if (rooms.getItems() != null) {
                                // The rooms table is emptied only after a non-null item list is
                                // confirmed, then rebuilt from the response.
                                hamsooDBHelper.deleteAllMeetingRooms();

                                // adding meeting rooms
                                for (int i = 0; i < rooms.getItems().size(); i++) {
                                    // Example: with three rooms, all rooms are deleted, indices 0
                                    // to 2 are added in order, and the callback gets the same
                                    // MeetingRooms object.
                                    hamsooDBHelper.addMeetingRoom((MeetingRoom) rooms.getItems().get(i));
                                }

                                //returning meeting rooms
                                callback.meetingRoomsGotSuccessfuly(rooms);
                            } else {
                                // An OK status without items leaves the stored rooms untouched and
                                // tells the user with a toast.
                                Toast.makeText(context, "خطای سرور - دریافت اطلاعات اتاق جلسه از سرور انجام نشد", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Shown when Gson returned no MeetingRooms object; the database and the
                    // callback are both skipped.
                    Toast.makeText(context, "خطای سرور - پاسخی از سرور برای دریافت اطلاعات اتاق جلسه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
