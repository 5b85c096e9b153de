/*
 * Lists all quizzes and loads them one page at a time as the user scrolls down. onAttach creates
 * the VolleyFunctions client and makes the fragment its own callback. onCreateView then requests
 * page 1 and adds a scroll listener that requests the next page once the last row is visible. Each
 * non-empty response increments page and rearms loading. The first page creates the QuizAdapter,
 * and later pages are appended to it.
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

public class AllQuizesFragment extends Fragment implements GetListOfQuizesCallback{
    private ProgressBar progressBar;
    private ImageView imgViewNoQuizes;
    private RecyclerView rcQuizes;
    private GetListOfQuizesCallback getListOfQuizesCallback;
    private VolleyFunctions volleyFunctions;
    private LinearLayoutManager layoutManager;
    private QuizAdapter quizAdapter;
    /**
     * An empty viewFilter and an empty sort are sent with every request.
     */
    private String viewFilter ="",sort="";
    /**
     * The next page to request; it starts at 1 and is incremented only after a non-empty response.
     */
    private int page =1;
    /**
     * Page size, sent as text to match the request's string parameters.
     */
    private String show = "10";
    private int currentItems, totalItems, scrollOutItems;

    /**
     * Allows the next page to load; it is cleared when a request is sent and set again by a touch
     * scroll or a non-empty response.
     */
    private Boolean isScrolling = false;

    /**
     * Both the client and the callback must be set here because onCreateView uses them right away
     * for the first request.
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
        // Must run before the request, because the request is handed progressBar.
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



                // Loads more only while scrolling down and only once the last row shows. Example:
                // 25 items, 5 rows on screen, the first visible row at 20, so 5 + 20 == 25 and a
                // request is sent.
                if (dy > 0 && isScrolling && currentItems + scrollOutItems == totalItems) {
                    // Clearing the flag before the request stops further scroll events from
                    // sending the same page again while the response is pending.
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
        // A non-empty page hides the empty-state image, moves page forward, and allows the next
        // load.
        if (allQuizesList.size()>0){
            imgViewNoQuizes.setVisibility(View.GONE);
            page ++;
            isScrolling = true;
            // The first page becomes the adapter's list; later pages go through addQuizToTheList
            // and then notifyDataSetChanged.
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
