/*
 * Lists events requested with the "my" view filter, ten per page, loading more when the user drags
 * to the end and starting again from page one on pull-to-refresh. The fragment is its own
 * GetListOfEventsCallback, so every VolleyFunctions request ends in getListOfEvents. There, a
 * non-empty reply moves page forward and either builds or extends the EventsAdapter. The refresh
 * spinner is hidden as soon as a refresh request is sent rather than when the reply arrives, and
 * the reply handler never touches it. onAttach has to run before onCreateView, because the first
 * request uses the VolleyFunctions made there.
 */
package ir.soldafen.mahansocial.Event.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Event.Adapter.EventsAdapter;
import ir.soldafen.mahansocial.Event.Callback.GetListOfEventsCallback;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class MyEventsFragment extends Fragment implements GetListOfEventsCallback {

    private VolleyFunctions volleyFunctions;
    private EventsAdapter eventsAdapter;
    /**
     * Points at this fragment, assigned in onAttach, and is passed with every request as the reply
     * target.
     */
    private GetListOfEventsCallback getListOfEventsCallback;
    private ImageView imgViewNoEvents;
    private RecyclerView rcEvents;
    private SwipeRefreshLayout refresh;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;

    /**
     * "my" is the only value that differs from the empty filter in the all-events list. page
     * always holds the next page to ask for.
     */
    private String viewFilter = "my";
    private int page = 1;
    private String show = "10";
    private String sort = "";

    /**
     * Armed by a finger drag or a non-empty reply, and disarmed when a next-page request goes out.
     */
    private Boolean isScrolling = false;
    private int currentItems;
    private int totalItems;
    private int scrollOutItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        volleyFunctions = new VolleyFunctions(getActivity());
        getListOfEventsCallback = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_events_fragment, container, false);

        initViews(v);
        // First request, sent before any listener is attached. Its reply is handled by
        // getListOfEvents whenever it arrives.
        volleyFunctions.getListOfEvents(viewFilter, String.valueOf(page), show, sort, progressBar, getListOfEventsCallback);

        refresh.setColorSchemeResources(R.color.mainActionBarColor);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page one again and replaces the list with it.
                page = 1;
                // Clearing the adapter makes the next non-empty reply create and set a new one, so
                // page one replaces the old rows. An empty reply instead clears the list and shows
                // the no-events image.
                eventsAdapter = null;
                volleyFunctions.getListOfEvents(viewFilter, String.valueOf(page), show, sort, progressBar, getListOfEventsCallback);
                // The spinner is hidden right after the request is queued, so it does not stay up
                // while the reply is pending.
                refresh.setRefreshing(false);
            }
        });

        rcEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Matches RecyclerView's dragging state by value, so only a touch drag arms
                // loading more.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 4 rows on screen, the first visible row at position 6 and 10 items
                // loaded give 4 + 6 == 10, so the end is in view and page 2 is fetched.
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                layoutManager.findLastCompletelyVisibleItemPosition();

                if (dy > 0) {
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        // Disarmed first, so repeated scroll callbacks before the reply cannot
                        // send the same page twice.
                        isScrolling = false;
                        volleyFunctions.getListOfEvents(viewFilter, String.valueOf(page), show, sort, progressBar, getListOfEventsCallback);
                    }
                }
            }
        });

        return v;
    }

    void initViews(View v) {
        progressBar = v.findViewById(R.id.progressBar);
        imgViewNoEvents = v.findViewById(R.id.imgViewNoEvents);
        rcEvents = v.findViewById(R.id.rcEvents);
        refresh = v.findViewById(R.id.refresh_event);

        layoutManager = new LinearLayoutManager(getActivity());
        rcEvents.setLayoutManager(layoutManager);
        // Reattaches an adapter that outlived the previous view, so loaded rows come back without
        // being fetched again.
        if (eventsAdapter != null) {
            rcEvents.setAdapter(eventsAdapter);
        }
    }

    @Override
    public void getListOfEvents(List<Post> events) {
        // An empty reply shows the no-events image only when nothing has been loaded yet. Later
        // empty pages leave the list as it is.
        if (events.size() > 0) {
            imgViewNoEvents.setVisibility(View.GONE);
            // Moves to the next page only after data arrives, so an empty or failed page is asked
            // for again on the next scroll to the end.
            page++;
            isScrolling = true;
            if (eventsAdapter == null) {
                eventsAdapter = new EventsAdapter(getActivity(), events);
                rcEvents.setAdapter(eventsAdapter);
            } else {
                // Appends the page's posts to the adapter's list and then redraws every row.
                eventsAdapter.addEventsToTheList(events);
                eventsAdapter.notifyDataSetChanged();
            }
        } else if (eventsAdapter == null) {
            // Shown only when no events have been loaded.
            rcEvents.setAdapter(null);
            imgViewNoEvents.setVisibility(View.VISIBLE);
        }
    }
}
