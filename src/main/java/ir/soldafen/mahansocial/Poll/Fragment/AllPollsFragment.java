/*
 * Shows polls in a vertical list that loads more pages as the user scrolls. onCreateView requests
 * the page held in page through VolleyFunctions. The request reports back to getListOfPolls, which
 * creates the adapter on the first non-empty page and appends later pages to it. A scroll listener
 * asks for the next page when the last item comes into view during a downward drag. The listener
 * and the callback share page, isScrolling and isLoading, so a scroll-triggered request waits
 * until a touch drag or a non-empty response has set isScrolling again.
 */
package ir.soldafen.mahansocial.Poll.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Poll.Adapter.PollAdapter;
import ir.soldafen.mahansocial.Poll.Callback.GetListOfPollsCallback;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class AllPollsFragment extends Fragment implements GetListOfPollsCallback {

    private VolleyFunctions volleyFunctions;
    private RecyclerView rcPolls;
    private ImageView imgViewNoPolls;
    private PollAdapter pollAdapter;
    private ProgressBar progressBar;
    private GetListOfPollsCallback getListOfPollsCallback;
    private LinearLayoutManager layoutManager;

    private String viewFilter = "all";
    private int page = 1;
    private String show = "10";
    private String sort = "";

    private Boolean isScrolling = false;
    private boolean isLoading = false;
    private int currentItems, totalItems, scrollOutItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here because onAttach runs before onCreateView, which needs it for the first
        // request.
        volleyFunctions = new VolleyFunctions(getActivity());
        getListOfPollsCallback = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_polls_fragment, container, false);
        initViews(view);
        // Uses the current value of page. When this same instance recreates its view, it asks for
        // the page after those already shown instead of starting again at 1.
        volleyFunctions.getListOfPolls(viewFilter, String.valueOf(page), show, sort, progressBar, getListOfPollsCallback);
        rcPolls.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skipped while a request is pending, so a drag during a load cannot set
                // isScrolling and trigger a second request.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && !isLoading) {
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
                if (dy > 0) { // Check for scroll down
                    // The last item is in view when the visible children plus the first visible
                    // position equal the item count. With 10 items, 4 children shown and position
                    // 6 first, 4 + 6 = 10, so the fetch starts.
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        // Both flags change before the request, so later onScrolled calls in the
                        // same fling do nothing.
                        isScrolling = false;
                        isLoading = true;
                        volleyFunctions.getListOfPolls(viewFilter, String.valueOf(page), show, sort, progressBar, getListOfPollsCallback);
                    }
                }
            }
        });
        return view;
    }

    void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        imgViewNoPolls = view.findViewById(R.id.imgViewNoPolls);
        rcPolls = view.findViewById(R.id.rcPolls);
        layoutManager = new LinearLayoutManager(getActivity());
        rcPolls.setLayoutManager(layoutManager);
        // Reattaches an adapter this instance already holds, so earlier pages reappear when the
        // view is recreated.
        if (pollAdapter != null) {
            rcPolls.setAdapter(pollAdapter);
        }
    }

    @Override
    public void getListOfPolls(List<Post> posts) {
        isLoading = false;
        // An empty page leaves page unchanged and isScrolling false. The next request then waits
        // for a new touch drag and asks for the same page again.
        if (posts.size() > 0) {
            imgViewNoPolls.setVisibility(View.GONE);
            page++;
            isScrolling = true;
            if (pollAdapter == null) {
                pollAdapter = new PollAdapter(getActivity(), posts);
                rcPolls.setAdapter(pollAdapter);
            } else {
                pollAdapter.addPollsToTheList(posts);
                pollAdapter.notifyDataSetChanged();
            }
        } else {
            // The empty image appears only when nothing has been loaded, so an empty later page
            // keeps the list on screen.
            if (pollAdapter == null || pollAdapter.getItemCount() == 0) {
                imgViewNoPolls.setVisibility(View.VISIBLE);
            }
        }
    }
}
