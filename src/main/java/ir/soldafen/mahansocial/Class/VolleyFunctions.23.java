/*
 * Sends the app's POST requests for task lookup lists (project and task priorities, statuses,
 * templates, member roles) and for account operations (account details, password change, profile
 * settings), and passes the parsed results to callbacks supplied by the caller. Every public
 * request method follows the same path. It shows the optional progress bar, then builds a
 * GsonRequest from the shared header map, a parameter builder and a success and error listener
 * pair, then adds the request to the VolleySingleton queue. Later one of the two listeners runs,
 * hides the bar, and either passes the payload on or shows a Toast. All of them read the shared
 * context field.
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
import ir.soldafen.mahansocial.Class.AccountCallbacks.ChangePassWordCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetAccountCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetProfileSettingsCallback;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToChangePassword;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToGetAccount;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToGetProfileSettings;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetMemberRole;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetPriority;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetStatus;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetTemplate;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetMemberRoleCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsPriorityCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsStatusCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsTemplateCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskPriorityCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/*
 * Builds and sends Volley requests for priorities, statuses, templates, member roles, accounts,
 * password changes and profile settings, together with their response and error listeners.
 */
public class VolleyFunctions {
    /**
     * Every request method and listener uses this field. Its application context selects the
     * VolleySingleton queue, and it is the context for each Toast. It is dereferenced without a
     * null check, so it must hold a Context before the first request method is called.
     */
    private Context context;

    /**
     * ****** GetProjectsPriority ////////////
     */
    public void getProjectsPriorities(ProgressBar progressBar, final GetProjectsPriorityCallback getProjectsPriorityCallback) {
        // The bar is optional. When it is given, it is shown here and hidden again by whichever
        // listener fires, so every response path clears it.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // Declared before the try so it stays in scope for the queuing step after the catch.
        GsonRequest<ServerResponseToGetPriority> gsonRequest = null;
        try {
            // The trailing empty braces create an anonymous subclass with no overrides, so it
            // behaves as a plain GsonRequest. All task lookups post to the shared METHOD_URL, and
            // only the "method" entry in the params tells them apart.
            gsonRequest = new GsonRequest<ServerResponseToGetPriority>(
                    Request.Method.POST, WebConf_v2.METHOD_URL,
                    ServerResponseToGetPriority.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectPriorities(), getProjectPrioritiesSuccessListener(progressBar, getProjectsPriorityCallback),
                    getProjectPrioritiesErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            // Only the header and param builders can raise AuthFailureError here. The trace is
            // printed and the callback is not told.
            e.printStackTrace();
        }
        // Queuing returns at once, and the callback runs later from a listener. Callers therefore
        // cannot read the priorities when this method returns.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Every task lookup uses this shape: a "method" name for the server plus the chat token. It is
     * public, so other code can build the same params.
     */
    public Map<String, String> getParamsToGetProjectPriorities() throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("method", "task.getPriorities");
        // Task endpoints authenticate with the value stored under "chatToken". The account
        // endpoints further down send the one stored under "token" instead. A missing entry yields
        // the empty fallback passed here, never null.
        objectMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return objectMap;
    }

    /**
     * The bar and callback are captured as finals, so the anonymous listener can use them after
     * this method has returned.
     */
    private Response.Listener<ServerResponseToGetPriority> getProjectPrioritiesSuccessListener(final ProgressBar progressBar, final GetProjectsPriorityCallback getProjectsPriorityCallback) {
        return new Response.Listener<ServerResponseToGetPriority>() {
            @Override
            public void onResponse(ServerResponseToGetPriority response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Success needs all four checks, and they run left to right, so no getter is
                // called on null. For example, a reply with a priority list but result code 500
                // takes the else branch and shows the Toast. A reply with code 200 and a null list
                // does the same.
                if (response != null && response.getPriorities() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    // A null callback is allowed. The bar is still hidden, but the list is dropped
                    // without notice.
                    if (getProjectsPriorityCallback != null) {
                        getProjectsPriorityCallback.getProjectsPriorities(response.getPriorities());
                    }
                } else {
                    // This covers a reply that parsed but was rejected or incomplete, and it shows
                    // a fixed short Toast. Transport and parse failures never reach this branch;
                    // Volley sends them to the error listener.
                    Toast.makeText(context, "خطای سرور - اولویت ها دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Volley calls this on a VolleyError, which covers network failure, an HTTP error status or a
     * parse failure. The error object is not inspected, so every kind produces the same Toast.
     */
    private Response.ErrorListener getProjectPrioritiesErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا سرور - اولویت ها دریافت نشد", Toast.LENGTH_SHORT).show();


            }
        };
    }


    /**
     * ****** GetTaskPriorities ////////////
     */
    public void getTaskPriorities(ProgressBar progressBar, final GetTaskPriorityCallback getProjectsPriorityCallback) {
        // This follows the same flow as the project priorities request, with a different server
        // method and callback type. Its listeners never show a Toast, so apart from hiding the bar
        // a failure passes without notice.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetPriority> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetPriority>(
                    Request.Method.POST, WebConf_v2.METHOD_URL,
                    ServerResponseToGetPriority.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetTaskPriorities(), getTaskPrioritiesSuccessListener(progressBar, getProjectsPriorityCallback),
                    getTaskPrioritiesErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    public Map<String, String> getParamsToGetTaskPriorities() throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        // This method name is the only difference from the project priorities params. Both replies
        // parse into ServerResponseToGetPriority.
        objectMap.put("method", "task.getTaskPriorities");
        objectMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return objectMap;
    }

    private Response.Listener<ServerResponseToGetPriority> getTaskPrioritiesSuccessListener(final ProgressBar progressBar, final GetTaskPriorityCallback getProjectsPriorityCallback) {
        return new Response.Listener<ServerResponseToGetPriority>() {
            @Override
            public void onResponse(ServerResponseToGetPriority response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // This check has no else branch. A code other than 200, or a null list, just
                // leaves the bar hidden and calls nothing.
                if (response != null && response.getPriorities() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getProjectsPriorityCallback != null) {
                        getProjectsPriorityCallback.getTaskPriorities(response.getPriorities());
                    }
                }
            }
        };
    }

    private Response.ErrorListener getTaskPrioritiesErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the bar is hidden, and the callback is never reached. A caller waiting for
                // task priorities gets no signal that the request failed.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * ****** Get Project Status List ////////////
     */
    public void getProjectsStatusList(ProgressBar progressBar, final GetProjectsStatusCallback getProjectsStatusCallback) {
        // This follows the same visible-bar, build, queue sequence as above, parsing the reply
        // into ServerResponseToGetStatus.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetStatus> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetStatus>(
                    Request.Method.POST, WebConf_v2.METHOD_URL,
                    ServerResponseToGetStatus.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectStatusList(), getProjectStatusListSuccessListener(progressBar, getProjectsStatusCallback),
                    getProjectStatusListErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * The server operation here is task.getStatus. The token source is the same chat token as the
     * other task lookups.
     */
    public Map<String, String> getParamsToGetProjectStatusList() throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("method", "task.getStatus");
        objectMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return objectMap;
    }

    private Response.Listener<ServerResponseToGetStatus> getProjectStatusListSuccessListener(final ProgressBar progressBar, final GetProjectsStatusCallback getProjectsStatusCallback) {
        return new Response.Listener<ServerResponseToGetStatus>() {
            @Override
            public void onResponse(ServerResponseToGetStatus response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // This uses the same four-part check as the priority listener. The status list is
                // passed to the callback exactly as the response returns it.
                if (response != null && response.getStatusList() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getProjectsStatusCallback != null) {
                        getProjectsStatusCallback.getProjectStatusList(response.getStatusList());
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - وضعیت دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener getProjectStatusListErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا سرور - وضعیت دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * ****** Get Project Template ////////////
     */
    public void getProjectsTemplate(ProgressBar progressBar, final GetProjectsTemplateCallback getProjectsTemplateCallback) {
        // This request goes to the templates operation, and its callback receives the inner
        // template list, not the response wrapper.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetTemplate> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetTemplate>(
                    Request.Method.POST, WebConf_v2.METHOD_URL,
                    ServerResponseToGetTemplate.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetProjectTemplate(), getProjectTemplateSuccessListener(progressBar, getProjectsTemplateCallback),
                    getProjectTemplateErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * This builds the same method-and-token pair, with task.getTemplates as the server operation.
     */
    public Map<String, String> getParamsToGetProjectTemplate() throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("method", "task.getTemplates");
        objectMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return objectMap;
    }

    private Response.Listener<ServerResponseToGetTemplate> getProjectTemplateSuccessListener(final ProgressBar progressBar, final GetProjectsTemplateCallback getProjectsTemplateCallback) {
        return new Response.Listener<ServerResponseToGetTemplate>() {
            @Override
            public void onResponse(ServerResponseToGetTemplate response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Templates arrive nested. getTemplates() on the response returns a wrapper, and
                // the wrapper's own getTemplates() supplies what the callback receives. The check
                // here covers the wrapper, and the inner list is passed on as returned.
                if (response != null && response.getTemplates() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getProjectsTemplateCallback != null) {
                        getProjectsTemplateCallback.getProjectsTemplate(response.getTemplates().getTemplates());
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - وضعیت دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener getProjectTemplateErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا سرور - وضعیت دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * ****** Get Roles of Member for Users ////////////
     */
    public void getRoleMembers(ProgressBar progressBar, final GetMemberRoleCallback getMemberRoleCallback) {
        // This fetches project roles into a GetMemberRoleCallback, using the same show, build,
        // queue order as the other lookups.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetMemberRole> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetMemberRole>(
                    Request.Method.POST, WebConf_v2.METHOD_URL,
                    ServerResponseToGetMemberRole.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetMemberRoles(), getMemberRoleSuccessListener(progressBar, getMemberRoleCallback),
                    getMemberRoleErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    public Map<String, String> getParamsToGetMemberRoles() throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        // The server operation is task.getProjectRoles, while the public method is named
        // getRoleMembers.
        objectMap.put("method", "task.getProjectRoles");
        objectMap.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return objectMap;
    }

    private Response.Listener<ServerResponseToGetMemberRole> getMemberRoleSuccessListener(final ProgressBar progressBar, final GetMemberRoleCallback getMemberRoleCallback) {
        return new Response.Listener<ServerResponseToGetMemberRole>() {
            @Override
            public void onResponse(ServerResponseToGetMemberRole response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // A reply passes only when the role payload is non-null and the result code is
                // exactly 200. Any other reply shows a fixed Toast instead of calling the
                // callback.
                if (response != null && response.getMemberRole() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getMemberRoleCallback != null) {
                        getMemberRoleCallback.getMemberRole(response.getMemberRole());
                    }
                } else {
                    Toast.makeText(context, "خطای سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener getMemberRoleErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا سرور - لیست کاربران دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Account requests differ from the task lookups in two ways. They post to their own URL
     * constant rather than METHOD_URL, and they authenticate with core[security_token] rather than
     * a method and token pair.
     */
    public void getAccount(String userId, ProgressBar progressBar, final GetAccountCallback getAccountCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetAccount> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetAccount>(
                    Request.Method.POST, WebConf_v2.GET_ACCOUNT,
                    ServerResponseToGetAccount.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetAccount(userId), getAccountSuccessListener(progressBar, getAccountCallback),
                    getAccountErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    public Map<String, String> getParamsToGetAccount(String userId) throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        // The key "core[security_token]" is sent as a literal form field name, brackets included.
        // Its value comes from the "token" entry, not "chatToken". userId is put into the map as
        // given.
        objectMap.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        objectMap.put("userId", userId);
        return objectMap;
    }

    private Response.Listener<ServerResponseToGetAccount> getAccountSuccessListener(final ProgressBar progressBar, final GetAccountCallback getAccountCallback) {
        return new Response.Listener<ServerResponseToGetAccount>() {
            @Override
            public void onResponse(ServerResponseToGetAccount response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The callback is called here without a null check, unlike in the task listeners,
                // so callers must pass a non-null GetAccountCallback.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    getAccountCallback.getAccount(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - مشخصات کاربری دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The error is not inspected, so every Volley failure gives the same Toast and leaves the
     * callback uncalled.
     */
    private Response.ErrorListener getAccountErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - مشخصات کاربری دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Unlike the other request methods, this one does not catch AuthFailureError; it passes the
     * exception to the caller. If that happens, the bar has already been made visible and nothing
     * is queued, so the caller must hide it.
     */
    public void changePassword(String newPass, String newPassRepeat, String oldPass, ProgressBar progressBar, final ChangePassWordCallback changePassWordCallback) throws AuthFailureError {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // This uses the same anonymous GsonRequest construction as the others, posted to
        // CHANGE_PASSWORD and parsed into ServerResponseToChangePassword.
        GsonRequest<ServerResponseToChangePassword> gsonRequest = new GsonRequest<ServerResponseToChangePassword>(
                Request.Method.POST, WebConf_v2.CHANGE_PASSWORD,
                ServerResponseToChangePassword.class, sendUserAgentAndCookieInHeader(),
                getParamsToChangePassword(newPass, newPassRepeat, oldPass), changePasswordSuccessListener(progressBar, changePassWordCallback),
                changePasswordErrorListener(progressBar)) {
        };
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * The three password strings are sent exactly as given. No comparison of newPass with
     * newPassRepeat takes place in this method.
     */
    public Map<String, String> getParamsToChangePassword(String newPass, String newPassRepeat, String oldPass) {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        objectMap.put("newPass", newPass);
        objectMap.put("newPassRepeat", newPassRepeat);
        objectMap.put("oldPass", oldPass);
        return objectMap;
    }

    private Response.Listener<ServerResponseToChangePassword> changePasswordSuccessListener(final ProgressBar progressBar, final ChangePassWordCallback changePassWordCallback) {
        return new Response.Listener<ServerResponseToChangePassword>() {
            @Override
            public void onResponse(ServerResponseToChangePassword response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // There are three outcomes. Code 200 with a result calls the callback. Code 400
                // shows the server's own message, so a reply with code 400 and message M shows M.
                // Anything else, including code 200 with a null result, falls through to the fixed
                // Toast.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    // The callback is not null-checked here, so callers must supply one.
                    changePassWordCallback.changePassword(response.getResult());
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 400) {
                    Toast.makeText(context, response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "خطای سرور - رمز عبور تغییر نکرد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * A transport or parse failure shows its own fixed Toast, which is separate from the
     * server-message path used for a 400 reply.
     */
    private Response.ErrorListener changePasswordErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - رمز عبور تغییر نکرد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * This has the same shape as getAccount. It posts to GET_PROFILE_SETTINGS and parses into
     * ServerResponseToGetProfileSettings.
     */
    public void getProfileSettings(String userId, ProgressBar progressBar, final GetProfileSettingsCallback getProfileSettingsCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetProfileSettings> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseToGetProfileSettings>(
                    Request.Method.POST, WebConf_v2.GET_PROFILE_SETTINGS,
                    ServerResponseToGetProfileSettings.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetProfileSettings(userId), getProfileSettingsSuccessListener(progressBar, getProfileSettingsCallback),
                    getProfileSettingsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * This builds the same two entries as the account params: the "token" value under
     * core[security_token], plus the given userId.
     */
    public Map<String, String> getParamsToGetProfileSettings(String userId) throws AuthFailureError {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        objectMap.put("userId", userId);
        return objectMap;
    }

    private Response.Listener<ServerResponseToGetProfileSettings> getProfileSettingsSuccessListener(final ProgressBar progressBar, final GetProfileSettingsCallback getProfileSettingsCallback) {
        return new Response.Listener<ServerResponseToGetProfileSettings>() {
            @Override
            public void onResponse(ServerResponseToGetProfileSettings response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // As in the account listener, the callback is called without a null check once the
                // result is present and the code is 200.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    getProfileSettingsCallback.getProfileSettings(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - تنظیمات پروفایل دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Every VolleyError gives the same Toast here. The callback is never called on this path.
     */
    private Response.ErrorListener getProfileSettingsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - تنظیمات پروفایل دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
