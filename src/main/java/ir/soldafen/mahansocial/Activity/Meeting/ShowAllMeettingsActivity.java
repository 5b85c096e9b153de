/*
 * Shows a paged list of meetings in a RecyclerView and lets the user search by title, sort by
 * date, pick a preset range from the menu, or apply a detailed filter chosen on a separate screen.
 * Paged, sorted, refreshed and searched lists are requested through VolleyFunctions with this
 * activity as the callback. listOfMeetingsGotFromServer uses the shared type field to decide
 * whether a response replaces the adapter or is appended to it. A scroll listener requests the
 * next page only while type is getMeetings, sortMeetings or refreshList, and it shares
 * currentPage, previousTotal and loading with the response handler. The detailed filter builds its
 * own POST and does not take part in that paging. Saved filter choices are cleared on back press,
 * and logout arrives as an EventBus message that starts an asynchronous logout.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.google.gson.GsonBuilder;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.AboutHamsooActivity;
import ir.soldafen.mahansocial.Activity.BaseDrawerActivity;
import ir.soldafen.mahansocial.Activity.EditMeetingInfoActivity;
import ir.soldafen.mahansocial.AdapterNew.Meeting.AllMeetAdapter;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.GsonRequest;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LogoutCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditMeetingClickCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCategoriesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingDepartmentCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingObjectivesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingRoomsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncGetCurrentUserInfo;
import ir.soldafen.mahansocial.Common.AsyncLogOut;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Meeting.Departments;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategories;
import ir.soldafen.mahansocial.Model.Meeting.MeetingLabels;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.Model.Meeting.Objectives;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity passes itself as the callback for meeting list results and for edit clicks from the
 * adapter; the other meeting metadata callbacks it implements have empty bodies here.
 */
public class ShowAllMeettingsActivity extends AppCompatActivity implements
        LogoutCallback, View.OnClickListener, GetListOfMeetingsCallback, GetMeetingDepartmentCallback,
        GetMeetingObjectivesCallback, GetMeetingCategoriesCallback, GetMeetingRoomsCallback, GetMeetingLabelsCallback, EditMeetingClickCallback {

    public TextView title;
    private Toolbar tlbMain;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rlActionBar;
    private RecyclerView rcMeettingsList;
    private AllMeetAdapter allMeetAdapter;
    private List<Meeting> mMeetings = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private SharedPreferences values;
    private ProgressBar progressBar;
    private SearchView searchView;
    /**
     * Mirrors the saved MEETING_IS_FILTER flag that onCreate reads; when it is true, onCreate
     * skips the initial list request.
     */
    private boolean isFilter;
    /**
     * One-based page number sent with each paged request. Sort choices, menu presets, pull to
     * refresh and clearing the search reset it to 1, and the scroll pager increments it.
     */
    int currentPage = 1;
    /**
     * Number of items requested per page, sent as a string.
     */
    int pageSize = 20;
    private DrawerLayout drawerLayout;
    /**
     * Sends the paged, sorted and title-search requests; initViews creates it with this activity.
     */
    private VolleyFunctions volleyFunctions;
    private ImageButton imbSort;
    private ImageButton imbFilter;
    int totalItemCount;
    int visibleItemCount;
    int firstVisibleItem;
    /**
     * Item count recorded when the last page arrived. The pager compares the adapter's count with
     * it to tell that a requested page has landed, and it is reset to 0 whenever a new adapter is
     * built for page 1.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is pending and at start, so scrolling cannot fire a second request
     * for the same page; it turns false once the item count grows past previousTotal.
     */
    private boolean loading = true;
    /**
     * How close to the end of the list, in items, the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Application-wide helper instance; the logout path calls deleteAll on it.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    private FloatingActionButton fabAddMeeting;
    private HamsooDBHelper hamsooDBHelper;
    private GetListOfMeetingsCallback getListOfMeetingsCallback;
    private GetMeetingDepartmentCallback getMeetingDepartmentCallback;
    private GetMeetingObjectivesCallback getMeetingObjectivesCallback;
    private GetMeetingCategoriesCallback getMeetingCategoriesCallback;
    private GetMeetingRoomsCallback getMeetingRoomsCallback;
    private GetMeetingLabelsCallback getMeetingLabelsCallback;
    private LogoutCallback logoutCallback;
    /**
     * Mode tag read by both the scroll pager and listOfMeetingsGotFromServer: getMeetings,
     * searchMeetings, sortMeetings, refreshList or filterMeetings. The response handler reads it
     * when it runs, so the value at that moment decides how a response is applied.
     */
    private String type = "";
    private int index = 0;
    /**
     * Sort direction sent with paged requests, either desc or asc.
     */
    private String sortDir = "desc";
    /**
     * Preset range sent with every paged request: all, today, tomorrow, month, pending or done,
     * chosen from the options menu.
     */
    private String overallFilter = "all";
    private String keyWord;
    private EditText etSearchMeeting;
    private RequestQueue requestQueue;
    /**
     * Positional list returned by MeetingFilterActivity. It is passed back to that screen when the
     * filter button is pressed again and is read by index in getParamsForFilteredMeetings. It
     * stays null until the first filter result.
     */
    private List<Items> filterItems;
    private String meetingNumberFilter, filteredStartDate, filteredEndDate;
    /**
     * Current user's id from preferences. A meeting is marked accessible only when this equals its
     * head, clerk or secretary id.
     */
    private String userId ="";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_meettings_new);
        // Keeps the soft keyboard hidden when the screen opens, even though the search field is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initViews must run first because it sets values, volleyFunctions, the views and the
        // callback fields that every later step here uses.
        initViews();
        setNottif();
        // Applies the saved theme to the action bar; -1 is passed when no theme has been saved.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null,null, null, null);

        // Hides the add button while the list moves.
        rcMeettingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The add button comes back once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fabAddMeeting.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Because && binds tighter than ||, this reads dy > 0 || (dy < 0 && shown). Any
                // downward scroll hides the button, and an upward scroll hides it only if it is
                // currently showing.
                if (dy > 0 ||dy < 0 && fabAddMeeting.isShown()) {
                    fabAddMeeting.hide();
                }
            }
        });

        // The flag comes from the application-wide preferences. It is removed on back press and
        // written false on pull to refresh.
        isFilter = mahanApplicationGlobal.values.getBoolean(Statics.MEETING_IS_FILTER, false);
        // With a saved filter, only the stored meeting number and dates are read, and this branch
        // sends no list request, so the list stays empty until another action loads it.
        if (isFilter) {
            meetingNumberFilter = mahanApplicationGlobal.values.getString(Statics.MEETING_NUMBER_FILTER, null);
            filteredStartDate = mahanApplicationGlobal.values.getString(Statics.MEETING_START_DATE_FOR_FILTER, null);
            filteredEndDate = mahanApplicationGlobal.values.getString(Statics.MEETING_END_DATE_FOR_FILTER, null);
        } else {
            // Otherwise page 1 is requested with sort desc and range all. The progress bar is made
            // visible before the call, and no SwipeRefreshLayout is passed.
            progressBar.setVisibility(View.VISIBLE);
            volleyFunctions.getListOfMeetingsUsingPagination(progressBar, null, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
            type = "getMeetings";
        }

        // Pressing the keyboard action runs a title search. A blank field only shows a toast and
        // sends nothing, and returning true consumes the action.
        etSearchMeeting.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyWord = etSearchMeeting.getText().toString().trim();
                if (keyWord.length() > 0) {
                    type = "searchMeetings";
                    // The response builds a new adapter because type is searchMeetings, and the
                    // scroll pager ignores that type, so search results are never extended.
                    // currentPage is not reset here.
                    volleyFunctions.getAllMeetingsFilteredByMeetingTitle(progressBar, keyWord, getListOfMeetingsCallback);
                } else {
                    Toast.makeText(ShowAllMeettingsActivity.this, "برای جستجو چیزی بنویسید", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        etSearchMeeting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each edit updates keyWord, but a request goes out only when the field becomes blank;
            // typing alone does not search until the editor action fires.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyWord = s.toString().trim();
                } else {
                    keyWord = "";
                    type = "getMeetings";
                    // Clearing the adapter makes the next "getMeetings" response build a fresh
                    // list. Without this, the result would be appended to the search results. The
                    // request starts again from page 1.
                    allMeetAdapter = null;
                    currentPage = 1;
                    volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull to refresh reloads the list from page 1 with the current sort and
                        // overall filter, and switches paging to "refreshList".
                        isFilter = values.edit().putBoolean(Statics.MEETING_IS_FILTER, false).commit();
                        currentPage = 1;
                        volleyFunctions.getListOfMeetingsUsingPagination(null, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                        // With type refreshList and currentPage at 1, the response builds a fresh
                        // adapter and resets previousTotal and loading.
                        type = "refreshList";
                    }
                }
        );

        rcMeettingsList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });



        // Loads the next page when the list is scrolled near its end
        rcMeettingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only getMeetings, sortMeetings and refreshList page on scroll. Lists produced by
                // searchMeetings or filterMeetings get no further requests.
                if (type.equals("getMeetings")) {
                    // Only a downward scroll (dy > 0) can trigger a load.
                    if (dy > 0) {
                        visibleItemCount = rcMeettingsList.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                        // Example: after page 1 arrives with 20 items, totalItemCount 20 exceeds
                        // previousTotal 0, so loading clears and previousTotal becomes 20. While
                        // page 2 is pending the count stays at 20 and loading stays true.
                        if (loading) {
                            if (totalItemCount > previousTotal) {
                                loading = false;
                                previousTotal = totalItemCount;
                            }
                        }
                        // Example: with 20 items, 8 visible children and a threshold of 5, the
                        // test 20 - 8 = 12 <= first + 5 holds once the first visible position
                        // reaches 7, so page 2 is requested.
                        if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
                            currentPage += 1;
                            volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                            // loading is set before any response arrives, which blocks repeat
                            // requests until the item count grows past previousTotal.
                            loading = true;
                            type = "getMeetings";
                        }
                    }
                } else if (!type.equals("searchMeetings")) {
                    // This branch also serves the menu presets, which set sortMeetings. It pages
                    // the same way while keeping the current overallFilter.
                    if (type.equals("sortMeetings")) {
                        if (dy > 0) {
                            visibleItemCount = rcMeettingsList.getChildCount();
                            totalItemCount = mLayoutManager.getItemCount();
                            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
                                currentPage += 1;
                                // This re-reads the sort key from preferences.
                                // listOfMeetingsGotFromServer removes that key after every
                                // response, so it falls back to the current sortDir unless a sort
                                // option was picked after the last response arrived.
                                sortDir = values.getString(Statics.MEETING_SORT_KEY, sortDir).equals("desc") ? "desc" : "asc";
                                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                                loading = true;
                                type = "sortMeetings";
                            }
                        }
                    } else if (type.equals("refreshList")) {
                        if (dy > 0) {
                            visibleItemCount = rcMeettingsList.getChildCount();
                            totalItemCount = mLayoutManager.getItemCount();
                            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
                                currentPage += 1;
                                volleyFunctions.getListOfMeetingsUsingPagination(null, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                                loading = true;
                                type = "refreshList";
                            }
                        }
                    }

                }


            }
        });
    }

    /**
     * Looks up the views, loads preferences and userId, points every callback field at this
     * activity, and wires the sort, filter and add buttons. onCreate, onResume and the listeners
     * depend on the state it sets.
     */
    public void initViews() {
        volleyFunctions = new VolleyFunctions(this);
        // Private preference file named by Statics.MAHAN. Later code reads the theme, user id,
        // sort key and filter keys from it.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        userId = values.getString(Statics.USER_ID,"");
        hamsooDBHelper = new HamsooDBHelper(this);
        getListOfMeetingsCallback = this;
        getMeetingDepartmentCallback = this;
        getMeetingObjectivesCallback = this;
        getMeetingCategoriesCallback = this;
        getMeetingRoomsCallback = this;
        getMeetingLabelsCallback = this;
        logoutCallback = this;
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        etSearchMeeting = (EditText) findViewById(R.id.etSearchMeeting);
        fabAddMeeting = (FloatingActionButton) findViewById(R.id.fabAddMeeting);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_meetingList);
        searchView = (SearchView) findViewById(R.id.searchView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imbSort = (ImageButton) findViewById(R.id.imbSort);
        imbFilter = (ImageButton) findViewById(R.id.imbFilter);
        rcMeettingsList = (RecyclerView) findViewById(R.id.rc_meettingsList);
        // The scroll pager reads item counts and the first visible position from this same layout
        // manager.
        mLayoutManager = new LinearLayoutManager(this);
        rcMeettingsList.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tlbMain = (Toolbar) findViewById(R.id.tlbMain);
        setSupportActionBar(tlbMain);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (!"finalHamtik".equals("ito")&&!"finalHamtik".equals("finalHamtak")) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
            }
        }
        imbSort.setOnClickListener(this);
        imbFilter.setOnClickListener(this);
        fabAddMeeting.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if("finalHamtik".equals("finalHamtak")) finishAffinity();
        else
        finish();

        // After the screen is finished, every saved filter choice and the MEETING_IS_FILTER flag
        // are removed, so the next launch takes the unfiltered branch in onCreate. apply() writes
        // asynchronously, and nothing here reads these keys afterwards.
        SharedPreferences.Editor editor = values.edit();
        editor.remove(Statics.UNIT_FILTER_IDS);
        editor.remove(Statics.LABEL_FILTER_IDS);
        editor.remove(Statics.CATEGORY_FILTER_IDS);
        editor.remove(Statics.OBJECTIVE_FILTER_IDS);
        editor.remove(Statics.ROOM_FILTER_IDS);
        editor.remove(Statics.ROLE_FILTER_IDS);
        editor.remove(Statics.STATUS_FILTER_NAMES);
        editor.remove(Statics.MEETING_START_DATE_FOR_FILTER);
        editor.remove(Statics.MEETING_END_DATE_FOR_FILTER);
        editor.remove(Statics.MEETING_NUMBER_FILTER);
        editor.remove(Statics.MEETING_IS_FILTER);
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imbFilter:
                // Opens the filter screen with the last result, which is null the first time. Its
                // answer returns to onActivityResult under request code 12.
                Intent intent = new Intent(ShowAllMeettingsActivity.this, MeetingFilterActivity.class);
                intent.putExtra("result", (Serializable) filterItems);
                startActivityForResult(intent, 12);
                break;
            case R.id.imbSort:
                // The dialog's first change of selection requests page 1 in the chosen direction
                // and then closes the dialog.
                final Dialog dialog = new Dialog(ShowAllMeettingsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.sort_meettings_by_date);
                dialog.show();
                RadioGroup rgSort = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_newest:
                                sortDir = "desc";
                                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                                // Resetting to page 1 makes the sortMeetings response replace the
                                // adapter instead of appending to it.
                                currentPage = 1;
                                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                                type = "sortMeetings";
                                break;
                            case R.id.rb_oldest:
                                sortDir = "asc";
                                values.edit().putString(Statics.MEETING_SORT_KEY, "asc").apply();
                                currentPage = 1;
                                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                                type = "sortMeetings";
                                break;
                        }
                        // The dialog is dismissed on any checked change, including an id that
                        // matches neither case.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.fabAddMeeting:
                // Opens the meeting creation screen. When that screen returns, this activity only
                // reapplies its theme in onResume.
                startActivity(new Intent(ShowAllMeettingsActivity.this, CreateNewMeettingActivity.class));
                break;
        }
    }

    @Override
    public void listOfMeetingsGotFromServer(Meetings meetings) {
        values.edit().remove(Statics.MEETING_SORT_KEY).apply();
        // Each meeting is marked accessible when the current user is its head, clerk or secretary.
        // equals is called on the meeting's own ids, so every id reached in this chain must be
        // non-null.
        for (Meeting meeting : meetings.getItems()){
            boolean showButtons = meeting.getHead_user_id().equals(userId)
                    || meeting.getClerk_user_id().equals(userId)
                    || meeting.getSecretary_user_id().equals(userId);
            meeting.setAccessiblity(showButtons);
        }
        // The response is applied according to type as it stands when this method runs.
        switch (type) {

            case "getMeetings":
                mMeetings.clear();
                // A null adapter means page 1 of a fresh list, either the first load or a cleared
                // search, so paging state is reset and a new adapter is shown. Otherwise a later
                // page is appended. An empty page is skipped and leaves the progress bar as it is.
                if (allMeetAdapter == null) {
                    previousTotal = 0;
                    loading = true;
                    allMeetAdapter = new AllMeetAdapter(meetings.getItems(), this, volleyFunctions, progressBar, this);
                    rcMeettingsList.setAdapter(allMeetAdapter);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (meetings.getItems().size() > 0) {
                        progressBar.setVisibility(View.GONE);
                        allMeetAdapter.addMeetingsToTheList(meetings.getItems());
                        allMeetAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "sortMeetings":
            case "refreshList":
                // For sort and refresh, page 1 or a missing adapter replaces the list and resets
                // paging, and later pages are appended only when they are non-empty.
                if (allMeetAdapter != null && currentPage != 1) {
                    if (meetings.getItems().size() > 0) {
                        allMeetAdapter.addMeetingsToTheList(meetings.getItems());
                    }
                } else {
                    previousTotal = 0;
                    loading = true;
                    allMeetAdapter = new AllMeetAdapter(meetings.getItems(), this, volleyFunctions, progressBar, this);
                    rcMeettingsList.setAdapter(allMeetAdapter);
                }
                break;
            case "searchMeetings":
                // A search result always replaces the list; previousTotal and loading keep their
                // values.
                allMeetAdapter = new AllMeetAdapter(meetings.getItems(), this, volleyFunctions, progressBar, this);
                rcMeettingsList.setAdapter(allMeetAdapter);
                break;
        }
    }

    @Override
    public void meetingDepartmentsGotSuccessfuly(Departments departments) {
    }

    /**
     * Sends a separate POST, with the session cookie attached, that applies the filter screen's
     * choices. The response replaces the list in a new adapter and sets type so that no further
     * pages load on scroll. It does not change currentPage or the paging state.
     */
    public void getFilteredMeetings(List<Items> filterItems, final SwipeRefreshLayout swipeRefreshLayout) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);

        requestQueue = VolleySingleton.getInstance(this.getApplicationContext()).
                getRequestQueue();
        try {
            // The form body comes from getParamsForFilteredMeetings, and the response is parsed
            // into Meetings. The two helpers below build the success and error listeners.
            GsonRequest postRqst = new GsonRequest<Meetings>(Request.Method.POST,
                    WebConf_v2.MEETING_URL,
                    Meetings.class,
                    getParamsForFilteredMeetings(filterItems),
                    createMyFilterReqSuccessListener(),
                    createMyFilterReqErrorListener()) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", Statics.USER_AGENT);
                    headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    return headers;
                }
            };
            VolleySingleton.getInstance(this).addToRequestQueue(postRqst);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the form for the filter POST. filterItems is read by position and must line up with
     * filterKeys: 0 unit, 1 objective, 2 label, 3 category, 4 place, 5 meeting number, 6 start and
     * end date, 7 role, 8 status. A null or empty list sends only the fixed fields.
     */
    public Map<String, String> getParamsForFilteredMeetings(List<Items> filterItems) throws AuthFailureError {

        Map params = new HashMap<>();

        // Security token from the application preferences; an empty string is sent when none is
        // stored.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "list");
        params.put("titleFilter", "");
        params.put("headerFilter", "");
        params.put("securityFilter", "");
        // labelFilter starts as "0" and is overwritten below only when index 2 has a selected
        // option.
        params.put("labelFilter", "0");

        List<String> filterKeys = Arrays.asList("unitFilter", "objectiveFilter", "labelFilter", "categoryFilter",
                "placeFilter", "meetingNumber", "startDate",  "roleFilter","statusFilter");

        for (int i = 0; i < filterKeys.size(); i++) {
            if (filterItems != null && filterItems.size() > 0) {
                // A null entry, or one without options, is skipped, so its key keeps its default
                // or is left out.
                if (filterItems.get(i) == null || filterItems.get(i).getOptions() == null) continue;

                // Index 6 holds the start and end date options
                if (i == 6) {
                    // Option 0's title is sent as startDate and option 1's title as endDate, each
                    // only when that option is selected, and the title text goes out as written.
                    if (filterItems.get(i).getOptions().get(0) != null && filterItems.get(i).getOptions().get(0).isSelected()) {
                        PersianCalendar persianCalendar = new PersianCalendar();
                        String startDateTitle = filterItems.get(i).getOptions().get(0).getTitle();
                        String[] startDateArr = startDateTitle.split("/");
                        if (startDateArr.length > 3)
                            persianCalendar.setPersianDate(Integer.parseInt(startDateArr[0]), Integer.parseInt(startDateArr[1]), Integer.parseInt(startDateArr[2]));


                        params.put(filterKeys.get(i), filterItems.get(i).getOptions().get(0).getTitle());
                    }
                    if (filterItems.get(i).getOptions().get(1) != null && filterItems.get(i).getOptions().get(1).isSelected()) {
                        PersianCalendar persianCalendar = new PersianCalendar();
                        String endDateTitle = filterItems.get(i).getOptions().get(1).getTitle();
                        String[] endDateArr = endDateTitle.split("/");
                        if (endDateArr.length > 3)
                            persianCalendar.setPersianDate(Integer.parseInt(endDateArr[0]), Integer.parseInt(endDateArr[1]), Integer.parseInt(endDateArr[2]));

                        params.put("endDate", filterItems.get(i).getOptions().get(1).getTitle());
                    }
                } else {
                    // For the other keys, the ids of all selected options are collected but only
                    // the first is sent. For example, with ids 4 and 7 selected under
                    // objectiveFilter, the form carries objectiveFilter=4.
                    List<Object> items = new ArrayList<>();
                    for (int x = 0; x<filterItems.get(i).getOptions().size();x++){
                        if(filterItems.get(i).getOptions().get(x).isSelected())
                        items.add(filterItems.get(i).getOptions().get(x).getId());
                    }
                    new GsonBuilder().create();
                    if(items.size()>0)
                        params.put(filterKeys.get(i), (items.get(0)));

                }
            }
        }

        // The sort field is fixed to meeting start date, descending; sortDir is not used for the
        // filter request.
        params.put("sort", "meeting_start_date desc");


        return params;
    }

    private Response.Listener<Meetings> createMyFilterReqSuccessListener() {
        return new Response.Listener<Meetings>() {
            @Override
            public void onResponse(Meetings meetings) {
                // This reads the activity's swipeRefreshLayout field, not the parameter given to
                // getFilteredMeetings; when called from onActivityResult, both are the same
                // object.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                // A null body or item list leaves the current list and type unchanged.
                if (meetings != null && meetings.getItems() != null) {
                    for (Meeting meeting : meetings.getItems()){
                        boolean showButtons = meeting.getHead_user_id().equals(userId)
                                || meeting.getClerk_user_id().equals(userId)
                                || meeting.getSecretary_user_id().equals(userId);
                        meeting.setAccessiblity(showButtons);
                    }
                    allMeetAdapter = new AllMeetAdapter(meetings.getItems(), ShowAllMeettingsActivity.this, volleyFunctions, progressBar, ShowAllMeettingsActivity.this);
                    rcMeettingsList.setAdapter(allMeetAdapter);
                    type = "filterMeetings";
                }

            }
        };
    }

    private Response.ErrorListener createMyFilterReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the refresh indicator stops, a toast is shown, and the current list
                // is kept.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                Toast.makeText(ShowAllMeettingsActivity.this, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the back button, including the clearing of saved
            // filters.
            case android.R.id.home:
                onBackPressed();
                break;
            // Each range item restarts the list at page 1, newest first, with its own
            // overallFilter. It sets sortMeetings, so later pages keep that range.
            case R.id.mnAllMeetings:
                sortDir = "desc";
                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                currentPage = 1;
                overallFilter = "all";
                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                type = "sortMeetings";
                break;
            case R.id.mnTodayMeetings:
                sortDir = "desc";
                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                currentPage = 1;
                overallFilter = "today";
                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                type = "sortMeetings";
                break;
            case R.id.mnTomorrowMeetings:
                sortDir = "desc";
                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                currentPage = 1;
                overallFilter = "tomorrow";
                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                type = "sortMeetings";
                break;
            case R.id.mnMonthMeeting:
                sortDir = "desc";
                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                currentPage = 1;
                overallFilter = "month";
                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                type = "sortMeetings";
                break;
            case R.id.mnPendingMeetings:
                sortDir = "desc";
                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                currentPage = 1;
                overallFilter = "pending";
                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                type = "sortMeetings";
                break;
            case R.id.mnDoneMeetings:
                sortDir = "desc";
                values.edit().putString(Statics.MEETING_SORT_KEY, "desc").apply();
                currentPage = 1;
                overallFilter = "done";
                volleyFunctions.getListOfMeetingsUsingPagination(progressBar, swipeRefreshLayout, String.valueOf(currentPage), String.valueOf(pageSize), sortDir, overallFilter, getListOfMeetingsCallback);
                type = "sortMeetings";
                break;
            // The remaining items open other screens, except exit, which posts logOut to EventBus
            // for onMessageEvent.
            case R.id.mnMyDirective:
                startActivity(new Intent(ShowAllMeettingsActivity.this, MyDirectiveActivity.class));
                break;
            case R.id.mnCalender:
                startActivity(new Intent(ShowAllMeettingsActivity.this, MeetingCalenderActivity.class));
                break;
            case R.id.phoneBook:
                Intent intentPhone = new Intent(this, CallActivity.class);
                startActivity(intentPhone);
                break;
            case R.id.aboutHamsoo:
                Intent aboutHamsooIntent = new Intent(this, AboutHamsooActivity.class);
                startActivity(aboutHamsooIntent);
                break;
            case R.id.exit:
                // The event reaches onMessageEvent here only while this activity is registered,
                // which is between onStart and onStop.
                EventBus.getDefault().post(new MessageEvent("logOut"));
                break;

        }


        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so a change made on another screen shows on
        // return.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null,null, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meeting_toolbar, menu);
        return true;
    }

    @Override
    public void meetingRoomsGotSuccessfuly(MeetingRooms rooms) {

    }

    @Override
    public void meetingLabelsGotSuccessfuly(MeetingLabels labels) {

    }

    @Override
    public void getMeetingCategories(MeetingCategories categories) {

    }

    @Override
    public void getMeetingObjectives(Objectives objectives) {

    }

    @Override
    public void editMeetingClick(int position, Meeting meeting) {
        // Passes the meeting and its adapter position to the edit screen; the edited meeting comes
        // back through onActivityResult.
        Intent intent = new Intent(this, EditMeetingInfoActivity.class);
        intent.putExtra("selectedMeeting", meeting);
        intent.putExtra("position", position);
        startActivityForResult(intent, EDIT_CODE);
    }

    public static final int EDIT_CODE = 564;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit result is recognised by a result code equal to EDIT_CODE. The position defaults
        // to -1 when it is missing, and otherwise the adapter's item at that position is replaced.
        if (resultCode == EDIT_CODE) {

            if(data != null) {
                Meeting selectedMeeting = (Meeting) data.getSerializableExtra("selectedMeeting");
                int position = data.getIntExtra("position", -1);
                if (position != -1 && selectedMeeting != null) {
                    allMeetAdapter.updateMeeting(position, selectedMeeting);
                }
            }
        } else if (requestCode == 12) {
            // Filter results arrive under request code 12. A non-null list is stored in
            // filterItems and sent at once as a filtered request.
            if (data != null) {
                filterItems = (List<Items>) data.getSerializableExtra("result");
                if (filterItems != null) {
                    getFilteredMeetings(filterItems, swipeRefreshLayout);
                }
            }
        }
    }

    /*notif*/
    public String notifSubject;
    public String notifTypeId;
    public String notifCommentId;
    public String notifItemId;
    public int notifId;
    public String notifContent;
    public String notifTitle;
    public String notifUserId;
    public String notifRequestStr;

    private void setNottif() {
        if ("finalHamtik".equals("ito")) {
            Intent intentThis = getIntent();
            if (intentThis.getStringExtra("openByNotif") != null) {
                notifSubject =intentThis.getStringExtra("openByNotif");
                notifId = intentThis.getIntExtra("notif_id", 0);
                Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                mahanApplicationGlobal.getmContext().sendBroadcast(it);
                if (intentThis.getStringExtra("typeId") != null)
                    notifTypeId = intentThis.getStringExtra("typeId");
                if (intentThis.getStringExtra("itemId") != null)
                    notifItemId = intentThis.getStringExtra("itemId");
                if (intentThis.getStringExtra("commentId") != null)
                    notifCommentId = intentThis.getStringExtra("commentId");
                if (intentThis.getIntExtra("notif_id",-1)!=-1)
                    notifId = intentThis.getIntExtra("notif_id", -1);
                if (intentThis.getStringExtra("notif_content") != null)
                    notifContent = intentThis.getStringExtra("notif_content");
                if (intentThis.getStringExtra("notif_title") != null)
                    notifTitle = intentThis.getStringExtra("notif_title");
                if (intentThis.getStringExtra("notif_request") != null)
                    notifRequestStr = intentThis.getStringExtra("notif_request");
            }
            values.edit().putBoolean(Statics.inApp_Key, true).apply();
            values.getString(Statics.SIGNALR_PUSH_CONNECTIONID, "");
            try {
                String userId = values.getString(Statics.USER_ID, "");
                User localUser = User.getOfflineUser(userId);
                if (localUser != null) {
                    mahanApplicationGlobal.setCurrentUser(localUser);
                    BaseDrawerActivity.txtUserName.setText(localUser.getFull_name());
                    try {
                        Picasso.with(this)
                                .load(localUser.getUser_image())
                                .transform(new CircleTransform())
                                .into(BaseDrawerActivity.iv_UserImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseDrawerActivity.iv_UserImage.setImageResource(R.drawable.user_pic);
                    }
                }
                new AsyncGetCurrentUserInfo(values, ShowAllMeettingsActivity.this).execute(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logout() {
        // This is the callback handed to AsyncLogOut, and it only closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Opens the current user's profile. USER_ID defaults to "0", and a stored value that is
        // not numeric would throw NumberFormatException from parseInt.
        if (event.message.equals("GoToProfile")) {
            Posts_Adapter.goToProfile(this, Integer.parseInt(values.getString(Statics.USER_ID, "0")));
        }

        if (event.message.equals("logOut")) {
            try {
                // Local database rows are deleted first, and any failure is only printed.
                // In-memory push notifications are then cleared before the logout task starts with
                // logoutCallback.
                databaseHelper.deleteAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mahanApplicationGlobal.pushNotifs.clear();
            // On API 11 and later, the task runs on AsyncTask's thread pool instead of the default
            // serial executor, so it does not queue behind other AsyncTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //parallel run
                new AsyncLogOut(values, this, logoutCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AsyncLogOut(values, this, logoutCallback).execute();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Because of this, logOut and GoToProfile events posted while the screen is stopped are
        // not received here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
