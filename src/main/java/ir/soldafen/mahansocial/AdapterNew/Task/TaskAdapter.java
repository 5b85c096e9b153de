/*
 * Shows Task rows in a RecyclerView, inflating task_item for each row. The size of the supplied
 * task list sets the row count. Each ViewHolder finds its four text views and its files icon once,
 * so RecyclerView can reuse the holder for any position.
 */
package ir.soldafen.mahansocial.AdapterNew.Task;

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

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private Context context;
    private List<Task> taskList;

    public TaskAdapter(Context context, List<Task> taskList) {
        this.context = context;
        // The list is stored by reference, so the caller's later changes to it change what
        // getItemCount reports.
        this.taskList = taskList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are built for it.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.task_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // taskList must be non-null here; a null list passed to the constructor fails on the first
        // count.
        return taskList.size();
    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to the adapter that
     * created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTaskName;
        private TextView tvTaskListName;
        private TextView tvAssigneeName;
        private TextView tvTaskDate;

        private ImageView imgViewFiles;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTaskName = itemView.findViewById(R.id.tvTaskName);
            tvTaskListName = itemView.findViewById(R.id.tvTaskListName);
            tvAssigneeName = itemView.findViewById(R.id.tvAssigneeName);
            tvTaskDate = itemView.findViewById(R.id.tvTaskDate);

            imgViewFiles = itemView.findViewById(R.id.imgViewFiles);

        }
    }
}
