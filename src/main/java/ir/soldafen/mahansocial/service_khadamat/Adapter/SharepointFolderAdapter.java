/*
 * Shows each folder title string as one row. A tap passes only the row's index to NewsInterface,
 * so the implementation must read from a list in the same order as folders to find the folder
 * picked.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;

import java.util.List;

import org.json.JSONException;

/**
 * Lists the SharePoint folders by title; tapping one reports its position to NewsInterface.
 */
public class SharepointFolderAdapter extends RecyclerView.Adapter<SharepointFolderAdapter.ViewHolder> {

    private Context context;
    private List<String> folders;
    private NewsInterface newsInterface;

    public SharepointFolderAdapter(Context context, List<String> folders, NewsInterface newsInterface) {
        this.context = context;
        this.folders = folders;
        this.newsInterface = newsInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_sharepoint_folder, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is shown unchanged, so the list holds display titles.
        holder.titleTxt.setText(folders.get(position));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTxt;

        public ViewHolder(View view) {
            super(view);
            titleTxt = (TextView) view.findViewById(R.id.folder_title);
            // One listener per holder, created with the holder. The index comes from
            // getAdapterPosition at tap time, so it stays correct after rows are recycled or
            // shifted.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps during a removal, or before the next layout pass, give NO_POSITION and
                    // are dropped rather than reaching the callback with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            newsInterface.selectedItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
