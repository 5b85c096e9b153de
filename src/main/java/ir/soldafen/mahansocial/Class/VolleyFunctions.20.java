/*
 * Wraps the app's Volley calls for task categories, project members, task lists, group creation,
 * login and friend lists, plus the listeners for agenda file responses. Each public entry point
 * shows its progress bar or refresh spinner first. It then builds a POST whose form fields come
 * from a matching getParamsTo method, pairs it with a success and an error listener, and adds it
 * to the VolleySingleton queue. When Volley delivers a result, the listener hides the same
 * indicators and either passes the parsed items to the caller's callback or shows a short toast.
 * Tokens and cookies are read from mahanApplicationGlobal.values, while toasts, the device id and
 * the queue all go through the context field, so it has to be set before any call.
 */
package ir.soldafen.mahansocial.Class;

import android.accounts.AuthenticatorException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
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

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Chat.Callback.LoginErrorResponseCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendaFileCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseToAgendaFile;
import ir.soldafen.mahansocial.Model.ServerResponseForCookie;
import ir.soldafen.mahansocial.Model.ServerResponseToGetFriends;
import ir.soldafen.mahansocial.Model.Task.ServerResponseToFilterTaskMembers;
import ir.soldafen.mahansocial.Model.Task.ServerResponseToGetTaskLists;
import ir.soldafen.mahansocial.Task.Data.Network.Model.ServerResponseToGetCategory;
import ir.soldafen.mahansocial.Task.TaskCallbacks.FilterTaskMembersCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskCategoriesCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListsCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Holds no per-request state of its own. Every call builds fresh listeners that capture the
 * caller's views and callback, so one instance can have several requests in flight at once.
 */
public class VolleyFunctions {
    /**
     * Used to show toasts, to reach the content resolver for ANDROID_ID, and as the source of the
     * application context handed to VolleySingleton. Nothing in this class assigns it.
     */
    private Context context;
    /**
     * Only the login success listener writes to this store. Every request parameter is read from
     * mahanApplicationGlobal.values instead.
     */
    private SharedPreferences values;


    /**
     * Builds the listener for an agenda file response. The id, item type and callback are captured
     * so the same request can be issued again after a token refresh.
     */
    private Response.Listener<ServerResponseToAgendaFile> getAgendaFileSuccessListener(final String id, final ProgressBar progresBar, final String itemType,
                                                                                       final GetAgendaFileCallback getAgendaFileCallback) {
        return new Response.Listener<ServerResponseToAgendaFile>() {
            @Override
            public void onResponse(ServerResponseToAgendaFile response) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);
                // A result is handed over only when the status code is 200 and the result is
                // non-null. A 401 takes the refresh path below. Any other code, or a null
                // response, ends with the bar hidden and no callback at all.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode()==200) {
                    getAgendaFileCallback.getAgendaFile(response.getResult());
                }else if (response!=null && response.getResultStatus()!=null && response.getResultStatus().getCode()==401){
                    // The Runnable calls getAgendaFile again with exactly the same id, progress
                    // bar, item type and callback, once refreshTokenAndGoOn runs it.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            getAgendaFile(id,progresBar,itemType,getAgendaFileCallback);
                        }
                    });
                }
            }
        };
    }

    private Response.ErrorListener getAgendaFileErrorListener(final ProgressBar progresBar) {
        if (progresBar != null)
            progresBar.setVisibility(View.GONE);
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        };
    }

    /**
     * Requests task categories from METHOD_URL. The apiToken argument is passed on to
     * getParamsToGetTaskCategories, where it is sent as the sSearch field, not as the token.
     */
    public void getTaskCategories(String apiToken, ProgressBar progressBar, final GetTaskCategoriesCallback getTaskCategoriesCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetCategory> byNameRequest = null;
        try {
            // The anonymous subclass body is empty, so GsonRequest's own parsing decides how the
            // body maps onto ServerResponseToGetCategory.
            byNameRequest = new GsonRequest<ServerResponseToGetCategory>(Request.Method.POST, WebConf_v2.METHOD_URL, ServerResponseToGetCategory.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetTaskCategories(apiToken), getTaskCategoriesSuccessListener(progressBar, getTaskCategoriesCallback),
                    getTaskCategoriesErrorListener(progressBar)) {
            };
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(byNameRequest);
    }

    /**
     * Builds the form for the task.getCategories method. The token field comes from the stored
     * chatToken key, unlike the task, member and friend requests, which read the token key.
     */
    public Map<String, String> getParamsToGetTaskCategories(String filterText) throws AuthenticatorException {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("chatToken", "");
        params.put("token", token);
        params.put("method", "task.getCategories");
        params.put("sSearch", filterText);
        return params;
    }

    /**
     * Hides the bar before checking the response, so the indicator disappears whichever branch
     * runs.
     */
    private Response.Listener<ServerResponseToGetCategory> getTaskCategoriesSuccessListener(final ProgressBar progressBar, final GetTaskCategoriesCallback getTaskCategoriesCallback) {
        return new Response.Listener<ServerResponseToGetCategory>() {
            @Override
            public void onResponse(ServerResponseToGetCategory response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Accepted only when items are present, the code is 200 and the message is exactly
                // OK. Any other combination, including a 200 with a different message, falls
                // through to the toast.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 &&
                        response.getResultStatus().getMessage().equals("OK"))
                    getTaskCategoriesCallback.getTaskCategories(response.getItems());
                else
                    Toast.makeText(context, "خطای سرور - دسنه بندی از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Every transport or parse failure ends the same way: the bar is hidden and one generic toast
     * is shown, while the VolleyError itself is ignored.
     */
    private Response.ErrorListener getTaskCategoriesErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - دسنه بندی از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Loads the members of a project from TASK_URL and starts both indicators. Whichever listener
     * fires stops them again.
     */
    public void filterTaskMembers(String objId, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout, final FilterTaskMembersCallback filterTaskMembersCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        GsonRequest<ServerResponseToFilterTaskMembers> byNameRequest = null;
        try {
            byNameRequest = new GsonRequest<ServerResponseToFilterTaskMembers>(Request.Method.POST, WebConf_v2.TASK_URL, ServerResponseToFilterTaskMembers.class,
                    sendUserAgentAndCookieInHeader(), getParamsToFilterTaskMembers(objId), filterTaskMembersSuccessListener(progressBar, swipeRefreshLayout, filterTaskMembersCallback),
                    filterTaskMembersErrorListener(progressBar, swipeRefreshLayout)) {
            };
            // Queued inside the try, so the request is added only when building it did not throw.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(byNameRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Posts the action member with type filter-members. The objectId argument is sent under
     * projectId, and the security token comes from the stored token key.
     */
    public Map<String, String> getParamsToFilterTaskMembers(String objectId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("action", "member");
        params.put("type", "filter-members");
        params.put("projectId", objectId);
        return params;
    }

    private Response.Listener<ServerResponseToFilterTaskMembers> filterTaskMembersSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final FilterTaskMembersCallback filterTaskMembersCallback) {
        return new Response.Listener<ServerResponseToFilterTaskMembers>() {
            @Override
            public void onResponse(ServerResponseToFilterTaskMembers response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // Same acceptance rule as the category listener: non-null items, code 200 and
                // message OK. The items list is passed to the callback unchanged.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 &&
                        response.getResultStatus().getMessage().equals("OK"))
                    filterTaskMembersCallback.filterTaskMembers(response.getItems());
                else
                    Toast.makeText(context, "خطای سرور- لیست اعضای پروژه از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Clears both indicators before the toast, so a pull-to-refresh gesture also ends on failure.
     */
    private Response.ErrorListener filterTaskMembersErrorListener(final ProgressBar progresBar, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "خطای سرور- لیست اعضای پروژه از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same shape as filterTaskMembers but against the task-list action. The spinner is set
     * refreshing here and cleared in either listener, so it stops whatever the outcome.
     */
    public void getTaskLists(String projectId, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout, final GetTaskListsCallback getTaskListsCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        GsonRequest<ServerResponseToGetTaskLists> byNameRequest = null;
        try {
            byNameRequest = new GsonRequest<ServerResponseToGetTaskLists>(Request.Method.POST, WebConf_v2.TASK_URL, ServerResponseToGetTaskLists.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetTaskLists(projectId), getTaskListsSuccessListener(progressBar, swipeRefreshLayout, getTaskListsCallback),
                    getTaskListsErrorListener(progressBar, swipeRefreshLayout)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(byNameRequest);
    }

    /**
     * Example: projectId 42 gives action task-list, type list, projectId 42, plus
     * core[security_token] taken from the stored token.
     */
    public Map<String, String> getParamsToGetTaskLists(String objectId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("action", "task-list");
        params.put("type", "list");
        params.put("projectId", objectId);
        return params;
    }

    private Response.Listener<ServerResponseToGetTaskLists> getTaskListsSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetTaskListsCallback getTaskListsCallback) {
        return new Response.Listener<ServerResponseToGetTaskLists>() {
            @Override
            public void onResponse(ServerResponseToGetTaskLists response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // Task lists are delivered only for code 200 with message OK and a non-null items
                // list; everything else shows the server-error toast.
                if (response != null && response.getItems() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 &&
                        response.getResultStatus().getMessage().equals("OK"))
                    getTaskListsCallback.getTaskLists(response.getItems());
                else
                    Toast.makeText(context, "خطای سرور - لیست کارها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Stops both indicators and shows the same toast text as a rejected response, so the user
     * cannot tell a transport failure from a server refusal.
     */
    private Response.ErrorListener getTaskListsErrorListener(final ProgressBar progresBar, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "خطای سرور - لیست کارها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Creates a group through a multipart POST to OBJECT_CREATE_GROUP. The text fields, optional
     * image and headers are supplied by overriding the request's hooks rather than being passed to
     * the constructor.
     */
    public void createNewGroup(final byte[] byteArray, final String fileName, final String groupType, final String groupName, final String desc, final ArrayList<String> userIds,
                               final VolleyAttachmentCallback callback, final ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        VolleyMultipartRequest createGroupRequest = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.OBJECT_CREATE_GROUP,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Any failure in this block, such as a body that is not JSON, is printed
                        // and swallowed, so onSuccess is not called. The bar is hidden first, so
                        // it still disappears.
                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            new String(response.data, "UTF-8");
                            // The raw response bytes are parsed as one JSON object and handed to
                            // the callback as they are; no status code is checked here.
                            JSONObject json = new JSONObject(new String(response.data));
                            callback.onSuccess(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors only hide the bar, and the callback receives nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("type_id", groupType);
                params.put("obj_name", groupName);
                params.put("obg_description", desc);
                // Members are sent as indexed fields: userIds ["7", "9"] yields members[0]=7 and
                // members[1]=9. An empty list adds no member field at all.
                for (int i = 0; i < userIds.size(); i++)
                    params.put("members[" + i + "]", userIds.get(i));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String sessionId = mahanApplicationGlobal.values.getString(Statics.COOKIES, "");
                headers.put("Cookie", sessionId);
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }


            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                if (byteArray != null) {
                    params.put("obj_image", new VolleyMultipartRequest.DataPart(fileName, byteArray));
                }
                return params;
            }
        };
        // Timeout 0, zero retries and backoff multiplier 1 mean Volley makes a single attempt, so
        // a failed upload is not resent automatically.
        createGroupRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1));
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(createGroupRequest);
    }

    /**
     * Logs in against the address stored under SITE_ADDRESS. That value is first copied into the
     * static WebConf_v2.SITE_ADDRESS, so later code reading the static field sees it too.
     */
    public void getCookie(String securityToken, String userName, String password, String pushNoticToken, String deviceId, ProgressBar progressBar,
                          final GetCookieCallback getCookieCallback, LoginErrorResponseCallback loginCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        WebConf_v2.SITE_ADDRESS = mahanApplicationGlobal.values.getString("SITE_ADDRESS", "");
        GsonRequest<ServerResponseForCookie> cookieRequest = null;
        try {
            cookieRequest = new GsonRequest<ServerResponseForCookie>(Request.Method.POST, WebConf_v2.SITE_ADDRESS + "/index.php?do=/clientapi/auth/login", ServerResponseForCookie.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetCookie(securityToken, userName, password, pushNoticToken, deviceId), getCookieSuccessListener(progressBar, getCookieCallback), getCookieErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // The login button is enabled again as soon as the request is built, before it is queued
        // and before any response can arrive.
        loginCallback.enableLoginButton();
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(cookieRequest);
    }

    /**
     * Sends the action login, the user name and password, the given security token, the push token
     * and a DeviceID chosen below.
     */
    public Map<String, String> getParamsToGetCookie(String securityToken, String userName, String password, String pushNoticToken, String deviceId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("action", "login");
        params.put("login", userName);
        params.put("password", password);
        params.put("core[security_token]", securityToken);
        params.put("PushToken", pushNoticToken);
        // On API 29+ or without a supplied device id, the ANDROID_ID is sent instead
        String finalDeviceId = "";
        // For example, on API 28 with deviceId abc the field is abc, and on API 28 with a null or
        // empty deviceId it is ANDROID_ID. On API 29 or later the supplied value is ignored.
        if(Build.VERSION.SDK_INT >= 29){
            finalDeviceId = Settings.Secure.getString(context.getContentResolver(),  Settings.Secure.ANDROID_ID) ;
        }else if(deviceId!=null && !deviceId.isEmpty()){
            finalDeviceId = deviceId;
        }else{
            finalDeviceId = Settings.Secure.getString(context.getContentResolver(),  Settings.Secure.ANDROID_ID) ;
        }
        params.put("DeviceID", finalDeviceId);
        return params;
    }

    private Response.Listener<ServerResponseForCookie> getCookieSuccessListener(final ProgressBar progressBar, final GetCookieCallback getCookieCallback) {
        return new Response.Listener<ServerResponseForCookie>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(ServerResponseForCookie response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // There are three outcomes. Success needs cookies, code 200 and message OK, and
                // passes on the cookies, the force-change-password flag and the IdroToken. Code
                // 422 shows the unauthorized dialog. Everything else, including a 200 without
                // cookies, marks the user as not logged in.
                if (response != null && response.getCookies() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK"))
                    getCookieCallback.getCookie(response.getCookies(), response.getForceChangePassword(), response.getIdroToken());
                else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 422)//Validation error
                    getCookieCallback.showUnAthorizedDialog();
                else {
                    // commit writes synchronously, so the not-logged-in state is stored before the
                    // toast is shown. It goes to the values field, not the global store.
                    values.edit().putInt(Statics.LOGEDIN_STATUS, Statics.STATE_NOT_LOGGED_IN).commit();
                    Toast.makeText(context, "نام کاربری یا رمز عبور صحیح نیست.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Network-level failures show a generic toast but leave the stored login status unchanged,
     * unlike a rejected response.
     */
    private Response.ErrorListener getCookieErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در دریافت اطلاعات از سرور!!", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Serves both the friend list and the friend search; the caller picks which by passing one of
     * the two callbacks.
     */
    public void getFriendList(String userId, int currentPage, int numberOfItemsNeed, String searchPhrase, ProgressBar progressBar,
                              final ir.soldafen.mahansocial.Class.ProfileCallbacks.GetFriendsCallback getFriendsCallback, final SearchFriendsCallback searchFriendsCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetFriends> byNameRequest = null;
        try {
            byNameRequest = new GsonRequest<ServerResponseToGetFriends>(Request.Method.POST, WebConf_v2.GET_FRIENDS_URL, ServerResponseToGetFriends.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetFriends(userId, currentPage, numberOfItemsNeed, searchPhrase),
                    getFriendsSuccessListener(progressBar, getFriendsCallback, searchFriendsCallback), getMyFriendsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(byNameRequest);
    }

    /**
     * page and limit are sent as decimal strings: currentPage 2 and numberOfItemsNeed 20 send
     * page=2 and limit=20. searchPhrase is sent as given.
     */
    public Map<String, String> getParamsToGetFriends(String userId, int currentPage, int numberOfItemsNeed, String searchPhrase) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        params.put("userId", userId);
        params.put("page", String.valueOf(currentPage));
        params.put("limit", String.valueOf(numberOfItemsNeed));
        params.put("search", searchPhrase);
        return params;
    }

    private Response.Listener<ServerResponseToGetFriends> getFriendsSuccessListener(final ProgressBar progressBar,
                                                                                    final ir.soldafen.mahansocial.Class.ProfileCallbacks.GetFriendsCallback getFriendsCallback, final SearchFriendsCallback searchFriendsCallback) {
        return new Response.Listener<ServerResponseToGetFriends>() {
            @Override
            public void onResponse(ServerResponseToGetFriends response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Unlike the task listeners, success needs only code 200 and a non-null friends
                // list; the message is not compared. getFriendsCallback wins when both callbacks
                // are set, and if both are null the list is dropped without a toast.
                if (response != null && response.getFriends() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    if (getFriendsCallback != null)
                        getFriendsCallback.getFriends(response.getFriends());
                    else if (searchFriendsCallback != null)
                        searchFriendsCallback.searchFriends(response.getFriends());
                } else
                    Toast.makeText(context, "خطای سرور - لیست دوستان دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Hides the bar and shows the same toast as a rejected response, whichever callback the
     * request was made for.
     */
    private Response.ErrorListener getMyFriendsErrorListener(final ProgressBar progresBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progresBar != null)
                    progresBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - لیست دوستان دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
