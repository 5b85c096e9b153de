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

public class AsyncGetNotifPost extends AsyncTask<String, Void, Posts> {

    private Context cx;
    Gson gson;
    Post notifPost;
    HamsooDBHelper hamsooDBHelper;
    private String typeId;
    private String itemId;

    /**
     * typeId and itemId serve both as the local lookup key and as the server request parameters;
     * the database helper is created here, before any call runs.
     */
    public AsyncGetNotifPost(Context context, String type, String id) {
        cx = context;
        typeId = type;
        itemId = id;
        this.hamsooDBHelper = new HamsooDBHelper(cx);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        gson = new Gson();

    }

    @Override
    protected Posts doInBackground(String... strings) {

        // These preferences supply the site address, both cookie strings and the token for the
        // server call.
        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN,
                Context.MODE_PRIVATE);

        // A local hit skips the network entirely, so a stored copy of the post wins over the
        // server's version.
        Post localPost = hamsooDBHelper.getPostByFeedId(itemId, typeId);
        if (localPost != null) {
            Posts posts = new Posts();
            posts.addItem(localPost);
            return posts;
        } else {
            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                // The cookie argument is the COOKIES value and the login cookies joined by one
                // space; with neither stored it is a single space.
                return d.getPostNotif(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        typeId, itemId, values.getString("token", ""));
            } else {
                HttpsClient http4 = new HttpsClient();

                return http4.getPostNotif(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        typeId, itemId, values.getString("token", ""));
            }
        }
    }

    @Override
    protected void onPostExecute(Posts posts) {
        super.onPostExecute(posts);
        if (posts != null && posts.getItems() != null && !posts.getItems().isEmpty()) {
            // Only the first item is shown; an empty item list falls through to the not-found
            // message.
            notifPost = posts.getItems().get(0);
            Intent intent1 = new Intent(cx, ListActivity.class);
            // Resets the static ListActivity index to the first position before the activity
            // starts.
            ListActivity.index = 0;
            Bundle bundle = new Bundle();
            // The listType value is passed through unchanged for ListActivity to read.
            bundle.putInt("listType", 100015);
            String jsonPost = new Gson().toJson(notifPost);
            bundle.putString("Post", jsonPost);
            // The title is copied from ListActivity's static title view when one exists; otherwise
            // an empty title is sent.
            if (ListActivity.textViewTitle != null)
                bundle.putString("Title", ListActivity.textViewTitle
                        .getText().toString());
            else {
                bundle.putString("Title", "");
            }
            intent1.putExtras(bundle);
            cx.startActivity(intent1);
        } else {
            Toast.makeText(cx, "not Found Post", Toast.LENGTH_LONG).show();
        }
    }
}
