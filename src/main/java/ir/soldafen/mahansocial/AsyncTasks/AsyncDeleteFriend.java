/*
 * Sends a request to delete a friend request for one user in a list, off the UI thread, and
 * reports back to the list when it succeeds. The constructor stores the list position, view
 * holder, both ids, the progress bar and the callback. onPreExecute shows the bar. doInBackground
 * reads the session from shared preferences and picks the plain or the TLS client. onPostExecute
 * hides the bar and then either calls the callback or shows a dialog.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Class.DeleteFriendRequestCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncDeleteFriend extends AsyncTask<String, Void, ServerResponse> {
    private ProgressBar mProgressbar;
    private Context cx;
    private DeleteFriendRequestCallback deleteFriendRequestCallback;
    private String userId;
    private String user_requested_id;
    private AllUsersAdapter.ViewHolder holder;
    private int position;

    /**
     * Holder and position are not sent to the server; they are only carried through to the
     * callback so the caller can update that row. ReqId is sent as the requested id and userId as
     * the user id.
     */
    public AsyncDeleteFriend(Context cx, int position, String userId, DeleteFriendRequestCallback deleteFriendRequestCallback, ProgressBar PR,String ReqId,AllUsersAdapter.ViewHolder holder) {
        this.cx = cx;
        this.position = position;
        this.deleteFriendRequestCallback = deleteFriendRequestCallback;
        this.userId = userId;
        this.mProgressbar=PR;
        this.user_requested_id=ReqId;
        this.holder=holder;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ServerResponse doInBackground(String... params) {
        // Settings are read from the private preferences of the given context here, unlike the
        // tasks that use the application-wide preferences object.
        SharedPreferences sp = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        String site_address = sp.getString("SITE_ADDRESS", "empty");
        if (site_address.contains("http://")) {
            DOMParser parser = new DOMParser();
            return parser.deleteFriendRequest(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""), user_requested_id, userId, sp.getString("token", ""));
        } else {
            HttpsClient httpsClient = new HttpsClient();
            return httpsClient.deleteFriendRequest(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""), user_requested_id, userId, sp.getString("token", ""));
        }
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        super.onPostExecute(serverResponse);
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
        // A missing response or status is treated as a failed operation and gets the generic error
        // dialog. A status with any code other than 200 shows the server's own message in a
        // warning dialog.
        if (serverResponse != null && serverResponse.getResultStatus() != null) {
            if (serverResponse.getResultStatus().getCode() == 200) {
                // The callback is optional; with none set, a 200 still hides the bar but changes
                // nothing else.
                if (deleteFriendRequestCallback != null) {
                    deleteFriendRequestCallback.friendRequestDeleted(holder,position);
                }
            } else {
                new SweetAlertDialog(cx, SweetAlertDialog.WARNING_TYPE).setTitleText("اخطار").setConfirmText(cx.getResources().getString(R.string.OK)).setContentText(serverResponse.getResultStatus().getMessage()).show();
            }
        } else {
            new SweetAlertDialog(cx, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا").setConfirmText(cx.getResources().getString(R.string.OK)).setContentText("\u062e\u0637\u0627 \u062f\u0631 \u0639\u0645\u0644\u06cc\u0627\u062a!!").show();
        }
    }
}
