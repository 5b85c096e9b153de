/*
 * Lists only the user's own quizzes by sending viewFilter "my" with each request, and pages
 * through them as the user scrolls. onAttach creates the VolleyFunctions client and makes the
 * fragment its own callback. onCreateView requests page 1 and adds a scroll listener that asks for
 * the next page at the end of the list. Each non-empty response increments page. The first page
 * sets up the QuizAdapter, and later pages are appended.
 */
package ir.soldafen.mahansocial.Quiz.Fragment;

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
import ir.soldafen.mahansocial.Quiz.Adapter.QuizAdapter;
import ir.soldafen.mahansocial.Quiz.Callback.GetListOfQuizesCallback;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class MyQuizesFragment extends Fragment implements GetListOfQuizesCallback{
    private ProgressBar progressBar;
    private ImageView imgViewNoQuizes;
    private RecyclerView rcQuizes;
    private GetListOfQuizesCallback getListOfQuizesCallback;
    private VolleyFunctions volleyFunctions;
    private LinearLayoutManager layoutManager;
    private QuizAdapter quizAdapter;
    /**
     * "my" limits results to the user's quizzes; sort stays empty on every request.
     */
    private String viewFilter="my",sort="";
    /**
     * The next page to fetch, starting at 1; it advances only when a response brings items.
     */
    private int page =1;
    /**
     * Ten quizzes per request, passed as a string.
     */
    private String show = "10";
    private int currentItems, totalItems, scrollOutItems;

    /**
     * Lets the next page load; a request clears it, and a touch scroll or a non-empty response
     * sets it again.
     */
    private Boolean isScrolling = false;

    /**
     * Done here so that volleyFunctions and the callback exist before onCreateView sends the first
     * request.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        volleyFunctions = new VolleyFunctions(getActivity());
        getListOfQuizesCallback = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quizes_fragment, container, false);
        // Runs first because the request needs progressBar and the scroll listener needs
        // layoutManager.
        initViews(view);
        volleyFunctions.getListOfQuizes(viewFilter,String.valueOf(page), show, sort, progressBar,getListOfQuizesCallback);
        rcQuizes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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



                // Requires a downward scroll and the last row on screen. Example: 10 items, 4
                // child views, the first visible row at 6, so 4 + 6 == 10 and the next page is
                // fetched.
                if (dy > 0 && isScrolling && currentItems + scrollOutItems == totalItems) {
                    // Reset before the call so the scroll events that follow cannot send the same
                    // page while the request is pending.
                    isScrolling = false;
                    volleyFunctions.getListOfQuizes(viewFilter,String.valueOf(page), show, sort, progressBar,getListOfQuizesCallback);
                }
            }
        });
        return view;
    }

    void initViews(View view){
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        imgViewNoQuizes = (ImageView) view.findViewById(R.id.imgViewNoQuizes);
        rcQuizes = (RecyclerView)view.findViewById(R.id.rcQuizes);
        layoutManager = new LinearLayoutManager(getActivity());
        rcQuizes.setLayoutManager(layoutManager);
        if (quizAdapter != null){
            rcQuizes.setAdapter(quizAdapter);
        }
    }
    @Override
    public void getListOfQuizes(List<Post> allQuizesList) {
        // Items arrived: hide the empty-state image, advance page, and allow another load.
        if (allQuizesList.size()>0){
            imgViewNoQuizes.setVisibility(View.GONE);
            page ++;
            isScrolling = true;
            // The first response supplies the adapter's list; later ones are appended through
            // addQuizToTheList and then notifyDataSetChanged.
            if (quizAdapter == null){
                quizAdapter = new QuizAdapter(getActivity(),allQuizesList);
                rcQuizes.setAdapter(quizAdapter);
            }
            else{
                quizAdapter.addQuizToTheList(allQuizesList);
                quizAdapter.notifyDataSetChanged();
            }

        }
        else{
            // An empty response shows the empty-state image only when nothing is listed yet, and
            // does not advance page.
            if (quizAdapter == null){
                imgViewNoQuizes.setVisibility(View.VISIBLE);
            }
        }

    }
}
