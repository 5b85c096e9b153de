/*
 * Sends task-related POST requests to a web service through the app-wide Volley queue and hands
 * the parsed replies back to callers through callback interfaces. Each public operation follows
 * the same order: it shows the given loading views, builds a GsonRequest from a header map, a
 * form-parameter map and a pair of success and error listeners, and then enqueues it. The
 * listeners always hide the loading views first. They then either pass the reply's data to the
 * callback or show a toast. The only shared state is the context field, which the listeners use
 * for toasts and the request methods use to reach the queue. Two endpoints are used, each with its
 * own credential: METHOD_URL takes "token" plus "method", and TASK_URL takes
 * "core[security_token]" plus "action" and "type".
 */
package ir.soldafen.mahansocial.Class;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import ir.soldafen.mahansocial.Model.Task.ServerResponseToAddNewTask;
import ir.soldafen.mahansocial.Model.Task.ServerResponseToGetTaskDetails;
import ir.soldafen.mahansocial.Model.Task.ServerResponseToGetTasks;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetLabels;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetPageList;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetSkills;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddNewTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskDetailsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskLabelsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskPageListCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskSkillsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

public class VolleyFunctions {
    /**
     * Every listener uses this as the toast context, and every public request method uses it to
     * reach the application context for VolleySingleton. It must therefore be set before any
     * request starts or any reply arrives.
     */
    private Context context;

    /**
     * Builds a success listener for a task-list reply with the same checks as
     * getTasksByParentIdSuccessListener. The returned listener captures pro, swipe and the
     * callback, so each request gets its own set.
     */
    private Response.Listener<ServerResponseToGetTasks> getTasksFilterSuccessListener(final ProgressBar pro , final SwipeRefreshLayout swipe , final GetTasksCallback getTasksCallback)
    {
        return new Response.Listener<ServerResponseToGetTasks>() {
            @Override
            public void onResponse(ServerResponseToGetTasks response) {
                // The loading views are cleared before the reply is inspected, so they stop
                // whether the reply is accepted or rejected. Either view may be null when the
                // caller has none.
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                if (swipe != null) {
                    swipe.setRefreshing(false);
                }

                // All five conditions must hold before the callback runs, and the && chain stops
                // at the first null. For example, a reply with code 200 but message "ok" fails the
                // case-sensitive equals and falls through to the toast.
                if (response != null && response.getItems() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    getTasksCallback.getTasks(response.getItems());
                }
                else {
                    // A rejected reply only shows this fixed toast. The callback receives nothing
                    // here, whereas the error listener passes it null.
                    Toast.makeText(context, "خطای سرور - لیست کارها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Volley calls this listener instead of the success listener when the request fails in
     * transport or parsing.
     */
    private Response.ErrorListener getTasksFilterErrorListener(final ProgressBar pro , final SwipeRefreshLayout swipe,final GetTasksCallback getTasksCallback)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Passing null lets the caller recognise a failed fetch and reset its list, so
                // implementations of GetTasksCallback must accept null.
                getTasksCallback.getTasks(null);

                // The toast text is taken from the VolleyError, so it varies with the kind of
                // failure.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches tasks by the given task's parent type and parent id using task.filterTasks on
     * METHOD_URL; no other field of task is read. Both loading views are switched on here, and
     * either listener switches them off, so the two states always pair up.
     */
    public void getSubTasksByTaskId (Task task , final ProgressBar proBar , final SwipeRefreshLayout swipe, final GetTasksCallback getTasksCallback) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        if (swipe != null) {
            swipe.setRefreshing(true);
        }

        // Starts as null and is assigned only if building the parameter map throws nothing.
        GsonRequest<ServerResponseToGetTasks> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetTasks>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetTasks.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTasksByParentId(task),
                    getTasksByParentIdSuccessListener(proBar , swipe , getTasksCallback),
                    getTaskByParentIdErrorFilterListener(proBar,swipe,getTasksCallback)
            ) {
            };
        } catch (AuthFailureError e) {
            // The exception is only printed, and execution continues to the enqueue step.
            e.printStackTrace();
        }

        // The request is added to the app-wide queue obtained from the application context. The
        // method returns before any reply, and the result arrives later through one of the two
        // listeners.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);

    }

    /**
     * Builds the form fields for task.filterTasks. For example, a task with parent type "project"
     * and parent id "12" yields method=task.filterTasks, parent_type=project and parent_id=12,
     * plus the token.
     */
    public Map<String, String> getParamsToGetTasksByParentId(Task task) throws AuthFailureError {
        Map<String, String> stringStringMap = new HashMap<>();
        // The stored "chatToken" preference is sent under the key "token", with an empty string
        // when none is stored. Every METHOD_URL call in this class authenticates this way.
        stringStringMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        stringStringMap.put("method", "task.filterTasks");
        stringStringMap.put("parent_type", task.getParent_type());
        stringStringMap.put("parent_id", task.getParent_id());

        return stringStringMap;
    }

    /**
     * Success listener for getSubTasksByTaskId. It forwards response.getItems() unchanged to
     * GetTasksCallback.getTasks, and only when the reply has code 200, message "OK" and non-null
     * items and status.
     */
    private Response.Listener<ServerResponseToGetTasks> getTasksByParentIdSuccessListener(final ProgressBar pro , final SwipeRefreshLayout swipe , final GetTasksCallback getTasksCallback)
    {
        return new Response.Listener<ServerResponseToGetTasks>() {
            @Override
            public void onResponse(ServerResponseToGetTasks response) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                if (swipe != null) {
                    swipe.setRefreshing(false);
                }

                if (response != null && response.getItems() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    getTasksCallback.getTasks(response.getItems());
                }
                else {
                    // On a rejected reply the callback is not called, so GetTasksCallback only
                    // ever sees null from the error listener.
                    Toast.makeText(context, "خطای سرور - لیست کارها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Error listener for getSubTasksByTaskId. Unlike the task-list error listener, it shows a
     * fixed message instead of the VolleyError text.
     */
    private Response.ErrorListener getTaskByParentIdErrorFilterListener(final ProgressBar pro, final SwipeRefreshLayout swipe, final GetTasksCallback getTasksCallback)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                if (swipe != null) {
                    swipe.setRefreshing(false);
                }

                // Follows the same null contract as the task-list error listener, so the caller
                // sees null for any failed sub-task fetch.
                getTasksCallback.getTasks(null);

                Toast.makeText(context, "خطا - لیست کارها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Creates a task by posting its fields to TASK_URL with action "task" and type "add". Only a
     * progress bar is shown because this path has no swipe view. On success the callback gets a
     * signal with no data.
     */
    public void addNewTask(Task task , final ProgressBar proBar , final AddNewTaskCallback addNewTaskCallback ) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        // Starts as null and is assigned only when the parameter map builds without an exception.
        GsonRequest<ServerResponseToAddNewTask> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToAddNewTask>(
                    Request.Method.POST,
                    WebConf_v2.TASK_URL,
                    ServerResponseToAddNewTask.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToAddNewTask(task),
                    addNewTaskSuccessListener(proBar,addNewTaskCallback),
                    addNewTaskErrorListener(proBar)
            ) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // Enqueued like the other requests; the outcome arrives through addNewTaskSuccessListener
        // or addNewTaskErrorListener.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);


    }

    /**
     * Maps the Task getters one-to-one onto the server's camelCase field names. This endpoint
     * authenticates with the "token" preference under "core[security_token]" instead of
     * "chatToken".
     */
    public Map<String, String> getParamsToAddNewTask(Task task) throws AuthFailureError {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        stringStringMap.put("action", "task");
        stringStringMap.put("type", "add");
        stringStringMap.put("title", task.getTask_name());
        stringStringMap.put("description", task.getTask_description());
        // HashMap keeps null values, so a Task field that is not set is stored as a null entry
        // rather than left out.
        stringStringMap.put("supervisorId", task.getSupervisor_user_id());
        stringStringMap.put("assignId", task.getAssign_user_id());
        // Dates and the time estimate are sent as whatever strings Task holds; nothing here
        // formats or checks them.
        stringStringMap.put("startDate", task.getStart_date());
        stringStringMap.put("endDate", task.getEnd_date());
        stringStringMap.put("timeEstimate", task.getTime_estimate());
        stringStringMap.put("priority", task.getTask_priority());
        stringStringMap.put("projectId", task.getProject_id());
        stringStringMap.put("parentType", task.getParent_type());
        stringStringMap.put("parentId", task.getParent_id());

        return stringStringMap;
    }

    /**
     * Returns a listener that hides the progress bar and calls addNewTask() on the callback only
     * when the reply shows the task was created.
     */
    private Response.Listener<ServerResponseToAddNewTask> addNewTaskSuccessListener(final ProgressBar pro  , final AddNewTaskCallback taskDetailsCallback )
    {
        return new Response.Listener<ServerResponseToAddNewTask>() {
            @Override
            public void onResponse(ServerResponseToAddNewTask response) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                // Besides code 200 and "OK", the result must be non-null and non-empty. For
                // example, a reply with code 200, message "OK" and result "" is treated as a
                // failure and shows the toast.
                if (response != null && response.getResult() != null && !response.getResult().equals("") &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    taskDetailsCallback.addNewTask();
                }
                else {
                    Toast.makeText(context, "خطای سرور - کار ایجاد نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * On a transport or parse failure, only the bar is hidden and a toast shown. The
     * AddNewTaskCallback is never told, so callers should not wait for it.
     */
    private Response.ErrorListener addNewTaskErrorListener(final ProgressBar pro)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطای سرور - کار ایجاد نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Loads one task by id from TASK_URL with type "get". On success, the parsed result object is
     * passed to GetTaskDetailsCallback.getTaskDetails.
     */
    public void getTaskDetails (String taskId , final ProgressBar proBar , final GetTaskDetailsCallback getTaskDetailsCallback) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetTaskDetails> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetTaskDetails>(
                    Request.Method.POST,
                    WebConf_v2.TASK_URL,
                    ServerResponseToGetTaskDetails.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskDetails(taskId),
                    getTaskDetailsSuccessListener(proBar,getTaskDetailsCallback),
                    getTaskDetailsErrorListener(proBar)
            ) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * taskId is sent exactly as given, alongside the same security-token field used when adding a
     * task.
     */
    public Map<String, String> getParamsToGetTaskDetails(String taskId) throws AuthFailureError {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        stringStringMap.put("action", "task");
        stringStringMap.put("type", "get");
        stringStringMap.put("taskId", taskId);

        return stringStringMap;
    }

    private Response.Listener<ServerResponseToGetTaskDetails> getTaskDetailsSuccessListener(final ProgressBar pro  , final GetTaskDetailsCallback taskDetailsCallback )
    {

        return new Response.Listener<ServerResponseToGetTaskDetails>() {
            @Override
            public void onResponse(ServerResponseToGetTaskDetails response) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                // Unlike the add path, an empty result passes this check; only a null result fails
                // it.
                if (response != null && response.getResult() != null &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    taskDetailsCallback.getTaskDetails(response.getResult());
                }
                else {
                    Toast.makeText(context, "خطای سرور - جزئیات کار از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * On failure the details callback is never called; only the bar is hidden and a toast shown.
     */
    private Response.ErrorListener getTaskDetailsErrorListener(final ProgressBar pro)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطای سرور - جزئیات کار از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts task.getCompanyLabels with keyword as "sSearch", using the map from
     * getParamsToGetTaskLabels, and delivers the label items through GetTaskLabelsCallback.
     * getTaskLabels uses the same response type and callback interface, so the callback alone does
     * not reveal which request answered.
     */
    public void getProjectLabels (String keyword , final ProgressBar proBar , final GetTaskLabelsCallback getTaskLabelsCallback) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetLabels> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetLabels>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetLabels.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskLabels(keyword),
                    getTaskLabelsSuccessListener(proBar,getTaskLabelsCallback),
                    getTaskLabelsErrorListener(proBar)
            ) {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Declares AuthenticatorException, which is why the label, skill and page-list request methods
     * catch it as well as AuthFailureError.
     */
    public Map<String, String> getParamsToGetTaskLabels(String keyword) throws AuthenticatorException {
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        stringStringHashMap.put("method", "task.getCompanyLabels");
        stringStringHashMap.put("sSearch", keyword);

        return stringStringHashMap;
    }

    private Response.Listener<ServerResponseToGetLabels> getTaskLabelsSuccessListener(final ProgressBar pro  , final GetTaskLabelsCallback getTaskLabelsCallback )
    {

        return new Response.Listener<ServerResponseToGetLabels>() {
            @Override
            public void onResponse(ServerResponseToGetLabels response) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                // Uses the same five-part check as the task lists; for example, a reply with null
                // items but code 200 and "OK" still goes to the toast.
                if (response != null && response.getItems() != null &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    getTaskLabelsCallback.getTaskLabels(response.getItems());
                }
                else {
                    Toast.makeText(context, "خطای سرور - برچسب از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Failure path for the company-label search; only the bar is hidden and a toast shown, and
     * GetTaskLabelsCallback is not called.
     */
    private Response.ErrorListener getTaskLabelsErrorListener(final ProgressBar pro)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطای سرور - برچسب از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts task.searchTaskLabels with projectId as "input", using the map from
     * getParamsToGetProjectLabels. It answers through the getProjectLabels listener pair, whose
     * error toast text differs slightly from the other label path.
     */
    public void getTaskLabels (String projectId , final ProgressBar proBar , final GetTaskLabelsCallback getTaskLabelsCallback) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetLabels> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetLabels>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetLabels.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectLabels(projectId),
                    getProjectLabelsSuccessListener(proBar,getTaskLabelsCallback),
                    getProjectLabelsErrorListener(proBar)
            ) {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Sends only the chat token, the method name and projectId as "input".
     */
    public Map<String, String> getParamsToGetProjectLabels(String projectId) throws AuthenticatorException {
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        stringStringHashMap.put("method", "task.searchTaskLabels");
        stringStringHashMap.put("input", projectId);

        return stringStringHashMap;
    }

    private Response.Listener<ServerResponseToGetLabels> getProjectLabelsSuccessListener(final ProgressBar pro  , final GetTaskLabelsCallback getTaskLabelsCallback )
    {
        return new Response.Listener<ServerResponseToGetLabels>() {
            @Override
            public void onResponse(ServerResponseToGetLabels response) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                // Applies the same acceptance rule as the other label listener, so both label
                // requests reach getTaskLabels under identical conditions.
                if (response != null && response.getItems() != null &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    getTaskLabelsCallback.getTaskLabels(response.getItems());
                }
                else {
                    Toast.makeText(context, "خطای سرور - برچسب از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The callback is not called on failure; the caller only sees the toast and the hidden bar.
     */
    private Response.ErrorListener getProjectLabelsErrorListener(final ProgressBar pro)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطا - برچسب از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Searches skills with task.getSkills, sending keyword as "sSearch". Items go to
     * GetTaskSkillsCallback.getTaskSkills, and only the progress bar is managed.
     */
    public void getTaskSkills (String keyword , final ProgressBar proBar , final GetTaskSkillsCallback getTaskSkillsCallback) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetSkills> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetSkills>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetSkills.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskSkills(keyword),
                    getTaskSkillsSuccessListener(proBar,getTaskSkillsCallback),
                    getTaskSkillsErrorListener(proBar)
            ) {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Has the same shape as the company-label search parameters, differing only in the method
     * name.
     */
    public Map<String, String> getParamsToGetTaskSkills(String keyword) throws AuthenticatorException {
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        stringStringHashMap.put("method", "task.getSkills");
        stringStringHashMap.put("sSearch", keyword);

        return stringStringHashMap;
    }

    private Response.Listener<ServerResponseToGetSkills> getTaskSkillsSuccessListener(final ProgressBar pro  , final GetTaskSkillsCallback getTaskSkillsCallback )
    {
        return new Response.Listener<ServerResponseToGetSkills>() {
            @Override
            public void onResponse(ServerResponseToGetSkills response) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                // Uses the same five-part check as the other list replies; items are forwarded
                // without filtering or copying here.
                if (response != null && response.getItems() != null &&
                        response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                {
                    getTaskSkillsCallback.getTaskSkills(response.getItems());
                }
                else {
                    Toast.makeText(context, "خطای سرور - مهارت از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * On failure the skill callback is never called; only the bar is hidden and a toast shown.
     */
    private Response.ErrorListener getTaskSkillsErrorListener(final ProgressBar pro)
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pro != null) {
                    pro.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطای سرور - مهارت از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Searches pages by keyword on METHOD_URL, with parameters from getParamsToGetTaskPageList. It
     * delivers a ServerResponseToGetPageList through GetTaskPageListCallback, following the same
     * show, build and enqueue order as the other operations.
     */
    public void getTaskPageList (String keyword , final ProgressBar proBar , final GetTaskPageListCallback getTaskPageListCallback) {
        if (proBar != null) {
            proBar.setVisibility(View.VISIBLE);
        }

        // Starts as null and is assigned only if both declared exceptions are avoided while
        // building.
        GsonRequest<ServerResponseToGetPageList> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetPageList>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetPageList.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskPageList(keyword),
                    getTaskPageListSuccessListener(proBar,getTaskPageListCallback),
                    getTaskPageListErrorListener(proBar)
            ) {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // As with the other operations, the page-list reply arrives asynchronously after this
        // method has returned.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }


}
