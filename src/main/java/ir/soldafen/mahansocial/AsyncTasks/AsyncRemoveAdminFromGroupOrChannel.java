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

public class AsyncRemoveAdminFromGroupOrChannel extends AsyncTask<String , Void , ServerResponse> {

    private String user_id ;
    private String room_id ;
    private Context cx ;
    private ProgressBar progressBar ;

    /**
     * progressBar may be null; both callbacks check before touching it.
     */
    public AsyncRemoveAdminFromGroupOrChannel(Context cx, String user_id, String room_id, ProgressBar progressBar) {
        this.cx = cx ;
        this.user_id = user_id ;
        this.room_id = room_id ;
        this.progressBar=progressBar ;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ServerResponse doInBackground(String... strings) {
        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        String Address = values.getString("SITE_ADDRESS", "empty");
        if (Address.contains("http://")) {
            // The token is read from the same preferences and defaults to an empty string when
            // absent.
            return new DOMParser().removeAdminToGroupOrChannel(values.getString(Statics.COOKIES, "") + " " +
                    values.getString("cookies_login", ""), user_id, room_id, values.getString("token", ""));
        }
         else{
             return new HttpsClient().removeAdminToGroupOrChannel(values.getString(Statics.COOKIES, "") + " " +
                    values.getString("cookies_login", ""), user_id, room_id, values.getString("token", ""));

    }

    }

    @Override
    protected void onPostExecute(ServerResponse srp) {
        super.onPostExecute(srp);
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
        // A null response skips both dialogs and falls through to the generic failure toast at the
        // end.
        if (srp!=null)
        {
            // Only code 200 counts as success; for any other code the server's own message becomes
            // the dialog text.
            if (srp.getResultStatus().getCode()==200)
            {
                new SweetAlertDialog(cx,SweetAlertDialog.SUCCESS_TYPE).setTitleText("با موفقیت انجام شد").setContentText(cx.getResources().getString(R.string.OK))
                        .setConfirmText(cx.getResources().getString(R.string.OK)).show();
            }
            else
            {
                new SweetAlertDialog(cx, SweetAlertDialog.WARNING_TYPE).
                        setTitleText("Warning")
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .setContentText(srp.getResultStatus().getMessage())
                        .show();            }
        }
        else
            Toast.makeText(cx,"خطا در انجام عملیات!!!",Toast.LENGTH_SHORT).show();
    }
}
