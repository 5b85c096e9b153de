/*
 * Inflates the all-survey layout and looks up its survey list and progress bar, keeping both in
 * fields; the hooks for creation and activity creation only call through to the superclass.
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

public class AllSurveyFragment extends Fragment {

    private View view;
    private RecyclerView rvSurvey;
    private ProgressBar progressBar;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay available.
     */
    public AllSurveyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is held in a local variable that shadows the view field, so that field is not
        // assigned here.
        View view = inflater.inflate(R.layout.fragment_layout_all_survey, container, false);
        rvSurvey = view.findViewById(R.id.rvSurvey);
        progressBar = view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
