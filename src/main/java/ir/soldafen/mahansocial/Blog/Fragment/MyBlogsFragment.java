/*
 * Shows the user's own blogs as a paged, endlessly scrolling list of Post items, using the "my"
 * filter and 10 items per page. onCreateView sends the first request through
 * VolleyFunctions.getListOfBlogs with the progress bar and this fragment as callback.
 * getListOfBlogs receives each page, moves page forward and builds or extends the BlogsAdapter.
 * The scroll listener asks for the next page when a downward drag reaches the last row, and
 * isScrolling plus the progress bar's visibility keep it from sending repeats. onAttach has to run
 * first, because it sets volleyFunctions and the callback used by every request.
 */
package ir.soldafen.mahansocial.Blog.Fragment;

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

import ir.soldafen.mahansocial.Blog.Adapter.BlogsAdapter;
import ir.soldafen.mahansocial.Blog.Model.GetListOfBlogsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class MyBlogsFragment extends Fragment implements GetListOfBlogsCallback {

    private ProgressBar progressBar;
    private ImageView imgViewNoBlogs;
    private RecyclerView rcBlogs;
    private BlogsAdapter blogsAdapter;
    private GetListOfBlogsCallback getListOfBlogsCallback;

    /**
     * Sent as strings with each request: the "my" filter, a page size of 10 and an empty sort.
     */
    private String viewFilter = "my", show = "10", sort = "";
    /**
     * One-based number of the next page to request; it grows only after a non-empty answer.
     */
    private int page = 1;

    private VolleyFunctions volleyFunctions;

    private LinearLayoutManager layoutManager;

    private int currentItems, totalItems, scrollOutItems;
    /**
     * Turned on by a finger drag or a non-empty answer, and turned off as each page request goes
     * out.
     */
    private Boolean isScrolling = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        volleyFunctions = new VolleyFunctions(getActivity());
        // Requests take a callback object, so the fragment hands itself over through this field.
        getListOfBlogsCallback = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_blogs_fragment, container, false);

        initViews(view);

        // Requests page, 1 on the first view; when the view is rebuilt, page and the adapter
        // remain, so the request continues after the blogs already loaded.
        volleyFunctions.getListOfBlogs(progressBar, String.valueOf(page),
                show, viewFilter, sort, getListOfBlogsCallback);

        rcBlogs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);

                                            // This ListView constant equals RecyclerView's
                                            // dragging state, 1, so it marks the start of a finger
                                            // drag on the list.
                                            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

                                                isScrolling = true;
                                            }
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);

                                            // The count of laid-out rows, the adapter's total and
                                            // the first visible index are what the end-of-list
                                            // test below adds up.
                                            currentItems = layoutManager.getChildCount();
                                            totalItems = layoutManager.getItemCount();
                                            scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                                            layoutManager.findFirstCompletelyVisibleItemPosition();
                                            layoutManager.findLastCompletelyVisibleItemPosition();

                                            // Load the next page once the end of the list is reached while scrolling down
                                            if (dy > 0) {

                                                // True when the last row is on screen, e.g. 4
                                                // visible + 6 scrolled out == 10 loaded; isScrolling
                                                // is cleared at once, and the progress bar shows until
                                                // the answer or error, so later scroll events cannot
                                                // send the same page again.
                                                if (isScrolling && progressBar.getVisibility() != View.VISIBLE && (currentItems + scrollOutItems ==
                                                        totalItems)) {

                                                    isScrolling = false;

                                                    volleyFunctions.getListOfBlogs(progressBar, String.valueOf(page),
                                                            show, viewFilter, sort, getListOfBlogsCallback);
                                                }
                                            }
                                        }
                                    }
        );

        return view;
    }

    void initViews(View view) {

        progressBar = view.findViewById(R.id.progressBar);
        imgViewNoBlogs = view.findViewById(R.id.imgViewNoBlogs);
        rcBlogs = view.findViewById(R.id.rcBlogs);

        // Each new view gets its own layout manager, and a surviving adapter is set again, so
        // earlier pages show without another request.
        layoutManager = new LinearLayoutManager(getActivity());
        rcBlogs.setLayoutManager(layoutManager);
        if (blogsAdapter != null) {
            rcBlogs.setAdapter(blogsAdapter);
        }
    }

    @Override
    public void getListOfBlogs(List<Post> myBlogs) {

        // An empty page shows the no-blogs image only while no blogs are listed, and leaves page
        // unchanged, so the same page number is asked for again on the next scroll to the end.
        if (myBlogs.size() > 0) {

            imgViewNoBlogs.setVisibility(View.GONE);

            page++;
            // Arms the next load, so continued scrolling past the added rows can fetch another
            // page without a new drag.
            isScrolling = true;

            // The first non-empty page creates the adapter with that list; each later page is
            // appended, followed by a full rebind.
            if (blogsAdapter == null) {
                blogsAdapter = new BlogsAdapter(getActivity(), myBlogs);
                rcBlogs.setAdapter(blogsAdapter);
            } else {
                blogsAdapter.addBlogsToTheList(myBlogs);
                blogsAdapter.notifyDataSetChanged();
            }

        } else if (blogsAdapter == null) {
            imgViewNoBlogs.setVisibility(View.VISIBLE);
        }
    }

}
