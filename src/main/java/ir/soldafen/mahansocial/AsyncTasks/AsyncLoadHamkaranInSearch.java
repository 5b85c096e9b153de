package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import ir.soldafen.mahansocial.AdapterNew.AddToGroup_People_Adapter;
import ir.soldafen.mahansocial.Class.ContactsCompletionView;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.Collections;
import java.util.Comparator;

import lb.library.PinnedHeaderListView;

public class AsyncLoadHamkaranInSearch extends AsyncTask<String, Void, SuggestionPeople> {
    /**
     * Page index for this load, set by the constructor.
     */
    private int index = 0;
    SuggestionPeople SuggestionPeopleTmp;
    /**
     * Selects users when true and friends when false, both for the request and for which list is
     * appended.
     */
    boolean isUser = true;
    boolean isSearch = false;
    SuggestionPeople SuggestionPeople;
    /**
     * Second list that receives every appended friend in friends mode; it must be non-null in that
     * mode.
     */
    SuggestionPeople SuggestionPeopleFilter;
    AddToGroup_People_Adapter addToGroup_people_adapter;
    String keyword;
    private final Context context;
    private LayoutInflater mInflater;
    private PinnedHeaderListView recyclerList;
    private ContactsCompletionView autoCompleteTextview;

    public AsyncLoadHamkaranInSearch(Context context
    , PinnedHeaderListView recyclerList
    , AddToGroup_People_Adapter addToGroup_people_adapter
    , SuggestionPeople
            suggestionPeople, SuggestionPeople suggestionPeopleFilter
    , int startIndex
    , boolean isSearch
    , boolean isUser
    , String keyword, ContactsCompletionView autoCompleteTextview) {
        this.SuggestionPeople = suggestionPeople;
        this.SuggestionPeopleFilter = suggestionPeopleFilter;
        this.isSearch = isSearch;
        this.isUser = isUser;
        this.context = context;
        this.recyclerList = recyclerList;
        this.index = startIndex;
        this.keyword = keyword;
        this.addToGroup_people_adapter = addToGroup_people_adapter;
        this.autoCompleteTextview = autoCompleteTextview;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Hidden so the completion view is not used while the page loads.
        if(autoCompleteTextview!=null)
            autoCompleteTextview.setVisibility(View.GONE);
    }

    @Override
    protected SuggestionPeople doInBackground(String... strings) {
        try {
            final SharedPreferences sharedPref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            if (sharedPref.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser dom = new DOMParser();
                // The cookie argument joins the two stored cookie strings with one space; a
                // missing value becomes "".
                SuggestionPeopleTmp = dom.getUsersOrFriends(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), "" + this.index, isUser, isSearch, keyword);
            }
            else
            {
                HttpsClient dom = new HttpsClient();
                SuggestionPeopleTmp = dom.getUsersOrFriends(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), "" + this.index, isUser, isSearch, keyword);
            }
            return SuggestionPeopleTmp;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which onPostExecute treats as no page.
            return null;
        }
    }

    @Override
    protected void onPostExecute(SuggestionPeople suggestionPeople) {
        if (suggestionPeople != null) {
            // The sort runs on the friends list even in users mode, where those friends are not
            // appended.
            if (suggestionPeople.getFriends() != null) {
                // order by first letter ignoring case, then by the full name
                Collections.sort(suggestionPeople.getFriends(), new Comparator<People>() {
                    public int compare(People One, People other) {
                        int k;
                        char mychar_one;
                        char mychar_other;
                        // An empty or null name uses a space as its first character, and a space's
                        // code is lower than any letter's, so nameless people sort first.
                        if(TextUtils.isEmpty(One.getFull_name())) {
                            mychar_one = ' ';
                        }else{
                            mychar_one = One.getFull_name().charAt(0);
                        }
                        if(TextUtils.isEmpty(other.getFull_name())) {
                            mychar_other = ' ';
                        }else{
                            mychar_other = other.getFull_name().charAt(0);
                        }
                        // Upper-casing both first characters makes the first step ignore case. For
                        // example, "ali" against "Bob" gives 'A' (65) minus 'B' (66) = -1, so
                        // "ali" comes first.
                        int v = Character.toUpperCase(mychar_one);
                        int s = Character.toUpperCase(mychar_other);
                        k = (v-s);
                        if (k == 0) {
                            // This is reached when both first characters match, including when
                            // both are spaces. A null full name is compared as empty.
                            String name_one = One.getFull_name() == null ? "" : One.getFull_name();
                            String name_other = other.getFull_name() == null ? "" : other.getFull_name();
                            // The full-name step is case-sensitive. For example, "Ali" sorts
                            // before "ali" because 'A' (65) is lower than 'a' (97).
                            return name_one.compareTo(name_other);
                        } else
                            return k;
                    }
                });
            }
        }
        if(autoCompleteTextview!=null)
            autoCompleteTextview.setVisibility(View.VISIBLE);
        mInflater = LayoutInflater.from(context);
        if (suggestionPeople != null) {
            // Users mode appends only the page's users, and only when both the page's list and the
            // caller's list exist.
            if (isUser) {
                if (suggestionPeople.getUsers() != null && this.SuggestionPeople.getUsers() != null) {
                    if (suggestionPeople.getUsers().size() > 0) {
                        for (People people : suggestionPeople.getUsers()) {
                            this.SuggestionPeople.getUsers().add(people);
                        }
                    }
                }
            } else {
                if (suggestionPeople.getFriends() != null && this.SuggestionPeople.getFriends() != null) {
                    if (suggestionPeople.getFriends().size() > 0) {
                        for (int i = 0; i < suggestionPeople.getFriends().size(); i++) {
                            this.SuggestionPeople.getFriends().add(suggestionPeople.getFriends().get(i));
                            // The same person object is added to both lists, so a change to it
                            // shows in both.
                            this.SuggestionPeopleFilter.getFriends().add(suggestionPeople.getFriends().get(i));
                        }
                    }
                    if (autoCompleteTextview != null) {
                        CharSequence[] names = new String[suggestionPeople.getFriends().size()];
                        if (suggestionPeople != null && suggestionPeople.getFriends() != null) {
                            int i = 0;
                            for (People person : suggestionPeople.getFriends()) {
                                names[i] = person.getFull_name();
                                i++;
                            }
                        }
                    }
                }
            }
            // Reached for every non-null result, even an empty page, so the adapter index advances
            // once per completed request.
            addToGroup_people_adapter.index++;
            // A fresh LinearLayoutManager is stored on the adapter each time; it is not set on the
            // list here.
            addToGroup_people_adapter.llm2 = new LinearLayoutManager(context);
            addToGroup_people_adapter.notifyDataSetChanged();
            recyclerList.setVisibility(View.VISIBLE);
        } else if (recyclerList.getChildCount() == 0) {
            recyclerList.setVisibility(View.GONE);
        }
    }
}
