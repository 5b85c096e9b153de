package ir.soldafen.mahansocial.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import ir.soldafen.mahansocial.Activity.Login.LoginActivity;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LogoutCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLogOut extends AsyncTask<String, Void, Void> {

    SharedPreferences values;
    LogoutCallback logoutCallback;
    Context context;
    Activity activity;
    HamsooDBHelper databaseHelper;

    /**
     * The context argument is not stored. Both the database helper and the context that later
     * starts LoginActivity come from the application context.
     */
    public AsyncLogOut(SharedPreferences values, Context context, LogoutCallback logoutCallback) {
        databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        this.values = values;
        this.context = mahanApplicationGlobal.getmContext();
        this.logoutCallback = logoutCallback;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (mahanApplicationGlobal.isNetworkConnected()) {
            // These are the Statics.MAHAN preferences, read again here. They may differ from the
            // preferences passed to the constructor, which onPostExecute clears.
            SharedPreferences values = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {

                DOMParser domParser = new DOMParser();
                domParser.logOut(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            } else {
                HttpsClient httpsClient = new HttpsClient();
                httpsClient.logOut(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Each key is removed or reset with its own synchronous commit. The clearing happens
        // whether or not the server request ran or succeeded, so the user is logged out locally
        // even when offline.
        values.edit().remove("SITE_ADDRESS").commit();
        values.edit().remove(Statics.USER_ID).commit();
        values.edit().remove(Statics.COOKIES).commit();
        values.edit().remove(Statics.LOGEDIN_STATUS).commit();
        values.edit().putString("Local_Pass", "").commit();
        values.edit().putInt("hasPattern", 0).commit();
        values.edit().putBoolean(Statics.SUBMIT_SERVER, false).commit();
        values.edit().putString(Statics.FEED_SORT_KEY, "").commit();
        values.edit().putString(Statics.FEED_TYPE_KEY, "").commit();
        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
        values.edit().putString("updateRooms", "0").commit();
        values.edit().remove("roomLastUpdateTime").commit();
        values.edit().remove("firstMessageTime").commit();
        values.edit().remove("lastSeenTime").commit();
        values.edit().remove("lastMessageTime").commit();
        values.edit().remove("forwardedMessages").commit();
        values.edit().remove("deleteTime").commit();
        values.edit().remove("token").commit();
        values.edit().remove("chatToken").commit();
        values.edit().putBoolean("isGuest", false).commit();
        // A failure in deleteAll is only logged, so logout still reaches the login screen and the
        // callback.
        try {
            databaseHelper.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mahanApplicationGlobal.pushNotifs.clear();
        Intent intent = null;
        if ("finalHamtik".equals("idro")) {
            try {

                intent = new Intent(context, LoginActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // The context is the application context rather than an activity, so starting an activity
        // from it needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The callback fires only after the preferences, database and notifications are cleared
        // and LoginActivity is started.
        logoutCallback.logout();
    }
}
