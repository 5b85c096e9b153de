/*
 * Fragment whose view is the top search layout, inflated without attaching it to the container and
 * returned as is.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.R;

public class FeedSearchFragment extends Fragment {

    private Context context;


    /**
     * Public and argument-free so the framework can recreate the fragment.
     */
    public FeedSearchFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_search_fragment, container, false);

        return view;
    }


}
