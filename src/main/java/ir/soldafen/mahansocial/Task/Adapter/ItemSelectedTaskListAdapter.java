/*
 * Shows ProjectTaskList entries with their name and a selection mark, and filters them by name. It
 * holds two lists: projectTaskLists is the full list and list is the one shown. Both point to the
 * same object until a non-empty filter makes list a new ArrayList of matches. Binding, item count,
 * click positions, deleteItem and updateLabel use the shown list, while filtering always starts
 * from the full list.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectedTaskListAdapter extends RecyclerView.Adapter<ItemSelectedTaskListAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<ProjectTaskList> projectTaskLists;
    /**
     * The list actually bound to rows. Positions reported to the callback or passed to deleteItem
     * index into this list, not into projectTaskLists.
     */
    private List<ProjectTaskList> list;

    public ItemSelectedTaskListAdapter(Context context, List<ProjectTaskList> tasks) {
        this.context = context;
        this.projectTaskLists = tasks;
        list = projectTaskLists;
    }

    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedTaskListAdapter(Context context, List<ProjectTaskList> tasks, GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.context = context;
        this.projectTaskLists = tasks;
        list = projectTaskLists;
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
        holder.tvItem.setText(list.get(position).getTask_list_name());
        holder.imvSelected.setVisibility(list.get(position).isSelected() ? View.VISIBLE : View.GONE);
        holder.imvSelected.setEnabled(!list.get(position).isSelected());

        holder.itemView.setOnClickListener(itemClick(holder, holder.imvSelected.getVisibility()));
    }

    private View.OnClickListener itemClick(final ViewHolder holder, final int visibility) {
        if (getProjectsLabelClickCallback != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the reported index matches the shown list even after
                    // inserts or removals since binding. NO_POSITION clicks are dropped.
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
        return list.size();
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

    public void AddItem(ProjectTaskList task) {
        // Changes the full list and, when a filter produced a separate list, the shown list too;
        // the notified position refers to the shown list.
        projectTaskLists.add(task);
        if (list != projectTaskLists) {
            list.add(task);
        }
        notifyItemInserted(list.size() - 1);
    }

    public void deleteItem(int position) {
        ProjectTaskList task = list.remove(position);
        // While a filter is active, the same object is also removed from the full list so that it
        // does not come back when the filter is cleared. remove(Object) drops the first element
        // equal to it.
        if (list != projectTaskLists) {
            projectTaskLists.remove(task);
        }
        notifyItemRemoved(position);
    }

    public void setItems(List<ProjectTaskList> tasks) {
        // Replaces the full list and shows it.
        this.projectTaskLists = tasks;
        list = projectTaskLists;
        notifyDataSetChanged();
    }

    public void updateLabel(ProjectTaskList task) {
        // Searches only the shown list. While a filter is active the replacement goes into the
        // filtered list alone, and the full list keeps the previous object.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTask_list_id().equals(task.getTask_list_id())) {
                list.set(i, task);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public List<ProjectTaskList> getProjectTaskList() {
        return projectTaskLists;
    }
    public List<ProjectTaskList> getFilterList() {
        return list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<ProjectTaskList> filterListResult;
                // An empty constraint restores the full list instance itself, so afterwards the
                // two fields alias again. The constraint must not be null, since length() is
                // called on it.
                if (constraint.length() == 0) {
                    filterListResult = projectTaskLists;
                } else {
                    filterListResult = getFilteredResults(constraint.toString().toLowerCase());
                }

                FilterResults results = new FilterResults();
                results.values = filterListResult;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Under Android's Filter this runs on the main thread after performFiltering has
                // run on a worker thread, so the shown list is swapped and redrawn here.
                list = (List<ProjectTaskList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    protected List<ProjectTaskList> getFilteredResults(String constraint) {
        List<ProjectTaskList> results = new ArrayList<>();

        for (ProjectTaskList item : projectTaskLists) {
            // Both the name and the constraint are lower-cased, so this is a case-insensitive
            // substring test: the constraint "de" matches both "Design" and "Model".
            if (item.getTask_list_name().toLowerCase().contains(constraint)) {
                results.add(item);
            }
        }
        return results;
    }

    public void searchTaskList(String text) {
        List<ProjectTaskList> taskListLists = new ArrayList<>();
        for (ProjectTaskList list : getProjectTaskList()) {
            String name = list.getTask_list_name();
            // Unlike the filter, this test is case-sensitive and skips null names. A null text
            // matches nothing.
            if (name != null && text != null && name.contains(text)) {
                taskListLists.add(list);
            }
        }
        // The matches replace the full list as well, so each later search narrows the previous
        // result. For example, searching "De" over Design, Dev and Test keeps Design and Dev, and
        // a following search for "Test" then finds nothing.
        projectTaskLists = taskListLists;
        list = projectTaskLists;
        notifyDataSetChanged();
    }
}
