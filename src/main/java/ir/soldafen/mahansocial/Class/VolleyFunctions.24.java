/*
 * Sends account-settings, captcha, password-reset and video-list requests to the server through
 * Volley, each as a POST GsonRequest whose JSON reply is parsed into a typed response object.
 * Every public request method follows the same path: it shows the optional progress bar, builds
 * the form parameters with its matching getParamsTo method, attaches a success listener and an
 * error listener, and adds the request to the queue from VolleySingleton. A success listener hides
 * the bar and passes the result to the caller's callback only when the response, its result and
 * its status are all present and the status code is 200. Otherwise, and on any Volley error, a
 * short toast is shown. All requests share the context field, both for reaching the queue and for
 * showing toasts.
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
import ir.soldafen.mahansocial.Class.AccountCallbacks.EditSettingCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.ForgetPasswordCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetActivitySettingCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetCaptchaCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetNotificationSettingsCallback;
import ir.soldafen.mahansocial.Model.Account.ActivitySetting;
import ir.soldafen.mahansocial.Model.Account.NotificationSetting;
import ir.soldafen.mahansocial.Model.Account.ProfileSetting;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToEditSettings;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToGetActivitySettings;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToGetCaptcha;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToGetNewPassword;
import ir.soldafen.mahansocial.Model.Account.ServerResponseToGetNotificationSettings;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.Video.Callback.GetListOfVideosCallback;
import ir.soldafen.mahansocial.Video.Model.ServerResponseToGetVideos;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups each request as a public starter method, a public parameter builder and private listener
 * factories, so changing an endpoint means touching that group only.
 */
public class VolleyFunctions {

    /**
     * Shared by every request and listener: the starters call getApplicationContext() on it to
     * reach the queue, and the listeners pass it to Toast.makeText.
     */
    private Context context;

    /**
     * Fetches the activity settings for userId; a null progressBar is allowed because every use of
     * it is null-checked, and the result arrives asynchronously through
     * getActivitySettingCallback.
     */
    public void getActivitySettings(String userId, final ProgressBar progressBar, final GetActivitySettingCallback getActivitySettingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetActivitySettings> serverResponseToGetActivitySettingsGsonRequest;
        try {
            // The headers come from sendUserAgentAndCookieInHeader() and the form body from
            // getParamsToGetActivitySettings; both run here, while the request is built, so an
            // AuthFailureError from either lands in the catch below.
            serverResponseToGetActivitySettingsGsonRequest = new GsonRequest<ServerResponseToGetActivitySettings>(Request.Method.POST, WebConf_v2.GET_ACTIVITY_SETTINGS, ServerResponseToGetActivitySettings.class, sendUserAgentAndCookieInHeader(), getParamsToGetActivitySettings(userId), getActivitySettingsSuccessListener(progressBar, getActivitySettingCallback),
                    getActivitySettingsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            // On that failure the variable is set to null and still handed to addToRequestQueue on
            // the next statement, so no listener runs for this call.
            serverResponseToGetActivitySettingsGsonRequest = null;
        }
        // Queueing is the last step, so the listeners built above are already attached when a
        // reply can arrive.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetActivitySettingsGsonRequest);
    }

    /**
     * Returns a new map per call holding the stored security token and the user id; a null userId
     * is stored as a null value because HashMap accepts nulls.
     */
    public Map<String, String> getParamsToGetActivitySettings(String userId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The token is read fresh from the shared values on each call, so a token saved after
        // login is picked up by the next request, and getString falls back to its default when no
        // token is stored.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId", userId);
        return params;
    }


    /**
     * Builds the listener Volley calls with the parsed activity-settings reply; progressBar and
     * the callback are captured here, so each request hides its own bar.
     */
    private Response.Listener<ServerResponseToGetActivitySettings> getActivitySettingsSuccessListener(final ProgressBar progressBar, final GetActivitySettingCallback getActivitySettingCallback) {
        return new Response.Listener<ServerResponseToGetActivitySettings>() {
            @Override
            public void onResponse(ServerResponseToGetActivitySettings serverResponseToGetActivitySettings) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Four checks run in order and short-circuit, so getResultStatus().getCode() is
                // never read on a null status; a reply whose status code is 404 fails the last
                // check and falls to the toast.
                if (serverResponseToGetActivitySettings != null
                        && serverResponseToGetActivitySettings.getResult() != null
                        && serverResponseToGetActivitySettings.getResultStatus() != null
                        && serverResponseToGetActivitySettings.getResultStatus().getCode() == 200) {
                    // The callback receives only the result part of the reply and is never called
                    // when any check fails.
                    getActivitySettingCallback.getActivitySettings(serverResponseToGetActivitySettings.getResult());
                } else {
                    // A reply that arrived but failed the checks gets its own fixed message,
                    // worded apart from the transport-error message below.
                    Toast.makeText(context, "خطای سرور - تنظیمات فعالیت ها دریافت نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }


    /**
     * Handles any VolleyError for the activity-settings request; the error itself is not
     * inspected, so every failure shows the same message.
     */
    private Response.ErrorListener getActivitySettingsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The bar is hidden first, so a failed request does not leave the spinner running.
                Toast.makeText(context, "خطا- تنظیمات فعالیت ها دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Same flow as getActivitySettings, but against the notification-settings endpoint, with its
     * own parameter builder and listeners.
     */
    public void getNotificationSettings(String userId, final ProgressBar progressBar, final GetNotificationSettingsCallback getNotificationSettingsCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetNotificationSettings> serverResponseToGetNotificationSettingsGsonRequest;
        try {
            // Headers and parameters are built inside the try, so an AuthFailureError from either
            // one leaves the request null.
            serverResponseToGetNotificationSettingsGsonRequest = new GsonRequest<ServerResponseToGetNotificationSettings>(Request.Method.POST, WebConf_v2.GET_NOTIFICATION_SETTINGS, ServerResponseToGetNotificationSettings.class, sendUserAgentAndCookieInHeader(), getParamsToGetNotificationSettings(userId), getNotificationSettingsSuccessListener(progressBar, getNotificationSettingsCallback),
                    getNotificationSettingsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToGetNotificationSettingsGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetNotificationSettingsGsonRequest);
    }

    /**
     * Sends the same two fields as the activity-settings request: the stored token and the user
     * id.
     */
    public Map<String, String> getParamsToGetNotificationSettings(String userId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId", userId);
        return params;
    }


    /**
     * Success listener for the notification-settings reply; it hides the bar, then applies the
     * same four checks before using the callback.
     */
    private Response.Listener<ServerResponseToGetNotificationSettings> getNotificationSettingsSuccessListener(final ProgressBar progressBar, final GetNotificationSettingsCallback getNotificationSettingsCallback) {
        return new Response.Listener<ServerResponseToGetNotificationSettings>() {
            @Override
            public void onResponse(ServerResponseToGetNotificationSettings serverResponseToGetNotificationSettings) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Null reply, null result, null status or a status code other than 200 all lead to
                // the toast instead of the callback.
                if (serverResponseToGetNotificationSettings != null
                        && serverResponseToGetNotificationSettings.getResult() != null
                        && serverResponseToGetNotificationSettings.getResultStatus() != null
                        && serverResponseToGetNotificationSettings.getResultStatus().getCode() == 200) {
                    getNotificationSettingsCallback.getNotificationSettings(serverResponseToGetNotificationSettings.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - تنظیمات اعلانات دریافت نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }


    /**
     * Transport failures for the notification-settings fetch hide the bar and show one fixed
     * message whatever the error was.
     */
    private Response.ErrorListener getNotificationSettingsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - تنظیمات اعلانات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Saves the given notification settings for userId; the list is flattened into form fields by
     * getParamsToEditNotificationSettings before the request is queued.
     */
    public void editNotificationSettings(String userId, List<NotificationSetting> notificationSettings,
                                         final ProgressBar progressBar, final EditSettingCallback editSettingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToEditSettings> serverResponseToEditSettingsGsonRequest;
        try {
            // The edit requests share ServerResponseToEditSettings as their reply type and
            // EditSettingCallback as their callback; only the endpoint and the listeners differ.
            serverResponseToEditSettingsGsonRequest = new GsonRequest<ServerResponseToEditSettings>(Request.Method.POST, WebConf_v2.EDIT_NOTIFICATION_SETTINGS, ServerResponseToEditSettings.class, sendUserAgentAndCookieInHeader(), getParamsToEditNotificationSettings(userId, notificationSettings),
                    editNotificationSettingsSuccessListener(progressBar, editSettingCallback), editNotificationSettingsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToEditSettingsGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToEditSettingsGsonRequest);
    }

    /**
     * Adds one field per setting after the token and the user id; a null list throws
     * NullPointerException from size(), which is not an AuthFailureError and so is not caught by
     * editNotificationSettings.
     */
    public Map<String, String> getParamsToEditNotificationSettings(String userId, List<NotificationSetting> notificationSettings) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId", userId);
        // Two settings with keys a and b and values 1 and 0 yield the fields settings[a]=1 and
        // settings[b]=0; an empty list sends only the token and the user id.
        for (int i = 0; i < notificationSettings.size(); i++) {
            // Keys go into the map, so when two settings share a key the later one overwrites the
            // earlier and only one value is sent.
            params.put("settings[" + notificationSettings.get(i).getSetting_key() + "]", notificationSettings.get(i).getSetting_value());
        }
        return params;
    }


    /**
     * Success listener for a notification-settings edit; the callback gets the reply's result only
     * when the status code is 200.
     */
    private Response.Listener<ServerResponseToEditSettings> editNotificationSettingsSuccessListener(final ProgressBar progressBar, final EditSettingCallback editSettingCallback) {
        return new Response.Listener<ServerResponseToEditSettings>() {
            @Override
            public void onResponse(ServerResponseToEditSettings serverResponseToEditSettings) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The same short-circuit guard as the fetch listeners, so a missing status object
                // shows the toast instead of throwing.
                if (serverResponseToEditSettings != null
                        && serverResponseToEditSettings.getResult() != null
                        && serverResponseToEditSettings.getResultStatus() != null
                        && serverResponseToEditSettings.getResultStatus().getCode() == 200) {
                    editSettingCallback.editSetting(serverResponseToEditSettings.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - تنظیمات اعلانات ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }


    /**
     * Error listener for the notification-settings edit; the bar is hidden and one fixed message
     * is shown for any error.
     */
    private Response.ErrorListener editNotificationSettingsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - تنظیمات اعلانات ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same flow as editNotificationSettings, with a list of ActivitySetting sent to the
     * activity-settings edit endpoint.
     */
    public void editActivitySettings(String userId, List<ActivitySetting> activitySettings,
                                     final ProgressBar progressBar, final EditSettingCallback editSettingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToEditSettings> serverResponseToEditSettingsGsonRequest;
        try {
            serverResponseToEditSettingsGsonRequest = new GsonRequest<ServerResponseToEditSettings>(Request.Method.POST, WebConf_v2.EDIT_ACTIVITY_SETTINGS, ServerResponseToEditSettings.class, sendUserAgentAndCookieInHeader(), getParamsToEditActivitySettings(userId, activitySettings), editActivitySettingsSuccessListener(progressBar, editSettingCallback),
                    editActivitySettingsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToEditSettingsGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToEditSettingsGsonRequest);
    }

    /**
     * Builds the activity edit body the same way as the notification one: the token, the user id,
     * then a settings[key] field for each entry.
     */
    public Map<String, String> getParamsToEditActivitySettings(String userId, List<ActivitySetting> activitySettings) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId", userId);
        // Entries are read by index in list order, so with duplicate keys the last entry in the
        // list is the one sent.
        for (int i = 0; i < activitySettings.size(); i++) {
            params.put("settings[" + activitySettings.get(i).getSetting_key() + "]", activitySettings.get(i).getSetting_value());
        }
        return params;
    }


    /**
     * Success listener for an activity-settings edit; its toast text names activity settings, so
     * the user can tell which save failed.
     */
    private Response.Listener<ServerResponseToEditSettings> editActivitySettingsSuccessListener(final ProgressBar progressBar, final EditSettingCallback editSettingCallback) {
        return new Response.Listener<ServerResponseToEditSettings>() {
            @Override
            public void onResponse(ServerResponseToEditSettings serverResponseToEditSettings) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (serverResponseToEditSettings != null
                        && serverResponseToEditSettings.getResult() != null
                        && serverResponseToEditSettings.getResultStatus() != null
                        && serverResponseToEditSettings.getResultStatus().getCode() == 200) {
                    editSettingCallback.editSetting(serverResponseToEditSettings.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - تنظیمات فعالیت ها ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }


    /**
     * Error listener for the activity-settings edit, hiding the bar before showing its fixed
     * message.
     */
    private Response.ErrorListener editActivitySettingsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - تنظیمات فعالیت ها ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Same flow again for profile settings, with a list of ProfileSetting sent to the
     * profile-settings edit endpoint.
     */
    public void editProfileSettings(String userId, List<ProfileSetting> profileSettings,
                                    final ProgressBar progressBar, final EditSettingCallback editSettingCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToEditSettings> serverResponseToEditSettingsGsonRequest;
        try {
            serverResponseToEditSettingsGsonRequest = new GsonRequest<ServerResponseToEditSettings>(Request.Method.POST, WebConf_v2.EDIT_PROFILE_SETTINGS, ServerResponseToEditSettings.class, sendUserAgentAndCookieInHeader(), getParamsToEditProfileSettings(userId, profileSettings), editProfileSettingsSuccessListener(progressBar, editSettingCallback),
                    editProfileSettingsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToEditSettingsGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToEditSettingsGsonRequest);
    }

    /**
     * The token, the user id and one settings[key] field per profile entry; the values are passed
     * through exactly as getSetting_value returns them.
     */
    public Map<String, String> getParamsToEditProfileSettings(String userId, List<ProfileSetting> profileSettings) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("userId", userId);
        // With three entries this loop adds three fields, five in all with the token and the user
        // id, unless keys repeat.
        for (int i = 0; i < profileSettings.size(); i++) {
            params.put("settings[" + profileSettings.get(i).getSetting_key() + "]", profileSettings.get(i).getSetting_value());
        }
        return params;
    }


    /**
     * Success listener for a profile-settings edit, passing the result to the same
     * EditSettingCallback type as the other edits.
     */
    private Response.Listener<ServerResponseToEditSettings> editProfileSettingsSuccessListener(final ProgressBar progressBar, final EditSettingCallback editSettingCallback) {
        return new Response.Listener<ServerResponseToEditSettings>() {
            @Override
            public void onResponse(ServerResponseToEditSettings serverResponseToEditSettings) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (serverResponseToEditSettings != null
                        && serverResponseToEditSettings.getResult() != null
                        && serverResponseToEditSettings.getResultStatus() != null
                        && serverResponseToEditSettings.getResultStatus().getCode() == 200) {
                    editSettingCallback.editSetting(serverResponseToEditSettings.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - تنظیمات پروفایل ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }


    /**
     * Error listener for the profile-settings edit; any Volley error hides the bar and shows its
     * fixed message.
     */
    private Response.ErrorListener editProfileSettingsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا - تنظیمات پروفایل ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Requests a captcha without a progress bar; the result reaches getCaptchaCallback only on a
     * valid reply.
     */
    public void getCaptcha(final GetCaptchaCallback getCaptchaCallback) {
        GsonRequest<ServerResponseToGetCaptcha> serverResponseToGetCaptchaGsonRequest;
        try {
            serverResponseToGetCaptchaGsonRequest = new GsonRequest<ServerResponseToGetCaptcha>(Request.Method.POST, WebConf_v2.GET_CAPTCHA, ServerResponseToGetCaptcha.class, sendUserAgentAndCookieInHeader(), getParamsToGetCaptcha(), getCaptchaSuccessListener(getCaptchaCallback),
                    getCaptchaErrorListener()) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToGetCaptchaGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetCaptchaGsonRequest);
    }

    /**
     * Returns an empty map, so the captcha request posts no form fields, not even the security
     * token the other requests send.
     */
    public Map<String, String> getParamsToGetCaptcha() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();

        return params;
    }


    /**
     * Success listener for the captcha reply; there is no progress bar to hide here.
     */
    private Response.Listener<ServerResponseToGetCaptcha> getCaptchaSuccessListener(final GetCaptchaCallback getCaptchaCallback) {
        return new Response.Listener<ServerResponseToGetCaptcha>() {
            @Override
            public void onResponse(ServerResponseToGetCaptcha serverResponseToGetCaptcha) {

                // Uses the same four checks as the other listeners, but with no else branch: a
                // reply that fails them produces neither a callback nor a toast.
                if (serverResponseToGetCaptcha != null
                        && serverResponseToGetCaptcha.getResult() != null
                        && serverResponseToGetCaptcha.getResultStatus() != null
                        && serverResponseToGetCaptcha.getResultStatus().getCode() == 200) {

                    // The callback gets the result of the reply, which forgetPassword's caller can
                    // then use.
                    getCaptchaCallback.getCaptcha(serverResponseToGetCaptcha.getResult());
                }

            }
        };
    }


    /**
     * Unlike the other error listeners, this one shows Volley's own error message instead of a
     * fixed one.
     */
    private Response.ErrorListener getCaptchaErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // getMessage() can return null for some VolleyErrors, and the toast text then
                // comes from whatever Toast.makeText does with a null CharSequence.
                Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asks the server to send a new password for the given email; the captcha string is posted
     * alongside it so the server can check it.
     */
    public void forgetPassword(String email, String captcha, final ProgressBar progressBar, final ForgetPasswordCallback forgetPasswordCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetNewPassword> serverResponseToGetNewPasswordGsonRequest;
        try {
            serverResponseToGetNewPasswordGsonRequest = new GsonRequest<ServerResponseToGetNewPassword>(Request.Method.POST, WebConf_v2.FORGET_PASSWORD, ServerResponseToGetNewPassword.class, sendUserAgentAndCookieInHeader(), getParamsToGetNewPassword(email, captcha), getNewPasswordSuccessListener(progressBar, forgetPasswordCallback),
                    getNewPasswordErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToGetNewPasswordGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetNewPasswordGsonRequest);
    }

    /**
     * Posts the stored token with the email and captcha exactly as given; nothing here trims or
     * checks them.
     */
    public Map<String, String> getParamsToGetNewPassword(String email, String captcha) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("email", email);
        params.put("captcha", captcha);
        return params;
    }


    /**
     * Success listener for the password-reset reply; only a 200 status with a result calls
     * forgetPasswordCallback.getNewPassword.
     */
    private Response.Listener<ServerResponseToGetNewPassword> getNewPasswordSuccessListener(final ProgressBar progressBar, final ForgetPasswordCallback forgetPasswordCallback) {
        return new Response.Listener<ServerResponseToGetNewPassword>() {
            @Override
            public void onResponse(ServerResponseToGetNewPassword serverResponseToGetNewPassword) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // A missing result or a non-200 code falls to the toast, so the caller's callback
                // never sees a failed reset.
                if (serverResponseToGetNewPassword != null
                        && serverResponseToGetNewPassword.getResult() != null
                        && serverResponseToGetNewPassword.getResultStatus() != null
                        && serverResponseToGetNewPassword.getResultStatus().getCode() == 200) {
                    forgetPasswordCallback.getNewPassword(serverResponseToGetNewPassword.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور -رمز عبور جدید ارسال نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }


    /**
     * Error listener for the password-reset request, hiding the bar and showing a fixed message
     * without reading the error.
     */
    private Response.ErrorListener getNewPasswordErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا- رمز عبور جدید ارسال نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches the video list; userId is passed on to getParamsToGetVideoList, and the result
     * reaches getListOfVideosCallback.
     */
    public void getListOfVideos(String userId, final ProgressBar progressBar, final GetListOfVideosCallback getListOfVideosCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetVideos> serverResponseToGetVideosGsonRequest;
        try {
            // The error listener comes from getVideoListErrorListener, and the request is queued
            // the same way as every other call in this class.
            serverResponseToGetVideosGsonRequest = new GsonRequest<ServerResponseToGetVideos>(Request.Method.POST, WebConf_v2.GET_VIDEO_LIST, ServerResponseToGetVideos.class, sendUserAgentAndCookieInHeader(), getParamsToGetVideoList(userId), getVideoListSuccessListener(progressBar, getListOfVideosCallback),
                    getVideoListErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
            serverResponseToGetVideosGsonRequest = null;
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(serverResponseToGetVideosGsonRequest);
    }

    // The user id is not sent; the server is asked for all videos.
    public Map<String, String> getParamsToGetVideoList(String userId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        // The view field replaces the userId field the settings requests send, so every call gets
        // the same list whatever userId is.
        params.put("view", "all");
        return params;
    }


    /**
     * Success listener for the video-list reply; it hides the bar before checking the reply, so
     * the spinner also stops when the checks fail.
     */
    private Response.Listener<ServerResponseToGetVideos> getVideoListSuccessListener(final ProgressBar progressBar, final GetListOfVideosCallback getListOfVideosCallback) {
        return new Response.Listener<ServerResponseToGetVideos>() {
            @Override
            public void onResponse(ServerResponseToGetVideos serverResponseToGetVideos) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Same four-step guard: reply, result, status, then a status code of 200.
                if (serverResponseToGetVideos != null
                        && serverResponseToGetVideos.getResult() != null
                        && serverResponseToGetVideos.getResultStatus() != null
                        && serverResponseToGetVideos.getResultStatus().getCode() == 200) {
                    // Only the result part of the reply is handed to the callback; the status
                    // object stays here.
                    getListOfVideosCallback.getListOfVideos(serverResponseToGetVideos.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور -لیست ویدیو ها دریافت نشد.", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

}
