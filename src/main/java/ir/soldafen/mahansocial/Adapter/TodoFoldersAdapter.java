/*
 * Lets the user pick a to-do folder from a list. Tapping a row sets the hosting activity's result
 * to that folder's name and id with RESULT_OK and then finishes the activity, so the screen that
 * started it receives the choice. Rows show only the folder name; the arrow is hidden.
 */
package ir.soldafen.mahansocial.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class TodoFoldersAdapter extends RecyclerView.Adapter<TodoFoldersAdapter.ViewHolder> {

    /**
     * This must be the activity that should return the result, since the click handler calls
     * setResult and finish on it.
     */
    private Activity context;
    private List<ListOfTODOes> folders;

    public TodoFoldersAdapter(Activity context, List<ListOfTODOes> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_header, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.folderName.setText(folders.get(position).getList_name());
        // The arrow is always hidden in this list.
        holder.arrow.setVisibility(View.GONE);

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whoever reads this result must use the same extra keys, "FolderName" and
                // "FolderId". The folder is looked up by the position captured at bind time.
                Intent intent = new Intent();
                intent.putExtra("FolderName", folders.get(position).getList_name());
                intent.putExtra("FolderId", folders.get(position).getId());
                // setResult comes before finish so the result is already set when the activity
                // closes.
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        });

    }

    @Override
    public int getItemCount() {

        return folders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView folderIcon;
        private TextView folderName;
        private ImageButton arrow;
        private RelativeLayout mContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            folderIcon = itemView.findViewById(R.id.ImgView_folder);
            folderName = itemView.findViewById(R.id.TV_folderName);
            arrow = itemView.findViewById(R.id.arrow);
            mContainer = itemView.findViewById(R.id.container);
        }
    }
}
