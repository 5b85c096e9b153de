/*
 * Binds a list of Task objects into RecyclerView rows showing assignee, title, project, a
 * Persian-calendar date with a colour tint, log text without tags, sub-task count, avatar,
 * done/verified icons and a horizontal strip of labels. Each row's "more" icon opens a DialogPlus
 * menu whose buttons start the time-sheet or task-editing screens, or call VolleyFunctions to
 * delete a task, mark it done or undo that. A successful callback changes the shared tasks list or
 * a task in it and then refreshes the whole adapter. The constructor keeps the caller's list
 * reference, and updateTask refills that same list in place. Whole-row clicks go to the listener
 * set through setTaskClickListener.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.AllTaskProject;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskClickListener;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskClickListener;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskStatusCallback;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment.ShowSubTaskActivity;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared row data, read by position during binding and in click handlers; updateTask, the
     * delete callback and the done/undo callbacks all change it, so every change must be followed
     * by a notify call.
     */
    private List<Task> tasks;
    /**
     * A single request helper, built from the adapter's context, serves the delete, done and undo
     * calls from every row's menu.
     */
    private VolleyFunctions volleyFunctions;
    /**
     * Nothing in this class assigns it, so the edit button checks it for null before calling it.
     */
    private EditTaskClickListener editTaskClickListener;
    private TaskClickListener taskClickListener;


    /**
     * tasks may be null: getItemCount then reports 0, and the first updateTask call adopts the
     * list it is given.
     */
    public TasksAdapter(Context context, List<Task> tasks) {

        this.context = context;
        this.tasks = tasks;
        volleyFunctions = new VolleyFunctions(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {

        // Inflating with the parent but without attaching lets the row take the parent's layout
        // params while the RecyclerView still does the attaching itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_itemm, parent, false));
    }

    /**
     * When a list is already held it is cleared and refilled rather than replaced, so any code
     * still holding that list object (for example through getTasks) sees the new contents.
     */
    public void updateTask(List<Task> tasks) {
        if (this.tasks == null) {
            this.tasks = tasks;
        } else {
            this.tasks.clear();
            this.tasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    /**
     * setBackgroundTintList, used below to colour the date, exists only from API 21, hence the
     * Lollipop requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Text fields are set from the value when it is non-null and cleared otherwise, so a
        // recycled row does not keep the previous task's text.
        if (tasks.get(position).getFull_name() != null) {
            holder.tvAssigneeName.setText(tasks.get(position).getFull_name());
        } else {
            holder.tvAssigneeName.setText("");
        }

        if (tasks.get(position).getTask_name() != null) {
            holder.tvTaskTitle.setText(tasks.get(position).getTask_name());
        } else {
            holder.tvTaskTitle.setText("");
        }

        if (tasks.get(position).getProject_name() != null) {
            holder.tvTaskProjectTitle.setText(tasks.get(position).getProject_name());
        }

        // The date shown is picked in order: end date, else start date, else creation date. End
        // and start are Unix seconds stored as strings, so they are multiplied by 1000 for
        // milliseconds; for example "1700000000" becomes 1,700,000,000,000 ms. A non-numeric
        // string makes Long.parseLong throw and aborts the bind.
        if (tasks.get(position).getEnd_date() != null) {

            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(Long.parseLong(tasks.get(position).getEnd_date())*1000);

            // getPersianMonth is zero-based, hence the +1, so the first month shows as 1. The
            // assembled year/month/day string is then converted to Persian digits.
            holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth()+1) + "/" + persianCalendar.getPersianDay()));

            holder.imvDate.setBackground(context.getResources().getDrawable(R.drawable.ic_end_date));


            PersianCalendar persianCalendarToday = new PersianCalendar();

            // Both times are compared in whole seconds. A past end date turns the tint red.
            // Otherwise the tint is green once the start date has been reached and gray before
            // that or when there is no start date. Example: now 1000 s, end 2000 s, start 500 s
            // gives green; the same task with start 1500 s gives gray.
            if (persianCalendarToday.getTimeInMillis()/1000 > persianCalendar.getTimeInMillis()/1000){
                holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorRedTomato));
            }
            else {

                if (tasks.get(position).getStart_date() != null){

                    PersianCalendar persianCalendar2 = new PersianCalendar();
                    persianCalendar2.setTimeInMillis(Long.parseLong(tasks.get(position).getStart_date())*1000);
                    if (persianCalendarToday.getTimeInMillis()/1000 >= persianCalendar2.getTimeInMillis()/1000)
                        holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.greenService));
                    else
                        holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));

                }else {
                    holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));

                }
            }
        } else if (tasks.get(position).getStart_date() != null) {

            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(Long.parseLong(tasks.get(position).getStart_date())*1000);
            holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth()+1) + "/" + persianCalendar.getPersianDay()));

            PersianCalendar persianCalendarToday = new PersianCalendar();

            holder.imvDate.setBackground(context.getResources().getDrawable(R.drawable.ic_start_date));

            // With only a start date, the start-date icon is shown and the tint is green from the
            // start second onward, gray before it.
            if (persianCalendarToday.getTimeInMillis()/1000 >= persianCalendar.getTimeInMillis()/1000){
                holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.greenService));
            }else {
                holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));
            }

        } else if (tasks.get(position).getCreate_date() != null) {
            // The creation date is shown as the stored string, with only its digits converted, and
            // no calendar conversion or tint logic is applied.
            holder.imvDate.setBackground(context.getResources().getDrawable(R.drawable.ic_date));
            holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));
            holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(tasks.get(position).getCreate_date()));
        } else {
            // With no date at all, only the tint is reset to gray; the text and icon are not
            // touched in this branch.
            holder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));

        }

        // strip HTML tags from the log text
        if (tasks.get(position).getLog_text() != null) {
            // The non-greedy .*? removes each tag separately, so "<b>hi</b> there" becomes "hi
            // there"; a greedy match would delete everything between the first "<" and the last
            // ">".
            holder.tvTaskLog.setText(tasks.get(position).getLog_text().replaceAll("\\<.*?\\>", ""));
        } else {
            holder.tvTaskLog.setText("");
        }

        if (tasks.get(position).getSubTaskCount() != null) {
            // The count arrives as a string and is shown in Persian digits; the click handler
            // below compares the same raw string with "0".
            holder.tvSubTasksCount.setText(FormatHelper.toPersianNumber(tasks.get(position).getSubTaskCount()));
        } else {
            holder.tvSubTasksCount.setText("");
        }
        if (tasks.get(position).getAssign_image() != null) {

            Picasso.with(context)
                    .load(tasks.get(position).getAssign_image())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.user_pic)
                    .into(holder.imgViewTaskAssignee);
        } else {
            // Cancelling first stops a load still pending for this recycled ImageView from a
            // previous row from replacing the placeholder after it is set.
            Picasso.with(context).cancelRequest(holder.imgViewTaskAssignee);
            holder.imgViewTaskAssignee.setImageResource(R.drawable.user_pic);
        }

        // The handler reads holder.getAdapterPosition() at click time instead of the bind-time
        // position, so it still finds the right task after rows have moved. The sub-task screen
        // opens only when the count is present and is not the string "0".
        holder.tvSubTasksCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tasks.get(holder.getAdapterPosition()).getSubTaskCount() != null &&
                        !tasks.get(holder.getAdapterPosition()).getSubTaskCount().equals("0")) {

                    Intent intent = new Intent(context, ShowSubTaskActivity.class);
                    intent.putExtra("task", (Serializable) tasks.get(holder.getAdapterPosition()));
                    context.startActivity(intent);
                }
            }
        });


        // Exactly one of the three state icons ends up visible. If is_done is null or not "1", the
        // plain done icon shows. If is_done is "1" and the supervisor flag is "1", the accepted
        // icon shows. If is_done is "1" and the flag is anything else or null, the done-verified
        // icon shows. All comparisons are against the string "1".
        if (tasks.get(position).getIs_done() != null) {

            if (tasks.get(position).getIs_done().equals("1")) {

                if (tasks.get(position).getSupervisor_verify_done() != null) {
                    if (tasks.get(position).getSupervisor_verify_done().equals("1")) {
                        holder.imgViewDoneTask.setVisibility(View.INVISIBLE);
                        holder.imgViewDoneTaskVerified.setVisibility(View.INVISIBLE);
                        holder.imgViewAcceptTaskVerified.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgViewDoneTask.setVisibility(View.INVISIBLE);
                        holder.imgViewDoneTaskVerified.setVisibility(View.VISIBLE);
                        holder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.imgViewDoneTask.setVisibility(View.INVISIBLE);
                    holder.imgViewDoneTaskVerified.setVisibility(View.VISIBLE);
                    holder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.imgViewDoneTask.setVisibility(View.VISIBLE);
                holder.imgViewDoneTaskVerified.setVisibility(View.INVISIBLE);
                holder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.imgViewDoneTask.setVisibility(View.VISIBLE);
            holder.imgViewDoneTaskVerified.setVisibility(View.INVISIBLE);
            holder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
        }




        // Labels are shown only when the list is non-empty and its first entry has an id and a
        // non-empty title; later entries are not checked. Each TaskLabel is copied into a Label
        // with its id, title and colour, and each bind creates a new adapter and horizontal layout
        // manager.
        if (tasks.get(position).getLabels() != null && tasks.get(position).getLabels().size() != 0
                && tasks.get(position).getLabels().get(0).getLabel_id() != null
                && tasks.get(position).getLabels().get(0).getLabel_title() != null
                && !tasks.get(position).getLabels().get(0).getLabel_title().isEmpty()){

            List<Label> labels = new ArrayList<>();

            for (TaskLabel taskLabel:tasks.get(position).getLabels()){
                Label label = new Label();
                label.setLabel_id(taskLabel.getLabel_id());
                label.setLabel_title(taskLabel.getLabel_title());
                label.setLabel_color(taskLabel.getLabel_color());
                labels.add(label);
            }

            RectangelBageLabelAdapter rectangelBageLabelAdapter = new RectangelBageLabelAdapter(context,
                    labels, null, true);

            holder.rvLabels.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

            holder.rvLabels.setAdapter(rectangelBageLabelAdapter);

            rectangelBageLabelAdapter.notifyDataSetChanged();

        }else {
            // Clearing the adapter keeps a recycled row from showing the previous task's labels.
            holder.rvLabels.setAdapter(null);
        }

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new menu dialog is built on every tap, so button visibility set below never
                // carries over from an earlier opening.
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_task_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();

                alertDialog.show();

                // Buttons are looked up only after show(), on the dialog's inflated content.
                final Button btnEditTask = (Button) alertDialog.findViewById(R.id.btnEditTask);
                final Button btnDeleteTask = (Button) alertDialog.findViewById(R.id.btnDeleteTask);
                final Button btnAddTimesheet = (Button) alertDialog.findViewById(R.id.btnAddTimeSheet);
                final Button btnDoneTask = (Button) alertDialog.findViewById(R.id.btnDoneTask);


                btnAddTimesheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, AddTimeSheetActivity.class);
                        intent.putExtra("project_id",tasks.get(holder.getAdapterPosition()).getProject_id());
                        intent.putExtra("taskId",tasks.get(holder.getAdapterPosition()).getTask_id());
                        intent.putExtra("taskName",tasks.get(holder.getAdapterPosition()).getTask_name());
                        context.startActivity(intent);
                    }
                });

                // Calling equals on the literal avoids a NullPointerException when is_done is
                // null. A done task gets the undo wording and loses the time-sheet button; any
                // other task gets the do wording and keeps it.
                if ("1".equals(tasks.get(holder.getAdapterPosition()).getIs_done())){
                    btnDoneTask.setText("لغو انجام کار");
                    btnAddTimesheet.setVisibility(View.GONE);
                }else {
                    btnDoneTask.setText("انجام کار");
                    btnAddTimesheet.setVisibility(View.VISIBLE);
                }

                // Edit and delete are hidden when the task lacks the matching permission; they
                // start visible because the layout is freshly inflated.
                if (!tasks.get(holder.getAdapterPosition()).isPermissionEdit()) {
                    btnEditTask.setVisibility(View.GONE);
                }
                if (!tasks.get(holder.getAdapterPosition()).isPermissionDelete()) {
                    btnDeleteTask.setVisibility(View.GONE);
                }


                // The optional listener is told the position first. Then the task is copied into
                // an AllTaskProject (title, description, task list, priority, project, assignee
                // and supervisor ids, raw start and end date strings, time estimate, labels),
                // which is passed as the "allTaskProject" extra to CreateNewTaskActivity, and the
                // menu is closed.
                btnEditTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editTaskClickListener != null) {
                            editTaskClickListener.editTaskCLick(holder.getAdapterPosition());
                        }

                        AllTaskProject allTaskProjectData = new AllTaskProject();

                        allTaskProjectData.setTaskTitle(tasks.get(holder.getAdapterPosition()).getTask_name());

                        allTaskProjectData.setTaskDescription(tasks.get(holder.getAdapterPosition()).getTask_description());

                        allTaskProjectData.setProjectTaskList(new ProjectTaskList(tasks.get(holder.getAdapterPosition()).getTask_list_id(),
                                tasks.get(holder.getAdapterPosition()).getTask_list_name(), true));

                        allTaskProjectData.setPriority(new Priority(tasks.get(holder.getAdapterPosition()).getTask_priority(),
                                tasks.get(holder.getAdapterPosition()).getPriority_title()));

                        allTaskProjectData.setProjectId(tasks.get(holder.getAdapterPosition()).getProject_id());


                        allTaskProjectData.setAssigneMember(new ProjectMember(tasks.get(holder.getAdapterPosition()).getAssign_user_id()));
                        allTaskProjectData.setSupervisorMember(new ProjectMember(tasks.get(holder.getAdapterPosition()).getSupervisor_user_id()));

                        allTaskProjectData.setEndDate(tasks.get(holder.getAdapterPosition()).getEnd_date());

                        allTaskProjectData.setTaskTitle(allTaskProjectData.getTaskTitle());
                        List<Label> labelList = new ArrayList<Label>();
                        // A null label list gives the editor an empty list; each label is rebuilt
                        // from its id and title with true as the third argument.
                        if (tasks.get(holder.getAdapterPosition()).getLabels() != null) {
                            for (int i = 0; i < tasks.get(holder.getAdapterPosition()).getLabels().size(); i++) {
                                labelList.add(new Label(tasks.get(holder.getAdapterPosition()).getLabels().get(i).getLabel_id(),
                                        tasks.get(holder.getAdapterPosition()).getLabels().get(i).getLabel_title(),
                                        true));
                            }
                        }

                        allTaskProjectData.setLabels(labelList);
                        allTaskProjectData.setStartDate(tasks.get(holder.getAdapterPosition()).getStart_date());
                        allTaskProjectData.setTime(tasks.get(holder.getAdapterPosition()).getTime_estimate());


                        Intent intent = new Intent(context, CreateNewTaskActivity.class);
                        intent.putExtra("allTaskProject", allTaskProjectData);
                        context.startActivity(intent);

                        alertDialog.dismiss();
                    }
                });

                btnDeleteTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The task object is captured before the asynchronous call, so the
                        // callback removes that object by equality rather than by a position that
                        // may have shifted meanwhile.
                        final Task task = tasks.get(holder.getAdapterPosition());
                        volleyFunctions.deleteTask(task.getTask_id(), null, new DeleteTaskCallback() {
                            @Override
                            public void deleteTask(String message) {

                                // Any non-null message counts as success: the dialog closes, the
                                // task is removed and the list is refreshed. A null message leaves
                                // everything as it was and shows an error toast.
                                if (message != null) {

                                    alertDialog.dismiss();
                                    tasks.remove(task);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "خطا - کار حذف نشد", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                });

                btnDoneTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The current is_done value decides the request: "1" sends undo, while
                        // anything else, including null, sends done. Only a true status updates
                        // the local flag to "0" or "1" and refreshes, which redraws the state
                        // icons and the menu wording next time. A false status leaves the dialog
                        // open and the task unchanged.
                        final Task task = tasks.get(holder.getAdapterPosition());
                        if ("1".equals(task.getIs_done())) {

                            volleyFunctions.unDoneTask(task.getTask_id(), null, new TaskStatusCallback() {
                                @Override
                                public void taskStatus(boolean status) {

                                    if (status) {
                                        task.setIs_done("0");
                                        alertDialog.dismiss();
                                        notifyDataSetChanged();

                                    }
                                }
                            });

                        } else {

                            volleyFunctions.doneTask(task.getTask_id(), null, new TaskStatusCallback() {
                                @Override
                                public void taskStatus(boolean status) {
                                    if (status) {
                                        task.setIs_done("1");
                                        alertDialog.dismiss();
                                        notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, possible when the constructor was given null, counts as zero rows.
        if (tasks != null)
            return tasks.size();
        return 0;
    }

    /**
     * Takes Unix seconds, converts them to milliseconds and returns JalaliCalendar's string for
     * that date. Any exception from the conversion is printed and an empty string is returned
     * instead.
     */
    public String convertUnixTimeToJalaliDate(Long unixtime) {
        Date date = new Date(unixtime*1000);
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        formatter.format(date);

        String fullPersianDate = "";
        try {
            fullPersianDate = JalaliCalendar.getJalaliDate(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPersianDate;
    }

    /**
     * Holds the row's views, looked up once per inflated row, and registers itself as the click
     * listener for the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvAssigneeName, tvTaskTitle, tvTaskDate, tvTaskLog, tvTaskProjectTitle, tvSubTasksCount;
        private ImageView imgViewDoneTaskVerified, imgViewAcceptTaskVerified, imgViewTaskAssignee, imgViewTaskAttachment,
                imgViewDoneTask, imgViewAcceptTask, imgMore,imvDate;
        private RelativeLayout rlTaskItem;
        private RecyclerView rvLabels;


        public ViewHolder(View itemView) {

            super(itemView);
            itemView.setOnClickListener(this);
            imgViewTaskAssignee = (ImageView) itemView.findViewById(R.id.imgViewTaskAssignee);
            tvAssigneeName = (TextView) itemView.findViewById(R.id.tvAssigneeName);
            imgViewTaskAttachment = (ImageView) itemView.findViewById(R.id.imgViewTaskAttachment);
            tvTaskTitle = (TextView) itemView.findViewById(R.id.tvTaskTitle);
            tvTaskLog = (TextView) itemView.findViewById(R.id.tvTaskLog);
            tvTaskProjectTitle = (TextView) itemView.findViewById(R.id.tvTaskProjectTitle);
            tvTaskDate = (TextView) itemView.findViewById(R.id.tvTaskDate);
            imgViewDoneTask = (ImageView) itemView.findViewById(R.id.imgViewDoneTask);
            imgViewAcceptTask = (ImageView) itemView.findViewById(R.id.imgViewAcceptTask);
            tvSubTasksCount = (TextView) itemView.findViewById(R.id.tvSubTasksCount);
            imgViewDoneTaskVerified = (ImageView) itemView.findViewById(R.id.imgViewDoneTaskVerified);
            imgViewAcceptTaskVerified = (ImageView) itemView.findViewById(R.id.imgViewAcceptTaskVerified);
            rlTaskItem = (RelativeLayout) itemView.findViewById(R.id.rlTaskItem);
            imgMore = (ImageView) itemView.findViewById(R.id.imgMore);
            rvLabels = (RecyclerView) itemView.findViewById(R.id.rvLabels);
            imvDate = (ImageView) itemView.findViewById(R.id.imvDate);

        }

        /**
         * getAdapterPosition() can be -1 (RecyclerView.NO_POSITION) if the row's item was removed
         * before the click was handled; the listener receives that value unchanged together with
         * the row view.
         */
        @Override
        public void onClick(View view) {
            if (taskClickListener != null)
                taskClickListener.taskClickListener(getAdapterPosition(), itemView);

        }


    }

    /**
     * Returns the live list rather than a copy, so edits made through it reach the adapter but
     * need a notify call before the rows redraw.
     */
    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * May be set at any time, and may be set to null; row clicks are ignored while it is null.
     */
    public void setTaskClickListener(TaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }
}
