/*
 * Shows the current user's own lesson-learned posts, using the "my" view filter, in an endlessly
 * scrolling list. When its view is created it asks VolleyFunctions for the current page, passing
 * itself as the callback. A scroll listener asks again for the same page whenever a downward drag
 * reaches the last item. Each non-empty result is added to a single adapter, moves page forward
 * and sets isScrolling again, so those two fields tie the listener and the callback together.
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

public class MyLessonLearnedFragment extends Fragment implements GetListOfLessonLearnedCallback {

    private RecyclerView rcMyLessonLearned;
    private LinearLayoutManager layoutManager;
    private ImageView imgViewNoLessonLearned;
    private ProgressBar progressBar;

    private VolleyFunctions volleyFunctions;
    private GetListOfLessonLearnedCallback getListOfLessonLearnedCallback;

    private LessonLearnedAdapter lessonLearnedAdapter;

    /**
     * Filter value sent on every request, which narrows the list; page is the only query value
     * that changes.
     */
    private String viewFilter = "my";
    /**
     * Next page to request; it starts at 1 and goes up by one only after a non-empty result.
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
     * Allows a load; a touch drag or a non-empty result sets it, and sending a request clears it.
     */
    private Boolean isScrolling = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Must exist before onCreateView, which sends the first request through it.
        volleyFunctions = new VolleyFunctions(getActivity());
        getListOfLessonLearnedCallback = this;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.my_lesson_learned_fragment, container, false);

        initViews(view);


        // Asks for the current page; if the view is built again, this request runs again for that
        // page.
        volleyFunctions.getListOfLessonLearned(progressBar, String.valueOf(page), show, viewFilter, sort, getListOfLessonLearnedCallback);

        rcMyLessonLearned.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A new finger drag enables loading again, whether or not a result has come in.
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

                    // Example: 20 items, 5 rows visible, first visible at index 15; 5 + 15 == 20,
                    // so the end is reached and the next page is requested.
                    if(currentItems + scrollOutItems == totalItems){

                        // Cleared before sending, so the rest of this drag does not send the same
                        // request twice.
                        isScrolling = false;

                        volleyFunctions.getListOfLessonLearned(progressBar, String.valueOf(page) , show, viewFilter, sort, getListOfLessonLearnedCallback);

                    }

                }
            }
        });

        return view;
    }

    void initViews(View view){
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        imgViewNoLessonLearned = (ImageView) view.findViewById(R.id.imgViewNoLessonLearned);

        rcMyLessonLearned = (RecyclerView) view.findViewById(R.id.rcMyLessonLearned);

        layoutManager = new LinearLayoutManager(getActivity());

        rcMyLessonLearned.setLayoutManager(layoutManager);
        // Attaching the kept adapter when the view is built again keeps the posts already loaded
        // on screen.
        if (lessonLearnedAdapter != null) {
            rcMyLessonLearned.setAdapter(lessonLearnedAdapter);
        }
    }

    @Override
    public void getListOfLessonLEarned(List<Post> lessonLearnedPost) {

        // An empty page does not raise page, which stops further loading; it shows the empty
        // image only while no lessons have been loaded yet.
        if(lessonLearnedPost.size() > 0){
            imgViewNoLessonLearned.setVisibility(View.GONE);

            // Moves the counter so the next request asks for the following page.
            page++;

            isScrolling = true;

            if(lessonLearnedAdapter == null){
                // The first non-empty page creates the adapter from that list; later pages are
                // added to it and the adapter is told its data changed.
                lessonLearnedAdapter = new LessonLearnedAdapter(getActivity(), lessonLearnedPost);
                rcMyLessonLearned.setAdapter(lessonLearnedAdapter);
            }
            else {
                lessonLearnedAdapter.addLessonLearnedToTheList(lessonLearnedPost);
                lessonLearnedAdapter.notifyDataSetChanged();
            }
        }

        else if(lessonLearnedAdapter == null){
            imgViewNoLessonLearned.setVisibility(View.VISIBLE);
        }
    }
}
