/*
 * Sends the app's task and project calls to one server endpoint through Volley and hands the
 * parsed replies to callbacks supplied by the caller. Each public operation follows the same path:
 * it shows the optional ProgressBar and SwipeRefreshLayout, then builds a POST GsonRequest. The
 * request's form fields come from a matching parameter builder, and private factories make its
 * success and error listeners; the request then goes to the queue held by VolleySingleton. Success
 * listeners hide the indicators and accept a reply only when its result status is code 200 with
 * message OK; otherwise they show a toast. Error listeners hide the indicators, and some also show
 * a toast. The shared context field feeds every toast and the queue lookup.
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
import ir.soldafen.mahansocial.Task.Data.Network.Model.BooleanResponse;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetLogs;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetTaskListByProjectsId;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetTimeSheet;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToProjectDetail;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTimeSheetCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectLogsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectTimesheetCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is a container to manage all Volley functions.
 */
public class VolleyFunctions {
    /**
     * Context used by every Toast in the listeners and for reaching the application context of the
     * request queue. It has to be set before any request is started, because each request reads it
     * when it is queued and again when its listener runs.
     */
    private Context context;

    /**
     * Builds an error listener that clears both optional loading indicators and shows a short
     * toast. It takes no callback, so the caller learns of the failure only from the indicators
     * stopping and the message.
     */
    private Response.ErrorListener getTaskFilesErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }
                Toast.makeText(context, "\u062e\u0637\u0627\u06cc - \u0644\u06cc\u0633\u062a \u0641\u0627\u06cc\u0644 \u0647\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Starts an asynchronous fetch of log items for a project, filtered by item type and item id
     * and paged by limit and page. The method returns as soon as the request is queued, and the
     * items arrive later through getProjectLogsCallback. All values go out as strings, so a page
     * of 2 must be passed as "2".
     */
    public void getProjectLogs(String projectId, String itemType, String limit, String page, String itemId, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList, final GetProjectLogsCallback getProjectLogsCallback) {
        // Either indicator may be null, so each one is guarded. The same two views go to both
        // listeners, which undo these changes whichever way the request ends.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshProjectList != null) {
            swipeRefreshProjectList.setRefreshing(true);
        }
        GsonRequest<ServerResponseToGetLogs> gsonObjRequest = null;
        try {
            // The empty braces create an anonymous subclass that overrides nothing, so the request
            // behaves as a plain GsonRequest that parses the reply body into
            // ServerResponseToGetLogs.
            gsonObjRequest = new GsonRequest<ServerResponseToGetLogs>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetLogs.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToProjectLogs(projectId, itemType, limit, page, itemId, getProjectLogsCallback),
                    getProjectLogsSuccessListener(progressBar, swipeRefreshProjectList, getProjectLogsCallback),
                    getProjectLogsErrorListener(progressBar, swipeRefreshProjectList)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            // Only the stack trace is printed here; neither listener is invoked for this
            // exception.
            authFailureError.printStackTrace();
        }
        // Hands the request to the app-wide queue from VolleySingleton; from here on the outcome
        // comes back only through the two listeners built above.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }

    /**
     * Builds the form fields for task.getLogs. Every value is put exactly as the caller passed it,
     * with no parsing or defaulting.
     */
    public Map<String, String> getParamsToProjectLogs(String projectId, String itemType, String limit, String page, String itemId, GetProjectLogsCallback getProjectLogsCallback) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Every builder starts with the stored chatToken and a method name. All calls post to the
        // same WebConf_v2.METHOD_URL, so the method field alone decides which server operation
        // runs.
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getLogs");
        params.put("project_id", projectId);
        params.put("item_type", itemType);
        params.put("item_id", itemId);

        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    /**
     * Makes the success listener for the log fetch. It always clears the indicators first, then
     * passes the items to the callback or shows a toast.
     */
    private Response.Listener<ServerResponseToGetLogs> getProjectLogsSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList, final GetProjectLogsCallback getProjectLogsCallback) {
        return new Response.Listener<ServerResponseToGetLogs>() {
            @Override
            public void onResponse(ServerResponseToGetLogs response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }
                // A reply counts as good only if it is non-null, carries items and a result
                // status, and that status has code 200 and a message exactly equal to "OK". The
                // comparison is case-sensitive, so code 200 with message "ok" still takes the
                // toast branch, as does a reply whose item list is null.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // The callback receives the item list as parsed, in the order the server sent
                    // it.
                    getProjectLogsCallback.getProjectLogs(response.getItems());
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0644\u06cc\u0633\u062a \u062a\u0627\u0631\u06cc\u062e\u0686\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

                }

            }
        };
    }

    /**
     * Error listener for the log fetch. It only stops the indicators and shows no message, so
     * after a network or parse failure the spinner disappears and nothing else changes.
     */
    private Response.ErrorListener getProjectLogsErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }
            }
        };
    }

    /**
     * Fetches one page of time-sheet entries for a project, with the same indicator handling as
     * the log fetch; the entries go to getProjectTimesheetCallback.
     */
    public void getProjectTimeSheet(String projectId, String page, String limit, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList, final GetProjectTimesheetCallback getProjectTimesheetCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshProjectList != null) {
            swipeRefreshProjectList.setRefreshing(true);
        }
        GsonRequest<ServerResponseToGetTimeSheet> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<ServerResponseToGetTimeSheet>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetTimeSheet.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToProjectTimeSheet(projectId, page, limit),
                    getProjectTimeSheetSuccessListener(progressBar, swipeRefreshProjectList, getProjectTimesheetCallback),
                    getProjectTimeSheetErrorListener(progressBar, swipeRefreshProjectList)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }

    /**
     * Form fields for task.getProjectTimeSheetWithDateGroup: the token, the method name, the
     * project id, and the page and limit strings as given.
     */
    public Map<String, String> getParamsToProjectTimeSheet(String projectId, String page, String limit) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjectTimeSheetWithDateGroup");
        params.put("project_id", projectId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    /**
     * Success listener for the time sheet. It applies the same acceptance test as the log
     * listener, forwards the parsed items to the callback, and shows a toast otherwise.
     */
    private Response.Listener<ServerResponseToGetTimeSheet> getProjectTimeSheetSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList, final GetProjectTimesheetCallback getProjectTimesheetCallback) {
        return new Response.Listener<ServerResponseToGetTimeSheet>() {
            @Override
            public void onResponse(ServerResponseToGetTimeSheet response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getProjectTimesheetCallback.getProjectTimeSheet(response.getItems());
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0644\u06cc\u0633\u062a \u06a9\u0627\u0631\u0628\u0631\u06af \u0632\u0645\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

                }

            }
        };
    }

    /**
     * Error listener for the time sheet. Like the log one, it only resets the indicators and shows
     * nothing.
     */
    private Response.ErrorListener getProjectTimeSheetErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshProjectList) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshProjectList != null) {
                    swipeRefreshProjectList.setRefreshing(false);
                }
            }
        };
    }




    /**
     * Asks the server to delete one time-sheet entry. Only a ProgressBar is shown, since there is
     * no list to refresh, and the outcome reaches deleteTimeSheetCallback as a boolean.
     */
    public void deleteProjectTimeSheet(String timeSheetId, final ProgressBar progressBar, final DeleteTimeSheetCallback deleteTimeSheetCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<BooleanResponse> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<BooleanResponse>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    BooleanResponse.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteTimeSheet(timeSheetId),
                    getDeleteTimeSheetSuccessListener(progressBar, deleteTimeSheetCallback),
                    getDeleteTimeSheetErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }


    /**
     * Form fields for task.deleteTimesheet: the token, the method name, and the entry id under
     * timesheet_id.
     */
    public Map<String, String> getParamsToDeleteTimeSheet(String timeSheetId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.deleteTimesheet");
        params.put("timesheet_id", timeSheetId);
        return params;
    }

    /**
     * Builds the success listener for the time-sheet delete. It hides the ProgressBar before
     * deciding between the callback and the toast.
     */
    private Response.Listener<BooleanResponse> getDeleteTimeSheetSuccessListener(final ProgressBar progressBar, final DeleteTimeSheetCallback deleteTimeSheetCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A BooleanResponse has no item list to check, so the status test alone decides.
                // The server's boolean output is then passed on even when it is false, so the
                // callback has to tell a refused delete from a completed one.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    deleteTimeSheetCallback.deleteTimeSheet(response.isOutput());
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u06a9\u0627\u0631\u0628\u0631\u06af \u062d\u0630\u0641 \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Error listener for the time-sheet delete. It hides the ProgressBar and neither shows a toast
     * nor calls the callback.
     */
    private Response.ErrorListener getDeleteTimeSheetErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Deletes a whole project by id, following the same steps as the time-sheet delete with its
     * own parameter builder and listeners.
     */
    public void deleteProject(String projectId, final ProgressBar progressBar, final DeleteProjectCallback deleteProjectCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<BooleanResponse> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<BooleanResponse>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    BooleanResponse.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteProject(projectId),
                    getDeleteProjecttSuccessListener(progressBar, deleteProjectCallback),
                    getDeleteProjectErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }


    /**
     * Form fields for task.deleteProject, with the id under project_id.
     */
    public Map<String, String> getParamsToDeleteProject(String projectId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.deleteProject");
        params.put("project_id", projectId);
        return params;
    }

    /**
     * Success listener for the project delete. After hiding the ProgressBar, it forwards the
     * server's boolean output when the status is 200 and OK, and shows a toast otherwise.
     */
    private Response.Listener<BooleanResponse> getDeleteProjecttSuccessListener(final ProgressBar progressBar, final DeleteProjectCallback deleteProjectCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    deleteProjectCallback.deleteProject(response.isOutput());
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u067e\u0631\u0648\u0698\u0647 \u062d\u0630\u0641 \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Error listener for the project delete. Unlike the time-sheet one, it also shows a toast, so
     * the user sees transport failures.
     */
    private Response.ErrorListener getDeleteProjectErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "\u062e\u0637\u0627 -  \u067e\u0631\u0648\u0698\u0647 \u062d\u0630\u0641 \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * First of three getProjectDetail overloads, which differ only in the parameter builder they
     * call; this one sends just the project id. All three share one success listener and one error
     * listener, so the callback gets the same kind of result whichever overload is used.
     */
    public void getProjectDetail(String projectId, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetTaskListByProjectId getTaskListByProjectId) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        GsonRequest<ServerResponseToProjectDetail> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<ServerResponseToProjectDetail>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToProjectDetail.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectDetail(projectId),
                    getProjectDetailSuccessListener(progressBar, swipeRefreshLayout, getTaskListByProjectId),
                    getProjectDetailErrorListener(progressBar, swipeRefreshLayout)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }

    /**
     * Form fields for task.getProjectByProjectId, with no filter beyond the project id.
     */
    public Map<String, String> getParamsToGetProjectDetail(String projectId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjectByProjectId");
        params.put("project_id", projectId);

        return params;
    }

    /**
     * Same as the overload above, but also sends the taskIsDone string as a filter field.
     */
    public void getProjectDetail(String projectId, String taskIsDone, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetTaskListByProjectId getTaskListByProjectId) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        GsonRequest<ServerResponseToProjectDetail> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<ServerResponseToProjectDetail>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToProjectDetail.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectDetail(projectId, taskIsDone),
                    getProjectDetailSuccessListener(progressBar, swipeRefreshLayout, getTaskListByProjectId),
                    getProjectDetailErrorListener(progressBar, swipeRefreshLayout)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }

    /**
     * Adds task_is_done to the project-detail fields. The string is passed unchanged, so the
     * caller decides its format.
     */
    public Map<String, String> getParamsToGetProjectDetail(String projectId, String taskIsDone) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjectByProjectId");
        params.put("project_id", projectId);
        params.put("task_is_done", taskIsDone);
        return params;
    }

    /**
     * Widest overload: it filters by taskIsDone and also by a task-name search string.
     */
    public void getProjectDetail(String projectId, String taskIsDone, String searchTaskName, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetTaskListByProjectId getTaskListByProjectId) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        GsonRequest<ServerResponseToProjectDetail> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<ServerResponseToProjectDetail>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToProjectDetail.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectDetail(projectId, taskIsDone, searchTaskName),
                    getProjectDetailSuccessListener(progressBar, swipeRefreshLayout, getTaskListByProjectId),
                    getProjectDetailErrorListener(progressBar, swipeRefreshLayout)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }

    /**
     * Project-detail fields with both filters, task_is_done and search_task_name, alongside the
     * token, the method name and the project id.
     */
    public Map<String, String> getParamsToGetProjectDetail(String projectId, String taskIsDone, String searchTaskName) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getProjectByProjectId");
        params.put("project_id", projectId);
        params.put("task_is_done", taskIsDone);
        params.put("search_task_name", searchTaskName);
        return params;
    }

    /**
     * Success listener shared by every getProjectDetail overload. Here the acceptance test checks
     * getTaskLists instead of an item list.
     */
    private Response.Listener<ServerResponseToProjectDetail> getProjectDetailSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetTaskListByProjectId getTaskListByProjectId) {
        return new Response.Listener<ServerResponseToProjectDetail>() {
            @Override
            public void onResponse(ServerResponseToProjectDetail response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response != null && response.getTaskLists() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // Reverses the parsed task list in place before handing it on. Server order
                    // [a, b, c] reaches the callback as [c, b, a], and because the list inside the
                    // response object is the one changed, the original order is not kept anywhere.
                    Collections.reverse(response.getTaskLists().getTask_list());
                    // The callback gets the whole task-lists object holding the reversed list, not
                    // the list alone.
                    getTaskListByProjectId.getTaskListByProjectId(response.getTaskLists());
                } else {
                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0644\u06cc\u0633\u062a \u06a9\u0627\u0631\u0647\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Error listener for project detail. It resets both indicators and shows a toast.
     */
    private Response.ErrorListener getProjectDetailErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(context, "\u062e\u0637\u0627 - \u0644\u06cc\u0633\u062a \u06a9\u0627\u0631 \u0647\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Fetches the task lists of a project and shows only a ProgressBar. The result goes to the
     * same GetTaskListByProjectId callback type that getProjectDetail uses, but the value passed
     * is the project taken from the reply.
     */
    public void getTaskListByProjectId(String projectId, final ProgressBar progressBar, final GetTaskListByProjectId getTaskListByProjectId) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToGetTaskListByProjectsId> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<ServerResponseToGetTaskListByProjectsId>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetTaskListByProjectsId.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskListByProjectId(projectId),
                    getTaskListByProjectIdSuccessListener(progressBar, getTaskListByProjectId),
                    getTaskListByProjectIdErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
            gsonObjRequest=null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }

    /**
     * Form fields for task.getTaskListByProjectId, with the id under project_id.
     */
    public Map<String, String> getParamsToGetTaskListByProjectId(String projectId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getTaskListByProjectId");
        params.put("project_id", projectId);
        return params;
    }

    /**
     * Success listener for the task-list fetch. It hides the ProgressBar first and then applies
     * the same 200 and OK test used elsewhere.
     */
    private Response.Listener<ServerResponseToGetTaskListByProjectsId> getTaskListByProjectIdSuccessListener(final ProgressBar progressBar, final GetTaskListByProjectId getTaskListByProjectId) {
        return new Response.Listener<ServerResponseToGetTaskListByProjectsId>() {
            @Override
            public void onResponse(ServerResponseToGetTaskListByProjectsId response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // This check has no else branch. A rejected reply therefore only hides the
                // ProgressBar and never reaches the callback or the user.
                if (response != null && response.getTaskLists() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // Hands over getProject() of the task lists rather than the task lists
                    // themselves, with no reversal, unlike the project-detail listener.
                    getTaskListByProjectId.getTaskListByProjectId(response.getTaskLists().getProject());
                }

            }
        };
    }

    /**
     * Error listener for the task-list fetch. It hides the ProgressBar and shows a toast.
     */
    private Response.ErrorListener getTaskListByProjectIdErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "\u062e\u0637\u0627 - \u0644\u06cc\u0633\u062a \u06a9\u0627\u0631 \u0647\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Sends the SetFav request for one project. It shows only a ProgressBar, and projectId and
     * value go both to the parameter builder and to the success listener factory, together with
     * setFavCallback.
     */
    public void SetFavProjects(final ProgressBar progressBar, final String projectId, final String value, final SetFavCallback setFavCallback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<BooleanResponse> gsonObjRequest = null;
        try {
            gsonObjRequest = new GsonRequest<BooleanResponse>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    BooleanResponse.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToSetFavProject(projectId, value),
                    getFavProjectsSuccessListener(projectId, value, progressBar, setFavCallback),
                    getFavProjectsErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
            gsonObjRequest=null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonObjRequest);
    }


}
