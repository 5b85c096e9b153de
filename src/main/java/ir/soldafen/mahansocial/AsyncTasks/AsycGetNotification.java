/*
 * Opens the post behind a notification in ListActivity. The post is fetched off the main thread
 * and the screen is started from the result. doInBackground first looks the post up in the local
 * database by item id and type id. If it is absent, it asks the server, and the stored site
 * address picks the HTTP or HTTPS client. onPostExecute takes the first post, serialises it to
 * JSON into the extras and starts the activity. An empty or null result shows a long toast
 * instead.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsycGetNotification extends AsyncTask<String, Void, Posts> {
    private Context cx;
    private String typeId;
    private String itemId;
    Post notifPost;
    HamsooDBHelper hamsooDBHelper;

    Gson gson;

    public AsycGetNotification(Context cx,String typeId,String itemId) {
        this.cx = cx;
        this.typeId=typeId;
        this.itemId=itemId;
        // The database helper is built here from the given context, before execute, so
        // doInBackground can use it at once.
        hamsooDBHelper=new HamsooDBHelper(this.cx);

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        gson=new Gson();
    }

    @Override
    protected Posts doInBackground(String... params) {

        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // A local hit is wrapped in a one-item Posts, so onPostExecute handles cached and fetched
        // posts the same way.
        Post post=hamsooDBHelper.getPostByFeedId(this.itemId,this.typeId);
        if (post!=null)
        {
            Posts posts=new Posts();
            posts.addItem(post);
            return posts;
        }
        else {
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                // The cookie argument joins the two stored cookie strings with a single space.
                // Missing entries become empty strings.
                return (new DOMParser()).getNotification(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), typeId, itemId, values.getString("token", ""));
            } else
                return (new HttpsClient()).getNotification(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), typeId, itemId, values.getString("token", ""));
        }
    }

    @Override
    protected void onPostExecute(Posts posts) {

        super.onPostExecute(posts);
        if (posts != null && posts.getItems() != null && !posts.getItems().isEmpty()) {
            notifPost= posts.getItems().get(0);

            Intent intent = new Intent(cx, ListActivity.class);
            // The static index on ListActivity is reset before the new screen starts.
            ListActivity.index = 0;
            Bundle b = new Bundle();
            b.putInt("listType", 100015);
            b.putString("Post", new Gson().toJson(notifPost));
            // The title comes from the static title view of ListActivity when one exists,
            // otherwise an empty string.
            if (ListActivity.textViewTitle != null) {
                b.putString("Title", ListActivity.textViewTitle.getText().toString());
            } else {
                b.putString("Title", "");
            }
            intent.putExtras(b);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cx.startActivity(intent);
        }
        else
            Toast.makeText(cx,"آیتمی یافت نشد.",Toast.LENGTH_LONG).show();
    }
}
