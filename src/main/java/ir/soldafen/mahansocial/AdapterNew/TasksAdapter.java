/*
 * Shows tasks in task_item rows with a name, a list name, an assignee and a Jalali date range
 * written in Persian digits. Tapping a row requests the task's details through VolleyFunctions,
 * passing this adapter as the GetTaskDetailsCallback. When getTaskDetails is called back, it opens
 * TaskDetailsActivity with the returned task and its name as extras. The tag given to the
 * constructor decides the assignee views: the value myTasks hides them.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.TaskDetailsActivity;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskDetailsCallback;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.Date;
import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> implements GetTaskDetailsCallback {

    private Context context;
    private List<Task> tasks;
    private VolleyFunctions volleyFunctions;
    private GetTaskDetailsCallback getTaskDetailsCallback;
    /**
     * Compared with myTasks in onBindViewHolder; null or any other value shows the assignee.
     */
    private String tag;

    public TasksAdapter(Context context, List<Task> tasks , String tag) {
        this.context = context;
        this.tasks = tasks;
        this.tag = tag;
        volleyFunctions = new VolleyFunctions(context);
        // Self-reference passed to each detail request so the reply reaches getTaskDetails below.
        getTaskDetailsCallback = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only this branch changes visibility; the other branch writes the full name, or - when it
        // is null.
        if(tag != null && tag.equals("myTasks")){
            holder.tvAssigneeName.setVisibility(View.GONE);
            holder.tvAssigneeTitle.setVisibility(View.GONE);
        }
        else{
            if(tasks.get(position).getFull_name() != null){
                holder.tvAssigneeName.setText(tasks.get(position).getFull_name());
            }
            else{
                holder.tvAssigneeName.setText("-");
            }
        }

        Date startDate = null, endDate = null;
        String dateSeperatedBySlash = null, startDatee = null, endDatee = null, dateSeperatedBySlash2 = null;

        // A non-numeric timestamp or a Jalali string with fewer than three parts throws inside
        // this block; the catch prints it and tvTaskDate keeps the text it had.
        try {

            if(tasks.get(position).getStart_date() != null){
                // Timestamps are stored as seconds in a string, so they are scaled to
                // milliseconds; for example, 1500000000 becomes 1500000000000.
                startDate = new Date(Long.valueOf(tasks.get(position).getStart_date()) * 1000);
            }

            if(tasks.get(position).getEnd_date() != null){
                endDate = new Date(Long.valueOf(tasks.get(position).getEnd_date()) * 1000);
            }

            if(startDate != null){
                startDatee = JalaliCalendar.getJalaliDate(startDate);
            }

            if(startDatee != null) {
                // The Jalali string is split on /, and its middle part is raised by one before all
                // three parts become Persian digits; for example, 1396/3/5 is shown as 1396/4/5.
                String[] dateSeperated = startDatee.split("/");
                dateSeperatedBySlash = FormatHelper.toPersianNumber(dateSeperated[0]) + "/"
                        + FormatHelper.toPersianNumber(String.valueOf(Integer.parseInt(dateSeperated[1]) + 1)) + "/"
                        + FormatHelper.toPersianNumber(dateSeperated[2]);
            }

            if(endDate != null){
                endDatee = JalaliCalendar.getJalaliDate(endDate);
            }

            if(endDatee != null){
                String[] dateSeperated2 = endDatee.split("/");
                // Same conversion as the start date, applied to the end date.
                dateSeperatedBySlash2 = FormatHelper.toPersianNumber(dateSeperated2[0]) + "/"
                        + FormatHelper.toPersianNumber(String.valueOf(Integer.parseInt(dateSeperated2[1]) + 1)) + "/"
                        + FormatHelper.toPersianNumber(dateSeperated2[2]);
            }

            // The date range is written only when both ends are known; otherwise tvTaskDate is
            // cleared.
            if(dateSeperatedBySlash != null && dateSeperatedBySlash2 != null){
                holder.tvTaskDate.setText(dateSeperatedBySlash + "-" + dateSeperatedBySlash2);
            }
            else{
                holder.tvTaskDate.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(tasks.get(position).getTask_name() != null){
            holder.tvTaskName.setText(tasks.get(position).getTask_name());
        }
        else{
            holder.tvTaskName.setText("");
        }

        // The three names are written in turn, so parent_name wins over task_list_name, which wins
        // over list_name; when all are null the view keeps its previous text.
        if(tasks.get(position).getList_name() != null){
            holder.tvTaskListName.setText(tasks.get(position).getList_name());
        }

        if(tasks.get(position).getTask_list_name() != null){
            holder.tvTaskListName.setText(tasks.get(position).getTask_list_name());
        }

        if(tasks.get(position).getParent_name() != null){
            holder.tvTaskListName.setText(tasks.get(position).getParent_name());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent for a task without an id.
                if(tasks.get(position).getTask_id() != null){
                    // The task is read at click time from the final position; the result arrives
                    // asynchronously in getTaskDetails through this adapter.
                    volleyFunctions.getTaskDetails(tasks.get(position).getTask_id() , null , getTaskDetailsCallback);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void getTaskDetails(Task task) {
        Intent intent = new Intent(context , TaskDetailsActivity.class);
        // Putting the task into the Intent requires Task to be Serializable or Parcelable;
        // TaskTitle carries its name separately.
        intent.putExtra("task" , task);
        intent.putExtra("TaskTitle" , task.getTask_name());
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTaskName, tvTaskListName, tvAssigneeTitle, tvAssigneeName, tvTaskDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each row's views are looked up once when its holder is created.
            tvTaskName = (TextView) itemView.findViewById(R.id.tvTaskName);
            tvTaskListName = (TextView) itemView.findViewById(R.id.tvTaskListName);
            tvAssigneeTitle = (TextView) itemView.findViewById(R.id.tvAssigneeTitle);
            tvAssigneeName = (TextView) itemView.findViewById(R.id.tvAssigneeName);
            tvTaskDate = (TextView) itemView.findViewById(R.id.tvTaskDate);
        }
    }
}
