/*
 * Shows one task's details, with its labels, dates, people and comments, and lets the user add,
 * reply to and edit comments. onCreate binds views, then reads the intent. It either shows a Task
 * passed in the intent or fetches one by id, and the getTasks callback then shows it. showTask
 * fills the views, wires the comment buttons and requests comments. getTaskComment flattens the
 * replies into one list for the adapter. Comment add, reply and edit requests all go through
 * VolleyFunctions, and their results come back through the callback methods this class implements.
 */
package ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBageLabelAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddTaskCommentsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditCommentClickListener;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskCommentCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskCommentsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.ReplayCommentClickListener;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.adapter.TaskCommentAdapter;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskFiles_Activity.TaskFilesActivity;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ShowTaskDetailActivity extends AppCompatActivity implements GetTasksCallback, GetTaskCommentsCallback, AddTaskCommentsCallback, ReplayCommentClickListener, EditCommentClickListener {
    private Toolbar tlbMain;
    private ProgressBar progress_bar;
    private TextView tvAssigneeName, tvTaskTitle, tvManagerTitle, tvTaskDescription, tvTaskCreator, tvSupervisorName, tvStartTaskDate, tvEndTaskDate, tvTaskProjectTitle;
    private CheckBox chbDone, chbVerifyDone;
    private RecyclerView rvLabels, rvComments;
    private ImageView imvStatus, imvDone, imvVerify, imgViewTaskAssignee, imgViewSupervisor;
    private Button btnShowComment, btnSendComment;
    private LinearLayout llComments;
    private EditText etComment;
    private VolleyFunctions volleyFunctions;
    /**
     * Set from the intent extra or by the getTasks callback; the comment and menu actions read it.
     */
    private Task task;
    private String taskId;
    private String editedTask = "";
    /**
     * Intent extra keys read in initial: RESULT_KEY holds a serialized Task and RESULT_TASK_ID
     * holds a task id string.
     */
    public static final String RESULT_KEY = "task";
    public static final String RESULT_TASK_ID = "taskID";
    public static final int RESULT_CODE = 123;

    /**
     * Built in setCommentRecyclerView but only attached to rvComments when the first comment list
     * arrives in getTaskComment.
     */
    TaskCommentAdapter taskCommentAdapter;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_task_detail);
        // configuration must run before initial, because initial uses tlbMain for the action bar
        // and rvComments for the adapter.
        configuration();
        initial();

        // A full Task in the intent takes priority over an id. If neither is given, nothing is
        // loaded and the views keep their layout defaults.
        if (task != null) {
            showTask(task);
        } else if (taskId != null && !taskId.isEmpty()) {
            // This local Task shadows the field, so the field stays null until getTasks delivers
            // the fetched task.
            Task task = new Task();
            task.setTask_id(taskId);
            volleyFunctions.getTasks(task, taskId, "", "1", "1", progress_bar, null, this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showTask(Task task) {
        if (task.getProject_name() != null) {
            tvTaskProjectTitle.setText((task.getProject_name()));
        }
        if (task.getFull_name() != null) {
            tvAssigneeName.setText(task.getFull_name());
        }
        if (task.getTask_name() != null) {
            tvTaskTitle.setText((task.getTask_name()));
        }
        if (task.getTask_description() != null) {
            // Strips HTML-like tags with a non-greedy pattern, so "<b>Fix</b> bug" becomes "Fix
            // bug".
            tvTaskDescription.setText(task.getTask_description().replaceAll("\\<.*?\\>", ""));
        }

        if (task.getIs_done() != null && task.getIs_done().equals("1"))
            chbDone.setChecked(true);
        else
            chbDone.setChecked(false);
        if (task.getManager_name() != null)
            tvManagerTitle.setText(task.getManager_name());

        // The checked state only records that a verify value exists. The selected state carries
        // whether that value is "1", and the checkbox's drawable can style the two differently.
        if (task.getSupervisor_verify_done() != null) {
            chbVerifyDone.setChecked(true);
            if (task.getSupervisor_verify_done().equals("1"))
                chbVerifyDone.setSelected(true);
            else
                chbVerifyDone.setSelected(false);
        } else
            chbVerifyDone.setChecked(false);
        // Picks one status icon. Done and verified shows imvVerify; done but unverified or with no
        // verify value shows imvDone; not done, or no done value, shows imvStatus.
        if (task.getIs_done() != null) {
            if (task.getIs_done().equals("1")) {
                if (task.getSupervisor_verify_done() != null) {
                    if (task.getSupervisor_verify_done().equals("1"))
                        imvVerify.setVisibility(View.VISIBLE);

                    else imvDone.setVisibility(View.VISIBLE);
                } else imvDone.setVisibility(View.VISIBLE);
            } else {
                imvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            imvStatus.setVisibility(View.VISIBLE);
        }
        // The creator line is only written when both the creator name and the create date are
        // non-empty.
        if (task.getCreator_name() != null && !task.getCreator_name().isEmpty()) {
            String creator_by = String.format("ایجاد شده توسط %s", task.getCreator_name());
            if (task.getCreate_date() != null && !task.getCreate_date().isEmpty()) {
                tvTaskCreator.setText(String.format("%s در %s", creator_by, PersianNumber.setPersianNumbers(task.getCreate_date())));
            }

        }
        if (task.getSupervisor_name() != null) {
            tvSupervisorName.setText((task.getSupervisor_name()));
        }
        if (task.getLabels() != null && task.getLabels().size() > 0) {
            // Copies each TaskLabel into a Label, the model RectangelBageLabelAdapter takes, and
            // keeps id, title and color.
            List<Label> labels = new ArrayList<>();
            for (TaskLabel item : task.getLabels()) {
                Label label = new Label();
                label.setLabel_id(item.getLabel_id());
                label.setLabel_title(item.getLabel_title());
                label.setLabel_color(item.getLabel_color());
                labels.add(label);
            }
            RectangelBageLabelAdapter rectangelBageLabelAdapter = new RectangelBageLabelAdapter(this, labels, null, true);
            rvLabels.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
            rvLabels.setAdapter(rectangelBageLabelAdapter);
            rectangelBageLabelAdapter.notifyDataSetChanged();
        }
        if (task.getStart_date() != null) {
            PersianCalendar persianCalendar = new PersianCalendar();
            // Start dates are epoch seconds, hence the multiply by 1000. Long.parseLong throws
            // NumberFormatException on a non-numeric value.
            persianCalendar.setTimeInMillis(Long.parseLong(task.getStart_date()) * 1000);

            PersianCalendar todayPersianCalendat = new PersianCalendar();
            // Integer division then multiplication truncates now to a multiple of 100000 ms, so
            // 1700000123456 becomes 1700000100000.
            todayPersianCalendat.setTimeInMillis(todayPersianCalendat.getTimeInMillis() / 100000 * 100000);

            // Formats as year/month/day, adding 1 to the month value before display, and converts
            // the digits to Persian numerals.
            tvStartTaskDate.setText(PersianNumber.setPersianNumbers(String.format("%02d/%02d/%02d", persianCalendar.getPersianYear(), persianCalendar.getPersianMonth() + 1, persianCalendar.getPersianDay())));
            // Only when the start has been reached are both dates tinted here: green while today
            // is on or before the end, red after it. A future start leaves the start view
            // untinted.
            if (todayPersianCalendat.getTimeInMillis() >= persianCalendar.getTimeInMillis()) {
                if (task.getEnd_date() != null) {
                    PersianCalendar endPersianCalendar = new PersianCalendar();
                    endPersianCalendar.setTimeInMillis(Long.parseLong(task.getEnd_date()) * 1000);
                    if (todayPersianCalendat.getTimeInMillis() <= endPersianCalendar.getTimeInMillis()) {
                        tvStartTaskDate.setBackgroundTintList(getResources().getColorStateList(R.color.greenService));
                        tvEndTaskDate.setBackgroundTintList(getResources().getColorStateList(R.color.greenService));
                    } else {
                        tvStartTaskDate.setBackgroundTintList(getResources().getColorStateList(R.color.colorRedTomato));
                        tvEndTaskDate.setBackgroundTintList(getResources().getColorStateList(R.color.colorRedTomato));
                    }
                } else
                    tvEndTaskDate.setText("تاریخ پایان ثبت نشده است");
            }
        } else
            tvStartTaskDate.setText("تاریخ شروع ثبت نشده است");

        // Runs after the start block, so the end view's text and tint set here replace any set
        // above. It is red once today passes the end, otherwise green.
        if (task.getEnd_date() != null) {
            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(Long.parseLong(task.getEnd_date()) * 1000);
            tvEndTaskDate.setText(PersianNumber.setPersianNumbers(String.format("%02d/%02d/%02d", persianCalendar.getPersianYear(), persianCalendar.getPersianMonth() + 1, persianCalendar.getPersianDay())));

            PersianCalendar todayPersianCalendat = new PersianCalendar();
            todayPersianCalendat.setTimeInMillis(todayPersianCalendat.getTimeInMillis() / 100000 * 100000);

            if (todayPersianCalendat.getTimeInMillis() > persianCalendar.getTimeInMillis())
                tvEndTaskDate.setBackgroundTintList(getResources().getColorStateList(R.color.colorRedTomato));
            else
                tvEndTaskDate.setBackgroundTintList(getResources().getColorStateList(R.color.greenService));
        }

        // Covers the case where neither date exists. With only the start missing, the else branch
        // above has already set the start text.
        if (task.getEnd_date() == null && task.getStart_date() == null) {
            tvStartTaskDate.setText("تاریخ شروع ثبت نشده است");
            tvEndTaskDate.setText("تاریخ پایان ثبت نشده است");
        }

        if (task.getSupervisor_image() != null) {
            // Loads the image as a circle crop. onLoadStarted is called on the returned target
            // with the user_pic drawable.
            Glide.with(this).load(task.getSupervisor_image()).apply(RequestOptions.circleCropTransform()).into(imgViewSupervisor).onLoadStarted(getResources().getDrawable(R.drawable.user_pic));
        }

        if (task.getAssign_image() != null) {
            Glide.with(this).load(task.getAssign_image()).apply(RequestOptions.circleCropTransform()).into(imgViewTaskAssignee).onLoadStarted(getResources().getDrawable(R.drawable.user_pic));
        }

        // Toggles the comment panel. The button then reads as a hide label when the panel is open,
        // and as a count label or an add label when it is closed, depending on whether the adapter
        // holds any items.
        btnShowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llComments.setVisibility(llComments.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (taskCommentAdapter.getItemCount() != 0) {
                    if (llComments.getVisibility() == View.VISIBLE)
                        btnShowComment.setText("مخفی کردن نظرات");
                    else
                        btnShowComment.setText(String.format("نمایش نظرات (%d)", taskCommentAdapter.getItemCount()));
                } else {
                    if (llComments.getVisibility() == View.VISIBLE)
                        btnShowComment.setText("مخفی کردن نظرات");
                    else
                        btnShowComment.setText(String.format("افزودن نظرات"));
                }
            }
        });

        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends nothing. The trimmed text is sent, and the
                // input is cleared only when addTaskComment reports success.
                if (!etComment.getText().toString().trim().isEmpty()) {
                    TaskComment taskComment = new TaskComment();
                    taskComment.setContent(etComment.getText().toString().trim());
                    taskComment.setTask_id(task.getTask_id());
                    volleyFunctions.addTaskComment(taskComment, progress_bar, null, ShowTaskDetailActivity.this);
                }
            }
        });

        // Comments are requested every time showTask runs, and the click listeners above are
        // replaced on each call.
        getComments();
    }

    private void getComments() {
        // The field, not the parameter, is checked. Both call sites set the field before showTask
        // runs, so the id is available.
        if (task != null)
            volleyFunctions.getTaskComment(task.getTask_id(), progress_bar, null, ShowTaskDetailActivity.this);
    }

    private void configuration() {
        tvTaskProjectTitle = findViewById(R.id.tvTaskProjectTitle);
        tvAssigneeName = findViewById(R.id.tvAssigneeName);
        tvTaskTitle = findViewById(R.id.tvTaskTitle);
        tvTaskDescription = findViewById(R.id.tvTaskDescription);
        chbDone = findViewById(R.id.chbDone);
        chbVerifyDone = findViewById(R.id.chbVerifyDone);
        tlbMain = findViewById(R.id.tlbMain);
        tvTaskCreator = findViewById(R.id.tvTaskCreator);
        tvSupervisorName = findViewById(R.id.tvSupervisorName);
        rvLabels = findViewById(R.id.rvLabels);
        progress_bar = findViewById(R.id.progress_bar);
        imvStatus = findViewById(R.id.imvStatus);
        imvDone = findViewById(R.id.imvDone);
        imvVerify = findViewById(R.id.imvVerify);
        tvStartTaskDate = findViewById(R.id.tvStartTaskDate);
        tvEndTaskDate = findViewById(R.id.tvEndTaskDate);
        imgViewSupervisor = findViewById(R.id.imgViewSupervisor);
        imgViewTaskAssignee = findViewById(R.id.imgViewTaskAssignee);
        rvComments = findViewById(R.id.rvComments);
        btnShowComment = findViewById(R.id.btnShowComment);
        llComments = findViewById(R.id.llComments);
        etComment = findViewById(R.id.etComment);
        btnSendComment = findViewById(R.id.btnSendComment);
        tvManagerTitle = findViewById(R.id.tvManagerTitle);
    }

    private void initial() {
        // Either extra may be absent, and onCreate handles a null task or a null or empty id.
        task = (Task) getIntent().getSerializableExtra(RESULT_KEY);
        taskId = getIntent().getStringExtra(RESULT_TASK_ID);
        volleyFunctions = new VolleyFunctions(this);
        setSupportActionBar(tlbMain);
        // Clears the title and enables the up arrow, which onOptionsItemSelected handles as
        // android.R.id.home.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setCommentRecyclerView();
    }

    private void setCommentRecyclerView() {
        taskCommentAdapter = new TaskCommentAdapter(this);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        // The activity receives the reply and edit clicks from comment rows, handled in
        // replayCommentClickItmem and editCommentClickItmem.
        taskCommentAdapter.setReplayCommentClickListener(this);
        taskCommentAdapter.setEditCommentClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen without setting a result.
                finish();
                break;
            case R.id.mnShowFile:
                if (task == null) break;
                Intent fileIntent = new Intent(this, TaskFilesActivity.class);
                // The file and sub-task menu items read from task, which is null until the task is
                // shown, so selecting them before that does nothing.
                fileIntent.putExtra("taskId", task.getTask_id());
                startActivity(fileIntent);
                break;
            case R.id.mnAddSubTask:
                if (task == null) break;
                Intent addSubTask = new Intent(this, CreateNewTaskActivity.class);
                // Passes the whole task as the parent for the new sub-task along with its project
                // id.
                addSubTask.putExtra("subTask", task);
                addSubTask.putExtra("projectId", task.getProject_id());
                startActivity(addSubTask);
                break;
        }
        // Runs after every branch, including home after finish, and its return value is what the
        // framework receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show_task_detail, menu);

        // Show the menu item icons in the overflow menu
        if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                // setOptionalIconsVisible is a non-public MenuBuilder method, reached by
                // reflection. A missing method is ignored; any other reflection failure is
                // rethrown unchecked.
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getTasks(List<Task> taskList) {
        // Only the first task of the result is used. A null or empty result shows a not-found
        // toast and leaves the screen after 500 ms, giving the toast time to appear.
        if (taskList != null && taskList.size() > 0) {
            this.task = taskList.get(0);
            showTask(task);
        } else {
            Toast.makeText(this, "کار پیدا نشد.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            },500);
        }
    }

    @Override
    public void getTaskComment(List<TaskComment> taskComments) {
        // Flattens one level of replies: each top-level comment is followed by its own replies, so
        // A with replies A1 and A2, then B, becomes A, A1, A2, B. Replies nested inside replies
        // are not expanded.
        List<TaskComment> comments = new ArrayList<>();
        if (taskComments != null) {
            for (int i = 0; i < taskComments.size(); i++) {
                comments.add(taskComments.get(i));
                if (taskComments.get(i).getReplies() != null) {
                    comments.addAll(taskComments.get(i).getReplies());
                }
            }
        }

        taskCommentAdapter.setTaskComments(comments);
        // The adapter is attached on each result, which also covers the first result when no
        // adapter was set yet.
        rvComments.setAdapter(taskCommentAdapter);
        // An empty list makes the button invite adding a comment; otherwise it shows the item
        // count.
        if (taskCommentAdapter.getItemCount() != 0)
            btnShowComment.setText(String.format("نمایش نظرات (%d)", taskCommentAdapter.getItemCount()));
        else
            btnShowComment.setText("افزودن نظر");
    }

    @Override
    public void addTaskComment(TaskComment taskComment) {
        // A null result is treated as a failed add: the list is unchanged and the typed text is
        // kept. On success the comment is appended and the main input cleared.
        if (taskComment != null) {
            taskCommentAdapter.addTaskComment(taskComment);
            etComment.setText("");
        }
    }

    @Override
    public void replayCommentClickItmem(TaskComment taskComment) {
        // The comment from the row is sent as given, and its result returns through addTaskComment
        // like a new comment.
        if (taskComment != null)
            volleyFunctions.addTaskComment(taskComment, progress_bar, null, ShowTaskDetailActivity.this);
    }

    @Override
    public void editCommentClickItmem(TaskComment taskComment) {
        // Each edit click builds a new, cancelable, untitled dialog that fills the screen width.
        Dialog dialog = new Dialog(ShowTaskDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog_edit_comment);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // This local EditText is the dialog's own field and shadows the activity's comment input.
        EditText etComment = (EditText) dialog.findViewById(R.id.etComment);
        Button btnEditComment = (Button) dialog.findViewById(R.id.btnEditComment);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        etComment.setText(taskComment.getContent());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnEditComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input keeps the existing content, but the edit request is still sent.
                if (!etComment.getText().toString().trim().isEmpty()) {
                    taskComment.setContent(etComment.getText().toString().trim());
                }
                // The content is set on this same object before the request. The adapter is only
                // refreshed when the request reports success, and the dialog closes either way.
                volleyFunctions.editTaskComment(taskComment, progress_bar, null, new EditTaskCommentCallback() {
                    @Override
                    public void editTaskComment(boolean isEdited) {
                        if (isEdited) {
                            taskCommentAdapter.editTaskComment(taskComment);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
