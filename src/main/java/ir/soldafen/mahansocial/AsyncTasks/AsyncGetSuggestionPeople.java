/*
 * Loads people suggestions (friends, contacts and users) and feeds them into a chips auto-complete
 * field. With the network up, it fetches them from the server using the stored cookies. On a
 * non-null result it clears the saved friends, adds the current user to the contacts and saves
 * each non-empty list to the local database. Offline, it reads the saved suggestions from the
 * database instead. onPostExecute acts only when Load is set: it stores the result in the global
 * suggestionPeople and builds the adapter's string array according to OnlyUsersOrContactsOrAll.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.view.widget.ChipsMultiAutoCompleteTextview;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetSuggestionPeople extends AsyncTask<String, Void, SuggestionPeople> {
    SharedPreferences values;
    Context context;
    private ImageLoader imageLoader;
    /**
     * Load decides whether onPostExecute publishes the result and fills the text view; when it is
     * false the task only refreshes the database.
     */
    boolean Load = false;
    boolean GetFromServer = false;
    /**
     * Drop-down mode: 1 lists friends' full names, and 2 lists contacts' full names followed by
     * their e-mails. Any other value gives an empty array.
     */
    int OnlyUsersOrContactsOrAll = 0;
    ChipsMultiAutoCompleteTextview chipsTextView;
    /**
     * name and email are not assigned in this class, so they stay null when passed to the People
     * constructors.
     */
    String email, name;

    public AsyncGetSuggestionPeople(SharedPreferences values, Context context, ChipsMultiAutoCompleteTextview chipsTextView, boolean load, boolean GetFromServer, int OnlyUsersOrContactsOrAll) {
        imageLoader = new ImageLoader(this.context);
        this.values = values;
        this.context = context;
        this.Load = load;
        this.GetFromServer = GetFromServer;
        this.chipsTextView = chipsTextView;
        this.OnlyUsersOrContactsOrAll = OnlyUsersOrContactsOrAll;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SuggestionPeople doInBackground(String... strings) {
        // people acts as the helper object for the database save and load calls below.
        People people = new People(name, email);
        if (mahanApplicationGlobal.isNetworkConnected()) {
            SuggestionPeople suggestionPeople = null;
            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                suggestionPeople = new SuggestionPeople();
                // The fresh SuggestionPeople is replaced at once by the parser's return value, so
                // a null from the parser leaves suggestionPeople null.
                suggestionPeople = d.GetSuggestionPeople(values.getString(Statics.COOKIES, "")
                        + " " + values.getString("cookies_login", ""));
            } else {
                HttpsClient http = new HttpsClient();
                suggestionPeople = new SuggestionPeople();
                suggestionPeople = http.GetSuggestionPeople(values.getString(Statics.COOKIES, "")
                        + " " + values.getString("cookies_login", ""));
            }
            if (suggestionPeople != null) {
                // Saved friends are deleted only after a non-null server result, so a failed fetch
                // keeps the old list.
                People.DeleteAllFriends();// if in getSuggestionPeople no any problem then friends delete
                // The current user is built from the global user's id, image and full name and
                // appended to the contacts, so it is saved and offered in the contacts drop-down
                // as well.
                People currentUser = new People(name, email);
                currentUser.setUser_id(mahanApplicationGlobal.getCurrentUser().getUser_id());
                currentUser.setUser_image(mahanApplicationGlobal.getCurrentUser().getUser_image());
                currentUser.setFull_name(mahanApplicationGlobal.getCurrentUser().getFull_name());
                // If the contacts list cannot be added to, for example because it is null, the
                // exception is printed and the saves below still run.
                try {
                    suggestionPeople.getContacts().add(currentUser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each list is saved only when it has at least one entry; an empty or null list
                // leaves its stored rows as they are.
                if (suggestionPeople.getFriends() != null && suggestionPeople.getFriends().size() >= 1)
                    people.SaveSuggestionPeopleToDataBase(suggestionPeople.getFriends());
                if (suggestionPeople.getContacts() != null && suggestionPeople.getContacts().size() >= 1)
                    people.SaveSuggestionPeopleToDataBase(suggestionPeople.getContacts());
                if (suggestionPeople.getUsers() != null && suggestionPeople.getUsers().size() >= 1)
                    people.SaveSuggestionPeopleToDataBase(suggestionPeople.getUsers());
            }
            // A null server result is returned as is, with no fallback to the database.
            return suggestionPeople;
        }
        // Offline path: the suggestions come only from the local database.
        return people.GetSuggestionPeopleFromDataBase();
    }

    @Override
    protected void onPostExecute(SuggestionPeople suggestionPeople) {
        // A null result leaves both the global suggestions and the text view unchanged.
        if (suggestionPeople != null) {
            if (Load) {
                mahanApplicationGlobal.suggestionPeople = suggestionPeople;
                if (chipsTextView != null && mahanApplicationGlobal.suggestionPeople != null) {
                    // length sizes the array exactly: the friend count in mode 1 and twice the
                    // contact count in mode 2. For example, 3 contacts give 6 slots, with names at
                    // 0 to 2 and e-mails at 3 to 5.
                    int length = 0;
                    if (OnlyUsersOrContactsOrAll == 1) {
                        try {
                            // If the friends list is null the exception is caught and length stays
                            // 0, which gives an empty adapter.
                            length = mahanApplicationGlobal.suggestionPeople.getFriends().size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (OnlyUsersOrContactsOrAll == 2) {
                        // full names followed by e-mails
                        if (mahanApplicationGlobal.suggestionPeople.getContacts() != null)
                            length = mahanApplicationGlobal.suggestionPeople.getContacts().size() * 2;
                    }
                    // z is the next free index, and both contact loops share it, so the e-mails
                    // land right after the names.
                    int z = 0;

                    String[] suggestionContacts = new String[length];
                    if (OnlyUsersOrContactsOrAll == 1) {

                        if (mahanApplicationGlobal.suggestionPeople.getFriends() != null) {
                            for (People friend : mahanApplicationGlobal.suggestionPeople.getFriends()) {
                                suggestionContacts[z] = friend.getFull_name();
                                z++;
                            }
                        }
                    } else if (OnlyUsersOrContactsOrAll == 2) {
                        if (mahanApplicationGlobal.suggestionPeople.getContacts() != null)
                            for (People con : mahanApplicationGlobal.suggestionPeople.getContacts()) {
                                suggestionContacts[z] = con.getFull_name();
                                z++;

                            }
                        if (mahanApplicationGlobal.suggestionPeople.getContacts() != null)
                            for (People con : mahanApplicationGlobal.suggestionPeople.getContacts()) {
                                // A null e-mail becomes an empty string, so that slot never holds
                                // null.
                                suggestionContacts[z] = con.getEmail() == null ? "" : con.getEmail();
                                z++;

                            }
                    }
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, suggestionContacts);
                    chipsTextView.setAdapter(adapter1);
                    // CommaTokenizer lets the user pick several suggestions separated by commas in
                    // one field.
                    chipsTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                }
            }
        }
    }
}
