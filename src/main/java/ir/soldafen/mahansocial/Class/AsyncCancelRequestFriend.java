/*
 * Cancels a friend request in the background and reports the outcome in a dialog. doInBackground
 * reads the site address, token and cookies from the shared preferences. It sends the user and
 * request ids through DOMParser for plain http addresses, or through HttpsClient otherwise.
 * onPostExecute hides the optional progress bar and shows a success, warning or error dialog based
 * on the result code. On success it passes the stored view holder to the callback. Which
 * constructor is used decides whether a progress bar or a holder is carried.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncCancelRequestFriend extends AsyncTask<String, Void, ServerResponse> {


    private Context context;
    private ProgressBar progressBar;
    private String userId;
    private CancelFriendRequestCallback cancelFriendRequestCallback;
    private String requestId;
    /**
     * Set only by the second constructor; after the first constructor it stays null, so the
     * callback then receives null.
     */
    private AllUsersAdapter.ViewHolder holder;


    /**
     * Use this form when a spinner should show during the request; no holder is kept.
     */
    public AsyncCancelRequestFriend(Context context,
                                    ProgressBar progressBar,
                                    String userId,
                                    String requestId,
                                    CancelFriendRequestCallback cancelFriendRequestCallback) {
        this.context = context;
        this.progressBar = progressBar;
        this.userId = userId;
        this.requestId = requestId;
        this.cancelFriendRequestCallback = cancelFriendRequestCallback;
    }

    /**
     * Use this form from a list row; with no progress bar, onPreExecute and onPostExecute skip the
     * spinner.
     */
    public AsyncCancelRequestFriend(Context context,
                                    String userId,
                                    String requestId,
                                    CancelFriendRequestCallback cancelFriendRequestCallback,
                                    AllUsersAdapter.ViewHolder holder) {
        this.context = context;
        this.userId = userId;
        this.requestId = requestId;
        this.cancelFriendRequestCallback = cancelFriendRequestCallback;
        this.holder = holder;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ServerResponse doInBackground(String... strings) {
        try {
            SharedPreferences sp = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String str = sp.getString("SITE_ADDRESS", "empty");
            if (str.contains("http://")) {

                // Both clients get the same arguments. The cookie header joins the general and
                // login cookies with one space, so two missing values give just " ".
                return new DOMParser().CancelRequestFriend(this.userId,
                        this.requestId,
                        sp.getString("token", ""),
                        sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""));
            } else {

                return new HttpsClient().CancelRequestFriend(this.userId,
                        this.requestId,
                        sp.getString("token", ""),
                        sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""));
            }
        } catch (Exception e) {
            // Any failure here, including a missing context, ends as null, which onPostExecute
            // shows as the generic error dialog.
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(ServerResponse sr) {
        super.onPostExecute(sr);

        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (sr != null) {
            // Only 200 counts as success and fires the callback. A 400 shows the server's own
            // message as a warning, and any other code shows a fixed error text.
            if (sr.getResultStatus().getCode() == 200) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("موفق")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText("درخواست با موفقیت لغو شد")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .show();

                cancelFriendRequestCallback.friendRequestCanceled(this.holder);

            } else if (sr.getResultStatus().getCode() == 400) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("اخطار")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(sr.getResultStatus().getMessage())
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText("خطا در انجام عملیات!!")
                        .show();
            }
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("خطا")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText("خطا در انجام عملیات!!")
                    .show();
        }

    }
}
