/*
 * Builds Volley POST requests for the app's server and adds them to the shared VolleySingleton
 * queue: a multipart news edit, and Gson-parsed requests for the user's pages, report reasons,
 * report submission, message lists, single messages and page feeds. Each public request method
 * shows the caller's ProgressBar (and SwipeRefreshLayout where one is given), builds form
 * parameters that carry the stored security token, and attaches a success listener and an error
 * listener. The success listeners hide the indicators and accept a reply only when its result
 * status is code 200 with message "OK"; then they pass the payload to the caller's callback. Any
 * other reply, and every Volley error, ends in a Persian toast. The context field has to be set
 * before any call, because both the toasts and the queue lookup read it.
 */
package ir.soldafen.mahansocial.Class;
import android.app.Dialog;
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
import ir.soldafen.mahansocial.Class.EmailCallback.GetEmailByIdCallback;
import ir.soldafen.mahansocial.Class.EmailCallback.GetEmailsListCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageFeedsCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReasons;
import ir.soldafen.mahansocial.Model.Report.ServerResponseToAddReport;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Keeps no per-request state: each call captures its own ProgressBar, refresh layout and callback
 * inside the listeners it builds, so one instance can have several requests in flight at once.
 */
public class VolleyFunctions {
    /**
     * Used for every toast, and through getApplicationContext to reach the shared request queue;
     * if it is null, every request method throws before anything is queued.
     */
    private Context context;
    private SharedPreferences values;

    /**
     * Sends the edited news item and one image as a multipart POST to the news endpoint; the form
     * fields, headers and binary part come from the getParams, getHeaders and getByteData
     * overrides below.
     */
    public void editNews(final News news, final byte[] image, final String extension,
                         final ProgressBar progressBar, final VolleyAttachmentCallback callback) {
        // Shown here and hidden in both listeners, so the indicator clears whether the upload
        // succeeds or fails.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // The reply arrives as raw NetworkResponse bytes, not as a parsed model, which is why the
        // success listener parses the JSON itself.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.NEWS_URL,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // Hidden before parsing, so a malformed body, which the catch below
                            // swallows, still leaves the indicator cleared.
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            // The response bytes are decoded with the platform default charset and
                            // parsed as one JSON object; a body that is not a JSON object throws,
                            // ends in the catch, and the callback is not called for that reply.
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            callback.onSuccess(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        // Each listed Volley error subtype gets its own Persian toast; an error of
                        // any type not listed here only hides the progress bar and shows nothing.
                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof ServerError) {
                            try {
                                new String(error.networkResponse.data, "UTF-8");
                                Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT).show();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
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

                // Read inside the override rather than captured when editNews is called; if no
                // token is stored, the parameter is sent empty.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("action", "edit");
                // The news fields are copied from the News object as they are; a HashMap accepts
                // null values, so a field left null on the News goes into the map as null.
                params.put("newsId", news.getNews_id());
                params.put("title", news.getTitle());
                params.put("text", news.getText());
                params.put("source", news.getSource());
                params.put("link", news.getLink());
                params.put("publishDate", news.getPublish_date());
                // Privacy, comment privacy and the single category are sent as fixed values on
                // every edit, whatever the News object holds.
                params.put("privacy", "0");
                params.put("privacyComment", "0");
                params.put("categories[0]", "1");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();

                // The stored session cookie and the app's User-Agent go with the upload; if no
                // cookie is saved, the Cookie header is sent empty.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);

                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> byteData = new HashMap<>();
                // Exactly one binary part, keyed "file", built from the extension and the image
                // bytes passed to editNews.
                byteData.put("file", new DataPart(extension, image));

                return byteData;
            }

        };
        // Zero retries: a failed upload goes to the error listener once and is not resent.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Asks for the current user's pages, parsed by Gson into a Pages object, and hands a valid one
     * to getMyPagesCallback.
     */
    public void getMyPages(final ProgressBar progressBar, GetMyPagesCallback getMyPagesCallback) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // The request is built inside a try because the header and parameter helpers it calls are
        // declared to throw the checked AuthFailureError.
        GsonRequest<Pages> getAlbumsGsonRequest = null;

        try {
            // The empty anonymous subclass body adds nothing to GsonRequest; the reply is parsed
            // straight into Pages.class.
            getAlbumsGsonRequest = new GsonRequest<Pages>(Request.Method.POST, WebConf_v2.GET_MY_PAGES,
                    Pages.class, sendUserAgentAndCookieInHeader(), getParamsTogetMyPages(),
                    getMyPagesSuccessListener(progressBar, getMyPagesCallback),
                    getMyPagesErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getAlbumsGsonRequest);

    }

    /**
     * Only the security token is sent for this request.
     */
    public Map<String, String> getParamsTogetMyPages() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return params;
    }

    /**
     * Hides the bar, then forwards the response to the callback only if it is non-null, has a
     * pages payload and has a status of 200 and "OK".
     */
    private Response.Listener<Pages> getMyPagesSuccessListener(ProgressBar progressBar, GetMyPagesCallback getMyPagesCallback) {
        return new Response.Listener<Pages>() {
            @Override
            public void onResponse(Pages response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The message check is a case-sensitive equals, so a reply with code 200 and
                // message "ok" fails it and shows the toast instead of calling back.
                if (response != null && response.getPages() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 &&
                        response.getResultStatus().getMessage().equals("OK")) {
                    getMyPagesCallback.getMyPages(response);
                } else {
                    Toast.makeText(context,
                            "خطای سرور- گروه ها دریافت نشدند.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Every Volley error, whatever its type, gets the same toast as a rejected reply, so a network
     * failure and a server refusal look the same to the user.
     */
    private Response.ErrorListener getMyPagesErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,
                        "خطای سرور- گروه ها دریافت نشدند.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Builds the same token-only parameter set as getParamsTogetMyPages.
     */
    public Map<String, String> getParamsToGetOpenRooms() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return params;
    }

    /**
     * Fetches the report reasons for one item, named by type_id and item_id; the success listener
     * also handles a reply flagged with isReport.
     */
    public void getReportReasons(final ProgressBar progressBar, String type_id, String item_id,
                                 GetReportReasonsCallback getReportReasonsCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ReportReasons> reportReasonsGsonRequest = null;
        try {
            reportReasonsGsonRequest = new GsonRequest<ReportReasons>(Request.Method.POST, WebConf_v2.REPORT_REASONS,
                    ReportReasons.class, sendUserAgentAndCookieInHeader(),
                    getParamsTogetReportReasons(type_id, item_id),
                    getReportReasonsSuccessListener(progressBar, getReportReasonsCallback),
                    getReportReasonsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(reportReasonsGsonRequest);
    }

    /**
     * Both identifiers go through unchanged as typeId and itemId, next to the token.
     */
    public Map<String, String> getParamsTogetReportReasons(String type_id, String item_id) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("typeId", type_id);
        params.put("itemId", item_id);
        return params;
    }

    /**
     * Picks one of three outcomes in order: items present with 200/"OK" go to the callback;
     * otherwise an isReport value of exactly "true" with 200/"OK" shows the already-reported
     * toast; anything else shows the server-error toast.
     */
    private Response.Listener<ReportReasons> getReportReasonsSuccessListener(final ProgressBar progressBar,
                                                                             GetReportReasonsCallback getReportReasonsCallback) {
        return new Response.Listener<ReportReasons>() {
            @Override
            public void onResponse(ReportReasons response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null && response.getItems() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getReportReasonsCallback.getReportReasons(response.getItems());
                } else if (response != null && response.getIsReport() != null && response.getIsReport().equals("true") &&
                        response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    Toast.makeText(context, "قبلا گزارش تخلف برای این پست ثبت شده است.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "خطای سرور - لیست دلایل تخلف از سرور دریافت نشد.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any transport or parse error shows the same message as a rejected reasons reply.
     */
    private Response.ErrorListener getReportReasonsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - لیست دلایل تخلف از سرور دریافت نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Submits a report for one item with the chosen reason id and a description; mDialog is not
     * touched here but is passed through to the callback together with the server's result.
     */
    public void addReport(String report_id, String description, String type_id, String item_id,
                          final ProgressBar progressBar, AddReportCallback addReportCallback, Dialog mDialog) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToAddReport> reportReasonsGsonRequest = null;
        try {
            reportReasonsGsonRequest = new GsonRequest<ServerResponseToAddReport>(Request.Method.POST, WebConf_v2.ADD_REPORT,
                    ServerResponseToAddReport.class, sendUserAgentAndCookieInHeader(),
                    getParamsToAddReport(report_id, description, type_id, item_id),
                    addReportSuccessListener(progressBar, mDialog, addReportCallback),
                    addreportErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(reportReasonsGsonRequest);
    }

    /**
     * The four caller values are sent as reportId, description, typeId and itemId next to the
     * token; none of them is checked here.
     */
    public Map<String, String> getParamsToAddReport(String report_id, String description, String type_id, String item_id) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("reportId", report_id);
        params.put("description", description);
        params.put("typeId", type_id);
        params.put("itemId", item_id);
        return params;
    }

    /**
     * Unlike the other success listeners, this one needs no payload field: a non-null reply with
     * status 200 and "OK" is enough, and getResult() is forwarded even if it is null.
     */
    private Response.Listener<ServerResponseToAddReport> addReportSuccessListener(final ProgressBar progressBar,
                                                                                 final Dialog mDialog,
                                                                                 final AddReportCallback addReportCallback) {
        return new Response.Listener<ServerResponseToAddReport>() {
            @Override
            public void onResponse(ServerResponseToAddReport response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    addReportCallback.addReport(response.getResult(), mDialog);
                } else {
                    Toast.makeText(context, "خطای سرور - تخلف شما درج نشد.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Shows the same toast as a rejected submission; the dialog is not reachable here, because
     * only the success path receives it.
     */
    private Response.ErrorListener addreportErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطای سرور - تخلف شما درج نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Loads one page of messages for the given type and folder; both the progress bar and the
     * pull-to-refresh spinner start here and stop in both listeners.
     */
    public void getEmailsList(String type, int page, String folderId, final ProgressBar progressBar,
                              SwipeRefreshLayout mySwipeRefreshLayout, GetEmailsListCallback getEmailsListCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (mySwipeRefreshLayout != null)
            mySwipeRefreshLayout.setRefreshing(true);
        GsonRequest<ServerResponseRecivedMessageList> getEmailsListGsonRequest = null;
        try {
            getEmailsListGsonRequest = new GsonRequest<ServerResponseRecivedMessageList>(Request.Method.POST,
                    WebConf_v2.MESSAGE_LIST_GET, ServerResponseRecivedMessageList.class, sendUserAgentAndCookieInHeader(),
                    getParamsTogetEmailsList(type, page, folderId),
                    getEmailsListSuccessListener(progressBar, mySwipeRefreshLayout, getEmailsListCallback),
                    getEmailsListErrorListener(progressBar, mySwipeRefreshLayout)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getEmailsListGsonRequest);
    }

    /**
     * Page is sent as text beside a fixed limit of 10, so page 3 goes out as page "3" with limit
     * "10"; type and folderId go through as given.
     */
    public Map<String, String> getParamsTogetEmailsList(String type, int page, String folderId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("limit", "10");
        params.put("folderId", folderId);
        return params;
    }

    /**
     * Hands only the rows to the callback, not the whole reply, once rows are present and the
     * status is 200/"OK".
     */
    private Response.Listener<ServerResponseRecivedMessageList> getEmailsListSuccessListener(final ProgressBar progressBar,
                                                                                             final SwipeRefreshLayout mySwipeRefreshLayout,
                                                                                             GetEmailsListCallback getEmailsListCallback) {
        return new Response.Listener<ServerResponseRecivedMessageList>() {
            @Override
            public void onResponse(ServerResponseRecivedMessageList response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (mySwipeRefreshLayout != null)
                    mySwipeRefreshLayout.setRefreshing(false);
                // Only a null rows value is rejected, so an empty but non-null rows value still
                // reaches the callback.
                if (response != null && response.getRows() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getEmailsListCallback.getemailsList(response.getRows());
                } else {
                    Toast.makeText(context,
                            "خطای سرور- لیست پیام ها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Stops both indicators before the toast, so a failed refresh does not leave the spinner
     * running.
     */
    private Response.ErrorListener getEmailsListErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout mySwipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (mySwipeRefreshLayout != null)
                    mySwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context,
                        "خطای سرور- لیست پیام ها از سرور دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches a single message by id; unlike getEmailsList, it drives only a progress bar and
     * takes no refresh layout.
     */
    public void getEmailById(String emailId, final ProgressBar progressBar, GetEmailByIdCallback getEmailByIdCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseRecivedMessage> getEmailByIdGsonRequest = null;
        try {
            getEmailByIdGsonRequest = new GsonRequest<ServerResponseRecivedMessage>(Request.Method.POST,
                    WebConf_v2.MESSAGE_GET_NEW, ServerResponseRecivedMessage.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetEmailById(emailId),
                    getEmailByIdSuccessListener(progressBar, getEmailByIdCallback),
                    getEmailByIdErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getEmailByIdGsonRequest);
    }

    /**
     * The message id is sent under the key "id", beside the token.
     */
    public Map<String, String> getParamsToGetEmailById(String emailId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("id", emailId);
        return params;
    }

    /**
     * Requires the message field to be present, then passes the whole reply object, not just the
     * message, to the callback.
     */
    private Response.Listener<ServerResponseRecivedMessage> getEmailByIdSuccessListener(final ProgressBar progressBar,
                                                                                       GetEmailByIdCallback getEmailByIdCallback) {
        return new Response.Listener<ServerResponseRecivedMessage>() {
            @Override
            public void onResponse(ServerResponseRecivedMessage response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null && response.getMessage() != null && response.getResultStatus() != null &&
                        response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    getEmailByIdCallback.getEmailById(response);
                } else {
                    Toast.makeText(context,
                            "خطای سرور - پیام دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Every error shows the same text as a rejected reply.
     */
    private Response.ErrorListener getEmailByIdErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context,
                        "خطای سرور - پیام دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Loads one page of posts for a page id, limited by the modules value, into a Posts object;
     * pageId and page go to the success listener as well as into the parameters.
     */
    public void getPageFeeds(final String pageId, final int page, String modules, final ProgressBar progressBar,
                             SwipeRefreshLayout mySwipeRefreshLayout, final GetPageFeedsCallback getPageFeedsCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (mySwipeRefreshLayout != null)
            mySwipeRefreshLayout.setRefreshing(true);

        GsonRequest<Posts> getPageFeedsGsonRequest = null;
        try {
            getPageFeedsGsonRequest = new GsonRequest<Posts>(Request.Method.POST, WebConf_v2.GET_PAGE_POSTS_NEW, Posts.class,
                    sendUserAgentAndCookieInHeader(), getParamsToGetPageFeeds(pageId, page, modules),
                    getPageFeedsSuccessListener(pageId, progressBar, mySwipeRefreshLayout, getPageFeedsCallback, page),
                    getPageFeedsErrorListener(progressBar, mySwipeRefreshLayout)) {
            };
            // The request is added to the queue inside the try, so when building it throws
            // AuthFailureError, nothing is queued for this call.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getPageFeedsGsonRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

    }

    /**
     * The page id goes under the lowercase key "pageid" and modules under the singular key
     * "module"; page is sent as text, so 2 becomes "2".
     */
    public Map<String, String> getParamsToGetPageFeeds(String pageId, int page, String modules) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pageid", pageId);
        params.put("page", String.valueOf(page));
        params.put("module", modules);
        return params;
    }

}
