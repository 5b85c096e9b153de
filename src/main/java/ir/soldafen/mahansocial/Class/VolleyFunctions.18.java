/*
 * Builds and sends the task module's POST calls to WebConf_v2.METHOD_URL through the shared
 * VolleySingleton queue. These calls create a project as a multipart form with an optional plan
 * file, add a task list, and supply form maps for fetching task pages. Every form carries the
 * chatToken from mahanApplicationGlobal.values plus a "method" value that selects the server
 * operation. Response listeners first hide the caller's ProgressBar. They then either hand the
 * parsed result to a callback or show a short toast, using the context field for toasts and for
 * reaching the queue. Project form building appears twice: once inside the multipart request and
 * once as a standalone map.
 */
package ir.soldafen.mahansocial.Class;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.Data.Network.Model.IntegerResponse;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToCreateProject;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetPageList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddNewTaskListCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskPageListCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state of its own; each call builds a new request whose listeners capture the
 * ProgressBar and callback passed in, so several requests can be in flight at once.
 */
public class VolleyFunctions {

    /**
     * Used for every toast and to reach the application-wide request queue, so it must be non-null
     * before any request is sent or any listener fires.
     */
    private Context context;
    private SharedPreferences values;


    /**
     * Returns a new map on each call. The token falls back to an empty string when no chatToken is
     * stored, and search is stored as given, including null, since HashMap accepts null values.
     */
    public  Map<String ,String > getParamsToGetTaskPageList( String search) throws AuthenticatorException {

        Map<String ,String > params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.getPages");
        params.put("search", search);
        return params;
    }

    /**
     * The ProgressBar is hidden on every response, good or bad, so the caller only has to make it
     * visible before sending.
     */
    private Response.Listener<ServerResponseToGetPageList> getTaskPageListSuccessListener(final ProgressBar progressBar, final GetTaskPageListCallback getTaskPageListCallback) {
        return new Response.Listener<ServerResponseToGetPageList>() {
            @Override
            public void onResponse(ServerResponseToGetPageList response) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // All five checks must pass before the callback runs. The message comparison is
                // exact and case-sensitive, so code 200 with message "ok" still takes the toast
                // branch.
                if (response != null && response.getItems() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getTaskPageListCallback.getTaskPages(response.getItems());
                } else {
                    // On failure the callback is never invoked, so the caller receives no page
                    // list and only the user sees the toast.
                    Toast.makeText(context, "خطای سرور - گروه پروژه از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Every VolleyError type produces the same toast here, unlike the per-type messages in
     * addNewProject.
     */
    private Response.ErrorListener getTaskPageListErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطا - گروه پروژه از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Sends the project as a VolleyMultipartRequest, an anonymous subclass that supplies the form
     * fields, headers and file part. The success path parses the raw body as JSON and hands it to
     * volleyAttachmentCallback. newProject is captured by the anonymous class, so it must not be
     * reassigned in this method. The ProgressBar is only hidden here, never shown, so the caller
     * makes it visible.
     */
    public void addNewProject(ProjectAllInformation newProject, final ProgressBar progressBar,
                              final AddProjectCallback addProjectCallback, final VolleyAttachmentCallback volleyAttachmentCallback) {

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.METHOD_URL,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        try {
                            // The body bytes are decoded before being parsed into a JSONObject.
                            String resultResponse = new String(response.data, "UTF-8");
                            // Any decoding or JSON failure lands in the catch below, which only
                            // prints the trace. In that case onSuccess is not called, and the
                            // ProgressBar has already been hidden.
                            JSONObject JRes = new JSONObject(new String(response.data));
                            volleyAttachmentCallback.onSuccess(JRes);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Each known Volley error class maps to its own toast, checked in this order. An
                // error of any other type falls through with the ProgressBar hidden and no
                // message.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
                params.put("method", "task.createProject");

                if (newProject != null) {
                    if (newProject.getTitle() != null)
                        params.put("project_name", newProject.getTitle());

                    if (newProject.getDescription() != null)
                        params.put("project_description", newProject.getDescription());

                    if (newProject.getStartDate() != null)
                        params.put("start_date", newProject.getStartDate());

                    if (newProject.getEndDate() != null)
                        params.put("end_date", newProject.getEndDate());

                    // Both the category and its id must be present. A category with a null id
                    // sends no category_id at all.
                    if (newProject.getCategory() != null && newProject.getCategory().getCategory_id() != null)
                        params.put("category_id", newProject.getCategory().getCategory_id());

                    if (newProject.getProjectPriorityId() != null)
                        params.put("project_priority", newProject.getProjectPriorityId());

                    if (newProject.getProjectBudget() != null)
                        params.put("project_budget", newProject.getProjectBudget());

                    if (newProject.getProjectCode() != null)
                        params.put("project_code", newProject.getProjectCode());

                    if (newProject.getProjectLocation() != null)
                        params.put("project_location", newProject.getProjectLocation());

                    // Label ids are serialized with Gson into one JSON array string. For example,
                    // two labels with ids "3" and "7" give project_labels = ["3","7"], and an
                    // empty list gives [].
                    if (newProject.getLabels() != null) {
                        String[] labelsArray = new String[newProject.getLabels().size()];
                        for (int i = 0; i < newProject.getLabels().size(); i++) {
                            labelsArray[i] = newProject.getLabels().get(i).getLabel_id();
                        }

                        //String array to JSON
                        Gson gson = new GsonBuilder().create();
                        String labels = gson.toJson(labelsArray);
                        params.put("project_labels", labels);
                    }

                    // Skills are sent by name, not id, using the same Gson array encoding as
                    // labels.
                    if (newProject.getSkills() != null) {
                        String[] skillsArray = new String[newProject.getSkills().size()];
                        for (int i = 0; i < newProject.getSkills().size(); i++) {
                            skillsArray[i] = newProject.getSkills().get(i).getSkill_name();
                        }

                        //String array to JSON
                        Gson gson = new GsonBuilder().create();
                        String skills = gson.toJson(skillsArray);
                        params.put("project_skills", skills);
                    }

                    // Only the page object is null-checked. A page whose id is null still puts the
                    // key, with a null value.
                    if (newProject.getPage() != null)
                        params.put("page_id", newProject.getPage().getPage_id());

                    if (newProject.getProjectStatusId() != null)
                        params.put("project_status", newProject.getProjectStatusId());

                    if (newProject.getProjectTemplateId() != null)
                        params.put("template_id", newProject.getProjectTemplateId());

                    // parent_id is set only in this request path; getParamsToGetNewProject has no
                    // equivalent.
                    if (newProject.getProjectReference() != null)
                        params.put("parent_id", newProject.getProjectReference());
                    //String array to JSON,JSONArray array to string


                    if (newProject.getMembers() != null) {

                        // The arrays are parallel and indexed by member position, so entry i of
                        // every member_* field describes the same user as members[i]. Keeping one
                        // loop that fills all of them keeps them aligned.
                        String[] idArray = new String[newProject.getMembers().size()];
                        String[] roleArray = new String[newProject.getMembers().size()];
                        String[] boolArray = new String[newProject.getMembers().size()];
                        String[] boolArray1 = new String[newProject.getMembers().size()];
                        String[] boolArray2 = new String[newProject.getMembers().size()];
                        String[] boolArray3 = new String[newProject.getMembers().size()];
                        String[] boolArray4 = new String[newProject.getMembers().size()];
                        String[] boolArray5 = new String[newProject.getMembers().size()];
                        String[] boolArray6 = new String[newProject.getMembers().size()];
                        String[] boolArray7 = new String[newProject.getMembers().size()];
                        String[] boolArray8 = new String[newProject.getMembers().size()];

                        for (int i = 0; i < newProject.getMembers().size(); i++) {
                            idArray[i] = newProject.getMembers().get(i).getUser_id();
                            roleArray[i] = newProject.getMembers().get(i).getMember_role_id();

                            // Each permission boolean becomes the string "1" or "0" instead of a
                            // JSON boolean.
                            if (newProject.getMembers().get(i).isMember_add_task()) {
                                boolArray[i] = "1";
                            } else boolArray[i] = "0";

                            if (newProject.getMembers().get(i).isMember_assign_task_to_other()) {
                                boolArray1[i] = "1";
                            } else boolArray1[i] = "0";

                            if (newProject.getMembers().get(i).isMember_set_supervisor()) {
                                boolArray2[i] = "1";
                            } else boolArray2[i] = "0";

                            if (newProject.getMembers().get(i).isMember_upload_file()) {
                                boolArray3[i] = "1";
                            } else boolArray3[i] = "0";

                            if (newProject.getMembers().get(i).isMember_delete_file()) {
                                boolArray4[i] = "1";
                            } else boolArray4[i] = "0";
                            if (newProject.getMembers().get(i).isMember_see_all_task()) {
                                boolArray5[i] = "1";
                            } else boolArray5[i] = "0";
                            if (newProject.getMembers().get(i).isMember_add_financial_flow()) {
                                boolArray6[i] = "1";
                            } else boolArray6[i] = "0";
                            if (newProject.getMembers().get(i).isMember_show_financial_flow()) {
                                boolArray7[i] = "1";
                            } else boolArray7[i] = "0";


                        }

                        // Each array is wrapped in an org.json JSONArray and sent as its string
                        // form. For example, two members where only the first may add tasks give
                        // member_add_task = ["1","0"] and members = [id0,id1] as strings.
                        params.put("members", String.valueOf(new JSONArray(Arrays.asList(idArray))));
                        params.put("member_roles", String.valueOf(new JSONArray(Arrays.asList(roleArray))));
                        params.put("member_add_task", String.valueOf(new JSONArray(Arrays.asList(boolArray))));
                        params.put("member_assign_task_to_other", String.valueOf(new JSONArray(Arrays.asList(boolArray1))));
                        params.put("member_set_supervisor", String.valueOf(new JSONArray(Arrays.asList(boolArray2))));
                        params.put("member_upload_file", String.valueOf(new JSONArray(Arrays.asList(boolArray3))));
                        params.put("member_delete_file", String.valueOf(new JSONArray(Arrays.asList(boolArray4))));
                        params.put("member_see_all_task", String.valueOf(new JSONArray(Arrays.asList(boolArray5))));
                        params.put("member_add_financial_flow", String.valueOf(new JSONArray(Arrays.asList(boolArray6))));
                        params.put("member_show_financial_flow", String.valueOf(new JSONArray(Arrays.asList(boolArray7))));
                    }
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The stored cookie is sent on every call, with an empty string as the fallback
                // when none is saved. The fixed User-Agent accompanies it.
                String cookie = mahanApplicationGlobal.values.getString(Statics.COOKIES, "");
                params.put("Cookie", cookie);
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                if (newProject.getFileName() != null && !newProject.getFileName().isEmpty() && newProject.getBytesArray() != null) {
                    params.put("project-plan", new DataPart(newProject.getFileName(), newProject.getBytesArray()));
                }

                return params;
            }

        };

        // With zero retries a failed attempt is not repeated, so the backoff multiplier of 1.0 has
        // no effect.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));
        // The application context is used to obtain the singleton queue, so the queue is not tied
        // to the caller's own context.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Builds the same create-project form as the multipart request's getParams, with two
     * differences: there is no parent_id and no file part. A null newProject yields just token and
     * method.
     */
    public Map<String, String > getParamsToGetNewProject(ProjectAllInformation newProject) throws AuthenticatorException, JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.createProject");
        if (newProject != null) {
            if (newProject.getTitle() != null)
                params.put("project_name", newProject.getTitle());

            if (newProject.getDescription() != null)
                params.put("project_description", newProject.getDescription());

            if (newProject.getStartDate() != null)
                params.put("start_date", newProject.getStartDate());

            if (newProject.getEndDate() != null)
                params.put("end_date", newProject.getEndDate());

            if (newProject.getCategory() != null && newProject.getCategory().getCategory_id() != null)
                params.put("category_id", newProject.getCategory().getCategory_id());

            if (newProject.getProjectPriorityId() != null)
                params.put("project_priority", newProject.getProjectPriorityId());

            if (newProject.getProjectBudget() != null)
                params.put("project_budget", newProject.getProjectBudget());

            if (newProject.getProjectCode() != null)
                params.put("project_code", newProject.getProjectCode());

            if (newProject.getProjectLocation() != null)
                params.put("project_location", newProject.getProjectLocation());

            if (newProject.getLabels() != null) {
                String[] labelsArray = new String[newProject.getLabels().size()];
                for (int i = 0; i < newProject.getLabels().size(); i++) {
                    labelsArray[i] = newProject.getLabels().get(i).getLabel_id();
                }
                // A new Gson instance is created for each array. Labels become a JSON array of
                // ids, encoded the same way as in the multipart path.
                params.put("project_labels", new GsonBuilder().create().toJson(labelsArray));
            }

            if (newProject.getSkills() != null) {
                String[] skillsArray = new String[newProject.getSkills().size()];
                for (int i = 0; i < newProject.getSkills().size(); i++) {
                    skillsArray[i] = newProject.getSkills().get(i).getSkill_name();
                }
                // Skills are encoded by name here as well, matching the multipart request.
                params.put("project_skills", new GsonBuilder().create().toJson(skillsArray));
            }

            if (newProject.getPage() != null)
                params.put("page_id", newProject.getPage().getPage_id());

            if (newProject.getProjectStatusId() != null)
                params.put("project_status", newProject.getProjectStatusId());

            if (newProject.getProjectTemplateId() != null)
                params.put("template_id", newProject.getProjectTemplateId());


            //String array to JSON,JSONArray array to string


            if (newProject.getMembers() != null) {

                // These are parallel arrays of the member count, filled in one pass so that index
                // i describes the same member in every array.
                String[] idArray = new String[newProject.getMembers().size()];
                String[] roleArray = new String[newProject.getMembers().size()];
                String[] boolArray = new String[newProject.getMembers().size()];
                String[] boolArray1 = new String[newProject.getMembers().size()];
                String[] boolArray2 = new String[newProject.getMembers().size()];
                String[] boolArray3 = new String[newProject.getMembers().size()];
                String[] boolArray4 = new String[newProject.getMembers().size()];
                String[] boolArray5 = new String[newProject.getMembers().size()];
                String[] boolArray6 = new String[newProject.getMembers().size()];
                String[] boolArray7 = new String[newProject.getMembers().size()];
                String[] boolArray8 = new String[newProject.getMembers().size()];

                for (int i = 0; i < newProject.getMembers().size(); i++) {
                    idArray[i] = newProject.getMembers().get(i).getUser_id();
                    roleArray[i] = newProject.getMembers().get(i).getMember_role_id();

                    // Each permission flag maps to "1" when true and "0" when false.
                    if (newProject.getMembers().get(i).isMember_add_task()) {
                        boolArray[i] = "1";
                    } else boolArray[i] = "0";

                    if (newProject.getMembers().get(i).isMember_assign_task_to_other()) {
                        boolArray1[i] = "1";
                    } else boolArray1[i] = "0";

                    if (newProject.getMembers().get(i).isMember_set_supervisor()) {
                        boolArray2[i] = "1";
                    } else boolArray2[i] = "0";

                    if (newProject.getMembers().get(i).isMember_upload_file()) {
                        boolArray3[i] = "1";
                    } else boolArray3[i] = "0";

                    if (newProject.getMembers().get(i).isMember_delete_file()) {
                        boolArray4[i] = "1";
                    } else boolArray4[i] = "0";
                    if (newProject.getMembers().get(i).isMember_see_all_task()) {
                        boolArray5[i] = "1";
                    } else boolArray5[i] = "0";
                    if (newProject.getMembers().get(i).isMember_add_financial_flow()) {
                        boolArray6[i] = "1";
                    } else boolArray6[i] = "0";
                    if (newProject.getMembers().get(i).isMember_show_financial_flow()) {
                        boolArray7[i] = "1";
                    } else boolArray7[i] = "0";


                }

                // Each array is sent as its JSONArray string form, for example ["1","0"] for two
                // members.
                params.put("members", String.valueOf(new JSONArray(Arrays.asList(idArray))));
                params.put("member_roles", String.valueOf(new JSONArray(Arrays.asList(roleArray))));
                params.put("member_add_task", String.valueOf(new JSONArray(Arrays.asList(boolArray))));
                params.put("member_assign_task_to_other", String.valueOf(new JSONArray(Arrays.asList(boolArray1))));
                params.put("member_set_supervisor", String.valueOf(new JSONArray(Arrays.asList(boolArray2))));
                params.put("member_upload_file", String.valueOf(new JSONArray(Arrays.asList(boolArray3))));
                params.put("member_delete_file", String.valueOf(new JSONArray(Arrays.asList(boolArray4))));
                params.put("member_see_all_task", String.valueOf(new JSONArray(Arrays.asList(boolArray5))));
                params.put("member_add_financial_flow", String.valueOf(new JSONArray(Arrays.asList(boolArray6))));
                params.put("member_show_financial_flow", String.valueOf(new JSONArray(Arrays.asList(boolArray7))));
            }
        }

        return params;
    }

    /**
     * Success is reported only as true; there is no false call. When any of the status checks
     * fails, the caller is left without a callback and a toast is shown instead.
     */
    private Response.Listener<ServerResponseToCreateProject> addNewProjectSuccessListener(final ProgressBar progressBar, final AddProjectCallback addProjectCallback) {
        return new Response.Listener<ServerResponseToCreateProject>() {
            @Override
            public void onResponse(final ServerResponseToCreateProject response) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Besides the status code 200 and the exact message "OK", this listener also
                // requires a non-null items payload.
                if (response != null && response.getItems() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    addProjectCallback.addIsSuccessfull(true);
                } else {
                    Toast.makeText(context, "خطای سرور - پروژه افزوده نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any Volley error gives one generic toast after hiding the progress indicator.
     */
    private Response.ErrorListener addNewProjectErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);

                Toast.makeText(context, "خطا - پروژه افزوده نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the ProgressBar before building the request, and the listeners hide it again. The
     * response is parsed by GsonRequest into IntegerResponse, with headers from
     * sendUserAgentAndCookieInHeader and form fields from getParamsToAddTaskList.
     */
    public void addTaskList(String tasklistName, String project, String creator, String start, String end, final ProgressBar progresBar, final AddNewTaskListCallback addNewTaskListCallback) {
        if (progresBar != null)
            progresBar.setVisibility(View.VISIBLE);
        GsonRequest<IntegerResponse> addTaskListRequest = null;
        // Both checked exceptions that building the request can throw are caught here and only
        // printed.
        try {
            // The empty anonymous body creates a subclass of GsonRequest without overriding
            // anything.
            addTaskListRequest = new GsonRequest<IntegerResponse>(Request.Method.POST, WebConf_v2.METHOD_URL, IntegerResponse.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToAddTaskList(tasklistName, project, creator, start, end),
                    addTaskListSuccessListener(progresBar, addNewTaskListCallback), addTaskListErrorListener(progresBar)) {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(addTaskListRequest);
    }

    /**
     * Stores every argument as given, so a null start or end is put as a null value instead of
     * being left out.
     */
    public Map<String, String> getParamsToAddTaskList(String tasklistName, String project, String creator, String start, String end) throws AuthenticatorException {
        Map<String, String> params = new HashMap<>();
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("method", "task.addTasklist");
        params.put("project", project);
        params.put("name", tasklistName);
        params.put("creator", creator);
        params.put("start", start);
        params.put("end", end);
        return params;
    }

    /**
     * Hides the indicator, then forwards getOutput() to the callback when the status is 200 and
     * "OK". Unlike the other success listeners, it does not check an items list.
     */
    private Response.Listener<IntegerResponse> addTaskListSuccessListener(final ProgressBar progress, final AddNewTaskListCallback addNewTaskListCallback) {
        return new Response.Listener<IntegerResponse>() {
            @Override
            public void onResponse(IntegerResponse response) {

                if (progress != null)
                    progress.setVisibility(View.GONE);

                // The message comparison is exact, so any other status text takes the toast branch
                // and the callback is skipped.
                if (response != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    addNewTaskListCallback.addNewTaskList(response.getOutput());
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کار افزوده نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
