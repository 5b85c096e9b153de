/*
 * Drives a RecyclerView over one flat list that mixes String section titles with Task rows, and
 * also supplies the data a sticky-header decoration needs. getItemViewType picks the header or
 * task layout from each element's class, and onBindViewHolder fills task rows: date chip and
 * colour, status icons, label chips and a popup action menu. Menu actions call VolleyFunctions
 * and, on success, change the shared list or the Task in place and then refresh the whole adapter.
 * The sticky-header methods walk the same list. The host can swap the data with setObjects, patch
 * one task with updateTask, and receive edit requests through setEditTaskClickListener.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskClickListener;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskStatusCallback;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment.ShowSubTaskActivity;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A header is recognised in two ways. getItemViewType treats any element that is not a Task as a
 * header, while isHeader only accepts a non-null String. The two agree as long as the list holds
 * only Strings and Tasks.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> implements StickyHeaderInterface {
    private final Context context;
    /**
     * Held by reference and changed in place: the delete action removes from it, and setObjects
     * clears and refills it.
     */
    private List<Object> objects;
    /**
     * The two view-type ids returned by getItemViewType and checked in onCreateViewHolder. They
     * must stay distinct.
     */
    private int HEADER_TYPE = 1;
    private int ITEM_TYPE = 2;
    private EditTaskClickListener editTaskClickListener;

    /**
     * Built once in the constructor with the adapter's context. It is shared by the delete, done
     * and undo-done network calls made from each row's menu.
     */
    VolleyFunctions volleyFunctions;
    public TaskListAdapter(Context context, List<Object> objects) {
        this.context = context;
        this.objects = objects;
        volleyFunctions=new VolleyFunctions(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches the view
        // itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == HEADER_TYPE) {
            view = inflater.inflate(R.layout.simple_header_item, parent, false);
            return new HeaderViewHolder(view);
        }
        view = inflater.inflate(R.layout.task_itemm, parent, false);
        return new ItemViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // The header text is whatever toString returns for the element, which for a String is
            // the title itself.
            String title = objects.get(position).toString();
            ((HeaderViewHolder) holder).tvTaskListTitle.setText(title);
        } else
        {
            final ItemViewHolder itemHolder= (ItemViewHolder) holder;

            // Some setters below run only when their value is non-null. On a recycled holder, such
            // a null field leaves the previous row's text or tint in place.
            itemHolder.tvTaskProjectTitle.setVisibility(View.GONE);

            // The assignee name is written only when it is present. Unlike the title and log
            // below, it is not cleared to an empty string.
            if (((Task)objects.get(position)).getFull_name() != null){
                itemHolder.tvAssigneeName.setText(((Task)objects.get(position)).getFull_name());
            }
            if (((Task)objects.get(position)).getTask_name() != null){
                itemHolder.tvTaskTitle.setText(((Task)objects.get(position)).getTask_name());
            }else{
                itemHolder.tvTaskTitle.setText("");
            }
            // This sub-task text can be replaced further down by the getSubTaskCount value, which
            // is converted to Persian digits, whenever that value is non-null.
            if (((Task)objects.get(position)).getSub_tasks_count() != null){
                itemHolder.tvSubTasksCount.setText(((Task)objects.get(position)).getSub_tasks_count());
            }else{
                itemHolder.tvSubTasksCount.setText("");
            }
            // The date chip uses the end date if there is one, otherwise the start date, otherwise
            // the create date. End and start are strings of Unix seconds, multiplied by 1000 into
            // milliseconds; a non-numeric value makes Long.parseLong throw. The code adds one to
            // the month before formatting it with two-digit padding.
            if (((Task)objects.get(position)).getEnd_date() !=null) {
                PersianCalendar endTime = new PersianCalendar();
                endTime.setTimeInMillis(Long.parseLong(((Task)objects.get(position)).getEnd_date()) * 1000L);
                PersianCalendar today = new PersianCalendar();
                itemHolder.tvTaskDate.setText(PersianNumber.setPersianNumbers(String.format("%02d/%02d/%02d", endTime.getPersianYear(), endTime.getPersianMonth() + 1, endTime.getPersianDay())));
                itemHolder.imvDate.setBackground(context.getResources().getDrawable(R.drawable.ic_end_date));

                // The comparison is done in whole seconds. For example, with today at 500 and end
                // at 400 the chip turns red. With end at 600, start at 300 and today at 500 it
                // turns green. With start at 550 it stays gray.
                if (today.getTimeInMillis() / 1000L > endTime.getTimeInMillis() / 1000L) {
                    itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorRedTomato));
                }else{
                    if (((Task)objects.get(position)).getStart_date() != null) {
                        PersianCalendar startTime = new PersianCalendar();
                        startTime.setTimeInMillis(Long.parseLong(((Task)objects.get(position)).getStart_date()) * 1000L);
                        // The test is >=, so a task counts as started from its exact start second
                        // onward.
                        if (today.getTimeInMillis() / 1000L >= startTime.getTimeInMillis() / 1000L)
                            itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.greenService));
                        else
                            itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));
                    }else{
                        itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));
                    }
                }
            }else if (((Task)objects.get(position)).getStart_date() != null){
                PersianCalendar startTime = new PersianCalendar();
                startTime.setTimeInMillis(Long.parseLong(((Task)objects.get(position)).getStart_date()) * 1000L);
                PersianCalendar today = new PersianCalendar();
                itemHolder.tvTaskDate.setText(PersianNumber.setPersianNumbers(String.format("%02d/%02d/%02d",
                        startTime.getPersianYear(), startTime.getPersianMonth() + 1, startTime.getPersianDay())));

                itemHolder.imvDate.setBackground(context.getResources().getDrawable(R.drawable.ic_start_date));
                // This is the same started-or-not rule as above, for tasks that have only a start
                // date. There is no red case here because no end date exists.
                if (today.getTimeInMillis() / 1000L >= startTime.getTimeInMillis() / 1000L)
                    itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.greenService));
                else{
                    itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));
                }
            }else{
                // The create date is shown as given, with only its digits converted and no Unix
                // conversion. It always gets the gray tint.
                if (((Task)objects.get(position)).getCreate_date() != null) {
                    itemHolder.tvTaskDate.setText(PersianNumber.setPersianNumbers(((Task) objects.get(position)).getCreate_date()));
                    itemHolder.tvTaskDate.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_date_color));
                    itemHolder.imvDate.setBackground(context.getResources().getDrawable(R.drawable.ic_date));
                }
            }

            if (((Task)objects.get(position)).getLog_text() != null){
                // The non-greedy pattern strips every tag-like span, so "<b>Hi</b> there" becomes
                // "Hi there".
                itemHolder.tvTaskLog.setText(((Task)objects.get(position)).getLog_text().replaceAll("\\<.*?\\>", ""));
            }else{
                itemHolder.tvTaskLog.setText("");
            }
            if (((Task)objects.get(position)).getSubTaskCount() != null){
                itemHolder.tvSubTasksCount.setText(FormatHelper.toPersianNumber(((Task)objects.get(position)).getSubTaskCount()));
                // The click re-reads the count at click time. It opens the sub-task screen only
                // when the count is non-null and not exactly "0", so a zero count stays clickable
                // but does nothing.
                itemHolder.tvSubTasksCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((Task)objects.get(position)).getSubTaskCount() != null && !((Task)objects.get(position)).getSubTaskCount().equals("0")) {
                            Intent intent = new Intent(context, ShowSubTaskActivity.class);
                            intent.putExtra("task", ((Task)objects.get(position)));
                            context.startActivity(intent);
                        }
                    }
                });
            }

            // There are three status icons and exactly one is visible. is_done "1" with
            // supervisor_verify_done "1" shows the accepted-verified icon. is_done "1" with any
            // other or missing verify value shows done-verified. is_done null or anything but "1"
            // shows the plain done icon.
            if (((Task)objects.get(position)).getIs_done() != null){
                if (((Task)objects.get(position)).getIs_done().equals("1")) {
                    if (((Task)objects.get(position)).getSupervisor_verify_done() != null) {
                        if (((Task)objects.get(position)).getSupervisor_verify_done().equals("1")) {
                            itemHolder.imgViewDoneTaskVerified.setVisibility(View.INVISIBLE);
                            itemHolder.imgViewDoneTask.setVisibility(View.INVISIBLE);
                            itemHolder.imgViewAcceptTaskVerified.setVisibility(View.VISIBLE);
                        }else {
                            itemHolder.imgViewDoneTaskVerified.setVisibility(View.VISIBLE);
                            itemHolder.imgViewDoneTask.setVisibility(View.INVISIBLE);
                            itemHolder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        itemHolder.imgViewDoneTaskVerified.setVisibility(View.VISIBLE);
                        itemHolder.imgViewDoneTask.setVisibility(View.INVISIBLE);
                        itemHolder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
                    }
                }else{
                    itemHolder.imgViewDoneTaskVerified.setVisibility(View.INVISIBLE);
                    itemHolder.imgViewDoneTask.setVisibility(View.VISIBLE);
                    itemHolder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
                }
            }else{
                itemHolder.imgViewDoneTaskVerified.setVisibility(View.INVISIBLE);
                itemHolder.imgViewDoneTask.setVisibility(View.VISIBLE);
                itemHolder.imgViewAcceptTaskVerified.setVisibility(View.INVISIBLE);
            }

            // Labels are shown only when the first label has an id and a non-empty title; the rest
            // are copied without checks. Each TaskLabel is copied field by field into a Label for
            // RectangelBageLabelAdapter.
            if (((Task)objects.get(position)).getLabels()!=null && ((Task)objects.get(position)).getLabels().size()!=0 && ((Task)objects.get(position)).getLabels().get(0).getLabel_id()!=null && ((Task)objects.get(position)).getLabels().get(0).getLabel_title()!=null
                && !((Task)objects.get(position)).getLabels().get(0).getLabel_title().isEmpty()){
                List<Label>labels=new ArrayList<>();
                for(TaskLabel taskLabel:((Task)objects.get(position)).getLabels()){
                    Label label=new Label();
                    label.setLabel_id(taskLabel.getLabel_id());
                    label.setLabel_title(taskLabel.getLabel_title());
                    label.setLabel_color(taskLabel.getLabel_color());
                    labels.add(label);
                }
                RectangelBageLabelAdapter adapter=new RectangelBageLabelAdapter(context,labels,null,true);
                // A new layout manager and adapter are set on every bind, so a recycled row never
                // keeps another task's label adapter.
                itemHolder.rvLabels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
                itemHolder.rvLabels.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                // Clearing the adapter empties label chips that a recycled row may still be
                // showing from a previous task.
                itemHolder.rvLabels.setAdapter(null);
            }

            itemHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap. Its buttons can only be found after
                    // show(), because findViewById searches the dialog's inflated content.
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_task_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();

                    Button btnEdit=(Button) alertDialog.findViewById(R.id.btnEditTask);
                    Button btnDelete=(Button) alertDialog.findViewById(R.id.btnDeleteTask);
                    Button btnDone=(Button) alertDialog.findViewById(R.id.btnDoneTask);
                    Button btnAddTimeSheet=(Button) alertDialog.findViewById(R.id.btnAddTimeSheet);

                    // A done task gets the undo label and loses the time-sheet button. Any other
                    // state gets the do label and shows the time-sheet button.
                    if (((Task) objects.get(position)).getIs_done()!=null && ((Task) objects.get(position)).getIs_done().equals("1")) {
                        btnDone.setText("لغو انجام کار");
                        btnAddTimeSheet.setVisibility(View.GONE);
                    } else {
                        try {
                            btnDone.setText("انجام کار");
                            btnAddTimeSheet.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Edit and delete are hidden per task from its permission flags. They are
                    // never shown again here, because each tap inflates a fresh dialog.
                    if (!((Task) objects.get(position)).isPermissionEdit())
                        btnEdit.setVisibility(View.GONE);
                    if (!((Task) objects.get(position)).isPermissionDelete())
                        btnDelete.setVisibility(View.GONE);
                    btnEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a registered listener the tap does nothing, and the dialog
                            // stays open.
                            if (editTaskClickListener!=null){
                                editTaskClickListener.editTaskCLick(position);
                                alertDialog.dismiss();
                            }
                        }
                    });
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The task is captured before the network call, so the removal later
                            // acts on this object even if positions shift meanwhile.
                            final Object deletedTask = objects.get(position);
                            volleyFunctions.deleteTask(((Task)deletedTask).getTask_id(), null, new DeleteTaskCallback() {
                                @Override
                                public void deleteTask(String result) {
                                    // A null result is treated as failure: the dialog stays open
                                    // and a toast is shown.
                                    if(result!=null){
                                        alertDialog.dismiss();
                                        // The task captured before the asynchronous call is
                                        // removed by identity, so a shifted list still loses the
                                        // right entry. A full notifyDataSetChanged is used so every
                                        // row rebinds with its new position.
                                        objects.remove(deletedTask);
                                        notifyDataSetChanged();
                                    }else{
                                        Toast.makeText(context,"خطا - کار حذف نشد",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    });
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Task task = (Task) objects.get(position);
                            // This toggles the task. A null or "0" value calls doneTask, and any
                            // other value, "1" included, calls unDoneTask.
                            if (task.getIs_done() == null || task.getIs_done().equals("0")){
                                volleyFunctions.doneTask(task.getTask_id(), null, new TaskStatusCallback() {
                                    @Override
                                    public void taskStatus(boolean result) {
                                        if(result){
                                            // The local flag changes only after the server reports
                                            // success. notifyDataSetChanged then rebinds the
                                            // status icons and the next menu's label.
                                            task.setIs_done("1");
                                            alertDialog.dismiss();
                                            notifyDataSetChanged();
                                        }else{
                                            Toast.makeText(context,"تغیرات اعمال نشد",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }else {
                                volleyFunctions.unDoneTask(task.getTask_id(), null, new TaskStatusCallback() {
                                    @Override
                                    public void taskStatus(boolean result) {
                                        if(result){
                                            // This mirrors the done branch: on success the task is
                                            // set back to "0" so the plain done icon and the
                                            // time-sheet button return.
                                            task.setIs_done("0");
                                            alertDialog.dismiss();
                                            notifyDataSetChanged();
                                        }else{
                                            Toast.makeText(context,"تغیرات اعمال نشد",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    btnAddTimeSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The time-sheet screen receives the project id, task id and task name
                            // under the keys project_id, taskId and taskName.
                            Intent intent = new Intent(context,AddTimeSheetActivity.class);
                            intent.putExtra("project_id",((Task) objects.get(position)).getProject_id());
                            intent.putExtra("taskId",((Task)objects.get(position)).getTask_id());
                            intent.putExtra("taskName",((Task) objects.get(position)).getTask_name());
                            context.startActivity(intent);
                        }
                    });
                }
            });



            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Task object travels as an Intent extra. That only compiles because
                    // Task is Serializable or Parcelable.
                    Intent intent = new Intent(context, ShowTaskDetailActivity.class);
                    intent.putExtra("task",((Task)objects.get(position)));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count covers headers and tasks alike, since both live in the same list.
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (objects.get(position) instanceof Task) {
            type = ITEM_TYPE;
        } else {
            type = HEADER_TYPE;
        }
        return type;
    }

    /**
     * The seconds are turned into a Date and formatted by JalaliCalendar.getJalaliDate. If that
     * throws, the error is printed and an empty string is returned.
     */
    public String convertUnixTimeToJalaliDate(Long unixTime){
        Date date = new Date(unixTime*1000L); // *1000 is to convert seconds to milliseconds
        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
        try {
            return JalaliCalendar.getJalaliDate(date);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    // Walks back to the nearest header at or before the item; 0 if there is none.
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // For example, take the list [String, Task, Task, String, Task]. Item 2 checks positions
        // 2, 1 and 0 and returns 0. Item 4 stops at 3. A list with no String before the item falls
        // back to 0.
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition--;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    /**
     * The header layout is the same for every position, and it is the same layout used for header
     * rows in onCreateViewHolder.
     */
    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.simple_header_item;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // This expects the header root to be a ConstraintLayout whose first child is the title
        // TextView. Changing the order in simple_header_item would break the cast.
        String title = objects.get(headerPosition).toString();
        ConstraintLayout constraintLayout = (ConstraintLayout) header;
        TextView textView = (TextView) constraintLayout.getChildAt(0);
        textView.setText(title);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Out-of-range positions and null elements report false instead of being treated as
        // headers.
        if (this.objects != null && itemPosition < this.objects.size() && objects.get(itemPosition) != null) {
            return objects.get(itemPosition) instanceof String;
        }
        return false;
    }

    /**
     * The listener receives the adapter position of the task whose edit button was tapped. It can
     * be replaced or set to null at any time.
     */
    public void setEditTaskClickListener(EditTaskClickListener editTaskClickListener) {
        this.editTaskClickListener = editTaskClickListener;
    }
    /**
     * This is the common holder type, so the adapter can be declared over one class. It looks up
     * the title view from whichever layout it is given.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskListTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskListTitle =  itemView.findViewById(R.id.tvTaskListTitle);
        }
    }

    /**
     * Header rows are bound through this subclass's own title field, which is looked up from
     * simple_header_item.
     */
    public class HeaderViewHolder extends ViewHolder {
        TextView tvTaskListTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskListTitle = itemView.findViewById(R.id.tvTaskListTitle);
        }
    }

    /**
     * Holds every view of a task row, looked up once when the row is inflated so binding avoids
     * repeated view lookups.
     */
    public class ItemViewHolder extends ViewHolder {

        private TextView tvAssigneeName;
        private TextView tvTaskTitle;
        private TextView tvTaskLog;
        private TextView tvTaskProjectTitle;
        private TextView tvTaskDate;
        private TextView tvSubTasksCount;

        private ImageView imgViewTaskAssignee;
        private ImageView imgViewDoneTaskVerified;
        private ImageView imgViewAcceptTaskVerified;
        private ImageView imgViewDoneTask;
        private ImageView imgViewAcceptTask;
        private ImageView imgViewTaskAttachment;
        private ImageView imgMore;
        private RecyclerView rvLabels;
        private ImageView imvDate;

        /**
         * Every lookup is against task_itemm. A view id missing from that layout leaves its field
         * null.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imgViewTaskAssignee=itemView.findViewById(R.id.imgViewTaskAssignee);
            tvAssigneeName=itemView.findViewById(R.id.tvAssigneeName);
            imgViewTaskAttachment=itemView.findViewById(R.id.imgViewTaskAttachment);
            tvTaskTitle=itemView.findViewById(R.id.tvTaskTitle);
            tvTaskLog=itemView.findViewById(R.id.tvTaskLog);
            tvTaskProjectTitle=itemView.findViewById(R.id.tvTaskProjectTitle);
            tvTaskDate=itemView.findViewById(R.id.tvTaskDate);
            imgViewDoneTask=itemView.findViewById(R.id.imgViewDoneTask);
            imgViewAcceptTask=itemView.findViewById(R.id.imgViewAcceptTask);
            tvSubTasksCount=itemView.findViewById(R.id.tvSubTasksCount);
            imgViewAcceptTaskVerified=itemView.findViewById(R.id.imgViewAcceptTaskVerified);
            imgViewDoneTaskVerified=itemView.findViewById(R.id.imgViewDoneTaskVerified);
            imgMore=itemView.findViewById(R.id.imgMore);
            rvLabels=itemView.findViewById(R.id.rvLabels);
            imvDate=itemView.findViewById(R.id.imvDate);

        }
    }

    /**
     * On first use the given list becomes the adapter's list. Afterwards its contents are copied
     * into the existing list, so the adapter keeps its own list object and any references to it
     * stay valid.
     */
    public void setObjects(List<Object> objects) {
        if(this.objects==null)
            this.objects=objects;
        else {
            this.objects.clear();
            this.objects.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * This returns the adapter's own list rather than a copy. Changes made by the caller show up
     * in the adapter once it is refreshed.
     */
    public List<Object> getObjects() {
        return objects;
    }

    /**
     * Copies the editable fields from the given task onto the existing Task at the position.
     * Fields not copied, such as is_done, the log text and the permission flags, keep their old
     * values. The element at the position must be a Task, or the cast fails.
     */
    public void updateTask(int position,Task task) {
        ((Task)objects.get(position)).setProject_id(task.getProject_id());
        ((Task)objects.get(position)).setTask_name(task.getTask_name());
        ((Task)objects.get(position)).setTask_description(task.getTask_description());
        ((Task)objects.get(position)).setTask_priority(task.getTask_priority());
        ((Task)objects.get(position)).setPriority_title(task.getPriority_title());
        ((Task)objects.get(position)).setStart_date(task.getStart_date());
        ((Task)objects.get(position)).setEnd_date(task.getEnd_date());
        ((Task)objects.get(position)).setTask_list_id(task.getTask_list_id());
        ((Task)objects.get(position)).setAssign_user_id(task.getAssign_user_id());
        ((Task)objects.get(position)).setSupervisor_user_id(task.getSupervisor_user_id());
        ((Task)objects.get(position)).setAssign_user_pic(task.getAssign_user_pic());
        ((Task)objects.get(position)).setSupervisor_user_pic(task.getSupervisor_user_pic());
        ((Task)objects.get(position)).setLabels(task.getLabels());

        ((Task)objects.get(position)).setTask_id(task.getTask_id());
        ((Task)objects.get(position)).setTime_estimate(task.getTime_estimate());

        // A full refresh is used, so every row rebinds, including the sticky header data.
        notifyDataSetChanged();
    }



}
