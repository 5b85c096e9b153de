/*
 * Searches labels on the server for a text and refreshes a caller-owned label list in place.
 * doInBackground sends the search string with the stored cookies and token. onPostExecute clears
 * and refills the list, then calls the callback. Every failure, whether a null response or a
 * non-200 status, shows the same error toast.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.labelSearchResultCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.Labels;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.List;

public class AsyncGetLabels extends AsyncTask<String, Void, Labels> {

    private Context cx;
    HamsooDBHelper hamsooDBHelper;
    String keySerachStr;
    ProgressBar progressBar;
    labelSearchResultCallback labelSearchResultCallback;
    List<Label> labelList;

    /**
     * labelList is stored by reference, so the refill in onPostExecute changes the caller's own
     * list.
     */
    public AsyncGetLabels(Context cx, String keySerachStr, ProgressBar progressBar, ir.soldafen.mahansocial.AdapterNew.labelSearchResultCallback labelSearchResultCallback, List<Label> labelList) {
        this.cx = cx;
        hamsooDBHelper = new HamsooDBHelper(cx);
        this.keySerachStr = keySerachStr;
        this.progressBar = progressBar;
        this.labelSearchResultCallback = labelSearchResultCallback;
        this.labelList = labelList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Labels doInBackground(String... params) {
        // Site address, cookies and token come from the application-wide preferences held by
        // mahanApplicationGlobal.
        SharedPreferences sp=mahanApplicationGlobal.values;
        String site_address =sp.getString("SITE_ADDRESS","empty");
        if (site_address.contains("http://")){
            DOMParser parser=new DOMParser();
            return parser.get_labels(sp.getString(Statics.COOKIES,"")+" "+sp.getString("cookies_login",""),keySerachStr,sp.getString("token",""));
        }else {
               HttpsClient client=new HttpsClient();
                return client.get_labels(sp.getString(Statics.COOKIES,"")+" "+sp.getString("cookies_login",""),keySerachStr,sp.getString("token",""));
        }
    }

    @Override
    protected void onPostExecute(Labels labels) {
        // A null result hides the progress bar and shows an error message.
        if (progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        if (labels != null) {
            if (labels.getResultStatus()!=null && labels.getResultStatus().getCode()==(200)){
                // The list is cleared and then refilled; for example, 4 old labels and 1 new
                // result leave a list of 1, which the callback then shows.
                labelList.clear();
                labelList.addAll(labels.getLabels());
                labelSearchResultCallback.refreshlabelList(labelList);
            } else {
                // A non-200 status shows the same toast as a null response, so the user sees the
                // same message for both.
                Toast.makeText(cx, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(cx, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();
        }

    }
}
