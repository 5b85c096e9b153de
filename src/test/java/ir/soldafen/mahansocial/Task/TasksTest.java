/*
 * Exercises the task home, the project and task forms, their pickers, the detail screens and the
 * filters against the Store. Each test seeds rows with the project, taskList and task helpers,
 * acts on a screen, then waits for the UI or the Store to reflect the action. signIn empties the
 * eight touched tables. Because users and task_priorities are not among them, the filter tests
 * that change those tables undo the change in a finally block. pick stands in for a picker by
 * answering a recorded request, filter drives the filter screen and hands its result to the home,
 * and page and rows tolerate views and adapters that do not exist yet so they can be polled.
 */
package ir.soldafen.mahansocial.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.Task.TaskListActivity;
import ir.soldafen.mahansocial.Adapter.SmartFragmentStatePagerAdapter;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.activity.FilterActivity;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.activity.ProjectFilterActivity;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.FileTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ProjectDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ShowAllProjectsActivity;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskDescription_Activity.AddTaskDescriptionActivity;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskList_Activity.AddTaskListActivity;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment.ShowSubTaskActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tasks and projects jobs against the stand-in server: the task home (my tasks, all projects with pinning,
 * sorting and filtering, a task's menu), creating a project and a task (and the checks that stop an incomplete
 * one), task lists, sub-tasks, a project's lists and detail pages, discussing a task, logging time, a project's
 * time sheet tab, and the description editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Set by each signIn; the helpers write seed rows into it, and tests read it to see what the
     * screens sent.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // The stand-in server lives as long as the test JVM; each test starts from its start data.
        for (String table : new String[]{"projects", "project_pins", "task_lists", "tasks", "task_comments", "timesheets", "task_logs", "private_files"})
            store.table(table).clear();
    }

    /**
     * Adds a project row with fixed status, priority, start and end times, and with empty labels,
     * skills and users; it returns the row add gives back, from which Store.text reads project_id.
     */
    private JsonObject project(String name) {
        JsonObject project = new JsonObject();
        project.addProperty("project_name", name);
        project.addProperty("project_status", "2");
        project.addProperty("project_priority", "3");
        project.addProperty("start_date", "1710000000");
        project.addProperty("end_date", "1720000000");
        project.add("labels", new JsonArray());
        project.add("skills", new JsonArray());
        project.add("users", new JsonArray());
        return store.add("projects", "project_id", project);
    }

    /**
     * Adds a list row tied to the project; its id is read as task_list_id.
     */
    private JsonObject taskList(String projectId, String name) {
        JsonObject list = new JsonObject();
        list.addProperty("project_id", projectId);
        list.addProperty("task_list_name", name);
        return store.add("task_lists", "task_list_id", list);
    }

    /**
     * Adds a task directly under its list (parent_type taskList), assigned to and supervised by
     * user 1 and not done; the sub-task tests change parent_type and parent_id afterwards.
     */
    private JsonObject task(String projectId, String listId, String name) {
        JsonObject task = new JsonObject();
        task.addProperty("task_name", name);
        task.addProperty("project_id", projectId);
        task.addProperty("list_id", listId);
        task.addProperty("parent_type", "taskList");
        task.addProperty("parent_id", listId);
        task.addProperty("assign_user_id", "1");
        task.addProperty("supervisor_user_id", "1");
        task.addProperty("is_done", "0");
        task.add("labels", new JsonArray());
        return store.add("tasks", "task_id", task);
    }

    /**
     * Returns -1 while the list or its adapter is missing, so a wait on a row count keeps polling
     * instead of throwing; -1 matches none of the counts the tests wait for, nor the ">= 1" and ">
     * 0" checks.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theHomeOpensOnMyTasks() throws Exception {
        JsonObject p = project("سامانه حضور و غیاب");
        task(Store.text(p, "project_id"), Store.text(taskList(Store.text(p, "project_id"), "فاز یک"), "task_list_id"), "تهیه گزارش ماهانه");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The home opens on page 1, the my-tasks page.
        assertEquals(1, pager.getCurrentItem());
        View myTasks = page(pager, 1);
        final RecyclerView tasks = myTasks.findViewById(R.id.rcTasks);
        // One row, the seeded task.
        SignedIn.until(() -> rows(tasks) == 1);
        // Screens.text is expected to hold the three status tab titles, one per line, in this
        // order.
        assertTrue(Screens.text(home).contains("همه\nانجام شده\nانجام نشده"));
    }

    @Test
    public void allProjectsListsEveryProjectAndPinsOne() throws Exception {
        final JsonObject p = project("بازسازی انبار");
        project("پروژه دوم");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The wait on page 2 gives the pager time to make that page's fragment and view before the
        // list is looked up.
        pager.setCurrentItem(2);
        SignedIn.until(() -> page(pager, 2) != null);
        final RecyclerView projects = page(pager, 2).findViewById(R.id.rcProjects);
        SignedIn.until(() -> rows(projects) == 2);

        // The older project is last (newest first); its star pins it for this user.
        projects.measure(0, 0);
        // Layout is needed before findViewHolderForAdapterPosition can return a holder.
        projects.layout(0, 0, 1000, 4000);
        View star = projects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbFavstar);
        star.performClick();
        // The pin shows up as a project_pins row for that project.
        SignedIn.until(() -> store.where("project_pins", "project_id", Store.text(p, "project_id")).size() == 1);
    }

    @Test
    public void allProjectsAreSortedOldestFirstOnRequest() throws Exception {
        project("پروژه قدیمی");
        project("پروژه جدید");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        SignedIn.until(() -> page(pager, 2) != null);
        final RecyclerView projects = page(pager, 2).findViewById(R.id.rcProjects);
        // By default the newer project comes first.
        SignedIn.until(() -> "پروژه جدید".equals(firstTitle(projects)));

        home.findViewById(R.id.imgViewSort).performClick();
        // The sort dialog's ascending option puts the older project first.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbAsc).performClick();
        SignedIn.until(() -> "پروژه قدیمی".equals(firstTitle(projects)));
    }

    /**
     * Returns null while the list has no rows or row 0 has no holder, so it can sit in a wait;
     * otherwise it lays the list out and reads row 0's title.
     */
    private static String firstTitle(RecyclerView projects) {
        if (rows(projects) < 1) return null;
        projects.measure(0, 0);
        projects.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = projects.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tvProjectTitle)).getText().toString();
    }

    @Test
    public void allProjectsAreFilteredByStatus() throws Exception {
        project("در حال انجام");
        JsonObject done = project("انجام شده");
        // The status is changed on the returned row after add; the filter below expects only this
        // project to match.
        done.addProperty("project_status", "3");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        SignedIn.until(() -> page(pager, 2) != null);
        final RecyclerView projects = page(pager, 2).findViewById(R.id.rcProjects);
        SignedIn.until(() -> rows(projects) == 2);

        // Group 6 of the project filter screen, option titled انجام شده.
        filter(home, ProjectFilterActivity.class, 6, "انجام شده");
        SignedIn.until(() -> rows(projects) == 1 && "انجام شده".equals(firstTitle(projects)));
    }

    /** Opens the home's filter screen, picks the option titled `option` in group `group`, and hands the filter back. */
    private static void filter(TaskMainActivity home, Class<? extends Activity> screen, int group, String option) {
        // The filter icon starts the filter screen for a result; that intent is taken from the
        // shadow and used to build the screen directly.
        home.findViewById(R.id.imgViewFilter).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(screen, open).setup().get();
        // Tapping a group row fills rvOneItem with that group's options, which is awaited before
        // the options are read.
        laidOut(filter.findViewById(R.id.rvFilterItems)).findViewHolderForAdapterPosition(group).itemView.performClick();
        SignedIn.until(() -> rows(filter.findViewById(R.id.rvOneItem)) > 0);
        RecyclerView options = laidOut(filter.findViewById(R.id.rvOneItem));
        // Looks for the option whose title matches exactly; if none does, nothing is picked and
        // the filter is still submitted.
        for (int i = 0; i < rows(options); i++) {
            View row = options.findViewHolderForAdapterPosition(i).itemView;
            if (option.equals(((TextView) row.findViewById(R.id.tvItem)).getText().toString())) {
                row.performClick();
                break;
            }
        }
        filter.findViewById(R.id.btnSubmitFilter).performClick();
        // The filter's result code and intent reach the home as the answer to its original
        // request.
        shadowOf(home).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /**
     * Measures and lays out the list the same way as elsewhere, then returns it so a call can be
     * chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void myTasksAreFilteredByAssignee() throws Exception {
        JsonObject p = project("سامانه حضور و غیاب");
        String list = Store.text(taskList(Store.text(p, "project_id"), "فاز یک"), "task_list_id");
        task(Store.text(p, "project_id"), list, "کار من");
        JsonObject other = task(Store.text(p, "project_id"), list, "کار دیگری");
        // The second task's assignee is changed to user 2 after add.
        other.addProperty("assign_user_id", "2");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        final RecyclerView tasks = page(pager, 1).findViewById(R.id.rcTasks);
        SignedIn.until(() -> rows(tasks) == 2);

        // Group 0 of the task filter, with the member named in the call picked; one of the two
        // tasks is expected to remain.
        filter(home, FilterActivity.class, 0, "سارا احمدی");
        SignedIn.until(() -> rows(tasks) == 1);
    }

    @Test
    public void theDashboardListsEveryProject() throws Exception {
        project("پروژه یک");
        project("پروژه دو");
        project("پروژه سه");

        ShowAllProjectsActivity screen = Robolectric.setupActivity(ShowAllProjectsActivity.class);
        final RecyclerView projects = screen.findViewById(R.id.rvProjects);
        // Three rows, one per project.
        SignedIn.until(() -> rows(projects) == 3);
    }

    @Test
    public void aNewTaskIsSavedInItsList() throws Exception {
        JsonObject p = project("راه اندازی شعبه");
        JsonObject list = taskList(Store.text(p, "project_id"), "خرید تجهیزات");

        Intent intent = new Intent().putExtra("projectId", Store.text(p, "project_id"));
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.etTaskTitle)).setText("خرید رایانه");
        // pick answers the form's request codes directly, so no list or member picker screen is
        // shown.
        pick(form, CreateNewTaskActivity.TASKLIST_REQUEST_CODE, "TASKLIST_REQUEST",
                (Serializable) listOf(new ProjectTaskList(Store.text(list, "task_list_id"), "خرید تجهیزات", true)));
        ProjectMember admin = new ProjectMember();
        admin.setUser_id("1");
        admin.setFull_name("مدیر سامانه");
        admin.setUser_name("admin");
        // The same member, user 1, is both assignee and supervisor.
        pick(form, CreateNewTaskActivity.ASSIGNEE_REQUEST_CODE, "selectedMember", admin);
        pick(form, CreateNewTaskActivity.SUPERVISOR_REQUEST_CODE, "selectedMember", admin);

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // signIn emptied tasks, so the new task is the only row.
        SignedIn.until(() -> store.table("tasks").size() == 1);
        JsonObject saved = store.table("tasks").get(0);
        assertEquals("خرید رایانه", Store.text(saved, "task_name"));
        assertEquals(Store.text(list, "task_list_id"), Store.text(saved, "list_id"));
        assertEquals("1", Store.text(saved, "assign_user_id"));
    }

    @Test
    public void aTaskWithoutATitleIsNotSent() throws Exception {
        JsonObject p = project("راه اندازی شعبه");
        Intent intent = new Intent().putExtra("projectId", Store.text(p, "project_id"));
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class, intent).setup().get();
        for (String label : new String[]{"برچسب\u200cها", "زیرکار"})
            assertTrue(label, Screens.text(form).contains(label));

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // Submitting without a title shows this toast, stores nothing and leaves the form open.
        assertEquals("نام کار را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("tasks").isEmpty());
        assertFalse(form.isFinishing());
    }

    /**
     * Finds the my-tasks list on page 1, waits for at least one row and lays the list out so row 0
     * has a holder.
     */
    private RecyclerView myTasks(TaskMainActivity home) throws Exception {
        ViewPager pager = home.findViewById(R.id.viewpager);
        final RecyclerView tasks = page(pager, 1).findViewById(R.id.rcTasks);
        SignedIn.until(() -> rows(tasks) >= 1);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1000, 4000);
        return tasks;
    }

    /** Opens the menu of the first task row and presses one of its buttons. */
    private static void taskMenu(TaskMainActivity home, RecyclerView tasks, int button) {
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgMore).performClick();
        // Idling the main looper lets the row's menu appear before its button is looked up from
        // the home's window.
        shadowOf(Looper.getMainLooper()).idle();
        home.getWindow().getDecorView().findViewById(button).performClick();
    }

    @Test
    public void aTaskIsCompletedFromItsMenu() throws Exception {
        JsonObject p = project("سامانه حضور و غیاب");
        final JsonObject saved = task(Store.text(p, "project_id"), Store.text(taskList(Store.text(p, "project_id"), "فاز یک"), "task_list_id"), "تهیه گزارش");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        taskMenu(home, myTasks(home), R.id.btnDoneTask);
        // The wait reads is_done from the row that task returned.
        SignedIn.until(() -> "1".equals(Store.text(saved, "is_done")));
    }

    @Test
    public void aTaskIsDeletedFromItsMenu() throws Exception {
        JsonObject p = project("سامانه حضور و غیاب");
        task(Store.text(p, "project_id"), Store.text(taskList(Store.text(p, "project_id"), "فاز یک"), "task_list_id"), "تهیه گزارش");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        final RecyclerView tasks = myTasks(home);
        taskMenu(home, tasks, R.id.btnDeleteTask);
        // Both the Store row and the list's row must be gone.
        SignedIn.until(() -> store.table("tasks").isEmpty() && rows(tasks) == 0);
    }

    @Test
    public void aTaskIsOpenedForEditingFromItsMenu() throws Exception {
        JsonObject p = project("سامانه حضور و غیاب");
        task(Store.text(p, "project_id"), Store.text(taskList(Store.text(p, "project_id"), "فاز یک"), "task_list_id"), "تهیه گزارش");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        myTasks(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit button is pressed with Screens.tap; the test then waits for the task form to
        // start.
        Screens.tap(home.getWindow().getDecorView().findViewById(R.id.btnEditTask));
        Screens.waitForStart(home, CreateNewTaskActivity.class);
    }

    /**
     * Fills number and title, then answers the date request as the date picker would, with start
     * and end dates as Persian calendar strings.
     */
    private CreateProjectActivity projectForm(String number, String title) {
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etProjectNumber)).setText(number);
        ((EditText) form.findViewById(R.id.etProjectTitle)).setText(title);
        // The target Activity.class is not run; startActivityForResult only records the request so
        // that receiveResult can match it to DATE_REQUEST_CODE.
        Intent dates = new Intent(form, Activity.class);
        form.startActivityForResult(dates, CreateProjectActivity.DATE_REQUEST_CODE);
        shadowOf(form).receiveResult(dates, Activity.RESULT_OK,
                new Intent().putExtra("DATE_REQUEST_START", "1403/01/15").putExtra("DATE_REQUEST_END", "1403/06/31"));
        return form;
    }

    @Test
    public void aProjectIsCreatedWithItsSupervisor() throws Exception {
        CreateProjectActivity form = projectForm("۱۲", "ساخت انبار مرکزی");
        ProjectMember supervisor = new ProjectMember();
        supervisor.setUser_id("1");
        supervisor.setMember_role_id("2");
        // With role id 2 the form sends the project; the next test shows that a lone member with
        // role 1 is refused.
        pick(form, CreateProjectActivity.PROJECT_MEMBERS_CODE, "projectMembers", (Serializable) listOf(supervisor));

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(() -> store.table("projects").size() == 1);
        JsonObject saved = store.table("projects").get(0);
        assertEquals("ساخت انبار مرکزی", Store.text(saved, "project_name"));
        // The supervisor, user 1, is the first entry of the saved users array.
        assertEquals("1", Store.text(saved.getAsJsonArray("users").get(0).getAsJsonObject(), "user_id"));
        SignedIn.until(form::isFinishing);
        // The form finishes with ADD_NEW_PROJECT as its result code.
        assertEquals(CreateProjectActivity.ADD_NEW_PROJECT, shadowOf(form).getResultCode());
    }

    @Test
    public void aProjectWithoutASupervisorIsNotSent() throws Exception {
        CreateProjectActivity form = projectForm("۱۳", "بدون ناظر");
        ProjectMember member = new ProjectMember();
        member.setUser_id("1");
        member.setMember_role_id("1");
        pick(form, CreateProjectActivity.PROJECT_MEMBERS_CODE, "projectMembers", (Serializable) listOf(member));

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // With only a role 1 member the form shows this toast and sends nothing.
        assertEquals("ناظر پروژه را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("projects").isEmpty());
    }

    @Test
    public void aTaskListIsAddedToAProject() throws Exception {
        JsonObject p = project("راه اندازی شعبه");
        User me = new User();
        me.setUser_id("1");
        // Sets user 1 as the current user for this screen.
        mahanApplicationGlobal.setCurrentUser(me);

        Intent intent = new Intent().putExtra("projectId", Store.text(p, "project_id"))
                .putExtra("projectTaskList", (Serializable) new ArrayList<ProjectTaskList>());
        AddTaskListActivity screen = Robolectric.buildActivity(AddTaskListActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.rlAddNew).getVisibility());
        shadowOf(screen).clickMenuItem(R.id.mnAdd);
        // The add row is hidden until the add menu item is pressed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlAddNew).getVisibility());
        ((EditText) screen.findViewById(R.id.etAddTaskList)).setText("تجهیزات");
        Screens.tap(screen.findViewById(R.id.imvAddTAsk));

        final RecyclerView lists = screen.findViewById(R.id.rcTaskLists);
        SignedIn.until(() -> store.table("task_lists").size() == 1 && rows(lists) == 1);
        assertEquals(Store.text(p, "project_id"), Store.text(store.table("task_lists").get(0), "project_id"));
    }

    @Test
    public void anotherTaskListIsPickedFromASearch() throws Exception {
        JsonObject p = project("راه اندازی شعبه");
        JsonObject wanted = taskList(Store.text(p, "project_id"), "خرید تجهیزات");
        JsonObject earlier = taskList(Store.text(p, "project_id"), "نصب شبکه");

        Intent intent = new Intent().putExtra("projectId", Store.text(p, "project_id")).putExtra("taskListPosition", 1)
                .putExtra("projectTaskList", (Serializable) listOf(new ProjectTaskList(Store.text(earlier, "task_list_id"), "نصب شبکه", true)));
        AddTaskListActivity screen = Robolectric.buildActivity(AddTaskListActivity.class, intent).setup().get();
        final RecyclerView lists = screen.findViewById(R.id.rcTaskLists);
        SignedIn.until(() -> rows(lists) == 2);
        ((EditText) screen.findViewById(R.id.etTaskListSearch)).setText("خرید");
        // A word found in only one list's name leaves one row.
        SignedIn.until(() -> rows(lists) == 1);
        laidOut(lists).findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping the row is enough to set the result, with no submit pressed; the unchecked cast
        // reads back the picked lists.
        List<ProjectTaskList> picked = (List<ProjectTaskList>) shadowOf(screen).getResultIntent().getSerializableExtra("TASKLIST_REQUEST");
        assertEquals(Store.text(wanted, "task_list_id"), picked.get(0).getTask_list_id());
    }

    @Test
    public void aTasksSubTasksAreListed() throws Exception {
        JsonObject p = project("پشتیبانی");
        String projectId = Store.text(p, "project_id");
        JsonObject parent = task(projectId, Store.text(taskList(projectId, "درخواست ها"), "task_list_id"), "نصب چاپگر");
        for (String name : new String[]{"خرید کابل", "نصب راه انداز"}) {
            // Sub-tasks get no list id; their parent is set to the parent task right after add.
            JsonObject sub = task(projectId, null, name);
            sub.addProperty("parent_type", "task");
            sub.addProperty("parent_id", Store.text(parent, "task_id"));
        }
        Task task = new Task();
        // Only the id is set on the Task passed to the screen.
        task.setTask_id(Store.text(parent, "task_id"));

        Intent intent = new Intent().putExtra("task", task);
        ShowSubTaskActivity screen = Robolectric.buildActivity(ShowSubTaskActivity.class, intent).setup().get();
        final RecyclerView subTasks = screen.findViewById(R.id.rcTasks);
        SignedIn.until(() -> rows(subTasks) == 2);
    }

    @Test
    public void aSubTaskIsOpenedForEditingFromItsMenu() throws Exception {
        JsonObject p = project("پشتیبانی");
        String projectId = Store.text(p, "project_id");
        JsonObject parent = task(projectId, Store.text(taskList(projectId, "درخواست ها"), "task_list_id"), "نصب چاپگر");
        JsonObject sub = task(projectId, null, "خرید کابل");
        sub.addProperty("parent_type", "task");
        sub.addProperty("parent_id", Store.text(parent, "task_id"));
        Task task = new Task();
        task.setTask_id(Store.text(parent, "task_id"));

        ShowSubTaskActivity screen = Robolectric.buildActivity(ShowSubTaskActivity.class, new Intent().putExtra("task", task)).setup().get();
        final RecyclerView subTasks = screen.findViewById(R.id.rcTasks);
        SignedIn.until(() -> rows(subTasks) == 1);
        // On this screen the row's menu button is imbMore, not the home's imgMore.
        laidOut(subTasks).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imbMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(screen.getWindow().getDecorView().findViewById(R.id.btnEditTask));
        Screens.waitForStart(screen, CreateNewTaskActivity.class);
    }

    @Test
    public void timeIsLoggedAgainstATask() throws Exception {
        JsonObject p = project("نصب شبکه");
        String projectId = Store.text(p, "project_id");
        JsonObject saved = task(projectId, Store.text(taskList(projectId, "کابل کشی"), "task_list_id"), "کابل کشی طبقه اول");
        User me = new User();
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);

        // Task id and name come in the intent, so no task picker is needed.
        Intent intent = new Intent().putExtra("project_id", projectId).putExtra("taskId", Store.text(saved, "task_id"))
                .putExtra("taskName", "کابل کشی طبقه اول");
        AddTimeSheetActivity form = Robolectric.buildActivity(AddTimeSheetActivity.class, intent).setup().get();
        // What the date, progress and duration pickers leave in their fields.
        ((TextView) form.findViewById(R.id.tvDate)).setText("1403/1/15");
        ((TextView) form.findViewById(R.id.tvProgress)).setText("40");
        ((TextView) form.findViewById(R.id.tvTime)).setText("02:30");
        ((EditText) form.findViewById(R.id.etDescription)).setText("کابل کشی اتاق سرور");

        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(() -> store.table("timesheets").size() == 1);
        JsonObject sheet = store.table("timesheets").get(0);
        // The duration 02:30 is sent in minutes: 2 × 60 + 30 = 150.
        assertEquals("150", Store.text(sheet, "timesheet_duration"));
        assertEquals("40", Store.text(sheet, "timesheet_progress"));
        assertEquals(projectId, Store.text(sheet, "project_id"));
        SignedIn.until(form::isFinishing);
    }

    @Test
    public void aProjectDetailHasAPagePerTaskList() throws Exception {
        JsonObject p = project("توسعه وب سایت");
        String projectId = Store.text(p, "project_id");
        task(projectId, Store.text(taskList(projectId, "طراحی"), "task_list_id"), "طرح صفحه اصلی");
        // This list has no tasks but still gets a page: two lists, two pages.
        taskList(projectId, "پیاده سازی");
        Project project = new Project();
        project.setProject_id(projectId);
        project.setProject_name("توسعه وب سایت");

        Intent intent = new Intent().putExtra("project", project);
        ProjectDetailActivity screen = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        final ViewPager lists = screen.findViewById(R.id.vpTask);
        SignedIn.until(() -> lists.getAdapter() != null && lists.getAdapter().getCount() == 2);
    }

    @Test
    public void aProjectShowsItsTasksUnderTheirLists() throws Exception {
        JsonObject p = project("توسعه وب سایت");
        String projectId = Store.text(p, "project_id");
        String design = Store.text(taskList(projectId, "طراحی"), "task_list_id");
        String build = Store.text(taskList(projectId, "پیاده سازی"), "task_list_id");
        task(projectId, design, "طرح صفحه اصلی");
        task(projectId, build, "صفحه ورود");
        task(projectId, build, "صفحه جستجو");

        Intent intent = new Intent().putExtra("projectId", projectId);
        TaskListActivity screen = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        final RecyclerView lists = screen.findViewById(R.id.rvTaskLists);
        // Two list headings and three tasks.
        SignedIn.until(() -> rows(lists) == 5);
        // The list screen shows the same three status tabs as the home.
        assertTrue(Screens.text(screen).contains("همه\nانجام شده\nانجام نشده"));
    }

    @Test
    public void aCommentIsAddedToATask() throws Exception {
        JsonObject p = project("پشتیبانی");
        JsonObject saved = task(Store.text(p, "project_id"), Store.text(taskList(Store.text(p, "project_id"), "درخواست ها"), "task_list_id"), "رفع خطای چاپ");
        Task task = new Task();
        task.setTask_id(Store.text(saved, "task_id"));
        task.setTask_name("رفع خطای چاپ");
        task.setProject_id(Store.text(p, "project_id"));

        Intent intent = new Intent().putExtra(ShowTaskDetailActivity.RESULT_KEY, task);
        ShowTaskDetailActivity details = Robolectric.buildActivity(ShowTaskDetailActivity.class, intent).setup().get();
        // The comment area starts hidden and opens when the show button is tapped.
        assertEquals(View.GONE, details.findViewById(R.id.llComments).getVisibility());
        Screens.tap(details.findViewById(R.id.btnShowComment));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llComments).getVisibility());
        EditText comment = details.findViewById(R.id.etComment);
        comment.setText("چاپگر طبقه دوم بررسی شد");
        details.findViewById(R.id.btnSendComment).performClick();

        SignedIn.until(() -> store.table("task_comments").size() == 1);
        // The field is emptied once the comment is sent.
        SignedIn.until(() -> comment.getText().length() == 0);
        assertEquals("چاپگر طبقه دوم بررسی شد", Store.text(store.table("task_comments").get(0), "content"));
    }

    @Test
    public void aProjectsTimeSheetTabListsItsEntries() throws Exception {
        JsonObject p = project("نصب شبکه");
        String projectId = Store.text(p, "project_id");
        JsonObject saved = task(projectId, Store.text(taskList(projectId, "کابل کشی"), "task_list_id"), "کابل کشی طبقه اول");
        for (String date : new String[]{"1403/01/10", "1403/01/11"}) {
            JsonObject sheet = new JsonObject();
            sheet.addProperty("task_id", Store.text(saved, "task_id"));
            sheet.addProperty("task_name", "کابل کشی طبقه اول");
            sheet.addProperty("project_id", projectId);
            sheet.addProperty("timesheet_date", date);
            sheet.addProperty("timesheet_duration", "120");
            sheet.addProperty("timesheet_progress", "40");
            // Two sheets for the task on two dates, each of 120 minutes at 40 percent.
            store.add("timesheets", "timesheet_id", sheet);
        }
        Project project = new Project();
        project.setProject_id(projectId);
        project.setProject_name("نصب شبکه");

        Intent intent = new Intent().putExtra("project", project);
        FileTimeSheetActivity screen = Robolectric.buildActivity(FileTimeSheetActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.vpProject);
        pager.setCurrentItem(1);
        // The time sheet list can be missing until page 1 is made, so the wait for the view comes
        // before the row count.
        SignedIn.until(() -> screen.findViewById(R.id.rvTimeSheets) != null);
        final RecyclerView sheets = screen.findViewById(R.id.rvTimeSheets);
        SignedIn.until(() -> rows(sheets) == 2);
    }

    @Test
    public void theDescriptionEditorReturnsTheEditedText() {
        Intent intent = new Intent().putExtra(AddTaskDescriptionActivity.DESCRIPTION_REQUEST, "متن اول");
        AddTaskDescriptionActivity editor = Robolectric.buildActivity(AddTaskDescriptionActivity.class, intent).setup().get();
        EditText text = editor.findViewById(R.id.etDescription);
        assertEquals("متن اول", text.getText().toString());
        text.setText("متن ویرایش شده");

        shadowOf(editor).clickMenuItem(R.id.mnSubmit);
        // Submit finishes the editor at once with RESULT_OK and returns the text under the same
        // key that brought it in.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("متن ویرایش شده", shadowOf(editor).getResultIntent().getStringExtra(AddTaskDescriptionActivity.DESCRIPTION_REQUEST));
    }

    /** The view of the home's page at position, once the pager has made it. */
    private static View page(ViewPager pager, int position) {
        // The cast needs the pager's adapter to be a SmartFragmentStatePagerAdapter; null comes
        // back until the fragment at position is registered, and a Fragment's getView is also null
        // before its view is made.
        Fragment fragment = ((SmartFragmentStatePagerAdapter) pager.getAdapter()).getRegisteredFragment(position);
        return fragment == null ? null : fragment.getView();
    }

    /** Hands the form what its picker would return for the request. */
    private static void pick(Activity form, int requestCode, String key, Serializable value) {
        // Activity.class is only a target for the recorded request; receiveResult matches the
        // answer to requestCode through this same intent.
        Intent picked = new Intent(form, Activity.class);
        form.startActivityForResult(picked, requestCode);
        // The value goes in under key with RESULT_OK, as the picker for that request would send
        // it.
        shadowOf(form).receiveResult(picked, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    /**
     * A mutable ArrayList, which callers cast to Serializable for intent extras.
     */
    private static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    @Test
    public void theHomeIsRecreatedAfterARotation() throws Exception {
        JsonObject p = project("سامانه حضور و غیاب");
        task(Store.text(p, "project_id"), Store.text(taskList(Store.text(p, "project_id"), "فاز یک"), "task_list_id"), "تهیه گزارش ماهانه");

        // recreate destroys and rebuilds the home as a rotation does; page 1's list must fill
        // again afterwards.
        TaskMainActivity home = Robolectric.buildActivity(TaskMainActivity.class).setup().recreate().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        final RecyclerView tasks = page(pager, 1).findViewById(R.id.rcTasks);
        SignedIn.until(() -> rows(tasks) == 1);
    }

    @Test
    public void aSecondFilterGroupTappedBeforeTheListIsLaidOutAgainIsIgnored() throws Exception {
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        home.findViewById(R.id.imgViewFilter).performClick();
        Activity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = laidOut(filter.findViewById(R.id.rvFilterItems));
        // The second group's row view is taken while the list is laid out, then tapped straight
        // after the first group without another layout; the test passes if options still appear.
        View second = groups.findViewHolderForAdapterPosition(1).itemView;
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        second.performClick();
        SignedIn.until(() -> rows(filter.findViewById(R.id.rvOneItem)) > 0);
    }

    @Test
    public void aSavedSupervisorFilterIsReopenedAfterAMemberJoined() throws Exception {
        // Group 1, the supervisor group.
        reopenedAfterAMemberJoined(1);
    }

    @Test
    public void aSavedManagerFilterIsReopenedAfterAMemberJoined() throws Exception {
        // Group 2, the manager group.
        reopenedAfterAMemberJoined(2);
    }

    /** Saves a filter on member group `group`, lets one more member join, and opens that group again. */
    private void reopenedAfterAMemberJoined(int group) throws Exception {
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        // The filter is saved with the member named in the call chosen.
        filter(home, FilterActivity.class, group, "سارا احمدی");
        JsonObject joined = new JsonObject();
        joined.addProperty("user_name", "reza");
        joined.addProperty("full_name", "رضا کریمی");
        // signIn does not clear users, so the added member is removed in finally; otherwise later
        // tests would see one extra option.
        store.add("users", "user_id", joined);
        try {
            // Reopened, the group must list one option per user in the table, the new member
            // included.
            reopenFilter(home, group, store.table("users").size());
        } finally {
            store.remove("users", "user_id", Store.text(joined, "user_id"));
        }
    }

    @Test
    public void aSavedPriorityFilterIsReopenedAfterAPriorityWasDropped() throws Exception {
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        filter(home, FilterActivity.class, 7, "زیاد");
        // The priorities list is changed in place: its last entry is dropped here, and finally
        // puts it back at the end so later tests see the full list.
        List<JsonObject> priorities = store.table("task_priorities");
        JsonObject dropped = priorities.remove(priorities.size() - 1);
        try {
            // The reopened priority group must show only the remaining priorities.
            reopenFilter(home, 7, priorities.size());
        } finally {
            priorities.add(dropped);
        }
    }

    /** Opens the home's task filter again with what it saved, taps group `group` and waits for `count` options. */
    private static void reopenFilter(TaskMainActivity home, int group, int count) {
        home.findViewById(R.id.imgViewFilter).performClick();
        Activity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        laidOut(filter.findViewById(R.id.rvFilterItems)).findViewHolderForAdapterPosition(group).itemView.performClick();
        // An exact count is awaited, so an option list that still includes a dropped priority, or
        // lacks a new member, keeps the wait from finishing.
        SignedIn.until(() -> rows(filter.findViewById(R.id.rvOneItem)) == count);
    }
}
