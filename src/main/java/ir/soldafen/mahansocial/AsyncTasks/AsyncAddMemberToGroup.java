/*
 * Adds a user to a group or page on the server off the UI thread and reflects the outcome in the
 * calling screen. The constructor captures the two ids, the caller's member-id list, an icon and a
 * type string. doInBackground picks a transport from the stored site address and sends the joined
 * session cookies and the saved token. onPostExecute then either records the user in the shared
 * list and hides the icon, or shows the server's own message in a warning dialog and makes the
 * icon visible.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;

public class AsyncAddMemberToGroup extends AsyncTask<String, Void, ServerResponse> {
    private Context cx;
    private String user_id;
    private String page_id;
    /**
     * The caller owns this list. On success the task appends user_id to it, so the caller's list
     * includes the new member without reloading.
     */
    private ArrayList<String> user_in_group_ids;
    private ImageView icon;
    private String type;

    public AsyncAddMemberToGroup(Context cx, String user_id, String page_id, ArrayList<String> user_in_group_ids, ImageView icon, String type) {

        this.cx = cx;
        this.user_id = user_id;
        this.page_id = page_id;
        this.user_in_group_ids = user_in_group_ids;
        this.icon = icon;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ServerResponse doInBackground(String... url) {
        // Settings are read from the Statics.MAHAN preferences file on each run, on the background
        // thread, and no connectivity check is made first.
        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
            DOMParser parser = new DOMParser();
            // The cookie argument is the saved cookies and the login cookies joined by one space.
            // With neither saved, it is a single space.
            return parser.addMemberToGroup(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""),
                    user_id, page_id, values.getString("token", ""),type);

        } else {
            HttpsClient parser = new HttpsClient();
            return parser.addMemberToGroup(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), user_id, page_id, values.getString("token", ""),type);
        }
    }

    @Override
    protected void onPostExecute(ServerResponse result) {
        super.onPostExecute(result);

        if (result != null) {
            // Only code 200 counts as success. Any other code puts the server's message into a
            // warning dialog.
            if (result.getResultStatus().getCode() == 200) {

                new SweetAlertDialog(cx, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("با موفقیت اضافه شد")
                        .setContentText(cx.getResources().getString(R.string.OK))
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .show();
                user_in_group_ids.add(user_id);
                // The icon is hidden only on success and made visible on failure, so its state
                // follows the most recent attempt.
                icon.setVisibility(View.GONE);
            } else {

                new SweetAlertDialog(cx, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("اخطار")
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .setContentText(result.getResultStatus().getMessage())
                        .show();
                icon.setVisibility(View.VISIBLE);
            }
        } else
            Toast.makeText(cx, "خطا در انجام عملیات!!!", Toast.LENGTH_SHORT).show();

    }
}
