/*
 * Sends the app's event and quiz calls to the server through a shared Volley queue and returns the
 * parsed results to screen callbacks. Each public fetch method shows an optional spinner, builds a
 * POST request whose form fields always begin with the security token stored in
 * mahanApplicationGlobal.values, attaches a success listener and an error listener, and enqueues
 * the request. The Gson-based success listeners hide the spinner and call the callback only when
 * the reply status has code 200 and message "OK". Any other reply, and every transport error,
 * shows a toast instead. Event editing works differently: it sends a multipart form with an
 * optional image and hands the raw reply back as a JSONObject. All results arrive through
 * listeners, so every method returns before the server has answered.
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
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Event.Callback.GetEventCategoriesCallback;
import ir.soldafen.mahansocial.Event.Model.ServerResponseToGetEventCategories;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Quiz.Callback.AnswerQuizQuestionsCallback;
import ir.soldafen.mahansocial.Quiz.Callback.GetListOfQuizesCallback;
import ir.soldafen.mahansocial.Quiz.Callback.GetQuizQuestionsCallback;
import ir.soldafen.mahansocial.Quiz.Callback.GetQuizResultsCallback;
import ir.soldafen.mahansocial.Quiz.Model.QuizAnswer;
import ir.soldafen.mahansocial.Quiz.Model.ServerResponseToAnswerQuiz;
import ir.soldafen.mahansocial.Quiz.Model.ServerResponseToGetQuizQuestions;
import ir.soldafen.mahansocial.Quiz.Model.ServerResponseToGetQuizResults;
import ir.soldafen.mahansocial.Quiz.Model.ServerResponseToGetQuizes;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Keeps no per-request state in fields; each call builds its own parameter map and listeners, so
 * one instance can have several requests in flight.
 */
public class VolleyFunctions {

    /**
     * Used both to show toasts and, through its application context, to reach the VolleySingleton
     * queue; it must be set before any request method runs, because each one dereferences it.
     */
    private Context context;
    private SharedPreferences values;

    private Gson gson = new Gson();

    /**
     * Builds an error listener that hides the given spinner, if there is one, and shows a fixed
     * toast saying the event was not deleted; the VolleyError itself is not inspected.
     */
    private Response.ErrorListener deleteEventErrorListener(final ProgressBar progressBar){

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - رویداد حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };

        return response;
    }

    /**
     * Fetches the event categories. The spinner is shown here and hidden by whichever listener
     * fires, and the category list reaches the callback only through
     * getEventCategoriesSuccessListener.
     */
    public void getEventCategories(final ProgressBar progressBar, final GetEventCategoriesCallback getEventCategoriesCallback){

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        // Declared outside the try because the constructor call can throw AuthFailureError, which
        // the parameter builder declares; that exception is only printed.
        GsonRequest<ServerResponseToGetEventCategories> getEventCategoriesRequest = null;
        try{
            // The trailing {} creates an anonymous subclass of GsonRequest; the class token tells
            // it which response type to build from the reply before the success listener sees it.
            getEventCategoriesRequest = new GsonRequest<ServerResponseToGetEventCategories>(Request.Method.POST, WebConf_v2.GET_EVENT_CATEGORIES,
                    ServerResponseToGetEventCategories.class, sendUserAgentAndCookieInHeader(), getParamsToGetEventCategories(),
                    getEventCategoriesSuccessListener(progressBar, getEventCategoriesCallback), getEventCategoriesErrorListener(progressBar)) {};

        }catch (AuthFailureError e){
            e.printStackTrace();
        }

        // Enqueues the request on the shared queue, obtained with the application context; the
        // network call runs asynchronously after this method returns.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getEventCategoriesRequest);
    }

    public Map<String, String> getParamsToGetEventCategories() throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        // Only the token is sent; when no token is stored, the empty string is sent rather than
        // leaving the key out.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

        return params;
    }

    private Response.Listener<ServerResponseToGetEventCategories> getEventCategoriesSuccessListener(final ProgressBar progressBar, final GetEventCategoriesCallback getEventCategoriesCallback){

        Response.Listener<ServerResponseToGetEventCategories> response = new Response.Listener<ServerResponseToGetEventCategories>() {
            @Override
            public void onResponse(ServerResponseToGetEventCategories response) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                // A reply counts as successful only when a non-null body, a non-null status, a
                // code of 200 and a message exactly equal to "OK" all hold; the check is
                // case-sensitive, so code 200 with message "ok" falls through to the toast.
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")){
                    // The callback is called only on this branch, so on failure the waiting screen
                    // gets no signal beyond the toast.
                    getEventCategoriesCallback.getEventCategories(response.getResult());

                }else{
                    Toast.makeText(context, "خطای سرور - دسته بندی رویداد دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        return response;
    }

    /**
     * Every Volley failure, such as a timeout, no connection or an HTTP error status, ends here
     * with one generic toast; unlike editEvent, the error type is not told apart.
     */
    private Response.ErrorListener getEventCategoriesErrorListener(final ProgressBar progressBar){

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - دسته بندی رویداد دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };

        return response;
    }

    /**
     * Uploads an edited event as a multipart POST. Text fields come from newPostForPublish and the
     * optional image from bytesArray under imageName. On success the raw reply body is parsed into
     * a JSONObject and passed to callback.onSuccess, while failures only produce a toast chosen by
     * error type and never reach the callback.
     */
    public void editEvent(final NewPostForPublish newPostForPublish, final byte[] bytesArray, final String imageName, final ProgressBar progressBar,
                          final VolleyAttachmentCallback callback){

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        // This success listener receives the raw NetworkResponse instead of a Gson-built object,
        // so the parsing happens inline below.
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.EDIT_EVENT, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The spinner is hidden before parsing, so it disappears even when the body is not
                // valid JSON.
                try{
                    if (progressBar != null){
                        progressBar.setVisibility(View.GONE);
                    }
                    // The body bytes are decoded with the platform default charset. A non-JSON
                    // body throws JSONException, which the catch only prints, so callback is not
                    // called.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    callback.onSuccess(jsonObject);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                // The instanceof checks run in order and only the first match shows a toast; an
                // error of a type not listed here shows nothing, although the spinner has already
                // been hidden.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    try {
                        String responseData = new String(error.networkResponse.data, "UTF-8");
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
        }){
            // Builds the text fields of the multipart body. A getter that returns null puts a null
            // value in the map, while the three id lists below are left out entirely when they are
            // null.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("eventId", newPostForPublish.getEventId());
                params.put("title", newPostForPublish.getTitle());
                params.put("content", newPostForPublish.getText());
                params.put("categoryId", newPostForPublish.getEventCategoryId());
                // The dates are turned into text with String.valueOf; for example, a long value of
                // 1500 is sent as "1500".
                params.put("startDate", String.valueOf(newPostForPublish.getEventStartDate()));
                params.put("endDate", String.valueOf(newPostForPublish.getEventEndDate()));
                params.put("location", newPostForPublish.getEventLocation());
                params.put("country", newPostForPublish.getEventCountry());
                params.put("city", newPostForPublish.getEventCity());
                params.put("address", newPostForPublish.getEventAddress());

                Gson gson = new GsonBuilder().create();

                // Each id list is sent as a single field holding its Gson JSON text rather than as
                // repeated form keys. A null list leaves the key out, but an empty list is still
                // sent as "[]".
                if (newPostForPublish.getLabelIds() != null){
                    params.put("labels", gson.toJson(newPostForPublish.getLabelIds()));
                }
                if (newPostForPublish.getKeywordIds() != null){
                    params.put("keywords", gson.toJson(newPostForPublish.getKeywordIds()));
                }

                if (newPostForPublish.getInvitaionIds() != null){
                    params.put("invitations", gson.toJson(newPostForPublish.getInvitaionIds()));
                }

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();

                // Sends the stored cookie string and the fixed user agent on this request; an
                // empty cookie is sent when none is stored.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);

                return headers;
            }

            // Supplies the file parts of the multipart body; when there are no bytes the map is
            // empty and the request carries only text fields.
            @Override
            protected Map<String, DataPart> getByteData() {

                Map<String, DataPart> params = new HashMap<>();

                if (bytesArray != null){
                    params.put("image", new DataPart(imageName, bytesArray));
                }

                return params;
            }
        };

        // Sets an initial timeout of 0 ms and zero retries, with the default backoff multiplier,
        // so a failed upload is not resent automatically.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);

        if (request != null){
            // The tag lets every pending edit upload be cancelled together through the queue's
            // cancelAll with this tag.
            request.setTag("editEvent");
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Works like the other fetches but also drives an optional SwipeRefreshLayout: refreshing
     * starts here and both listeners stop it, so the pull-to-refresh indicator clears on success
     * and on failure alike.
     */
    public void getQuizResults(String quizId, final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout,
                               final GetQuizResultsCallback getQuizResultsCallback){

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(true);
        }

        // Kept outside the try for the same reason as in the other fetches: building the
        // parameters can throw AuthFailureError, which is only printed.
        GsonRequest<ServerResponseToGetQuizResults> getQuizResultsRequest = null;
        try{
            getQuizResultsRequest = new GsonRequest<ServerResponseToGetQuizResults>(Request.Method.POST, WebConf_v2.GET_QUIZ_RESULTS,
                    ServerResponseToGetQuizResults.class, sendUserAgentAndCookieInHeader(), getParamsToGetQuizResults(quizId),
                    getQuizResultsSuccessListener(progressBar, swipeRefreshLayout, getQuizResultsCallback), getQuizResultsErrorListener(progressBar, swipeRefreshLayout)) {};

        }catch (AuthFailureError e){
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getQuizResultsRequest);
    }

    /**
     * Sends the token and the quiz id; quizId is passed through unchanged, so a null id becomes a
     * null map value.
     */
    public Map<String, String> getParamsToGetQuizResults(String quizId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("quizId", quizId);

        return params;
    }

    /**
     * Resets both progress views before checking the status, so they stop even when the status
     * check fails and a toast is shown.
     */
    private Response.Listener<ServerResponseToGetQuizResults> getQuizResultsSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout,
                                                                                            final GetQuizResultsCallback getQuizResultsCallback){

        Response.Listener<ServerResponseToGetQuizResults> response = new Response.Listener<ServerResponseToGetQuizResults>() {
            @Override
            public void onResponse(ServerResponseToGetQuizResults response) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Uses the same success rule as the other Gson listeners: non-null body and
                // status, code 200, message exactly "OK".
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")){
                    getQuizResultsCallback.getQuizResults(response.getResult());

                }else{
                    Toast.makeText(context, "خطای سرور - نتایج پرسشنامه دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        return response;
    }

    /**
     * Repeats the success listener's cleanup, so a failed request also ends the refresh animation.
     */
    private Response.ErrorListener getQuizResultsErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout){

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }

                Toast.makeText(context, "خطا - نتایج پرسشنامه دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };

        return response;
    }

    /**
     * Requests one page of quizzes; the four string arguments go straight into form fields of the
     * same names, with no defaults or validation here.
     */
    public void getListOfQuizes(String view, String page, String show, String feedSort, final ProgressBar progressBar, final GetListOfQuizesCallback getListOfQuizesCallback){

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetQuizes> getQuizesRequest = null;
        try{
            getQuizesRequest = new GsonRequest<ServerResponseToGetQuizes>(Request.Method.POST, WebConf_v2.GET_LIST_OF_QUIZES,
                    ServerResponseToGetQuizes.class, sendUserAgentAndCookieInHeader(), getParamasToGetQuizes(view, page, show, feedSort),
                    getQuizesSuccessListener(progressBar, getListOfQuizesCallback), getQuizesErrorListener(progressBar)) {};

        }catch (AuthFailureError e){
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getQuizesRequest);
    }

    /**
     * For example, view "a", page "2", show "10" and feedSort "b" produce five fields: the token
     * plus page=2, show=10, view=a and feedSort=b.
     */
    public Map<String, String> getParamasToGetQuizes(String view, String page, String show, String feedSort) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

        params.put("page", page);
        params.put("show", show);
        params.put("view", view);
        params.put("feedSort", feedSort);

        return params;
    }

    /**
     * Passes response.getResult() to getListOfQuizes only when the status is 200 with "OK";
     * otherwise it shows a server-error toast.
     */
    private Response.Listener<ServerResponseToGetQuizes> getQuizesSuccessListener(final ProgressBar progressBar, final GetListOfQuizesCallback getListOfQuizesCallback){

        Response.Listener<ServerResponseToGetQuizes> response = new Response.Listener<ServerResponseToGetQuizes>() {
            @Override
            public void onResponse(ServerResponseToGetQuizes response) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")){
                    getListOfQuizesCallback.getListOfQuizes(response.getResult());

                }else{
                    Toast.makeText(context, "خطای سرور - لیست پرسشنامه ها دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        return response;
    }

    /**
     * This is the generic failure path for the quiz list: it hides the spinner and shows a toast
     * without telling the callback.
     */
    private Response.ErrorListener getQuizesErrorListener(final ProgressBar progressBar){

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - لیست پرسشنامه ها دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };

        return response;
    }

    /**
     * Loads the questions of one quiz; the request has the same shape as getQuizResults but
     * without a SwipeRefreshLayout.
     */
    public void getQuizQuestions(String quizId, final ProgressBar progressBar, final GetQuizQuestionsCallback getQuizQuestionsCallback){

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetQuizQuestions> getQuestionsRequest = null;
        try{
            getQuestionsRequest = new GsonRequest<ServerResponseToGetQuizQuestions>(Request.Method.POST, WebConf_v2.GET_QUIZ_QUESTIONS,
                    ServerResponseToGetQuizQuestions.class, sendUserAgentAndCookieInHeader(), getParamsToGetQuestions(quizId),
                    getQuestionsSuccessListener(progressBar, getQuizQuestionsCallback), getQuestionsErrorListener(progressBar)) {};

        }catch (AuthFailureError e){
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getQuestionsRequest);
    }

    /**
     * Sends the same two fields as getParamsToGetQuizResults: the token and quizId.
     */
    public Map<String, String> getParamsToGetQuestions(String quizId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("quizId", quizId);

        return params;
    }

    /**
     * Delivers the question list to the callback only on a 200 status with message "OK"; otherwise
     * it shows a server-error toast.
     */
    private Response.Listener<ServerResponseToGetQuizQuestions> getQuestionsSuccessListener(final ProgressBar progressBar, final GetQuizQuestionsCallback getQuizQuestionsCallback){

        Response.Listener<ServerResponseToGetQuizQuestions> response = new Response.Listener<ServerResponseToGetQuizQuestions>() {
            @Override
            public void onResponse(ServerResponseToGetQuizQuestions response) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")){
                    getQuizQuestionsCallback.getQuizQuestions(response.getResult());

                }else{
                    Toast.makeText(context, "خطای سرور - لیست سوالات دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        return response;
    }

    /**
     * Any transport failure while loading questions hides the spinner and shows one fixed toast.
     */
    private Response.ErrorListener getQuestionsErrorListener(final ProgressBar progressBar){

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا- لیست سوالات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };

        return response;
    }

    /**
     * Submits the user's answers to one quiz; getParamsToAnswerQuiz flattens the answers list into
     * form fields before the request is built.
     */
    public void answerQuizQuestions(String quizId, List<QuizAnswer> answers, final ProgressBar progressBar, final AnswerQuizQuestionsCallback answerQuizQuestionsCallback){

        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToAnswerQuiz> answerQuizRequest = null;
        try{
            answerQuizRequest = new GsonRequest<ServerResponseToAnswerQuiz>(Request.Method.POST, WebConf_v2.ANSWER_QUIZ_QUESTION,
                    ServerResponseToAnswerQuiz.class, sendUserAgentAndCookieInHeader(), getParamsToAnswerQuiz(quizId, answers),
                    answerQuizSuccessListener(progressBar, answerQuizQuestionsCallback), answerQuizErrorListener(progressBar)) {};

        }catch (AuthFailureError e){
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(answerQuizRequest);
    }

    /**
     * A null answers list sends only the token and quiz id, and an empty list gives the same
     * result.
     */
    public Map<String, String> getParamsToAnswerQuiz(String quizId, List<QuizAnswer> answers) throws AuthFailureError {

        Map<String, String> params = new HashMap();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("quizId", quizId);

        if (answers != null){
            for (int i = 0; i < answers.size(); i++){

                // Each answer becomes a key answers[questionId] holding the answer id as text; for
                // example, question 7 answered with option 3 gives answers[7] = "3". Two answers
                // with the same question id share one key, so the later one in the list overwrites
                // the earlier.
                params.put("answers[" + answers.get(i).getQuestion_id() + "]", String.valueOf(answers.get(i).getAnswer_id()));
            }
        }

        return params;
    }

    /**
     * Passes the server's result for the submission to answerQuiz only on a 200/"OK" status;
     * otherwise it tells the user the answer was not recorded.
     */
    private Response.Listener<ServerResponseToAnswerQuiz> answerQuizSuccessListener(final ProgressBar progressBar, final AnswerQuizQuestionsCallback answerQuizQuestionsCallback){

        Response.Listener<ServerResponseToAnswerQuiz> response = new Response.Listener<ServerResponseToAnswerQuiz>() {
            @Override
            public void onResponse(ServerResponseToAnswerQuiz response) {

                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }

                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")){
                    answerQuizQuestionsCallback.answerQuiz(response.getResult());

                }else{
                    Toast.makeText(context, "خطای سرور - پاسخ شما به پرسشنامه درج نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        return response;
    }

    /**
     * Transport failures of the submission end here; the answers are not kept or resent, so the
     * user has to submit again.
     */
    private Response.ErrorListener answerQuizErrorListener(final ProgressBar progressBar){

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا - پاسخ شما به پرسشنامه درج نشد.", Toast.LENGTH_SHORT).show();
            }
        };

        return response;
    }
}
