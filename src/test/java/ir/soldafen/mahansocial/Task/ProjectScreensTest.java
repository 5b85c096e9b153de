/*
 * Robolectric tests that drive the app's project and task screens against a Store of JSON tables,
 * which the screens' requests read and write. Each test seeds rows through the project, row, task
 * and timeSheet helpers, builds an activity, presses its views or menu items, then polls with
 * SignedIn.until until the Store or a RecyclerView's item count reaches the expected state. A
 * started screen is caught with Screens.waitForStart, and in most tests its intent is used to
 * build that screen so it can be driven in turn. signIn runs before each test, so every test
 * starts with the listed tables emptied and one project whose id is held in projectId.
 */
package ir.soldafen.mahansocial.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.AboutHamsooActivity;
import ir.soldafen.mahansocial.Activity.Meeting.MeetingCalenderActivity;
import ir.soldafen.mahansocial.Activity.Task.TaskListActivity;
import ir.soldafen.mahansocial.Adapter.SmartFragmentStatePagerAdapter;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.Adapter.ProjectsAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity.AllProjectsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.FileTimeSheetActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectFurtherActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectsMembersSelection;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ProjectDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ProjectManagementActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ShowAllTasksActivity;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskFiles_Activity.TaskFilesActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskFiles_Activity.TimeSheetFilesActivity;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The task and project screens TasksTest leaves out, against the stand-in server: the home's starred page and menu,
 * the project dashboard and its lists, deleting a project, a project's tasks filtered on the spot and edited, a
 * task's discussion and files, and a project's log, time sheet and files tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {

    /**
     * The Store returned by SignedIn.admin. Helpers add rows to it, and tests poll it to see what
     * the screens wrote back.
     */
    private Store store;
    /**
     * Id of the project that signIn creates. task, timeSheet and shownProject all point at it, so
     * the screens under test see one common project.
     */
    private String projectId;

    @Before
    public void signIn() throws Exception {
        // The Store is taken before clearing, so the same instance is both emptied here and
        // inspected by the tests.
        store = SignedIn.admin();
        // These tables are emptied before each test so that counts asserted later, such as one pin
        // row or an empty projects table, only see rows this test added.
        for (String table : new String[]{"projects", "project_pins", "task_lists", "tasks", "task_comments", "timesheets", "task_logs", "private_files"})
            store.table(table).clear();
        // Created after the clearing loop; made earlier, it would be wiped along with the projects
        // table.
        projectId = project("نصب شبکه");
    }

    /**
     * Adds a project row and returns the id the Store gives it under project_id. The dates are
     * strings of epoch seconds, not milliseconds. The users array starts empty so a test can
     * append member objects to it later.
     */
    private String project(String name) {
        JsonObject project = new JsonObject();
        project.addProperty("project_name", name);
        project.addProperty("project_status", "2");
        project.addProperty("start_date", "1710000000");
        project.addProperty("end_date", "1720000000");
        project.add("users", new JsonArray());
        // store.add places the generated id in the object under the key passed; Store.text reads
        // it back as a string.
        return Store.text(store.add("projects", "project_id", project), "project_id");
    }

    /**
     * Adds a row built from name/value pairs. For example, row("project_pins", "pin_id",
     * "project_id", p, "user_id", "1") stores {"project_id": p, "user_id": "1"} and lets the Store
     * fill pin_id. The returned object carries that id, which callers read with Store.text.
     */
    private JsonObject row(String table, String id, String... fields) {
        JsonObject row = new JsonObject();
        // Steps two at a time over name then value. An odd number of fields makes fields[i + 1]
        // run past the end and throw.
        for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
        return store.add(table, id, row);
    }

    /**
     * Adds an undone task of the signIn project, assigned to and supervised by user "1", and
     * returns its id. A caller that needs other values changes the row afterwards through
     * store.find.
     */
    private String task(String name) {
        JsonObject task = row("tasks", "task_id", "task_name", name, "project_id", projectId, "parent_type", "taskList",
                "assign_user_id", "1", "supervisor_user_id", "1", "is_done", "0");
        // An empty labels array is added after row(), because row() can only set string
        // properties.
        task.add("labels", new JsonArray());
        return Store.text(task, "task_id");
    }

    /**
     * Returns -1 rather than 0 when the list or its adapter is missing. A wait for zero rows
     * therefore cannot pass before the list exists.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Measures and lays the list out at 1000 by 4000 pixels so it creates view holders. Without a
     * layout pass, findViewHolderForAdapterPosition finds nothing and callers would fail on the
     * null it returns.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The project made at sign-in, as the screens that open it are handed it. */
    private Project shownProject() {
        // Only the id and name are set; the screens given this object have to fetch everything
        // else themselves.
        Project project = new Project();
        project.setProject_id(projectId);
        project.setProject_name("نصب شبکه");
        return project;
    }

    /**
     * Opens the project's tab screen and moves its pager to a tab. The tests use 0 for the log, 1
     * for the time sheet and 2 for the files.
     */
    private FileTimeSheetActivity projectTabs(int tab) {
        FileTimeSheetActivity screen = Robolectric.buildActivity(FileTimeSheetActivity.class,
                new Intent().putExtra("project", shownProject())).setup().get();
        ((ViewPager) screen.findViewById(R.id.vpProject)).setCurrentItem(tab);
        return screen;
    }

    @Test
    public void theStarredPageShowsPinnedProjectsAndAnUnstarDropsOne() {
        // A second project is pinned for user "1", while the signIn project stays unpinned, so the
        // starred page should list exactly one row.
        String pinned = project("انبار مرکزی");
        row("project_pins", "pin_id", "project_id", pinned, "user_id", "1");

        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        // Page 0 is the starred page. The helper returns only after that page lists one project
        // and has been laid out, so row 0 has a view holder.
        RecyclerView projects = projects(home, 0, 1);
        // Pressing the star of a pinned row should unpin it.
        projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbFavstar).performClick();
        // Both the Store and the list must empty: the pin row has to be deleted and the adapter
        // has to drop the row.
        SignedIn.until(() -> store.table("project_pins").isEmpty() && rows(projects) == 0);
    }

    @Test
    public void theHomesMenuOpensItsScreensAndExitSignsOut() {
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        // Each menu item is clicked and then its target screen is awaited before the next click,
        // so every start is matched to the item that caused it.
        shadowOf(home).clickMenuItem(R.id.mnCalender);
        Screens.waitForStart(home, MeetingCalenderActivity.class);
        shadowOf(home).clickMenuItem(R.id.phoneBook);
        Screens.waitForStart(home, CallActivity.class);
        shadowOf(home).clickMenuItem(R.id.aboutHamsoo);
        Screens.waitForStart(home, AboutHamsooActivity.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        home.findViewById(R.id.imgViewAdd).performClick();
        Screens.waitForStart(home, CreateProjectActivity.class);

        // Exit is checked only by the home screen finishing.
        shadowOf(home).clickMenuItem(R.id.exit);
        SignedIn.until(home::isFinishing);
    }

    @Test
    public void theAllProjectsScreenListsProjectsAndPinsOne() {
        // Shared with the next test, which differs only in a log row seeded first.
        pinFromTheAllProjectsScreen();
    }

    @Test
    public void aProjectWhoseLastLogHasNoTextIsPinnedFromItsStar() {
        // The log row has no text field, so the project's last log reaches the row's binding with
        // no text.
        row("task_logs", "log_id", "project_id", projectId, "log_user_name", "مدیر");
        pinFromTheAllProjectsScreen();
    }

    private void pinFromTheAllProjectsScreen() {
        // Only the signIn project exists and it is unpinned, so the list should settle at one row.
        AllProjectsActivity screen = Robolectric.setupActivity(AllProjectsActivity.class);
        RecyclerView projects = screen.findViewById(R.id.rcProjects);
        SignedIn.until(() -> rows(projects) == 1);
        laidOut(projects).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbFavstar).performClick();
        // The wait looks up pins for projectId in particular, so a pin made for any other project
        // would not satisfy it.
        SignedIn.until(() -> store.where("project_pins", "project_id", projectId).size() == 1);
    }

    @Test
    public void afterAProjectIsAddedAtTheTopTheStarOfTheOneBelowPinsThatOne() {
        AllProjectsActivity screen = Robolectric.setupActivity(AllProjectsActivity.class);
        RecyclerView projects = screen.findViewById(R.id.rcProjects);
        SignedIn.until(() -> rows(projects) == 1);
        // Laid out before the insert, so view holders already exist for the original position 0.
        laidOut(projects);
        Project added = new Project();
        added.setProject_id(project("انبار مرکزی"));
        ((ProjectsAdapter) projects.getAdapter()).addProject(added);
        // After the insert, position 1 holds the signIn project, so its star must pin projectId
        // rather than the project just added.
        laidOut(projects).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbFavstar).performClick();
        SignedIn.until(() -> store.table("project_pins").size() == 1);
        // Exactly one pin is awaited, and its project_id must be projectId.
        assertEquals(projectId, Store.text(store.table("project_pins").get(0), "project_id"));
    }

    @Test
    public void theDetailsButtonOfTheAllProjectsScreensMenuLeavesItStanding() {
        AllProjectsActivity screen = Robolectric.setupActivity(AllProjectsActivity.class);
        RecyclerView projects = screen.findViewById(R.id.rcProjects);
        SignedIn.until(() -> rows(projects) == 1);
        // Opens the row's menu. The button is then looked up through the activity's decor view.
        laidOut(projects).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgViewProjectMenu).performClick();
        // Idling the main looper runs the tasks queued by the click, so the menu is in place
        // before its button is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        screen.getWindow().getDecorView().findViewById(R.id.btnShowProjectDetail).performClick();
        // The details button must not close the list screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theDashboardShowsProjectsAndMyTasks() {
        // A second project makes the dashboard's projects list reach two rows.
        project("انبار مرکزی");
        JsonObject saved = store.find("tasks", "task_id", task("کابل کشی"));
        // The task's dates are epoch-second strings. The detail screen is expected to show them as
        // the Persian dates asserted below.
        saved.addProperty("start_date", "1710000000");
        saved.addProperty("end_date", "1720000000");

        ProjectManagementActivity dashboard = Robolectric.setupActivity(ProjectManagementActivity.class);
        RecyclerView projects = dashboard.findViewById(R.id.rvProjects);
        RecyclerView tasks = dashboard.findViewById(R.id.rvTasks);
        // Both lists are awaited in one condition, since they fill independently.
        SignedIn.until(() -> rows(projects) == 2 && rows(tasks) == 1);

        laidOut(tasks).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = Screens.waitForStart(dashboard, ShowTaskDetailActivity.class);
        // The started intent carries the task as a Serializable under "task", and its name must
        // match the seeded one.
        assertEquals("کابل کشی", ((Task) details.getSerializableExtra("task")).getTask_name());
        // The detail screen is then built from that same intent, as it would be after the start.
        ShowTaskDetailActivity shown = Robolectric.buildActivity(ShowTaskDetailActivity.class, details).setup().get();
        // Expected dates pass through PersianNumber.setPersianNumbers, so the comparison uses the
        // digit forms the screen shows.
        assertEquals(PersianNumber.setPersianNumbers("1402/12/19"), ((TextView) shown.findViewById(R.id.tvStartTaskDate)).getText().toString());
        assertEquals(PersianNumber.setPersianNumbers("1403/04/13"), ((TextView) shown.findViewById(R.id.tvEndTaskDate)).getText().toString());
        assertTrue(Screens.text(shown).contains("انجام شد\nتایید ناظر"));
    }

    @Test
    public void aTaskWithNoDoneFlagIsDoneFromTheDashboardsMenu() {
        JsonObject saved = store.find("tasks", "task_id", task("کابل کشی"));
        // Removing is_done leaves the row with no done flag at all, which is a different case from
        // "0".
        saved.remove("is_done");

        ProjectManagementActivity dashboard = Robolectric.setupActivity(ProjectManagementActivity.class);
        RecyclerView tasks = dashboard.findViewById(R.id.rvTasks);
        SignedIn.until(() -> rows(tasks) == 1);
        // The row's more button opens a menu whose done button is then found through the decor
        // view after the looper idles.
        laidOut(tasks).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imbMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.getWindow().getDecorView().findViewById(R.id.btnDoneTask).performClick();
        // The wait reads the same object store.find returned, so it passes once the saved row's
        // is_done becomes "1".
        SignedIn.until(() -> "1".equals(Store.text(saved, "is_done")));
    }

    @Test
    public void aProjectOpenedFromTheDashboardIsDeletedFromItsMenu() {
        ProjectManagementActivity dashboard = Robolectric.setupActivity(ProjectManagementActivity.class);
        RecyclerView projects = dashboard.findViewById(R.id.rvProjects);
        SignedIn.until(() -> rows(projects) == 1);
        // Clicking the project row is expected to start ProjectDetailActivity, which is then built
        // from the started intent.
        laidOut(projects).findViewHolderForAdapterPosition(0).itemView.performClick();
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                Screens.waitForStart(dashboard, ProjectDetailActivity.class)).setup().get();
        assertTrue(Screens.text(detail).contains("انجام شده\nانجام نشده\nهمه"));
        // Delete asks for confirmation first. The latest dialog's yes button confirms it, and the
        // wait expects both the row to be gone and the detail screen to finish.
        shadowOf(detail).clickMenuItem(R.id.mnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        SignedIn.until(() -> store.table("projects").isEmpty() && detail.isFinishing());
    }

    @Test
    public void aProjectWithoutDatesOpensItsInformationWithNoDate() {
        JsonObject saved = store.find("projects", "project_id", projectId);
        // With both dates removed, the form opened from the info item is expected to leave its
        // date label empty.
        saved.remove("start_date");
        saved.remove("end_date");
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("project", shownProject())).setup().get();
        // The information item is expected to open CreateProjectActivity as a filled form.
        shadowOf(detail).clickMenuItem(R.id.mnShowProjectInfo);
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class,
                Screens.waitForStart(detail, CreateProjectActivity.class)).setup().get();
        assertEquals("نصب شبکه", ((EditText) form.findViewById(R.id.etProjectTitle)).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.tvProjectDate)).getText().toString());
    }

    @Test
    public void allMyTasksAreShownByStatus() {
        task("کابل کشی");
        // Marks the first task done, so one task is done and one is undone.
        store.table("tasks").get(0).addProperty("is_done", "1");
        task("نصب سوییچ");

        ProjectManagementActivity dashboard = Robolectric.setupActivity(ProjectManagementActivity.class);
        // The all-tasks button starts ShowAllTasksActivity, which is built from the started
        // intent.
        dashboard.findViewById(R.id.btnShowAllTasks).performClick();
        ShowAllTasksActivity all = Robolectric.buildActivity(ShowAllTasksActivity.class,
                Screens.waitForStart(dashboard, ShowAllTasksActivity.class)).setup().get();
        RecyclerView tasks = all.findViewById(R.id.rvAllTasks);
        // By default the list should show only the undone task, so it holds one row naming the
        // second task.
        SignedIn.until(() -> rows(tasks) == 1 && Screens.text(all).contains("نصب سوییچ"));
        assertTrue(Screens.text(all).contains("انجام شده\nانجام نشده\nهمه"));
        ((RadioButton) all.findViewById(R.id.rbTaskDone)).setChecked(true);
        SignedIn.until(() -> rows(tasks) == 1 && Screens.text(all).contains("کابل کشی"));
        ((RadioButton) all.findViewById(R.id.rbAllTask)).setChecked(true);
        SignedIn.until(() -> rows(tasks) == 2);
    }

    /** The projects of the task home's page (0 starred, 2 all), once it lists `count` of them. */
    private RecyclerView projects(TaskMainActivity home, int tab, int count) {
        // Pages are created only once the pager reaches them, so the fragment's view is awaited
        // before its list is looked up.
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        SignedIn.until(() -> page(pager, tab) != null);
        RecyclerView projects = page(pager, tab).findViewById(R.id.rcProjects);
        // The row count is awaited before layout, so the returned list's holders match the loaded
        // data.
        SignedIn.until(() -> rows(projects) == count);
        return laidOut(projects);
    }

    /**
     * Always uses row 0. It opens that row's menu, idles the looper so the menu is in place, then
     * presses a button of it through the decor view.
     */
    private static void projectMenu(TaskMainActivity home, RecyclerView projects, int button) {
        projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgViewProjectMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.getWindow().getDecorView().findViewById(button).performClick();
    }

    @Test
    public void aProjectIsDeletedFromItsMenuAfterAConfirmation() {
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        RecyclerView projects = projects(home, 2, 1);
        // Deleting asks for confirmation, so nothing is removed until the dialog's yes button is
        // pressed below.
        projectMenu(home, projects, R.id.btnDeleteProject);
        // While the menu is open, the label of its time-sheet-and-files button is checked. The
        // expected string contains U+200C, a zero-width non-joiner, which must match exactly.
        assertEquals("کاربرگ زمان و فایل\u200cها", ((TextView) home.getWindow().getDecorView().findViewById(R.id.btnTimeSheetAndFiles)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The Store row and the list's row must both go.
        SignedIn.until(() -> store.table("projects").isEmpty() && rows(projects) == 0);
    }

    @Test
    public void aStarredProjectsDetailsOpenItsFormFilled() {
        // Pins the signIn project so it shows on the starred page.
        row("project_pins", "pin_id", "project_id", projectId, "user_id", "1");
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        projectMenu(home, projects(home, 0, 1), R.id.btnShowProjectDetail);
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class,
                Screens.waitForStart(home, CreateProjectActivity.class)).setup().get();
        assertEquals("نصب شبکه", ((EditText) form.findViewById(R.id.etProjectTitle)).getText().toString());
        // The expected label puts the project's two dates, in Persian digits, into the form's date
        // sentence.
        assertEquals(String.format("تاریخ پروژه از تاریخ %s تا تاریخ %s است", PersianNumber.setPersianNumbers("1402/12/19"),
                PersianNumber.setPersianNumbers("1403/4/13")), ((TextView) form.findViewById(R.id.tvProjectDate)).getText().toString());
    }

    @Test
    public void aStarredProjectsDetailsOpenItsFormWithItsLabelsAndSkills() {
        JsonObject saved = store.find("projects", "project_id", projectId);
        JsonObject label = new JsonObject();
        label.addProperty("label_id", "5");
        label.addProperty("label_title", "فوری");
        label.addProperty("label_color", "#ff0000");
        // Labels and skills are stored as arrays of objects on the project row. The test then
        // looks for their titles on the further-information screen.
        saved.add("labels", new JsonArray());
        saved.getAsJsonArray("labels").add(label);
        JsonObject skill = new JsonObject();
        skill.addProperty("skill_id", "3");
        skill.addProperty("skill_name", "برق کار");
        saved.add("skills", new JsonArray());
        saved.getAsJsonArray("skills").add(skill);
        row("project_pins", "pin_id", "project_id", projectId, "user_id", "1");
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        projectMenu(home, projects(home, 0, 1), R.id.btnShowProjectDetail);
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class,
                Screens.waitForStart(home, CreateProjectActivity.class)).setup().get();
        // The external-info button opens ProjectFurtherActivity, which ProjectFormsTest.open
        // returns once it is started.
        form.findViewById(R.id.btnExternalInfo).performClick();
        ProjectFurtherActivity more = ProjectFormsTest.open(form, ProjectFurtherActivity.class);
        // Both lists are laid out so their rows are rendered before Screens.text searches the
        // screen.
        laidOut(more.findViewById(R.id.rcProjectLabels));
        laidOut(more.findViewById(R.id.rcSkills));
        assertTrue(Screens.text(more).contains("فوری"));
        assertTrue(Screens.text(more).contains("برق کار"));
    }

    @Test
    public void aStarredProjectWithoutDatesOpensItsFormWithNoDate() {
        JsonObject saved = store.find("projects", "project_id", projectId);
        // The starred-page route to the form must also leave the date label empty when the project
        // has no dates.
        saved.remove("start_date");
        saved.remove("end_date");
        row("project_pins", "pin_id", "project_id", projectId, "user_id", "1");
        TaskMainActivity home = Robolectric.setupActivity(TaskMainActivity.class);
        projectMenu(home, projects(home, 0, 1), R.id.btnShowProjectDetail);
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class,
                Screens.waitForStart(home, CreateProjectActivity.class)).setup().get();
        assertEquals("", ((TextView) form.findViewById(R.id.tvProjectDate)).getText().toString());
    }

    /** Presses an item of the task list screen's quick filter menu. */
    private static void quickFilter(TaskListActivity lists, int item) {
        // Opens the filter popup through its image. The item's listener is then called directly
        // with the menu's item, rather than by clicking a view.
        lists.findViewById(R.id.imgViewFilter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void aProjectsTasksAreFilteredOnTheSpot() {
        // One task list of the project; all three tasks are moved into it by list_id.
        String listId = Store.text(row("task_lists", "task_list_id", "project_id", projectId, "task_list_name", "طبقه اول"), "task_list_id");
        for (String name : new String[]{"کابل کشی", "نصب پریز", "تست"}) {
            JsonObject task = store.find("tasks", "task_id", task(name));
            task.addProperty("list_id", listId);
            // One task is done and one is assigned to user "2", so each filter below keeps a
            // different set.
            if (name.equals("تست")) task.addProperty("is_done", "1");
            if (name.equals("نصب پریز")) task.addProperty("assign_user_id", "2");
        }
        // Members "1" and "2" are appended to the project's users array, which the member picker
        // is expected to list.
        JsonArray members = store.find("projects", "project_id", projectId).getAsJsonArray("users");
        for (String id : new String[]{"1", "2"}) {
            JsonObject member = new JsonObject();
            member.addProperty("user_id", id);
            members.add(member);
        }

        TaskListActivity lists = Robolectric.buildActivity(TaskListActivity.class, new Intent().putExtra("projectId", projectId)).setup().get();
        RecyclerView rows = lists.findViewById(R.id.rvTaskLists);
        // Undone tasks first: the list's heading and two tasks; then all of them.
        SignedIn.until(() -> rows(rows) == 3);
        ((RadioButton) lists.findViewById(R.id.rbAllTask)).setChecked(true);
        // With every task shown: the heading and three tasks.
        SignedIn.until(() -> rows(rows) == 4);
        quickFilter(lists, R.id.mnTaskDone);
        // The done filter leaves the heading and the one done task.
        SignedIn.until(() -> rows(rows) == 2);
        // The assigner filter opens ProjectsMembersSelection to choose whose tasks to show.
        quickFilter(lists, R.id.mnAssigner);
        ProjectsMembersSelection people = ProjectFormsTest.open(lists, ProjectsMembersSelection.class);
        // Row 1 is expected to be the second member, and the assert below looks for the task
        // assigned to user "2".
        ProjectFormsTest.tapRow(people.findViewById(R.id.rvMembers), 1);
        ProjectFormsTest.back(lists, people);
        // The heading plus the one task assigned to that member.
        SignedIn.until(() -> rows(rows) == 2);
        laidOut(rows);
        assertTrue(Screens.text(lists).contains("نصب پریز"));
    }

    @Test
    public void aTaskIsRenamedFromItsProjectsList() {
        String taskId = task("کابل کشی");
        JsonObject list = row("task_lists", "task_list_id", "project_id", projectId, "task_list_name", "طبقه اول");
        PersianCalendar day = new PersianCalendar();
        // PersianCalendar months start at 0 here, while the form shows months from 1. So the same
        // day appears with month 1 in the label below and month 0 in the check at the end.
        day.setPersianDate(1403, 0, 15);
        JsonObject saved = store.find("tasks", "task_id", taskId);
        saved.addProperty("list_id", Store.text(list, "task_list_id"));
        // Both dates are set to that day as epoch seconds, dividing the calendar's milliseconds by
        // 1000.
        saved.addProperty("start_date", String.valueOf(day.getTimeInMillis() / 1000));
        saved.addProperty("end_date", String.valueOf(day.getTimeInMillis() / 1000));

        TaskListActivity lists = Robolectric.buildActivity(TaskListActivity.class, new Intent().putExtra("projectId", projectId)).setup().get();
        RecyclerView rows = lists.findViewById(R.id.rvTaskLists);
        // The list's heading and its one task, so the task is at position 1.
        SignedIn.until(() -> rows(rows) == 2);
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lists.getWindow().getDecorView().findViewById(R.id.btnEditTask).performClick();
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class,
                Screens.waitForStart(lists, CreateNewTaskActivity.class)).setup().get();
        EditText title = form.findViewById(R.id.etTaskTitle);
        assertEquals("کابل کشی", title.getText().toString());
        // The date sentence shows the day with month 1, matching the zero-based month set above.
        assertEquals("تاریخ لیست کار از تاریخ 1403/1/15 تا تاریخ 1403/1/15 است", ((TextView) form.findViewById(R.id.tvProjectDate)).getText().toString());
        title.setText("کابل کشی و تست");
        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // Submitting the form should rename the stored task.
        SignedIn.until(() -> "کابل کشی و تست".equals(Store.text(saved, "task_name")));
        // The dates it kept are the same day.
        day.setTimeInMillis(Long.parseLong(Store.text(saved, "start_date")) * 1000);
        // The stored start date, read back into the calendar, must still be the same day.
        assertEquals("1403/0/15", day.getPersianYear() + "/" + day.getPersianMonth() + "/" + day.getPersianDay());
    }

    @Test
    public void aCommentIsEditedByItsWriterAndAnotherIsAnswered() {
        String taskId = task("کابل کشی");
        JsonObject mine = row("task_comments", "comment_id", "task_id", taskId, "user_id", "1", "reply", "0", "content", "شروع شد");
        JsonObject other = row("task_comments", "comment_id", "task_id", taskId, "user_id", "2", "reply", "0", "content", "کابل کم است");
        User me = new User();
        me.setUser_id("1");
        // The current user is set to "1" so the first comment belongs to the viewer and can be
        // edited through its menu.
        mahanApplicationGlobal.setCurrentUser(me);
        Task task = new Task();
        task.setTask_id(taskId);
        task.setProject_id(projectId);

        ShowTaskDetailActivity details = Robolectric.buildActivity(ShowTaskDetailActivity.class,
                new Intent().putExtra(ShowTaskDetailActivity.RESULT_KEY, task)).setup().get();
        RecyclerView comments = details.findViewById(R.id.rvComments);
        SignedIn.until(() -> rows(comments) == 2);
        laidOut(comments).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imbMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The edit item is run through the popup's listener. The dialog it opens is taken as the
        // latest dialog.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnEditComment));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etComment)).setText("نیمی انجام شد");
        edit.findViewById(R.id.btnEditComment).performClick();
        // The wait passes once the Store's copy of the viewer's comment holds the new text.
        SignedIn.until(() -> "نیمی انجام شد".equals(Store.text(mine, "content")));

        // The second comment, written by user "2", is answered from its own row.
        View answer = laidOut(comments).findViewHolderForAdapterPosition(1).itemView;
        // The reply button is pressed twice, before and after the text is typed. The wait then
        // looks for one comment whose reply field holds the other comment's id.
        answer.findViewById(R.id.btnReplay).performClick();
        ((EditText) answer.findViewById(R.id.etReplayComment)).setText("فردا می رسد");
        answer.findViewById(R.id.btnReplay).performClick();
        SignedIn.until(() -> store.where("task_comments", "reply", Store.text(other, "comment_id")).size() == 1);
    }

    @Test
    public void aTaskOpenedByItsIdOpensItsFilesOnceItHasCome() {
        String taskId = task("کابل کشی");
        // Only created, not started: the task is to be fetched by id, so it has not arrived yet.
        ActivityController<ShowTaskDetailActivity> opening = Robolectric.buildActivity(ShowTaskDetailActivity.class,
                new Intent().putExtra(ShowTaskDetailActivity.RESULT_TASK_ID, taskId)).create();
        // Its files item is pressed before the task has come.
        shadowOf(opening.get()).clickMenuItem(R.id.mnShowFile);
        // The rest of the lifecycle runs after that early press, and the name showing on screen
        // marks the task's arrival.
        ShowTaskDetailActivity details = opening.start().resume().visible().get();
        SignedIn.until(() -> Screens.text(details).contains("کابل کشی"));
        shadowOf(details).clickMenuItem(R.id.mnShowFile);
        // After arrival, the files item must start TaskFilesActivity with the task's id as the
        // taskId extra.
        assertEquals(taskId, Screens.waitForStart(details, TaskFilesActivity.class).getStringExtra("taskId"));
    }

    @Test
    public void aTasksFilesOpenFromItsDetails() {
        String taskId = task("کابل کشی");
        // A file row is attached to the task through item_type task_task and its id.
        row("private_files", "file_id", "item_type", "task_task", "item_id", taskId, "filename", "نقشه.pdf", "user_id", "1");
        Task task = new Task();
        task.setTask_id(taskId);
        task.setTask_name("کابل کشی");
        task.setProject_id(projectId);

        ShowTaskDetailActivity details = Robolectric.buildActivity(ShowTaskDetailActivity.class,
                new Intent().putExtra(ShowTaskDetailActivity.RESULT_KEY, task)).setup().get();
        shadowOf(details).clickMenuItem(R.id.mnShowFile);
        Intent open = Screens.waitForStart(details, TaskFilesActivity.class);
        TaskFilesActivity files = Robolectric.buildActivity(TaskFilesActivity.class, open).setup().get();
        RecyclerView list = files.findViewById(R.id.rvShowFiles);
        SignedIn.until(() -> rows(list) == 1);
        // The file's name must appear on the files screen.
        assertTrue(Screens.text(files).contains("نقشه.pdf"));

        // Its uploader deletes it from its menu.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button is found through the decor view after the looper idles, as with other
        // row menus.
        files.getWindow().getDecorView().findViewById(R.id.btnDeleteFile).performClick();
        // Both the Store row and the list row must be gone.
        SignedIn.until(() -> store.table("private_files").isEmpty() && rows(list) == 0);
    }

    /** Presses download in the menu of the list's first file; the intent that the "saved in Downloads" notification opens. */
    private static Intent savedFileOpens(Activity screen, RecyclerView list) {
        // Always row 0. The download button is pressed inside the row's menu.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.getWindow().getDecorView().findViewById(R.id.btnDownloadFile).performClick();
        // The notification is read by id 1 from the shadow NotificationManager.
        Notification saved = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The PendingIntent's shadow gives back the intent it would start.
        return shadowOf(saved.contentIntent).getSavedIntent();
    }

    @Test
    public void aFileOnThePhoneIsSavedWithANotificationThatOpensIt() throws Exception {
        String taskId = task("کابل کشی");
        row("private_files", "file_id", "item_type", "task_task", "item_id", taskId, "filename", "نقشه.pdf", "user_id", "1");
        // A file with the listed name is written into external storage so the download finds it on
        // the device.
        Files.write(new File(Environment.getExternalStorageDirectory(), "نقشه.pdf").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        // As on a phone, the Downloads folder lies inside the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

        // A file: URI handed to another app is refused from API 24 on; the viewer gets a content: URI it may read.
        TaskFilesActivity files = Robolectric.buildActivity(TaskFilesActivity.class, new Intent().putExtra("taskId", taskId)).setup().get();
        SignedIn.until(() -> rows(files.findViewById(R.id.rvShowFiles)) == 1);
        Intent open = savedFileOpens(files, files.findViewById(R.id.rvShowFiles));
        // The URI must use the content scheme and carry read permission for the receiving app.
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The same from the project's files tab, which lists its tasks' files too.
        FileTimeSheetActivity tabs = projectTabs(2);
        // The files tab should list only the task's one file here.
        SignedIn.until(() -> rows(tabs.findViewById(R.id.rvFiles)) == 1);
        open = savedFileOpens(tabs, tabs.findViewById(R.id.rvFiles));
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A time sheet entry of a task of the project; its id. */
    private String timeSheet() {
        String taskId = task("کابل کشی");
        // The entry's date is a Persian date string, with its duration and progress as numeric
        // strings. It is tied to both a new task and the project.
        return Store.text(row("timesheets", "timesheet_id", "task_id", taskId, "task_name", "کابل کشی", "project_id", projectId,
                "timesheet_date", "1403/01/10", "timesheet_duration", "120", "timesheet_progress", "40"), "timesheet_id");
    }

    /** Opens the project's time sheet tab, waits for its one entry, and presses a button of the entry's menu. */
    private FileTimeSheetActivity timeSheetMenu(int button) {
        // Tab 1 is the time sheet tab.
        FileTimeSheetActivity screen = projectTabs(1);
        SignedIn.until(() -> rows(screen.findViewById(R.id.rvTimeSheets)) == 1);
        // The row is laid out before its more button is pressed, so position 0 has a view holder.
        laidOut(screen.findViewById(R.id.rvTimeSheets)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.getWindow().getDecorView().findViewById(button).performClick();
        return screen;
    }

    @Test
    public void aTimeSheetsFilesOpenFromItsRow() {
        // The file is linked to the time sheet entry's id with item_type task_timesheet.
        row("private_files", "file_id", "item_id", timeSheet(), "item_type", "task_timesheet", "filename", "رسید.jpg");

        FileTimeSheetActivity screen = timeSheetMenu(R.id.btnFiles);
        // The files button starts TimeSheetFilesActivity, which is built from that intent.
        Intent open = Screens.waitForStart(screen, TimeSheetFilesActivity.class);
        TimeSheetFilesActivity files = Robolectric.buildActivity(TimeSheetFilesActivity.class, open).setup().get();
        SignedIn.until(() -> rows(files.findViewById(R.id.rvShowFiles)) == 1);
        assertTrue(Screens.text(files).contains("رسید.jpg"));
    }

    @Test
    public void aTimeSheetEntryIsEditedFromItsRow() {
        String sheet = timeSheet();
        FileTimeSheetActivity screen = timeSheetMenu(R.id.btnEdit);
        // The edit button opens AddTimeSheetActivity, which is expected to come filled with the
        // entry.
        AddTimeSheetActivity form = ProjectFormsTest.open(screen, AddTimeSheetActivity.class);
        ((EditText) form.findViewById(R.id.etDescription)).setText("کابل کشی اتاق جلسات");
        shadowOf(form).clickMenuItem(R.id.mnSubmit);
        // Only the description is changed before submitting, and the wait looks for it on the
        // stored entry.
        SignedIn.until(() -> "کابل کشی اتاق جلسات".equals(Store.text(store.find("timesheets", "timesheet_id", sheet), "timesheet_description")));
        // The date, not picked again, stays the entry's own.
        assertEquals("1403/01/10", Store.text(store.find("timesheets", "timesheet_id", sheet), "timesheet_date"));
    }

    @Test
    public void aTimeSheetEntryIsDeletedAfterAConfirmation() {
        timeSheet();
        FileTimeSheetActivity screen = timeSheetMenu(R.id.btnDelete);
        // Deleting asks for confirmation. The wait then expects the table and the tab's list to be
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        SignedIn.until(() -> store.table("timesheets").isEmpty() && rows(screen.findViewById(R.id.rvTimeSheets)) == 0);
    }

    @Test
    public void theLogTabPutsEachDayUnderItsHeading() {
        // Log dates are milliseconds, unlike the project dates in seconds. The first two entries
        // are a minute apart on one day, and the third is a day later.
        long day = 24L * 3600 * 1000, noon = 1710000000000L;
        for (long at : new long[]{noon, noon + 60_000, noon + day})
            row("task_logs", "log_id", "project_id", projectId, "text", "<b>کار</b> ثبت شد", "log_user_name", "مدیر", "date", String.valueOf(at));
        // A log of another project, which must not be listed.
        row("task_logs", "log_id", "project_id", project("دیگری"), "text", "جای دیگر", "date", String.valueOf(noon));

        // Tab 0 is the log.
        FileTimeSheetActivity screen = projectTabs(0);
        // Two day headings and three entries; the other project's entry stays out.
        SignedIn.until(() -> rows(screen.findViewById(R.id.rvLogs)) == 5);
    }

    @Test
    public void theFilesTabListsTheProjectsFiles() {
        // One of the project, one of its task, one of its time sheet, and one of another project.
        row("private_files", "file_id", "item_type", "task_project", "item_id", projectId, "filename", "نقشه.pdf");
        // The task and time sheet files belong to the project only through their task and entry,
        // so the tab must follow those links.
        row("private_files", "file_id", "item_type", "task_task", "item_id", task("کابل کشی"), "filename", "قرارداد.docx");
        row("private_files", "file_id", "item_type", "task_timesheet", "item_id", timeSheet(), "filename", "رسید.jpg");
        // The other project's file must be left out.
        row("private_files", "file_id", "item_type", "task_project", "item_id", project("دیگری"), "filename", "جای دیگر.txt");

        FileTimeSheetActivity screen = projectTabs(2);
        // The project's own file plus its task's and time sheet entry's files.
        SignedIn.until(() -> rows(screen.findViewById(R.id.rvFiles)) == 3);
    }

    private static View page(ViewPager pager, int position) {
        // getRegisteredFragment gives null until the pager has created that page, and a fragment's
        // view can also still be null. Either case returns null so callers keep waiting.
        Fragment fragment = ((SmartFragmentStatePagerAdapter) pager.getAdapter()).getRegisteredFragment(position);
        return fragment == null ? null : fragment.getView();
    }

    @Test
    public void theFilesTabTellsTheDayAFileWasAdded() {
        // The file's date is a "year-month-day hour:minute:second" string, unlike the epoch values
        // used elsewhere.
        row("private_files", "file_id", "item_type", "task_project", "item_id", projectId, "filename", "نقشه.pdf", "user_id", "1", "date", "2024-03-20 10:00:00");

        FileTimeSheetActivity screen = projectTabs(2);
        SignedIn.until(() -> rows(screen.findViewById(R.id.rvFiles)) == 1);
        PersianCalendar day = new PersianCalendar();
        // The calendar's months start at 0, so 2 is the third month; the Persian date of that same
        // day is computed from it.
        day.set(2024, 2, 20);
        String shown = ((TextView) laidOut(screen.findViewById(R.id.rvFiles)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDate)).getText().toString();
        // The Persian date, in Persian digits and with a space on each side, must appear in the
        // row's date text. The shown text is the failure message.
        assertTrue(shown, shown.contains(PersianNumber.setPersianNumbers(" " + day.getPersianYear() + "/" + day.getPersianMonth() + "/" + day.getPersianDay() + " ")));
    }

    @Test
    public void aTimeSheetSavedAfterTheScreenIsRebuiltShowsInItsTab() {
        ActivityController<FileTimeSheetActivity> tabs = Robolectric.buildActivity(FileTimeSheetActivity.class,
                new Intent().putExtra("project", shownProject())).setup();
        // Rebuilt as on a turn of the device: the tabs come back from the saved state.
        tabs.recreate();
        FileTimeSheetActivity screen = tabs.get();
        // The entry is added only after the rebuild, so the list can only gain it by reloading.
        timeSheet();
        screen.findViewById(R.id.fabAddTimeSheet).performClick();
        // The screen is handed a result for the intent it just started, as if the add form had
        // returned. The wait then expects the rebuilt tab to list the new entry.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 2564, new Intent());
        SignedIn.until(() -> rows(screen.findViewById(R.id.rvTimeSheets)) == 1);
    }
}
