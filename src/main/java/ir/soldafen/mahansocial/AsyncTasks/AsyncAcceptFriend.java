/*
 * Accepts a friend request on the server and, on success, tells AcceptFriendRequestCallback which
 * adapter row changed. The optional progress bar is shown before the request and hidden once it
 * returns. The first execute argument is sent as the request's id. The site address picks the HTTP
 * or HTTPS client. A server code of 200 calls the callback with the stored holder and position.
 * Any other code shows a warning dialog with the server's message, and a null response or missing
 * status shows an error dialog.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Class.UsersCallback.AcceptFriendRequestCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncAcceptFriend extends AsyncTask<String, Void, ServerResponse> {
    private Context cx;
    private int position;
    private ProgressBar mProgressbar;
    /**
     * The holder and position are kept only to be handed back to the callback, so the caller can
     * update that row.
     */
    private AllUsersAdapter.ViewHolder holder;

    private AcceptFriendRequestCallback acceptFriendRequestCallback;

    public AsyncAcceptFriend(Context cx, AcceptFriendRequestCallback acceptFriendRequestCallback, ProgressBar mProgressbar,AllUsersAdapter.ViewHolder holder,int position) {
        this.cx = cx;
        this.acceptFriendRequestCallback = acceptFriendRequestCallback;
        this.mProgressbar=mProgressbar;
        this.position=position;
        this.holder=holder;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The progress bar is optional. Both here and in onPostExecute a null bar is skipped.
        if (mProgressbar!=null)
            mProgressbar.setVisibility(View.VISIBLE);
    }
    @Override
    protected ServerResponse doInBackground(String... params) {
        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        // execute must receive at least one argument, since params[0] is read without a length
        // check. For example, execute(id) sends id.
        if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
            return (new DOMParser()).acceptFriendRequest(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), params[0], values.getString("token", ""));
        else
            return (new HttpsClient()).acceptFriendRequest(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), params[0], values.getString("token", ""));
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {

        super.onPostExecute(serverResponse);

        if (mProgressbar!=null)
            mProgressbar.setVisibility(View.GONE);
        // Both the response and its status are checked before the code is read, so a failed call
        // takes the error branch instead of throwing.
        if( serverResponse !=null&& serverResponse.getResultStatus()!=null)  {

                    if (serverResponse.getResultStatus().getCode()==200){
                        // A null callback means a successful accept changes no row and shows
                        // nothing.
                        if (acceptFriendRequestCallback!=null)
                        acceptFriendRequestCallback.acceptFriendRequest(holder,position);
                    }
                    else
                    {
                        // cx must be an Activity for this cast. The same holds for the error
                        // dialog below.
                        SweetAlertDialog dialog = new SweetAlertDialog((Activity) cx, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("اخطار")
                                .setConfirmText(cx.getResources().getString(R.string.OK))
                                .setContentText(serverResponse.getResultStatus().getMessage())
                                .show();
                    }

                }
        else {
            SweetAlertDialog dialog = new SweetAlertDialog((Activity) cx, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("خطا")
                    .setConfirmText(cx.getResources().getString(R.string.OK))
                    .setContentText("خطا در انجام عملیات!!")
                    .show();
        }
    }
}
