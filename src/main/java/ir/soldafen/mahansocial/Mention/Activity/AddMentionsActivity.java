/*
 * Lets the user pick friends to mention and returns the picks to the calling screen. Friends
 * arrive a page at a time from volleyFunctions.getFriendList, keyed by the shared page, limit and
 * search fields. Each request carries a QueryReply, which passes the reply back into getFriends or
 * searchFriends only if search has not changed. getFriends appends a page to the list, while
 * searchFriends replaces what is shown; both advance page on a nonempty reply. Tapping a friend
 * adds a token to acvMentions, removing a token drops it from the selection lists, and back
 * returns the whole selection as the "selectedMentions" extra.
 */
package ir.soldafen.mahansocial.Mention.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.Adapter.FriendsAdapter;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.FriendItemClickCalback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.GetFriendsCallback;
import ir.soldafen.mahansocial.Class.SearchFriendsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Mention.Class.MentionsCompletionView;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMentionsActivity extends AppCompatActivity implements TokenCompleteTextView.TokenListener<Friend>, GetFriendsCallback, FriendItemClickCalback, SearchFriendsCallback {

    private SharedPreferences values;
    private RelativeLayout rlActionbar, rlSearch;
    private ImageView imgViewBack, imgViewCloseSearch;
    private EditText etSearchMentions;
    private RecyclerView rcMentions;
    private RecyclerView.LayoutManager layoutManager;
    private MentionsCompletionView acvMentions;
    private ProgressBar progressBar;
    /**
     * Friends handed in through the "selectedMentions" extra. They are shown only as tokens and
     * are merged into the result on back. onCreate replaces this list, so it is null when no extra
     * was passed.
     */
    private List<Friend> preSelectedMentions = new ArrayList<>();
    /**
     * Friends tapped on this screen. friendItemClick skips any friend that is already a token, so
     * a preselected friend is not added twice.
     */
    private List<Friend> selectedMentions = new ArrayList<>();
    private VolleyFunctions volleyFunctions;
    private GetFriendsCallback getFriendsCallback;
    private FriendItemClickCalback friendItemClickCalback;
    private SearchFriendsCallback searchFriendsCallback;
    /**
     * Index of the next page to request. It is reset to 0 whenever the query changes and advanced
     * only by a nonempty reply, so after an empty reply the next scroll asks for the same page
     * again.
     */
    private int page = 0;
    private int limit = 20;
    private FriendsAdapter friendsAdapter;
    /**
     * Current query. Each QueryReply compares its captured copy against this value to drop
     * outdated replies.
     */
    private String search = "";
    /**
     * Set when a drag starts and cleared before a next-page request, so one drag sends at most one
     * request from the scroll listener.
     */
    private Boolean isScrolling = false;
    private int currentItems, scrollOutItems, totalItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mentions);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // Reads values, so initViews must already have run. Uses the stored "AppTheme", or -1 when
        // it is absent, and onResume applies it again.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, rlSearch);
        // First load: page 0, up to 20 friends, empty query. This request and the typed-query
        // requests put the QueryReply in the last callback slot; the clear and scroll requests put
        // it in the slot before it.
        volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), page, limit, search, progressBar, null, new QueryReply());
        // Unchecked cast of the caller's extra. It is null when no list was passed, and the later
        // null checks cover that case.
        preSelectedMentions = (List<Friend>) getIntent().getSerializableExtra("selectedMentions");
        if (preSelectedMentions != null && preSelectedMentions.size() > 0) {
            for (int i = 0; i < preSelectedMentions.size(); i++) {
                // Preselected friends become tokens only. They stay out of selectedMentions and
                // join the result in onBackPressed.
                acvMentions.addObject(preSelectedMentions.get(i));
            }
        }
        etSearchMentions.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    imgViewCloseSearch.setVisibility(View.VISIBLE);
                    // Each keystroke starts a fresh query from page 0. search is set before the
                    // QueryReply is built, so the reply's captured query matches it.
                    page = 0;
                    search = s.toString();
                    volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), page, limit, search, progressBar, null, new QueryReply());
                } else {
                    if (s.toString().length() == 0) {
                        imgViewCloseSearch.setVisibility(View.GONE);
                        List<Friend> friendList = new ArrayList<>();
                        // Clearing the box swaps in an empty adapter at once, so the unfiltered
                        // list is rebuilt from page 0 instead of being mixed with search results.
                        friendsAdapter = new FriendsAdapter(AddMentionsActivity.this, friendList, friendItemClickCalback);
                        rcMentions.setAdapter(friendsAdapter);
                        page = 0;
                        search = "";
                        volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), page, limit, search, progressBar, new QueryReply(), null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearchMentions.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; other actions return false. Unlike typing, the
                // text is trimmed here, so "ab " is sent as "ab" and whitespace-only text is
                // handled like an empty box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearchMentions.getText().toString().trim().length() > 0) {
                        page = 0;
                        search = etSearchMentions.getText().toString().trim();
                        volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), page, limit, search, progressBar, null, new QueryReply());
                    } else {
                        List<Friend> friendList = new ArrayList<>();
                        friendsAdapter = new FriendsAdapter(AddMentionsActivity.this, friendList, friendItemClickCalback);
                        rcMentions.setAdapter(friendsAdapter);
                        page = 0;
                        search = "";
                        volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), page, limit, search, progressBar, new QueryReply(), null);
                    }
                    return true;
                }
                return false;
            }
        });
        imgViewCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged with length 0, which hides this icon and
                // reloads the unfiltered list.
                etSearchMentions.setText("");
            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(AddMentionsActivity.this,etSearchMentions);
                onBackPressed();
            }
        });
        // Loads the next page once the list is scrolled down to its last item
        rcMentions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a finger drag arms the next-page load. This constant has the same value as
                // RecyclerView's dragging state, so settling after a fling does not set the flag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                if (dy > 0) {
                    // The bottom is reached when the visible child count plus the first visible
                    // index equals the item count. With 20 items, 8 on screen and the first at
                    // index 12, 8 + 12 = 20 and a load starts. This applies only to downward
                    // scrolls.
                    if (isScrolling && currentItems + scrollOutItems == totalItems) {
                        isScrolling = false;
                        // Asks for the page after the last nonempty reply, for example page 1
                        // after the first 20 friends arrived, and keeps the current query.
                        volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), page, limit, search, progressBar, new QueryReply(), null);
                    }
                }
            }
        });
    }

    /**
     * This must run before anything else in onCreate that touches views, preferences,
     * volleyFunctions or the callback fields. The activity itself serves as all three callbacks;
     * requests reach the two list callbacks through a QueryReply.
     */
    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        getFriendsCallback = this;
        searchFriendsCallback = this;
        friendItemClickCalback = this;
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewCloseSearch = (ImageView) findViewById(R.id.imgViewCloseSearch);
        etSearchMentions = (EditText) findViewById(R.id.etSearchMentions);
        rcMentions = (RecyclerView) findViewById(R.id.rcMentions);
        layoutManager = new LinearLayoutManager(this);
        rcMentions.setLayoutManager(layoutManager);
        acvMentions = (MentionsCompletionView) findViewById(R.id.acvMentions);
        acvMentions.setTokenListener(AddMentionsActivity.this);
        acvMentions.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void onTokenAdded(Friend token) {

    }

    @Override
    public void onTokenRemoved(Friend token) {
        // A token may sit in either list, depending on whether it was passed in or tapped here, so
        // both lists are checked.
        if (selectedMentions != null && selectedMentions.contains(token)) {
            selectedMentions.remove(token);
        }
        if (preSelectedMentions != null && preSelectedMentions.contains(token)) {
            preSelectedMentions.remove(token);
        }
    }

    @Override
    public void getFriends(List<Friend> friendList) {
        if (friendList.size() > 0) {
            page++;
            isScrolling = false;
            // The first reply creates the adapter; later replies append to it, which is how
            // scrolling grows the list.
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(this, friendList, friendItemClickCalback);
                rcMentions.setAdapter(friendsAdapter);
            } else {
                friendsAdapter.addFriendsToList(friendList);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void friendItemClick(Friend friend) {
        if (selectedMentions == null) {
            selectedMentions = new ArrayList<>();
        }
        // Checked against the tokens rather than selectedMentions, so tapping a friend who is
        // already a token adds nothing.
        if (!acvMentions.getObjects().contains(friend)) {
            acvMentions.addObject(friend);
            selectedMentions.add(friend);
        }
    }

    @Override
    public void onBackPressed() {
        // The back icon comes here too. The returned extra combines the newly picked friends with
        // the ones passed in, so the caller gets back the full current selection.
        if (preSelectedMentions != null) {
            // Friends passed in never enter selectedMentions anywhere else, so each is added to
            // the result once.
            selectedMentions.addAll(preSelectedMentions);
        }
        Intent intent = new Intent();
        // Uses the same key that onCreate reads from the incoming intent.
        intent.putExtra("selectedMentions", (Serializable) selectedMentions);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void searchFriends(List<Friend> friendList) {
        // Works like getFriends, except that an existing adapter's list is emptied first so the
        // reply replaces what is shown. page still advances, so scrolling then fetches later pages
        // of the same query.
        if (friendList.size() > 0) {
            page++;
            isScrolling = false;
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(this, friendList, friendItemClickCalback);
                rcMentions.setAdapter(friendsAdapter);
            } else {
                friendsAdapter.getFriends().clear();
                friendsAdapter.addFriendsToList(friendList);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored theme each time the screen returns to the foreground.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, rlSearch);
    }

    /**
     * Passes a reply on only while search still holds the query it was asked for, so a reply
     * overtaken by later typing neither shows its friends nor advances page.
     */
    private class QueryReply implements GetFriendsCallback, SearchFriendsCallback {
        /**
         * Captured when the reply is built, that is, when the request is sent. Example: typing "a"
         * then "ab" sends two requests; if the "a" reply arrives last, "a" no longer equals search
         * "ab" and that reply is dropped.
         */
        private final String query = search;

        @Override
        public void getFriends(List<Friend> friendList) {
            if (query.equals(search)) getFriendsCallback.getFriends(friendList);
        }

        @Override
        public void searchFriends(List<Friend> friendList) {
            if (query.equals(search)) searchFriendsCallback.searchFriends(friendList);
        }
    }
}
