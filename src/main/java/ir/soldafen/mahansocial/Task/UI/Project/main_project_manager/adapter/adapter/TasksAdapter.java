/*
 * Binds a list of Task records into a RecyclerView of task rows. Each row shows the title, a
 * Jalali date tinted by deadline status, a done checkbox, labels, a subtask count and, optionally,
 * the assignee avatar. Data enters through updateTask or setTasks, which refill the one shared
 * tasks list and redraw every row; onBindViewHolder then reads that list by position and wires all
 * the row and menu clicks. Done, undone and delete requests go to the server through
 * VolleyFunctions, and the local Task changes only when the callback reports success. Row taps go
 * to a TaskClickListener, and edit taps to an EditTaskClickListener before the editor opens; both
 * are read at tap time and skipped when unset.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TooltipCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row comes from the single tasks list, indexed by the position RecyclerView passes in, so
 * that list must only change together with a notify call.
 */
public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {

    /**
     * Starts empty and non-null; updateTask and setTasks refill this same instance rather than
     * replacing it, so a reference obtained from getTasks keeps seeing later updates.
     */
    private List<Task> tasks = new ArrayList<>();
    /**
     * Controls whether rows show the assignee avatar; it is fixed at construction and false unless
     * the boolean constructor passes true.
     */
    private boolean isShowImage = false;

    /**
     * Read when a row is tapped, so it may be set or replaced at any time; a null value makes row
     * taps do nothing.
     */
    private TaskClickListener taskClickListener;
    /**
     * Notified before the edit screen opens; a null value only skips the notification, and the
     * editor still launches.
     */
    private EditTaskClickListener editTaskClickListener;


    public TasksAdapter() {
    }

    public TasksAdapter(boolean isShowImage) {
        this.isShowImage = isShowImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tasks_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces all rows with the given tasks. If the backing list were null, the caller's list
     * would be adopted as is and share later changes; otherwise its elements are copied into the
     * existing list, so the caller's list stays independent. setTasks is the variant that also
     * accepts a null argument.
     */
    public void updateTask(List<Task> projects) {


        if (tasks == null)
            tasks = projects;
        else {
            tasks.clear();
            tasks.addAll(projects);
        }

        // A full redraw is used because no per-item difference is computed.
        notifyDataSetChanged();
    }

    /**
     * setBackgroundTintList on a plain View needs API 21, which is why the bind method carries
     * this requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Fields are set only when non-null, so a recycled row keeps the text of its previous task
        // wherever the new task has a null value.
        if (tasks.get(position).getTask_name() != null)
            holder.tvTaskTitle.setText(tasks.get(position).getTask_name());

        // date tint: red when overdue, green once started, gray otherwise
        if (tasks.get(position).getEnd_date() != null) {
            // Dates are stored as Unix seconds in a string; they are parsed and multiplied by 1000
            // for the calendar's millisecond time, e.g. "1700000000" becomes 1700000000000.
            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(Long.parseLong(tasks.get(position).getEnd_date()) * 1000);
            // getPersianMonth counts from zero, hence the +1. The year/month/day string is then
            // turned into Persian digits, e.g. year 1402, month index 7 and day 5 show as
            // 1402/8/5.
            holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay()));
            PersianCalendar now2 = new PersianCalendar();
            // Both instants are cut to whole seconds before comparing, so the task turns red only
            // once a later second than the end has begun.
            long unixTimeNow2 = (now2.getTimeInMillis()) / 1000;
            long unixEndDate2 = (persianCalendar.getTimeInMillis()) / 1000;

            // Strictly past the end date gives red. An equal second falls through to the
            // start-date check.
            if (unixTimeNow2 > unixEndDate2) {

                holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.colorRedTomato));

            } else {
                // Not overdue: green once the start date is reached and gray while it is still
                // ahead or missing. now2 is reused so both checks test the same instant.
                if (tasks.get(position).getStart_date() != null) {
                    PersianCalendar mPersianCalendar = new PersianCalendar();
                    mPersianCalendar.setTimeInMillis(Long.parseLong(tasks.get(position).getStart_date()) * 1000);
                    long unixStartDAte = (mPersianCalendar.getTimeInMillis()) / 1000;
                    long unixTimeNow = (now2.getTimeInMillis()) / 1000;

                    if (unixTimeNow >= unixStartDAte) {
                        holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.greenService));

                    } else {
                        holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.gray_date_color));

                    }
                } else {
                    holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.gray_date_color));

                }

            }

        } else {
            // With no end date the start date is displayed instead, tinted green once reached and
            // gray before.
            if (tasks.get(position).getStart_date() != null) {

                PersianCalendar persianCalendar = new PersianCalendar();
                persianCalendar.setTimeInMillis(Long.parseLong(tasks.get(position).getStart_date()) * 1000);
                holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay()));

                PersianCalendar now2 = new PersianCalendar();
                long unixTimeNow2 = (now2.getTimeInMillis()) / 1000;
                long unixEndDate2 = (persianCalendar.getTimeInMillis()) / 1000;

                // Using >= means a task starting in the current second already counts as started,
                // the same as the start check in the end-date branch.
                if (unixTimeNow2 >= unixEndDate2) {

                    holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.greenService));

                } else {
                    holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.gray_date_color));

                }

            } else {
                // With neither date, create_date is shown as stored, with only its digits
                // converted and no calendar formatting. If it is null too, only the gray tint is
                // applied and the text is left as it was.
                if (tasks.get(position).getCreate_date() != null) {
                    holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.gray_date_color));
                    holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(tasks.get(position).getCreate_date()));
                } else {
                    holder.tvTaskDate.setBackgroundTintList(holder.tvTaskDate.getContext().getResources().getColorStateList(R.color.gray_date_color));
                }
            }
        }

        tasks.get(position).getSubTaskCount();
        // Visibility is set on every bind so recycled rows always follow isShowImage.
        holder.civAssigner.setVisibility((isShowImage) ? View.VISIBLE : View.GONE);

        // Picasso loads the avatar asynchronously, crops it round with CircleTransform and shows
        // user_pic until the image arrives.
        if (tasks.get(position).getAssign_image() != null)
            Picasso.with(holder.civAssigner.getContext()).load(tasks.get(position).getAssign_image()).transform(new CircleTransform()).placeholder(R.drawable.user_pic).into(holder.civAssigner);

        // Click handlers look up holder.getAdapterPosition() at click time rather than the bound
        // position, so they act on the row's current index after items move or are removed.
        holder.imbSubTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subtask screen opens only when the count is present and is not the string
                // "0". The whole Task is passed under the "task" extra through a Serializable
                // cast, so Task must implement Serializable.
                if (tasks.get(holder.getAdapterPosition()).getSubTaskCount() != null && !tasks.get(holder.getAdapterPosition()).getSubTaskCount().equals("0")) {
                    Intent intent = new Intent(holder.imbSubTask.getContext(), ShowSubTaskActivity.class);
                    intent.putExtra("task", (Serializable) tasks.get(holder.getAdapterPosition()));
                    holder.imbSubTask.getContext().startActivity(intent);
                }
            }
        });
        // The old listener is cleared before setChecked; otherwise restoring the state of a
        // recycled row would fire the previous binding's listener and send a done or undone
        // request to the server.
        holder.chbDone.setOnCheckedChangeListener(null);
        if (tasks.get(position).getIs_done() != null) {
            // is_done and supervisor_verify_done hold "1" for yes. Only a task that is done and
            // also supervisor-verified tints green; done but unverified, not done or unknown all
            // tint blue.
            if (tasks.get(position).getIs_done().equals("1")) {

                holder.chbDone.setChecked(true);

                if (tasks.get(position).getSupervisor_verify_done() != null) {
                    if (tasks.get(position).getSupervisor_verify_done().equals("1")) {
                        holder.chbDone.setButtonTintList(ContextCompat.getColorStateList(holder.chbDone.getContext(), R.color.greenService));
                    } else {
                        holder.chbDone.setButtonTintList(ContextCompat.getColorStateList(holder.chbDone.getContext(), R.color.blueService));
                    }
                } else {
                    holder.chbDone.setButtonTintList(ContextCompat.getColorStateList(holder.chbDone.getContext(), R.color.blueService));
                }

            } else {

                holder.chbDone.setButtonTintList(ContextCompat.getColorStateList(holder.chbDone.getContext(), R.color.blueService));

                holder.chbDone.setChecked(false);
            }
        } else {
            holder.chbDone.setButtonTintList(ContextCompat.getColorStateList(holder.chbDone.getContext(), R.color.blueService));
            holder.chbDone.setChecked(false);
        }
        if (tasks.get(position).getLabels() != null) {
            // A new LabelsAdapter and a horizontal layout manager are created on each bind. Rows
            // whose labels are null leave the label list untouched, so a recycled view keeps its
            // earlier labels.
            LabelsAdapter labelsAdapter = new LabelsAdapter();
            holder.rvLabels.setLayoutManager(new LinearLayoutManager(holder.rvLabels.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.rvLabels.setAdapter(labelsAdapter);

            labelsAdapter.setTaskLabels(tasks.get(position).getLabels());
        }
        // Attached only after the checked state is restored, so it reacts to user toggles only.
        // This listener uses the position captured at bind time. The local flag flips only when
        // the server reports success, and the checkbox is not turned back on failure.
        holder.chbDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A request is sent only on a real change: with stored "1", unchecking gives false
                // != true and calls unDoneTask; with stored "0", checking calls doneTask.
                if (isChecked != "1".equals(tasks.get(position).getIs_done())) {

                    VolleyFunctions volleyFunctions = new VolleyFunctions(holder.chbDone.getContext());

                    if ("1".equals(tasks.get(position).getIs_done())) {
                        volleyFunctions.unDoneTask(tasks.get(position).getTask_id(), null, new TaskStatusCallback() {
                            @Override
                            public void taskStatus(boolean isSuccess) {

                                if (isSuccess) {
                                    tasks.get(position).setIs_done("0");
                                }

                            }
                        });
                    } else {
                        volleyFunctions.doneTask(tasks.get(position).getTask_id(), null, new TaskStatusCallback() {
                            @Override
                            public void taskStatus(boolean isSuccess) {
                                if (isSuccess) {
                                    tasks.get(position).setIs_done("1");
                                }
                            }
                        });
                    }
                }
            }


        });
        // The count string is converted to Persian digits for display.
        if (tasks.get(position).getSubTaskCount() != null) {
            holder.tvSubTasksCount.setText(FormatHelper.toPersianNumber(tasks.get(position).getSubTaskCount()));
        }

        // Puts the assignee's full name in a tooltip on the avatar.
        if (tasks.get(position).getFull_name() != null)
            TooltipCompat.setTooltipText(holder.civAssigner, tasks.get(position).getFull_name());

        holder.tvSubTasksCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tasks.get(holder.getAdapterPosition()).getSubTaskCount() != null && !tasks.get(holder.getAdapterPosition()).getSubTaskCount().equals("0")) {
                    Intent intent = new Intent(holder.tvSubTasksCount.getContext(), ShowSubTaskActivity.class);
                    intent.putExtra("task", (Serializable) tasks.get(holder.getAdapterPosition()));
                    holder.tvSubTasksCount.getContext().startActivity(intent);
                }
            }
        });
        // Each tap builds a fresh DialogPlus menu from layout_task_menu. show is called before the
        // buttons are looked up, and every action reads the task at the holder's current adapter
        // position.
        holder.imbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DialogPlus alertDialog = DialogPlus.newDialog(holder.imbMore.getContext())
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_task_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                final Button btnEdit = (Button) alertDialog.findViewById(R.id.btnEditTask);
                final Button btnDelete = (Button) alertDialog.findViewById(R.id.btnDeleteTask);
                final Button btnAddTimeSheet = (Button) alertDialog.findViewById(R.id.btnAddTimeSheet);
                final Button btnDoneTask = (Button) alertDialog.findViewById(R.id.btnDoneTask);
                // Opens the time-sheet screen with the project id, task id and task name as
                // extras.
                btnAddTimeSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(holder.imbMore.getContext(), AddTimeSheetActivity.class);
                        intent.putExtra("project_id", tasks.get(holder.getAdapterPosition()).getProject_id());
                        intent.putExtra("taskId", tasks.get(holder.getAdapterPosition()).getTask_id());
                        intent.putExtra("taskName", tasks.get(holder.getAdapterPosition()).getTask_name());
                        holder.imbMore.getContext().startActivity(intent);
                    }
                });


                // The done button gets one of two labels depending on is_done, and a time sheet
                // can be added only while the task is not done.
                if ("1".equals(tasks.get(holder.getAdapterPosition()).getIs_done())) {
                    btnDoneTask.setText("لغو انجام کار");
                    btnAddTimeSheet.setVisibility(View.GONE);
                } else {
                    btnDoneTask.setText("انجام کار");
                    btnAddTimeSheet.setVisibility(View.VISIBLE);
                }

                // Edit and delete are hidden when the task lacks the matching permission flag.
                if (!tasks.get(holder.getAdapterPosition()).isPermissionEdit()) {
                    btnEdit.setVisibility(View.GONE);
                }
                if (!tasks.get(holder.getAdapterPosition()).isPermissionDelete()) {
                    btnDelete.setVisibility(View.GONE);
                }

                // Notifies the edit listener, then copies the row's fields into an AllTaskProject,
                // opens CreateNewTaskActivity with it under the "allTaskProject" extra, and
                // dismisses the menu after the activity starts.
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editTaskClickListener != null) {
                            editTaskClickListener.editTaskCLick(holder.getAdapterPosition());
                        }
                        AllTaskProject task = new AllTaskProject();
                        task.setTaskTitle(tasks.get(holder.getAdapterPosition()).getTask_name());
                        task.setTaskDescription(tasks.get(holder.getAdapterPosition()).getTask_description());
                        // The task list and priority are rebuilt from their id and name pairs; the
                        // assignee and supervisor are passed as ProjectMember objects carrying
                        // only a user id.
                        task.setProjectTaskList(new ProjectTaskList(tasks.get(holder.getAdapterPosition()).getTask_list_id(), tasks.get(holder.getAdapterPosition()).getTask_list_name(), true));
                        task.setPriority(new Priority(tasks.get(holder.getAdapterPosition()).getTask_priority(), tasks.get(holder.getAdapterPosition()).getPriority_title()));
                        task.setProjectId(tasks.get(holder.getAdapterPosition()).getProject_id());
                        task.setAssigneMember(new ProjectMember(tasks.get(holder.getAdapterPosition()).getAssign_user_id()));
                        task.setSupervisorMember(new ProjectMember(tasks.get(holder.getAdapterPosition()).getSupervisor_user_id()));
                        task.setEndDate(tasks.get(holder.getAdapterPosition()).getEnd_date());
                        task.setTaskTitle(task.getTaskTitle());

                        // Labels go to the editor as a new list of Label objects flagged true;
                        // when the task has no labels, an empty list is sent.
                        List<Label> mTaskSubLabels = new ArrayList<>();

                        if (tasks.get(holder.getAdapterPosition()).getLabels() != null) {
                            for (int i = 0; i < tasks.get(holder.getAdapterPosition()).getLabels().size(); i++) {
                                mTaskSubLabels.add(new Label(tasks.get(holder.getAdapterPosition()).getLabels().get(i).getLabel_id(), tasks.get(holder.getAdapterPosition()).getLabels().get(i).getLabel_title(), true));
                            }

                        }
                        task.setLabels(mTaskSubLabels);

                        task.setStartDate(tasks.get(holder.getAdapterPosition()).getStart_date());
                        task.setTime(tasks.get(holder.getAdapterPosition()).getTime_estimate());

                        Intent intent = new Intent(holder.imbMore.getContext(), CreateNewTaskActivity.class);

                        intent.putExtra("allTaskProject", task);

                        holder.imbMore.getContext().startActivity(intent);
                        alertDialog.dismiss();
                    }
                });

                // Sends the delete request. A non-null result counts as success: the dialog
                // closes, the task that was tapped is removed from the local list
                // and all rows are redrawn. A null result shows an error toast and leaves the list
                // and the dialog unchanged.
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        VolleyFunctions volleyFunctions = new VolleyFunctions(btnDelete.getContext());

                        final Task deletedTask = tasks.get(holder.getAdapterPosition());
                        volleyFunctions.deleteTask(deletedTask.getTask_id(), null, new DeleteTaskCallback() {
                            @Override
                            public void deleteTask(String result) {
                                if (result != null) {
                                    alertDialog.dismiss();
                                    tasks.remove(deletedTask);
                                    notifyDataSetChanged();

                                } else {
                                    Toast.makeText(btnDelete.getContext(), "خطا - کار حذف نشد", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });

                // Performs the same toggle as the checkbox, but reads the position at click time.
                // On success it sets is_done, closes the menu and redraws all rows so the
                // checkbox, tint and menu label follow. On failure the dialog stays open.
                btnDoneTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        VolleyFunctions volleyFunctions = new VolleyFunctions(btnDoneTask.getContext());

                        if ("1".equals(tasks.get(holder.getAdapterPosition()).getIs_done())) {
                            volleyFunctions.unDoneTask(tasks.get(holder.getAdapterPosition()).getTask_id(), null, new TaskStatusCallback() {
                                @Override
                                public void taskStatus(boolean isSuccess) {

                                    if (isSuccess) {
                                        tasks.get(holder.getAdapterPosition()).setIs_done("0");
                                        alertDialog.dismiss();
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            volleyFunctions.doneTask(tasks.get(holder.getAdapterPosition()).getTask_id(), null, new TaskStatusCallback() {
                                @Override
                                public void taskStatus(boolean isSuccess) {

                                    if (isSuccess) {
                                        tasks.get(holder.getAdapterPosition()).setIs_done("1");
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
        // Returns 0 when the list is null and its size otherwise.
        if (tasks != null)
            return tasks.size();
        else
            return 0;
    }

    /**
     * Builds a Date from Unix seconds times 1000 and returns the string JalaliCalendar gives for
     * it. If that conversion throws, the stack trace is printed and an empty string is returned.
     * The argument is unboxed before the try block, so it must not be null.
     */
    public String convertUnixTimeToJalaliDate(Long unixTime) {

        java.util.Date time = new java.util.Date((long) unixTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String format = sdf.format(time);
        String jalaliData = "";
        try {

            jalaliData = JalaliCalendar.getJalaliDate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return jalaliData;

    }

    /**
     * Returns the live backing list, not a copy; changing it from outside must be followed by a
     * notify call for the rows to match.
     */
    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Works like updateTask, but when the existing list is kept, a null argument just empties it
     * before the redraw.
     */
    public void setTasks(List<Task> tasks) {
        if (this.tasks == null)
            this.tasks = tasks;
        else {
            this.tasks.clear();

            if (tasks != null)
                this.tasks.addAll(tasks);


        }

        notifyDataSetChanged();
    }

    public void setTaskClickListener(TaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    public void setEditTaskClickListener(EditTaskClickListener editTaskClickListener) {
        this.editTaskClickListener = editTaskClickListener;
    }

    /**
     * Looks up the row's views once when the holder is created. It is an inner class so its click
     * handler can reach the adapter's taskClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTaskTitle, tvTaskDate, tvSubTasksCount;
        private RecyclerView rvLabels;
        private CheckBox chbDone;
        private ImageButton imbSubTask, imbMore;
        private CircleImageView civAssigner;
        private ConstraintLayout cnlTask;


        public ViewHolder(View itemView) {
            super(itemView);

            // Both the root item and cnlTask send clicks to the same handler, so a tap on the
            // inner layout, which would otherwise take the click itself, still reports the row.
            itemView.setOnClickListener(this);

            tvTaskTitle = itemView.findViewById(R.id.tvTaskTitle);
            rvLabels = itemView.findViewById(R.id.rvLabels);
            chbDone = itemView.findViewById(R.id.chbDone);
            imbSubTask = itemView.findViewById(R.id.imbSubTask);
            civAssigner = itemView.findViewById(R.id.civAssigner);
            cnlTask = itemView.findViewById(R.id.cnlTask);
            tvTaskDate = itemView.findViewById(R.id.tvTaskDate);
            imbMore = itemView.findViewById(R.id.imbMore);
            tvSubTasksCount = itemView.findViewById(R.id.tvSubTasksCount);
            cnlTask.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the current adapter position and the row view; during removal
            // getAdapterPosition can return NO_POSITION, which is -1.
            if (taskClickListener != null)
                taskClickListener.taskClickListener(getAdapterPosition(), itemView);
        }


    }
}
