/*
 * Searches users or friends and fills a RecyclerView with the result. The isUsers flag selects
 * which list of the SuggestionPeople response is read and which SearchActivity tab badge is
 * updated. isSearch and keyword pass straight through to getUsersOrFriends, along with a fixed "0"
 * argument. The optional progress bar is shown in onPreExecute and hidden in onPostExecute. The
 * activity is cast to SearchActivity to reach its tabs, so it must be one.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.roughike.bottombar.BottomBarTab;

import ir.soldafen.mahansocial.Activity.SearchActivity;
import ir.soldafen.mahansocial.AdapterNew.SearchPeople_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLoadSearchHamkaran extends AsyncTask<String , Void , SuggestionPeople> {
    private final Context context;
    /**
     * Replaced by doInBackground with the server result, so a non-null result passed to
     * onPostExecute is this same object.
     */
    SuggestionPeople SuggestionPeople;
    boolean isUsers = true  ;
    boolean isSearch = false  ;
    String keyword ;
    RecyclerView recyclerView ;
    /**
     * Starts as the adapter supplied by the caller and is replaced only when the chosen list is
     * non-empty; whichever is current gets attached at the end of onPostExecute.
     */
    SearchPeople_Adapter searchPeople_adapter ;
     Activity activity ;
     TextView result_num ;
     ProgressBar progressBar ;
    public BottomBarTab usersSearchNotifTab  ;
    public BottomBarTab friendSearchNotifTab ;

    public AsyncLoadSearchHamkaran(Context context, RecyclerView recyclerView , ProgressBar progressBar , SuggestionPeople SuggestionPeople , boolean isUsers , boolean isSearch ,
                                   String keyword, SearchPeople_Adapter searchPeople_adapter, Activity activity , TextView result_num , BottomBarTab usersSearchNotifTab ,BottomBarTab friendSearchNotifTab ) {
        this.SuggestionPeople=SuggestionPeople ;
        this.isUsers=isUsers ;
        this.isSearch=isSearch ;
        this.context = context;
        this.keyword=keyword ;
        this.recyclerView = recyclerView ;
        this.progressBar=progressBar ;
        this.searchPeople_adapter=searchPeople_adapter ;
        this.activity = activity ;
        this.result_num = result_num ;
        this.usersSearchNotifTab=usersSearchNotifTab ;
        this.friendSearchNotifTab=friendSearchNotifTab ;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar!=null)
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected SuggestionPeople doInBackground(String... strings) {
        try {

            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String Address = values.getString("SITE_ADDRESS", "empty");
            if (Address.contains("http://"))
            {
                SuggestionPeople = new DOMParser().getUsersOrFriends(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), "0", isUsers, isSearch, keyword);
            }
            else {
                SuggestionPeople = new HttpsClient().getUsersOrFriends(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), "0", isUsers, isSearch, keyword);
            }

            return SuggestionPeople;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SuggestionPeople listUserOrFrien) {

        if (progressBar!=null)
        progressBar.setVisibility(View.GONE);
        if (isUsers)
        {

            // Checking the field here is the same as checking the result, since a non-null result
            // is the object doInBackground stored in it.
            if ( listUserOrFrien != null && SuggestionPeople.getUsers() != null) {

                // The count label is written only for 0 to 10 results: 7 sets "7", while 11 leaves
                // the earlier text. The tab badge below gets the count either way.
                if (result_num!=null && listUserOrFrien.getUsers().size()<=10){
                    result_num.setText(String.valueOf(listUserOrFrien.getUsers().size()));
                }
                ((SearchActivity)activity).usersSearchNotifTab.setBadgeCount(String.valueOf(listUserOrFrien.getUsers().size()));
                // With no users the adapter is not rebuilt, so the one held before stays in use.
                if (listUserOrFrien.getUsers().size() > 0)
                    searchPeople_adapter = new SearchPeople_Adapter(SuggestionPeople, activity, context, recyclerView, true);                }
        }
        else
        {
            if ( listUserOrFrien != null && SuggestionPeople.getFriends() != null) {

                if (result_num!=null && listUserOrFrien.getFriends().size()<=10){
                    result_num.setText(String.valueOf(listUserOrFrien.getFriends().size()));
                }
                // Only the friends badge update is wrapped, so a failure there is printed and the
                // list is still rebuilt.
                try {
                    ((SearchActivity) activity).friendSearchNotifTab.setBadgeCount(String.valueOf(listUserOrFrien.getFriends().size()));
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                if (listUserOrFrien.getFriends().size() > 0)
                    searchPeople_adapter = new SearchPeople_Adapter(SuggestionPeople, activity, context, recyclerView, false);
            }
        }


        // Runs for every outcome, including a null result, and may attach the constructor's
        // adapter, which can itself be null.
        recyclerView.setAdapter(searchPeople_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }
}
