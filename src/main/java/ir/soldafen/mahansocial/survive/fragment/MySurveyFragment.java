/*
 * Inflates the my-survey layout, looks up its survey list and progress bar and keeps them in
 * fields; the activity-created hook only calls through to the superclass.
 */
package ir.soldafen.mahansocial.survive.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.R;

public class MySurveyFragment extends Fragment {

    private View view;
    private RecyclerView rvSurvey;
    private ProgressBar progressBar;

    /**
     * Kept public and argument-free because the framework uses it to recreate the fragment.
     */
    public MySurveyFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root goes into a local that shadows the view field and is returned without
        // being attached to the container.
        View view = inflater.inflate(R.layout.fragment_layout_my_survey, container, false);
        rvSurvey = view.findViewById(R.id.rvSurvey);
        progressBar = view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
