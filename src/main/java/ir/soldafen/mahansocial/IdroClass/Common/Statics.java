/*
 * Fetches an Idro access token through two chained POST requests to WebConf_v2.METHOD_URL, then
 * runs a caller-supplied Runnable. getValidIdroToken asks servicemanager.getCredentials for the
 * stored user name and password. Its success listener passes these, with the same session token,
 * to getToken, which asks servicemanager.sendRequest to forward a /users/getUserToken call. Both
 * requests send the same User-Agent and the cookie string kept in mahanApplicationGlobal.values
 * under COOKIES, and each makes one attempt of up to 20 seconds. On failure each hides the
 * optional progress bar and shows a toast. Callers start with getValidIdroToken; getToken is for
 * callers that already hold the credentials.
 */
package ir.soldafen.mahansocial.IdroClass.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.IdroClass.Model.call.GetUserPassResponse;
import ir.soldafen.mahansocial.Model.RefreshTokenResult;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Statics {

    /**
     * Preference key under which the cookie string is read for the Cookie header of both requests.
     */
    public static String COOKIES = "COOKIES";
    public static String IDRO_TOKEN = "idroToken";
    /**
     * Sent as the User-Agent header by both requests.
     */
    public static String USER_AGENT = "clientAnd";

    /**
     * First step: asks for the stored Idro user name and password, then calls getToken with them.
     * On any code other than 200, hides progressBar and shows a toast; network errors do the same
     * and func never runs.
     */
    public static void getValidIdroToken(final RelativeLayout progressBar, final Context context
            , String token, final Runnable func) throws JSONException {

        final String chatToken = token;

        String url = WebConf_v2.METHOD_URL;
        // Both steps post to the same endpoint, so the method field in the body is what tells the
        // server which operation to run.
        JSONObject postParam = new JSONObject();
        postParam.put("method", "servicemanager.getCredentials");
        postParam.put("token", chatToken);
        postParam.put("service_name", "Idro");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                postParam, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {

                GetUserPassResponse resultStatus = new Gson().fromJson(response.toString(), GetUserPassResponse.class);
                if (resultStatus != null) {
                    // A missing resultStatus or output in the JSON is treated like a refusal.
                    if (resultStatus.getResultStatus() != null && resultStatus.getResultStatus().getCode() == 200
                            && resultStatus.getOutput() != null) {
                        final String userName = resultStatus.getOutput().getUser_name();
                        String pass = resultStatus.getOutput().getPassword();
                        try {
                            // chatToken is reused so the second request runs under the same
                            // session token. If building its body throws JSONException, the
                            // exception is only printed and the progress bar is left as it was.
                            getToken(userName, pass, chatToken, progressBar, context, func);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "دسترسی شما برای این قسمت تعریف نشده است!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "دسترسی شما برای این قسمت تعریف نشده است!", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در برقراری ارتباط با سرور!", Toast.LENGTH_LONG).show();
            }
        }) {



            // Volley calls this when it sends the request, so the cookie is read at send time
            // rather than when the request is built. With no cookie stored, an empty Cookie header
            // is sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(COOKIES, ""));
                return headers;

            }



        };
        // A 20000 ms timeout, 0 retries and a backoff multiplier of 1.0 give a single attempt;
        // after 20 s with no reply, the error listener fires.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0f));
        // Queues the request and returns at once; the outcome arrives later through the listeners
        // above.
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq);
    }


    /**
     * Second step: asks the server to forward a getUserToken call with the given credentials,
     * stores the returned access token, then runs func. func is run without a null check, so it
     * must not be null; progressBar may be null.
     */
    public static void getToken(final String userName, final String pass,
                                final String currentToken, final RelativeLayout progressBar,
                                final Context context, final Runnable func) throws JSONException {
        String url = WebConf_v2.METHOD_URL;
        JSONObject postParam = new JSONObject();
        // sendRequest passes method_name and request_type on to the Idro service, together with
        // the user name and password.
        postParam.put("method", "servicemanager.sendRequest");
        postParam.put("token", currentToken);
        postParam.put("service_name", "Idro");
        postParam.put("method_name", "/users/getUserToken");
        postParam.put("request_type", "curl");
        postParam.put("username", userName);
        postParam.put("password", pass);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                postParam, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                Gson gson = new Gson();
                RefreshTokenResult curUserToken = null;
                ResultStatus resultStatus = null;
                // Parsing errors are swallowed; a missing output or resultStatus leaves the value
                // null and the failure message is shown.
                try {
                    // response.get throws when a key is missing. If output parses but resultStatus
                    // does not, resultStatus stays null and the failure path below runs.
                    curUserToken = gson.fromJson(response.get("output").toString(), RefreshTokenResult.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200 && curUserToken != null) {
                        // commit writes the token before func runs, so func can read it from
                        // preferences. The key comes from ir.soldafen.mahansocial.Common.Statics,
                        // not from the IDRO_TOKEN field of this class.
                        SharedPreferences.Editor editor = mahanApplicationGlobal.values.edit();
                        editor.putString(ir.soldafen.mahansocial.Common.Statics.IDRO_TOKEN, curUserToken.getAccessToken()).commit();
                        // func runs only on code 200 with a parsed token; on failure the progress
                        // bar is hidden and a message shown.
                        func.run();
                        return;
                    }
                }
                // Reached when the status is null, the code is not 200, or no token was parsed.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "دسترسی شما برای این قسمت تعریف نشده است!", Toast.LENGTH_LONG).show();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در برقراری ارتباط با سرور!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(COOKIES, ""));
                return headers;

            }


        };
        // Same single 20-second attempt as the first step.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0f));
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq);
    }
}
