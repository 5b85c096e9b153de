/*
 * Sends a friend request to one user and reports the outcome in SweetAlert dialogs. The two
 * constructors fill different fields: one takes a progress bar, the suggestion item and its index,
 * the other an adapter view holder. Any field a constructor does not set stays null or 0.
 * doInBackground picks DOMParser or HttpsClient from the stored site address, and any exception
 * there becomes a null result. On success the callback receives the holder and the request id from
 * the server.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Class.SendFriendRequestCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncRequestFriend extends AsyncTask<String, Void, ServerResponse> {

    private Context context;
    private String userID;
    private ProgressBar progressBar;
    private int index;
    private SuggestionPeople suggestionPeople;
    private SendFriendRequestCallback sendFriendRequestCallback;

    /**
     * Only the second constructor sets this; with the first constructor it is null when passed to
     * the callback.
     */
    AllUsersAdapter.ViewHolder holder;

    /**
     * Constructor used where a spinner is shown; holder stays null.
     */
    public AsyncRequestFriend(Context context, ProgressBar progressBar,
                              SuggestionPeople suggestionPeople,
                              int index,
                              String userID,
                              SendFriendRequestCallback sendFriendRequestCallback) {
        this.index = index;
        this.context = context;
        this.progressBar = progressBar;
        this.suggestionPeople = suggestionPeople;
        this.userID = userID;
        this.sendFriendRequestCallback = sendFriendRequestCallback;
    }

    /**
     * Constructor used from an adapter row; progressBar stays null, so no spinner is shown or
     * hidden.
     */
    public AsyncRequestFriend(Context context, String userID,
                              SendFriendRequestCallback sendFriendRequestCallback,
                              AllUsersAdapter.ViewHolder holder) {
        this.context = context;
        this.userID = userID;
        this.sendFriendRequestCallback = sendFriendRequestCallback;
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
    protected ServerResponse doInBackground(String... params) {
        // Catching every exception means a failure while reading preferences or in the network
        // client gets the same generic error dialog as a null response.
        try {

            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

            // Argument order here is user id, token, then the cookie string, unlike the other
            // tasks, which pass cookies first.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new DOMParser().SendRequestFriend(userID, values.getString("token", ""),
                        values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            } else {
                return new HttpsClient().SendRequestFriend(userID, values.getString("token", ""),
                        values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        super.onPostExecute(serverResponse);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (serverResponse != null) {
            // Success needs both code 200 and a non-null request id. A 200 without an id is not
            // 400, so it falls to the generic error branch.
            if (serverResponse.getResultStatus().getCode() == 200 && serverResponse.getReqId() != null) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("موفق")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText("درخواست با موفقیت ارسال شد")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .show();
                // Runs after the dialog is shown. With the first constructor, the holder passed
                // here is null.
                sendFriendRequestCallback.friendRequestSentSuccessfully(holder, serverResponse.reqId);
            } else if (serverResponse.getResultStatus().getCode() == 400) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("اخطار")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(serverResponse.getResultStatus().getMessage())
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText("خطا در انجام عملیات!!")
                        .show();
            }
        } else {
            // Null covers both an exception in doInBackground and a client that returned nothing;
            // the user sees the same text as for an unexpected code.
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("خطا")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText("خطا در انجام عملیات!!")
                    .show();
        }
    }
}
