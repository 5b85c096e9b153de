/*
 * Shows a list of Task items: each row has the task name and a check image that is visible only
 * for selected tasks, and row clicks go to an optional GetProjectsLabelClickCallback. The adapter
 * keeps the caller's list by reference. AddItem, deleteItem, setItems and updateLabel change that
 * same list and then send the matching RecyclerView notification.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.util.List;

public class ItemSelectedTaskAdapter extends RecyclerView.Adapter<ItemSelectedTaskAdapter.ViewHolder> {

    private Context context;
    private List<Task> tasks;

    public ItemSelectedTaskAdapter(Context context, List<Task> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * Field initializers run before any constructor body, so the three-argument constructor's
     * assignment takes effect. With the two-argument constructor this stays null, itemClick
     * returns null and rows are not clickable.
     */
    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedTaskAdapter(Context context, List<Task> tasks, GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.context = context;
        this.tasks = tasks;
        this.getProjectsLabelClickCallback = getProjectsLabelClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_item_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvItem.setText(tasks.get(position).getTask_name());
        holder.imvSelected.setVisibility(tasks.get(position).isSelected() ? View.VISIBLE : View.GONE);
        holder.imvSelected.setEnabled(!tasks.get(position).isSelected());

        holder.itemView.setOnClickListener(itemClick(holder, holder.imvSelected.getVisibility()));
    }

    private View.OnClickListener itemClick(final ViewHolder holder, final int visibility) {
        if (getProjectsLabelClickCallback != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so inserts or removals since
                    // binding do not change which row is reported. A holder that is no longer in
                    // the adapter gives NO_POSITION and is ignored.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        getProjectsLabelClickCallback.getClickCallback(current, visibility);
                    }
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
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

    public void AddItem(Task task) {
        tasks.add(task);
        notifyItemInserted(tasks.size() - 1);
    }

    public void deleteItem(int position) {
        tasks.remove(position);
        notifyItemRemoved(position);
    }

    public void setItems(List<Task> tasks) {
        // If the new list is the stored instance itself, clearing it first would empty both, so it
        // is kept as is. A null stored list is simply replaced.
        if (this.tasks == null || this.tasks == tasks)
            this.tasks = tasks;
        else {
            // Otherwise the contents are copied into the existing list object, so a reference
            // taken earlier from getTasks stays current.
            this.tasks.clear();
            this.tasks.addAll(tasks);
        }

        notifyDataSetChanged();
    }

    public void updateLabel(Task task) {
        for (int i = 0; i < tasks.size(); i++) {
            // Only the first task with an equal id is replaced. With no match the list is
            // untouched and no notification is sent.
            if (tasks.get(i).getTask_id().equals(task.getTask_id())) {
                tasks.set(i, task);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
