/*
 * Builds and queues Volley POST requests that publish a NewPostForPublish to the INSERT_POST
 * endpoint in four shapes. Plain posts and links go as form-encoded GsonRequests whose reply is
 * parsed into ServerResponseForPublishNewPost. News and video posts go as multipart uploads whose
 * raw JSON reply is handed to a VolleyAttachmentCallback. Each publish method first shows the
 * caller's progress bar and hides the publish icon, then builds its params from the post plus the
 * security token and cookie stored in mahanApplicationGlobal.values, and queues the request
 * through VolleySingleton. The listeners restore the views and either pass the result on or show a
 * toast; the plain-post path also deletes the offline copy keyed by the post's local ID. The
 * context and hamsooDBHelper fields must be set before any response arrives, because the listeners
 * use them.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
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
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class VolleyFunctions {
    /**
     * Used both to reach VolleySingleton and as the context for every toast the listeners show, so
     * it must be non-null before a request is queued.
     */
    private Context context;
    private SharedPreferences values;
    private Gson gson = new Gson();
    private InputStreamVolleyRequest request;
    /**
     * Only the plain-post listeners use this, to delete the locally saved offline post once the
     * server rejects it or the request fails.
     */
    private HamsooDBHelper hamsooDBHelper;

    ////////////////////////////////////////////////////////////////////////////////////publish
    public void publishNewPost(final NewPostForPublish newPostForPublish, final ProgressBar progressBar , final PublishNewPostCallback publishNewPostCallback , final ImageView imgViewPublish) {
        // Both views are optional; a null progress bar or icon is skipped here and again in the
        // listeners, so callers without either view can still publish.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);

        // Initialised to null so it is in scope for the try block; the constructor either returns
        // an instance or throws, which means the null check below always passes when reached.
        GsonRequest<ServerResponseForPublishNewPost> gsonRequest = null;
        try {
            // The empty anonymous body keeps the constructor's defaults, so the headers come from
            // sendUserAgentAndCookieInHeader() rather than from an override as in publishNewLink.
            gsonRequest = new GsonRequest<ServerResponseForPublishNewPost>(
                    Request.Method.POST,
                    WebConf_v2.INSERT_POST,
                    ServerResponseForPublishNewPost.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToPublishNewPost(newPostForPublish),
                    publishNewPostSuccessListener(progressBar, publishNewPostCallback , imgViewPublish, newPostForPublish.getLocal_ID()),
                    publishNewPostErrorListener(progressBar, imgViewPublish, newPostForPublish.getLocal_ID())) {};
            if (gsonRequest != null) {
                // The tag groups this request under "publishNewPost" in the queue, which Volley
                // can use to cancel all such requests together.
                gsonRequest.setTag("publishNewPost");
            }
            VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
        } catch (AuthFailureError authFailureError) {
            // If building the headers or params throws, nothing is queued and no listener runs, so
            // the progress bar shown above stays visible and the icon stays hidden.
            authFailureError.printStackTrace();
        }
    }

    /**
     * Builds the form fields for a plain post. Each of the four id lists is sent as a JSON array
     * when it has items and as an empty string otherwise; for example fileIds [a, b] becomes
     * files=["a","b"], while null or an empty list becomes files="". The "private_key" field
     * carries the local ID, which the server can echo back.
     */
    public Map<String, String> getParamsToPublishNewPost(NewPostForPublish newPostForPublish) throws AuthFailureError {
        // The stored token falls back to an empty string when none is saved, so the request is
        // still sent, just without a usable token.
        String security_token = mahanApplicationGlobal.values.getString("token" , "");
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", security_token);
        params.put("privacy", newPostForPublish.getPrivacy());
        params.put("content", newPostForPublish.getText());
        params.put("onpage", newPostForPublish.getOnPage());
        params.put("parent_id", newPostForPublish.getParentId());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("type", newPostForPublish.getType());
        Gson gson = new GsonBuilder().create();
        // Both null and size 0 take the else branch, so the server never receives "[]" from this
        // method, unlike the link and video builders.
        if (newPostForPublish.getFileIds() != null && newPostForPublish.getFileIds().size() > 0)
            params.put("files" , gson.toJson(newPostForPublish.getFileIds()));
        else
            params.put("files" , "");
        if (newPostForPublish.getMentionIds() != null && newPostForPublish.getMentionIds().size() > 0)
            params.put("mentions" , gson.toJson(newPostForPublish.getMentionIds()));
        else
            params.put("mentions" , "");
        if (newPostForPublish.getLabelIds() != null && newPostForPublish.getLabelIds().size() > 0)
            params.put("labels" , gson.toJson(newPostForPublish.getLabelIds()));
        else
            params.put("labels" , "");
        if (newPostForPublish.getKeywordIds() != null && newPostForPublish.getKeywordIds().size() > 0)
            params.put("keywords" , gson.toJson(newPostForPublish.getKeywordIds()));
        else
            params.put("keywords" , "");
        return params;
    }

    /**
     * Handles a parsed reply for a plain post. Success means a non-null status with code 200; the
     * callback then fires only if a feed object came back. Any other reply shows a server-error
     * toast and deletes the offline copy.
     */
    private Response.Listener<ServerResponseForPublishNewPost> publishNewPostSuccessListener(final ProgressBar progressBar , final PublishNewPostCallback publishNewPostCallback , final ImageView imgViewPublish , final String private_key) {
        return new Response.Listener<ServerResponseForPublishNewPost>() {
            @Override
            public void onResponse(ServerResponseForPublishNewPost response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);

                // A 200 reply with a null feed falls through neither branch: no callback, no toast
                // and no deletion, so the offline copy stays in the database.
                if (response != null && response.getResultStatus() != null &&  response.getResultStatus().getCode() == 200) {
                    if (response.getFeed() != null)
                        publishNewPostCallback.publishNewPost(response);
                }
                else {
                    Toast.makeText(context, "خطای سرور - پست درج نشد.", Toast.LENGTH_SHORT).show();
                    // Removing the offline row by private_key keeps a rejected post from lingering
                    // locally as though it were pending.
                    hamsooDBHelper.deleteOfflinePost(private_key);
                }
            }
        };
    }

    /**
     * Transport-level failures (timeouts, network or HTTP errors reported by Volley) are handled
     * like a rejected reply: views are restored, the offline copy is deleted and the same toast is
     * shown, whatever the error type.
     */
    private Response.ErrorListener publishNewPostErrorListener(final ProgressBar progressBar, final ImageView imgViewPublish , final String private_key) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                hamsooDBHelper.deleteOfflinePost(private_key);
                Toast.makeText(context, "خطای سرور - پست درج نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Publishes a link post. Unlike publishNewPost it leaves the publish icon alone, does no
     * database cleanup, and shows no toast on any failure.
     */
    public void publishNewLink(NewPostForPublish newPostForPublish, ProgressBar progressBar, PublishNewPostCallback publishNewPostCallback) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        GsonRequest<ServerResponseForPublishNewPost> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ServerResponseForPublishNewPost>(
                    Request.Method.POST,
                    WebConf_v2.INSERT_POST,
                    ServerResponseForPublishNewPost.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToPublishNewLink(newPostForPublish),
                    publishNewLinkSuccessListener(progressBar, publishNewPostCallback),
                    publishNewLinkErrorListener(progressBar)){
                // This override replaces whatever headers the constructor was given, so only
                // User-Agent and the stored cookie string are sent; an empty cookie is used when
                // none is stored.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", Statics.USER_AGENT);
                    headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES  , ""));
                    return headers;
                }
            };
            if (gsonRequest != null) {
                gsonRequest.setTag("publishNewLink");
            }
            VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Builds the form fields for a link post, adding the link's title, description, url and image.
     * Here a null id list omits the key entirely, while an empty list is serialised, so fileIds []
     * is sent as files=[] and a null list sends no files field.
     */
    public Map<String, String> getParamsToPublishNewLink(NewPostForPublish newPostForPublish) throws AuthFailureError {
        String security_token = mahanApplicationGlobal.values.getString("token" , "");
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", security_token);
        params.put("privacy", newPostForPublish.getPrivacy());
        params.put("private_key" , newPostForPublish.getLocal_ID());
        params.put("content", newPostForPublish.getText());
        params.put("onpage", newPostForPublish.getOnPage());
        params.put("parent_id", newPostForPublish.getParentId());
        params.put("title" , newPostForPublish.getLinkTitle());
        // Putting "private_key" a second time with the same value leaves the map unchanged, since
        // a HashMap keeps one entry per key.
        params.put("private_key" , newPostForPublish.getLocal_ID());
        params.put("description" , newPostForPublish.getLinkDescription());
        params.put("type" , newPostForPublish.getType());
        params.put("url" , newPostForPublish.getLinkUrl());
        params.put("image" , newPostForPublish.getLinkImage());
        Gson gson = new GsonBuilder().create();
        if (newPostForPublish.getFileIds() != null)
            params.put("files", gson.toJson(newPostForPublish.getFileIds()));
        if (newPostForPublish.getMentionIds() != null)
            params.put("mentions", gson.toJson(newPostForPublish.getMentionIds()));
        if (newPostForPublish.getLabelIds() != null)
            params.put("labels", gson.toJson(newPostForPublish.getLabelIds()));
        if (newPostForPublish.getKeywordIds() != null)
            params.put("keywords", gson.toJson(newPostForPublish.getKeywordIds()));
        return params;
    }

    /**
     * Link success is stricter than plain-post success: the status message must also equal "OK"
     * besides code 200, and the callback still needs a non-null feed.
     */
    private Response.Listener<ServerResponseForPublishNewPost> publishNewLinkSuccessListener(final ProgressBar progressBar, final PublishNewPostCallback publishNewPostCallback) {
        return new Response.Listener<ServerResponseForPublishNewPost>() {
            @Override
            public void onResponse(ServerResponseForPublishNewPost response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Any reply failing this test is silently ignored apart from hiding the progress
                // bar above.
                if (response != null && response.getResultStatus() != null &&  response.getResultStatus().getCode() == 200 && response.getResultStatus().getMessage().equals("OK")) {
                    if (response.getFeed() != null)
                        publishNewPostCallback.publishNewPost(response);
                }
            }
        };
    }

    /**
     * Only hides the progress bar; the error itself is dropped, so the caller gets no callback and
     * the user sees nothing.
     */
    private Response.ErrorListener publishNewLinkErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        };
    }
    /**
     * Publishes a news post as a multipart request, with the optional image bytes as one part and
     * the text fields as form parts. The reply body is parsed as JSON and passed to
     * volleyAttachmentCallback.onSuccess; the callback is never told about failures, which only
     * produce a toast.
     */
    public void publishNewNews(final byte[] picByte , final String picName , final VolleyAttachmentCallback volleyAttachmentCallback , final NewPostForPublish newPostForPublish , final ProgressBar progressBar, final ImageView imgViewPublish) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                    WebConf_v2.INSERT_POST,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            try {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.VISIBLE);
                                if (imgViewPublish != null)
                                    imgViewPublish.setVisibility(View.VISIBLE);
                                // The reply is decoded twice, once explicitly as UTF-8 and once
                                // with the platform default charset, and only the second result is
                                // parsed into the JSONObject.
                                String resultResponse = new String(response.data, "UTF-8");
                                // Parsing errors, including a reply that is not a JSON object, are
                                // caught below and only printed, so the callback is simply not
                                // called.
                                JSONObject result = new JSONObject(new String(response.data));
                                volleyAttachmentCallback.onSuccess(result);
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            if (imgViewPublish != null)
                                imgViewPublish.setVisibility(View.VISIBLE);
                            // The branches are tested in order and the first matching type wins,
                            // so an error matching none of them produces no toast at all.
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
                    // The raw Map lets getFileIds() entries be stored without a cast to String.
                    // Labels and keywords are sent here through getLabels() and getKeywords(), not
                    // as the JSON id arrays used by the other builders.
                    Map params = new HashMap<>();
                    params.put("core[security_token]", mahanApplicationGlobal.values.getString("token" , ""));
                    params.put("privacy", newPostForPublish.getPrivacy());
                    params.put("private_key" , newPostForPublish.getLocal_ID());
                    params.put("content", newPostForPublish.getText());
                    params.put("onpage", newPostForPublish.getOnPage());
                    params.put("parent_id", newPostForPublish.getParentId());
                    params.put("title" , newPostForPublish.getNewsTitle());
                    params.put("source" , newPostForPublish.getSource());
                    params.put("link" , newPostForPublish.getLinkUrl());
                    params.put("publishDate" , newPostForPublish.getNewsDate());
                    params.put("labels" , newPostForPublish.getLabels());
                    params.put("keywords" , newPostForPublish.getKeywords());
                    params.put("type" , newPostForPublish.getType());
                    // Files are sent as indexed fields rather than one JSON array; with two ids
                    // they become files[0] and files[1]. getFileIds() is read without a null
                    // check, so the post must carry a non-null list, and an empty list sends no
                    // files fields.
                    for (int i = 0 ; i < newPostForPublish.getFileIds().size() ; i ++)
                        params.put("files[" + i + "]" , newPostForPublish.getFileIds().get(i));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES  , ""));
                    params.put("User-Agent", Statics.USER_AGENT);
                    return params;
                }

                // The news image is sent as the "indexPic" part
                @Override
                protected Map<String, DataPart> getByteData() {
                    // When picByte is null the map stays empty and the request carries no image
                    // part; picName is only used when bytes are present.
                    Map<String, DataPart> params = new HashMap<>();
                    if (picByte != null) {
                        params.put("indexPic", new DataPart(picName, picByte));
                    }
                    return params;
                }
            };

            //adding the request to volley
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The application context is used here, unlike the plain and link paths, which pass
            // the stored context directly.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
        }
    /**
     * Publishes a video post the same way as publishNewNews, but the bytes go in a "video" part
     * and the text fields follow the link builder's style of JSON id arrays. Unlike the news
     * request it is tagged, so it can be cancelled by tag.
     */
    public void publishNewVideo(final byte[] picByte , final String picName , final VolleyAttachmentCallback volleyAttachmentCallback , final NewPostForPublish newPostForPublish , final ProgressBar progressBar, final ImageView imgViewPublish) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                WebConf_v2.INSERT_POST,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.VISIBLE);
                            if (imgViewPublish != null)
                                imgViewPublish.setVisibility(View.VISIBLE);
                            String resultResponse = new String(response.data, "UTF-8");
                            JSONObject result = new JSONObject(new String(response.data));
                            volleyAttachmentCallback.onSuccess(result);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        if (imgViewPublish != null)
                            imgViewPublish.setVisibility(View.VISIBLE);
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
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token" , ""));
                params.put("privacy", newPostForPublish.getPrivacy());
                params.put("private_key" , newPostForPublish.getLocal_ID());
                params.put("content", newPostForPublish.getText());
                // The post text is sent twice, as both "content" and "status_info".
                params.put("status_info", newPostForPublish.getText());
                params.put("onpage", newPostForPublish.getOnPage());
                params.put("parent_id", newPostForPublish.getParentId());
                params.put("type" , newPostForPublish.getType());
                // The video path reads getTitle(), whereas news uses getNewsTitle() and links use
                // getLinkTitle().
                params.put("title" , newPostForPublish.getTitle());
                Gson gson = new GsonBuilder().create();
                // As in the link builder, a null list omits the key and an empty list sends "[]".
                if (newPostForPublish.getFileIds() != null)
                    params.put("files", gson.toJson(newPostForPublish.getFileIds()));
                if (newPostForPublish.getMentionIds() != null)
                    params.put("mentions", gson.toJson(newPostForPublish.getMentionIds()));
                if (newPostForPublish.getLabelIds() != null)
                    params.put("labels", gson.toJson(newPostForPublish.getLabelIds()));
                if (newPostForPublish.getKeywordIds() != null)
                    params.put("keywords", gson.toJson(newPostForPublish.getKeywordIds()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES  , ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }

            // The video file is sent as the "video" part
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (picByte != null) {
                    params.put("video", new DataPart(picName, picByte));
                }
                return params;
            }
        };
        // Zero retries means a failed upload is reported straight to the error listener instead of
        // being sent again, so a large body is never re-uploaded on timeout; the first argument
        // sets a zero initial timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The constructor never returns null, so the tag is always applied.
        if (volleyMultipartRequest != null) {
            volleyMultipartRequest.setTag("publishNewVideo");
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }
}
