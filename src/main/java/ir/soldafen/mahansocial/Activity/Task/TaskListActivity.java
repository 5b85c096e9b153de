/*
 * Shows one project's tasks grouped under their task-list names, loaded from the server and
 * narrowed by local filters. VolleyFunctions.getProjectDetail is given this activity as its
 * callback, and the reply arrives in getTaskListByProjectId. That method rebuilds the header
 * fields and the flat objects list of String headers and Task copies, then hands a copy of that
 * list to a new adapter. The status, assignee, label and task-list filters always start again from
 * objects, never from what is on screen, so only the most recent filter applies. Editing or adding
 * a task opens CreateNewTaskActivity for a result, and onActivityResult patches the adapter or
 * reloads.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.StickyDecoration;
import ir.soldafen.mahansocial.Task.Adapter.TaskListAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.AllTaskProject;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskClickListener;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectLabelsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectsMembersSelection;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskList_Activity.AddTaskListActivity;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListActivity extends AppCompatActivity implements GetTaskListByProjectId {
    String projectId;
    ImageView imgAddTask, imgViewBack, imgViewFilter;
    RecyclerView rvTaskLists;
    VolleyFunctions volleyFunctions;
    ProgressBar progressProgressBar;
    TextView tvProjectTitle, tvDate, tvProgress;
    TaskListAdapter taskListAdapter;
    SwipeRefreshLayout srlList;
    AllTaskProject allTaskProject;
    private int editTaskPosition = -1;
    private StickyDecoration stickyDecoration;
    RadioGroup rgTaskStatus;
    EditText etSearchTasks;
    /**
     * Request code for creating a task; onActivityResult reloads for it only after none of the
     * result-code branches above it has matched.
     */
    private int ADD_NEW_TASK = 0;
    /**
     * Used as the request code when an edit is opened, and also as the result code that
     * onActivityResult checks for a finished edit.
     */
    public static final int EDIT_TASK = 523;
    /**
     * -1 means no task list has been chosen yet; AddTaskListActivity receives the last returned
     * value so it can show the previous choice.
     */
    int taskListPosition = -1;
    /**
     * Full unfiltered rows from the latest server reply: task-list names as String headers, each
     * followed by its tasks. Every local filter reads from this list, and the adapter only ever
     * receives filtered copies of it.
     */
    List<Object> objects = new ArrayList<>();
    /**
     * Last label selection returned from ProjectLabelsActivity; it is sent back as
     * "selectedLabels" the next time that screen opens.
     */
    List<Label> labels = new ArrayList<>();
    private ProjectMember selectedAssigne = new ProjectMember();
    /**
     * Stays null until AddTaskListActivity returns a selection; that null is what gets passed as
     * "projectTaskList" the first time.
     */
    private List<ProjectTaskList> projectTaskLists;
    /**
     * Status sent with each reload: "" for all, "1" for done and "0" for undone, following the
     * radio mapping below. It starts at "0", the value of the undone option.
     */
    private String taskStatus = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Must run first: it sets volleyFunctions and projectId, which the initial request on the
        // next line needs.
        initial();

        volleyFunctions.getProjectDetail(projectId, taskStatus, null, srlList, this);
        imgAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskListActivity.this, CreateNewTaskActivity.class);
                intent.putExtra("projectId", projectId);
                startActivityForResult(intent, ADD_NEW_TASK);
            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-to-refresh repeats the request with the current taskStatus, so the radio filter
        // survives a refresh; local menu filters are lost because the reply rebuilds objects.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                volleyFunctions.getProjectDetail(projectId, taskStatus, null, srlList, TaskListActivity.this);
            }
        });

        rgTaskStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group rather than using checkedId. An id outside
                // the three cases leaves taskStatus unchanged but still triggers a reload.
                switch (rgTaskStatus.getCheckedRadioButtonId()){
                    case R.id.rbAllTask:
                        taskStatus = "";
                        break;
                    case R.id.rbTaskDone:
                        taskStatus = "1";
                        break;
                    case R.id.rbTaskUnDone:
                        taskStatus = "0";
                        break;
                }
                volleyFunctions.getProjectDetail(projectId, taskStatus, etSearchTasks.getText().toString(), null, srlList, TaskListActivity.this);
            }
        });

        imgViewFilter.setOnClickListener(new View.OnClickListener() {

            // The five-argument PopupMenu constructor that takes a style resource exists only from
            // API 22, hence this annotation.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
            @Override
            public void onClick(View view) {
                PopupMenu menu = new PopupMenu(TaskListActivity.this, imgViewFilter, 0, 0, R.style.PopupStyleLight);
                menu.inflate(R.menu.task_fast_filter);
                menu.show();
                // Setting the listener after show() still works, because item clicks can only
                // arrive after the menu is on screen.
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {

                            case R.id.mnAssigner:
                                Intent intent = new Intent(TaskListActivity.this, ProjectsMembersSelection.class);
                                intent.putExtra("projectID", projectId);
                                intent.putExtra("filter", true);
                                // Request code 3; what matters on return is the result code, which
                                // onActivityResult uses to route the chosen member to
                                // sortByAssignMember.
                                startActivityForResult(intent, 3);
                                break;
                            case R.id.mnTaskDone:
                                // 1 keeps done tasks, -1 keeps undone ones and 0 reloads from the
                                // server; see taskStatus(int).
                                taskStatus(1);
                                break;
                            case R.id.mnTaskUnDone:
                                taskStatus(-1);
                                break;
                            case R.id.mnTaskDoneUnDone:
                                taskStatus(0);
                                break;

                            case R.id.mnLabel:
                                Intent intentLabel = new Intent(TaskListActivity.this, ProjectLabelsActivity.class);
                                // The cast relies on labels being an ArrayList, which both its
                                // initializer and the usual deserialized list satisfy.
                                intentLabel.putExtra("selectedLabels", (Serializable) labels);
                                startActivityForResult(intentLabel, 0);
                                break;
                            case R.id.mnTaskList:
                                Intent intentTaskList = new Intent(TaskListActivity.this, AddTaskListActivity.class);
                                intentTaskList.putExtra("projectId", projectId);
                                // Passes the previous selection and position so the picker can
                                // start from them.
                                intentTaskList.putExtra("projectTaskList", (Serializable) projectTaskLists);
                                intentTaskList.putExtra("taskListPosition", taskListPosition);

                                startActivityForResult(intentTaskList, 2);
                                break;

                        }
                        return true;
                    }
                });
            }
        });

        etSearchTasks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable filterName) {
                // Runs after every edit, so each keystroke sends a new request carrying the
                // current text as the extra filter argument.
                volleyFunctions.getProjectDetail(projectId, taskStatus, filterName.toString(), null, srlList, TaskListActivity.this);
            }
        });
    }


    /**
     * Binds every view and reads the "projectId" extra; if that extra is missing, projectId is
     * null and every request carries null.
     */
    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        projectId = getIntent().getStringExtra("projectId");
        imgAddTask = findViewById(R.id.imgAddTask);
        rvTaskLists = findViewById(R.id.rvTaskLists);
        progressProgressBar = findViewById(R.id.progressProgressBar);
        tvProjectTitle = findViewById(R.id.tvProjectTitle);
        tvDate = findViewById(R.id.tvDate);
        tvProgress = findViewById(R.id.tvProgress);
        imgViewBack = findViewById(R.id.imgViewBack);
        srlList = findViewById(R.id.srlList);
        imgViewFilter = findViewById(R.id.imgViewFilter);
        rgTaskStatus = findViewById(R.id.rgTaskStatus);
        etSearchTasks = findViewById(R.id.etSearchTasks);
    }

    /**
     * Callback for getProjectDetail. Start and end dates must be numeric strings of Unix seconds
     * and progress a numeric string; otherwise parseLong or parseDouble throws here.
     */
    @Override
    public void getTaskListByProjectId(TaskList taskList) {
        tvProjectTitle.setText(taskList.getProject_name());
        tvDate.setText(String.format("از تاریخ %s تا تاریخ %s",
                PersianNumber.setPersianNumbers(convertUnixTimeToJalaliDate(Long.parseLong(taskList.getStart_date()))),
                PersianNumber.setPersianNumbers(convertUnixTimeToJalaliDate(Long.parseLong(taskList.getEnd_date())))));

        // A progress of "37.8" gives intValue 37, so the text shows 37% in Persian digits and the
        // bar is set to 37. The fraction is truncated, not rounded.
        Double projectProgress = Double.parseDouble(taskList.getProject_progress());
        tvProgress.setText(String.format("%s%%", PersianNumber.setPersianNumbers(String.valueOf(projectProgress.intValue()))));
        progressProgressBar.setProgress(projectProgress.intValue());
        // A fresh list replaces objects, so filters applied earlier are dropped and later filters
        // see only this reply.
        objects = new ArrayList<>();
        List<ProjectTaskList> taskLists = taskList.getTask_list();
        for (ProjectTaskList projectTaskList : taskLists) {
            // A list without a name gets no header row, and its tasks then appear under the
            // previous list's header.
            if (projectTaskList.getTask_list_name() != null)
                objects.add(projectTaskList.getTask_list_name());
            if (projectTaskList.getTasks() != null) {
                // Stamps every task with its list's id and name. sortByTaskList and the edit
                // mapping read those fields from the Task itself.
                for (int i = 0; i < projectTaskList.getTasks().size(); i++) {
                    projectTaskList.getTasks().get(i).setTask_list_id(projectTaskList.getTask_list_id());
                    projectTaskList.getTasks().get(i).setTask_list_name(projectTaskList.getTask_list_name());
                }
                for (Task task : projectTaskList.getTasks()) {
                    try {
                        // Stores clones rather than the reply's objects. A task whose clone throws
                        // CloneNotSupportedException is left out of objects entirely.
                        objects.add((Task) task.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        setRecyclerView(objects);
    }

    /**
     * The adapter gets its own ArrayList, so filters that read the objects field see the full data
     * no matter what the adapter later shows. Every call creates a new adapter and decoration for
     * the same RecyclerView.
     */
    private void setRecyclerView(List<Object> objects) {
        List<Object> list = new ArrayList<>();
        list.addAll(objects);
        taskListAdapter = new TaskListAdapter(this, list);
        // Maps the tapped row into a new AllTaskProject held in the field, then opens
        // CreateNewTaskActivity with EDIT_TASK. onActivityResult later reads that same field.
        taskListAdapter.setEditTaskClickListener(new EditTaskClickListener() {
            @Override
            public void editTaskCLick(int position) {
                // position indexes the adapter's current, possibly filtered list, not objects. The
                // row must be a Task, because a header String would fail the cast.
                List<Object> list = taskListAdapter.getObjects();
                allTaskProject = new AllTaskProject();
                allTaskProject.setTaskTitle(((Task) list.get(position)).getTask_name());
                allTaskProject.setTaskDescription(((Task) list.get(position)).getTask_description());
                if (((Task) list.get(position)).getTask_list_id() != null)
                    allTaskProject.setProjectTaskList(new ProjectTaskList(((Task) list.get(position)).getTask_list_id(), ((Task) list.get(position)).getTask_list_name(), true));

                allTaskProject.setPriority(new Priority(((Task) list.get(position)).getTask_priority(), ((Task) list.get(position)).getPriority_title()));
                allTaskProject.setProjectId(((Task) list.get(position)).getProject_id());
                allTaskProject.setAssigneMember(new ProjectMember(((Task) list.get(position)).getAssign_user_id(), ((Task) list.get(position)).getFull_name()));
                allTaskProject.setSupervisorMember(new ProjectMember(((Task) list.get(position)).getSupervisor_user_id(), ((Task) list.get(position)).getSupervisor_name()));
                allTaskProject.setEndDate(((Task) list.get(position)).getEnd_date());
                allTaskProject.setTaskTitle(((Task) list.get(position)).getTask_name());
                List<Label> labels = new ArrayList<>();
                if (((Task) list.get(position)).getLabels() != null)
                    labels.add(new Label(((Task) list.get(position)).getLabels().get(position).getLabel_id(), ((Task) list.get(position)).getLabels().get(position).getLabel_title(), true));
                allTaskProject.setLabels(labels);
                allTaskProject.setStartDate(((Task) list.get(position)).getStart_date());
                allTaskProject.setTime(((Task) list.get(position)).getTime_estimate());
                allTaskProject.setTaskId(((Task) list.get(position)).getTask_id());
                allTaskProject.setProjectTaskList(new ProjectTaskList(((Task) list.get(position)).getTask_list_id(), ((Task) list.get(position)).getTask_list_name(), true));

                Intent intent = new Intent(TaskListActivity.this, CreateNewTaskActivity.class);
                intent.putExtra("allTaskProject", allTaskProject);
                intent.putExtra("selectedPosition", position);
                intent.putExtra("selectedPosition", position);
                startActivityForResult(intent, EDIT_TASK);
            }
        });
        rvTaskLists.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // StickyDecoration is built from the adapter, so it relies on the same mixed list of
        // header strings and tasks.
        StickyDecoration decoration = new StickyDecoration(taskListAdapter);
        if (stickyDecoration != null)
            rvTaskLists.removeItemDecoration(stickyDecoration);
        stickyDecoration = decoration;
        rvTaskLists.addItemDecoration(decoration);
        rvTaskLists.setAdapter(taskListAdapter);
        taskListAdapter.setEditTaskClickListener(new EditTaskClickListener() {
            @Override
            public void editTaskCLick(int position) {
                // Same mapping as the listener above. position must point at a Task row in the
                // adapter's current list, or the cast throws.
                List<Object> list = taskListAdapter.getObjects();
                editTaskPosition = position;
                allTaskProject = new AllTaskProject();
                allTaskProject.setTaskTitle(((Task) list.get(position)).getTask_name());
                allTaskProject.setTaskDescription(((Task) list.get(position)).getTask_description());
                // Only sets the task list when the task has an id. The unconditional call further
                // down replaces it anyway, even when the id is null.
                if (((Task) list.get(position)).getTask_list_id() != null)
                    allTaskProject.setProjectTaskList(new ProjectTaskList(((Task) list.get(position)).getTask_list_id(), ((Task) list.get(position)).getTask_list_name(), true));

                allTaskProject.setPriority(new Priority(((Task) list.get(position)).getTask_priority(), ((Task) list.get(position)).getPriority_title()));
                allTaskProject.setProjectId(((Task) list.get(position)).getProject_id());
                allTaskProject.setAssigneMember(new ProjectMember(((Task) list.get(position)).getAssign_user_id(), ((Task) list.get(position)).getFull_name()));
                allTaskProject.setSupervisorMember(new ProjectMember(((Task) list.get(position)).getSupervisor_user_id(), ((Task) list.get(position)).getSupervisor_name()));
                allTaskProject.setEndDate(((Task) list.get(position)).getEnd_date());
                allTaskProject.setTaskTitle(((Task) list.get(position)).getTask_name());
                List<Label> labels = new ArrayList<>();
                if (((Task) list.get(position)).getLabels() != null)
                    for (int i = 0; i < ((Task) list.get(position)).getLabels().size(); i++) {
                        labels.add(new Label(((Task) list.get(position)).getLabels().get(i).getLabel_id(), ((Task) list.get(position)).getLabels().get(i).getLabel_title(), true));
                        labels.get(i).setLabel_color(((Task) list.get(position)).getLabels().get(i).getLabel_color());
                    }
                allTaskProject.setLabels(labels);
                allTaskProject.setStartDate(((Task) list.get(position)).getStart_date());
                allTaskProject.setTime(((Task) list.get(position)).getTime_estimate());
                allTaskProject.setTaskId(((Task) list.get(position)).getTask_id());
                allTaskProject.setProjectTaskList(new ProjectTaskList(((Task) list.get(position)).getTask_list_id(), ((Task) list.get(position)).getTask_list_name(), true));

                Intent intent = new Intent(TaskListActivity.this, CreateNewTaskActivity.class);
                intent.putExtra("allTaskProject", allTaskProject);
                intent.putExtra("selectedPosition", position);
                intent.putExtra("selectedPosition", position);
                startActivityForResult(intent, EDIT_TASK);
            }
        });
    }

    /**
     * unixTime is in seconds, and multiplying by 1000 gives the milliseconds Date expects; 60
     * becomes 60000 ms. Returns "" when JalaliCalendar throws, so the date text then shows an
     * empty slot.
     */
    public String convertUnixTimeToJalaliDate(Long unixTime) {
        Date d = new Date(unixTime * 1000);
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d);
        String result = "";
        try {
            result = JalaliCalendar.getJalaliDate(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Branches are chosen mainly by resultCode, tested in order EDIT_TASK, 2, 0, 3. The
     * requestCode check for ADD_NEW_TASK is reached only when none of those result codes matched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == EDIT_TASK) {
            if (allTaskProject != null && data.getSerializableExtra("allTaskProject") != null) {
                // The position is the row recorded when the edit was started, defaulting to -1.
                // When it is -1, nothing is updated.
                int position = editTaskPosition;
                if (position != -1) {
                    // Fields come from the allTaskProject field set when the edit was started. The
                    // returned extra is only checked for being non-null. The rebuilt task has no
                    // is_done value, since nothing here sets it.
                    Task task = new Task();
                    task.setProject_id(allTaskProject.getProjectId());
                    task.setTask_name(allTaskProject.getTaskTitle());
                    task.setTask_description(allTaskProject.getTaskDescription());
                    task.setTask_priority(allTaskProject.getPriority().getPriority_id());
                    task.setPriority_title(allTaskProject.getPriority().getPriority_title());
                    task.setStart_date(allTaskProject.getStartDate());
                    task.setEnd_date(allTaskProject.getEndDate());
                    task.setTask_list_id(allTaskProject.getProjectTaskList().getTask_list_id());
                    task.setAssign_user_id(allTaskProject.getAssigneMember().getUser_id());
                    task.setSupervisor_user_id(allTaskProject.getSupervisorMember().getUser_id());
                    task.setAssign_user_pic(allTaskProject.getAssigneMember().getUser_image());
                    task.setSupervisor_user_pic(allTaskProject.getSupervisorMember().getUser_image());
                    TaskLabel taskLabels = new TaskLabel();

                    // Only the first label is carried over, without its color. With no labels, the
                    // new task's label list is left unset.
                    if (allTaskProject.getLabels() != null && allTaskProject.getLabels().size() > 0) {
                        taskLabels.setLabel_id(allTaskProject.getLabels().get(0).getLabel_id());
                        taskLabels.setLabel_title(allTaskProject.getLabels().get(0).getLabel_title());
                        List<TaskLabel> tempList = new ArrayList<>();
                        tempList.add(taskLabels);
                        task.setLabels(tempList);
                    }
                    task.setTime_estimate(allTaskProject.getTime());
                    task.setTask_id(allTaskProject.getTaskId());
                    // Replaces the row in the adapter only; objects keeps the old copy, so
                    // applying any filter afterwards shows the task as it was before the edit.
                    taskListAdapter.updateTask(position, task);
                }
            }
        } else if (resultCode == 2) {//اضافه کردن لیست وظایف
            if (data != null) {
                // Keeps the returned selection so the next visit to AddTaskListActivity starts
                // from it. A missing extra gives null, which makes sortByTaskList reload.
                projectTaskLists = (List<ProjectTaskList>) data.getSerializableExtra("TASKLIST_REQUEST");
                taskListPosition = data.getIntExtra("taskListPosition", -1);
                sortByTaskList(projectTaskLists);
            }
        } else if (resultCode == 0) {
            if (data != null) {
                // Overwrites the remembered label selection even when it comes back empty. An
                // empty or null result makes sortByLabel reload from the server.
                labels = (List<Label>) data.getSerializableExtra("REQUEST_LABEL");
                sortByLabel(labels);
            }
        } else if (resultCode == 3) {
            if (data != null) {
                selectedAssigne = (ProjectMember) data.getSerializableExtra("selectedMember");
                sortByAssignMember(selectedAssigne);
            }
        } else if (requestCode == ADD_NEW_TASK) {
            volleyFunctions.getProjectDetail(projectId, taskStatus, null, srlList, this);
        }
    }

    /**
     * 0 requests the project again through the overload without a status argument. 1 keeps tasks
     * whose is_done equals "1" and -1 keeps those equal to "0". Any other value keeps only the
     * headers. is_done must be non-null, or equals throws.
     */
    private void taskStatus(int status) {
        if (status == 0)
            volleyFunctions.getProjectDetail(projectId, null, srlList, this);
        else {
            List<Object> tempList = new ArrayList<>();

            for (Object object : objects) {
                // Headers are always kept, so a list whose tasks are all filtered out still shows
                // its name with nothing under it.
                if (object instanceof String) {
                    tempList.add(object);
                    continue;

                }
                Task task = (Task) object;

                if (status == 1) {
                    if (task.getIs_done().equals("1"))
                        tempList.add(task);
                } else if (status == -1) {
                    if (task.getIs_done().equals("0"))
                        tempList.add(task);
                }
            }
            // The result goes to the adapter only; objects stays complete for the next filter.
            taskListAdapter.setObjects(tempList);
        }
    }

    /**
     * A null member, returned when nothing was selected, reloads from the server instead of
     * filtering. Otherwise it keeps tasks whose assign_user_id equals the member's user id, which
     * requires assign_user_id to be non-null on every task.
     */
    private void sortByAssignMember(ProjectMember selectedAssigne) {
        if (selectedAssigne != null) {
            List<Object> tempList = new ArrayList<>();

            for (Object object : objects) {
                if (object instanceof String) {
                    tempList.add(object);
                    continue;

                }
                Task task = (Task) object;
                if (task.getAssign_user_id().equals(selectedAssigne.getUser_id()))
                    tempList.add(task);
            }
            taskListAdapter.setObjects(tempList);
        } else {
            volleyFunctions.getProjectDetail(projectId, taskStatus, null, srlList, this);
        }
    }

    /**
     * A null or empty selection reloads instead. Otherwise a task stays if any of its label ids
     * matches any selected label id. Tasks with a null label list are dropped, and every header is
     * kept.
     */
    private void sortByLabel(List<Label> labels) {
        if (labels != null && labels.size() > 0) {
            List<Object> tempList = new ArrayList<>();

            for (Object object : objects) {
                if (object instanceof String) {
                    tempList.add(object);
                    continue;
                }
                Task task = (Task) object;
                if (task.getLabels() == null)
                    continue;

                for (TaskLabel taskLabel : task.getLabels()) {
                    for (Label label : labels) {
                        if (taskLabel.getLabel_id().equals(label.getLabel_id())) {
                            // A task carrying several matching labels would otherwise be added
                            // once per match; this check adds it only once.
                            if (!tempList.contains(task))
                                tempList.add(task);
                        }
                    }
                }
            }
            taskListAdapter.setObjects(tempList);
        } else {
            volleyFunctions.getProjectDetail(projectId, taskStatus, null, srlList, this);
        }
    }

    /**
     * Only the first selected list is used: its name picks the one header to keep and its id picks
     * the tasks. For example, selecting lists A and B shows A alone. A null or empty selection
     * reloads instead.
     */
    private void sortByTaskList(List<ProjectTaskList> projectTaskLists) {
        if (projectTaskLists != null && projectTaskLists.size() > 0) {
            List<Object> tempList = new ArrayList<>();

            for (Object object : objects) {
                if (object instanceof String) {
                    // Headers are matched by name. Two lists sharing that name would both keep
                    // their headers, while their tasks are still matched by id.
                    if (object.toString().equals(projectTaskLists.get(0).getTask_list_name()))
                        tempList.add(object);
                    continue;

                }
                Task task = (Task) object;

                // Relies on the task_list_id stamped onto each task in getTaskListByProjectId. A
                // null id on any task makes equals throw here.
                if (task.getTask_list_id().equals(projectTaskLists.get(0).getTask_list_id()))
                    tempList.add(task);
            }
            taskListAdapter.setObjects(tempList);
        } else {
            volleyFunctions.getProjectDetail(projectId, taskStatus, null, srlList, this);
        }
    }

}
