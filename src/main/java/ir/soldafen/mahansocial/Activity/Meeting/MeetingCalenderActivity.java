/*
 * Shows a paged, vertically scrolling list of meetings, fetched from the server twenty at a time
 * in descending order with the "today" filter. onCreate first wires the views through initial()
 * and requests page 1. A scroll listener then requests the next page whenever the user scrolls
 * down near the end of what has loaded, and every response arrives in listOfMeetingsGotFromServer.
 * The shared string type picks both the scroll branch and how a response is applied to the
 * adapter. The loading, previousTotal and currentPage fields hold back further page requests until
 * the list has grown.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Adapter.CalenderDailyAdapter;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class MeetingCalenderActivity extends AppCompatActivity implements GetListOfMeetingsCallback {

    private RecyclerView rvMeetingsCalender;
    private Toolbar tlbCalender;
    private ProgressBar pgb;
    private LinearLayoutManager layoutManager;
    private VolleyFunctions volleyFunctions;
    /**
     * Sort direction, filter and page size are sent as strings with every page request;
     * currentPage starts at 1 and rises by one for each request the scroll listener makes.
     */
    private String sortDir = "desc";
    private String overallFilter = "today";
    /**
     * Selects both the branch taken in the scroll listener and how listOfMeetingsGotFromServer
     * applies a response. It starts as sortMeetings, where a page 1 response replaces the adapter
     * and later pages are appended.
     */
    private String type = "sortMeetings";
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Filled in initial() from the current user, then compared with each meeting's head, clerk and
     * secretary ids.
     */
    private String userId = "";
    private CalenderDailyAdapter allMeetAdapter;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    /**
     * Values captured on each downward scroll: the rows on screen, the items in the adapter, and
     * the adapter position of the top visible row.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_calender);
        // initial() must run before the request and the listener below, because it creates
        // volleyFunctions and finds pgb and the RecyclerView that both of them use.
        initial();
        // Requests page 1, with this activity as the callback, so the result comes back through
        // listOfMeetingsGotFromServer.
        volleyFunctions.getListOfMeetingsUsingPagination(pgb,
                null,
                String.valueOf(currentPage),
                String.valueOf(pageSize),
                sortDir,
                overallFilter,
                MeetingCalenderActivity.this);

        // Checks only when dy > 0, so scrolling upward never triggers a load.
        rvMeetingsCalender.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The three loading branches run identical logic and differ only in the type they
                // set again afterwards; searchMeetings does nothing on scroll.
                switch (type) {
                    case "sortMeetings":
                        if (dy > 0) {
                            visibleItemCount = rvMeetingsCalender.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                            // While a request is pending, the first time the adapter holds more
                            // items than at the last load counts as that page having arrived.
                            // previousTotal then records the new size, so the next page is
                            // measured against it.
                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            // Example: with 40 items, 8 rows on screen and row 27 at the top, 40 -
                            // 8 = 32 <= 27 + 5 = 32, so the next page is requested. With row 26 at
                            // the top, 32 <= 31 fails and nothing is sent.
                            if (!loading && (totalItemCount - visibleItemCount)
                                    <= (firstVisibleItem + visibleThreshold)) {
                                // End has been reached
                                currentPage++;

                                volleyFunctions.getListOfMeetingsUsingPagination(pgb,
                                        null,
                                        String.valueOf(currentPage),
                                        String.valueOf(pageSize),
                                        sortDir,
                                        overallFilter,
                                        MeetingCalenderActivity.this);

                                // Set straight after the request, so later scroll events send
                                // nothing until the item count grows past previousTotal.
                                loading = true;
                                type = "sortMeetings";
                            }
                        }
                        break;
                    case "getMeetings":
                        if (dy > 0) {
                            visibleItemCount = rvMeetingsCalender.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            if (!loading && (totalItemCount - visibleItemCount)
                                    <= (firstVisibleItem + visibleThreshold)) {
                                // End has been reached
                                currentPage++;

                                volleyFunctions.getListOfMeetingsUsingPagination(pgb,
                                        null,
                                        String.valueOf(currentPage),
                                        String.valueOf(pageSize),
                                        sortDir,
                                        overallFilter,
                                        MeetingCalenderActivity.this);

                                loading = true;
                                type = "getMeetings";
                            }
                        }
                        break;
                    case "refreshList":
                        if (dy > 0) {
                            visibleItemCount = rvMeetingsCalender.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            if (!loading && (totalItemCount - visibleItemCount)
                                    <= (firstVisibleItem + visibleThreshold)) {
                                // End has been reached
                                currentPage++;

                                volleyFunctions.getListOfMeetingsUsingPagination(pgb,
                                        null,
                                        String.valueOf(currentPage),
                                        String.valueOf(pageSize),
                                        sortDir,
                                        overallFilter,
                                        MeetingCalenderActivity.this);

                                loading = true;
                                type = "refreshList";
                            }
                        }
                        break;
                    case "searchMeetings":
                        break;
                }
            }
        });
    }

    /**
     * Creates the network helper, reads the current user's id, builds the vertical layout manager
     * and binds the toolbar, whose up arrow is handled in onOptionsItemSelected.
     */
    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        // Kept in a field because the scroll listener reads item counts and the first visible
        // position from it. It is attached to the RecyclerView only when a response sets an
        // adapter.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pgb = (ProgressBar) findViewById(R.id.pgb);
        rvMeetingsCalender = (RecyclerView) findViewById(R.id.rvMeetingsCalender);
        tlbCalender = (Toolbar) findViewById(R.id.tlbCalender);

        // Set ToolBar
        setSupportActionBar(tlbCalender);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        }

    }

    @Override
    public void listOfMeetingsGotFromServer(Meetings meetings) {
        for (Meeting meetingItem : meetings.getItems()) {
            // A meeting is accessible when userId equals its head, clerk or secretary id;
            // otherwise the flag is set to false explicitly.
            if (meetingItem.getHead_user_id().equals(userId) ||
                    meetingItem.getClerk_user_id().equals(userId) ||
                    meetingItem.getSecretary_user_id().equals(userId))
                meetingItem.setAccessiblity(true);
            else
                meetingItem.setAccessiblity(false);
        }
        // The response is interpreted by the current type, not by the page number alone.
        switch (type) {
            case "getMeetings":
                // The first response creates the adapter and attaches the layout manager and
                // adapter. Later non-empty pages are appended and the progress bar is hidden,
                // while an empty page changes nothing.
                if (allMeetAdapter == null) {
                    allMeetAdapter = new CalenderDailyAdapter(MeetingCalenderActivity.this);
                    rvMeetingsCalender.setLayoutManager(layoutManager);
                    rvMeetingsCalender.setAdapter(allMeetAdapter);
                    allMeetAdapter.setMeetings(meetings.getItems());
                    pgb.setVisibility(View.GONE);
                } else {
                    if (meetings.getItems().size() > 0) {
                        pgb.setVisibility(View.GONE);
                        allMeetAdapter.addMettings(meetings.getItems());
                        allMeetAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "sortMeetings":
                // Page 1 builds a new adapter even if one exists, so a fresh sort starts from an
                // empty list. Later non-empty pages are appended, and an empty page leaves the
                // list as it is.
                if (allMeetAdapter == null || currentPage == 1) {
                    allMeetAdapter = new CalenderDailyAdapter(MeetingCalenderActivity.this);
                    rvMeetingsCalender.setLayoutManager(layoutManager);
                    rvMeetingsCalender.setAdapter(allMeetAdapter);
                    allMeetAdapter.setMeetings(meetings.getItems());
                } else {
                    if (meetings.getItems().size() > 0) {
                        allMeetAdapter.addMettings(meetings.getItems());
                    }
                }
                break;
            case "refreshList":
                // Same rule as sortMeetings: page 1 replaces the list and later non-empty pages
                // are appended.
                if (allMeetAdapter == null || currentPage == 1) {
                    allMeetAdapter = new CalenderDailyAdapter(MeetingCalenderActivity.this);
                    rvMeetingsCalender.setLayoutManager(layoutManager);
                    rvMeetingsCalender.setAdapter(allMeetAdapter);
                    allMeetAdapter.setMeetings(meetings.getItems());
                } else {
                    if (meetings.getItems().size() > 0) {
                        allMeetAdapter.addMettings(meetings.getItems());
                    }
                }
                break;
            case "searchMeetings":
                // Every search response replaces the whole list, whatever the page.
                allMeetAdapter = new CalenderDailyAdapter(MeetingCalenderActivity.this);
                rvMeetingsCalender.setLayoutManager(layoutManager);
                rvMeetingsCalender.setAdapter(allMeetAdapter);
                allMeetAdapter.setMeetings(meetings.getItems());
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
