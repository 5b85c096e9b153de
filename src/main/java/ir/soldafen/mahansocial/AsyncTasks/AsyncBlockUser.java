/*
 * Asks the server to block a user off the UI thread. When the server confirms, the task removes
 * that user's locally stored posts and closes the dialog it was started from. The transport is
 * DOMParser or HttpsClient, chosen from the stored site address, and the request carries the user
 * id, the joined cookies and the token. When the device is offline, the task returns null and
 * shows a connection-error toast. The callback is optional and is called only after a confirmed
 * block.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncBlockUser extends AsyncTask<String, Void, NewFeatureServerResponse> {

    DialogPlus dialogPlus;
    /**
     * A new helper is created per task for the given context. It is used only to purge the blocked
     * user's cached posts.
     */
    HamsooDBHelper hamsooDBHelper;
    String userId;
    ProgressBar progressBar;
    Context context;
    BlockUserCallback blockUserCallback;

    public AsyncBlockUser(Context context, String userId, ProgressBar progressBar, DialogPlus dialogPlus, BlockUserCallback blockUserCallback) {
        this.userId = userId;
        this.progressBar = progressBar;
        this.context = context;
        this.hamsooDBHelper = new HamsooDBHelper(context);
        this.dialogPlus = dialogPlus;
        this.blockUserCallback = blockUserCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... strings) {
        SharedPreferences values = mahanApplicationGlobal.values;
        // When offline, no request is made. The null return is reported as a connection error.
        if (mahanApplicationGlobal.isNetworkConnected()) {

            // A plain-http address selects DOMParser. An https address, or the "empty" default
            // when none is stored, selects HttpsClient.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                return parser.blockUser(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), userId, values.getString("token", ""));

            } else {
                HttpsClient parser = new HttpsClient();
                return parser.blockUser(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), userId, values.getString("token", ""));
            }
        } else
            return null;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse result) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (result != null) {
            // The strict test matches the one used for blocking a feed: a non-null payload, code
            // 200, and a message exactly equal to "OK", compared case-sensitively.
            if (result.getResult() != null && result.getResultStatus().getCode() == 200 && result.getResultStatus().getMessage().equals("OK")) {
                Toast.makeText(context, "پست های کاربر بلاک شد", Toast.LENGTH_SHORT).show();
                // This removes every locally stored post by this user, not only the post the
                // dialog was opened from.
                hamsooDBHelper.deletePostsByUserId(userId);
                dialogPlus.dismiss();
                // When a callback is given, it receives the dialog, which has already been
                // dismissed at this point.
                if (blockUserCallback != null) {
                    blockUserCallback.blockUserCompleted(dialogPlus);
                }
            } else {
                Toast.makeText(context, "متاسفانه پست های کاربر بلاک نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();


    }

}
