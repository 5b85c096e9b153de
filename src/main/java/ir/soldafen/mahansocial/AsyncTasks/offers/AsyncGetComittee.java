/*
 * Fetches the committee list in the background and fills a spinner with one "id name" string per
 * committee. doInBackground chooses DOMParser or HttpsClient from the SITE_ADDRESS preference,
 * reading it and the cookies from the SharedPreferences given to the constructor. onPostExecute
 * then builds the adapter on the UI thread.
 */
package ir.soldafen.mahansocial.AsyncTasks.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.Offers.Committee;
import ir.soldafen.mahansocial.Model.Offers.Committees;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetComittee extends AsyncTask<String, Void, Committees>{
    private final Spinner spinner;
    private ImageLoader imageLoader;
    SharedPreferences values;
    Context context ;
    public AsyncGetComittee(SharedPreferences values, Context context, Spinner spinner) {
        imageLoader=new ImageLoader(this.context);
        this.values = values;
        this.context = context;
        this.spinner = spinner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Committees doInBackground(String... args) {
        if(values.getString("SITE_ADDRESS", "empty").contains("http://")){

            DOMParser domParser = new DOMParser();
            // The cookie value sent is Statics.COOKIES and "cookies_login" joined by a single
            // space.
            return domParser.GetCommittee(values.getString(Statics.COOKIES,"") + " " + values.getString("cookies_login",""));

         }else{
            HttpsClient httpsClient = new HttpsClient();
            return    httpsClient.GetCommittee(values.getString(Statics.COOKIES,"") + " " + values.getString("cookies_login",""));

        }
    }

    @Override
    protected void onPostExecute(final Committees committees) {
        List<String> committee = new ArrayList<>();
        // One check covers a null result, a null list and an empty list; all three fall through to
        // the single placeholder row, so the spinner is never left without entries.
        if (committees != null  && committees.getCommittees() != null && committees.getCommittees().size()!=0) {
            for (Committee residence : committees.getCommittees()) {
                // Rows take the form "id name", e.g. id 2 and name "Finance" give "2 Finance".
                committee.add(residence.getCommittee_id() + " " + residence.getCommittee_name());
            }
        } else {
            committee.add("0 Noting Committees");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
               R.layout.simple_spinner_item_sjd, committee);
        spinner.setAdapter(dataAdapter);
    }
}
