/*
 * Creates a group on the server off the UI thread from a type, a name, a description and a
 * member-id string. An image path is optional. An optional progress bar is visible while the
 * request runs. doInBackground chooses DOMParserIM or HttpsClientIm from the stored site address.
 * It then calls the plain or the image variant, depending on whether an image path was given. Only
 * the joined cookie string is sent, with no token. Any exception is printed and turned into a null
 * result.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParserIM;
import ir.soldafen.mahansocial.web.HttpsClientIm;

public class AsyncCreateGroup extends AsyncTask<String, Void, ServerResponse> {
    Context context;
    /**
     * image_path decides which request is sent. When it is null, a plain group is created. Any
     * other value creates the group with that image.
     */
    String name, type, membersId, description, image_path;
    HamsooDBHelper databaseHelper;
    ProgressBar progressBar;

    public AsyncCreateGroup(Context cx, String type, String membersId, String name, String description, ProgressBar progressBar, String image_path) {
        this.context = cx;
        this.membersId = membersId;
        this.name = name;
        this.description = description;
        this.type = type;
        this.progressBar = progressBar;
        this.image_path = image_path;
        databaseHelper = HamsooDBHelper.getInstance(cx);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ServerResponse doInBackground(String... url) {
        try {
            // Preferences are read directly from the Statics.MAHAN file, and no connectivity check
            // is made before the request.
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParserIM parser = new DOMParserIM();

                // Unlike the feed tasks, no token is passed. The only session data sent is the
                // saved cookies and the login cookies joined by one space.
                if (image_path == null)
                    return parser.create_new_group(type, name, description, membersId, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
                else
                    return parser.create_new_group_with_image(type, name, description, membersId, image_path, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            } else {
                HttpsClientIm parser = new HttpsClientIm();
                if (image_path == null)
                    return parser.create_new_group(type, name, description, membersId, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
                else
                    return parser.create_new_group_with_image(type, name, description, membersId, image_path, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            }
        } catch (Exception e) {
            // Any exception, whether from reading settings or from either client, is printed and
            // mapped to a null result.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ServerResponse result) {
        // The result is not shown to the user; the progress bar is hidden here.
        super.onPostExecute(result);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }


}
