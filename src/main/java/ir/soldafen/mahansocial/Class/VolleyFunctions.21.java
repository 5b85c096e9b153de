/*
 * Sends the app's account and profile calls to the server as form POSTs through a shared Volley
 * queue: login, the page list, reading and editing a user's profile and contact details, blocking
 * and unfriending. Each public call follows one pattern. It shows the optional ProgressBar, builds
 * a GsonRequest from the header set, a params map and a success and error listener made by its
 * private factory methods, then queues it. Each listener hides the bar again. The success listener
 * passes the parsed model to the caller's callback only when the status code is 200; every other
 * path shows a Toast. Login also writes the device id, a third-party token and, on failure, the
 * SITE_ADDRESS entry into SharedPreferences.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Chat.Callback.LoginErrorResponseCallback;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LoginCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPagesCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.EditUserCallInfoCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.EditUserProfileInfoCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.UnfriendCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Login_Logout.LoginResponse;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Model.ServerResponseToBlockUser;
import ir.soldafen.mahansocial.Model.ServerResponseToEditProfileInfo;
import ir.soldafen.mahansocial.Model.ServerResponseToEditUserCallInfo;
import ir.soldafen.mahansocial.Model.ServerResponseToUnfriend;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the server calls. The context and values fields must hold a live Context and a
 * SharedPreferences before any call, because requests, Toasts and preference writes all go through
 * them.
 */
public class VolleyFunctions
{
    /**
     * Supplies the content resolver for the Android ID, the application context for the request
     * queue, and the context for every Toast.
     */
    private Context context;
    /**
     * Preferences where login stores the resolved device id under Statics.IMEI and the third-party
     * token. These are separate from mahanApplicationGlobal.values, which supplies the security
     * token and holds SITE_ADDRESS.
     */
    private SharedPreferences values;


    /**
     * Starts an asynchronous login and returns before it finishes. The outcome reaches
     * loginCallback or the error path through the listeners built below. imeiFromAppStart is used
     * twice: as the input to device-id resolution in getParamsToLogin, and unchanged as the id
     * handed to loginCallback.
     */
    public void login(final String username, final String password,final String imeiFromAppStart
            , final LoginCallback loginCallback, final ProgressBar progressBar,
                      final String mPushToken
            , final LoginErrorResponseCallback loginErrorResponseCallback)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
        // Declared outside the try so the enqueue below can reach it. It stays null if building
        // the headers or params throws.
        com.android.volley.request.GsonRequest<LoginResponse> loginResponseGsonRequest=null;

        try {
            // Unlike the other calls, the login URL is built here from WebConf_v2.SITE_ADDRESS
            // instead of being a ready WebConf_v2 constant.
            String url= WebConf_v2.SITE_ADDRESS+"/api/login";

            // The params map is built right here, before the request exists. So the device-id
            // preference write in getParamsToLogin happens whenever login is called, not when the
            // request is sent.
            loginResponseGsonRequest=new com.android.volley.request.GsonRequest<LoginResponse>(Request.Method.POST,url,LoginResponse.class
                    ,sendUserAgentAndCookieInHeader(),getParamsToLogin(username,password,imeiFromAppStart,mPushToken)
                    ,loginSuccessListener(imeiFromAppStart,progressBar,loginCallback)
                    ,loginErrorListener(progressBar,loginErrorResponseCallback))
            {
            };

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
            // Re-enables the login button only on this path. The caller presumably disabled it
            // before calling, and no response will arrive to restore it.
            loginErrorResponseCallback.enableLoginButton();
        }

        // Goes through VolleySingleton's addToRequestQueue with the application context, so the
        // queue does not hold on to an Activity.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(loginResponseGsonRequest);
    }

    /**
     * Builds the form fields for an OAuth2-style password grant: fixed grant_type and client_id,
     * the user's credentials, a device id and a push token. It also saves the chosen device id as
     * a side effect.
     */
    public Map<String, String> getParamsToLogin(String username, String password,String inputDeviceId,String mPushToken)
            throws AuthFailureError {
        // Starts empty but is always replaced by one of the two branches below before use.
        String mDeviceId="";

        Map<String,String> params=new HashMap<>();;

        // The server is sent the fixed value "password" as grant_type, meaning the username and
        // password below are exchanged directly for tokens.
        params.put("grant_type","password");
        params.put("client_id","android");
        params.put("client_secret","YOUR_CLIENT_SECRET");
        params.put("username",username);
        params.put("password",password);

        // From Android 10 on, or without a given device id, the Android ID is sent instead
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q ||
                inputDeviceId==null || inputDeviceId.isEmpty())
        {
            mDeviceId=Settings.Secure.getString(context.getContentResolver()
                    , Settings.Secure.ANDROID_ID);;
        }else
            mDeviceId=inputDeviceId;

        // apply() writes asynchronously, so a read of Statics.IMEI right after login still sees
        // the value in memory. Example: on Android 10 with a caller id of "X", the Android ID is
        // stored here, not "X".
        values.edit().putString(Statics.IMEI,mDeviceId).apply();

        // Sends the same value that was just stored, so the server and the local preference agree
        // on the device id.
        params.put("DeviceID",mDeviceId);
        // The push token is sent as given, including when it is null.
        params.put("PushToken",mPushToken);

        return params;
    }

    /**
     * Builds the listener for a parsed LoginResponse. It reports success only when the status code
     * is 200 and both the access and refresh tokens are present.
     */
    private Response.Listener<LoginResponse> loginSuccessListener(final String deviceId, final ProgressBar progressBar, final LoginCallback loginCallback)
    {
        return new Response.Listener<LoginResponse>()
        {
            @Override
            public void onResponse(LoginResponse loginResponse)
            {
                // Hidden first, so the bar disappears on every outcome of this listener.
                if (progressBar !=null)
                    progressBar.setVisibility(View.GONE);

                // A null body or a missing status counts as a server error. It takes the last
                // branch, which clears SITE_ADDRESS and shows a generic Toast.
                if (loginResponse!=null && loginResponse.getResultStatus()!=null)
                {
                    // Any other code shows a Toast with the server message and the code joined
                    // with no separator. For example, a message "Invalid" with code 401 shows
                    // "Invalid401". This path leaves SITE_ADDRESS untouched and calls no callback.
                    if (loginResponse.getResultStatus().getCode()==200)
                    {
                        // A 200 response without both tokens still counts as a failure. It goes to
                        // the else branch, which clears SITE_ADDRESS.
                        if (loginResponse.getAccess_token()!=null && loginResponse.getRefresh_token()!=null)
                        {
                            // commit() writes synchronously, so the third-party token is already
                            // saved when loginCallback runs on the next line. A null token is
                            // written as given.
                            values.edit().putString("third_party_token",loginResponse.getThird_party_token())
                                    .commit();

                            // Passes the caller's original device id, not the Android ID that
                            // getParamsToLogin may have put in its place. The user id is converted
                            // with Integer.valueOf, so it must hold a numeric value.
                            loginCallback.login(loginResponse.getAccess_token(),loginResponse.getRefresh_token()
                                    ,Integer.valueOf(loginResponse.getUser_id()),deviceId);
                        }
                        else
                        {
                            // Writes an empty value to the global SITE_ADDRESS entry before
                            // telling the user that no token arrived.
                            mahanApplicationGlobal.values.edit().putString("SITE_ADDRESS","").commit();
                            Toast.makeText(context,"توکن دریافت نشد",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        Toast.makeText(context,loginResponse.getResultStatus().getMessage()+loginResponse.getResultStatus()
                                .getCode(),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Same SITE_ADDRESS reset as the missing-token case, this time for an empty or
                    // status-less response.
                    mahanApplicationGlobal.values.edit().putString("SITE_ADDRESS","").commit();
                    Toast.makeText(context,"خطای سرور - ورود امکان پذیر نمی باشد",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles every VolleyError for login. For a GsonRequest, that covers network failures, HTTP
     * error statuses and bodies that fail to parse.
     */
    private Response.ErrorListener loginErrorListener(final ProgressBar progressBar,final LoginErrorResponseCallback loginErrorResponseCallback)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar !=null)
                    progressBar.setVisibility(View.GONE);

                // Unlike the success listener, which resets SITE_ADDRESS only on some branches,
                // this path always resets it before re-enabling the button.
                mahanApplicationGlobal.values.edit().putString("SITE_ADDRESS","").commit();
                // This is the only place besides the AuthFailureError catch that gives the login
                // button back. A non-200 success response does not call it.
                loginErrorResponseCallback.enableLoginButton();
                Toast.makeText(context,"خطا - ورود امکان پذیر نمی باشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asynchronously fetches the page list for a user id and passes the list to getPagesCallback.
     */
    public void getPages(final String currentUserIdFromPrefs, final ProgressBar progressBar, final GetPagesCallback getPagesCallback)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);

        com.android.volley.request.GsonRequest<Pages> pagesGsonRequest=null;

        try {
            // Posts to WebConf_v2.PAGES_URL. If the headers or params throw, the request stays
            // null.
            pagesGsonRequest=new com.android.volley.request.GsonRequest<Pages>(Request.Method.POST,WebConf_v2.PAGES_URL,Pages.class
            ,sendUserAgentAndCookieInHeader(),getParamsToGetPages(currentUserIdFromPrefs),getPagesSuccessListener(progressBar,getPagesCallback)
                    ,getPagesErrorListener(progressBar)){
            };

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // Adds straight to the RequestQueue from getRequestQueue(), skipping the addToRequestQueue
        // helper that the other calls use.
        VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().add(pagesGsonRequest);

    }

    /**
     * Every authenticated call sends the same security token. It is read from the global
     * preferences at build time and becomes "" when no token is stored.
     */
    public Map<String, String> getParamsToGetPages(String currentUserIdFromPrefs) throws AuthFailureError
    {
        Map<String,String> params=new HashMap<>();
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId",currentUserIdFromPrefs);
        return params;
    }

    /**
     * Requires the stricter set of checks: a non-null list, code 200 and a status message exactly
     * equal to "OK", case-sensitive.
     */
    private Response.Listener<Pages> getPagesSuccessListener(final ProgressBar progressBar, final GetPagesCallback getPagesCallback)
    {
        return new Response.Listener<Pages>()
        {
            @Override
            public void onResponse(Pages pages)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                // Any failed check, for example code 200 with a message of "ok", shows the same
                // Toast as a network error, and the callback is not called.
                if (pages!=null && pages.getPages()!=null
                        && pages.getResultStatus()!=null
                        && pages.getResultStatus().getCode()==200
                        && "OK".equals(pages.getResultStatus().getMessage()))
                    getPagesCallback.getPages(pages.getPages());
                else
                    Toast.makeText(context,"خطای سرور- گروه ها دریافت نشدند.",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the same text as the server-side failure, so the user cannot tell a transport error
     * from a bad response.
     */
    private Response.ErrorListener getPagesErrorListener(final ProgressBar progressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"خطای سرور- گروه ها دریافت نشدند.",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches a user's full profile from GET_ALL_USER_INFO_URL and passes the whole response
     * object on, not just its result.
     */
    public void getAllUserInfo(final String userId, final ProgressBar progressBar, final GetProfileInfoCallback getProfileInfoCallback)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);

        com.android.volley.request.GsonRequest<UsersProfileInformation> gsonRequest=null;

        try {
            gsonRequest=new com.android.volley.request.GsonRequest<UsersProfileInformation>(Request.Method.POST,WebConf_v2.GET_ALL_USER_INFO_URL
            ,UsersProfileInformation.class,sendUserAgentAndCookieInHeader(),getParamsToGetUserInfo(userId)
                    ,getUserInfoSuccessListener(progressBar,getProfileInfoCallback),getUserInfoErrorListener(progressBar)){};

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // Queued even when the try block failed, in the same way as the other calls.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Form fields are the security token and the user id under the key "userId".
     */
    public Map<String, String> getParamsToGetUserInfo(final String userId) throws AuthFailureError {
        Map<String,String> params=new HashMap<>();
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId",userId);
        return params;
    }

    /**
     * Requires a non-null response, a non-null result and status code 200 before the callback
     * runs.
     */
    private Response.Listener<UsersProfileInformation> getUserInfoSuccessListener(final ProgressBar progressBar, final GetProfileInfoCallback getProfileInfoCallback)
    {
        return new Response.Listener<UsersProfileInformation>()
        {
            @Override
            public void onResponse(UsersProfileInformation usersProfileInformation)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);

                if (usersProfileInformation!=null && usersProfileInformation.getResult()!=null
                        && usersProfileInformation.getResultStatus()!=null && usersProfileInformation.getResultStatus().getCode()==200)
                {
                    // Passes the whole response, status included, so the callback reads the result
                    // itself.
                    getProfileInfoCallback.getAllUserInfo(usersProfileInformation);
                }
                else
                    Toast.makeText(context,"خطای سرور - اطلاعات کاربر دریافت نشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * The text for a transport error differs from the server-error Toast above, which helps tell
     * the two apart.
     */
    private Response.ErrorListener getUserInfoErrorListener(final ProgressBar progressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"خطا- اطلاعات کاربر دریافت نشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts edited profile fields for userId and passes the server's result on to
     * editUserProfileInfoCallback.
     */
    public void editUserInfo(final String userId, final ProfileInfo profileInfo, final ProgressBar progressBar
            , final EditUserProfileInfoCallback editUserProfileInfoCallback)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);

        com.android.volley.request.GsonRequest<ServerResponseToEditProfileInfo> gsonRequest=null;

        try {
            gsonRequest=new com.android.volley.request.GsonRequest<ServerResponseToEditProfileInfo>(Request.Method.POST,WebConf_v2.EDIT_USER_PROFILE_INFO
            ,ServerResponseToEditProfileInfo.class
            ,sendUserAgentAndCookieInHeader(),getParamsToEditUserInfo(userId,profileInfo)
                    ,editUserInfoSuccessListener(progressBar,editUserProfileInfoCallback),editUserInfoErrorListener(progressBar)){};

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Copies five ProfileInfo getters into form fields whose server names differ from the getter
     * names, for example getCountry_iso becomes "country".
     */
    public Map<String, String> getParamsToEditUserInfo(final String userId, final ProfileInfo profileInfo) throws AuthFailureError {
        Map<String,String> params=new HashMap<>();
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId",userId);
        // profileInfo must not be null, because its getters are called right away while the
        // request is being built.
        params.put("birthDay",profileInfo.getBirthday());
        params.put("country",profileInfo.getCountry_iso());
        params.put("city",profileInfo.getCity_location());
        params.put("jobPost",profileInfo.getJob_post());
        params.put("jobPlace",profileInfo.getJob_place());

        return params;
    }

    /**
     * Uses the same checks as the profile fetch: a non-null body, result and status, and code 200.
     */
    private Response.Listener<ServerResponseToEditProfileInfo> editUserInfoSuccessListener(final ProgressBar progressBar
            , final EditUserProfileInfoCallback editUserProfileInfoCallback)
    {
        return new Response.Listener<ServerResponseToEditProfileInfo>()
        {
            @Override
            public void onResponse(ServerResponseToEditProfileInfo serverResponseToEditProfileInfo)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);

                // A 200 status with a null result still counts as a failure, so the callback never
                // receives null.
                if (serverResponseToEditProfileInfo!=null && serverResponseToEditProfileInfo.getResult()!=null
                        && serverResponseToEditProfileInfo.getResultStatus()!=null
                        && serverResponseToEditProfileInfo.getResultStatus().getCode()==200)
                {
                    editUserProfileInfoCallback.editProfileInfo(serverResponseToEditProfileInfo.getResult());
                }
                else
                    Toast.makeText(context,"خطای سرور - اطلاعات کاربر ویرایش نشد",Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Shows the edit-failed text when any VolleyError occurs for the profile edit.
     */
    private Response.ErrorListener editUserInfoErrorListener(final ProgressBar progressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"خطا- اطلاعات کاربر ویرایش نشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts the three contact numbers for userId and passes the server's result to
     * editUserCallInfoCallback.
     */
    public void editUserCallInfo(final String userId, final String phoneNumber, final String workPhoneInternal
            , final String mobile, final ProgressBar progressBar, final EditUserCallInfoCallback editUserCallInfoCallback)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);

        com.android.volley.request.GsonRequest<ServerResponseToEditUserCallInfo> gsonRequest=null;

        try {
            gsonRequest=new com.android.volley.request.GsonRequest<ServerResponseToEditUserCallInfo>(Request.Method.POST
                    , WebConf_v2.EDIT_USER_CALL_INFO, ServerResponseToEditUserCallInfo.class
                    ,sendUserAgentAndCookieInHeader()
                    ,getParamsToEditCallInfo(userId,phoneNumber,workPhoneInternal,mobile)
                    ,editCallInfoSuccessListener(progressBar,editUserCallInfoCallback),editCallInfoErrorListener(progressBar)){};

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);

    }

    /**
     * Form fields for the contact edit. Null arguments are put into the map as given.
     */
    public Map<String, String> getParamsToEditCallInfo(final String userId, final String phoneNumber
            , final String workPhoneInternal, final String mobile)
            throws AuthFailureError {
        Map<String,String> params=new HashMap<>();
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId", userId);
        // The phoneNumber argument is sent under the key "workPhone".
        params.put("workPhone",phoneNumber);
        params.put("workPhoneInternal",workPhoneInternal);
        params.put("mobile",mobile);

        return params;
    }

    /**
     * Calls editUserCallInfo only for a non-null result with status 200. Otherwise it shows the
     * contact-edit Toast.
     */
    private Response.Listener<ServerResponseToEditUserCallInfo> editCallInfoSuccessListener(final ProgressBar progressBar
            , final EditUserCallInfoCallback editUserCallInfoCallback)
    {
        return new Response.Listener<ServerResponseToEditUserCallInfo>()
        {
            @Override
            public void onResponse(ServerResponseToEditUserCallInfo serverResponseToEditUserCallInfo)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                if (serverResponseToEditUserCallInfo!=null && serverResponseToEditUserCallInfo.getResult()!=null
                        && serverResponseToEditUserCallInfo.getResultStatus()!=null
                        && serverResponseToEditUserCallInfo.getResultStatus().getCode()==200)
                {
                    editUserCallInfoCallback.editUserCallInfo(serverResponseToEditUserCallInfo.getResult());
                }
                else {
                    Toast.makeText(context, "خطای سرور - اطلاعات تماس ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a VolleyError for the contact edit by hiding the bar and showing a Toast.
     */
    private Response.ErrorListener editCallInfoErrorListener(final ProgressBar progressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(context,"خطا - اطلاعات تماس ویرایش نشد.",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asks the server to block userId and passes the result to blockUserCallback. The callback
     * type is written with its full package name.
     */
    public void blockUser(final String userId, final ProgressBar progressBar,final ir.soldafen.mahansocial.Class.ProfileCallbacks.BlockUserCallback blockUserCallback)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
        com.android.volley.request.GsonRequest<ServerResponseToBlockUser> gsonRequest=null;

        try {
            gsonRequest=new com.android.volley.request.GsonRequest<ServerResponseToBlockUser>(Request.Method.POST,WebConf_v2.BLOCK_USER
            ,ServerResponseToBlockUser.class,sendUserAgentAndCookieInHeader(),getParamsToBlockUser(userId),blockUserSeuccessListener(progressBar,blockUserCallback)
                    ,blockUserErrorListener(progressBar)){};

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Same token and "userId" fields as the profile fetch.
     */
    public Map<String, String> getParamsToBlockUser(final String userId) throws AuthFailureError {
        Map<String,String> params=new HashMap<>();
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId",userId);
        return params;
    }

    /**
     * Gives blockUser the result only when the result is non-null and the status code is 200.
     */
    private Response.Listener<ServerResponseToBlockUser> blockUserSeuccessListener(final ProgressBar progressBar, final ir.soldafen.mahansocial.Class.ProfileCallbacks.BlockUserCallback blockUserCallback)
    {
        return new Response.Listener<ServerResponseToBlockUser>()
        {
            @Override
            public void onResponse(ServerResponseToBlockUser serverResponseToBlockUser)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                if (serverResponseToBlockUser!=null && serverResponseToBlockUser.getResult()!=null
                        && serverResponseToBlockUser.getResultStatus()!=null && serverResponseToBlockUser.getResultStatus().getCode()==200)
                {
                    blockUserCallback.blockUser(serverResponseToBlockUser.getResult());
                }
                else
                    Toast.makeText(context,"خطای سرور - کاربر بلاک نشد",Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Shows the block-failed Toast on a network or parse error.
     */
    private Response.ErrorListener blockUserErrorListener(final ProgressBar progressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"خطا - کاربر بلاک نشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asks the server to end the friendship with userId. The adapter's ViewHolder is passed
     * through to the callback, so the caller can update that list row.
     */
    public void unFriend(String userId, final ProgressBar progressBar, final UnfriendCallback unfriendCallback, final AllUsersAdapter.ViewHolder holder)
    {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);

        com.android.volley.request.GsonRequest<ServerResponseToUnfriend> gsonRequest=null;

        try {
            gsonRequest=new com.android.volley.request.GsonRequest<ServerResponseToUnfriend>(Request.Method.POST,WebConf_v2.UNFRIEND
                    ,ServerResponseToUnfriend.class,sendUserAgentAndCookieInHeader(),getParamsToUnfriend(userId)
                    ,unfriendSuccessListener(progressBar,unfriendCallback,holder),unfriendErrorListener(progressBar)){};

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * This call uses the key "user_id", not the "userId" used everywhere else, so the two are not
     * interchangeable.
     */
    public Map<String, String> getParamsToUnfriend(String userId) throws AuthFailureError {
        Map<String,String> params=new HashMap<>();
        params.put("core[security_token]",mahanApplicationGlobal.values.getString("token", ""));
        params.put("user_id",userId);

        return params;
    }

    /**
     * Captures the holder so the callback can tell which row the response is for, since several
     * unfriend requests can be in flight at once.
     */
    private Response.Listener<ServerResponseToUnfriend> unfriendSuccessListener(final ProgressBar progressBar
    , final UnfriendCallback unfriendCallback, final AllUsersAdapter.ViewHolder holder)
    {
        return new Response.Listener<ServerResponseToUnfriend>()
        {
            @Override
            public void onResponse(ServerResponseToUnfriend serverResponseToUnfriend)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);

                if (serverResponseToUnfriend!=null && serverResponseToUnfriend.getResult()!=null
                        && serverResponseToUnfriend.getResultStatus()!=null && serverResponseToUnfriend.getResultStatus().getCode()==200)
                {
                    // The holder comes back unchanged, paired with the server's result.
                    unfriendCallback.unfriend(holder,serverResponseToUnfriend.getResult());
                }
                else
                    Toast.makeText(context,"خطای سرور - حذف دوستی انجام نشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the unfriend-failed Toast. The holder is not passed on here, so the callback never
     * learns about a transport failure.
     */
    private Response.ErrorListener unfriendErrorListener(final ProgressBar progressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"خطا - حذف دوستی انجام نشد",Toast.LENGTH_SHORT).show();
            }
        };
    }

}
