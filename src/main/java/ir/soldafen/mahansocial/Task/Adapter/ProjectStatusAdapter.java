/*
 * Shows project statuses as tappable rows and keeps at most one of them selected. The selection is
 * stored in each ProjectStatus object's own flag, so a list read through getProjectStatuses sees
 * the same flags that onBindViewHolder turns into a background tint on API 23 and later. A tap
 * moves the selection, reports the tapped status id to an optional listener and rebinds every row.
 * getSelectedItem reads the same flags back for the caller.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.OnClickProjectStatusListener;
import ir.soldafen.mahansocial.Task.UI.Filter.model.ProjectStatus;

import java.util.ArrayList;
import java.util.List;

public class ProjectStatusAdapter extends RecyclerView.Adapter<ProjectStatusAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount and getSelectedItem work before setProjectStatuses
     * is called. The field is package-private.
     */
    List<ProjectStatus> projectStatuses = new ArrayList<>();
    private OnClickProjectStatusListener onClickProjectStatusListener;
    /**
     * Used only in onBindViewHolder to load the selected and unselected tint colors.
     */
    private Context context;

    public ProjectStatusAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_status_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvProjectStatus.setText(projectStatuses.get(position).getTitle());
        // Context.getColorStateList(int) was added in API 23 (M). On older devices no tint is set,
        // so selected rows look the same as the others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.itemView.setBackgroundTintList(projectStatuses.get(position).isSelected() ? this.context.getColorStateList(R.color.gray_light) : this.context.getColorStateList(R.color.softWhite));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return projectStatuses != null ? projectStatuses.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvProjectStatus;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProjectStatus = itemView.findViewById(R.id.tvProjectStatus);
            // Each holder listens to clicks on its whole row, once when it is created, not on
            // every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Walks the whole list so that at most one item stays selected; getAdapterPosition
            // returns NO_POSITION (-1) while a layout is pending, in which case the tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Example: with three statuses and a tap on row 1, the flags become false, true,
            // false, whatever they were before.
            for (int i = 0; i < projectStatuses.size(); i++) {
                if (i != getAdapterPosition()) {
                    projectStatuses.get(i).setSelected(false);
                } else {
                    projectStatuses.get(i).setSelected(true);
                }
            }
            if (onClickProjectStatusListener != null) {
                // The id is reported after the flags change and before the rows are redrawn.
                onClickProjectStatusListener.onClickProjectStatus(projectStatuses.get(getAdapterPosition()).getId());
            }
            // A full rebind is used because both the old and the new selected rows need their
            // tints repainted.
            notifyDataSetChanged();
        }
    }

    public List<ProjectStatus> getProjectStatuses() {
        return projectStatuses;
    }

    public void setProjectStatuses(List<ProjectStatus> projectStatuses) {

        // This branch covers passing the list the adapter already holds. Clearing it and then
        // copying it into itself would leave it empty.
        if (this.projectStatuses == null || this.projectStatuses == projectStatuses) {
            this.projectStatuses = projectStatuses;
        } else {
            // Other lists are copied into the held list object, so later changes to the caller's
            // list are not seen here.
            this.projectStatuses.clear();
            this.projectStatuses.addAll(projectStatuses);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected status, or null when none is selected, for example when no row
     * has been tapped and no incoming status came already selected.
     */
    public ProjectStatus getSelectedItem() {
        for (int i = 0; i < projectStatuses.size(); i++) {
            if (projectStatuses.get(i).isSelected()) {
                return projectStatuses.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces any earlier listener. Passing null stops the id reports.
     */
    public void setOnClickProjectStatusListener(OnClickProjectStatusListener onClickProjectDateListener) {
        this.onClickProjectStatusListener = onClickProjectDateListener;
    }
}
