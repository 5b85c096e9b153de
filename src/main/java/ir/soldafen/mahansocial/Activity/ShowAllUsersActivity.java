/*
 * Lists users from the server page by page through VolleyFunctions, with a search box that
 * restarts the listing from page 1. The activity is both callbacks: getAllUsers appends rows to
 * the adapter, and searchUsers replaces them. Each request passes a QueryReply, which calls them
 * only while the query is still the one the request was sent for. The fields page, search and
 * isScrolling are shared by the text watcher, the search key, the scroll listener and both
 * callbacks. Each non-empty response advances page and re-arms scroll loading. The scroll
 * listener disarms it before it asks for the next page. initViews must run first, because it
 * creates the preferences, the Volley helper, the layout manager and the callback references.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.UsersCallback.GetAllUsersCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowAllUsersActivity extends SwipeDismissActivity implements GetAllUsersCallback,SearchAllUsersCallback {

    private RecyclerView rcUsers;
    private RelativeLayout rlActionbar,rlSearch;
    private AllUsersAdapter allUsersAdapter;
    private SharedPreferences values;
    private VolleyFunctions volleyFunctions;
    private GetAllUsersCallback getAllUsersCallback;
    private ImageView imgViewBack,imgViewCloseSearch;
    private EditText etSearchUsers;
    private SearchAllUsersCallback searchAllUsersCallback;
    /**
     * Refreshed on every scroll event from the layout manager: the number of attached children,
     * the adapter's item count, and the position of the first visible item.
     */
    private int currentItems,totalItems,scrollOutItems;
    /**
     * Infinite-scroll gate. It starts false, so scrolling loads nothing before the first response.
     * A non-empty response sets it true, and sending a next-page request sets it false.
     */
    private Boolean isScrolling = false;
    private ProgressBar progressBar;
    /**
     * The query sent with every request. An empty string asks for the unfiltered listing.
     */
    private String search = "";
    /**
     * The next 1-based page to request. Each non-empty response to the current query adds one, and
     * every change of query resets it to 1.
     */
    private int page = 1;
    private List<User> users = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Handed to every AllUsersAdapter this activity builds. It is "user" unless the "module"
     * intent extra overrides it.
     */
    public String module = "user";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_users);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must come before the theme call and the adapter below, which read values,
        // volleyFunctions and layoutManager created here.
        initViews();

        // Read before the adapter is constructed, since the adapter only receives module in its
        // constructor.
        if (null != getIntent().getStringExtra("module")){
            module = getIntent().getStringExtra("module");
        }
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),
                rlActionbar, rlSearch);

        allUsersAdapter = new AllUsersAdapter(this, users,module);
        rcUsers.setAdapter(allUsersAdapter);
        // First load asks for page "1" with an empty query. The non-null first callback slot
        // routes the result to getAllUsers.
        volleyFunctions.getAllUsers(search, String.valueOf(page), progressBar, new QueryReply(), null);

        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence searchText, int i, int i1, int i2) {
                // Only whitespace counts as empty here, so a field holding just spaces keeps the
                // close icon hidden.
                if (searchText.toString().trim().length() > 0) {
                    imgViewCloseSearch.setVisibility(View.VISIBLE);
                } else {
                    imgViewCloseSearch.setVisibility(View.GONE);
                }
                // Two or more characters restart the search at page 1 and route the result to
                // searchUsers. For example, typing "a" sends nothing and keeps the current rows,
                // while "ab" sends search "ab" with page "1".
                if (searchText.toString().length() > 1) {
                    search = searchText.toString();
                    page = 1;
                    isScrolling = false;
                    volleyFunctions.getAllUsers(search, String.valueOf(page), progressBar, null, new QueryReply());
                } else if (searchText.toString().length() == 0) {
                    users = new ArrayList<User>();
                    allUsersAdapter = new AllUsersAdapter(ShowAllUsersActivity.this, users,module);
                    rcUsers.setAdapter(allUsersAdapter);
                    page = 1;
                    search = "";
                    volleyFunctions.getAllUsers(search, String.valueOf(page), progressBar, new QueryReply(), null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imgViewCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged with length 0, which performs the reset
                // to the full listing.
                etSearchUsers.setText("");
            }
        });

        etSearchUsers.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Resends the query already stored by the text watcher rather than reading the
                // field. A one-character query sends nothing but still consumes the search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (search.length() > 1) {
                        page = 1;
                        isScrolling = false;
                        volleyFunctions.getAllUsers(search, String.valueOf(page), progressBar, null, new QueryReply());
                    } else if (search.length() == 0) {
                        users = new ArrayList<User>();
                        allUsersAdapter = new AllUsersAdapter(ShowAllUsersActivity.this, users,module);
                        rcUsers.setAdapter(allUsersAdapter);
                        page = 1;
                        search = "";
                        volleyFunctions.getAllUsers(search, String.valueOf(page), progressBar, new QueryReply(), null);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        rcUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end is reached when visible children plus the first visible position equals
                // the total. For example, 8 children from position 12 of 20 items gives 8 + 12 =
                // 20.
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                layoutManager.findLastCompletelyVisibleItemPosition();
                // Load the next page once the last item is reached
                if (dy > 0 && isScrolling) {
                    if (currentItems + scrollOutItems == totalItems) {
                        // Cleared before the request so later scroll events cannot send the same
                        // page again until a non-empty response re-arms the gate. The page goes to
                        // getAllUsers, so it is appended and keeps the current search string.
                        isScrolling = false;
                        volleyFunctions.getAllUsers(search, String.valueOf(page), progressBar, new QueryReply(), null);
                    }
                }
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initViews(){
        // AppTheme is read from this preferences file both here and in onResume.
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(ShowAllUsersActivity.this);
        getAllUsersCallback = this;
        searchAllUsersCallback = this;
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        rcUsers = (RecyclerView) findViewById(R.id.rcUsers);

        // onScrolled reads positions from this exact manager, so it must stay the one attached to
        // rcUsers.
        layoutManager = new LinearLayoutManager(ShowAllUsersActivity.this);
        rcUsers.setLayoutManager(layoutManager);

        imgViewBack = (ImageView) findViewById(R.id.BtnBack);
        etSearchUsers = (EditText) findViewById(R.id.etSearchUsers);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgViewCloseSearch = (ImageView) findViewById(R.id.imgViewCloseSearch);
    }

    @Override
    public void getAllUsers(List<User> items, int errorCode) {
        if (items.size() > 0) {
            page++;
            isScrolling = true;
            if (allUsersAdapter == null) {
                allUsersAdapter = new AllUsersAdapter(this, items,module);
                rcUsers.setAdapter(allUsersAdapter);
            } else {
                if (items.size() > 0) {
                    // Appends to the adapter's own list and redraws everything.
                    allUsersAdapter.addUsersToTheList(items);
                    allUsersAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void searchUsers(List<User> items, int errorCode) {
        if (items.size() > 0) {
            page++;
            isScrolling = true;
            if (allUsersAdapter == null) {
                allUsersAdapter = new AllUsersAdapter(this, items,module);
                rcUsers.setAdapter(allUsersAdapter);
            } else {
                allUsersAdapter.getUsers().clear();
                allUsersAdapter.addUsersToTheList(items);
                allUsersAdapter.notifyDataSetChanged();
            }
        } else if (allUsersAdapter != null) {
            allUsersAdapter.getUsers().clear();
            allUsersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so a theme stored while this screen was in the background
        // takes effect on return.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),
                rlActionbar, rlSearch);
    }

    /**
     * Passes a reply on only while search still holds the query it was asked for, so a reply
     * overtaken by a newer query neither shows its rows nor advances page.
     */
    private class QueryReply implements GetAllUsersCallback, SearchAllUsersCallback {
        private final String query = search;

        @Override
        public void getAllUsers(List<User> items, int errorCode) {
            if (query.equals(search)) getAllUsersCallback.getAllUsers(items, errorCode);
        }

        @Override
        public void searchUsers(List<User> items, int errorCode) {
            if (query.equals(search)) searchAllUsersCallback.searchUsers(items, errorCode);
        }
    }
}
