/*
 * Sends authenticated POST requests through a shared Volley queue to search and edit skills, list
 * service planners and change their status, page through users, and fetch project members. Every
 * public operation follows the same path: it may show a ProgressBar, builds a GsonRequest from a
 * parameter map plus the headers from sendUserAgentAndCookieInHeader, and attaches a success
 * listener and an error listener made by paired private factory methods. A success listener hides
 * the bar and passes the parsed data to the caller's callback only when the status code in the
 * body is 200, and otherwise shows a toast. Skill and user endpoints send the stored "token" as
 * core[security_token], while the method-style endpoints send the stored "chatToken" as token
 * along with a method name. The service planner operations also handle a 401 code in the body by
 * refreshing the token and repeating the whole call.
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

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.EditSkillsCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.SearchSkillsCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.ServerResponseToEditSkills;
import ir.soldafen.mahansocial.Class.UsersCallback.GetAllUsersCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.IdroClass.Model.call.contact.ListOfServiceProviderUsers;
import ir.soldafen.mahansocial.IdroClass.interfaces.GetServicePlannerCallback;
import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;
import ir.soldafen.mahansocial.Model.ServerResponseToGetAllUsers;
import ir.soldafen.mahansocial.Model.ServerResponseToSearchSkill;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetMembers;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetAllProjectsUsers;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and sends Volley requests for skills, service planners, users and
 * project members, and handles their success and error responses.
 */
public class VolleyFunctions {

    /**
     * Every toast and the request queue lookup use this context, so it must be set before any
     * request method or listener runs.
     */
    private Context context;

    /**
     * Posts the search text to the skill search endpoint. Results reach callback.searchSkills only
     * when the body status is 200, and any other outcome shows a toast.
     */
    public void searchSkills(String searchInput, ProgressBar pB, final SearchSkillsCallback callback) {

        if (pB != null) {
            pB.setVisibility(View.GONE);
        }

        // The request is built inside a try block because its arguments come from methods declared
        // to throw AuthFailureError.
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToSearchSkill>(Request.Method.POST, WebConf_v2.SEARCH_SKILLS, ServerResponseToSearchSkill.class,
                    sendUserAgentAndCookieInHeader(), getParamsToSearchSkills(searchInput), searchSkillsSuccessListener(pB, callback), searchSkillsErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Enqueueing returns at once, and the listeners run later when Volley delivers the
        // response or the failure.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Reads the security token from the stored values each time it is called and sends an empty
     * string when none is saved.
     */
    public Map<String, String> getParamsToSearchSkills(String searchInput) throws com.android.volley.error.AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("search", searchInput);
        return params;
    }

    /**
     * Hides the bar on every outcome, then checks the parsed body before it calls back.
     */
    private Response.Listener<ServerResponseToSearchSkill> searchSkillsSuccessListener(final ProgressBar pB, final SearchSkillsCallback callback) {
        return new Response.Listener<ServerResponseToSearchSkill>() {
            @Override
            public void onResponse(ServerResponseToSearchSkill response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                // The code checked here is the one inside the parsed body. A reply that Volley
                // parsed without error still ends in the toast if its result or status is missing,
                // or if the code is anything other than 200.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    callback.searchSkills(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - جستجو انجام نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Runs for failures that never produce a parsed body, such as network or parse errors. It only
     * hides the bar and shows a toast, and the callback is not called.
     */
    private Response.ErrorListener searchSkillsErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - جستجو انجام نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Replaces a user's skill list on the edit endpoint, and callback.editSkills receives the
     * server result only on a 200 body status. This method does not show the bar itself; only the
     * listeners touch it, and they hide it.
     */
    public void editSkills(final ArrayList<String> skills, String userId, final ProgressBar pB, final EditSkillsCallback callback) {
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToEditSkills>(Request.Method.POST, WebConf_v2.EDIT_SKILLS, ServerResponseToEditSkills.class,
                    sendUserAgentAndCookieInHeader(), getParamsToEditSkills(skills, userId), editSkillsSuccessListener(pB, callback),
                    editSkillsErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Flattens the list into indexed form fields. For skills ["java","sql"] and userId "7", the
     * map holds core[security_token], skills[0]=java, skills[1]=sql and userId=7. An empty list
     * sends only the token and userId. Duplicate entries are kept because each one gets its own
     * index.
     */
    public Map<String, String> getParamsToEditSkills(final ArrayList<String> skills, String userId) throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        for (int i = 0; i < skills.size(); i++) {
            params.put("skills[" + i + "]", skills.get(i));
        }
        params.put("userId", userId);
        return params;
    }

    /**
     * Follows the same pattern as the search listener: it hides the bar, requires a non-null
     * result and a status with code 200, and then calls back. Anything else shows a toast.
     */
    private Response.Listener<ServerResponseToEditSkills> editSkillsSuccessListener(final ProgressBar pB, final EditSkillsCallback callback) {
        return new Response.Listener<ServerResponseToEditSkills>() {
            @Override
            public void onResponse(ServerResponseToEditSkills response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    callback.editSkills(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - ویرایش مهارت ها انجام نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a transport or parse failure of the edit request by hiding the bar and showing a
     * toast, without calling the callback.
     */
    private Response.ErrorListener editSkillsErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا- ویرایش مهارت ها انجام نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches the service planner resources and shows the bar before sending. The success listener
     * captures the same search, bar and callback, so a 401 can replay this exact call after the
     * token is refreshed.
     */
    public void getAllServicePlanner(final String search, final ProgressBar pB, final GetServicePlannerCallback callback) {
        if (pB != null) {
            pB.setVisibility(View.VISIBLE);
        }
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ListOfServiceProviderUsers>(Request.Method.POST, WebConf_v2.GET_ALL_SERVICE_PLANNER, ListOfServiceProviderUsers.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetAllServicePlanner(search), getAllServicePlannerSuccessListener(search, pB, callback),
                    getAllServicePlannerErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * The method field selects the server operation on this endpoint, and the stored chatToken
     * authenticates the call.
     */
    private Map<String, String> getParamsToGetAllServicePlanner(String search) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "serviceplanner.getResourcesByAdminUserId");
        // Method-style endpoints use the separately stored chatToken, not the "token" value used
        // for skills and users. A missing value is sent as an empty string.
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return params;
    }

    /**
     * A 200 with a result goes to callback.getServicePlanners when a callback was given. A 401
     * with a result triggers a token refresh, and any other outcome shows a toast.
     */
    private Response.Listener<ListOfServiceProviderUsers> getAllServicePlannerSuccessListener(final String search, final ProgressBar pB, final GetServicePlannerCallback callback) {
        return new Response.Listener<ListOfServiceProviderUsers>() {
            @Override
            public void onResponse(ListOfServiceProviderUsers response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (callback != null) {
                        callback.getServicePlanners(response.getResult());
                    }
                } else if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    // The Runnable calls getAllServicePlanner again, which rebuilds the parameters
                    // and so reads the chatToken anew. That call also shows the bar again after it
                    // was hidden above. The 401 branch also requires a non-null result, so a 401
                    // body without a result falls through to the toast.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            getAllServicePlanner(search, pB, callback);
                        }
                    });
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a network or parse failure by hiding the bar and showing a toast, without retrying
     * or calling back.
     */
    private Response.ErrorListener getAllServicePlannerErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Changes one resource's status by posting to the same URL as the planner list; the method
     * parameter is what selects the status change. On success the boolean output reaches
     * callback.changeStatusVolleyResult.
     */
    public void changeServiceProviderStatus(ProgressBar pB, final GetServicePlannerCallback callback, final String resource_id, final String status) {
        if (pB != null) {
            pB.setVisibility(View.VISIBLE);
        }
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ChangeStatusResult>(Request.Method.POST, WebConf_v2.GET_ALL_SERVICE_PLANNER, ChangeStatusResult.class,
                    sendUserAgentAndCookieInHeader(), getParamsToChangeStatus(resource_id, status), changeStatusSuccessListener(pB, callback, resource_id, status),
                    getAllChangeStatusErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * For example, resource_id "12" and status "1" give
     * method=serviceplanner.changeResourceStatus, the stored chatToken as token, resource_id=12
     * and status=1.
     */
    private Map<String, String> getParamsToChangeStatus(String resource_id, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "serviceplanner.changeResourceStatus");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("resource_id", resource_id);
        params.put("status", status);
        return params;
    }

    /**
     * Unlike the list listener, success here needs only a non-null status with code 200, because
     * the payload is a single boolean read through isOutput rather than a result object.
     */
    private Response.Listener<ChangeStatusResult> changeStatusSuccessListener(final ProgressBar pB, final GetServicePlannerCallback callback, final String resource_id, final String status) {
        return new Response.Listener<ChangeStatusResult>() {
            @Override
            public void onResponse(ChangeStatusResult response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (callback != null) {
                        callback.changeStatusVolleyResult(response.isOutput());
                    }
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    // After the refresh, the Runnable repeats changeServiceProviderStatus with the
                    // same arguments, so the new token is picked up when the parameters are
                    // rebuilt.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            changeServiceProviderStatus(pB, callback, resource_id, status);
                        }
                    });
                } else {
                    Toast.makeText(context, "خطای سرور - وضعیت کابر تغییر نکرد!", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a network or parse failure by hiding the bar and showing a toast; the status change
     * is not retried.
     */
    private Response.ErrorListener getAllChangeStatusErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا سرور -وضعیت کابر تغییر نکرد!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Requests one page of users. Both callbacks are optional, and each non-null one receives the
     * same user list and total count from a single response.
     */
    public void getAllUsers(String search, final String page, final ProgressBar pB, final GetAllUsersCallback callback, final SearchAllUsersCallback searchCallback) {
        if (pB != null) {
            pB.setVisibility(View.VISIBLE);
        }
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetAllUsers>(Request.Method.POST, WebConf_v2.GET_ALL_USERS, ServerResponseToGetAllUsers.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetAllUsers(search, page), getAllUsersSuccessListener(pB, callback, searchCallback), getAllUsersErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Sends the security token together with the search text, the page and a fixed page size.
     */
    public Map<String, String> getParamsToGetAllUsers(String search, String page) throws com.android.volley.error.AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("search", search);
        params.put("page", page);
        // The page size is always 50, so callers control only the page and the search text.
        params.put("limit", "50");
        return params;
    }

    private Response.Listener<ServerResponseToGetAllUsers> getAllUsersSuccessListener(final ProgressBar pB, final GetAllUsersCallback callback, final SearchAllUsersCallback searchAllUseraCallback) {
        return new Response.Listener<ServerResponseToGetAllUsers>() {
            @Override
            public void onResponse(ServerResponseToGetAllUsers response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                // getUsers and getCount are both read from the same result. A missing result or
                // status, or any code other than 200, skips both callbacks and shows a toast.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (callback != null) {
                        callback.getAllUsers(response.getResult().getUsers(), response.getResult().getCount());
                    }
                    // This check is independent of the first callback, so when both are passed,
                    // each receives the same users and count.
                    if (searchAllUseraCallback != null) {
                        searchAllUseraCallback.searchUsers(response.getResult().getUsers(), response.getResult().getCount());
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a network or parse failure by hiding the bar and showing a toast; neither callback
     * runs.
     */
    private Response.ErrorListener getAllUsersErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches project members through the method-style endpoint, using a page and limit chosen by
     * the caller. The parsed output goes to users.getAllUsers.
     */
    public void getProjectMembers(String search, String page, String limit, final ProgressBar pB, final GetAllProjectsUsers users, final SearchAllUsersCallback callback) {
        if (pB != null) {
            pB.setVisibility(View.VISIBLE);
        }
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetMembers>(Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetMembers.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetProjectMembers(search, page, limit), getProjectMembersSuccessListener(pB, users, callback),
                    getProjectMembersErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Unlike getParamsToGetAllUsers, the limit here comes from the caller, and the chatToken is
     * sent as token with method user.getUsers. Page, limit and search are passed through as given.
     */
    public Map<String, String> getParamsToGetProjectMembers(String search, String page, String limit) throws com.android.volley.error.AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getUsers");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("page", page);
        params.put("limit", limit);
        params.put("search", search);
        return params;
    }

    /**
     * Reads getOutput rather than getResult, because this response type carries its list there. On
     * success the list is handed to getAllUsersCallback when that callback is non-null.
     */
    private Response.Listener<ServerResponseToGetMembers> getProjectMembersSuccessListener(final ProgressBar pB, final GetAllProjectsUsers getAllUsersCallback, final SearchAllUsersCallback callback) {
        return new Response.Listener<ServerResponseToGetMembers>() {
            @Override
            public void onResponse(ServerResponseToGetMembers response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                if (response != null && response.getOutput() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getAllUsersCallback != null) {
                        getAllUsersCallback.getAllUsers(response.getOutput());
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a network or parse failure by hiding the bar and showing a toast, without calling
     * back.
     */
    private Response.ErrorListener getProjectMembersErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Searches the users of one project by text, using the same response type and the same success
     * checks as getProjectMembers.
     */
    public void getProjectMembersByProjectId(String input, String project_id, final ProgressBar pB, final GetAllProjectsUsers users, final SearchAllUsersCallback callback) {
        if (pB != null) {
            pB.setVisibility(View.VISIBLE);
        }
        GsonRequest gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetMembers>(Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetMembers.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetProjectMembersByProjectId(input, project_id), getProjectMembersByProjectIdSuccessListener(pB, users, callback),
                    getProjectMembersByProjectIdErrorListener(pB)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Sends method task.projectUsersSearch with the project id and the search text as input. For
     * projectId "5" and input "dev", the map holds method, token, project_id=5 and input=dev.
     */
    public Map<String, String> getParamsToGetProjectMembersByProjectId(String input, String projectId) throws com.android.volley.error.AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "task.projectUsersSearch");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("project_id", projectId);
        params.put("input", input);
        return params;
    }

    /**
     * Requires a non-null output and a status with code 200 before handing the list on, and
     * otherwise shows a toast, as the project members listener does.
     */
    private Response.Listener<ServerResponseToGetMembers> getProjectMembersByProjectIdSuccessListener(final ProgressBar pB, final GetAllProjectsUsers getAllUsersCallback, final SearchAllUsersCallback callback) {
        return new Response.Listener<ServerResponseToGetMembers>() {
            @Override
            public void onResponse(ServerResponseToGetMembers response) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
                if (response != null && response.getOutput() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getAllUsersCallback != null) {
                        getAllUsersCallback.getAllUsers(response.getOutput());
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Unlike the other error listeners, this one only hides the bar and shows no toast, so a
     * failed project search gives the user no message.
     */
    private Response.ErrorListener getProjectMembersByProjectIdErrorListener(final ProgressBar pB) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pB != null) {
                    pB.setVisibility(View.GONE);
                }
            }
        };
    }
}
