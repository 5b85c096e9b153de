/*
 * Creates one attachment-preview row per PicsVideos entry in the supplied list. Binding writes
 * nothing, so each row appears as inflated.
 */
package ir.soldafen.mahansocial.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.soldafen.mahansocial.Class.PicsVideos;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class PicsVideosAdapters extends RecyclerView.Adapter<PicsVideosAdapters.ViewHolder> {


    /**
     * Supplies only the row count, since binding reads no data from it.
     */
    List<PicsVideos> picsVideosList;


    public PicsVideosAdapters(List<PicsVideos> picsVideosList) {
        this.picsVideosList = picsVideosList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pics_videos_attachment_item, parent, false);


        return new ViewHolder(view);


    }

    @Override
    public int getItemCount() {
        return picsVideosList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView filePreview;

        public ViewHolder(View view) {
            super(view);
            // Holds the preview ImageView found in the inflated row, ready for the bind step to
            // fill.
            filePreview = (ImageView) view.findViewById(R.id.ImgView_file_preview);


        }
    }
}
