/*
 * Lists Project objects as rows with the project name and a check image that appears only for
 * selected projects. Row clicks pass the current adapter position and the check image's bound
 * visibility to a GetProjectsLabelClickCallback. No code here changes isSelected, so changed
 * projects are pushed back through updateLabel or setItems. The list from the constructor is used
 * directly and edited in place by AddItem and deleteItem.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.util.List;

public class ItemSelectedProjectsAdapter extends RecyclerView.Adapter<ItemSelectedProjectsAdapter.ViewHolder> {
    private Context context;
    private List<Project> projects;
    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedProjectsAdapter(Context context, List<Project> projects) {
        this.context = context;
        this.projects = projects;
    }

    /**
     * The list argument named category is stored as projects. It is the same backing list as with
     * the other constructor.
     */
    public ItemSelectedProjectsAdapter(Context context, List<Project> category, GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.context = context;
        this.projects = category;
        this.getProjectsLabelClickCallback = getProjectsLabelClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_item_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvItem.setText(projects.get(i).getProject_name());
        // A selected project shows the check image in a disabled state. Otherwise the image is
        // GONE.
        viewHolder.imvSelected.setVisibility(projects.get(i).isSelected() ? View.VISIBLE : View.GONE);
        viewHolder.imvSelected.setEnabled(!projects.get(i).isSelected());
        // The listener captures View.VISIBLE or View.GONE as bound now. A click later reports that
        // value even if the project's selection has changed without a rebind.
        viewHolder.itemView.setOnClickListener(itemClick(viewHolder, viewHolder.imvSelected.getVisibility()));
    }

    private View.OnClickListener itemClick(final ViewHolder holder, final int visibility) {
        if (getProjectsLabelClickCallback != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is resolved when tapped. An early return on NO_POSITION skips rows
                    // that are leaving the list or not yet placed.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    getProjectsLabelClickCallback.getClickCallback(currentPosition, visibility);
                }
            };
        } else {
            // No callback means a null listener, which also clears one left on a recycled view.
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem;
        private ImageView imvSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            imvSelected = itemView.findViewById(R.id.imvSelected);
        }
    }

    /**
     * Adds to the end and notifies that last index only.
     */
    public void AddItem(Project item) {
        projects.add(item);
        notifyItemInserted(projects.size() - 1);
    }

    /**
     * Removal and notification use the same index. An index outside 0..size-1 throws from
     * List.remove.
     */
    public void deleteItem(int position) {
        projects.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Replaces the backing reference with the caller's list and rebinds every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Project> list) {
        this.projects = list;
        notifyDataSetChanged();
    }

    /**
     * Finds the first project with the same project id, swaps it in and refreshes that row alone.
     * Unknown ids are ignored.
     */
    public void updateLabel(Project category) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProject_id().equals(category.getProject_id())) {
                projects.set(i, category);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the project list itself, not a copy.
     */
    public List<Project> getCategories() {
        return projects;
    }
}
