/*
 * Shows one project's task lists as pages in a ViewPager and lets the user narrow them by done
 * status, search text, label, task list or assignee. The project arrives as the "project" intent
 * extra. Every server load goes through VolleyFunctions.getProjectDetail with this activity as the
 * GetTaskListByProjectId callback, and getTaskListByProjectId stores the result in taskList and
 * rebuilds the pager. Menu items open child screens with request codes, and onActivityResult
 * passes their returned selections to the sortBy methods. Those methods filter copies of the
 * stored taskList locally, or reload from the server when the selection is empty.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.AllTaskProject;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectUser;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.FileTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectLabelsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectsMembersSelection;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.fragment.TaskListPagerFragmentAdapter;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskList_Activity.AddTaskListActivity;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectDetailActivity extends AppCompatActivity implements GetTaskListByProjectId, View.OnClickListener {

    /**
     * Read from the "project" intent extra in initial(); its id keys every load, delete and child
     * screen opened from here.
     */
    private Project project;
    private VolleyFunctions volleyFunctions;
    private EditText etSearchUsers;
    private Toolbar tlbProjectDetail;
    private ViewPager vpTask;
    private FloatingActionButton fabAddTask;
    /**
     * Task lists last returned by AddTaskListActivity, sent back to it on the next visit together
     * with taskListPosition.
     */
    private List<ProjectTaskList> projectTaskLists;
    /**
     * Labels last returned by ProjectLabelsActivity; they are passed back to it when the label
     * screen is opened again.
     */
    private List<Label> labels = new ArrayList<>();
    private ProjectMember selectedAssigne = new ProjectMember();
    /**
     * Position returned with the task list selection; -1 means none has been returned yet.
     */
    private int taskListPosition = -1;
    private ProgressBar pgbTasks;
    private RadioGroup rgTaskStatus;
    /**
     * Status filter sent with each load: "1" for done, "0" for not done, "" for all, kept in step
     * with rgTaskStatus; it starts as "0".
     */
    private String taskStatus = "0";
    private TaskListPagerFragmentAdapter fragmentAdapter;
    /**
     * Last loaded result, the source every local filter copies from; it is null until the first
     * load calls back.
     */
    private TaskList taskList;
    private Menu menu;
    AllTaskProject allTaskProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);

        // Views must be looked up first, because initial() uses the toolbar and the pager found
        // here.
        configuration();
        initial();

        fabAddTask.setOnClickListener(this);

        // First load, with the default status and no search text; the result arrives in
        // getTaskListByProjectId.
        volleyFunctions.getProjectDetail(project.getProject_id(), taskStatus, pgbTasks, null, ProjectDetailActivity.this);


        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit of the search box starts a new load with the current status and the
                // whole text as the query, so typing five characters sends five requests.
                volleyFunctions.getProjectDetail(project.getProject_id(), taskStatus, s.toString(), pgbTasks, null, ProjectDetailActivity.this);
            }
        });

        rgTaskStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button to the status code, then reloads with the current search
                // text.
                switch (rgTaskStatus.getCheckedRadioButtonId()) {

                    case R.id.rbTaskDone:
                        taskStatus = "1";
                        break;

                    case R.id.rbTaskUnDone:
                        taskStatus = "0";
                        break;

                    case R.id.rbAllTask:
                        taskStatus = "";
                        break;

                }

                volleyFunctions.getProjectDetail(project.getProject_id(), taskStatus, etSearchUsers.getText().toString(), pgbTasks, null, ProjectDetailActivity.this);


            }
        });

    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(getApplicationContext());

        // Everything below that reads project, including the first load in onCreate, depends on
        // this extra being present.
        project = (Project) getIntent().getSerializableExtra("project");

        setSupportActionBar(tlbProjectDetail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(project.getProject_name());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        // Turning off padding clipping with a 16 pixel page margin keeps neighbouring pages
        // visible beside the current one.
        vpTask.setClipToPadding(false);
        vpTask.setPageMargin(16);
    }

    private void configuration() {
        tlbProjectDetail = findViewById(R.id.tlbProjectDetail);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        rgTaskStatus = findViewById(R.id.rgTaskStatus);
        vpTask = findViewById(R.id.vpTask);
        fabAddTask = findViewById(R.id.fabAddTask);
        pgbTasks = findViewById(R.id.pgbTasks);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built once per selection and used as the shared transition bundle for whichever screen
        // the item opens.
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(ProjectDetailActivity.this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.mnLabel:
                // Request code 0; the chosen labels come back under "REQUEST_LABEL" and go to
                // sortByLabel.
                Intent labels_ = new Intent(this, ProjectLabelsActivity.class);
                labels_.putExtra("selectedLabels", (Serializable) labels);
                startActivityForResult(labels_, 0, activityOptions.toBundle());
                break;

            case R.id.mnTaskList:
                // Request code 2; the current selection and its position are sent so the screen
                // can return an updated list under "TASKLIST_REQUEST".
                Intent intent = new Intent(this, AddTaskListActivity.class);
                intent.putExtra("projectId", project.getProject_id());
                intent.putExtra("projectTaskList", (Serializable) projectTaskLists);
                intent.putExtra("taskListPosition", taskListPosition);
                startActivityForResult(intent, 2, activityOptions.toBundle());
                break;

            case R.id.mnAssigner:
                // Request code 3; the picked member comes back as "selectedMember" for
                // sortByAssignMember.
                Intent assigner = new Intent(this, ProjectsMembersSelection.class);
                assigner.putExtra("projectID", project.getProject_id());
                assigner.putExtra("filter", true);
                startActivityForResult(assigner, 3, activityOptions.toBundle());
                break;

            case R.id.mnShowFile:
                Intent show = new Intent(getApplicationContext(), FileTimeSheetActivity.class);
                // A failure to attach the project is swallowed, and the file screen is still
                // started without it.
                try {
                    show.putExtra("project", project);
                } catch (Exception e) {
                }
                startActivity(show, activityOptions.toBundle());
                break;

            case R.id.mnDelete:
                // The dialog cannot be cancelled, so only the Yes or No button closes it.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_show);
                dialog.show();

                ImageView imageView = dialog.findViewById(R.id.imgView);
                TextView tvTitle_ = dialog.findViewById(R.id.tvTitle);
                Button btnNo = dialog.findViewById(R.id.btnNo);
                Button btnYes = dialog.findViewById(R.id.btnYes);
                TextView tvDescription_ = dialog.findViewById(R.id.tvDescription);

                tvTitle_.setText("حذف پروژه");
                tvDescription_.setText("آیا از حذف پروژه زمان اطمینان دارید؟");

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        VolleyFunctions volleyFunctions = new VolleyFunctions(ProjectDetailActivity.this);
                        // Deletes on the server and leaves this screen only when the callback
                        // reports success.
                        volleyFunctions.deleteProject(project.getProject_id(), pgbTasks, new DeleteProjectCallback() {
                            @Override
                            public void deleteProject(boolean isSuccess) {
                                if (isSuccess)
                                    onBackPressed();

                            }
                        });

                        // The dialog is closed right away, without waiting for the delete
                        // callback.
                        dialog.dismiss();
                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;

            case R.id.mnShowProjectInfo:

                ProjectAllInformation projectAllInformation = new ProjectAllInformation();

                projectAllInformation.setDescription(project.getProject_description());

                // Loads the project with its own callback instead of this activity, so the pager
                // is left untouched while the edit data is gathered.
                volleyFunctions.getProjectDetail(project.getProject_id(), pgbTasks, null, new GetTaskListByProjectId() {
                    @Override
                    public void getTaskListByProjectId(TaskList taskList) {

                        List<ProjectMember> projectMembers = new ArrayList<>();

                        // Converts every user in the result into a ProjectMember for the edit
                        // form.
                        for (ProjectUser projectUser : taskList.getUsers())
                            projectMembers.add(new ProjectMember(projectUser));

                        List<Label> labelList = taskList.getLabels();
                        List<Skill> skillList = taskList.getSkills();

                        // Empty label or skill lists are turned into null, so the form receives
                        // either null or a non-empty list.
                        if (labelList != null && labelList.size() == 0)
                            labelList = null;

                        if (skillList != null && skillList.size() == 0)
                            skillList = null;

                        // Null text fields become "", missing dates stay null so the form shows no
                        // date, and a category is built only when the result has a category id.
                        ProjectAllInformation projectAllInformation = new ProjectAllInformation(""
                                , taskList.getProject_priority() == null ? "" : taskList.getProject_priority()
                                , taskList.getProject_status() == null ? "" : taskList.getProject_status()
                                , taskList.getProject_location() == null ? "" : taskList.getProject_location()
                                , taskList.getProject_budget() == null ? "" : taskList.getProject_budget()
                                , ""
                                , labelList
                                , skillList
                                , taskList.getCategory_id() == null ? null : new Category(taskList.getCategory_id() == null ? "" : taskList.getCategory_id(), taskList.getCategory_name() == null ? "" : taskList.getCategory_name(), true)
                                , new Page("1", taskList.getTitle(), true)
                                , projectMembers
                                , taskList.getStart_date()
                                , taskList.getEnd_date()
                                , taskList.getProject_name() == null ? "" : taskList.getProject_name()
                                , taskList.getProject_code() == null ? "" : taskList.getProject_code());

                        projectAllInformation.setProjectReference(taskList.getParent_name());
                        // Only the first task list's id and name are carried into the form; with
                        // no task lists both stay unset.
                        if (taskList.getTask_list() != null && taskList.getTask_list().size() > 0) {
                            projectAllInformation.setTaskListId(taskList.getTask_list().get(0).getTask_list_id());
                            projectAllInformation.setTaskListName(taskList.getTask_list().get(0).getTask_list_name());
                        }

                        projectAllInformation.setDescription(project.getProject_description());

                        Intent intent = new Intent(getApplicationContext(), CreateProjectActivity.class);
                        intent.putExtra("editProjectAllInformation", projectAllInformation);
                        // Request code 245 opens the project form in edit mode with the gathered
                        // data.
                        startActivityForResult(intent, 245);

                    }
                });

                break;
        }

        // Every handled item still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getTaskListByProjectId(TaskList taskList) {
        fragmentAdapter = new TaskListPagerFragmentAdapter(getSupportFragmentManager(), taskList);
        this.taskList = taskList;
        vpTask.setAdapter(fragmentAdapter);

        // Jumps to the last page when there is at least one task list; with 3 lists that is index
        // 2.
        if (taskList != null
                && taskList.getTask_list() != null
                && taskList.getTask_list().size() > 0)
            vpTask.setCurrentItem(taskList.getTask_list().size() - 1);
    }

    @Override
    public void onClick(View v) {

        // Opens the task form for this project with widget_create_task_action set to false; no
        // result is awaited.
        if (v.getId() == fabAddTask.getId()) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(ProjectDetailActivity.this);
            Intent createTask = new Intent(ProjectDetailActivity.this, CreateNewTaskActivity.class);
            createTask.putExtra("widget_create_task_action", false);
            createTask.putExtra("projectId", project.getProject_id());
            startActivity(createTask, activityOptions.toBundle());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the delete group unless the project grants delete permission, so mnDelete is
        // reachable only when it does.
        getMenuInflater().inflate(R.menu.menu_task_list, menu);
        if (project != null) {
            if (!project.isPermissionDelete()) {
                if (menu != null)
                    menu.setGroupVisible(R.id.grDelete, false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the result code the child returns, which uses 2, 0 and 3 for the task list,
        // label and assignee screens. A code of 0 also equals RESULT_CANCELED, and the data null
        // check keeps a plain back press from replacing labels.
        if (resultCode == 523) {
            if (allTaskProject != null) {
                if (data.getSerializableExtra("allTaskProject") != null) {

                    if (getIntent().getIntExtra("selectedPosition", -1) != -1) {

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

                        TaskLabel label = new TaskLabel();

                        // Only the first label of the returned task is carried over, wrapped in a
                        // one-element list.
                        if (allTaskProject.getLabels() != null && allTaskProject.getLabels().size() > 0) {
                            label.setLabel_id(allTaskProject.getLabels().get(0).getLabel_id());
                            label.setLabel_title(allTaskProject.getLabels().get(0).getLabel_title());
                            List<TaskLabel> taskLabels = new ArrayList<>();
                            taskLabels.add(label);

                            task.setLabels(taskLabels);
                        }
                        task.setTime_estimate(allTaskProject.getTime());
                        task.setTask_id(allTaskProject.getTaskId());

                    }

                }
            }
        } else if (resultCode == 2) {
            if (data != null) {

                // Stores the returned selection so the task list screen gets it back next time,
                // then filters the pager by it.
                projectTaskLists = (List<ProjectTaskList>) data.getSerializableExtra("TASKLIST_REQUEST");
                taskListPosition = data.getIntExtra("taskListPosition", -1);
                TaskList list = new TaskList();
                list.setTask_lists(projectTaskLists);

                sortByTaskList(projectTaskLists);

            }
        } else if (resultCode == 0) {
            if (data != null) {
                // Replaces the stored labels with the returned ones, so an empty list returned
                // here clears the filter and triggers a reload.
                labels = (List<Label>) data.getSerializableExtra("REQUEST_LABEL");

                sortByLabel(labels);

            }

        } else if (resultCode == 3) {
            if (data != null) {

                // A null member from the screen makes sortByAssignMember reload the full project
                // instead of filtering.
                selectedAssigne = (ProjectMember) data.getSerializableExtra("selectedMember");

                sortByAssignMember(selectedAssigne);

            }

        }

    }

    // Shows only the tasks assigned to the given member; reloads everything when no member is given.
    private void sortByAssignMember(ProjectMember assigne) {

        if (assigne != null) {
            TaskList newTaskList = new TaskList();
            newTaskList.setTask_lists(new ArrayList<ProjectTaskList>());

            // Copies each ProjectTaskList with clone(); a list whose clone throws is left out of
            // the result.
            if (taskList != null && taskList.getTask_list() != null)
            for (ProjectTaskList projectTaskList : taskList.getTask_list()) {
                try {
                    newTaskList.getTask_list().add((ProjectTaskList)projectTaskList.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }


            if (newTaskList.getTask_list() != null) {
                for (int j = 0; j < newTaskList.getTask_list().size(); j++) {
                    if (newTaskList.getTask_list().get(j).getTasks() != null) {
                        // Walks each list's tasks and removes any whose assignee id differs from
                        // the chosen member's. With tasks assigned to u1, u2, u1 and member u1,
                        // index 1 is removed, l steps back to 0, and the next pass checks the
                        // third task at index 1.
                        for (int l = 0; l < newTaskList.getTask_list().get(j).getTasks().size(); l++) {
                            if (taskList != null
                                    && taskList.getTask_list() != null
                                    && taskList.getTask_list() != null
                                    && newTaskList.getTask_list().get(j).getTasks().get(l) != null
                                    && !newTaskList.getTask_list().get(j).getTasks().get(l).getAssign_user_id().equals(assigne.getUser_id())) {

                                newTaskList.getTask_list().get(j).getTasks().remove(newTaskList.getTask_list().get(j).getTasks().get(l));
                                // stay on the same index, the next task has moved into it
                                l--;
                            }
                        }
                    }
                }
            }


            // Pages are shown in reverse of the loaded order.
            Collections.reverse(newTaskList.getTask_list());
            fragmentAdapter = new TaskListPagerFragmentAdapter(getSupportFragmentManager(), newTaskList);
            vpTask.setAdapter(fragmentAdapter);

            if (newTaskList.getTask_list().size() > 0)
                vpTask.setCurrentItem(newTaskList.getTask_list().size());
        } else
            volleyFunctions.getProjectDetail(project.getProject_id(), taskStatus, pgbTasks, null, ProjectDetailActivity.this);

    }

    // Shows only the tasks carrying one of the given labels; reloads everything when no label is given.
    private void sortByLabel(List<Label> labels) {
        if (labels != null && labels.size() > 0) {

            TaskList newTaskList = new TaskList();
            newTaskList.setTask_lists(new ArrayList<ProjectTaskList>());
            newTaskList.setLabels(new ArrayList<Label>());

            if (taskList != null
                    && taskList.getTask_list() != null
                    && taskList.getTask_list() != null) {

                // The copy is filled in the same order as taskList, so an index found in taskList
                // addresses the matching copy.
                for (int i = 0; i < taskList.getTask_list().size(); i++)
                    try {
                        newTaskList.getTask_list().add((ProjectTaskList)taskList.getTask_list().get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                newTaskList.setLabels(new ArrayList<Label>());

                // Each task is checked against the selected labels, with matching based on Label
                // equality as used by contains(). A task that carries none of them is removed
                // from its copied list, and a task that carries any of them stays in place.
                for (ProjectTaskList projectTaskList : taskList.getTask_list()) {
                    if (projectTaskList.getTasks() != null) {
                        for (Task task : new ArrayList<>(projectTaskList.getTasks())) {

                            boolean hasLabel = false;
                            for (Label label : labels) {
                                if (task.getLabels().contains(label)) {
                                    hasLabel = true;
                                    break;
                                }
                            }
                            // The list's position is looked up on the original taskList,
                            // because the copies are separate objects.
                            int position = taskList.getTask_list().indexOf(projectTaskList);
                            if (!hasLabel && position >= 0)
                                newTaskList.getTask_list().get(position).getTasks().remove(task);
                        }
                    }
                }
            }

            // Reversed like the other filters, so the page order matches the assignee and task
            // list views.
            Collections.reverse(newTaskList.getTask_list());



            fragmentAdapter = new TaskListPagerFragmentAdapter(getSupportFragmentManager(), newTaskList);
            vpTask.setAdapter(fragmentAdapter);

            if (newTaskList.getTask_list().size() > 0)
                vpTask.setCurrentItem(newTaskList.getTask_list().size());

        } else {
            volleyFunctions.getProjectDetail(project.getProject_id(), taskStatus, pgbTasks, null, ProjectDetailActivity.this);
        }
    }

    // Shows only the task list matching the first selected one; reloads everything when none is selected.
    private void sortByTaskList(List<ProjectTaskList> projectTaskLists) {
        if (projectTaskLists != null && projectTaskLists.size() > 0) {
            TaskList newTaskList = new TaskList();
            newTaskList.setTask_lists(new ArrayList<>());
            if (taskList != null && taskList.getTask_list() != null && taskList.getTask_list() != null) {

                // Starts with every list and removes non-matching ones. The loop walks taskList
                // while removing from the separate copy, so the iteration is not disturbed.
                newTaskList.getTask_list().addAll(taskList.getTask_list());

                for (ProjectTaskList projectTaskList : taskList.getTask_list()) {
                    // Only the first selected entry's id is compared: with loaded ids 5, 7 and 9
                    // and first selection 7, the copy keeps just list 7.
                    if (!projectTaskList.getTask_list_id().equals(projectTaskLists.get(0).getTask_list_id())) {
                        newTaskList.getTask_list().remove(projectTaskList);
                    }
                }
            }

            Collections.reverse(newTaskList.getTask_list());
            fragmentAdapter = new TaskListPagerFragmentAdapter(getSupportFragmentManager(), newTaskList);
            vpTask.setAdapter(fragmentAdapter);

        } else {

            // An empty or missing selection reloads the whole project, rebuilding the pager
            // through getTaskListByProjectId.
            volleyFunctions.getProjectDetail(project.getProject_id(), taskStatus, pgbTasks, null, ProjectDetailActivity.this);
        }
    }


}
