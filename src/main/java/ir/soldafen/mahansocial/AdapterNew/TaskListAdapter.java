/*
 * Binds a list of TaskList objects to rows inflated from tasklist_item, filling each row's text
 * with the list's name from getName. The row count always follows the size of the list passed in.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.TaskList;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied. Names and the item count are read from it on every bind, so
     * changes need a notify call on the adapter to appear.
     */
    private List<TaskList> taskLists;
    private Context context;

    public TaskListAdapter(Context context, List<TaskList> taskLists) {
        this.context = context;
        this.taskLists = taskLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tasklist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.TVtaskListName.setText(taskLists.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return taskLists.size();
    }

    /**
     * Caches one row's name view and checkbox so that binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView TVtaskListName;
        private CheckBox ChBoxTaskList;

        public ViewHolder(View itemView) {
            super(itemView);

            TVtaskListName = (TextView) itemView.findViewById(R.id.TV_tasklistName);
            ChBoxTaskList = (CheckBox) itemView.findViewById(R.id.ChBox_taskList);
        }
    }
}
