/*
 * Inflates the project_discussion_fragment layout as a fixed page. It implements
 * View.OnClickListener with an empty onClick and reads no arguments or data from its host.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.R;

public class ProjectDiscussionFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With false for attachToRoot, the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.project_discussion_fragment, container, false);
        return v;
    }

    @Override
    public void onClick(View v) {
    }

}
