/*
 * Lists one kind of selectable choice (task lists, labels, projects or members) as single-title
 * rows inflated from dialog_list_item, and reports a tap through SelectItemCallback. The adapter
 * takes four lists. In bind and in the tap, the first non-null one in the order task lists,
 * labels, projects, members decides what a row shows and passes on. A tap hands the chosen object
 * to selectItem in its own argument slot, with null in the other three slots, together with the
 * tag given at construction, unchanged. The row count is chosen by its own order of checks.
 */
package ir.soldafen.mahansocial.AdapterNew.Task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.Model.Task.TaskList;
import ir.soldafen.mahansocial.Model.Task.TaskMember;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SelectItemCallback;

import java.util.List;

public class TaskCreatListItemsAdapter extends RecyclerView.Adapter<TaskCreatListItemsAdapter.ViewHolder> {


    private Context context;
    private List<TaskList> taskLists;
    private List<TaskLabel> taskLabels;
    private List<Project> projects;
    private List<TaskMember> taskMembers;
    private SelectItemCallback selectItemCallback;
    /**
     * Passed back unchanged with every selection; the adapter itself never reads it.
     */
    private String tag;

    public TaskCreatListItemsAdapter() {
    }

    /**
     * The parameters come in the order labels, projects, task lists, members. That order differs
     * from the order in which bind and count check the lists.
     */
    public TaskCreatListItemsAdapter(Context context, List<TaskLabel> taskLabels, List<Project> projects, List<TaskList> taskLists,
                                     List<TaskMember> taskMembers, SelectItemCallback selectItemCallback, String tag) {
        this.context = context;
        this.taskLabels = taskLabels;
        this.projects = projects;
        this.taskLists = taskLists;
        this.taskMembers = taskMembers;
        this.selectItemCallback = selectItemCallback;
        this.tag = tag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_list_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Only the first non-null list is used. For example, with taskLists null and both labels
        // and projects set, rows show label titles and the projects are ignored.
        if (taskLists != null) {
            if (taskLists.get(position).getTask_list_name() != null)
                viewHolder.tvTitle.setText(taskLists.get(position).getTask_list_name());
        } else if (taskLabels != null){
            if (taskLabels.get(position).getLabel_title() != null)
                viewHolder.tvTitle.setText(taskLabels.get(position).getLabel_title());
        }else if (projects!=null){
            if (projects.get(position).getProject_name() != null)
                viewHolder.tvTitle.setText(projects.get(position).getProject_name());
        }else if (taskMembers!=null) {
            if (taskMembers.get(position).getFull_name() != null)
                viewHolder.tvTitle.setText(taskMembers.get(position).getFull_name());
        }

        // The listener captures the position given at bind time. A tap therefore reports the item
        // that was at that index when the row was bound, read from the lists in the same order as
        // the title code.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (taskLists != null) {
                    selectItemCallback.selectItem(taskLists.get(position), null, null, null, tag);
                } else if (taskLabels != null) {
                    selectItemCallback.selectItem(null, taskLabels.get(position), null, null, tag);
                } else if (projects != null) {
                    selectItemCallback.selectItem(null, null, projects.get(position), null, tag);
                } else if (taskMembers != null) {
                    selectItemCallback.selectItem(null, null, null, taskMembers.get(position), tag);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count checks labels, projects and members before falling back to taskLists, while
        // bind checks taskLists first. The two agree whenever exactly one list is non-null. For
        // example, 3 labels and nothing else gives 3 rows, each titled from a label.
        if (taskLabels != null)
            return taskLabels.size();
        else if (projects != null)
            return projects.size();
        else if (taskMembers != null)
            return taskMembers.size();

        return taskLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
