/*
 * Asks the server to delete one uploaded file by id and reports only failures to the user, showing
 * nothing on success. It uses the application-wide preferences and the network check from
 * mahanApplicationGlobal. With no network, the background step returns null without sending a
 * request, and onPostExecute shows that as a connection error.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncDeleteUploadedFileFromServer extends AsyncTask<String, Void, NewFeatureServerResponse> {

    Context context;
    HamsooDBHelper hamsooDBHelper;
    String fileId;

    public AsyncDeleteUploadedFileFromServer(Context context, String fileId) {
        this.context = context;
        hamsooDBHelper = new HamsooDBHelper(context);
        this.fileId = fileId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {
        SharedPreferences sp=mahanApplicationGlobal.values;
        String site_address =sp.getString("SITE_ADDRESS","empty");
        // The network check runs before either client is created, so when offline no request is
        // attempted at all.
        if (mahanApplicationGlobal.isNetworkConnected()){
            if (site_address.contains("http://")){
                DOMParser parser=new DOMParser();
                return parser.deleteUploadedFileFromServer(sp.getString(Statics.COOKIES,"")+" "+sp.getString("cookies_login",""),fileId,sp.getString("token",""));
            }else {
                HttpsClient client=new HttpsClient();
                return client.deleteUploadedFileFromServer(sp.getString(Statics.COOKIES,"")+" "+sp.getString("cookies_login",""),fileId,sp.getString("token",""));
            }
        }else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse newFeatureServerResponse) {
        if (newFeatureServerResponse != null) {
            // Any non-null response without a status, or with a code other than 200, counts as
            // failure and shows a retry toast; a 200 shows nothing.
            if (newFeatureServerResponse.getResultStatus()==null || newFeatureServerResponse.getResultStatus().getCode() != 200) {
                Toast.makeText(context, "متاسفانه پست به عنوان انجام شده قرار نگرفت مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Null arrives here both when offline and when the client returns nothing, and the two
            // cases share one message.
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
