/*
 * Drives the task form and the time sheet form through the screens they open for dates, task list,
 * people, labels, parent task and skill, then checks the rows the Store received. Each test starts
 * from signIn, which empties the touched tables and seeds one project with users 2 and 3, one task
 * list and one task under that list. That makes the seeded task row 0 of the tasks table, and the
 * tests read a newly saved task at index 1. Screens are opened, closed and tapped with open, back,
 * tapRow and pickToday from ProjectFormsTest. The attach helper feeds every file pick.
 */
package ir.soldafen.mahansocial.Task;

import static ir.soldafen.mahansocial.Task.ProjectFormsTest.back;
import static ir.soldafen.mahansocial.Task.ProjectFormsTest.open;
import static ir.soldafen.mahansocial.Task.ProjectFormsTest.pickToday;
import static ir.soldafen.mahansocial.Task.ProjectFormsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.AllTaskProject;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.ProjectOneSkillActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.ProjectTasksActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.FileTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectLabelsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectsMembersSelection;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskDate_Activity.AddTaskDateActivity;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskList_Activity.AddTaskListActivity;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The pickers the task form and the time sheet form open, against the stand-in server: a task's dates, list,
 * people and labels, its parent task, and a time sheet's task and skill.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFormsTest {

    /**
     * Set afresh by each signIn; tests read its tables to see what the forms sent.
     */
    private Store store;
    /**
     * Ids the Store gave the seeded project, task list and task in signIn; saved rows are compared
     * against them.
     */
    private String projectId, listId, parentId;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Only these five tables are emptied here; other tables, such as users, keep whatever they
        // already hold.
        for (String table : new String[]{"projects", "task_lists", "tasks", "timesheets", "private_files"}) store.table(table).clear();
        JsonObject project = new JsonObject();
        project.addProperty("project_name", "نصب شبکه");
        JsonArray users = new JsonArray();
        // Users 2 and 3 become the project's members; the people picker tests expect row 0 to give
        // user 2 and row 1 to give user 3.
        for (String id : new String[]{"2", "3"}) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", id);
            users.add(user);
        }
        project.add("users", users);
        // The new id is read from the row that add returns, with Store.text.
        projectId = Store.text(store.add("projects", "project_id", project), "project_id");
        JsonObject list = new JsonObject();
        list.addProperty("project_id", projectId);
        list.addProperty("task_list_name", "کابل کشی");
        listId = Store.text(store.add("task_lists", "task_list_id", list), "task_list_id");
        JsonObject parent = new JsonObject();
        parent.addProperty("task_name", "کابل کشی طبقه اول");
        parent.addProperty("project_id", projectId);
        parent.addProperty("list_id", listId);
        // The seeded task hangs under the list (parent_type taskList); the sub-task test expects a
        // new task saved with parent_type task instead.
        parent.addProperty("parent_type", "taskList");
        parent.addProperty("parent_id", listId);
        parent.add("labels", new JsonArray());
        parentId = Store.text(store.add("tasks", "task_id", parent), "task_id");
        User me = new User();
        me.setUser_id("1");
        // The signed-in user is 1, who is not one of the project's members; taskPicker assigns its
        // added tasks to user 1.
        mahanApplicationGlobal.setCurrentUser(me);
    }

    /**
     * Builds a task form for the seeded project through the full setup cycle and fills only the
     * title, leaving every other field for the test to pick.
     */
    private CreateNewTaskActivity taskForm(String title) {
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class,
                new Intent().putExtra("projectId", projectId)).setup().get();
        ((EditText) form.findViewById(R.id.etTaskTitle)).setText(title);
        return form;
    }

    /** Taps the form's field and picks the project member in `row` of the people picker it opens. */
    private static void person(CreateNewTaskActivity form, int field, int row) {
        form.findViewById(field).performClick();
        ProjectsMembersSelection people = open(form, ProjectsMembersSelection.class);
        tapRow(people.findViewById(R.id.rvMembers), row);
        back(form, people);
    }

    /** Presses the form's attach button and hands it what the system file chooser returns: a new small file. */
    private static File attach(Activity form, int button) throws Exception {
        // createTempFile gives a fresh, unique name on each call, so the filename column can be
        // matched against this file.
        File file = File.createTempFile("receipt", ".txt");
        Files.write(file.toPath(), "یک ساعت کار".getBytes(StandardCharsets.UTF_8));
        form.findViewById(button).performClick();
        // The click's pending request is taken from the form's shadow and answered with RESULT_OK
        // and a file Uri, so the form handles it as it would a real chooser pick, without any
        // chooser running.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    @Test
    public void aTaskIsSavedWithTheListPeopleLabelAndFilePicked() throws Exception {
        CreateNewTaskActivity form = taskForm("نصب پریز شبکه");
        form.findViewById(R.id.tvTaskDate).performClick();
        AddTaskDateActivity dates = open(form, AddTaskDateActivity.class);
        dates.findViewById(R.id.tvStartDate).performClick();
        pickToday();
        dates.findViewById(R.id.tvEndDate).performClick();
        pickToday();
        // The date screen is closed with back, not with a submit menu item as the list and label
        // pickers below are.
        dates.onBackPressed();
        back(form, dates);
        // Both dates were picked as today, so the start field's text serves as the expected value
        // for both slots of the form's summary line.
        String today = ((TextView) dates.findViewById(R.id.tvStartDate)).getText().toString();
        assertEquals(String.format("تاریخ لیست کار از تاریخ %s تا تاریخ %s است", today, today),
                ((TextView) form.findViewById(R.id.tvProjectDate)).getText().toString());

        form.findViewById(R.id.tvTaskList).performClick();
        AddTaskListActivity lists = open(form, AddTaskListActivity.class);
        tapRow(lists.findViewById(R.id.rcTaskLists), 0);
        // Row 0 is the seeded list, the project's only list.
        shadowOf(lists).clickMenuItem(R.id.mnSubmit);
        back(form, lists);
        // Assignee takes row 0 (user 2) and supervisor row 1 (user 3), which the assertions below
        // check.
        person(form, R.id.tvTaskAssignee, 0);
        person(form, R.id.tvTaskSupervisor, 1);
        form.findViewById(R.id.tvTaskLabels).performClick();
        ProjectLabelsActivity labels = open(form, ProjectLabelsActivity.class);
        // Label row 1 is expected to be the label titled پیگیری, checked on the saved task below.
        tapRow(labels.findViewById(R.id.rvItems), 1);
        shadowOf(labels).clickMenuItem(R.id.mnSubmit);
        back(form, labels);
        File plan = attach(form, R.id.rlUploadFile);

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // Waits for both the new task (with the seed, two rows) and its file row.
        SignedIn.until(() -> store.table("tasks").size() == 2 && store.table("private_files").size() == 1);
        JsonObject saved = store.table("tasks").get(1);
        // The file row is tied to the task by an item_id equal to the new task's id.
        assertEquals(Store.text(saved, "task_id"), Store.text(store.table("private_files").get(0), "item_id"));
        assertEquals(plan.getName(), Store.text(store.table("private_files").get(0), "filename"));
        assertEquals(listId, Store.text(saved, "list_id"));
        assertEquals("2", Store.text(saved, "assign_user_id"));
        assertEquals("3", Store.text(saved, "supervisor_user_id"));
        assertEquals("پیگیری", Store.text(saved.getAsJsonArray("labels").get(0).getAsJsonObject(), "label_title"));
        // start_date is stored in seconds, so it is multiplied by 1000 for PersianCalendar's
        // milliseconds; only month and day are compared with today, so the time of day does not
        // matter.
        PersianCalendar now = new PersianCalendar(), start = new PersianCalendar(Long.parseLong(Store.text(saved, "start_date")) * 1000);
        assertEquals(now.getPersianMonth() + "/" + now.getPersianDay(), start.getPersianMonth() + "/" + start.getPersianDay());
    }

    @Test
    public void createAndNewKeepsTheFormOpenAndSendsItsFileWithTheFirstTaskOnly() throws Exception {
        CreateNewTaskActivity form = taskForm("نصب پریز شبکه");
        form.findViewById(R.id.tvTaskList).performClick();
        AddTaskListActivity lists = open(form, AddTaskListActivity.class);
        tapRow(lists.findViewById(R.id.rcTaskLists), 0);
        // Here the list row is tapped and the screen closed without pressing the submit menu item.
        back(form, lists);
        person(form, R.id.tvTaskAssignee, 0);
        // Both roles get row 0, user 2.
        person(form, R.id.tvTaskSupervisor, 0);
        attach(form, R.id.rlUploadFile);
        // The progress view is looked up once; its turning GONE marks the end of each send.
        View progress = form.findViewById(R.id.pgb);

        form.findViewById(R.id.btnCreateAndNewTask).performClick();
        // The first press must store the file and hide progress, and the form must stay open for
        // the next task.
        SignedIn.until(() -> store.table("private_files").size() == 1 && progress.getVisibility() == View.GONE);
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.etTaskTitle)).setText("نصب پریز تلفن");
        // A second task with a new title; the wait wants three tasks (the seed plus two) and the
        // title field emptied.
        form.findViewById(R.id.btnCreateAndNewTask).performClick();
        SignedIn.until(() -> store.table("tasks").size() == 3 && progress.getVisibility() == View.GONE
                && ((EditText) form.findViewById(R.id.etTaskTitle)).getText().length() == 0);
        // The file count staying at 1 shows that the chosen file went only with the first task.
        assertEquals(1, store.table("private_files").size());
    }

    @Test
    public void aTaskOpenedForEditingShowsItsPriority() {
        // An existing task with priority id 3; setTaskId gives it the seeded task's id, so the
        // form opens a row the Store holds.
        AllTaskProject task = new AllTaskProject("کابل کشی طبقه اول", "", null, null, new ProjectTaskList(listId, "کابل کشی", true),
                new ProjectMember("2", "user2"), new ProjectMember("3", "user3"), new ArrayList<>(), "", new Priority("3", "زیاد"));
        task.setTaskId(parentId);
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class,
                new Intent().putExtra("allTaskProject", task)).setup().get();
        Spinner priority = form.findViewById(R.id.spProjectPriority);
        // Waits for the priorities to load; four entries are expected, and priority 3 must be
        // selected at position 3.
        SignedIn.until(() -> priority.getAdapter().getCount() == 4);
        assertEquals(3, priority.getSelectedItemPosition());
    }

    @Test
    public void aSubTaskIsSavedUnderTheParentPicked() {
        CreateNewTaskActivity form = taskForm("تست کابل ها");
        // The sub-task box is checked before the parent field is tapped.
        form.findViewById(R.id.chbSubTask).performClick();
        form.findViewById(R.id.tvSubTask).performClick();
        ProjectTasksActivity tasks = open(form, ProjectTasksActivity.class);
        // Row 0 is the seeded task, the only task in the project.
        tapRow(tasks.findViewById(R.id.rvItems), 0);
        shadowOf(tasks).clickMenuItem(R.id.mnSubmit);
        back(form, tasks);
        assertEquals("کابل کشی طبقه اول", ((TextView) form.findViewById(R.id.tvSubTask)).getText().toString());
        person(form, R.id.tvTaskAssignee, 0);
        person(form, R.id.tvTaskSupervisor, 0);

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(() -> store.table("tasks").size() == 2);
        JsonObject saved = store.table("tasks").get(1);
        // The new task hangs under the picked task, not under a list.
        assertEquals("task", Store.text(saved, "parent_type"));
        assertEquals(parentId, Store.text(saved, "parent_id"));
    }

    @Test
    public void timeIsLoggedFromTheProjectsTabsWithTheTaskSkillAndFilePicked() throws Exception {
        Project project = new Project();
        project.setProject_id(projectId);
        // Starts from the project's tabs screen, whose add button opens the time sheet form.
        FileTimeSheetActivity tabs = Robolectric.buildActivity(FileTimeSheetActivity.class,
                new Intent().putExtra("project", project)).setup().get();
        tabs.findViewById(R.id.fabAddTimeSheet).performClick();
        AddTimeSheetActivity form = open(tabs, AddTimeSheetActivity.class);
        form.findViewById(R.id.tvTaskTitle).performClick();
        ProjectTasksActivity tasks = open(form, ProjectTasksActivity.class);
        // Row 0 is the seeded task, which becomes the sheet's task_id.
        tapRow(tasks.findViewById(R.id.rvItems), 0);
        shadowOf(tasks).clickMenuItem(R.id.mnSubmit);
        back(form, tasks);
        form.findViewById(R.id.tvSkills).performClick();
        ProjectOneSkillActivity skills = open(form, ProjectOneSkillActivity.class);
        // Skill row 1 is expected to be sent as skill id 2.
        tapRow(skills.findViewById(R.id.rvItems), 1);
        shadowOf(skills).clickMenuItem(R.id.mnSubmit);
        back(form, skills);
        // What the date, progress and duration pickers leave in their fields, and the file chooser's pick.
        ((TextView) form.findViewById(R.id.tvDate)).setText("1403/1/15");
        ((TextView) form.findViewById(R.id.tvProgress)).setText("60");
        ((TextView) form.findViewById(R.id.tvTime)).setText("01:00");
        File receipt = attach(form, R.id.rlProjectAttachment);

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // The form finishing is what the test waits on before reading the timesheets table.
        SignedIn.until(form::isFinishing);
        JsonObject sheet = store.table("timesheets").get(0);
        assertEquals(parentId, Store.text(sheet, "task_id"));
        assertEquals("2", Store.text(sheet, "timesheet_skill"));
        // The receipt is found through the file row whose item_id is the new sheet's id.
        assertEquals(receipt.getName(), Store.text(store.where("private_files", "item_id", Store.text(sheet, "timesheet_id")).get(0), "filename"));
        back(tabs, form);
        ((ViewPager) tabs.findViewById(R.id.vpProject)).setCurrentItem(1);
        SignedIn.until(() -> {
            RecyclerView sheets = tabs.findViewById(R.id.rvTimeSheets);
            return sheets != null && sheets.getAdapter() != null && sheets.getAdapter().getItemCount() == 1;
        });
    }

    /** The time sheet's task picker over the project, with `tasks` more tasks of mine, the first named نصب چاپگر. */
    private ProjectTasksActivity taskPicker(int tasks) {
        // Counting from 1 gives only the first task the searchable name.
        for (int i = 1; i <= tasks; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("task_name", i == 1 ? "نصب چاپگر" : "کار " + i);
            task.addProperty("project_id", projectId);
            // Assigned to user 1, the current user set in signIn.
            task.addProperty("assign_user_id", "1");
            task.add("labels", new JsonArray());
            store.add("tasks", "task_id", task);
        }
        // The picker is built directly from a project id, not reached through a form.
        return Robolectric.buildActivity(ProjectTasksActivity.class, new Intent().putExtra("project_id", projectId)).setup().get();
    }

    /**
     * Measures and lays out the list on every call so its rows get bound, then returns the
     * adapter's count; because tests call it inside waits, the layout is redone on each poll.
     */
    private static int laidOutRows(RecyclerView list) {
        list.measure(0, 0);
        // The tall 1000 by 4000 box lets many rows be placed at once.
        list.layout(0, 0, 1000, 4000);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aTimeSheetsTaskPickerSearchesByName() {
        ProjectTasksActivity picker = taskPicker(1);
        RecyclerView rows = picker.findViewById(R.id.rvItems);
        // Two rows: the seeded task and the one added.
        SignedIn.until(() -> laidOutRows(rows) == 2);
        EditText search = picker.findViewById(R.id.etSearchUsers);
        search.setText("چاپگر");
        // A partial name narrows the list to its one match; further down, a word found in no task
        // name empties it.
        SignedIn.until(() -> laidOutRows(rows) == 1);
        assertEquals("نصب چاپگر", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItem)).getText().toString());
        search.setText("زیرزمین");
        SignedIn.until(() -> laidOutRows(rows) == 0);
    }

    @Test
    public void aTimeSheetsTaskPickerLoadsEveryPageAsItScrolls() {
        // 59 added tasks plus the seeded one make the 60 rows expected once every page has loaded.
        RecyclerView rows = taskPicker(59).findViewById(R.id.rvItems);
        SignedIn.until(() -> laidOutRows(rows) == 60);
    }

    @Test
    public void aTimeSheetsFileRemovedCanBeChosenAgain() throws Exception {
        // Built directly with only a project id, so no task or skill is set.
        AddTimeSheetActivity form = Robolectric.buildActivity(AddTimeSheetActivity.class,
                new Intent().putExtra("project_id", projectId)).setup().get();
        attach(form, R.id.rlProjectAttachment);
        assertEquals(View.VISIBLE, form.findViewById(R.id.cnlFile).getVisibility());
        // After removal the preview hides and the attach button shows again, so another file can
        // be picked.
        form.findViewById(R.id.imbRemoveFile).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.cnlFile).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlProjectAttachment).getVisibility());
    }
}
