/*
 * Shows a user's friends in a paged RecyclerView, with a search box that filters them. Every load
 * calls volleyFunctions.getFriendList with the shared page, limit and search fields. Plain loads
 * pass getFriendsCallback, whose getFriends appends the returned friends. Search loads pass
 * searchFriendsCallback, whose searchFriends replaces the list. Except on pull-to-refresh, a
 * reply reaches them only while the query is still the one it was sent for. Both handlers advance
 * page only when a non-empty batch arrives, so the scroll listener's next request asks for the
 * following page. Typing, clearing the box, pressing search and pull-to-refresh all reset page to
 * 0 before loading again, and tapping a friend opens that friend's profile and closes this screen.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

import ir.soldafen.mahansocial.Adapter.FriendsAdapter;
import ir.soldafen.mahansocial.AdapterNew.People_Adapter;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.FriendItemClickCalback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.GetFriendsCallback;
import ir.soldafen.mahansocial.Class.SearchFriendsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FriendListActivity extends BaseActivity implements GetFriendsCallback, FriendItemClickCalback, SearchFriendsCallback {

    private SharedPreferences values;
    private ImageView imgViewBack;
    private EditText etSearchFriends;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshList;
    People_Adapter people_adapter;
    SuggestionPeople suggestionPeople;

    /**
     * Zero-based page index sent with each request. It is reset to 0 whenever the query changes
     * and goes up by one after each non-empty batch for the current query, e.g. after two batches
     * of 20 it is 2.
     */
    private int page = 0;
    private int limit = 20;
    /**
     * Current query; the empty string means the unfiltered friend list. It stays set between calls
     * so that scroll paging and the search key reuse it.
     */
    private String search = "";
    /**
     * Set when the user starts a touch scroll and cleared once a next-page request is sent or a
     * batch arrives, so one drag triggers at most one extra load.
     */
    private Boolean isScrolling = false;
    /**
     * These three hold a snapshot of the layout manager's visible child count, total item count
     * and first visible position, refreshed on each scroll event.
     */
    private int currentItems;
    private int totalItems;
    private int scrollOutItems;
    private String userId;
    RecyclerView rcFriends;
    private FriendsAdapter friendsAdapter;
    private ImageView imgViewCloseSearch;
    private RelativeLayout rlActionbar;
    private RelativeLayout rlSearch;
    private VolleyFunctions volleyFunctions;
    /**
     * Self-references kept as fields for getFriendList; pull-to-refresh passes getFriendsCallback
     * itself, and the other requests pass a QueryReply, which calls them for the current query only.
     * Each request passes one of the two result callbacks and null for the other.
     */
    private GetFriendsCallback getFriendsCallback;
    private SearchFriendsCallback searchFriendsCallback;

    private LinearLayoutManager layoutManager;
    private FriendItemClickCalback friendItemClickCalback;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendlist_act);
        // Keeps the soft keyboard closed on entry even though the layout holds an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        volleyFunctions = new VolleyFunctions(FriendListActivity.this);
        // Id of the user whose friends are listed; when the intent lacks it, neither the first
        // load nor pull-to-refresh sends a request.
        userId = getIntent().getStringExtra("userId");

        getFriendsCallback = this;
        searchFriendsCallback = this;
        friendItemClickCalback = this;

        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        etSearchFriends = (EditText) findViewById(R.id.etSearchFriends);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        RelativeLayout rl_search = (RelativeLayout) findViewById(R.id.RL_searchBox);
        // The search bar background is the stored ColorTheme drawable id, falling back to
        // action_bar_new.
        rl_search.setBackgroundResource(mahanApplicationGlobal.values.getInt("ColorTheme", R.drawable.action_bar_new));
        rcFriends = (RecyclerView) findViewById(R.id.recyclerList);
        imgViewCloseSearch = (ImageView) findViewById(R.id.imgViewCloseSearch);

        layoutManager = new LinearLayoutManager(FriendListActivity.this);
        rcFriends.setLayoutManager(layoutManager);

        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);

        swipeRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshList);

        if (userId != null) {
            // First page of the unfiltered list, shown with the progress bar.
            volleyFunctions.getFriendList(userId, page, limit, search, progressBar, new QueryReply(), null);
        }

        //Hide Keyboard
        hideKeyboardFrom(FriendListActivity.this, etSearchFriends);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendListActivity.this.finish();
            }
        });

        etSearchFriends.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the search from page 0 with the full text typed so far,
                // and the results go to searchFriends, which swaps the list contents.
                if (s.toString().length() > 0) {


                    imgViewCloseSearch.setVisibility(View.VISIBLE);
                    page = 0;
                    search = s.toString();
                    volleyFunctions.getFriendList(userId, page, limit, search, progressBar, null, new QueryReply());

                } else if (s.toString().length() == 0) {

                    // Clearing the box hides the close icon and installs an empty adapter so stale
                    // search hits vanish at once. It then reloads the unfiltered list from page 0,
                    // and getFriends appends that batch to the empty adapter.
                    imgViewCloseSearch.setVisibility(View.GONE);
                    List<Friend> empty = new ArrayList<>();
                    friendsAdapter = new FriendsAdapter(FriendListActivity.this, empty, friendItemClickCalback);
                    rcFriends.setAdapter(friendsAdapter);
                    page = 0;
                    search = "";
                    volleyFunctions.getFriendList(userId, page, limit, search, progressBar, new QueryReply(), null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgViewCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged with length 0, which does the reset and
                // the reload.
                etSearchFriends.setText("");
            }
        });

        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the query and clears the current adapter's list before asking for
                // page 0. No progress bar is passed because the swipe spinner is already showing,
                // and getFriends stops it.
                if (userId != null) {
                    page = 0;
                    search = "";
                    if (friendsAdapter != null) {
                        friendsAdapter.getFriends().clear();
                        friendsAdapter.notifyDataSetChanged();
                    }
                    volleyFunctions.getFriendList(userId, page, limit, search, null, getFriendsCallback, null);
                }
            }
        });
        etSearchFriends.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key repeats the current query from page 0, or, when the query is
                    // empty, resets and reloads the same way as clearing the box. Returning true
                    // consumes only the search action.
                    if (search.length() > 0) {
                        page = 0;
                        volleyFunctions.getFriendList(userId, page, limit, search, progressBar, null, new QueryReply());
                    } else if (search.length() == 0) {
                        List<Friend> empty = new ArrayList<>();
                        friendsAdapter = new FriendsAdapter(FriendListActivity.this, empty, friendItemClickCalback);
                        rcFriends.setAdapter(friendsAdapter);
                        page = 0;
                        volleyFunctions.getFriendList(userId, page, limit, search, progressBar, new QueryReply(), null);
                    }
                    return true;
                }
                return false;
            }
        });
        rcFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag arms the paging load.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                layoutManager.findFirstCompletelyVisibleItemPosition();
                layoutManager.findLastCompletelyVisibleItemPosition();

                // Load the next page once the user scrolls down to the end of the list
                if (dy > 0) {
                    // The end is reached when visible children plus the first visible position
                    // equal the item count, e.g. 8 visible from position 12 with 20 items. The
                    // request keeps the current search text and page but passes the list callback,
                    // so the batch is appended.
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        isScrolling = false;
                        volleyFunctions.getFriendList(userId, page, limit, search, progressBar, new QueryReply(), null);
                    }
                }
            }
        });
    }

    @Override
    public void getFriends(List<Friend> friends) {
        // Stops the pull-to-refresh spinner started by onRefresh.
        if (swipeRefreshList.isRefreshing()) {
            swipeRefreshList.setRefreshing(false);
        }
        // An empty batch leaves page and the list unchanged. A non-empty one builds the adapter on
        // first use or appends to the existing one.
        if (friends.size() > 0) {
            page++;
            isScrolling = false;
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(FriendListActivity.this, friends, friendItemClickCalback);
                rcFriends.setAdapter(friendsAdapter);
            } else {
                friendsAdapter.addFriendsToList(friends);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the input method manager to hide the keyboard for the window that holds the given view.
     */
    void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void friendItemClick(Friend friend) {
        // Opens the tapped friend's profile with isFriend set and closes this list, so going back
        // does not return here.
        Intent intent = new Intent(FriendListActivity.this, MyProfileActivity.class);
        intent.putExtra("isFriend", true);
        intent.putExtra("userId", friend.getUser_id());
        startActivity(intent);
        finish();
    }

    @Override
    public void searchFriends(List<Friend> friends) {
        // Unlike getFriends, a search batch replaces the adapter's contents instead of appending.
        // Page still advances, so a later scroll load asks for the next page.
        if (friends.size() > 0) {
            page++;
            isScrolling = false;
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(FriendListActivity.this, friends, friendItemClickCalback);
                rcFriends.setAdapter(friendsAdapter);
            } else {
                friendsAdapter.getFriends().clear();
                friendsAdapter.addFriendsToList(friends);
                friendsAdapter.notifyDataSetChanged();
            }
        } else if (friendsAdapter != null) {
            friendsAdapter.getFriends().clear();
            friendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes a reply on only while search still holds the query it was asked for, so a reply
     * overtaken by later typing neither shows its friends nor advances page.
     */
    private class QueryReply implements GetFriendsCallback, SearchFriendsCallback {
        private final String query = search;

        @Override
        public void getFriends(List<Friend> friends) {
            if (query.equals(search)) getFriendsCallback.getFriends(friends);
        }

        @Override
        public void searchFriends(List<Friend> friends) {
            if (query.equals(search)) searchFriendsCallback.searchFriends(friends);
        }
    }
}
