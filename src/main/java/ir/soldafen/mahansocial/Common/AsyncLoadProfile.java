/*
 * Shows the optional progress bar, does no background work, and then opens MyProfileActivity for
 * the given user id. The launch passes the user id and a list type through a Bundle and resets
 * ListActivity.index to 0 first.
 */
package ir.soldafen.mahansocial.Common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Model.User;

public class AsyncLoadProfile extends AsyncTask<String , Void, User> {
    Context activity;
    String userId=null;
    ProgressBar progressBar= null;
    public AsyncLoadProfile (Context activity ,String userId ,ProgressBar progressBar) {
        this.activity = activity;
        this.userId = userId;
        this.progressBar = progressBar;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }
    protected void onPostExecute(User result) {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(activity, MyProfileActivity.class);
        // This static index is shared with ListActivity and is cleared before every profile
        // launch.
        ListActivity.index=0;
        Bundle bundle = new Bundle();
        bundle.putInt("listType",100014);
        bundle.putString("UserID",userId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected User doInBackground(String... params) {
        // The background step always returns null, so onPostExecute ignores its result and relies
        // only on userId.
        User u = null;
      return u;
    }
}
