/*
 * Tests the screens CreateProjectActivity opens, with a signed-in admin's store behind them.
 * Robolectric only records activities started for a result, so open builds the next screen from
 * the last such intent and back hands a finished child's result code and intent to its parent,
 * letting a test walk form to child to grandchild and back. Pickers are driven by tapping
 * RecyclerView rows once they load and submitting with the mnSubmit menu item. Results are read
 * from the intents the screens set, or from the form's views after a result has been delivered to
 * it.
 */
package ir.soldafen.mahansocial.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.UI.Project.AddProjectDate_Activity.AddProjectDateActivity;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity.ProjectReferenceActivity;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectCategoryActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectFurtherActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectLabelsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectSkillsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectsPagesActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.AddProjectMemberActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectMembersActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectsMembersSelection;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.List;

/**
 * The screens the project form opens and reads back, against the stand-in server: the project's dates, its extra
 * information with the pickers behind it, and its members with their roles.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectFormsTest {

    /**
     * Signed-in admin's store; tests read its users table and add projects and users to it.
     */
    private Store store;
    /**
     * A fresh new-project form, built before each test; most tests start their chain of screens
     * from it.
     */
    private CreateProjectActivity form;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        form = Robolectric.setupActivity(CreateProjectActivity.class);
    }

    /**
     * Item count, or -1 while the list or its adapter is missing, so waits on counts cannot pass
     * before data is bound.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The screen `from` started for a result last, built with the intent it was started with. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivityForResult takes the recorded intent off Robolectric's list, so
        // each call sees the next screen started; the class is checked first so a wrong screen
        // fails here.
        android.content.Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands what `child` set as its result to `parent`, as when the child closes. */
    static void back(Activity parent, Activity child) {
        // The child must already have finished; receiveResult delivers its result code and intent
        // to the parent's onActivityResult for the intent that started it.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits for the rows of `list` and taps the one at `position`. */
    static void tapRow(RecyclerView list, int position) {
        // rows > position also keeps a list without an adapter, counted -1, from passing; the
        // fixed layout then creates the view holder clicked.
        SignedIn.until(() -> rows(list) > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Idles so the date dialog is shown, accepts today's date, then idles so the screen takes the
     * date.
     */
    static void pickToday() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both dates set to today read the same, and after the date screen closes the form states that
     * range in its sentence.
     */
    @Test
    public void theProjectsDatesComeBackFromTheDateScreen() {
        form.findViewById(R.id.etProjectDate).performClick();
        AddProjectDateActivity dates = open(form, AddProjectDateActivity.class);
        dates.findViewById(R.id.tvStartDate).performClick();
        pickToday();
        dates.findViewById(R.id.tvEndDate).performClick();
        pickToday();
        String today = ((TextView) dates.findViewById(R.id.tvEndDate)).getText().toString();
        assertEquals(today, ((TextView) dates.findViewById(R.id.tvStartDate)).getText().toString());

        // Back is how the date screen sets its result; back() then delivers it to the form.
        dates.onBackPressed();
        back(form, dates);
        assertEquals(String.format("تاریخ پروژه از تاریخ %s تا تاریخ %s است", today, today),
                ((TextView) form.findViewById(R.id.tvProjectDate)).getText().toString());
    }

    @Test
    public void theExtraInformationComesBackWithPriorityBudgetAndCategory() {
        form.findViewById(R.id.btnExternalInfo).performClick();
        ProjectFurtherActivity further = open(form, ProjectFurtherActivity.class);
        Spinner priority = further.findViewById(R.id.spProjectPriority);
        // The priorities load from the server; four are expected before position 3 is chosen,
        // which the result carries as priority id "3".
        SignedIn.until(() -> priority.getAdapter().getCount() == 4);
        priority.setSelection(3);
        assertEquals("محل پروژه", ((EditText) further.findViewById(R.id.etProjectLocation)).getHint().toString());
        assertEquals("بودجه پروژه", ((EditText) further.findViewById(R.id.etProjectBudget)).getHint().toString());
        ((EditText) further.findViewById(R.id.etProjectBudget)).setText("5000000");
        further.findViewById(R.id.tvCategory).performClick();
        ProjectCategoryActivity categories = open(further, ProjectCategoryActivity.class);
        // Row 1 of the categories is the category whose name is asserted at the end.
        tapRow(categories.findViewById(R.id.rvItems), 1);
        shadowOf(categories).clickMenuItem(R.id.mnSubmit);
        back(further, categories);

        // Submitting puts everything gathered in the result as one Serializable
        // ProjectAllInformation.
        shadowOf(further).clickMenuItem(R.id.mnSubmit);
        ProjectAllInformation info = (ProjectAllInformation) shadowOf(further).getResultIntent().getSerializableExtra("projectAllInformation");
        assertEquals("3", info.getProjectPriorityId());
        assertEquals("5000000", info.getProjectBudget());
        assertEquals("فنی", info.getCategory().getCategory_name());
    }

    @Test
    public void eachExtraInformationPickerReturnsTheRowTapped() {
        form.findViewById(R.id.btnExternalInfo).performClick();
        ProjectFurtherActivity further = open(form, ProjectFurtherActivity.class);
        // Added before the reference picker opens, so that picker has a project to list.
        JsonObject project = new JsonObject();
        project.addProperty("project_name", "انبار مرکزی");
        store.add("projects", "project_id", project);
        assertEquals("برچسب\u200cهای پروژه", ((TextView) further.findViewById(R.id.tvProjectLabels)).getText().toString());
        assertEquals("گروه پروژه", ((TextView) further.findViewById(R.id.tvProjectGroup)).getText().toString());
        // Each entry: the view that opens a picker, the picker's class, and the extra its result
        // list is under.
        Object[][] pickers = {
                {R.id.tvProjectReference, ProjectReferenceActivity.class, ProjectReferenceActivity.RESULT_KEY},
                {R.id.tvProjectLabels, ProjectLabelsActivity.class, "REQUEST_LABEL"},
                {R.id.tvSkills, ProjectSkillsActivity.class, "REQUEST_SKILLS"},
                {R.id.tvProjectGroup, ProjectsPagesActivity.class, "REQUEST_PAGES"}};
        for (Object[] picker : pickers) {
            further.findViewById((Integer) picker[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = open(further, (Class<? extends Activity>) picker[1]);
            tapRow(screen.findViewById(R.id.rvItems), 0);
            shadowOf(screen).clickMenuItem(R.id.mnSubmit);
            // Tapping row 0 and submitting must give a list of exactly one item; the key is the
            // assertion message, so a failure names the picker.
            assertEquals(picker[2].toString(), 1, ((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra((String) picker[2])).size());
        }
    }

    /**
     * Row 1 is checked, then a search narrows the list to one row; the result must hold only the
     * row tapped after the search, not the one checked before it.
     */
    @Test
    public void aCategoryCheckedBeforeASearchLeavesTheOneTappedAfterIt() {
        ProjectCategoryActivity categories = Robolectric.setupActivity(ProjectCategoryActivity.class);
        RecyclerView list = categories.findViewById(R.id.rvItems);
        tapRow(list, 1);
        ((EditText) categories.findViewById(R.id.etSearchUsers)).setText("عمومی");
        SignedIn.until(() -> rows(list) == 1);
        tapRow(list, 0);
        shadowOf(categories).clickMenuItem(R.id.mnSubmit);
        List<?> chosen = (List<?>) shadowOf(categories).getResultIntent().getSerializableExtra("REQUEST_CATEGORIES");
        assertEquals(1, chosen.size());
        assertEquals("عمومی", ((Category) chosen.get(0)).getCategory_name());
    }

    @Test
    public void aMemberIsAddedWithTheRoleChosen() {
        form.findViewById(R.id.btnProjectMembers).performClick();
        ProjectMembersActivity members = open(form, ProjectMembersActivity.class);
        members.findViewById(R.id.rlAddMember).performClick();
        AddProjectMemberActivity member = open(members, AddProjectMemberActivity.class);
        for (String right : new String[]{"واگذاری کار به دیگران", "تعیین ناظر", "ثبت گردش مالی"})
            assertTrue(right, Screens.text(member).contains(right));
        Spinner role = member.findViewById(R.id.spProjectPriority);
        // Roles load from the server; three are expected, and position 1 comes back as
        // member_role_id "2".
        SignedIn.until(() -> role.getAdapter() != null && role.getAdapter().getCount() == 3);
        role.setSelection(1);
        member.findViewById(R.id.tvMemberName).performClick();
        ProjectsMembersSelection people = open(member, ProjectsMembersSelection.class);
        // Row 1 of the people picker comes back as user "2"; back() asserts the picker has
        // finished, so the tap alone closes it.
        tapRow(people.findViewById(R.id.rvMembers), 1);
        back(member, people);
        assertEquals("سارا احمدی", ((TextView) member.findViewById(R.id.tvMemberName)).getText().toString());

        shadowOf(member).clickMenuItem(R.id.mnSubmit);
        back(members, member);
        // Closing the members screen with Back returns the member list, which back() hands to the
        // form for its member count.
        members.onBackPressed();
        back(form, members);
        @SuppressWarnings("unchecked")
        List<ProjectMember> chosen = (List<ProjectMember>) shadowOf(members).getResultIntent().getSerializableExtra("projectMembers");
        // The creator, as project manager, and the supervisor picked.
        assertEquals(2, chosen.size());
        assertEquals("2", chosen.get(1).getUser_id());
        assertEquals("2", chosen.get(1).getMember_role_id());
        assertEquals("2", ((TextView) form.findViewById(R.id.tvMembersCount)).getText().toString());
    }

    /**
     * Pads users to 25, expects the picker's first page of 20, and after a layout brings the last
     * row into view, all 25 in one list.
     */
    @Test
    public void thePeoplePickerAddsItsNextPageBelowTheFirst() {
        List<JsonObject> users = store.table("users");
        int known = users.size();
        try {
            while (users.size() < 25) {
                JsonObject user = new JsonObject();
                user.addProperty("full_name", "همکار " + users.size());
                store.add("users", "user_id", user);
            }
            ProjectsMembersSelection people = Robolectric.setupActivity(ProjectsMembersSelection.class);
            RecyclerView list = people.findViewById(R.id.rvMembers);
            SignedIn.until(() -> rows(list) == 20);
            // The first page's last row comes into view.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            SignedIn.until(() -> rows(list) == 25);
        } finally {
            // Removes only the users this test added, from the end of the table, so the table
            // returns to its earlier size.
            users.subList(known, users.size()).clear();
        }
    }

    @Test
    public void theMembersScreenListsTheProjectManagerFirst() {
        // Members are passed with roles in the order 1, 3, 2, each user id equal to its role.
        List<ProjectMember> passed = new java.util.ArrayList<>();
        for (String role : new String[]{"1", "3", "2"}) {
            ProjectMember member = new ProjectMember();
            member.setUser_id(role);
            member.setMember_role_id(role);
            passed.add(member);
        }
        ProjectMembersActivity members = Robolectric.buildActivity(ProjectMembersActivity.class,
                new android.content.Intent().putExtra("projectMembers", (Serializable) passed)).setup().get();
        // Back sets the result to the list as the screen shows it, so the order read back is the
        // order on screen.
        members.onBackPressed();
        @SuppressWarnings("unchecked")
        List<ProjectMember> shown = (List<ProjectMember>) shadowOf(members).getResultIntent().getSerializableExtra("projectMembers");
        // The manager, who cannot be removed, heads the list; then the supervisor and the member.
        String roles = "";
        for (ProjectMember member : shown) roles += member.getMember_role_id();
        assertEquals("123", roles);
    }
}
