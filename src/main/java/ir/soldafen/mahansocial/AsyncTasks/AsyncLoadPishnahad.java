/*
 * Loads one offer by id and hands it to NewOffersActivity. doInBackground first checks
 * connectivity. When offline it posts an error dialog to the UI thread, sets the offline flag and
 * returns null; otherwise it calls DOMParser or HttpsClient, depending on the stored site address.
 * onPostExecute stores a code-200 result in mahanApplicationGlobal.pishnahads before calling
 * FillPishnahad, and shows a connection-error dialog only for a null result while online. The
 * context is cast to Activity, and on success to NewOffersActivity, so it must be one.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Activity.Offers.NewOffersActivity;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Offers.serverResponsePishnahads;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLoadPishnahad extends AsyncTask<String , Void , serverResponsePishnahads> {

    private final Context context;
    private int idPishnahad ;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    private boolean offline;

    public AsyncLoadPishnahad(Context context, int idPishnahad) {
        this.idPishnahad = idPishnahad;
        this.context=context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected serverResponsePishnahads doInBackground(String... strings) {

        if (mahanApplicationGlobal.isNetworkConnected()) {
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            // The site address comes from the context's preferences, while the cookies below are
            // read from mahanApplicationGlobal.values.
            String Address = values.getString("SITE_ADDRESS", "empty");
            if (Address.contains("http://"))
                return new DOMParser().GetPishnahad(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), idPishnahad);
            else
                return new HttpsClient().GetPishnahad(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), idPishnahad);
        } else {
            // dialogs must be created on the UI thread
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SweetAlertDialog((Activity) context, SweetAlertDialog.ERROR_TYPE).setTitleText("Offline").setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(((Activity) context).getString(R.string.YOU_ARE_OFFLINE)).show();
                }
            });
            // The offline flag keeps onPostExecute from showing a second dialog for this null.
            offline = true;
            return null;
        }
    }


    @Override
    protected void onPostExecute(serverResponsePishnahads listpost) {

        if ( listpost!= null) {

                // A code other than 200 leaves the screen unchanged and shows no message.
                if (listpost.getResultStatus().getCode() == 200) {
                    mahanApplicationGlobal.pishnahads=listpost ;
                    ((NewOffersActivity) context).FillPishnahad(listpost);



                }

        } else if (!offline) {
            new SweetAlertDialog((Activity) context, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(((Activity) context).getString(R.string.ERROR_IN_CONNECTION)).show();

    }}

}
