/*
 * Sends authenticated POST requests to the server for poll, lessons-learned and blocked-user
 * actions, and passes the parsed results back through caller-supplied callback interfaces. Most
 * operations follow the same pattern. A public entry method shows a progress bar and builds a
 * GsonRequest from a WebConf_v2 URL, a response class, a header map and a parameter map that
 * carries the stored security token. It then adds the request to the VolleySingleton queue. A pair
 * of listener factories captures the progress bar and callback: the success listener forwards the
 * result only when the status code is 200, and the error listener hides the bar and shows a toast.
 * editPoll differs: it sends a multipart request with an optional image and hands raw JSON to its
 * callback.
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
import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.LessonLearned.Callback.EditLessonLearnedCallback;
import ir.soldafen.mahansocial.LessonLearned.Model.ServerResponseToEditLessonLearend;
import ir.soldafen.mahansocial.Model.BlockedUser;
import ir.soldafen.mahansocial.Model.ServerResponseToUnBlockUser;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Poll.Callback.DeletePollCallback;
import ir.soldafen.mahansocial.Poll.Callback.GetListOfPollsCallback;
import ir.soldafen.mahansocial.Poll.Model.ServerResponseToAddVote;
import ir.soldafen.mahansocial.Poll.Model.ServerResponseToDeletePoll;
import ir.soldafen.mahansocial.Poll.Model.ServerResponseToGetPolls;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Stateless apart from its fields, so the same instance can start several requests; each request
 * carries its own listeners, built per call, which capture the views and callbacks for that call
 * only.
 */
public class VolleyFunctions {


    /**
     * Dereferenced by every toast and by each VolleySingleton lookup, so it must be non-null
     * before any request method is called or any listener fires.
     */
    private Context context;
    private SharedPreferences values;
    private Gson gson = new Gson();

    /*-----------------  Start editLessonLearned  -----------------*/

    //------------------- Success Listener
    private Response.Listener<ServerResponseToEditLessonLearend> editLessonLearnedSuccessListener(
            final ProgressBar progressBar, final ImageView imageViewEditBlog,
            final EditLessonLearnedCallback editLessonLearnedCallback)
    {
        // Restores the view state first and only then checks the payload, so the edit icon comes
        // back whether or not the server accepted the edit.
        return new Response.Listener<ServerResponseToEditLessonLearend>() {
            @Override
            public void onResponse(ServerResponseToEditLessonLearend response) {
                // Both views are optional; a null progress bar or image view is skipped rather
                // than failing, which lets callers that have no such view pass null.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (imageViewEditBlog != null) {
                    imageViewEditBlog.setVisibility(View.VISIBLE);
                }
                // All four checks must pass before the callback runs; for example, a body that
                // parses but carries a status code of 500 or a null result skips the callback and
                // shows the toast instead.
                if(response!= null && response.getResult()!=null && response.getResultStatus()!=null
                        && response.getResultStatus().getCode()==200){
                    // Only the result object is handed over, not the status wrapper, so the
                    // callback never sees the code that was checked here.
                    editLessonLearnedCallback.editLessonLearned(response.getResult());
                }else {
                    // A non-200 status lands here, and so does a response that Gson parsed with
                    // missing fields, so the caller gets no callback in either case.
                    Toast.makeText(context, "خطای سرور -تجربه ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //------------------- Error Listener
    private Response.ErrorListener editLessonLearnedErrorListener(final ProgressBar progressBar,
                                                                  final ImageView imageViewEditBlog) {
        // Fires for transport failures and for responses Volley could not turn into the target
        // class; it mirrors the success listener's view restore but never calls the callback, so
        // the caller learns of failure only through the toast.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (imageViewEditBlog != null) {
                    imageViewEditBlog.setVisibility(View.VISIBLE);
                }
                    // The toast wording differs from the success listener's non-200 toast, which
                    // lets a user tell a network or parse failure apart from a server-side
                    // rejection.
                    Toast.makeText(context, "خطا -تجربه ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /*-----------------  End editLessonLearned  -----------------*/


    /*-----------------  Start getListOfPolls -----------------*/
    public  void getListOfPolls(String view,String page,String show,String sort,
                                    final ProgressBar progressBar,
                                    final GetListOfPollsCallback getListOfPollsCallback) {

        // The bar is shown before the request is built, and only the two listeners hide it again.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Declared outside the try because the constructor call can throw AuthFailureError, which
        // the header and parameter helpers declare.
        GsonRequest<ServerResponseToGetPolls> req = null;
        try {
            // The four string arguments go into the POST body unchanged, for example view "all",
            // page "2", show "10", sort "new"; the empty anonymous body subclasses GsonRequest
            // without overriding anything.
            req = new GsonRequest<ServerResponseToGetPolls>(
                    Request.Method.POST ,
                    WebConf_v2.GET_POLLS_FEED_LIST,
                    ServerResponseToGetPolls.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetListOfPolls(view,page,show,sort),
                    getListOfPollsSuccessListener(progressBar,getListOfPollsCallback),
                    getListOfPollsErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            // The exception is only logged; no listener runs, so the progress bar shown above is
            // not hidden on this path.
            authFailureError.printStackTrace();
        }
        // Uses the application context so that the queue holder does not keep a reference to an
        // Activity context.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(req);
    }

    //------------------  Params
    public  Map<String, String> getParamsToGetListOfPolls(String view,String page,String show,String sort)throws AuthFailureError {
        // Builds a fresh map per call, so repeated calls never share or accumulate parameters.
        Map<String, String> params = new HashMap<String, String>();
        // The security token is read from mahanApplicationGlobal.values under the key "token" each
        // time, so a token saved after login is used by later requests without rebuilding this
        // object.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("view",view);
        params.put("page",page);
        params.put("show",show);
        params.put("sort",sort);
        return params;
    }


    //------------------- Success Listener
    private Response.Listener<ServerResponseToGetPolls> getListOfPollsSuccessListener(
            final ProgressBar progressBar, final GetListOfPollsCallback  getListOfPollsCallback)
    {
        return new Response.Listener<ServerResponseToGetPolls>() {
            @Override
            public void onResponse(ServerResponseToGetPolls response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Same acceptance rule as the other success listeners: a non-null response, result
                // and status, and a code equal to 200.
                if(response!= null && response.getResult()!=null && response.getResultStatus()!=null
                        && response.getResultStatus().getCode()==200){
                    // The callback receives the parsed poll result as soon as the response is
                    // delivered; any paging or merging of pages is the callback's job.
                    getListOfPollsCallback.getListOfPolls(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور -لیست نظرسنجی ها دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //------------------- Error Listener
    private Response.ErrorListener getListOfPollsErrorListener(final ProgressBar progressBar) {
        // Only hides the bar and shows a toast; the callback is never told about the failure.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا -لیست نظرسنجی ها دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /*-----------------  End getListOfPolls -----------------*/



    /*-----------------  Start getBlockedUsers -----------------*/
    public  void getBlockedUsers(final ProgressBar progressBar,
                                final GetBlockedUsersCallback getBlockedUsersCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Follows the same build-then-enqueue pattern as getListOfPolls, with the token as the
        // only body parameter.
        GsonRequest<ServerResponseToGetBlockedUsers> req = null;
        try {
            // The response is mapped to ServerResponseToGetBlockedUsers by Gson inside GsonRequest
            // before the success listener sees it.
            req = new GsonRequest<ServerResponseToGetBlockedUsers>(
                    Request.Method.POST ,
                    WebConf_v2.GET_BLOCKED_USERS,
                    ServerResponseToGetBlockedUsers.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetBlockedUSers(),
                    getBlockedUsersSuccessListener(progressBar,getBlockedUsersCallback),
                    getBlockedUsersErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(req);
    }

    //------------------  Params
    public  Map<String, String> getParamsToGetBlockedUSers() throws AuthFailureError {
        // The token is the only parameter, so the server must identify the user from it together
        // with the cookie header.
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return params;
    }


    //------------------- Success Listener
    private Response.Listener<ServerResponseToGetBlockedUsers> getBlockedUsersSuccessListener(
            final ProgressBar progressBar, final GetBlockedUsersCallback  getBlockedUsersCallback)
    {
        return new Response.Listener<ServerResponseToGetBlockedUsers>() {
            @Override
            public void onResponse(ServerResponseToGetBlockedUsers response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // A 200 status with a null result is treated the same as a failure, so an empty
                // list is delivered only if the server sends a non-null result.
                if(response!= null && response.getResult()!=null && response.getResultStatus()!=null
                        && response.getResultStatus().getCode()==200){
                    // The callback receives the result exactly as parsed, with no filtering or
                    // copying here.
                    getBlockedUsersCallback.getBlockedUsers(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور -لیست کاربران مسدود شده دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //------------------- Error Listener
    private Response.ErrorListener getBlockedUsersErrorListener(final ProgressBar progressBar) {
        // Shows the same text as the non-200 branch of the success listener, so the user cannot
        // tell these two failure paths apart.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطای سرور -لیست کاربران مسدود شده دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /*-----------------  End getBlockedUsers -----------------*/



    /*-----------------  Start unblockUser -----------------*/
    public  void unblockUser(String userId,
                                 final ProgressBar progressBar,
                                 final UserUnblockCallback  userUnblockCallback,
                                 final BlockedUser blockedUser) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToUnBlockUser> req = null;
        try {
            // The BlockedUser passed in is not sent to the server; it is only captured by the
            // success listener so that the caller can match the reply to the list entry it came
            // from.
            req = new GsonRequest<ServerResponseToUnBlockUser>(
                    Request.Method.POST ,
                    WebConf_v2.USER_UNBLOCK,
                    ServerResponseToUnBlockUser.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToUnblockAUser(userId),
                    unBlockAUserSuccessListener(progressBar,userUnblockCallback,blockedUser),
                    unBlockAUserErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(req);
    }

    //------------------  Params
    public  Map<String, String> getParamsToUnblockAUser(String userId) throws AuthFailureError {
        // Example: unblockUser("42", ...) posts the token plus userId=42; a null userId is put
        // into the map as is.
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        // The key is "userId" in camel case, unlike the bracketed token key, so both spellings
        // must match what the server expects.
        params.put("userId",userId);
        return params;
    }



    //------------------- Success Listener
    private Response.Listener<ServerResponseToUnBlockUser> unBlockAUserSuccessListener(final ProgressBar progressBar, final UserUnblockCallback  userUnblockCallback, final BlockedUser blockedUser)
    {
        // Captures progressBar, callback and blockedUser for this single request; each unblock
        // call therefore reports back with its own list entry.
        return new Response.Listener<ServerResponseToUnBlockUser>() {
            @Override
            public void onResponse(ServerResponseToUnBlockUser response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Same 200-status rule as the other JSON listeners.
                if(response!= null && response.getResult()!=null && response.getResultStatus()!=null
                        && response.getResultStatus().getCode()==200){
                    // Passes the server result together with the original BlockedUser, so the
                    // callback can update or remove exactly that entry.
                    userUnblockCallback.userUnblock(response.getResult(),blockedUser);
                }else {
                    Toast.makeText(context, "خطای سرور -حذف فیلتر انجام نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    //------------------- Error Listener
    private Response.ErrorListener unBlockAUserErrorListener(final ProgressBar progressBar) {
        // On failure the callback gets nothing, so the caller's list keeps the entry unchanged.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا -حذف فیلتر انجام نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /*-----------------  End unblockUser -----------------*/



    /*-----------------  Start Edit Poll  -----------------*/
    public void editPoll(final byte[] bytesArray, final String fileName, final VolleyAttachmentCallback callback,
                           final String pollId,
                           final String question,
                           final List<String> labels,
                           final List<String> keywords,
                         final ProgressBar progressBar) {

        // Shown before the multipart request is built; here only the error listener sets it to
        // GONE.
        if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
    }
    // Uses a multipart request rather than GsonRequest, so that an image can travel in the same
    // POST as the text fields; the reply is raw bytes, not a Gson model.
    final VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(
            Request.Method.POST,
            WebConf_v2.EDIT_POLL,
            new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    // Any failure here, such as a body that is not valid JSON, is caught and only
                    // logged, so the callback is not called and no toast appears.
                    try {
                        if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                    new String(response.data, "UTF-8");
                    // Parses the whole body as one JSON object; a body that is a JSON array or
                    // plain text throws JSONException and ends up in the catch below.
                    JSONObject jObj = new JSONObject((new String(response.data)));
                    // The caller gets the raw JSONObject and must check any status field itself,
                    // unlike the Gson-based operations, which check code 200 here.
                    callback.onSuccess(jObj);
                }catch (Exception e){
                    e.printStackTrace();
                }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Hides the bar and then picks one toast according to the class of the Volley
                    // error.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // The branches are tested in order and the first match wins; an error type
                    // that matches none of them hides the bar but shows no toast.
                    if((error instanceof NetworkError) ){
                        Toast.makeText(context,"ارتباط با اینترنت قطع است! ",

                                Toast.LENGTH_SHORT).show();

                    } else if (error instanceof ServerError){
                        Toast.makeText(context,"خطای سرور! لطفا بعدا امتحان کنید ",
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError){
                        Toast.makeText(context,"خطای دسترسی!",
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError){
                        Toast.makeText(context,"خطا در دریافت اطلاعات!",
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof  NoConnectionError){
                        Toast.makeText(context,"ارتباط با سرور برقرار نیست!",

                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError){
                        // Reached only by a TimeoutError that none of the earlier checks matched.
                        Toast.makeText(context,"خطای time out ! لطفا بعدا امتحان کنید!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
    ) {
        // Called by Volley when it builds the request body, not when the request is constructed,
        // so it reads the token as stored at send time.
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<>();
            // The same token key that the Gson-based requests use, read from
            // mahanApplicationGlobal.values.
            params.put("core[security_token]", mahanApplicationGlobal.values.getString("token",""));
            params.put("pollId", pollId);
            params.put("question", question);
            // A new Gson instance is built just to serialise the two lists into JSON array text.
            Gson gSon = new GsonBuilder().create();
            // Example: labels ["a","b"] is sent as the string ["a","b"] under "labels"; a null or
            // empty list omits the key entirely instead of sending [].
            if (labels != null  && labels.size() > 0){
                params.put("labels", gSon.toJson(labels));
            }
            // Keywords follow the same rule as labels: they are sent only when the list has at
            // least one element.
            if (keywords != null  && keywords.size() > 0){
                params.put("keywords", gSon.toJson(keywords));
            }
            return params;
        }
        //          here the request headers are set
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Builds its headers inline here rather than calling sendUserAgentAndCookieInHeader()
            // as the other requests do, so the two sets of headers must be kept in sync by hand.
            Map<String, String> headers = new HashMap<>();
            // Sends the saved cookie string stored under Statics.COOKIES, so the server can tie
            // this upload to the logged-in session.
            headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
            headers.put("User-Agent", Statics.USER_AGENT);
            return headers;
        }
        //pass here the byte data to be uploaded
        @Override
        protected Map<String, DataPart> getByteData() {
            // Returns an empty map when there is no image, so the request then carries only the
            // text fields.
            Map<String, DataPart> params = new HashMap<>();
            // Only bytesArray is checked; fileName is used as given, even if it is null, whenever
            // bytes are present.
            if (bytesArray != null) {
                params.put("image", new DataPart(fileName, bytesArray));
            }
            return params;
        }
    };
        // A retry count of zero means Volley sends the upload only once, so a failure goes
        // straight to the error listener instead of posting the same edit again.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
            0,
            0,
            1.0F));

        //Adding the request to the queue
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(volleyMultipartRequest);
    }
    /*-----------------  End Edit Poll -----------------*/



    /*-----------------  Start deletePoll -----------------*/
    public  void deletePoll(String pollId,
                             final ProgressBar progressBar,
                             final DeletePollCallback deletePollCallback) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToDeletePoll> req = null;
        try {
            // Same structure as the other GsonRequest operations; the endpoint is
            // WebConf_v2.DELETE_POLL and the body holds the token and pollId.
            req = new GsonRequest<ServerResponseToDeletePoll>(
                    Request.Method.POST ,
                    WebConf_v2.DELETE_POLL,
                    ServerResponseToDeletePoll.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeletePoll(pollId),
                    deletePollsuccessListener(progressBar,deletePollCallback),
                    deletePollErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(req);
    }

    //------------------  Params
    public  Map<String, String> getParamsToDeletePoll(String pollId) throws AuthFailureError {
        // Example: deletePoll("7", ...) posts the token plus pollId=7.
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pollId",pollId);
        return params;
    }

    //------------------- Success Listener
    private Response.Listener<ServerResponseToDeletePoll> deletePollsuccessListener(
            final ProgressBar progressBar, final DeletePollCallback  deletePollCallback)
    {
        return new Response.Listener<ServerResponseToDeletePoll>() {
            @Override
            public void onResponse(ServerResponseToDeletePoll response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // The poll counts as deleted only when the status code is exactly 200 and a result
                // is present; otherwise the callback is skipped.
                if(response!= null && response.getResult()!=null && response.getResultStatus()!=null
                        && response.getResultStatus().getCode()==200){
                    deletePollCallback.deletePoll(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور -نظرسنجی حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //------------------- Error Listener
    private Response.ErrorListener deletePollErrorListener(final ProgressBar progressBar) {
        // Failure leaves the caller's state alone, because only the bar and a toast are affected.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطا سرور -نظرسنجی حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /*-----------------  End deletePoll -----------------*/


    /*-----------------  Start addVote -----------------*/
    public  void addVote(String pollId,String answerId,
                            final ProgressBar progressBar,
                            final AddVoteCallback addVoteCallback,
                            final Main_Item_Feed mainItemFeed,
                             final Comments_Adapter.PostViewHolder holder,
                            final int position
                            ) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToAddVote> req = null;
        try {
            // The feed item, view holder and position are not sent; they go only to the success
            // listener, so the callback can redraw the exact row that was voted on.
            req = new GsonRequest<ServerResponseToAddVote>(
                    Request.Method.POST ,
                    WebConf_v2.ADD_VOTE,
                    ServerResponseToAddVote.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToAddVote(pollId,answerId),
                    addVoteSuccessListener(progressBar,addVoteCallback,mainItemFeed,holder,position),
                    addVoteErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(req);
    }

    //------------------  Params
    public  Map<String, String> getParamsToAddVote(String pollId,String answerId) throws AuthFailureError {
        // Example: addVote("7", "3", ...) posts the token, pollId=7 and answerId=3.
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("pollId",pollId);
        params.put("answerId",answerId);
        return params;
    }


    //------------------- Success Listener
    private Response.Listener<ServerResponseToAddVote> addVoteSuccessListener(
            final ProgressBar progressBar, final AddVoteCallback  addVoteCallback,
            final Main_Item_Feed mainItemFeed,
            final Comments_Adapter.PostViewHolder holder,
            final int position)
    {
        return new Response.Listener<ServerResponseToAddVote>() {
            @Override
            public void onResponse(ServerResponseToAddVote response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Same 200-status rule as the other listeners; a rejected vote shows a toast and
                // leaves the row as it is.
                if(response!= null && response.getResult()!=null && response.getResultStatus()!=null
                        && response.getResultStatus().getCode()==200){
                    // Hands back the position captured when the vote was sent; if the list changed
                    // while the request was in flight, that index may now point at a different
                    // row.
                    addVoteCallback.addVote(response.getResult(),mainItemFeed,holder,position);
                }else {
                    Toast.makeText(context, "خطای سرور -پاسخ به نظرسنجی درج نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    //------------------- Error Listener
    private Response.ErrorListener addVoteErrorListener(final ProgressBar progressBar) {
        // Shows the same text as the non-200 branch of the success listener, so a transport
        // failure and a rejected vote look the same to the user.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "خطا سرور -پاسخ به نظرسنجی درج نشد", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /*-----------------  End addVote -----------------*/


}
