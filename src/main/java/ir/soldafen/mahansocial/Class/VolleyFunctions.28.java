/*
 * Sends the app's authenticated POST calls for polls, lessons learned and events through a shared
 * Volley queue, and hands the parsed replies back through callback interfaces for each feature.
 * Each public operation follows the same sequence. It shows the progress widgets it was given,
 * then builds a GsonRequest from the shared header builder, a parameter map for that feature and a
 * pair of listeners, and then enqueues it. Every parameter map starts with the stored security
 * token, read when the request is built. Success listeners hide the widgets and call the callback
 * only when the parsed reply carries the expected status. Otherwise they show a short toast, as
 * the error listeners do. All toasts use the shared context field.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldafen.mahansocial.Event.Callback.DeleteEventCallback;
import ir.soldafen.mahansocial.Event.Callback.GetListOfEventsCallback;
import ir.soldafen.mahansocial.Event.Model.ServerResponseToGetEvents;
import ir.soldafen.mahansocial.Event.Model.ServerResponseTpDeleteEvent;
import ir.soldafen.mahansocial.LessonLearned.Callback.DeleteLessonLearnedCallback;
import ir.soldafen.mahansocial.LessonLearned.Callback.GetLessonLearnedCategoriesCallback;
import ir.soldafen.mahansocial.LessonLearned.Callback.GetListOfLessonLearnedCallback;
import ir.soldafen.mahansocial.LessonLearned.Model.ServerResponseToGetLEssonLearnedCategory;
import ir.soldafen.mahansocial.LessonLearned.Model.ServerResponseToGetLessonLearned;
import ir.soldafen.mahansocial.LessonLearned.Model.SreverResponseToDeleteLessonLearned;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Poll.Callback.GetVotesCallback;
import ir.soldafen.mahansocial.Poll.Model.ServerResponseToGetVotes;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.Map;

/**
 * This class helps to prepare and send request and get the response from server using Volley library
 */
public class VolleyFunctions {
    /**
     * Context used both to reach the request queue through VolleySingleton and to show every toast
     * raised by the listeners below.
     */
    private Context context;
    private InputStreamVolleyRequest request;


    //====================================================================================
    //===================================Poll=============================================
    //====================================================================================

    //get vote of each poll
    public void getVotes(String pollId,
                         final ProgressBar progressBar,
                         final SwipeRefreshLayout swipeRefreshLayout,
                         final GetVotesCallback callback) {
        // Both progress widgets are optional: this method and both listeners check each one for
        // null, so a caller may pass null for either.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        // Declared outside the try so that the enqueue after the catch block can reach it.
        GsonRequest<ServerResponseToGetVotes> request = null;
        try {
            // Headers and parameters are computed here, when the request object is built, so the
            // token and poll id are captured now rather than when Volley later sends the request.
            // Volley parses the reply into ServerResponseToGetVotes with Gson before either
            // listener runs.
            request = new GsonRequest<ServerResponseToGetVotes>(
                    Request.Method.POST,
                    WebConf_v2.GET_VOTES,
                    ServerResponseToGetVotes.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetVotes(pollId),
                    getVotesSuccessListener(progressBar, swipeRefreshLayout, callback),
                    getVotesErroListener(progressBar, swipeRefreshLayout)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // Every operation in this class goes through the one queue returned by VolleySingleton,
        // obtained through the application context rather than the context field itself.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Builds the POST body for the vote lookup. For example, pollId "42" gives two fields:
     * core[security_token], holding the value stored under key "token", and pollId set to "42".
     * The token lookup falls back to an empty string when nothing is stored under that key.
     */
    public Map<String, String> getParamsToGetVotes(String pollId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pollId", pollId);
        return params;
    }

    /**
     * Builds the listener Volley calls on the main thread with the parsed reply. It closes over
     * the caller's widgets and callback, so each request reports back only to the screen that
     * started it.
     */
    private Response.Listener<ServerResponseToGetVotes> getVotesSuccessListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetVotesCallback callback) {

        return new Response.Listener<ServerResponseToGetVotes>() {
            @Override
            public void onResponse(ServerResponseToGetVotes response) {
                // The indicators are cleared before the reply is checked, so they stop on both the
                // accepted and the rejected branch.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // The callback fires only when the reply, its result and its status are all
                // present and the status code is 200. For example, a reply with code 200 but a
                // null result, or with code 500 and a result, falls through to the toast and the
                // callback is never called.
                if (response != null && response.getResult() != null
                        && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200)
                    callback.getVotes(response.getResult());

                else
                    Toast.makeText(context, "خطای سرور -نتایج نظرسنجی دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Handles failures that Volley reports instead of a parsed reply, such as timeouts, HTTP error
     * codes or bodies Gson cannot parse. It only resets the widgets and shows a toast, so the
     * callback hears nothing on this path.
     */
    private Response.ErrorListener getVotesErroListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // Its text differs from the success listener's toast, so a bad server reply and a
                // failed call can be told apart on screen.
                Toast.makeText(context, "خطا سرور -نتایج نظرسنجی دریافت نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }


    //===================================================================================
    //===============================lessonLearned=======================================
    //===================================================================================

    //get list of lessonLearned
    public void getListOfLessonLearned(
            final ProgressBar progressToolbarMain,
            final String page,
            final String show,
            final String view,
            final String feedSort,
            final GetListOfLessonLearnedCallback callback) {
        // Unlike the poll lookup, this call drives a single progress bar and no swipe-refresh
        // indicator.
        if (progressToolbarMain != null)
            progressToolbarMain.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToGetLessonLearned> requestGetLessonLearned = null;
        try {
            // The strings are forwarded in the order page, show, view, feedSort. getListOfEvents
            // takes view first, so callers must follow each method's own parameter order.
            requestGetLessonLearned = new GsonRequest<ServerResponseToGetLessonLearned>(
                    Request.Method.POST,
                    WebConf_v2.GET_LESSONLEARNED_FEED_LIST,
                    ServerResponseToGetLessonLearned.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetListOfLessonLearned(page, show, view, feedSort),
                    getListOfLessonLearnedSuccessListener(progressToolbarMain, callback),
                    getListOfLessonLearnedErrorListener(progressToolbarMain)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(requestGetLessonLearned);
    }

    /**
     * All four values are sent as given, so paging and sorting are decided entirely by the caller.
     * For example, page "2" and show "10" put page=2 and show=10 in the body next to the token.
     */
    public Map<String, String> getParamsToGetListOfLessonLearned(
            String page,
            String show,
            String view,
            String feedSort) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("page", page);
        params.put("show", show);
        params.put("view", view);
        params.put("feedSort", feedSort);
        return params;
    }

    /**
     * Hides only the one progress bar it was given, then applies the same acceptance rule used for
     * the vote lookup.
     */
    private Response.Listener<ServerResponseToGetLessonLearned> getListOfLessonLearnedSuccessListener(final ProgressBar progressBar, final GetListOfLessonLearnedCallback callback) {
        return new Response.Listener<ServerResponseToGetLessonLearned>() {
            @Override
            public void onResponse(ServerResponseToGetLessonLearned response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Accepted only with a non-null reply, result and status, and status code 200.
                // Anything else ends in the toast, and the callback is skipped.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    // The parsed result object is passed on as-is. The rest of the reply,
                    // including its status, is not forwarded.
                    callback.getListOfLessonLEarned(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور -لیست تجربیات دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Covers transport and parse failures for the list call. It clears the bar and shows a toast,
     * and the callback is not invoked.
     */
    private Response.ErrorListener getListOfLessonLearnedErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا -لیست تجربیات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    //delete lessonLearned
    public void deleteLessonLearned(final String lessonLearnedId, final ProgressBar progressBar, final DeleteLessonLearnedCallback callback) {
        // Shows the bar while the delete is in flight. Both listeners hide it again, whatever the
        // outcome.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        GsonRequest<SreverResponseToDeleteLessonLearned> request = null;
        try {
            request = new GsonRequest<SreverResponseToDeleteLessonLearned>(
                    Request.Method.POST,
                    WebConf_v2.DELETE_LESSONLEARNED,
                    SreverResponseToDeleteLessonLearned.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteLessonLearned(lessonLearnedId),
                    deleteLessonLearnedSuccessListener(progressBar, callback),
                    deleteLessonLearnedErrorListener(progressBar)) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The body carries only the token and the id to delete. The server's reply, parsed into
     * SreverResponseToDeleteLessonLearned, decides whether the delete counts as done.
     */
    public Map<String, String> getParamsToDeleteLessonLearned(String lessonLearnedId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("lessonLearnedId", lessonLearnedId);
        return params;
    }

    /**
     * Builds the listener that reports a finished delete to the caller.
     */
    private Response.Listener<SreverResponseToDeleteLessonLearned> deleteLessonLearnedSuccessListener(final ProgressBar progressBar, final DeleteLessonLearnedCallback callback) {
        return new Response.Listener<SreverResponseToDeleteLessonLearned>() {
            @Override
            public void onResponse(SreverResponseToDeleteLessonLearned response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // A delete is reported only when the result is present and the status code is 200.
                // The result, not the whole reply, is handed to the callback.
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    callback.deleteLessonLearned(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور -تجربه حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The failure listener for the delete, which only clears the bar and shows a toast.
     */
    private Response.ErrorListener deleteLessonLearnedErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا -تجربه حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Like getVotes, this drives both an optional progress bar and an optional swipe-refresh
     * indicator, and both listeners clear each of them.
     */
    public void getLessonLearnedCategories(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetLessonLearnedCategoriesCallback callback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

        GsonRequest<ServerResponseToGetLEssonLearnedCategory> request = null;
        try {
            request = new GsonRequest<ServerResponseToGetLEssonLearnedCategory>
                    (Request.Method.POST,
                            WebConf_v2.GET_LESSONLEARNED_CATEGORIES,
                            ServerResponseToGetLEssonLearnedCategory.class,
                            sendUserAgentAndCookieInHeader(),
                            getParamsToGetLessonLearnedCategories(),
                            getLessonLearnedCategoriesSuccessListener(progressBar, swipeRefreshLayout, callback),
                            getLessonLearnedCategoriesErrorListener(progressBar, swipeRefreshLayout)) {
            };

        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The category request carries no filter or paging, so the body holds just the token.
     */
    public Map<String, String> getParamsToGetLessonLearnedCategories() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return params;
    }

    /**
     * Clears both indicators before checking the reply, so a pull-to-refresh gesture always ends,
     * whether or not the categories arrive.
     */
    private Response.Listener<ServerResponseToGetLEssonLearnedCategory>
    getLessonLearnedCategoriesSuccessListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout,
            final GetLessonLearnedCategoriesCallback callback) {

        return new Response.Listener<ServerResponseToGetLEssonLearnedCategory>() {
            @Override
            public void onResponse(ServerResponseToGetLEssonLearnedCategory response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Uses the same rule as the other list calls: non-null reply, result and status,
                // and code 200, before the result reaches the callback.
                if (response != null && response.getResult() != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {

                    callback.getLessonLearnedCategories(response.getResult());
                } else
                    Toast.makeText(context, "خطای سرور -دسته بندی تجربیات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Resets both indicators on a failed call. The callback gets nothing on this path.
     */
    private Response.ErrorListener
    getLessonLearnedCategoriesErrorListener(
            final ProgressBar progressBar,
            final SwipeRefreshLayout swipeRefreshLayout) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                Toast.makeText(context, "خطا -دسته بندی تجربیات دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    //===================================================================================
    //===============================event=======================================
    //===================================================================================
    //get list of events
    public void getListOfEvents(String view, String page, String show, String feedSort, final ProgressBar progressBar, final GetListOfEventsCallback callback) {

        // Only a progress bar is shown for the event feed. There is no swipe-refresh indicator to
        // manage here.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        GsonRequest<ServerResponseToGetEvents> request = null;
        try {
            request = new GsonRequest<ServerResponseToGetEvents>(
                    Request.Method.POST,
                    WebConf_v2.GET_EVENT_FEED_LIST,
                    ServerResponseToGetEvents.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetEvents(view, page, show, feedSort),
                    getEventsSuccessListener(progressBar, callback),
                    getEventsErrorListener(progressBar)) {
            };

        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * Sends the same keys as the lesson-learned list body, filled from arguments in a different
     * order. For example, getParamsToGetEvents("list", "1", "20", "new") sends view=list, page=1,
     * show=20 and feedSort=new.
     */
    public Map<String, String> getParamsToGetEvents(String view, String page, String show, String feedSort) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("page", page);
        params.put("show", show);
        params.put("view", view);
        params.put("feedSort", feedSort);
        return params;
    }

    /**
     * Uses the same acceptance rule as the lesson-learned list, and passes only the result object
     * to the callback.
     */
    private Response.Listener<ServerResponseToGetEvents> getEventsSuccessListener(final ProgressBar progressBar, final GetListOfEventsCallback callback) {
        return new Response.Listener<ServerResponseToGetEvents>() {
            @Override
            public void onResponse(ServerResponseToGetEvents response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (response != null && response.getResult() != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200)
                    callback.getListOfEvents(response.getResult());
                else
                    Toast.makeText(context, "خطای سرور -لیست رویدادها دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Clears the bar and shows a toast for a failed feed call, without touching the callback.
     */
    private Response.ErrorListener getEventsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا- لیست رویدادها دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Publishes a new event through the general post-insert endpoint. The publish icon is hidden
     * while the request is in flight, and both listeners show it again.
     */
    public void publishNewEvent(
            final NewPostForPublish newPostForPublish,
            final ProgressBar progressBar,
            final PublishNewPostCallback callback,
            final ImageView imgViewPublish) {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (imgViewPublish != null) {
            imgViewPublish.setVisibility(View.GONE);
        }

        GsonRequest<ServerResponseForPublishNewPost> request = null;
        try {
            request = new GsonRequest<ServerResponseForPublishNewPost>(
                    Request.Method.POST,
                    WebConf_v2.INSERT_POST,
                    ServerResponseForPublishNewPost.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToPublishNewEvent(newPostForPublish),
                    getParamsToPublishNewEventSuccessListener(progressBar, callback, imgViewPublish),
                    getParamsToPublishNewEventErrorListener(progressBar, imgViewPublish)) {
            };
            // The tag labels this request in the queue, so it can be singled out by tag, for
            // example with Volley's cancelAll(tag).
            if (request != null)
                request.setTag("publishNewEvent");
        } catch (AuthFailureError e) {

            VolleySingleton.getInstance(context).addToRequestQueue(request);
            e.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * Flattens the post into form fields: the common post fields first, then the event's category,
     * dates, place and address. The start and end dates are turned into text with String.valueOf,
     * so the server receives their string form.
     */
    private Map<String, String> getParamsToPublishNewEvent(NewPostForPublish newPostForPublish) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("privacy", newPostForPublish.getPrivacy());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("content", newPostForPublish.getText());
        params.put("onpage", newPostForPublish.getOnPage());
        params.put("parent_id", newPostForPublish.getParentId());
        params.put("title", newPostForPublish.getTitle());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("type", newPostForPublish.getType());
        params.put("categoryId", newPostForPublish.getEventCategoryId());
        params.put("startDate", String.valueOf(newPostForPublish.getEventStartDate()));
        params.put("endDate", String.valueOf(newPostForPublish.getEventEndDate()));
        params.put("location", newPostForPublish.getEventLocation());
        params.put("country", newPostForPublish.getEventCountry());
        params.put("city", newPostForPublish.getEventCity());
        params.put("address", newPostForPublish.getEventAddress());
        // Label and keyword id collections are sent as JSON text inside a single form field. For
        // example, a list holding 3 and 7 becomes labels="[3,7]". When a collection is null, its
        // key is left out of the body rather than sent empty.
        Gson gson = new GsonBuilder().create();
        if (newPostForPublish.getLabelIds() != null)
            params.put("labels", gson.toJson(newPostForPublish.getLabelIds()));
        if (newPostForPublish.getKeywordIds() != null)
            params.put("keywords", gson.toJson(newPostForPublish.getKeywordIds()));
        return params;
    }

    /**
     * The progress bar is hidden and the publish icon restored before the reply is examined, so
     * the form returns to its idle look on every outcome.
     */
    private Response.Listener<ServerResponseForPublishNewPost> getParamsToPublishNewEventSuccessListener(final ProgressBar progressBar, final PublishNewPostCallback callback, final ImageView imgViewPublish) {
        return new Response.Listener<ServerResponseForPublishNewPost>() {
            @Override
            public void onResponse(ServerResponseForPublishNewPost response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                // This check is stricter than the list calls: besides code 200, the status message
                // must equal "OK". When the status passes but the reply holds no feed, neither the
                // callback nor a toast runs, and only the widgets are reset.
                if (response == null || response.getResultStatus() == null || response.getResultStatus().getCode() != 200 || !response.getResultStatus().getMessage().equals("OK"))
                    Toast.makeText(context, "خطای سرور - رویداد درج نشد.", Toast.LENGTH_SHORT).show();
                else
                    if (response.getFeed() != null) {
                        // The whole reply, not just its feed, is handed to the callback.
                        callback.publishNewPost(response);
                    }
            }
        };
    }

    /**
     * Restores the same two widgets as the success listener, so a failed publish leaves the icon
     * visible again.
     */
    private Response.ErrorListener getParamsToPublishNewEventErrorListener(final ProgressBar progressBar, final ImageView imgViewPublish) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (imgViewPublish != null)
                    imgViewPublish.setVisibility(View.VISIBLE);
                Toast.makeText(context, "خطا - رویداد درج نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Deletes one event by id. Only a progress bar is shown during the call.
     */
    public void deleteEvent(
            final String eventId,
            final ProgressBar progressBar,
            final DeleteEventCallback callback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseTpDeleteEvent> request = null;
        try {
            request = new GsonRequest<ServerResponseTpDeleteEvent>
                    (Request.Method.POST,
                            WebConf_v2.DELETE_EVENT,
                            ServerResponseTpDeleteEvent.class,
                            sendUserAgentAndCookieInHeader(),
                            getParamsToDeletEvent(eventId),
                            deleteEventSuccessListener(progressBar, callback),
                            deleteEventErrorListener(progressBar)) {
            };

        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The body for the event delete is the token plus the id. For example, eventId "15" sends
     * eventId=15.
     */
    public Map<String, String> getParamsToDeletEvent(String eventId) throws AuthFailureError {

        Map<String, String> params = new HashMap<>();

        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

        params.put("eventId", eventId);

        return params;
    }

    /**
     * Hides the bar first, then decides between the callback and the toast.
     */
    private Response.Listener<ServerResponseTpDeleteEvent> deleteEventSuccessListener(
            final ProgressBar progressBar,
            final DeleteEventCallback callback) {
        return new Response.Listener<ServerResponseTpDeleteEvent>() {
            @Override
            public void onResponse(ServerResponseTpDeleteEvent response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Unlike the lesson-learned delete, success here depends on the status alone: code
                // 200 and message "OK". The result is never checked, so the callback can receive a
                // null result.
                if (response != null &&
                        response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200
                        && response.getResultStatus().getMessage().equals("OK")) {
                    callback.deleteEvent(response.getResult());
                } else {
                    Toast.makeText(context, "خطای سرور - رویداد حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
