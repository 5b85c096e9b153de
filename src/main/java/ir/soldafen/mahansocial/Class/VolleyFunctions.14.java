/*
 * Sends POST requests through Volley to edit page permissions and to drive the task module
 * (project lists, marking a task done or not done, project and task file lists), then routes each
 * reply to a callback the caller passes in. Each public entry method shows the optional
 * ProgressBar or SwipeRefreshLayout and builds a form-parameter map with one of the getParamsTo*
 * methods. It wraps that map in a GsonRequest together with a success and an error listener from
 * the private factories, then adds the request to the queue held by VolleySingleton. All task
 * calls post to WebConf_v2.METHOD_URL and choose the server action through a "method" parameter,
 * while the page edit posts to its own URL. The only shared state is the context field, which
 * every Toast and every queue lookup uses.
 */
package ir.soldafen.mahansocial.Class;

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
import ir.soldafen.mahansocial.Class.PageCallbacks.EditPagePermissionsCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPagePermissionsCallback;
import ir.soldafen.mahansocial.Model.ServerResponsToGetPagePermissions;
import ir.soldafen.mahansocial.Model.ServerResponseToEditPage;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Task.Data.Network.Model.BooleanResponse;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetProjectFiles;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetProjects;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetTaskFiles;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectFilesCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskFilesCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskStatusCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

// Volley <-> callback bridge: each *SuccessListener() builds a Response.Listener
// which on success hands the model up through a <Something>Callback and otherwise
// shows a Toast; each *ErrorListener() shows a Toast on a request failure.
public class VolleyFunctions {
    /**
     * Read by every listener to show a Toast and by every entry method to reach the request queue
     * through getApplicationContext(). The shown code dereferences it without a check, so it must
     * be set before any request method or listener runs.
     */
    private Context context;

    /**
     * Returns a listener that first hides the spinner and then calls the callback only when the
     * reply passes every check. The ProgressBar may be null, but the callback is called without a
     * null check, so it must be supplied.
     */
    private Response.Listener<ServerResponsToGetPagePermissions> getPagePermissionsSuccessListener(final ProgressBar progressBar, final GetPagePermissionsCallback getPagePermissionsCallback) {
        return new Response.Listener<ServerResponsToGetPagePermissions>() {
            @Override
            public void onResponse(ServerResponsToGetPagePermissions response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // A reply counts as success only if all five checks pass. They run in this order
                // so that each getter is called on an object already known to be non-null. For
                // example, code 200 with message "ok" fails the case-sensitive equals and falls
                // through to the Toast, as does code 200 with a null result.
                if (response != null
                        && response.getResult() != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    getPagePermissionsCallback.getPagePermissions(response.getResult());

                } else {
                    // Handles a reply that arrived but failed the checks. Its text differs from
                    // the Toast in the matching error listener, so the user sees a different
                    // message for a rejected reply than for a failed request.
                    Toast.makeText(context, "خطای سرور - مجوزهای دسترسی گروه دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Volley calls this instead of the success listener when the request fails, for example
     * through a network error, a timeout, an HTTP error status or a parse failure. It only clears
     * the spinner and shows a Toast; the VolleyError is not inspected.
     */
    private Response.ErrorListener getPagePermissionsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطا - مجوزهای دسترسی گروه دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts the page's wall, privacy and registration settings. The outcome arrives only through
     * editPagePermissionsCallback or a Toast, because the request runs after this method has
     * returned.
     */
    public void editPagePermissions(String pageId, String showInWall, String privacy,
                                    String regMethod, String regStartDate, String regEndDate,
                                    final ProgressBar progressBar, final EditPagePermissionsCallback editPagePermissionsCallback) {

        // Shown here before the request is built. Both listeners hide it again, so the bar ends up
        // GONE once either a reply or a failure arrives.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToEditPage> serverResponseToEditPageGsonRequest = null;
        try {
            // The trailing {} creates an anonymous subclass with no overrides, so GsonRequest's
            // own behaviour applies. The params map is built eagerly as an argument, so the token
            // and the field values are read at call time, not when the queue sends the request.
            serverResponseToEditPageGsonRequest = new GsonRequest<ServerResponseToEditPage>
                    (Request.Method.POST, WebConf_v2.EDIT_PAGE_PERMISSIONS, ServerResponseToEditPage.class,
                            sendUserAgentAndCookieInHeader(),
                            getParamsToEditPagePermissions(pageId, showInWall, privacy, regMethod, regStartDate, regEndDate),
                            editPagePermissionsSuccessListener(progressBar, editPagePermissionsCallback),
                            editPagePermissionsErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            // Only the stack trace is printed here; execution continues to the queue step below.
            authFailureError.printStackTrace();
        }

        // The singleton is looked up with the application context rather than with context itself.
        // Adding to the queue returns immediately, and the listeners fire later.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToEditPageGsonRequest);
    }

    /**
     * Builds the form fields for the page edit. The stored "token" value, with an empty default,
     * is sent under the key core[security_token], whereas the task calls send the stored
     * "chatToken" under "token". The other values are put in unchanged, so a null argument becomes
     * a null map value, which HashMap accepts.
     */
    public Map<String, String> getParamsToEditPagePermissions(String pageId, String showInWall, String privacy,
                                                             String regMethod, String regStartDate,
                                                             String regEndDate)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pageId", pageId);
        params.put("showInWall", showInWall);
        params.put("privacy", privacy);
        params.put("regMethod", regMethod);
        params.put("regStartDate", regStartDate);
        params.put("regEndDate", regEndDate);
        return params;
    }

    /**
     * Applies the same five checks as the permissions listener. On success the callback receives
     * getResult() from the edit reply, and the spinner is hidden before the checks, so a rejected
     * reply also clears it.
     */
    private Response.Listener<ServerResponseToEditPage> editPagePermissionsSuccessListener(final ProgressBar progressBar, final EditPagePermissionsCallback editPagePermissionsCallback) {
        return new Response.Listener<ServerResponseToEditPage>() {
            @Override
            public void onResponse(ServerResponseToEditPage response) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null
                        && response.getResult() != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    editPagePermissionsCallback.editPagePermissions(response.getResult());

                } else {
                    Toast.makeText(context, "خطای سرور - مجوزهای دسترسی گروه ویرایش نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Used only when the edit request itself fails. It clears the spinner and shows the
     * edit-specific failure Toast, ignoring the error details.
     */
    private Response.ErrorListener editPagePermissionsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطا - مجوزهای دسترسی گروه ویرایش نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches the first page of up to 1000 projects that match the filter fields carried by
     * project, sorted by sortDir. Both progress indicators are optional. They are switched on here
     * and switched off by the shared project listeners.
     */
    public void getProjects(Project project, String sortDir, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                            final GetProjectsCallback getProjectsCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (swipeRefreshProjectList != null) {
            // Setting the indicator to refreshing here means that a fetch started from code also
            // shows it, not only one started by a pull gesture. Both project listeners reset it to
            // false.
            swipeRefreshProjectList.setRefreshing(true);
        }

        GsonRequest<ServerResponseToGetProjects> serverResponseToGetProjectsGsonRequest = null;
        try {
            // Both getProjects overloads use the same listener factories, so their response
            // handling is identical and only the parameter map differs.
            serverResponseToGetProjectsGsonRequest = new GsonRequest<ServerResponseToGetProjects>
                    (Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetProjects.class
                            , sendUserAgentAndCookieInHeader()
                            , getParamsToGetProjects(project, sortDir),
                            getProjectsSuccessListener(progressBar, swipeRefreshProjectList, getProjectsCallback),
                            getProjectsErrorListener(progressBar, swipeRefreshProjectList)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetProjectsGsonRequest);
    }

    /**
     * Copies every filter from project into the map. Some keys come from differently named
     * getters: project_category from getCategory_id, project_manager from getFull_name and
     * user_role from getRole_id. Every getter is called directly, so project must be non-null.
     */
    public Map<String, String> getParamsToGetProjects(Project project, String sortDir)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjects");
        params.put("project_name", project.getProject_name());
        params.put("project_id", project.getProject_id());
        params.put("project_code", project.getProject_code());
        params.put("project_status", project.getProject_status());
        params.put("project_priority", project.getProject_priority());
        params.put("start_date", project.getStart_date());
        params.put("end_date", project.getEnd_date());
        params.put("project_category", project.getCategory_id());
        params.put("project_manager", project.getFull_name());
        params.put("user_role", project.getRole_id());
        params.put("is_archived ", project.getIs_archived());
        params.put("ignore_permissions", project.getIgnore_permissions());
        // The paging is fixed at page "1" and limit "1000", so a caller of this overload receives
        // at most 1000 projects. The overload that takes page and limit lets the caller choose
        // both values.
        params.put("page", "1");
        params.put("limit", "1000");
        params.put("sort_dir", sortDir);

        return params;
    }

    /**
     * Clears both indicators before any check, so every delivered reply stops the spinner and the
     * refresh animation, whether it succeeds or not.
     */
    private Response.Listener<ServerResponseToGetProjects> getProjectsSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                                                                                      final GetProjectsCallback getProjectsCallback) {
        return new Response.Listener<ServerResponseToGetProjects>() {
            @Override
            public void onResponse(ServerResponseToGetProjects response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }

                // Unlike the permission listeners, this one checks getItems() instead of
                // getResult(). An empty but non-null items list passes and reaches the callback;
                // only a null list leads to the Toast.
                if (response != null
                        && response.getItems() != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    getProjectsCallback.getProjects(response.getItems());

                } else {
                    Toast.makeText(context, "خطای سرور - لیست پروژه ها دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Failure path shared by both getProjects overloads. It stops both indicators, then shows the
     * same Toast text that the success listener uses for a rejected reply.
     */
    private Response.ErrorListener getProjectsErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }

                Toast.makeText(context, "خطای سرور - لیست پروژه ها دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same as the other overload, except that page and limit are passed through as strings. For
     * example, page "2" with limit "20" asks the server for the second block of 20 projects.
     * Nothing here validates or converts either value.
     */
    public void getProjects(Project project, String page, String limit, String sortDir, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                            final GetProjectsCallback getProjectsCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (swipeRefreshProjectList != null) {
            swipeRefreshProjectList.setRefreshing(true);
        }

        GsonRequest<ServerResponseToGetProjects> serverResponseToGetProjectsGsonRequest = null;
        try {
            serverResponseToGetProjectsGsonRequest = new GsonRequest<ServerResponseToGetProjects>
                    (Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetProjects.class
                            , sendUserAgentAndCookieInHeader()
                            , getParamsToGetProjects(project, sortDir, page, limit),
                            getProjectsSuccessListener(progressBar, swipeRefreshProjectList, getProjectsCallback),
                            getProjectsErrorListener(progressBar, swipeRefreshProjectList)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetProjectsGsonRequest);
    }

    /**
     * The parameter order is project, sortDir, page, limit, which differs from the page, limit,
     * sortDir order of the getProjects that calls it. All three are Strings, so swapping them by
     * mistake would still compile.
     */
    public Map<String, String> getParamsToGetProjects(Project project, String sortDir, String page, String limit)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjects");
        params.put("project_name", project.getProject_name());
        params.put("project_id", project.getProject_id());
        params.put("project_code", project.getProject_code());
        params.put("project_status", project.getProject_status());
        params.put("project_priority", project.getProject_priority());
        params.put("start_date", project.getStart_date());
        params.put("end_date", project.getEnd_date());
        params.put("project_category", project.getCategory_id());
        params.put("project_manager", project.getFull_name());
        params.put("user_role", project.getRole_id());
        params.put("is_archived ", project.getIs_archived());
        params.put("ignore_permissions", project.getIgnore_permissions());
        params.put("page", page);
        params.put("limit", limit);
        params.put("sort_dir", sortDir);

        return params;
    }

    /**
     * Asks the server to run task.doneTask for task_id. The callback receives the server's boolean
     * only when the status checks pass.
     */
    public void doneTask(String task_id, final ProgressBar progressBar, final TaskStatusCallback taskStatusCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<BooleanResponse> booleanResponseGsonRequest = null;
        try {
            booleanResponseGsonRequest = new GsonRequest<BooleanResponse>
                    (Request.Method.POST, WebConf_v2.METHOD_URL, BooleanResponse.class
                            , sendUserAgentAndCookieInHeader()
                            , getParamsToDoneTask(task_id),
                            doneTaskSuccessListener(progressBar, taskStatusCallback),
                            doneTaskErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(booleanResponseGsonRequest);
    }

    /**
     * Sends only the chat token, the method name and the id. task_id is passed through as given,
     * so a null id becomes a null map value.
     */
    public Map<String, String> getParamsToDoneTask(String task_id)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.doneTask");
        params.put("task_id", task_id);

        return params;
    }

    /**
     * A BooleanResponse needs only the status checks; there is no result or items field to test.
     * The callback gets isOutput(), so a false output still goes to taskStatus rather than to a
     * Toast.
     */
    private Response.Listener<BooleanResponse> doneTaskSuccessListener(final ProgressBar progressBar,
                                                                       final TaskStatusCallback taskStatusCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    taskStatusCallback.taskStatus(response.isOutput());

                } else {
                    Toast.makeText(context, "خطای سرور - کار دان نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Failure path for doneTask. It hides the spinner and shows a Toast without calling
     * taskStatusCallback, so the callback never learns that the request failed.
     */
    private Response.ErrorListener doneTaskErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطا - کار دان نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Mirrors doneTask, with task.unDoneTask as the only differing parameter value. Both report
     * through TaskStatusCallback.taskStatus, so a callback shared by the two calls cannot tell
     * from the boolean alone which action answered.
     */
    public void unDoneTask(String task_id, final ProgressBar progressBar, final TaskStatusCallback taskStatusCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<BooleanResponse> booleanResponseGsonRequest = null;
        try {
            booleanResponseGsonRequest = new GsonRequest<BooleanResponse>
                    (Request.Method.POST, WebConf_v2.METHOD_URL, BooleanResponse.class
                            , sendUserAgentAndCookieInHeader()
                            , getParamsToUnDoneTask(task_id),
                            unDoneTaskSuccessListener(progressBar, taskStatusCallback),
                            unDoneTaskErrorListener(progressBar)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(booleanResponseGsonRequest);
    }

    /**
     * Identical in shape to getParamsToDoneTask; only the method value differs.
     */
    public Map<String, String> getParamsToUnDoneTask(String task_id)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.unDoneTask");
        params.put("task_id", task_id);

        return params;
    }

    /**
     * Uses the same checks and the same handling of isOutput() as the doneTask listener, and the
     * same rejection Toast text.
     */
    private Response.Listener<BooleanResponse> unDoneTaskSuccessListener(final ProgressBar progressBar,
                                                                         final TaskStatusCallback taskStatusCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    taskStatusCallback.taskStatus(response.isOutput());

                } else {
                    Toast.makeText(context, "خطای سرور - کار دان نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Failure path for unDoneTask. It hides the spinner and shows a Toast, and the callback is not
     * called.
     */
    private Response.ErrorListener unDoneTaskErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطا - کار دان نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Lists the files of one project, toggling the optional spinner and refresh indicator around
     * the request in the same way as getProjects.
     */
    public void getProjectFiles(String projectId, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                                final GetProjectFilesCallback getProjectFilesCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (swipeRefreshProjectList != null) {
            swipeRefreshProjectList.setRefreshing(true);
        }

        GsonRequest<ServerResponseToGetProjectFiles> serverResponseToGetProjectFilesGsonRequest = null;
        try {
            serverResponseToGetProjectFilesGsonRequest = new GsonRequest<ServerResponseToGetProjectFiles>
                    (Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetProjectFiles.class
                            , sendUserAgentAndCookieInHeader()
                            , getParamsToGetProjectFiles(projectId),
                            getProjectFilesSuccessListener(progressBar, swipeRefreshProjectList, getProjectFilesCallback),
                            getProjectFilesErrorListener(progressBar, swipeRefreshProjectList)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetProjectFilesGsonRequest);
    }

    /**
     * The project id goes under "project_id" with method task.getProjectFiles and the chat token.
     * No other filters or paging are sent.
     */
    public Map<String, String> getParamsToGetProjectFiles(String projectId)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjectFiles");
        params.put("project_id", projectId);

        return params;
    }

    /**
     * The parameter named getProjectsCallback holds a GetProjectFilesCallback. Both indicators are
     * cleared before the checks, as in the project list listener.
     */
    private Response.Listener<ServerResponseToGetProjectFiles> getProjectFilesSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                                                                                              final GetProjectFilesCallback getProjectsCallback) {
        return new Response.Listener<ServerResponseToGetProjectFiles>() {
            @Override
            public void onResponse(ServerResponseToGetProjectFiles response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }

                // Success needs a non-null items list plus status 200 with message "OK". An empty
                // list still reaches getProjectFiles on the callback.
                if (response != null
                        && response.getItems() != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    getProjectsCallback.getProjectFiles(response.getItems());

                } else {
                    Toast.makeText(context, "خطای سرور - لیست فایل ها دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Failure path for getProjectFiles. It stops both indicators and shows a Toast without calling
     * the callback.
     */
    private Response.ErrorListener getProjectFilesErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }

                Toast.makeText(context, "خطای - لیست فایل ها دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Lists the files of one task. Apart from the task id, the request and the indicator handling
     * match getProjectFiles, though the reply is parsed as ServerResponseToGetTaskFiles.
     */
    public void getTaskFiles(String taskId, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                             final GetTaskFilesCallback getTaskFilesCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (swipeRefreshProjectList != null) {
            swipeRefreshProjectList.setRefreshing(true);
        }

        GsonRequest<ServerResponseToGetTaskFiles> serverResponseToGetTaskFilesGsonRequest = null;
        try {
            serverResponseToGetTaskFilesGsonRequest = new GsonRequest<ServerResponseToGetTaskFiles>
                    (Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetTaskFiles.class
                            , sendUserAgentAndCookieInHeader()
                            , getParamsToGetTaskFiles(taskId),
                            getTaskFilesSuccessListener(progressBar, swipeRefreshProjectList, getTaskFilesCallback),
                            getTaskFilesErrorListener(progressBar, swipeRefreshProjectList)) {};
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetTaskFilesGsonRequest);
    }

    /**
     * The task id goes under "task_id" with method task.getTaskFiles and the chat token.
     */
    public Map<String, String> getParamsToGetTaskFiles(String taskId)
            throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getTaskFiles");
        params.put("task_id", taskId);

        return params;
    }

    /**
     * Clears both indicators first, then applies the items and status checks before handing the
     * list on.
     */
    private Response.Listener<ServerResponseToGetTaskFiles> getTaskFilesSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList,
                                                                                        final GetTaskFilesCallback getTaskFilesCallback) {
        return new Response.Listener<ServerResponseToGetTaskFiles>() {
            @Override
            public void onResponse(ServerResponseToGetTaskFiles response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }

                if (response != null
                        && response.getItems() != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")
                        ) {

                    // The task-files callback is also reached through a method named
                    // getProjectFiles, which here receives the items list from the task-files
                    // reply.
                    getTaskFilesCallback.getProjectFiles(response.getItems());

                } else {
                    Toast.makeText(context, "خطای سرور - لیست فایل ها دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
