/*
 * Sends a new post to the server as one multipart POST to WebConf_v2.INSERT_POST, with one method
 * each for voice, photo, quiz and poll content. Each public method hides the publish button behind
 * a progress bar and builds a VolleyMultipartRequest. Its overridden getParams, getHeaders and
 * getByteData supply the text fields, the session headers and the optional file part, and the
 * request then goes on the shared VolleySingleton queue. The reply is parsed as JSON and handed to
 * the caller's VolleyAttachmentCallback, while a failure ends in a Toast chosen by error type. All
 * four methods read the token and cookies from mahanApplicationGlobal.values and use the context
 * field for Toasts and the queue, so that field must be set before any of them runs.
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Builds and sends multipart Volley requests for publishing voice, photo, quiz and poll posts.
 */
public class VolleyFunctions {

    private Gson gson = new Gson();
    /**
     * Shown in every error Toast and used to reach the request queue; each publish method calls
     * context.getApplicationContext() before returning, so a null value throws before anything is
     * queued.
     */
    private Context context;
    private SharedPreferences values;

    /**
     * Publishes a voice post and returns as soon as the request is queued, so the outcome arrives
     * later through callback or a Toast. A null bytesArray sends only the text fields, with no
     * audio part.
     */
    public void publishNewVoice(final byte[] bytesArray, final String fileName,
                                final VolleyAttachmentCallback callback,
                                final NewPostForPublish newPostForPublish,
                                final ProgressBar progressBar, final ImageView imgViewPublish) {
        // Both views may be null for callers with no publish screen; otherwise the spinner shows
        // and the button stays hidden until a response or an error arrives.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request
                .Method.POST, WebConf_v2.INSERT_POST, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The views are restored before parsing, so a reply that is not valid JSON
                    // still hides the spinner and brings back the button.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (imgViewPublish != null)
                        imgViewPublish.setVisibility(View.VISIBLE);
                    String resultResponse = new String(response.data, "UTF-8");
                    // The whole body must be one JSON object; an HTML error page or a bare array
                    // throws JSONException, which is caught below, so callback.onSuccess is never
                    // reached for that reply.
                    JSONObject result = new JSONObject(new String(response.data));
                    callback.onSuccess(result);
                } catch (Exception e) {
                    // Any failure here, including an exception thrown inside callback.onSuccess,
                    // is only printed, and the caller receives no error signal.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the success path, so the spinner never stays on screen after the request
                // ends with an error.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                // Branches are tested in order and only the first match shows a message, so an
                // error whose class extends an earlier-listed type gets that earlier message; a
                // VolleyError of none of these types shows nothing.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast
                            .LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast
                            .LENGTH_SHORT)
                            .show();
                }

            }
        }) {
            // The multipart request calls this when it writes the body, after publishNewVoice has
            // returned, so the fields reflect newPostForPublish as it is at send time rather than
            // at call time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The session token stored under the key "token"; if none is stored, an empty
                // string is sent.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("privacy", newPostForPublish.getPrivacy());
                params.put("private_key", newPostForPublish.getLocal_ID());
                // The post text is sent twice, under content and under status_info.
                params.put("content", newPostForPublish.getText());
                params.put("status_info", newPostForPublish.getText());
                params.put("onpage", newPostForPublish.getOnPage());
                params.put("parent_id", newPostForPublish.getParentId());
                // The type comes from the model rather than a fixed value, unlike the photo and
                // quiz requests.
                params.put("type", newPostForPublish.getType());
                params.put("title", newPostForPublish.getTitle());
                // List fields are turned into JSON text because multipart form fields carry only
                // strings; a list holding 3 and 7 would travel as the text [3,7].
                Gson gson = new GsonBuilder().create();
                // Each optional list is added only when non-null, so the server sees no key at all
                // instead of a null; an empty list is still sent, as [].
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

            // Every upload carries the stored cookie string and a fixed User-Agent; with no cookie
            // saved under Statics.COOKIES, the Cookie header is sent empty.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            // Supplies the binary parts; a null bytesArray leaves the map empty and the body
            // carries only the text fields.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The audio goes in a part named voice, with fileName as the file name given in
                // that part.
                if (bytesArray != null)
                    params.put("voice", new DataPart(fileName, bytesArray));
                return params;
            }

        };
        // The arguments are an initial timeout of 0 ms, 0 retries and a backoff multiplier of 1.0;
        // with no retries, Volley never resends a failed or timed-out upload.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));

        // The tag lets a screen remove this upload from the queue with
        // cancelAll("publishNewVoice"); a cancelled request calls neither listener, so the views
        // keep the state set at the start.
        if (volleyMultipartRequest != null)
            volleyMultipartRequest.setTag("publishNewVoice");

        // The singleton is fetched with the application context rather than the context of the
        // calling screen, and Volley sends the request off the calling thread.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue
                (volleyMultipartRequest);
    }

    /**
     * Publishes a photo post through the same steps as publishNewVoice, and differs only in its
     * text fields, its fixed type and the name of the image part.
     */
    public void publishNewPhoto(final byte[] bytesArray, final String fileName, final
    VolleyAttachmentCallback callback, final NewPostForPublish newPostForPublish, final
    ProgressBar progressBar, final ImageView imgViewPublish) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request
                .Method.POST, WebConf_v2.INSERT_POST, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // As in the voice request, the views are reset before parsing, so a bad body
                    // cannot leave the spinner visible.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (imgViewPublish != null)
                        imgViewPublish.setVisibility(View.VISIBLE);
                    String resultResponse = new String(response.data, "UTF-8");
                    // A reply that is not a JSON object skips callback.onSuccess and only prints
                    // the exception.
                    JSONObject result = new JSONObject(new String(response.data));
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The views are restored on every failure before any message is chosen.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                // The same ordered mapping as the voice request applies: the first matching error
                // type picks the Toast, and unmatched types show nothing.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast
                            .LENGTH_SHORT)
                            .show();
                }

            }
        }) {
            // This is read when the body is written, so later edits to newPostForPublish made
            // before sending still reach the server.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("privacy", newPostForPublish.getPrivacy());
                params.put("private_key", newPostForPublish.getLocal_ID());
                params.put("content", newPostForPublish.getText());
                // Unlike the voice request, photo posts send neither status_info nor title.
                params.put("onpage", newPostForPublish.getOnPage());
                params.put("parent_id", newPostForPublish.getParentId());
                // The type is always the fixed value photo, whatever newPostForPublish.getType()
                // holds.
                params.put("type", "photo");
                Gson gson = new GsonBuilder().create();
                // The same null rule as the voice fields applies: absent lists are left out, and
                // empty ones go as [].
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
                // These are the same session cookie and User-Agent headers that every request in
                // this class sends.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // Only one image is attached, under the bracketed name image[], which differs from
                // the plain image name used by the quiz and poll requests.
                if (bytesArray != null)
                    params.put("image[]", new DataPart(fileName, bytesArray));
                return params;
            }

        };
        // With zero retries, a photo that fails to upload is not resent automatically; the user
        // must publish again.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));

        // Tagged so the photo upload can be cancelled by name without touching other requests.
        if (volleyMultipartRequest != null)
            volleyMultipartRequest.setTag("publishNewPhoto");

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue
                (volleyMultipartRequest);
    }

    /**
     * Publishes a quiz post. The title and the question set replace the file and mention lists of
     * the other posts, and optional bytes go in an image part.
     */
    public void publishNewQuiz(final byte[] bytesArray, final String fileName, final
    VolleyAttachmentCallback callback, final NewPostForPublish newPostForPublish, final
    ProgressBar progressBar, final ImageView imgViewPublish) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request
                .Method.POST, WebConf_v2.INSERT_POST, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The views are restored first, so the spinner hides even when parsing fails.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (imgViewPublish != null)
                        imgViewPublish.setVisibility(View.VISIBLE);
                    String resultResponse = new String(response.data, "UTF-8");
                    JSONObject result = new JSONObject(new String(response.data));
                    // The callback receives the parsed reply object as the server sent it, with no
                    // checks on its content.
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Resets the views before choosing which Toast to show.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                // The error types are tested in the same order as the other requests, so one
                // failure always maps to one message.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast
                            .LENGTH_SHORT)
                            .show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("privacy", newPostForPublish.getPrivacy());
                params.put("private_key", newPostForPublish.getLocal_ID());
                params.put("content", newPostForPublish.getText());
                // Quiz posts send a title but no status_info.
                params.put("title", newPostForPublish.getTitle());
                params.put("onpage", newPostForPublish.getOnPage());
                params.put("parent_id", newPostForPublish.getParentId());
                // The type is fixed to quiz here, so getType() on the model is ignored.
                params.put("type", "quiz");
                Gson gson = new GsonBuilder().create();
                // The whole question set becomes one JSON string; its shape follows whatever
                // getQuizQuestions returns, so a change to that model changes what the server
                // receives.
                if (newPostForPublish.getQuizQuestions() != null)
                    params.put("questions", gson.toJson(newPostForPublish.getQuizQuestions()));
                // Like the other lists, labels and keywords are left out when null.
                if (newPostForPublish.getLabelIds() != null)
                    params.put("labels", gson.toJson(newPostForPublish.getLabelIds()));
                if (newPostForPublish.getKeywordIds() != null)
                    params.put("keywords", gson.toJson(newPostForPublish.getKeywordIds()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These are the same cookie and User-Agent headers as the other requests.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The optional quiz image goes under the part name image; with null bytes, no part
                // is added.
                if (bytesArray != null)
                    params.put("image", new DataPart(fileName, bytesArray));
                return params;
            }

        };
        // Zero retries, as in the other requests, so a quiz is never sent twice by Volley itself.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));

        // The tag lets the quiz upload be cancelled by name.
        if (volleyMultipartRequest != null)
            volleyMultipartRequest.setTag("publishNewQuiz");

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue
                (volleyMultipartRequest);
    }

    /**
     * Publishes a poll post with a plain-text question and a JSON-encoded answers list; like the
     * voice request, it takes its type from the model.
     */
    public void publishNewPoll(final byte[] bytesArray, final String fileName, final
    VolleyAttachmentCallback callback, final NewPostForPublish newPostForPublish, final
    ProgressBar progressBar, final ImageView imgViewPublish) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null)
            imgViewPublish.setVisibility(View.GONE);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request
                .Method.POST, WebConf_v2.INSERT_POST, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The views are restored before parsing, as in the other success handlers.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (imgViewPublish != null)
                        imgViewPublish.setVisibility(View.VISIBLE);
                    String resultResponse = new String(response.data, "UTF-8");
                    JSONObject result = new JSONObject(new String(response.data));
                    // Only a reply that parses as a JSON object reaches the caller's callback.
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure resets the views before the Toast is chosen.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                // The first matching error type picks the message; other VolleyError types show
                // nothing.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT)
                            .show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast
                            .LENGTH_SHORT)
                            .show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token and the shared fields match the other requests, and the poll-specific
                // fields follow.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("privacy", newPostForPublish.getPrivacy());
                params.put("private_key", newPostForPublish.getLocal_ID());
                params.put("content", newPostForPublish.getText());
                params.put("onpage", newPostForPublish.getOnPage());
                params.put("parent_id", newPostForPublish.getParentId());
                // The type comes from newPostForPublish, so the caller must set it for the server
                // to treat the post as a poll.
                params.put("type", newPostForPublish.getType());
                // The poll question travels as one plain text field, while the answers below are
                // sent as a JSON string.
                params.put("question", newPostForPublish.getQuestion());
                Gson gson = new GsonBuilder().create();
                // File ids may go along with a poll, but mentions are never sent for one.
                if (newPostForPublish.getFileIds() != null)
                    params.put("files", gson.toJson(newPostForPublish.getFileIds()));
                if (newPostForPublish.getLabelIds() != null)
                    params.put("labels", gson.toJson(newPostForPublish.getLabelIds()));
                if (newPostForPublish.getKeywordIds() != null)
                    params.put("keywords", gson.toJson(newPostForPublish.getKeywordIds()));
                // The answers list is serialised with the same Gson instance; when null, the key
                // is left out entirely.
                if (newPostForPublish.getAnswers() != null)
                    params.put("answers", gson.toJson(newPostForPublish.getAnswers()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The session cookie is read at send time, so a login refreshed after this call
                // still applies.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The optional poll image uses the part name image, the same as the quiz request.
                if (bytesArray != null)
                    params.put("image", new DataPart(fileName, bytesArray));
                return params;
            }

        };
        // The same zero-retry policy applies; this request is queued without a tag, so a cancelAll
        // by tag does not reach it.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));

        // The poll goes on the shared queue through the application context, and the method
        // returns at once.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue
                (volleyMultipartRequest);
    }

}
