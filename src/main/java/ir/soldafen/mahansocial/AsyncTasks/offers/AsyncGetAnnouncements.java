/*
 * Loads the list of announcements off the UI thread and shows each one as a line in a spinner. The
 * constructor stores the preferences, context and spinner. doInBackground picks a DOMParser or an
 * HttpsClient fetch from the saved site address and sends the stored cookies. onPostExecute then
 * turns the returned Announcements into "id subject" strings and installs them as the spinner's
 * adapter.
 */
package ir.soldafen.mahansocial.AsyncTasks.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.Offers.Announcement;
import ir.soldafen.mahansocial.Model.Offers.Announcements;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetAnnouncements extends AsyncTask<String, Void, Announcements>{
    private final Spinner spinner;
    private ImageLoader imageLoader;
    SharedPreferences values;
    Context context ;
    public AsyncGetAnnouncements(SharedPreferences values, Context context, Spinner spinner) {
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
    protected Announcements doInBackground(String... args) {
        // Preferences are read again from the context under Statics.MAHAN rather than taken from
        // the values field passed to the constructor.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        if(sharedPreferences.getString("SITE_ADDRESS", "empty").contains("http://")){
            DOMParser domParser = new DOMParser();
            // Both cookie strings are joined with one space, so stored values "a=1" and "b=2" are
            // sent as "a=1 b=2".
            return domParser.GetAnnouncements(sharedPreferences.getString(Statics.COOKIES,"") + " " + sharedPreferences.getString("cookies_login",""));

         }else{
            HttpsClient httpsClient = new HttpsClient();
            return    httpsClient.GetAnnouncements(sharedPreferences.getString(Statics.COOKIES,"") + " " + sharedPreferences.getString("cookies_login",""));

        }
    }

    @Override
    protected void onPostExecute(final Announcements announcements) {
        List<String> announcement = new ArrayList<>();
        // A null result skips both branches, so the spinner gets an adapter over an empty list;
        // only a result with a null or empty list gets the placeholder entry.
        if (announcements != null) {
            if(announcements.getAnnouncements() != null && announcements.getAnnouncements().size()!=0){
                for (Announcement residence : announcements.getAnnouncements()) {
                    // Each row is the id and subject joined by a space, e.g. id 5 with subject
                    // "Meeting" becomes "5 Meeting".
                    announcement .add(residence.getAnnouncement_id() + " " + residence.getSubject() );
                }
            }else {
                announcement.add("0 Noting Announcements");
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
               R.layout.simple_spinner_item_sjd, announcement);
        spinner.setAdapter(dataAdapter);
    }
}
