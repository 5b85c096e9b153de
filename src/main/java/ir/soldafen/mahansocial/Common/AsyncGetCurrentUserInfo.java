package ir.soldafen.mahansocial.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.BaseDrawerActivity;
import ir.soldafen.mahansocial.Activity.BaseDrawerModuleActivity;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetCurrentUserInfo extends AsyncTask<String, Void, User> {
    SharedPreferences values;
    Context context;
    HamsooDBHelper hamsooDBHelper;

    public AsyncGetCurrentUserInfo(SharedPreferences values, Context context) {
        this.values = values;
        this.context = context;
        // The database helper is built here from the given context, so the context must be
        // non-null when the task is created, not just when it runs.
        hamsooDBHelper = new HamsooDBHelper(this.context);
    }

    @Override
    protected User doInBackground(String... params) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        String siteUrl = sharedPreferences.getString("SITE_ADDRESS", "empty");
        User user = null;
        if (siteUrl.contains("http://")) {
            // The cookie argument is the Statics.COOKIES value and the cookies_login value joined
            // by one space; with neither stored it is just " ". The task must be executed with at
            // least one argument, and params[0] is passed on unchanged.
            user = new DOMParser().getProfileInfo(sharedPreferences.getString(Statics.COOKIES, "") + " "
                    + sharedPreferences.getString("cookies_login", ""), params[0]);
        } else {
            user = new HttpsClient().getProfileInfo(sharedPreferences.getString(Statics.COOKIES, "") + " "
                    + sharedPreferences.getString("cookies_login", ""), params[0]);
        }
        return user;
    }

    @Override
    protected void onPostExecute(User user) {
        // A null result, from either client, skips the global update and the database write alike.
        if (user != null) {
            mahanApplicationGlobal.setCurrentUser(user);
            // Rows for this user id are removed before the new one is added, so the add does not
            // leave the fresh copy beside an older stored one.
            hamsooDBHelper.deleteUsersByUserid(user.getUser_id());
            hamsooDBHelper.addUser(user);
            logUser(user.getUser_id(), user.getUser_name(),user.getFull_name());
            if ("finalHamtik".equals("fanavartech")
                    || "finalHamtik".equals("ito")
                    || "finalHamtik".equals("hamtik")
                    || "finalHamtik".equals("afarinesh")) {
                try {
                    Picasso.with(context).load(user.getUser_image())
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.user_pic).into(BaseDrawerModuleActivity.iv_UserImage);
                } catch (Exception e) {
                    BaseDrawerModuleActivity.iv_UserImage.setImageResource(R.drawable.user_pic);
                }
                if (user.getFull_name() != null)
                    BaseDrawerModuleActivity.txtUserName.setText(user.getFull_name());
            } else if ("finalHamtik".equals("finalHamtak")
                    || "finalHamtik".equals("finalHamtik")) {
                // these builds have no drawer header to update
            } else {
                try {
                    Picasso.with(context).load(user.getUser_image())
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.user_pic).into(BaseDrawerActivity.iv_UserImage);
                } catch (Exception e) {
                    BaseDrawerActivity.iv_UserImage.setImageResource(R.drawable.user_pic);
                }
                if (user.getFull_name() != null)
                    BaseDrawerActivity.txtUserName.setText(user.getFull_name());
            }

        }
    }

    private void logUser(String userId,String usrname,String full_name) {

    }
}
