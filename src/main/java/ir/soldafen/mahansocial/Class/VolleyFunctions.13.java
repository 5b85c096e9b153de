/*
 * Wraps the page-related server calls (create, edit, info, details, delete, permissions and feed
 * loading) in Volley requests, each posting the stored security token and sending the saved cookie
 * and a fixed User-Agent. Each public method builds a request, attaches a success and an error
 * listener from a matching private factory, and adds it to the shared queue from VolleySingleton.
 * Every listener first hides the caller's optional ProgressBar (and SwipeRefreshLayout for feeds),
 * then either hands the parsed result to a callback interface or shows a short toast. The class
 * reads `context` for toasts and the queue, so it must hold a usable context before any request is
 * made.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldafen.mahansocial.Class.PageCallbacks.DeletePageCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageDetailsCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageFeedsCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageInfoCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPagePermissionsCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.ServerResponsToGetPagePermissions;
import ir.soldafen.mahansocial.Model.ServerResponseToDeletePage;
import ir.soldafen.mahansocial.Model.ServerResponseToGetPageDetails;
import ir.soldafen.mahansocial.Model.ServerResponseToGetPageInfo;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each call is independent: no state is kept per request, and results reach the caller only
 * through the callback passed to each method. Replies are delivered on Volley's response path.
 */
public class VolleyFunctions {

    /**
     * Used both for showing every toast and for getting the application context that the request
     * queue is obtained from.
     */
    private Context context;
    private SharedPreferences values;
    private Gson gson = new Gson();


    /**
     * Builds the success listener for a feed request. It carries `pageId` and `page` through the
     * closure so the callback learns which page and which slice of the feed the posts belong to.
     * Both UI widgets may be null.
     */
    private Response.Listener<Posts> getPageFeedsSuccessListener(final String pageId , final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout ,final GetPageFeedsCallback getPageFeedsCallback ,final int page) {

        return new Response.Listener<Posts>() {
            @Override
            public void onResponse(Posts posts) {

                // Loading indicators are cleared first, so they stop whether the reply is accepted
                // or rejected below.
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }

                // A reply is accepted only when the posts object, its feeds and its status are
                // present and the status is code 200 with message "OK". A reply with code 200 but
                // another message falls to the toast branch.
                if (posts != null && posts.getFeeds() != null && posts.getResultStatus() != null && posts.getResultStatus().getCode() == 200 && posts.getResultStatus().getMessage().equals("OK")) {

                    getPageFeedsCallback.getPageFeeds(posts.getFeeds(), pageId ,page);

                } else {
                    // Any rejected reply shows this fixed short toast, and the callback is not
                    // invoked, so the caller gets no signal beyond the toast.
                    Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u067e\u0633\u062a \u0647\u0627 \u0627\u0632 \u0633\u0631\u0648\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f\u0646\u062f." , Toast.LENGTH_SHORT).show();
                }


            }
        };

    }

    /**
     * Builds the transport-failure listener for feed requests. It clears the same optional widgets
     * as the success path and shows the same toast, regardless of the error type.
     */
    private Response.ErrorListener getPageFeedsErrorListener(final ProgressBar progresssBar , final SwipeRefreshLayout swipeRefreshLayout) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progresssBar != null){
                    progresssBar.setVisibility(View.GONE);
                }

                if (swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }

                Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u067e\u0633\u062a \u0647\u0627 \u0627\u0632 \u0633\u0631\u0648\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f\u0646\u062f." , Toast.LENGTH_SHORT).show();

            }
        };

    }

    /**
     * Creates a page with a multipart POST: text fields come from getParams, the optional image
     * from getByteData, and the raw JSON reply is handed to `attachmentCallback.onSuccess`. The
     * caller is expected to have shown `progressBar`; this method only hides it.
     */
    public void createPage(final byte[] imageBytes, final String imgName,final VolleyAttachmentCallback attachmentCallback, final String typeId , final String categoryId , final String pageName , final ArrayList<String> members , final ProgressBar progressBar) {

        // The response type is NetworkResponse, so no automatic parsing happens; the listener
        // below decodes the bytes itself.
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.GET_PAGE_CREATE,

                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {


                        try {

                            // Hidden inside the try and before parsing, so the indicator
                            // disappears even when the body is not valid JSON.
                            if (progressBar != null){
                                progressBar.setVisibility(View.GONE);
                            }

                            String resultResponse = new String(response.data, "UTF-8");
                            // The body is turned into a JSONObject using the platform default
                            // charset. If the body is not a JSON object, the exception is caught
                            // below and onSuccess is never called.
                            JSONObject result = new JSONObject(new String(response.data));
                            attachmentCallback.onSuccess(result);

                        } catch (Exception e) {
                            // Parse or callback failures are only logged. The caller receives
                            // neither a success callback nor a toast in that case.
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The indicator is hidden for every error, including types that match none of the
                // branches below.
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                // Only the first matching instanceof branch runs, so the order of these checks
                // decides which toast is shown. An error of any other type shows no toast at all.
                if (error instanceof NetworkError) {

                    Toast.makeText(context, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0642\u0637\u0639 \u0627\u0633\u062a! ", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {

                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631! \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f ", Toast.LENGTH_SHORT).show();

                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {

                    Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(context, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof TimeoutError) {

                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc time out ! \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f!", Toast.LENGTH_SHORT).show();

                }

            }

        }) {
            // Builds the form fields of the multipart body, evaluated when Volley serialises the
            // request. The token and ids are read at that time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The security token comes from the app-wide preferences; if none is stored, an
                // empty string is sent.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("typeId" , typeId);
                params.put("categoryId" , categoryId);
                params.put("name" , pageName);

                // The member id list is sent as one JSON-array string. For example, ["12","34"]
                // becomes the field value `["12","34"]`. A null list is serialised by Gson as the
                // text null.
                Gson gson = new GsonBuilder().create();
                String selectedIds = gson.toJson(members);
                params.put("members", selectedIds);

                return params;
            }

            // Sends the stored session cookie (empty if none is saved) and the app's fixed
            // User-Agent on the upload.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie" , mahanApplicationGlobal.values.getString(Statics.COOKIES , ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            // The file part is named "image" and uses `imgName` as its filename. When `imageBytes`
            // is null the map stays empty, and the request carries only the text fields.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (imageBytes != null) {
                    params.put("image", new DataPart(imgName, imageBytes));
                }

                return params;
            }
        };

        // Zero maximum retries means the POST is sent at most once, so a slow reply cannot lead
        // Volley to resend the upload and create the page twice.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Same multipart flow as createPage, but it targets the edit endpoint and also sends the page
     * id, description and a second JSON id list for admins. The reply and error handling match
     * createPage line for line.
     */
    public void editPage(final byte[] imageBytes, final String imgName,final VolleyAttachmentCallback attachmentCallback,final String pageId , final String typeId , final String categoryId , final String pageName , final String description  , final ArrayList<String> members ,final ArrayList<String> admins, final  ProgressBar progressBar) {

        // The reply is again taken as raw bytes and parsed to a JSONObject in the listener. A
        // non-JSON body only logs a stack trace.
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.EDIT_PAGE,

                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {


                        try {

                            // Hiding the indicator before decoding ensures it clears even if the
                            // JSON parse throws.
                            if (progressBar != null){
                                progressBar.setVisibility(View.GONE);
                            }

                            String resultResponse = new String(response.data, "UTF-8");
                            JSONObject result = new JSONObject(new String(response.data));
                            attachmentCallback.onSuccess(result);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                // Only the first matching branch shows a toast; errors of other types end with
                // just the hidden indicator.
                if (error instanceof NetworkError) {

                    Toast.makeText(context, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0642\u0637\u0639 \u0627\u0633\u062a! ", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {

                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631! \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f ", Toast.LENGTH_SHORT).show();

                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {

                    Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(context, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof TimeoutError) {

                    Toast.makeText(context, "\u062e\u0637\u0627\u06cc time out ! \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f!", Toast.LENGTH_SHORT).show();

                }

            }

        }) {
            // Like createPage's fields, plus "pageId", "managers" and "description". The server
            // tells the page to edit by `pageId`.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("pageId", pageId);
                params.put("typeId" , typeId);
                params.put("categoryId" , categoryId);
                params.put("name" , pageName);

                // Both lists go through the same Gson instance. For example, members ["5"] and
                // admins ["5","9"] become `["5"]` and `["5","9"]`.
                Gson gson = new GsonBuilder().create();
                String selectedMemberIds = gson.toJson(members);
                String selectedAdminIds = gson.toJson(admins);

                // The admin list is sent under the key "managers", not "admins".
                params.put("members", selectedMemberIds);
                params.put("managers" , selectedAdminIds);
                params.put("description" , description);

                return params;
            }

            // Headers are rebuilt on each call, so a cookie saved after this request was created
            // is still picked up.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie" , mahanApplicationGlobal.values.getString(Statics.COOKIES , ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            // As in createPage, the image part is added only when bytes are present, so editing
            // without a new image sends text fields only.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (imageBytes != null) {
                    params.put("image", new DataPart(imgName, imageBytes));
                }

                return params;
            }
        };

        // A single attempt, for the same reason as in createPage: an edit must not be replayed by
        // automatic retries.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }


    /**
     * Shows the indicator, then posts the page id with the token. The typed reply is parsed by
     * GsonRequest into ServerResponseToGetPageInfo and checked in getPageInfoSuccessListener.
     */
    public void getPageInfo(String pageId, ProgressBar progressBar , final GetPageInfoCallback getPageInfoCallback) {

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest request = null;

        try {

            // The header map comes from sendUserAgentAndCookieInHeader() and the body from
            // getParamsToGetPageInfo. Both may throw AuthFailureError, which is only logged below.
            request = new GsonRequest<ServerResponseToGetPageInfo>(Request.Method.POST, WebConf_v2.GET_PAGE_INFO , ServerResponseToGetPageInfo.class, sendUserAgentAndCookieInHeader(),getParamsToGetPageInfo(pageId),getPageInfoSuccessListener(progressBar ,  getPageInfoCallback),getPageInfoErrorListener(progressBar)) {

            };

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }


        // The request is queued on the application context's queue, so it is not tied to the
        // lifetime of the calling screen.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);


    }

    /**
     * Builds the two POST fields shared by all the page-id requests here: the stored token (empty
     * if absent) and the given page id.
     */
    public Map<String, String> getParamsToGetPageInfo(String pageId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pageId", pageId);

        return params;
    }

    /**
     * Accepts a reply only when the object, its result and its status exist and the status is 200
     * with message "OK"; it then passes only the result to the callback. Anything else gives a
     * toast and no callback.
     */
    public Response.Listener<ServerResponseToGetPageInfo> getPageInfoSuccessListener(final ProgressBar progressBar , final GetPageInfoCallback getPageInfoCallback) {

        return new Response.Listener<ServerResponseToGetPageInfo>() {
            @Override
            public void onResponse(ServerResponseToGetPageInfo serverResponseToGetPageInfo) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                if (serverResponseToGetPageInfo != null && serverResponseToGetPageInfo.getResult() != null && serverResponseToGetPageInfo.getResultStatus() != null && serverResponseToGetPageInfo.getResultStatus().getCode() == 200 && serverResponseToGetPageInfo.getResultStatus().getMessage().equals("OK")) {

                    getPageInfoCallback.getPageInfo(serverResponseToGetPageInfo.getResult());

                } else {
                    Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0631\u0648\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f" , Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    /**
     * Any Volley error hides the indicator and shows a single fixed toast; the error type is not
     * examined.
     */
    private Response.ErrorListener getPageInfoErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context , "\u062e\u0637\u0627 \u0633\u0631\u0648\u0631 - \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0631\u0648\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f" , Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Unlike getPageInfo, this method never makes `progressBar` visible; it is only hidden when
     * the reply or error arrives, so the caller must show it beforehand if wanted.
     */
    public void getPageDetails(String pageId , final ProgressBar progressBar , final GetPageDetailsCallback getPageDetailsCallback) {

        GsonRequest request = null;

        try {

            // The class-based GsonRequest parses the body into ServerResponseToGetPageDetails
            // before the success listener sees it.
            request = new GsonRequest<ServerResponseToGetPageDetails>(Request.Method.POST, WebConf_v2.GET_PAGE_DETAILS , ServerResponseToGetPageDetails.class, sendUserAgentAndCookieInHeader(),getParamsToGetPageDetails(pageId),getPageDetailsSuccessListener(progressBar,  getPageDetailsCallback),getPageDetailsErrorListener(progressBar)) {
                // Overrides getHeaders so the User-Agent and cookie are read each time Volley asks
                // for headers, rather than relying only on the map passed to the constructor.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", Statics.USER_AGENT);
                    headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                    return headers;
                }

            };

        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }


        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);


    }

    /**
     * Same two fields as getParamsToGetPageInfo: the token falls back to an empty string and the
     * page id is sent as given.
     */
    public Map<String, String> getParamsToGetPageDetails(String pageId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pageId", pageId);

        return params;
    }

    /**
     * Same acceptance test as the info listener: result present, status 200 and message "OK". Only
     * then is the callback run with the result.
     */
    private Response.Listener<ServerResponseToGetPageDetails> getPageDetailsSuccessListener(final ProgressBar progressBar , final GetPageDetailsCallback getPageDetailsCallback) {

        return new Response.Listener<ServerResponseToGetPageDetails>() {
            @Override
            public void onResponse(ServerResponseToGetPageDetails serverResponseToGetPageDetails) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                // A reply with a null result is treated as a failure, even when the status says
                // 200.
                if (serverResponseToGetPageDetails != null && serverResponseToGetPageDetails.getResult() != null && serverResponseToGetPageDetails.getResultStatus() != null && serverResponseToGetPageDetails.getResultStatus().getCode() == 200 && serverResponseToGetPageDetails.getResultStatus().getMessage().equals("OK")) {

                    getPageDetailsCallback.getPageDetails(serverResponseToGetPageDetails.getResult());

                } else {
                    Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0631\u0648\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f" , Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    /**
     * Error listener for details; it does not look at the error type and always shows the same
     * toast as a rejected reply.
     */
    private Response.ErrorListener getPageDetailsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0631\u0648\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f" , Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the indicator, then posts a delete request for `pageId`. The outcome reaches
     * `deletePageCallback` only on an accepted reply; every other outcome ends in a toast.
     */
    public void deletePage(String pageId ,final ProgressBar progressBar,  final DeletePageCallback deletePageCallback) {

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest request = null;

        try {
            // Headers are again supplied by an override that reads the cookie at send time. The
            // constructor's header map and params come from the helpers and may throw
            // AuthFailureError, which is only logged.
            request = new GsonRequest<ServerResponseToDeletePage>(Request.Method.POST, WebConf_v2.DELETE_PAGE, ServerResponseToDeletePage.class, sendUserAgentAndCookieInHeader(), getParamsToDeletePage(pageId), deletePageSuccessListener(progressBar, deletePageCallback ), deletePageErrorListener(progressBar)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", Statics.USER_AGENT);
                    headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    return headers;
                }
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Sends the token (empty if unset) and the id of the page to delete.
     */
    public Map<String, String> getParamsToDeletePage(String pageId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pageId", pageId);

        return params;
    }

    /**
     * Only the result part of an accepted reply goes to the callback; the status is checked here
     * and not passed on.
     */
    private Response.Listener<ServerResponseToDeletePage> deletePageSuccessListener(final ProgressBar progressBar , final DeletePageCallback deletePageCallback ) {

        return new Response.Listener<ServerResponseToDeletePage>() {
            @Override
            public void onResponse(ServerResponseToDeletePage serverResponseToDeletePage) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                // All five conditions must hold. For example, code 200 with message "ok" in lower
                // case fails the equals check and shows the failure toast.
                if (serverResponseToDeletePage != null && serverResponseToDeletePage.getResult() != null && serverResponseToDeletePage.getResultStatus() != null && serverResponseToDeletePage.getResultStatus().getCode() == 200 && serverResponseToDeletePage.getResultStatus().getMessage().equals("OK")) {


                    deletePageCallback.deletePage(serverResponseToDeletePage.getResult());

                } else {
                    Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u06af\u0631\u0648\u0647 \u062d\u0630\u0641 \u0646\u0634\u062f" , Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    /**
     * Any transport or parse error hides the indicator and shows the same fixed toast as a
     * rejected delete reply.
     */
    private Response.ErrorListener deletePageErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context , "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u06af\u0631\u0648\u0647 \u062d\u0630\u0641 \u0646\u0634\u062f" , Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Shows the indicator and posts the page id to the permissions endpoint. The reply is parsed
     * into ServerResponsToGetPagePermissions and handled by the listeners built in the constructor
     * call.
     */
    public void getPagePermissions(String pageId ,final  ProgressBar progressBar ,final  GetPagePermissionsCallback getPagePermissionsCallback) {

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest request = null;

        try {
            // Created as an empty anonymous subclass, so headers come only from
            // sendUserAgentAndCookieInHeader(); unlike the details and delete requests, there is
            // no getHeaders override.
            request = new GsonRequest<ServerResponsToGetPagePermissions>(Request.Method.POST, WebConf_v2.GET_PAGE_PERMISSIONS, ServerResponsToGetPagePermissions.class, sendUserAgentAndCookieInHeader(), getParamsToGetPagePermissions(pageId), getPagePermissionsSuccessListener(progressBar, getPagePermissionsCallback ), getPagePermissionsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Same field pair as the other page-id helpers: the stored token (or an empty string) and the
     * page id.
     */
    public Map<String, String> getParamsToGetPagePermissions(String pageId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pageId", pageId);

        return params;
    }

}
