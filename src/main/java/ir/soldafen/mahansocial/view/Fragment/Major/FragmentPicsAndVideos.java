/*
 * Shows a vertical grid of picture tiles, four per row. onViewCreated finds the RecyclerView in
 * the view that onCreateView inflated and gives it the grid layout manager. It then fills
 * picsVideosList through preparePicsVideosData and only after that builds the adapter from the
 * list, so the adapter starts with all seven entries. Every entry uses the same back_cover
 * drawable.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.Adapter.PicsVideosAdapters;
import ir.soldafen.mahansocial.Class.PicsVideos;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentPicsAndVideos extends Fragment{

    public RecyclerView RC_picsVideosList;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set when the instance is constructed, so it is never null when preparePicsVideosData runs.
     */
    List<PicsVideos> picsVideosList= new ArrayList<>();
    PicsVideosAdapters picsVideosAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pics_videos_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RC_picsVideosList=(RecyclerView) view.findViewById(R.id.picsVideosList);
        // Four columns, vertical scrolling, not reversed: the seven entries fill one full row of
        // four and a second row of three.
        mLayoutManager=new GridLayoutManager(getActivity(),4, GridLayoutManager.VERTICAL,false);
        RC_picsVideosList.setLayoutManager(mLayoutManager);

        preparePicsVideosData();
        // Built after the list is filled, and a new adapter is made each time the view is created.
        picsVideosAdapter = new PicsVideosAdapters(picsVideosList);
        RC_picsVideosList.setAdapter(picsVideosAdapter);
    }

    /**
     * Clears the shared list and adds seven identical entries, so rebuilding the view
     * without a new fragment instance shows the same seven tiles.
     */
    private void preparePicsVideosData() {

        picsVideosList.clear();
        PicsVideos picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

        picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

        picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

        picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

        picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

        picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

        picsVideos = new PicsVideos(R.drawable.back_cover);
        picsVideosList.add(picsVideos);

    }
}
