/*
 * Wraps the app's task, timesheet and meeting-file server calls as Volley POST requests whose JSON
 * replies GsonRequest parses into response models. Each operation follows the same path. The
 * public entry method shows the optional ProgressBar and builds a form-parameter map with its
 * getParamsTo method. It pairs that map with success and error listeners made by private factory
 * methods and puts the request on the VolleySingleton queue. When the reply arrives, the listeners
 * hide the ProgressBar and either pass the parsed output to the caller's callback or show a toast.
 * All operations share the context field, which is used for toasts and to reach the queue, and
 * they read stored tokens from mahanApplicationGlobal.values.
 */
package ir.soldafen.mahansocial.Class;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendaFileCallback;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToAgendaFile;
import ir.soldafen.mahansocial.Task.Data.Db.Model.AllTaskProject;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TimeSheet;
import ir.soldafen.mahansocial.Task.Data.Network.Model.BooleanResponse;
import ir.soldafen.mahansocial.Task.Data.Network.Model.IntegerResponse;
import ir.soldafen.mahansocial.Task.Data.Network.Model.StringResponse;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddNewTaskListCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTimeSheetResponseCallback;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Besides context, instances keep no state for any one request. Each call's ProgressBar and
 * callback are captured by its own listeners, so several requests can be in flight at once without
 * mixing their results.
 */
public class VolleyFunctions
{

    /**
     * Builds an error listener that hides the given ProgressBar, if there is one, and shows a
     * failure toast. It reads the shared context when the error arrives, not when the listener is
     * built.
     */
    private Response.ErrorListener addTaskListErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The ProgressBar is optional throughout this class: a caller may pass null to run
                // a request with no progress shown, and every show or hide is guarded like this.
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا -  لیست کار افزوده نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    // start add task For Timesheet
    public void addTimeSheet(TimeSheet timeSheet, final ProgressBar progresBar, AddNewTaskListCallback addNewTaskListCallback)
    {
        // Shown before the request is built so that progress covers the whole round trip; the
        // success and error listeners each hide it again.
        if (progresBar != null) {
            progresBar.setVisibility(View.VISIBLE);
        }
        // Declared outside the try so that the enqueue call after the catch blocks can reach it.
        GsonRequest<IntegerResponse> timeSheet_Json = null;
        try {
            // Posts to the shared METHOD_URL endpoint, where the method parameter in the body
            // names the operation. The reply is parsed as IntegerResponse. The empty anonymous
            // body makes a subclass that overrides nothing.
            timeSheet_Json = new GsonRequest<IntegerResponse>(Request.Method.POST, WebConf_v2.METHOD_URL,
                    IntegerResponse.class, sendUserAgentAndCookieInHeader(), getParamsToTimeSheet(timeSheet),
                    addTimeSheetSuccessListener(progresBar, addNewTaskListCallback), addTimeSheetErrorListener(progresBar))
            {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Gets the queue from VolleySingleton using the application context. Volley sends the
        // request off the main thread and, by default, delivers the listener calls back on the
        // main thread, which is why the listeners may touch views and toasts.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(timeSheet_Json);
    }

    /**
     * Builds the add-timesheet body: the token stored under chatToken, or an empty string if none
     * is stored, the operation name task.addTimesheet, and the timesheet's fields as strings.
     * HashMap keeps one value per key, so each name is sent once.
     */
    public Map<String, String> getParamsToTimeSheet(TimeSheet timeSheet) throws AuthenticatorException
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.addTimesheet");
        params.put("user_id", timeSheet.getUser_id());
        params.put("task_id", timeSheet.getTask_id());
        params.put("duration", timeSheet.getDuration());
        params.put("progress", timeSheet.getProgress());
        params.put("description", timeSheet.getDescription());
        params.put("date", timeSheet.getDate());
        params.put("skill", timeSheet.getSkill());
        return params;
    }

    /**
     * Treats the call as successful only when the response and its status are present, the code is
     * 200 and the message is exactly OK. Any other reply, including a null parse result, ends in a
     * toast, and the callback is not called.
     */
    private Response.Listener<IntegerResponse> addTimeSheetSuccessListener(final ProgressBar progresBar, AddNewTaskListCallback addNewTaskListCallback) {
        return new Response.Listener<IntegerResponse>() {
            @Override
            public void onResponse(IntegerResponse response) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }

                // For example, code 200 with the message ok in lower case fails the equals check
                // and shows the server-error toast. A null message with code 200 would throw here,
                // because equals is called on it.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // The integer output goes back to the caller through addNewTaskList, the
                    // callback type this operation takes.
                    addNewTaskListCallback.addNewTaskList(response.getOutput());
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کار افزوده نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Volley calls this for transport and parsing failures, such as a timeout or an HTTP reply
     * that is not 2xx. The error details are ignored: it only hides the ProgressBar and shows a
     * toast.
     */
    private Response.ErrorListener addTimeSheetErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا -  لیست کار افزوده نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    // End Add task For Timesheet

    // start Edit task For Timesheet
    public void editTimeSheet(TimeSheet timeSheet, final ProgressBar progresBar, EditTimeSheetResponseCallback editTimeSheetResponseCallback)
    {
        if (progresBar != null) {
            progresBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<BooleanResponse> timeSheet_Json = null;
        try {
            // The reply is parsed as BooleanResponse; on success, its boolean output reports the
            // result of the edit.
            timeSheet_Json = new GsonRequest<BooleanResponse>(Request.Method.POST, WebConf_v2.METHOD_URL,
                    BooleanResponse.class, sendUserAgentAndCookieInHeader(), getParamsToEditTimeSheet(timeSheet),
                    editTimeSheetSuccessListener(progresBar, editTimeSheetResponseCallback), editTimeSheetErrorListener(progresBar))
            {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(timeSheet_Json);
    }

    /**
     * Unlike the add body, this one sends timesheet_id to pick the row to change and does not send
     * user_id. The token and operation name are built the same way as for adding.
     */
    public Map<String, String> getParamsToEditTimeSheet(TimeSheet timeSheet) throws AuthenticatorException
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.editTimesheet");
        params.put("task_id", timeSheet.getTask_id());
        params.put("duration", timeSheet.getDuration());
        params.put("progress", timeSheet.getProgress());
        params.put("description", timeSheet.getDescription());
        params.put("date", timeSheet.getDate());
        params.put("skill", timeSheet.getSkill());
        params.put("timesheet_id", timeSheet.getTimesheet_id());
        return params;
    }

    /**
     * Hides the ProgressBar first, so progress ends whichever of the three outcomes below applies.
     */
    private Response.Listener<BooleanResponse> editTimeSheetSuccessListener(final ProgressBar progresBar, EditTimeSheetResponseCallback editTimeSheetResponseCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }

                // There are three outcomes. Code 200 with the message OK passes the output to the
                // callback. A status whose message is exactly User can't edit this timesheet gets
                // its own permission toast, whatever its code. Any other reply gets the generic
                // toast. In the second check the literal comes first, so a null message does not
                // throw there.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    editTimeSheetResponseCallback.editTimeSheetResponse(response.isOutput());

                } else if(response != null && response.getResultStatus() != null && "User can't edit this timesheet".equals(response.getResultStatus().getMessage())) {
                    Toast.makeText(context, "خطای سرور - شما نمیتوانید این کاربرگ زمانی را ویرایش کنید.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "خطای سرور - ویرایش نشد.", Toast.LENGTH_SHORT).show();

                }
            }
        };
    }

    /**
     * Hides the ProgressBar and shows a toast for any Volley error; the callback is not called.
     */
    private Response.ErrorListener editTimeSheetErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا -  لیست کار افزوده نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    // End Edit task For Timesheet

    // start add task
    public void addTask(AllTaskProject addTaskModel, final ProgressBar progressBar, AddTaskCallback addTaskCallback)
    {
        // Same flow as addTimeSheet: show progress, build the request with its listeners, then
        // enqueue it.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<IntegerResponse> addTask_Json = null;
        try {
            addTask_Json = new GsonRequest<IntegerResponse>(Request.Method.POST, WebConf_v2.METHOD_URL,
                    IntegerResponse.class, sendUserAgentAndCookieInHeader(), getParamsToAddTask(addTaskModel),
                    addTaskSuccessListener(progressBar, addTaskCallback), addTaskErrorListener(progressBar))
            {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(addTask_Json);
    }

    /**
     * Builds the add-task body from the task model. Scalar fields are copied as strings. parent_id
     * depends on parent_type. Priority and labels are sent only when present.
     */
    public Map<String, String> getParamsToAddTask(AllTaskProject addTaskModel) throws AuthenticatorException
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.addTask");
        params.put("name", addTaskModel.getTaskTitle());
        params.put("description", addTaskModel.getTaskDescription());
        // Both dates go through FormatHelper.ConvertDigitsToLatin before they are sent, while the
        // edit body sends them as stored.
        params.put("start_date", FormatHelper.ConvertDigitsToLatin(addTaskModel.getStartDate()));
        // Logs the raw dates, before conversion, under the Crashlytics tag.
        Log.d("Crashlytics", "getParamsToAddTask: startDate: " + addTaskModel.getStartDate());
        Log.d("Crashlytics", "getParamsToAddTask: endDate: " + addTaskModel.getEndDate());
        params.put("end_date", FormatHelper.ConvertDigitsToLatin(addTaskModel.getEndDate()));
        // The supervisor and the assignee must be set: their user ids are read with no null check,
        // so a missing member throws while the body is being built.
        params.put("supervisor", addTaskModel.getSupervisorMember().getUser_id());
        params.put("assign", addTaskModel.getAssigneMember().getUser_id());
        params.put("time_estimate", addTaskModel.getTime());
        params.put("project", addTaskModel.getProjectId());
        // parent_type decides what goes into parent_id. The value taskList sends getParent_id, and
        // any other value sends getSubTaskId. getParent_type must not be null, because equals is
        // called on it.
        if (addTaskModel.getParent_type().equals("taskList"))
        {
            params.put("parent_id", addTaskModel.getParent_id());
        } else
        {
            params.put("parent_id", addTaskModel.getSubTaskId());
        }
        params.put("parent_type", addTaskModel.getParent_type());
        // Priority is optional; when it is null, no priority key is sent at all.
        if (addTaskModel.getPriority() != null)
        {
            params.put("priority", addTaskModel.getPriority().getPriority_id());
        }
        // Labels are sent only when the list is non-null and non-empty; otherwise the labels key
        // is left out.
        if (addTaskModel.getLabels() != null && addTaskModel.getLabels().size() > 0) {
            String labelsId[] = new String[addTaskModel.getLabels().size()];

            for (int i = 0; i < addTaskModel.getLabels().size(); i++) {
                // Every element is cast to Label, so the list must hold only Label objects or the
                // cast fails.
                labelsId[i] = ((Label) addTaskModel.getLabels().get(i)).getLabel_id();
            }

            // Sends the ids as one JSON array string. For example, labels with ids 3 and 7 become
            // ["3","7"].
            JSONArray jsonArray = new JSONArray(Arrays.asList(labelsId));
            params.put("labels", String.valueOf(jsonArray));
        }
        return params;
    }

    /**
     * Uses the same rule as the other listeners: the output reaches AddTaskCallback only when the
     * code is 200 and the message is exactly OK; otherwise a toast is shown.
     */
    private Response.Listener<IntegerResponse> addTaskSuccessListener(final ProgressBar progressBar, AddTaskCallback addTaskCallback) {
        return new Response.Listener<IntegerResponse>() {
            @Override
            public void onResponse(IntegerResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    // Passes the server's integer output to the caller.
                    addTaskCallback.addTask(response.getOutput());
                } else {
                    Toast.makeText(context, "خطای سرور - کار افزوده نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Any Volley failure only hides the ProgressBar and shows a toast; AddTaskCallback is never
     * called on this path.
     */
    private Response.ErrorListener addTaskErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - کار افزوده نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    // End add task

    // Start Edit task
    public void editTask(AllTaskProject addTaskModel, final ProgressBar progressBar, EditTaskCallback editTaskCallback)
    {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<BooleanResponse> addTask_Json = null;
        try {
            // The same endpoint as addTask, but the reply is parsed as BooleanResponse.
            addTask_Json = new GsonRequest<BooleanResponse>(Request.Method.POST, WebConf_v2.METHOD_URL,
                    BooleanResponse.class, sendUserAgentAndCookieInHeader(), getParamsToEditTask(addTaskModel),
                    editTaskSuccessListener(progressBar, editTaskCallback), editTaskErrorListener(progressBar))
            {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(addTask_Json);
    }

    /**
     * Sends the same task fields as the add body, plus task_id to pick the task and list_id for
     * its list. Dates are sent as stored, with no digit conversion, and labels and priority follow
     * the same optional rules.
     */
    public Map<String, String> getParamsToEditTask(AllTaskProject addTaskModel) throws AuthenticatorException
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.editTask");
        params.put("name", addTaskModel.getTaskTitle());
        params.put("description", addTaskModel.getTaskDescription());
        params.put("start_date", addTaskModel.getStartDate());
        params.put("end_date", addTaskModel.getEndDate());
        params.put("supervisor", addTaskModel.getSupervisorMember().getUser_id());
        params.put("assign", addTaskModel.getAssigneMember().getUser_id());
        params.put("time_estimate", addTaskModel.getTime());
        params.put("project", addTaskModel.getProjectId());
        params.put("task_id", addTaskModel.getTaskId());
        params.put("parent_id", addTaskModel.getSubTaskId());
        if (addTaskModel.getPriority() != null)
        {
            params.put("priority", addTaskModel.getPriority().getPriority_id());
        }
        if (addTaskModel.getLabels() != null && addTaskModel.getLabels().size() > 0) {
            String labelsId[] = new String[addTaskModel.getLabels().size()];

            for (int i = 0; i < addTaskModel.getLabels().size(); i++) {
                labelsId[i] = ((Label) addTaskModel.getLabels().get(i)).getLabel_id();
            }

            JSONArray jsonArray = new JSONArray(Arrays.asList(labelsId));
            params.put("labels", String.valueOf(jsonArray));
        }

        params.put("parent_id", "");
        // getProjectTaskList must not be null, because its task_list_id is read directly.
        params.put("list_id", addTaskModel.getProjectTaskList().getTask_list_id());
        return params;
    }

    /**
     * Reports success to EditTaskCallback with the boolean output only for code 200 with message
     * OK; any other reply shows a toast.
     */
    private Response.Listener<BooleanResponse> editTaskSuccessListener(final ProgressBar progressBar, EditTaskCallback editTaskCallback) {
        return new Response.Listener<BooleanResponse>() {
            @Override
            public void onResponse(BooleanResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    editTaskCallback.editTask(response.isOutput());

                } else {
                    Toast.makeText(context, "خطای سرور - کار ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Hides the ProgressBar and shows a toast for any Volley error.
     */
    private Response.ErrorListener editTaskErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - کار ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    // End Edit task

    // start delete task
    public void deleteTask(String taskId, final ProgressBar progressBar, DeleteTaskCallback deleteTaskCallback)
    {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<StringResponse> deleteTask_Json = null;
        try {
            // Parsed as StringResponse; on success, its string output is passed to
            // DeleteTaskCallback.
            deleteTask_Json = new GsonRequest<StringResponse>(Request.Method.POST, WebConf_v2.METHOD_URL,
                    StringResponse.class, sendUserAgentAndCookieInHeader(), getParamsToDeleteTask(taskId),
                    deleteTaskSuccessListener(progressBar, deleteTaskCallback), deleteTaskErrorListener(progressBar))
            {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(deleteTask_Json);
    }

    /**
     * The delete body is minimal: the chat token, the operation name and the id of the task to
     * remove.
     */
    public Map<String, String> getParamsToDeleteTask(String taskId) throws AuthenticatorException
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.deleteTask");
        params.put("task_id", taskId);
        return params;
    }

    /**
     * Uses the same success rule as the other task listeners: code 200 with message OK calls
     * deleteTask, and anything else shows a toast.
     */
    private Response.Listener<StringResponse> deleteTaskSuccessListener(final ProgressBar progressBar, DeleteTaskCallback deleteTaskCallback) {
        return new Response.Listener<StringResponse>() {
            @Override
            public void onResponse(StringResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    deleteTaskCallback.deleteTask(response.getOutput());

                } else {
                    Toast.makeText(context, "خطای سرور - کار حذف نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Hides the ProgressBar and shows a toast for any Volley error.
     */
    private Response.ErrorListener deleteTaskErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null) {
                    progresBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - کار حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    // end delete task

    // start get response file
    private Context context;
    /**
     * Requests the file list for one item from the privatefile path under MAIN_URL, not
     * METHOD_URL, and shows no ProgressBar. If the token has expired, the success listener calls
     * this method again.
     */
    public void getResponseFile(String itemId,String itemType, GetAgendaFileCallback getAgendaFileCallback )
    {
        GsonRequest<ServerResponseToAgendaFile> responseFile = null;
        try
        { responseFile = new GsonRequest<ServerResponseToAgendaFile>(Request.Method.POST, WebConf_v2.MAIN_URL + "privatefile",
                ServerResponseToAgendaFile.class, sendUserAgentAndCookieInHeader(), getParamsToResponseFile(itemId,itemType),
                getResponseFileSuccessListener(itemId,itemType, getAgendaFileCallback), getResponseFileErrorListener())
        {
        };
    } catch (AuthFailureError authFailureError)
    {
        authFailureError.printStackTrace();
    }
    // As in the other entry methods, the request is enqueued after the try, through the
    // application context.
    VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(responseFile);
    }

    /**
     * The body for the file endpoint: action and type are fixed, and the security token is read
     * from the value stored under token rather than chatToken. itemId and itemType are passed
     * through as given.
     */
    public Map<String, String> getParamsToResponseFile(String itemId,String itemType) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "privatefile");
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("type", "list");
        params.put("itemId", itemId);
        params.put("itemType", itemType);

        return params;
    }

    /**
     * There are three outcomes. A non-null result with code 200 goes to the callback. Code 401
     * refreshes the token and retries. Any other reply ends with no callback and no toast.
     */
    private Response.Listener<ServerResponseToAgendaFile> getResponseFileSuccessListener(String itemId,String itemType, GetAgendaFileCallback getAgendaFileCallback)
    {
        return new Response.Listener<ServerResponseToAgendaFile>()
        {
            @Override
            public void onResponse(ServerResponseToAgendaFile response)
            {
                // Success needs a non-null result and code 200; unlike the task listeners, the
                // message is not checked.
                if(response!=null&&response.getResult()!=null&& response.getResultStatus()!=null&&response.getResultStatus().getCode()==200)
                {
                    // Only the result list is handed on; the status is not passed to the callback.
                    getAgendaFileCallback.getAgendaFile(response.getResult());
                }
                else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401)
                {
                    // token expired: refresh it, then repeat the request
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        // Runs once refreshTokenAndGoOn has finished with the token. It rebuilds
                        // the parameters, so the new stored token is read.
                        @Override
                        public void run() {
                            // Re-issues the same request with the arguments captured from the
                            // first call. Every further 401 reply starts another refresh-and-retry
                            // round.
                            getResponseFile(itemId,itemType, getAgendaFileCallback);
                        }
                    });
                }
            }
        };
    }

    /**
     * Has no ProgressBar to hide, since getResponseFile shows none.
     */
    private Response.ErrorListener getResponseFileErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Checks the error against several Volley subtypes in turn. No branch calls the
                // callback or shows a toast, so a failed file request gives the caller no reply.
                if (error instanceof NetworkError)
                {
                }
                else if (error instanceof ServerError)
                {
                }
                else if (error instanceof AuthFailureError)
                {
                }
                else if (error instanceof ParseError)
                {
                }
                else if (error instanceof NoConnectionError)
                {
                }
                else if (error instanceof TimeoutError)
                {
                }
            }
        };
    }
    // end get response file

    // start get agenda file
    public void getAgendaFile(String itemId, final ProgressBar progresBar,String itemType, GetAgendaFileCallback getAgendaFileCallback)
    {
        // Unlike getResponseFile, this variant shows the given ProgressBar while the request runs.
        if (progresBar != null) {
            progresBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToAgendaFile> responseFile = null;
        try {
            // Uses the same privatefile endpoint and response model as getResponseFile, with its
            // own success and error listeners that take the ProgressBar.
            responseFile = new GsonRequest<ServerResponseToAgendaFile>(Request.Method.POST, WebConf_v2.MAIN_URL + "privatefile",
                    ServerResponseToAgendaFile.class, sendUserAgentAndCookieInHeader(), getParamsToAgendaFile(itemId,itemType),
                    getAgendaFileSuccessListener(itemId, progresBar,itemType, getAgendaFileCallback), getAgendaFileErrorListener(progresBar))
            {
            };
        } catch (AuthFailureError e)
        {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(responseFile);
    }

    /**
     * The same body as getParamsToResponseFile, except that itemType is always meetings_meeting;
     * the itemType argument is not used here.
     */
    public Map<String, String> getParamsToAgendaFile(String itemId,String itemType) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "privatefile");
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("type", "list");
        params.put("itemId", itemId);
        params.put("itemType", "meetings_meeting");
        return params;
    }
    // end get agenda file

}
