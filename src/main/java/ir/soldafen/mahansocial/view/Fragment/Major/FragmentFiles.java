/*
 * Shows a vertical list of file entries through FilesAdapter. The view is inflated in onCreateView
 * and wired up in onViewCreated, where a fixed set of three sample entries is built and then
 * handed to a new adapter.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentFiles extends Fragment {

    public RecyclerView RC_filesList;
    FilesAdapter filesAdapter;
    List<Files> files = new ArrayList<>();
    /**
     * Passed unchanged to the adapter as its third argument; it stays 0 in this class.
     */
    int feedFile = 0;

    protected RecyclerView.LayoutManager mLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.files_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RC_filesList = view.findViewById(R.id.filesList);

        mLayoutManager = new LinearLayoutManager(getActivity());
        RC_filesList.setLayoutManager(mLayoutManager);

        // Must run before the adapter is created so the adapter receives the filled list.
        prepareFileData();

        filesAdapter = new FilesAdapter(getActivity(), files, feedFile);
        RC_filesList.setAdapter(filesAdapter);
    }

    private void prepareFileData() {
        // The list field outlives the view, so clearing it stops entries from doubling when the
        // view is created again.
        files.clear();
        // Each entry fills only the fourth to sixth constructor arguments; the rest are empty
        // strings.
        Files m = new Files("","","","Conference.pdf","120KB", "pdf","","","");
        files.add(m);

        m = new Files("","","","Android.pdf","320MB", "pdf","","","");
        files.add(m);

        m = new Files("","","","PHP.pdf","120KB", "pdf","","","");
        files.add(m);
    }

}
