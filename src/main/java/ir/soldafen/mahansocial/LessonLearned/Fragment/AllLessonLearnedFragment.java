/*
 * Shows every lesson-learned post in an endlessly scrolling list, using an empty view filter. When
 * its view is created it asks VolleyFunctions for the current page, passing itself as the
 * callback. A scroll listener asks again for the same page whenever a downward drag reaches the
 * last item. The callback adds each non-empty result to a single adapter, moves page forward and
 * sets isScrolling again. The page counter and isScrolling are the state that the scroll listener
 * and the callback share.
 */
package ir.soldafen.mahansocial.LessonLearned.Fragment;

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
import ir.soldafen.mahansocial.LessonLearned.Adapter.LessonLearnedAdapter;
import ir.soldafen.mahansocial.LessonLearned.Callback.GetListOfLessonLearnedCallback;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class AllLessonLearnedFragment extends Fragment implements GetListOfLessonLearnedCallback {

    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private RecyclerView rcAllLessonLearned;
    private ImageView imgViewNoLessonLearned;

    private VolleyFunctions volleyFunctions;

    private LessonLearnedAdapter lessonLearnedAdapter;
    private GetListOfLessonLearnedCallback getListOfLessonLearnedCallback;

    /**
     * Query values that are the same on every request; only page changes, and only after a
     * non-empty result.
     */
    private String viewFilter = "";
    /**
     * Next page to request; it starts at 1 and goes up by one for each non-empty result.
     */
    private int page = 1;
    private String show = "10";
    private String sort = "";

    /**
     * Layout counts, read again on each scroll event to find out whether the last item is on
     * screen.
     */
    private int currentItems;
    private int totalItems;
    private int scrollOutItems;
    /**
     * Allows a load; set by a touch drag or a non-empty result, and cleared as a request is sent.
     */
    private Boolean isScrolling = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created here because onCreateView sends its first request through it.
        volleyFunctions = new VolleyFunctions(getActivity());
        getListOfLessonLearnedCallback = this;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.all_lesson_learned_fragment, container, false);

        initViews(view);

        // Asks for the current page; if the view is built again, this repeats that page's request.
        volleyFunctions.getListOfLessonLearned(progressBar, String.valueOf(page), show, viewFilter, sort, getListOfLessonLearnedCallback);

        rcAllLessonLearned.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A finger drag enables loading again, even when no non-empty result has come in
                // yet.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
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

                // load the next page once the end of the list is reached
                if(dy > 0 && isScrolling){

                    // Example: 10 items, 4 rows on screen, first visible at index 6; 4 + 6 == 10,
                    // so the end is reached and the next page is requested.
                    if(currentItems + scrollOutItems == totalItems){

                        // Cleared before sending, so later scroll events in this same drag do not
                        // send it again.
                        isScrolling = false;

                        volleyFunctions.getListOfLessonLearned(progressBar, String.valueOf(page), show, viewFilter, sort, getListOfLessonLearnedCallback);

                    }

                }
            }
        });

        return view;
    }

    public void initViews(View view){

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        imgViewNoLessonLearned = (ImageView) view.findViewById(R.id.imgViewNoLessonLearned);

        rcAllLessonLearned = (RecyclerView) view.findViewById(R.id.rcAllLessonLearned);
        layoutManager = new LinearLayoutManager(getActivity());
        rcAllLessonLearned.setLayoutManager(layoutManager);
        // When the view is built again, the adapter kept from earlier results is attached, so
        // posts already loaded are still shown.
        if (lessonLearnedAdapter != null) {
            rcAllLessonLearned.setAdapter(lessonLearnedAdapter);
        }
    }

    @Override
    public void getListOfLessonLEarned(List<Post> lessonLearnedPost) {

        // An empty page leaves page and isScrolling unchanged, so no further pages are asked for;
        // it shows the empty image only while no lessons have been loaded yet.
        if(lessonLearnedPost.size() > 0){

            imgViewNoLessonLearned.setVisibility(View.GONE);
            // Moves the counter so the next scroll-triggered request asks for the following page.
            page++;
            isScrolling = true;

            if(lessonLearnedAdapter == null){

                // The first non-empty page creates the adapter from that list; later pages are
                // added to it.
                lessonLearnedAdapter = new LessonLearnedAdapter(getActivity() , lessonLearnedPost);
                rcAllLessonLearned.setAdapter(lessonLearnedAdapter);

            } else{
                lessonLearnedAdapter.addLessonLearnedToTheList(lessonLearnedPost);
                lessonLearnedAdapter.notifyDataSetChanged();
            }

        } else if(lessonLearnedAdapter == null){
            imgViewNoLessonLearned.setVisibility(View.VISIBLE);
        }

    }
}
