/*
 * Posts a comment on a feed item, saving it locally first so it is kept even when the device is
 * offline. On the worker thread it raises the stored comment count for the post and bumps the
 * count inside the post JSON held in the bundle. It then saves a local Comment row and either
 * sends the comment to the server or, with no network, builds a response with code 301. On the UI
 * thread, a 200 links the local row to the server's comment id, while 301 and failures only show a
 * toast. In every case the hosting ListActivity then reloads the comments from the bundle.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.Date;
import java.util.List;

public class AsyncSendComment extends AsyncTask<String, Void, ServerResponse> {
    private final Context context;
    Comments_Adapter comments_adapter;
    private Activity activity;
    private Bundle bundle;
    int t = 0;
    /**
     * The helper is the shared instance taken from the application context when the task object is
     * built, not from the context passed in.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal
            .getmContext());
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker's writes
     * visible to the UI thread callback.
     */
    Comment dbComment;
    private final SwipeRefreshLayout swipeRefreshLayout_list;

    public AsyncSendComment(Bundle bundle, Activity activity, Context context, Comments_Adapter comments_adapter,
                            SwipeRefreshLayout swipeRefreshLayout_list) {
        this.context = context;
        this.comments_adapter = comments_adapter;
        this.swipeRefreshLayout_list = swipeRefreshLayout_list;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The refresh layout is made visible before the work starts, and this task never hides it
        // again.
        if (swipeRefreshLayout_list != null) {
            swipeRefreshLayout_list.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected ServerResponse doInBackground(String... params) {
        SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);


        // Callers must pass at least seven strings, because indices 1, 2, 4, 5 and 6 are read.
        // params[4] and params[5] select the post here and are also sent to the server.
        List<Post> posts = databaseHelper.getPostByCondition(params[5], params[4],
                null, null, null, -1, null, null);

        // The count is raised only when exactly one matching post is found. It is raised before
        // sending, so it stays even if the server later rejects the comment. total_comment is text
        // that is parsed, e.g. "4" becomes 5.
        if (posts.size() == 1) {
            databaseHelper.updatePostsComments(params[5], params[4],
                    Integer.valueOf(posts.get(0).getTotal_comment()) + 1);
        }


        Post ii = null;
        // Without a bundle or a "Post" entry this step is skipped. Otherwise the updated JSON is
        // written back into the same bundle that onPostExecute hands to the reload.
        if (bundle != null) {
            if (bundle.getString("Post") != null) {
                ii = new Gson().fromJson(bundle.getString("Post"), Post.class);
            }
        }
        if (ii != null) {
            ii.setTotal_comment(String.valueOf(Integer.valueOf(ii.getTotal_comment()) + 1));

            bundle.putString("Post", new Gson().toJson(ii));
        }

        // The author's name and id come from the current user held by the application.
        dbComment = new Comment("", "", params[2], "", "", mahanApplicationGlobal.getCurrentUser().getFull_name(), false, params[6],
                params[4], params[5], params[1], mahanApplicationGlobal.getCurrentUser().getUser_id(), "", -1, "999999999999");

        // The comment is saved before any network call, so it exists locally whichever branch
        // follows.
        databaseHelper.addComment(dbComment);
        ServerResponse serverResponse;
        if (mahanApplicationGlobal.isNetworkConnected()) {

            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                serverResponse = new DOMParser().insertComment(mahanApplicationGlobal.values.getString(Statics.COOKIES, "")
                                + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), params[1],
                        mahanApplicationGlobal.values.getString("token", ""), params[2], params[4],
                        params[5], params[6]);
            } else {
                serverResponse = new HttpsClient().insertComment(mahanApplicationGlobal.values.getString(Statics.COOKIES, "")
                                + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), params[1],
                        mahanApplicationGlobal.values.getString("token", ""), params[2], params[4],
                        params[5], params[6]);
            }
        } else {
            // On the offline path, code 301 with message "offLine_Comment" marks a comment kept
            // only locally. onPostExecute tells this case apart from real failures by the code
            // alone.
            serverResponse = new ServerResponse();
            ResultStatus resultStatus = new ResultStatus();
            resultStatus.setCode(301);
            resultStatus.setMessage("offLine_Comment");
            serverResponse.setResultStatus(resultStatus);
        }
        return serverResponse;
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        if (serverResponse != null) {

            if (serverResponse.getResultStatus().getCode() == 200) {
                Toast.makeText(context, "کامنت درج شد.", Toast.LENGTH_SHORT).show();

                // The local row is linked to the server's id and stamped with the current time in
                // milliseconds.
                databaseHelper.updateOfflineComments(serverResponse.getComment_id(),
                        dbComment, String.valueOf(new Date().getTime()));


                if (comments_adapter != null) {
                    comments_adapter.notifyDataSetChanged();
                }

            } else if (serverResponse.getResultStatus().getCode() == 301) {
                Toast.makeText(context, "کامنت آفلاین شما درج شد!", Toast.LENGTH_SHORT).show();


            } else {
                Toast.makeText(context, "خطایی رخ داد ! مجددا سعی کنید.", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(context, "خطایی رخ داد ! مجددا سعی کنید.", Toast.LENGTH_SHORT).show();

        }

        ((ListActivity) activity).initialize_CommentOfPost(bundle, 0);
    }
}
