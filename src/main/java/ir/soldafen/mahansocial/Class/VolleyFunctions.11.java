/*
 * Sends the app's social actions to the server through Volley: publishing a blog or lesson-learned
 * post, adding a comment, and listing, fetching and deleting news items. Each public method
 * follows the same path. It builds a form-parameter map that always carries the stored security
 * token, wraps the map in a GsonRequest posted to a WebConf_v2 endpoint with a success listener
 * and an error listener, and adds it to the shared VolleySingleton queue. The listeners run later:
 * they hide any progress bar the caller passed, check the parsed reply, and then either hand it to
 * the caller's callback or show a short toast. Every method reads the context field for toasts and
 * queue access, so it must be usable before any call.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.os.Bundle;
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
import ir.soldafen.mahansocial.Class.NewsCallback.DeleteNewsCallback;
import ir.soldafen.mahansocial.Class.NewsCallback.GetListOfNewsCallback;
import ir.soldafen.mahansocial.Class.NewsCallback.GetNewsCallback;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.News.NewsList;
import ir.soldafen.mahansocial.Model.News.ServerResponseToDeleteNews;
import ir.soldafen.mahansocial.Model.News.ServerResponseToGetNews;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyFunctions
{
    /**
     * Used both to show toasts from the listeners and to reach the VolleySingleton request queue.
     */
    private Context context;
    private InputStreamVolleyRequest request;

    /**
     * Holds the Comment built by the most recent insertComment call from the current user and the
     * post being commented on.
     */
    Comment dbComment;

    /**
     * Shows the progress bar and hides the publish image while the request is in flight. Both
     * listeners reverse this, so the two views swap back whatever the outcome. Either view may be
     * null and is then skipped.
     */
    public void publishNewBlog(NewPostForPublish newPostForPublish, ProgressBar proressBar, PublishNewPostCallback publishNewPostCallback,
                               ImageView imgViewPublish)
    {

        if(proressBar != null)
        {
            proressBar.setVisibility(View.VISIBLE);
        }

        if(imgViewPublish != null)
        {
            imgViewPublish.setVisibility(View.GONE);
        }

        GsonRequest<ServerResponseForPublishNewPost> gsonRequest = null;
        // The parameter builder declares AuthFailureError, so the request is built inside this
        // try. If it throws, only the stack trace is printed, nothing is queued, and the progress
        // bar stays visible because no listener will ever run.
        try
        {
            gsonRequest = new GsonRequest<ServerResponseForPublishNewPost>(Request.Method.POST, WebConf_v2.INSERT_POST, ServerResponseForPublishNewPost.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToPublishNewBlog(newPostForPublish), getParamsToPublishNewBlogSuccessListener(proressBar, publishNewPostCallback, imgViewPublish), getParamsToPublishNewBlogErrorListener(proressBar, imgViewPublish))
            {
            };

            if(gsonRequest != null)
            {
                // The tag identifies these requests in the Volley queue, so code holding the queue
                // can find or cancel them by the string "publishNewBlog".
                gsonRequest.setTag("publishNewBlog");
            }

            VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
        } catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Builds the form fields for INSERT_POST. The scalar fields are copied straight from
     * newPostForPublish. Labels, keywords and categories are optional and are sent only when their
     * id list is non-null.
     */
    private Map<String, String> getParamsToPublishNewBlog(NewPostForPublish newPostForPublish) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        // The stored token, or an empty string when none has been saved, is sent with every
        // request in this class under the same key.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("privacy", newPostForPublish.getPrivacy());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("content", newPostForPublish.getText());
        params.put("onpage", newPostForPublish.getOnPage());
        params.put("parent_id", newPostForPublish.getParentId());
        params.put("title", newPostForPublish.getTitle());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("type", newPostForPublish.getType());

        Gson gson = new GsonBuilder().create();

        // Each id list is serialized by Gson into one JSON array string under a single key, so a
        // two-element list goes out as one field such as [3,7] rather than as indexed keys. An
        // empty but non-null list is still sent, as [].
        if(newPostForPublish.getLabelIds() != null)
        {
            String labels = gson.toJson(newPostForPublish.getLabelIds());

            params.put("labels", labels);
        }

        if(newPostForPublish.getKeywordIds() != null)
        {
            String keywords = gson.toJson(newPostForPublish.getKeywordIds());

            params.put("keywords", keywords);
        }

        if(newPostForPublish.getCategoryIds() != null)
        {
            String categories = gson.toJson(newPostForPublish.getCategoryIds());

            params.put("categories", categories);
        }

        return params;
    }

    /**
     * Returns the listener that handles a parsed INSERT_POST reply for a blog post, closing over
     * the views and the callback passed to publishNewBlog.
     */
    private Response.Listener<ServerResponseForPublishNewPost> getParamsToPublishNewBlogSuccessListener(final ProgressBar proressBar, final PublishNewPostCallback publishNewPostCallback, final ImageView imgViewPublish)
    {
        return new Response.Listener<ServerResponseForPublishNewPost>()
        {
            @Override
            public void onResponse(ServerResponseForPublishNewPost response)
            {
                // The views are restored first so the UI leaves its busy state even when the reply
                // is rejected below.
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }
                if(imgViewPublish != null)
                {
                    imgViewPublish.setVisibility(View.VISIBLE);
                }

                // A reply counts as successful only when the status exists, its code is 200 and
                // its message is exactly "OK". A reply with code 200 and any other message text
                // still takes the toast branch.
                if (response == null || response.getResultStatus() == null || response.getResultStatus().getCode() != 200 || !response.getResultStatus().getMessage().equals("OK")) {
                    Toast.makeText(context, "خطای سرور - بلاگ درج نشد.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // A successful reply without a feed produces neither a callback nor a toast,
                    // so the caller hears nothing in that case.
                    if(response.getFeed() != null)
                    {
                        publishNewPostCallback.publishNewPost(response);
                    }
                }
            }
        };
    }

    /**
     * Handles transport or parse failures reported by Volley. It restores the same two views as
     * the success path and shows a failure toast without inspecting the error.
     */
    private Response.ErrorListener getParamsToPublishNewBlogErrorListener(final ProgressBar proressBar, final ImageView imgViewPublish)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                if(imgViewPublish != null)
                {
                    imgViewPublish.setVisibility(View.VISIBLE);
                }

                Toast.makeText(context, "خطا - بلاگ درج نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Follows the same flow as publishNewBlog against the same INSERT_POST endpoint. Only the
     * request tag and the toast texts differ, so the server can tell the post kinds apart only by
     * the type field inside newPostForPublish.
     */
    public void publishNewLessonLearned(NewPostForPublish newPostForPublish, ProgressBar proressBar, PublishNewPostCallback publishNewPostCallback,
                               ImageView imgViewPublish)
    {

        if(proressBar != null)
        {
            proressBar.setVisibility(View.VISIBLE);
        }

        if(imgViewPublish != null)
        {
            imgViewPublish.setVisibility(View.GONE);
        }

        GsonRequest<ServerResponseForPublishNewPost> gsonRequest = null;
        try
        {
            gsonRequest = new GsonRequest<ServerResponseForPublishNewPost>(Request.Method.POST, WebConf_v2.INSERT_POST, ServerResponseForPublishNewPost.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToPublishNewLessonLearn(newPostForPublish), getParamsToPublishNewLessonLearnSuccessListener(proressBar, publishNewPostCallback, imgViewPublish), getParamsToPublishNewLessonLearnErrorListener(proressBar, imgViewPublish))
            {
            };

            if(gsonRequest != null)
            {
                gsonRequest.setTag("publishNewLessonLearned");
            }

            VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
        } catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }
    }

    /**
     * Produces exactly the same field set as getParamsToPublishNewBlog, so a change to one usually
     * needs the same change here.
     */
    private Map<String, String> getParamsToPublishNewLessonLearn(NewPostForPublish newPostForPublish) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("privacy", newPostForPublish.getPrivacy());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("content", newPostForPublish.getText());
        params.put("onpage", newPostForPublish.getOnPage());
        params.put("parent_id", newPostForPublish.getParentId());
        params.put("title", newPostForPublish.getTitle());
        params.put("private_key", newPostForPublish.getLocal_ID());
        params.put("type", newPostForPublish.getType());

        Gson gson = new GsonBuilder().create();

        if(newPostForPublish.getLabelIds() != null)
        {
            String labels = gson.toJson(newPostForPublish.getLabelIds());

            params.put("labels", labels);
        }

        if(newPostForPublish.getKeywordIds() != null)
        {
            String keywords = gson.toJson(newPostForPublish.getKeywordIds());

            params.put("keywords", keywords);
        }

        if(newPostForPublish.getCategoryIds() != null)
        {
            String categories = gson.toJson(newPostForPublish.getCategoryIds());

            params.put("categories", categories);
        }

        return params;
    }

    /**
     * Applies the same acceptance rule as the blog listener: code 200, message "OK", and a
     * non-null feed before the callback is invoked.
     */
    private Response.Listener<ServerResponseForPublishNewPost> getParamsToPublishNewLessonLearnSuccessListener(final ProgressBar proressBar, final PublishNewPostCallback publishNewPostCallback, final ImageView imgViewPublish)
    {
        return new Response.Listener<ServerResponseForPublishNewPost>()
        {
            @Override
            public void onResponse(ServerResponseForPublishNewPost response)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }
                if(imgViewPublish != null)
                {
                    imgViewPublish.setVisibility(View.VISIBLE);
                }

                if (response == null || response.getResultStatus() == null || response.getResultStatus().getCode() != 200 || !response.getResultStatus().getMessage().equals("OK")) {
                    Toast.makeText(context, "خطای سرور - تجربه درج نشد.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(response.getFeed() != null)
                    {
                        publishNewPostCallback.publishNewPost(response);
                    }
                }
            }
        };
    }

    /**
     * Restores the views and shows the lesson-learned failure toast for any Volley error.
     */
    private Response.ErrorListener getParamsToPublishNewLessonLearnErrorListener(final ProgressBar proressBar, final ImageView imgViewPublish)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                if(imgViewPublish != null)
                {
                    imgViewPublish.setVisibility(View.VISIBLE);
                }

                Toast.makeText(context, "خطا - تجربه درج نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts a comment on a post. The post may be replaced by one decoded from the Bundle, but the
     * feed and parent-user ids always come from postNotNull. The callback receives the server
     * reply only when it carries a comment id.
     */
    public void insertComment(Bundle extra,List<String> mentions, List<String> files, String message,Post postNotNull,InsertCommentCallback insertCommentCallback)
    {
        // The two ids are read now, before the post variable can be reassigned, so they can be
        // copied onto whichever post is finally sent.
        Post post = postNotNull;
        String feed_id = post.getFeed_id();
        String parent_user_id = post.getParent_user_id();

        // When the Bundle holds a "Post" entry, its JSON is decoded into a new Post, and that
        // object supplies the type and item ids for the request.
        if(extra != null && extra.getString("Post") != null)
        {
            Gson gson = new Gson();

            post = gson.fromJson(extra.getString("Post"), Post.class);
        }

        // The Comment is built from the current user's name and id and from the possibly decoded
        // post. Because this happens before the saved ids are written back, its parent-user and
        // feed ids are those of the decoded post.
        dbComment = new Comment("", "", message, ""
                , "", mahanApplicationGlobal.getCurrentUser().getFull_name(), false,
                post.getParent_user_id(), post.getType_id(), post.getItem_id(), post.getFeed_id(),
                mahanApplicationGlobal.getCurrentUser().getUser_id(), "", -1,
                "999999999999");


        if(!mahanApplicationGlobal.isNetworkConnected())
        {
            ServerResponse resp = new ServerResponse();
            ResultStatus resultStatus = new ResultStatus();

            resultStatus.setCode(301);
            resultStatus.setMessage("offLine_Comment");

            resp.setResultStatus(resultStatus);
        }

        // Overwrites the decoded post's ids with the saved ones, so getParamsToInsertComment sends
        // the feed_id and parent_id of postNotNull.
        post.setFeed_id(feed_id);

        post.setParent_user_id(parent_user_id);

        GsonRequest<ServerResponse> gsonRequest = null;
        try
        {
            // Request creation is wrapped because the parameter builder declares AuthFailureError.
            // Unlike publishNewBlog, the enqueue call below sits outside this try.
            gsonRequest = new GsonRequest<ServerResponse>(Request.Method.POST, WebConf_v2.ADD_COMMENT, ServerResponse.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToInsertComment(message, files, post,mentions), insertCommentSuccessListener(insertCommentCallback), insertCommentErrorListener())
            {
            };
        } catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
    }

    /**
     * Builds the ADD_COMMENT form. The parent_id field carries the post's parent user id. Both
     * lists must be non-null; empty lists simply add no keys.
     */
    public Map<String, String> getParamsToInsertComment(String message, List<String> filesToSend, Post post,List<String> mentions) throws AuthFailureError
    {
        // params object
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("typeid",post.getType_id());
        params.put("itemid",post.getItem_id());
        params.put("parent_id",post.getParent_user_id());
        params.put("feed_id",post.getFeed_id());
        params.put("content",message);
        //files[0]=test1.png&files[1]=test2.png
        for(int j =0;j < filesToSend.size();j++){
            params.put("files["+j+"]",filesToSend.get(j));
        }
        // Mentions use the same zero-based indexed-key scheme as files, e.g. two user ids give
        // mentions[0] and mentions[1].
        for(int j =0;j < mentions.size();j++){
            params.put("mentions["+j+"]",mentions.get(j));
        }

        return params;
    }

    private com.android.volley.Response.Listener<ServerResponse> insertCommentSuccessListener(final InsertCommentCallback insertCommentCallback)
    {
        return new Response.Listener<ServerResponse>()
        {
            @Override
            public void onResponse(ServerResponse resp)
            {
                // Success is judged only by the presence of a comment id, not by any result
                // status.
                if (resp != null && resp.getComment_id() != null)
                {
                    insertCommentCallback.insertComment(resp);
                }
                else
                {
                    Toast.makeText(context, "خطای سرور - کامنت درج نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any Volley error shows the same toast as a rejected reply, so the user cannot tell the two
     * cases apart.
     */
    private Response.ErrorListener insertCommentErrorListener()
    {
        return new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Toast.makeText(context, "خطای سرور - کامنت درج نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Requests one page of news. The page number is sent as given and the page size is fixed at 20
     * by the parameter builder. The progress bar, if given, is shown now and hidden by either
     * listener.
     */
    public void getListOfNews(int currentPage, ProgressBar proressBar, GetListOfNewsCallback getListOfNewsCallback)
    {

        if(proressBar != null)
        {
            proressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<NewsList> gsonRequest = null;
        try
        {
            gsonRequest = new GsonRequest<NewsList>(Request.Method.POST, WebConf_v2.NEWS_URL, NewsList.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetListOfNews(currentPage), getListOfNewsSuccessListener(proressBar, getListOfNewsCallback), getListOfNewsErrorListener(proressBar))
            {
            };
        } catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }

        // Uses the application context to reach the queue, which avoids holding on to a
        // short-lived context through the singleton.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Uses action "list" on NEWS_URL. The page is converted to text, e.g. page 3 is sent as "3",
     * and sort is sent as an empty string.
     */
    public Map<String, String> getParamsToGetListOfNews(int currentPage) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "list");
        params.put("page", String.valueOf(currentPage));
        params.put("show", "20");
        params.put("sort", "");

        return params;
    }

    private Response.Listener<NewsList> getListOfNewsSuccessListener(final ProgressBar proressBar, final GetListOfNewsCallback getListOfNewsCallback)
    {
        return new Response.Listener<NewsList>()
        {
            @Override
            public void onResponse(NewsList response)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                // A missing reply or status is treated as a failure and shows the fixed toast.
                if (response == null || response.getResultStatus() == null)
                {
                    Toast.makeText(context, "لیست اخبار دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // On code 200 only the items are passed on. The message is not checked here,
                    // unlike the publish and delete listeners.
                    if(response.getResultStatus().getCode() == 200)
                    {
                        getListOfNewsCallback.getListOfNews(response.getItems());
                    }
                    else
                    {
                        // For any other code, the server's own message text is shown as the toast.
                        Toast.makeText(context, response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Hides the progress bar and shows the same fixed toast used for a missing reply.
     */
    private Response.ErrorListener getListOfNewsErrorListener(final ProgressBar proressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "لیست اخبار دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Fetches one news item by id through NEWS_URL with action "get". Unlike getListOfNews it
     * never makes the progress bar visible; the listeners only hide it.
     */
    public void getNews(String newsId, ProgressBar proressBar, GetNewsCallback getNewsCallback)
    {
        GsonRequest<ServerResponseToGetNews> gsonRequest = null;
        try
        {
            gsonRequest = new GsonRequest<ServerResponseToGetNews>(Request.Method.POST, WebConf_v2.NEWS_URL, ServerResponseToGetNews.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToGetNews(newsId), getNewsSuccessListener(newsId, proressBar, getNewsCallback), getNewsErrorListener(proressBar))
            {
            };
        } catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * The id is sent as given; a null newsId is put into the map as a null value.
     */
    public Map<String, String> getParamsToGetNews(String newsId) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "get");
        params.put("newsId", newsId);

        return params;
    }

    /**
     * Hides the progress bar and shows a toast when the parsed reply is null.
     */
    private Response.Listener<ServerResponseToGetNews> getNewsSuccessListener(final String newsId, final ProgressBar proressBar, final GetNewsCallback getNewsCallback)
    {
        return new Response.Listener<ServerResponseToGetNews>()
        {
            @Override
            public void onResponse(ServerResponseToGetNews response)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                if (response == null)
                {
                    Toast.makeText(context, "خطای سرور - جزئیات خبر دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Any Volley error hides the progress bar and shows the same toast as a null reply.
     */
    private Response.ErrorListener getNewsErrorListener(final ProgressBar proressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطای سرور - جزئیات خبر دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Asks the server to delete one news item through NEWS_URL with action "delete". On success
     * the same id is handed back to the callback, so the caller can remove that item locally.
     */
    public void deleteNews(String newsId, ProgressBar proressBar, DeleteNewsCallback deleteNewsCallback)
    {
        GsonRequest<ServerResponseToDeleteNews> gsonRequest = null;
        try
        {
            gsonRequest = new GsonRequest<ServerResponseToDeleteNews>(Request.Method.POST, WebConf_v2.NEWS_URL, ServerResponseToDeleteNews.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToDeleteNews(newsId), deleteNewsSuccessListener(newsId, proressBar, deleteNewsCallback), deleteNewsErrorListener(proressBar))
            {
            };
        } catch (AuthFailureError authFailureError)
        {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Uses the same field layout as getParamsToGetNews, differing only in the action value.
     */
    public Map<String, String> getParamsToDeleteNews(String newsId) throws AuthFailureError
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "delete");
        params.put("newsId", newsId);

        return params;
    }

    /**
     * Closes over newsId so the callback receives the id that was requested, since the reply
     * itself is not used to identify the deleted item.
     */
    private Response.Listener<ServerResponseToDeleteNews> deleteNewsSuccessListener(final String newsId, final ProgressBar proressBar, final DeleteNewsCallback deleteNewsCallback)
    {
        return new Response.Listener<ServerResponseToDeleteNews>()
        {
            @Override
            public void onResponse(ServerResponseToDeleteNews response)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                // Deletion counts as done only when the status code is 200 and the message is
                // exactly "OK". Anything else, including a null reply or status, shows the failure
                // toast.
                if(response == null || response.getResultStatus() == null || response.getResultStatus().getCode() != 200 || !response.getResultStatus().getMessage().equals("OK"))
                {
                    Toast.makeText(context, "خطای سرور - خبر حذف نشد.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    deleteNewsCallback.deleteNews(newsId);
                }
            }
        };
    }

    /**
     * Hides the progress bar and shows the same failure toast as a rejected reply, without
     * inspecting the error.
     */
    private Response.ErrorListener deleteNewsErrorListener(final ProgressBar proressBar)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(proressBar != null)
                {
                    proressBar.setVisibility(View.GONE);
                }

                Toast.makeText(context, "خطای سرور - خبر حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
