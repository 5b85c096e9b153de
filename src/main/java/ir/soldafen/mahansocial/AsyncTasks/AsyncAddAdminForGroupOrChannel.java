package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncAddAdminForGroupOrChannel extends AsyncTask<String, Void, ServerResponse> {

    private Context cx;
    private String user_id;
    private String room_id;
    private ProgressBar progressBar;


    public AsyncAddAdminForGroupOrChannel(Context cx, String user_id, String room_id,ProgressBar progressBar) {
        this.cx = cx;
        this.user_id=user_id;
        this.room_id=room_id;
        this.progressBar=progressBar;
    }

    @Override protected void onPreExecute()
    {
        super.onPreExecute();
        // A null progress bar is allowed and simply skipped here and after the request.
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected ServerResponse doInBackground(String... params) {
        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        // The execute arguments are not read; only the constructor's user and room ids are sent.
        if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
            return (new DOMParser()).addAdminToGroupOrChannel(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), user_id,room_id,values.getString("token", ""));
        else
            return (new HttpsClient()).addAdminToGroupOrChannel(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), user_id,room_id,values.getString("token", ""));
    }

    @Override
    protected void onPostExecute(ServerResponse response) {

        super.onPostExecute(response);
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
        if (response != null) {
            // Only a non-null response reaches this check. The result status is read without its
            // own null check.
            if (response.getResultStatus().getCode() == 200) {

                // The success dialog uses the OK string both as its button text and as its
                // content.
                SweetAlertDialog dialog = new SweetAlertDialog(cx, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("با موفقیت انجام شد")
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .setContentText(cx.getResources().getString(R.string.OK))
                        .show();
            }
            else
            {
                SweetAlertDialog dialog = new SweetAlertDialog(cx, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("Warning")
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .setContentText(response.getResultStatus().getMessage())
                        .show();
            }

        }
        else
        {
            // A null response means the call produced no result, and it gets a toast rather than a
            // dialog.
            Toast.makeText(cx,"خطا در انجام عملیات!!!",Toast.LENGTH_SHORT).show();
        }
    }
}
