/*
 * Drives the older task screens under Robolectric against the server's Store: each test signs in
 * as admin with a store holding one project and no pins, lists or tasks, then builds an activity,
 * waits for server data to reach its RecyclerViews and clicks through to the next screen. Rows are
 * counted through the adapter, and lists are measured and laid out by hand before a row's view
 * holder is fetched. Robolectric only records the intents activities start, so each next screen is
 * found with Screens.waitForStart and built from the intent the previous screen sent. Forms are
 * checked by reading back what the store saved, or the latest toast.
 */
package ir.soldafen.mahansocial.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.Task.CreateNewProjectActivity;
import ir.soldafen.mahansocial.Activity.Task.CreateNewTaskActivity;
import ir.soldafen.mahansocial.Activity.Task.CreateNewTaskListActivity;
import ir.soldafen.mahansocial.Activity.Task.MyProjectsActivity;
import ir.soldafen.mahansocial.Activity.EditTaskBasicInfo;
import ir.soldafen.mahansocial.Activity.Task.MyTasksActivity;
import ir.soldafen.mahansocial.Activity.TaskActivity;
import ir.soldafen.mahansocial.Activity.TaskDetailsActivity;
import ir.soldafen.mahansocial.Activity.TaskProjectDetailActivity;
import ir.soldafen.mahansocial.AdapterNew.ExpandableRecyclerAdapter;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Class.TaskList;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskLabels_Activity.AddTaskLabelsActivity;
import ir.soldafen.mahansocial.Task.UI.Task.ChooseTaskMembers_Activity.ChooseTaskMembersActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskFilter_Activity.TaskFilterActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskNavigationDrawer_Activity.TaskNavigationDrawerActivity;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older task screens (Activity/TaskActivity, Activity/Task/*) against the stand-in server: the task hub, the
 * older my-tasks list and its details, the older task form, and the forms and project page that only show their
 * state on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTaskScreensTest {

    /**
     * Replaced before each test by a signed-in admin's store; tests add rows to its tables and
     * read saved rows back from it.
     */
    private Store store;
    /**
     * Id the store gave the project made in signIn; tasks and lists are attached to it.
     */
    private String projectId;

    /**
     * Clears the four task tables so row counts are exact, then adds one project with an empty
     * users array and keeps the project_id read back from the object store.add returns.
     */
    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Cleared before the project is added, so the hub lists exactly one project and a task
        // saved later is at index 0 of its table.
        for (String table : new String[]{"projects", "project_pins", "task_lists", "tasks"}) store.table(table).clear();
        JsonObject project = new JsonObject();
        project.addProperty("project_name", "نصب شبکه");
        project.add("users", new JsonArray());
        projectId = Store.text(store.add("projects", "project_id", project), "project_id");
    }

    /**
     * Item count of the list's adapter, or -1 while the list is missing or has no adapter yet; a
     * wait for rows == 1 or rows > 0 therefore never passes before the screen has bound data.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * measure(0, 0) and a 1000 by 4000 layout make the list create view holders; without them
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A task of mine named `name` in project `projectId`, kept on the server. */
    private JsonObject myTask(String projectId, String name) {
        JsonObject task = new JsonObject();
        task.addProperty("task_name", name);
        task.addProperty("project_id", projectId);
        task.addProperty("assign_user_id", "1");
        task.add("labels", new JsonArray());
        // The object store.add returns carries the new task_id, as the project in signIn carries
        // its project_id.
        return store.add("tasks", "task_id", task);
    }

    /**
     * Waits for the one project from signIn, checks each hub tile holds only its own label, then
     * taps the my-works tile and expects MyTasksActivity to be started.
     */
    @Test
    public void theHubListsProjectsAndOpensMyTasks() {
        TaskActivity hub = Robolectric.setupActivity(TaskActivity.class);
        SignedIn.until(() -> rows(hub.findViewById(R.id.rcProjects)) == 1);
        int[] tiles = {R.id.RL_myWorks, R.id.RL_updates, R.id.RL_activities, R.id.RL_timer, R.id.tvFilterProjects, R.id.tvSortProjects};
        String[] labels = {"کارهای من", "به روز رسانی ها", "فعالیت های من", "زمان سنج", "فیلتر", "مرتب\u200cسازی"};
        // Screens.text ends each visible text with a newline, so the label plus one newline means
        // the tile shows that text and nothing else.
        for (int i = 0; i < tiles.length; i++) assertEquals(labels[i] + "\n", Screens.text(hub.findViewById(tiles[i])));

        hub.findViewById(R.id.RL_myWorks).performClick();
        Screens.waitForStart(hub, MyTasksActivity.class);
    }

    /**
     * With one task in each of two projects, clicking the first project row must open a dialog
     * listing only one task.
     */
    @Test
    public void aProjectRowOfTheHubListsOnlyThatProjectsTasks() {
        JsonObject other = new JsonObject();
        other.addProperty("project_name", "انبار");
        other.add("users", new JsonArray());
        String otherId = Store.text(store.add("projects", "project_id", other), "project_id");
        // Each task is named after its project's id, so the two names differ.
        for (String id : new String[]{projectId, otherId}) myTask(id, "کار " + id);

        TaskActivity hub = Robolectric.setupActivity(TaskActivity.class);
        RecyclerView projects = hub.findViewById(R.id.rcProjects);
        SignedIn.until(() -> rows(projects) == 2);
        projects.measure(0, 0);
        projects.layout(0, 0, 1000, 4000);
        // The click goes to the row's mContainer, not to the row's itemView.
        projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mContainer).performClick();
        // The row's tasks appear in the dialog it opened, the latest dialog Robolectric recorded.
        RecyclerView tasks = ShadowDialog.getLatestDialog().findViewById(R.id.rcTasks);
        // Waits for at least one row and then asserts exactly one, so a list that shows both
        // projects' tasks fails the assertion instead of timing out.
        SignedIn.until(() -> rows(tasks) >= 1);
        assertEquals(1, rows(tasks));
    }

    /**
     * Builds the expandable adapter by hand with one list of two tasks, the first done; clicking
     * the list's row expands it, putting its tasks at positions 1 and 2.
     */
    @Test
    public void aTaskListsRowsShowTheirOwnTasks() {
        TaskActivity hub = Robolectric.setupActivity(TaskActivity.class);
        TaskList list = new TaskList();
        list.setName("کابل کشی");
        List<Object> children = new ArrayList<>();
        for (String name : new String[]{"طبقه اول", "طبقه دوم"}) {
            Task task = new Task();
            task.setTask_name(name);
            task.setIs_done(name.equals("طبقه اول") ? "1" : "0");
            children.add(task);
        }
        list.setChildObjectList(children);
        RecyclerView rows = new RecyclerView(hub);
        rows.setLayoutManager(new LinearLayoutManager(hub));
        rows.setAdapter(new ExpandableRecyclerAdapter(hub, new ArrayList<>(Collections.singletonList(list))));
        clickRow(rows, 0);
        // Laid out again so the two task rows added by expanding get view holders.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        View first = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("طبقه اول", ((TextView) first.findViewById(R.id.TV_taskName)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.ChBox_taskDone)).isChecked());
        assertFalse(((CheckBox) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ChBox_taskDone)).isChecked());
        // A task row's container opens its details, and the intent carries the task's name as
        // TaskTitle.
        first.findViewById(R.id.mContainer).performClick();
        assertEquals("طبقه اول", Screens.waitForStart(hub, TaskDetailsActivity.class).getStringExtra("TaskTitle"));
    }

    /**
     * Opens the one task from my tasks, builds TaskDetailsActivity from the intent the list sent,
     * and checks the title and the labels of the two check boxes.
     */
    @Test
    public void myTasksOpenATasksDetails() {
        myTask(projectId, "کابل کشی");

        MyTasksActivity list = Robolectric.setupActivity(MyTasksActivity.class);
        RecyclerView tasks = list.findViewById(R.id.rcTasks);
        SignedIn.until(() -> rows(tasks) == 1);
        // The filter and sort labels appear next to each other in the screen's visible text.
        assertTrue(Screens.text(list).contains("فیلتر\nمرتب\u200cسازی\n"));
        clickRow(tasks, 0);
        Intent open = Screens.waitForStart(list, TaskDetailsActivity.class);
        // The details screen is built from the intent recorded for it, so it is shown exactly what
        // the list handed over.
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, open).setup().get();
        assertEquals("کابل کشی", ((TextView) details.findViewById(R.id.TV_title)).getText().toString());
        assertEquals("انجام شد", ((TextView) details.findViewById(R.id.ChBox_completeTask)).getText().toString());
        assertEquals("پنهان از مشتریان", ((TextView) details.findViewById(R.id.ChBox_hideTasksFromClients)).getText().toString());
    }

    /** Waits for the list dialog the form opened and picks its first row. */
    private static void pickFirst() {
        // The picker is whichever dialog was shown last; its rows may load from the server, so the
        // click waits for at least one.
        RecyclerView rc = ShadowDialog.getLatestDialog().findViewById(R.id.rc);
        SignedIn.until(() -> rows(rc) > 0);
        clickRow(rc, 0);
    }

    /** Confirms the date picker the form opened on today's date. */
    private static void pickToday() {
        // Idling first lets the date dialog be shown before it is read; idling again after
        // accepting lets the form handle the chosen date.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One list in the project gives the form's list picker a row; the saved task must carry that
     * list's id and the assignee picked.
     */
    @Test
    public void theOlderTaskFormSavesATaskInItsList() {
        JsonObject list = new JsonObject();
        list.addProperty("project_id", projectId);
        list.addProperty("task_list_name", "کابل کشی");
        String listId = Store.text(store.add("task_lists", "task_list_id", list), "task_list_id");

        CreateNewTaskActivity form = filledOlderTaskForm();

        form.findViewById(R.id.Btn_createTask).performClick();
        // isFinishing turns true once the form closes after saving; the tasks table was cleared in
        // signIn, so the saved task is at index 0.
        SignedIn.until(form::isFinishing);
        JsonObject saved = store.table("tasks").get(0);
        assertEquals("کابل کشی طبقه اول", Store.text(saved, "task_name"));
        assertEquals(listId, Store.text(saved, "list_id"));
        assertEquals("1", Store.text(saved, "assign_user_id"));
    }

    /**
     * Position 2 of the priority spinner is expected to go out as task_priority "3", and the
     * estimate typed by filledOlderTaskForm as time_estimate "3".
     */
    @Test
    public void theOlderTaskFormSendsThePriorityAndTimeEstimate() {
        JsonObject list = new JsonObject();
        list.addProperty("project_id", projectId);
        list.addProperty("task_list_name", "کابل کشی");
        store.add("task_lists", "task_list_id", list);

        CreateNewTaskActivity form = filledOlderTaskForm();
        ((Spinner) form.findViewById(R.id.spinnerPriority)).setSelection(2);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // form is submitted.
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.Btn_createTask).performClick();
        SignedIn.until(form::isFinishing);
        JsonObject saved = store.table("tasks").get(0);
        assertEquals("3", Store.text(saved, "time_estimate"));
        assertEquals("3", Store.text(saved, "task_priority"));
    }

    /** The older task form with every required field filled (time estimate 3) in the only project and list. */
    private static CreateNewTaskActivity filledOlderTaskForm() {
        CreateNewTaskActivity form = Robolectric.setupActivity(CreateNewTaskActivity.class);
        ((EditText) form.findViewById(R.id.ET_addTaskName)).setText("کابل کشی طبقه اول");
        ((EditText) form.findViewById(R.id.ET_addtaskDescription)).setText("از اتاق سرور");
        // Tapping the assignee before a project is set only shows a toast asking for the project
        // first, so the project is picked before the people and the list.
        form.findViewById(R.id.actvSearchAssignee).performClick();
        assertEquals("ابتدا باید پروژه را تعیین کنید.", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.etSeletProject).performClick();
        pickFirst();
        form.findViewById(R.id.actvSearchAssignee).performClick();
        pickFirst();
        form.findViewById(R.id.actvSearchSuperviser).performClick();
        pickFirst();
        // Each of project, assignee, supervisor and task list is picked as the first row of the
        // dialog its field opens.
        form.findViewById(R.id.ET_chooseTaskList).performClick();
        pickFirst();
        // Start and due dates are both set to today's date.
        form.findViewById(R.id.ET_startTime).performClick();
        pickToday();
        form.findViewById(R.id.ET_dueTime).performClick();
        pickToday();
        ((EditText) form.findViewById(R.id.etTimeEstimation)).setText("3");
        return form;
    }

    /**
     * Walks from the hub through my projects to the new-project form, checks its hints, that
     * ticking time and expense tracking reveals the members' option, and the toasts for an empty
     * and a filled name; then checks the new-list and edit-task forms.
     */
    @Test
    public void theOlderFormsRefuseAnEmptyNameAndAreNotBuiltYet() {
        TaskActivity hub = Robolectric.setupActivity(TaskActivity.class);
        hub.findViewById(R.id.RL_myProjects).performClick();
        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class,
                Screens.waitForStart(hub, MyProjectsActivity.class)).setup().get();
        projects.findViewById(R.id.fab_addProject).performClick();
        CreateNewProjectActivity project = Robolectric.buildActivity(CreateNewProjectActivity.class,
                Screens.waitForStart(projects, CreateNewProjectActivity.class)).setup().get();
        int[] fields = {R.id.ET_addProjectName, R.id.ET_addProjectDescription, R.id.ET_addProjectLable, R.id.ET_addProjectCategory, R.id.ET_addClientCompany};
        String[] hints = {"نام پروژه", "توضیحات پروژه", "برچسب پروژه", "دسته\u200cبندی پروژه", "شرکت مشتری"};
        for (int i = 0; i < fields.length; i++) assertEquals(hints[i], ((TextView) project.findViewById(fields[i])).getHint().toString());
        assertTrue(Screens.text(project).contains("ثبت زمان و هزینه\n"));
        // The members' option is not VISIBLE before the box is ticked, so Screens.text leaves it
        // out.
        assertTrue(!Screens.text(project).contains("اجازه ثبت زمان و هزینه به اعضا"));
        // Tapped with a real touch down and up at the box's centre rather than performClick.
        Screens.tap(project.findViewById(R.id.ChBox_timeExpenseTracking));
        assertTrue(Screens.text(project).contains("ثبت زمان و هزینه\nاجازه ثبت زمان و هزینه به اعضا\n"));
        project.findViewById(R.id.Btn_createProject).performClick();
        assertEquals("نام پروژه نمی تواند خالی باشد ", ShadowToast.getTextOfLatestToast());
        ((EditText) project.findViewById(R.id.ET_addProjectName)).setText("انبار");
        project.findViewById(R.id.Btn_createProject).performClick();
        assertEquals("در حال توسعه ", ShadowToast.getTextOfLatestToast());
        // Still only the project from signIn: submitting the form with a name added no project to
        // the store.
        assertEquals(1, store.table("projects").size());

        CreateNewTaskListActivity list = Robolectric.setupActivity(CreateNewTaskListActivity.class);
        list.findViewById(R.id.Btn_createTaskList).performClick();
        assertEquals("ابتدا نام لیست را وارد نمایید ", ShadowToast.getTextOfLatestToast());

        EditTaskBasicInfo task = Robolectric.buildActivity(EditTaskBasicInfo.class,
                new Intent().putExtra("TaskName", "کابل کشی")).setup().get();
        assertEquals("کابل کشی", ((EditText) task.findViewById(R.id.ET_addTaskName)).getText().toString());
        task.findViewById(R.id.Btn_editTask).performClick();
        assertEquals("در حال توسعه ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks the filter's tab labels, that the members, date and project-title panels start GONE,
     * and that tapping the assignee tab shows the members panel listing every user in the store.
     */
    @Test
    public void theOlderTaskFilterListsTheMembers() {
        TaskFilterActivity filter = Robolectric.setupActivity(TaskFilterActivity.class);
        for (String tab : new String[]{"مسئول انجام", "ناظر", "مدیر پروژه", "وضعیت", "اولویت", "اعمال فیلتر"})
            assertTrue(tab, Screens.text(filter).contains(tab));
        for (int panel : new int[]{R.id.rlProjectMembers, R.id.llTaskDate, R.id.rlProjectTitleFilter})
            assertEquals(android.view.View.GONE, filter.findViewById(panel).getVisibility());
        Screens.tap(filter.findViewById(R.id.tvTaskAssignee));
        assertEquals(android.view.View.VISIBLE, filter.findViewById(R.id.rlProjectMembers).getVisibility());
        assertEquals(android.view.View.VISIBLE, filter.findViewById(R.id.rcMemebers).getVisibility());
        // One row per user the store holds, whatever that count is.
        SignedIn.until(() -> rows(filter.findViewById(R.id.rcMemebers)) == store.table("users").size());
        // The screens with nothing behind their views yet still open.
        Robolectric.setupActivity(AddTaskLabelsActivity.class);
        Robolectric.setupActivity(ChooseTaskMembersActivity.class);
        Robolectric.setupActivity(TaskNavigationDrawerActivity.class);
    }

    @Test
    public void theOlderTaskFiltersPriorityTabListsThePriorities() {
        TaskFilterActivity filter = Robolectric.setupActivity(TaskFilterActivity.class);
        RecyclerView options = filter.findViewById(R.id.rcTaskFilterOptions);
        // the tab is opened again until the priorities have come from the server
        SignedIn.until(() -> {
            Screens.tap(filter.findViewById(R.id.tvTaskPriority));
            return rows(options) == store.table("task_priorities").size();
        });
        // The options list stays visible after the last tap.
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    /**
     * Built from a ProjectTitle extra alone: the pager has seven pages, opens on the last, index
     * 6, and the title appears on screen.
     */
    @Test
    public void theOlderProjectPageOpensOnItsTasksTab() {
        TaskProjectDetailActivity page = Robolectric.buildActivity(TaskProjectDetailActivity.class,
                new Intent().putExtra("ProjectTitle", "نصب شبکه")).setup().get();
        ViewPager tabs = page.findViewById(R.id.viewpager);
        assertEquals(7, tabs.getAdapter().getCount());
        assertEquals(6, tabs.getCurrentItem());
        assertTrue(Screens.text(page).contains("نصب شبکه"));
    }

    /**
     * Two of my tasks, one given start and end dates; the dated one is bound first, and the
     * undated row must then show an empty date rather than the dated row's text.
     */
    @Test
    public void aTaskWithoutDatesShowsNoOtherTasksDates() {
        for (String name : new String[]{"بدون تاریخ", "با تاریخ"}) {
            JsonObject task = myTask(projectId, name);
            if (name.equals("با تاریخ")) {
                task.addProperty("start_date", "1500000000");
                task.addProperty("end_date", "1500086400");
            }
        }
        MyTasksActivity list = Robolectric.setupActivity(MyTasksActivity.class);
        RecyclerView tasks = list.findViewById(R.id.rcTasks);
        // Waits for both rows, then lays the list out so both view holders exist.
        SignedIn.until(() -> rows(tasks) == 2);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1000, 4000);
        // newest first: the dated task is bound before the one without dates
        assertTrue(((TextView) tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTaskDate)).getText().length() > 0);
        assertEquals("", ((TextView) tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTaskDate)).getText().toString());
    }
}
