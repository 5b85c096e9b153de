/*
 * Wraps the app's meeting-assignment and task endpoints as asynchronous Volley POST requests whose
 * JSON replies are decoded with Gson into response model classes. Each public entry point first
 * shows the optional progress bar or swipe-refresh spinner. It then builds a GsonRequest from a
 * params map, the shared header set from sendUserAgentAndCookieInHeader() and a matching pair of
 * listener factories, and queues it on the VolleySingleton reached through the context field. The
 * success listener clears the spinners, checks the result status and forwards the decoded data to
 * a caller-supplied callback. The error listener clears the spinners and then toasts, reports null
 * or false, or stays silent, depending on the operation. Meeting calls authenticate with the
 * stored "token" preference under core[security_token] on MEETING_URL, while task calls send the
 * "chatToken" preference as token and name the remote operation in a method field on METHOD_URL.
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
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddAssignStatusCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAssignActingLabelCallback;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToGetActingLabel;
import ir.soldafen.mahansocial.Model.Task.ServerResponseToGetTasks;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;
import ir.soldafen.mahansocial.Task.Data.Network.Model.BooleanResponse;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToAddTaskComment;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetTaskComment;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddTaskCommentsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskCommentCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskCommentsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.model.TaskFilter;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class VolleyFunctions {

    /**
     * Shared by every listener as the toast context and by each entry point to reach the
     * application context for the request queue; context.getApplicationContext() is dereferenced
     * unconditionally before queuing, so it must be non-null before any request is started.
     */
    private Context context;

    /**
     * Builds the fields for pinning a project: the chat token, the remote method task.pinProject,
     * the project id and the new pin value, all copied in unchanged without validation.
     */
    private Map<String, String> getParamsToSetFavProject(String item_id, String value) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // When no chat token is stored, getString returns its "" default rather than null, so the
        // token entry is never a null value.
        headers.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        headers.put("method", "task.pinProject");
        headers.put("project_id", item_id);
        headers.put("value", value);
        return headers;
    }

    /**
     * The project id and value are captured here so that, once the server confirms, setFavCallback
     * is told exactly which item was changed and to what value.
     */
    private Response.Listener<BooleanResponse> getFavProjectsSuccessListener(
            final String item_id,
            final String fav_value,
            final ProgressBar progressBar,
            final SetFavCallback setFavCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                // The spinner is hidden before the status check, so it clears on both the success
                // and the failure branch.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // The null test runs first so getResultStatus() is never called on a null body; a
                // null body or any message other than "OK" shows a toast and setFavCallback is not
                // invoked.
                if (response == null ||
                        !response.getResultStatus().getMessage().equals("OK"))
                    Toast.makeText(context, "خطای سرور - لیست پروزه ها دریافت نشد", Toast.LENGTH_SHORT).show();
                else
                    setFavCallback.getFavResponse(item_id, fav_value);

            }
        };
    }

    /**
     * Transport or HTTP failures of the pin request only clear the spinner and toast;
     * setFavCallback is never called on this path.
     */
    private Response.ErrorListener getFavProjectsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - لیست پروزه ها دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts an assignment status to MEETING_URL. Every document field travels as its own param,
     * with the attachment list packed into one JSON array string; the same arguments are captured
     * by the success listener, but only the server's boolean output reaches
     * addAssignStatusCallback.
     */
    public void addAssignStatus(
            final ProgressBar progressBar,
            final String assignId,
            final String actionType,
            final String documentNumber,
            final String documentDate,
            final List<String> documentAttachments,
            final String documentDescription,
            final String documentAssignActingLabel,
            final String doneDate,
            final AddAssignStatusCallback addAssignStatusCallback) {
        // The progress bar is optional; every listener below repeats the null check before hiding
        // it.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Declared outside the try so it can be queued after it; construction can throw
        // AuthFailureError because both the header builder and the params builder declare it.
        GsonRequest addAssignStatusVolley = null;
        try {
            // The empty anonymous body subclasses GsonRequest without overriding anything; the
            // reply is decoded into BooleanResponseStatus.
            addAssignStatusVolley = new GsonRequest<BooleanResponseStatus>(
                    Request.Method.POST,
                    WebConf_v2.MEETING_URL,
                    BooleanResponseStatus.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToAddAssignStatus(
                            assignId,
                            actionType,
                            documentNumber,
                            documentDate,
                            documentAttachments,
                            documentDescription,
                            documentAssignActingLabel,
                            doneDate),
                    addAssignStatusSuccessListener(
                            progressBar,
                            assignId,
                            actionType,
                            documentNumber,
                            documentDate,
                            documentAttachments,
                            documentDescription,
                            documentAssignActingLabel,
                            doneDate,
                            addAssignStatusCallback),
                    addAssignStatusErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            // The exception is only logged and is not passed on to the callback.
            authFailureError.printStackTrace();
        }
        // Queuing returns at once; every result of this call arrives later through the listeners
        // built above.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(addAssignStatusVolley);
    }

    /**
     * Builds the assign-status fields. A null argument is stored as a null map value, since
     * nothing is checked here.
     */
    private Map<String, String> getParamsToAddAssignStatus(
            final String assignId,
            final String actionType,
            final String documentNumber,
            final String documentDate,
            final List<String> documentAttachments,
            final String documentDescription,
            final String documentAssignActingLabel,
            final String doneDate) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Meeting endpoints authenticate with the "token" preference under core[security_token],
        // not with the "chatToken" that the task endpoints send.
        headers.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        // action and type together select the server operation, here assign with defineStatus.
        headers.put("action", "assign");
        headers.put("type", "defineStatus");
        headers.put("assignId", assignId);
        headers.put("actionType", actionType);
        headers.put("documentNumber", documentNumber);
        headers.put("documentDate", documentDate);
        headers.put("documentDescription", documentDescription);
        headers.put("documentAssignActingLabel", documentAssignActingLabel);
        headers.put("doneDate", doneDate);
        // Attachments are serialised with org.json and sent as one string; for example the list
        // a.pdf, b.jpg becomes ["a.pdf","b.jpg"], and an empty list becomes [].
        headers.put("documentAttachments", String.valueOf(new JSONArray(documentAttachments)));
        return headers;
    }

    /**
     * Of all the captured arguments, only progressBar and addAssignStatusCallback are read inside
     * the listener.
     */
    private Response.Listener<BooleanResponseStatus> addAssignStatusSuccessListener(
            final ProgressBar progressBar,
            final String assignId,
            final String actionType,
            final String documentNumber,
            final String documentDate,
            final List<String> documentAttachments,
            final String documentDescription,
            final String documentAssignActingLabel,
            final String doneDate,
            final AddAssignStatusCallback addAssignStatusCallback) {
        return new Response.Listener<BooleanResponseStatus>() {
            @Override
            public void onResponse(BooleanResponseStatus response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // A null body or a non-OK message shows a toast and skips the callback; on "OK"
                // the server's boolean output is passed through, so the callback can still receive
                // false.
                if (response == null ||
                        !response.getResultStatus().getMessage().equals("OK"))
                    Toast.makeText(context, "خطای سرور - وضعیت تخصیص ثبت نشد", Toast.LENGTH_SHORT).show();
                else {
                    addAssignStatusCallback.addAssignStatus(
                            response.isOutput());
                }
            }
        };
    }

    /**
     * On network or HTTP failure the spinner is hidden and a toast is shown;
     * addAssignStatusCallback is never called on this path.
     */
    private Response.ErrorListener addAssignStatusErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا -وضعیت تخصیص ثبت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches the acting labels and their permissions from MEETING_URL in one request, following
     * the same show-spinner, build, queue pattern as addAssignStatus.
     */
    public void getAssignActingLabels(final ProgressBar progressBar, final GetAssignActingLabelCallback getAssignActingLabelCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Stays null if construction throws, and is queued regardless.
        GsonRequest getAssignActingLabelVolley = null;
        try {
            getAssignActingLabelVolley = new GsonRequest<ServerResponseToGetActingLabel>(
                    Request.Method.POST,
                    WebConf_v2.MEETING_URL,
                    ServerResponseToGetActingLabel.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetAssignActingLabels(),
                    getAssignActingLabelsSuccessListener(progressBar, getAssignActingLabelCallback),
                    getAssignActingLabelsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAssignActingLabelVolley);
    }

    /**
     * Sends only the security token and the assign/getAssignActingLabels selector; the call takes
     * no arguments.
     */
    private Map<String, String> getParamsToGetAssignActingLabels() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        headers.put("action", "assign");
        headers.put("type", "getAssignActingLabels");
        return headers;
    }

    private Response.Listener<ServerResponseToGetActingLabel> getAssignActingLabelsSuccessListener(
            final ProgressBar progressBar,
            final GetAssignActingLabelCallback getAssignActingLabelCallback) {
        return new Response.Listener<ServerResponseToGetActingLabel>() {
            @Override
            public void onResponse(ServerResponseToGetActingLabel response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // The empty branch makes a bad reply silent: no toast and no callback when the
                // body is null or the message is not "OK".
                if (response == null ||
                        !response.getResultStatus().getMessage().equals("OK")) {
                } else {
                    // Labels and permissions are both read from getResult() and delivered together
                    // in a single callback.
                    getAssignActingLabelCallback.getAssignActingLabel(
                            response.getResult().getActingLabels(),
                            response.getResult().getPermissions());
                }

            }
        };
    }

    /**
     * Only the spinner is hidden; neither a toast nor the callback follows, so a caller cannot
     * rely on hearing back after a failed fetch.
     */
    private Response.ErrorListener getAssignActingLabelsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        };
    }

    //================================ get tasks =================================

    public void getTasks(
            Task dbTask,
            String task_id,
            String sort_dir,
            String pageToSend,
            String sizePageToSend,
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetTasksCallback getTasksCallback) {
        // Fetches one page of the user's tasks; both loading indicators are optional and are
        // switched off again by whichever listener runs.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        GsonRequest getTasksVolley = null;
        try {
            // task_id, sort_dir and the paging strings are passed straight through, while the
            // project, name and done filters are read from dbTask.
            getTasksVolley = new GsonRequest<ServerResponseToGetTasks>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetTasks.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTasks(dbTask,task_id,pageToSend,sizePageToSend, sort_dir),
                    getTasksSuccessListener(progressBar, swipeRefreshLayout, getTasksCallback),
                    getTasksErrorListener(progressBar, swipeRefreshLayout, getTasksCallback)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // The request is queued even when construction failed above.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getTasksVolley);
    }

    /**
     * Maps dbTask's project id, task name and done flag to project_id, name and is_done; dbTask
     * must be non-null because its getters are called directly. Paging goes under page and limit,
     * whereas getParamsToGetTasksFilter uses size.
     */
    public Map<String, String> getParamsToGetTasks(Task dbTask, String task_id, String pageToSend, String sizePageToSend, String sort_dir) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        headers.put("method", "task.getMyTasks");
        // Page and limit are sent verbatim as the caller formatted them, for example "2" and "20"
        // arrive exactly as those strings.
        headers.put("page", pageToSend);
        headers.put("limit", sizePageToSend);
        headers.put("task_id", task_id);
        headers.put("sort_dir", sort_dir);
        headers.put("project_id", dbTask.getProject_id());
        headers.put("name", dbTask.getTask_name());
        headers.put("is_done", dbTask.getIs_done());
        return headers;
    }

    private Response.Listener<ServerResponseToGetTasks> getTasksSuccessListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout taskSwipeRefreshLayout,
            final GetTasksCallback getTasksCallback) {
        return new Response.Listener<ServerResponseToGetTasks>() {
            @Override
            public void onResponse(ServerResponseToGetTasks response) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (taskSwipeRefreshLayout != null)
                    taskSwipeRefreshLayout.setRefreshing(false);

                // Stricter than the meeting listeners: it needs non-null items, a non-null status,
                // code 200 and message "OK"; a reply with code 200 and "OK" but null items still
                // falls to the toast branch.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // Only the items list reaches the callback; the status object is not passed
                    // on.
                    getTasksCallback.getTasks(response.getItems());
                } else
                    Toast.makeText(context, "خطای سرور - لیست کارها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Runs on transport or HTTP failure, as opposed to a decoded but unsuccessful reply, which the
     * success listener handles.
     */
    private Response.ErrorListener getTasksErrorListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetTasksCallback getTasksCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // A network failure reports null to the callback, while a bad decoded reply only
                // toasts, so GetTasksCallback implementations must accept null.
                getTasksCallback.getTasks(null);
                // The toast shows Volley's own error message rather than a fixed string.
                Toast.makeText(context,error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    //==============================get taskComment=======================================

    public void getTaskComment(
            String task_id,
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetTaskCommentsCallback callback) {
        // Loads all comments of one task through task.getTaskComments; no paging values are sent.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        GsonRequest task = null;
        try {
            task = new GsonRequest<ServerResponseToGetTaskComment>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetTaskComment.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskComment(task_id),
                    getTaskCommentSuccessListener(progressBar, swipeRefreshLayout, callback),
                    getTaskCommentErrorListener(progressBar, swipeRefreshLayout, callback)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // Queued on the same shared queue as the task requests.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(task);
    }

    /**
     * Only the chat token, the method name and the task id are sent.
     */
    public Map<String, String> getParamsToGetTaskComment(String task_id) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        headers.put("method", "task.getTaskComments");
        headers.put("task_id", task_id);
        return headers;
    }

    private Response.Listener<ServerResponseToGetTaskComment> getTaskCommentSuccessListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout taskSwipeRefreshLayout,
            final GetTaskCommentsCallback getTasksCallback) {
        return new Response.Listener<ServerResponseToGetTaskComment>() {
            @Override
            public void onResponse(ServerResponseToGetTaskComment response) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (taskSwipeRefreshLayout != null)
                    taskSwipeRefreshLayout.setRefreshing(false);

                // Same four-part status check as the task list; on failure nothing is reported,
                // neither a toast nor a callback.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getTasksCallback.getTaskComment(response.getItems());
                }
            }
        };
    }

    private Response.ErrorListener getTaskCommentErrorListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetTaskCommentsCallback getTasksCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // On network error the callback receives null, so implementations must treat null
                // as no comments loaded.
                getTasksCallback.getTaskComment(null);
            }
        };
    }

    //========================================add TaskComment==========================================

    public void addTaskComment(TaskComment dbTaskComment, final ProgressBar progressBar,
                               final SwipeRefreshLayout swipeRefreshLayout,
                               final AddTaskCommentsCallback callback) {
        // Posts a new comment and hands the items returned by the server to the callback.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        GsonRequest task = null;
        try {
            task = new GsonRequest<ServerResponseToAddTaskComment>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToAddTaskComment.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToAddTaskComment(dbTaskComment),
                    addTaskCommentSuccessListener(progressBar, swipeRefreshLayout, callback),
                    addTaskCommentErrorListener(progressBar, swipeRefreshLayout, callback)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(task);
    }

    public Map<String, String> getParamsToAddTaskComment(TaskComment taskComment) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        headers.put("method", "task.addTaskComment");
        // The value of getReply() is sent under the key comment_id, alongside the content and the
        // owning task id.
        headers.put("comment_id", taskComment.getReply());
        headers.put("content", taskComment.getContent());
        headers.put("task_id", taskComment.getTask_id());
        return headers;
    }

    private Response.Listener<ServerResponseToAddTaskComment> addTaskCommentSuccessListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout taskSwipeRefreshLayout,
            final AddTaskCommentsCallback callback) {
        return new Response.Listener<ServerResponseToAddTaskComment>() {
            @Override
            public void onResponse(ServerResponseToAddTaskComment response) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (taskSwipeRefreshLayout != null)
                    taskSwipeRefreshLayout.setRefreshing(false);

                // Same status check as the other task calls; a non-OK reply is silent and leaves
                // the callback uncalled.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    callback.addTaskComment(response.getItems());
                }
            }
        };
    }

    private Response.ErrorListener addTaskCommentErrorListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final AddTaskCommentsCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // A network failure reports null to the callback instead of toasting.
                callback.addTaskComment(null);
            }
        };
    }

    //============================================edit taskComment===========================================

    public void editTaskComment(TaskComment taskComment, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final EditTaskCommentCallback callback) {
        // Sends an edited comment; the reply is a BooleanResponse, not a list.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        GsonRequest editTask = null;
        try {
            editTask = new GsonRequest<BooleanResponse>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    BooleanResponse.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToEditTaskComment(taskComment),
                    editTaskCommentSuccessListener(progressBar, swipeRefreshLayout, callback),
                    editTaskCommentErrorListener(progressBar, swipeRefreshLayout, callback)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(editTask);
    }

    /**
     * The comment is identified by getComment_id() and only the new content is sent; no task id is
     * included.
     */
    public Map<String, String> getParamsToEditTaskComment(TaskComment taskComment) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        headers.put("method", "task.editTaskComment");
        headers.put("comment_id", taskComment.getComment_id());
        headers.put("content", taskComment.getContent());
        return headers;
    }

    private Response.Listener<BooleanResponse> editTaskCommentSuccessListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout taskSwipeRefreshLayout,
            final EditTaskCommentCallback callback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (taskSwipeRefreshLayout != null)
                    taskSwipeRefreshLayout.setRefreshing(false);

                // There is no items check because BooleanResponse carries a boolean output; on
                // code 200 and "OK" the server's flag is passed on and may itself be false.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    callback.editTaskComment(response.isOutput());
                }
            }
        };
    }

    private Response.ErrorListener editTaskCommentErrorListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final EditTaskCommentCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // Network failure reports false, so the callback sees the same value as a server
                // refusal, while a non-OK decoded reply does not call it at all.
                callback.editTaskComment(false);
            }
        };
    }

    //=============================================getTaskFilter=========================================

    public void getTasksFilter(
            TaskFilter filter,
            String page,
            String size,
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetTasksCallback getTasksCallback) {
        // Fetches the same kind of task list as getTasks but selected by a TaskFilter; results are
        // decoded into ServerResponseToGetTasks and go to a GetTasksCallback.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        GsonRequest getTasksVolley = null;
        try {
            getTasksVolley = new GsonRequest<ServerResponseToGetTasks>(
                    Request.Method.POST,
                    WebConf_v2.METHOD_URL,
                    ServerResponseToGetTasks.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetTasksFilter(filter, page, size),
                    getTasksFilterSuccessListener(progressBar, swipeRefreshLayout, getTasksCallback),
                    getTasksFilterErrorListener(progressBar, swipeRefreshLayout, getTasksCallback)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // Queued like the other requests, with the filter already flattened into the params map.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getTasksVolley);
    }

    /**
     * Every filter getter is copied verbatim, nulls included; filter must be non-null because its
     * getters are called directly.
     */
    public Map<String, String> getParamsToGetTasksFilter(TaskFilter filter,String page,String size) throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        headers.put("method", "task.filterTasks");
        headers.put("assign_user_id", filter.getAssign_user_id());
        headers.put("supervisor_user_id", filter.getSupervisor_user_id());
        headers.put("manager_user_id", filter.getManager_user_id());
        headers.put("start_date_from", filter.getStart_date_from());
        headers.put("start_date_to", filter.getStart_date_to());
        headers.put("project_id", filter.getProject_id());
        headers.put("done_status", filter.getDone_status());
        headers.put("approve_status", filter.getApprove_status());
        headers.put("priority", filter.getPriority());
        headers.put("end_date_from", filter.getEnd_date_from());
        headers.put("end_date_to", filter.getEnd_date_to());
        headers.put("page", page);
        // The page size goes under size here, not limit as in getParamsToGetTasks.
        headers.put("size", size);
        // Boolean shortcuts become the string "true" when set and an empty string otherwise; for
        // example isToday() true with isThis_week() false gives today="true" and this_week="".
        headers.put("this_month", filter.isThis_month() ? "true" : "");
        headers.put("tomorrow", filter.isTomorrow() ? "true" : "");
        headers.put("this_week", filter.isThis_week() ? "true" : "");
        headers.put("due_date", filter.isDue_date() ? "true" : "");
        headers.put("today", filter.isToday() ? "true" : "");
        // parent_type and parent_id are passed as given.
        headers.put("parent_type", filter.getParent_type());
        headers.put("parent_id",filter.getParent_id());
        return headers;
    }

}
