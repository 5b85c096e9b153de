package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.AdapterNew.People_Adapter;
import ir.soldafen.mahansocial.Class.ContactsCompletionView;
import ir.soldafen.mahansocial.Class.GetFriendsCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLoadHamkaran extends AsyncTask<String, Void, SuggestionPeople> {
    /**
     * index belongs to each instance and holds the start index that was passed in.
     */
    private int index;
    SuggestionPeople SuggestionPeopleTmp;
    TextView tvSendFriendRequest;
    /**
     * True loads the users list in the first request; false loads friends in both requests.
     */
    boolean isUsers = true;
    boolean isSearch = false;
    /**
     * The caller's accumulator, extended in place page after page.
     */
    SuggestionPeople SuggestionPeople;
    /**
     * Optional second list that receives at most the first four friends of each page in friends
     * mode.
     */
    SuggestionPeople Subsuggestion;
    SuggestionPeople SuggestionFriendPeople;
    GetFriendsCallback getFriendsCallback;
    String keyword;
    People_Adapter people_Adapter;
    private ContactsCompletionView autoCompleteTextview;
    private final Context context;
    private final RecyclerView recyclerList;

    public AsyncLoadHamkaran(Context context
    , RecyclerView recyclerList
    , People_Adapter people_Adapter
    , SuggestionPeople suggestion,
                             SuggestionPeople subSuggestion
    , boolean isUsers
    , int startIndex
    , boolean isSearch
    , String keyword, GetFriendsCallback getFriendsCallback) {

        this.SuggestionPeople = suggestion;

        // Replaced by the second request's result in doInBackground.
        this.SuggestionFriendPeople = new SuggestionPeople();

        this.isUsers = isUsers;

        this.isSearch = isSearch;

        this.context = context;

        this.recyclerList = recyclerList;

        this.index = startIndex;

        this.Subsuggestion=subSuggestion;

        this.keyword = keyword;

        this.people_Adapter = people_Adapter;

        this.getFriendsCallback=getFriendsCallback;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SuggestionPeople doInBackground(String... strings) {
        try {
            final SharedPreferences sharedPref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            if (sharedPref.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser dom = new DOMParser();
                // The first request uses the mode flag, so it returns users or friends.
                SuggestionPeopleTmp = dom.getUsersOrFriends(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), "" + this.index, isUsers, isSearch, keyword);
            }
            else
            {
                HttpsClient dom = new HttpsClient();
                SuggestionPeopleTmp = dom.getUsersOrFriends(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), "" + this.index, isUsers, isSearch, keyword);
            }
            // the friends list is always loaded as well
            if (sharedPref.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser dom = new DOMParser();
                // The second request passes false, so it asks for friends with the same index,
                // search flag and keyword.
                SuggestionFriendPeople = dom.getUsersOrFriends(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), "" + this.index, false, isSearch, keyword);
            }
            else
            {
                HttpsClient dom = new HttpsClient();
                SuggestionFriendPeople = dom.getUsersOrFriends(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), "" + this.index, false, isSearch, keyword);
            }

            // If either request returned null this throws, and the catch below turns the whole
            // load into null.
            SuggestionPeopleTmp.setFriends(SuggestionFriendPeople.getFriends());
            return SuggestionPeopleTmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(SuggestionPeople suggestionPeople) {
        if (isUsers) {
            if (suggestionPeople != null) {
                // Nothing is appended unless both the page's users and the caller's users list
                // exist.
                if (suggestionPeople.getUsers() != null && this.SuggestionPeople.getUsers() != null) {
                    if (suggestionPeople.getUsers() != null && suggestionPeople.getUsers().size() > 0) {
                        for (People people : suggestionPeople.getUsers()) {
                            this.SuggestionPeople.getUsers().add(people);
                        }
                        // Friends from the second request are appended here as well, so users mode
                        // extends both lists.
                        for (People people : suggestionPeople.getFriends()) {
                            this.SuggestionPeople.getFriends().add(people);
                        }

                        // A new LinearLayoutManager is set only when the list does not already use
                        // the adapter's one, so appending a page keeps the scroll position.
                        people_Adapter.index++;
                        if (people_Adapter.llm2 == null || recyclerList.getLayoutManager() != people_Adapter.llm2) {
                            people_Adapter.llm2 = new LinearLayoutManager(context);
                            recyclerList.setLayoutManager(people_Adapter.llm2);
                        }
                        people_Adapter.notifyDataSetChanged();
                        recyclerList.setVisibility(View.VISIBLE);
                    } else if (recyclerList.getChildCount() == 0) {
                        recyclerList.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Friends mode appends only the friends of the page.
            if (suggestionPeople != null) {
                if (suggestionPeople.getFriends() != null && this.SuggestionPeople.getFriends() != null) {
                    if (suggestionPeople.getFriends().size() > 0) {
                        for (int i = 0; i < suggestionPeople.getFriends().size(); i++) {
                            this.SuggestionPeople.getFriends().add(suggestionPeople.getFriends().get(i));
                            // the sub list only takes the first four friends
                            if (this.Subsuggestion != null && i < 4) {
                                this.Subsuggestion.getFriends().add(suggestionPeople.getFriends().get(i));
                            }
                        }
                        // The adapter index advances once per non-empty page, as in users mode; no
                        // layout manager is replaced here.
                        people_Adapter.index++;
                        people_Adapter.notifyDataSetChanged();
                        recyclerList.setVisibility(View.VISIBLE);
                    } else if (recyclerList.getChildCount() == 0) {
                        recyclerList.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The callback runs only for a non-null result, and it also runs for an empty page; it
        // must not be null at that point.
        if (suggestionPeople != null) {
            getFriendsCallback.getFriendsFromserverFinishedSuccessfully(suggestionPeople);
        }
    }
}
