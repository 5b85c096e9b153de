/*
 * Drives the page-editing screens and checks what reaches the Store. Each test signs in through
 * PageProfileTest.signIn, makes a fresh page with PageProfileTest.page, and opens EditPageActivity
 * or SetPagePermissionsActivity with the page id in the "pageId" extra. It then waits with
 * SignedIn.until for the loaded values, acts on the views and reads the page's rows back from the
 * Store. Pages made here are recorded in PageProfileTest's shared static list, so the @After hook
 * must call signOutAndDropPages to remove them and their rows before the next test.
 */
package ir.soldafen.mahansocial.Activity.Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.InviteMembersToPageActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's admin edits it against the stand-in server: its name and description, its members (picked on the
 * members screen), and its permissions (privacy, the way to join, showing its posts on the wall).
 */
@RunWith(RobolectricTestRunner.class)
public class EditPageTest {

    /**
     * JUnit runs this after every test, including a failed one, so the current user is cleared and
     * the pages made are dropped even when an assertion stops the test early.
     */
    @After
    public void signOut() {
        PageProfileTest.signOutAndDropPages();
    }

    @Test
    public void anAdminRenamesAPageAndDescribesIt() throws Exception {
        // User 1 is the user that PageProfileTest.page writes as the page's admin, so the
        // signed-in user may edit the page.
        Store store = PageProfileTest.signIn("1");
        String pageId = PageProfileTest.page(store, "گروه طراحی");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPageActivity.class).putExtra("pageId", pageId);
        EditPageActivity edit = Robolectric.buildActivity(EditPageActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.etPageTitle);
        Spinner categories = edit.findViewById(R.id.spinnerPageCategory);
        // Waits for the category spinner's adapter and for the title loaded from the page. Typing
        // before the load finishes could let the loaded value replace the typed one, and the
        // category check below needs a filled spinner.
        SignedIn.until(() -> categories.getAdapter() != null && "گروه طراحی".equals(title.getText().toString()));
        title.setText("گروه طراحی محصول");
        ((EditText) edit.findViewById(R.id.etPageActivity)).setText("طراحی محصولات جدید");
        // The save icon. Waiting for MainActivityWithFragment to start marks the end of the save,
        // after which the Store is read.
        edit.findViewById(R.id.imageViewEditPage).performClick();
        Screens.waitForStart(edit, MainActivityWithFragment.class);
        assertTrue(edit.isFinishing());
        JsonObject page = store.find("pages", "page_id", pageId);
        assertEquals("گروه طراحی محصول", Store.text(page, "title"));
        assertEquals("طراحی محصولات جدید", Store.text(page, "text"));
        // Category 1 is the category the page was made with, so the saved row must keep it
        // unchanged.
        assertEquals("1", Store.text(page, "category_id"));
        // The page has only the admin row that page() added, so the row found for this page id
        // must still be marked as admin after the save.
        assertEquals("1", Store.text(store.find("page_members", "page_id", pageId), "is_admin"));
    }

    @Test
    public void anAdminSetsWhoSeesAndWhoJoinsAPage() throws Exception {
        Store store = PageProfileTest.signIn("1");
        String pageId = PageProfileTest.page(store, "گروه مالی");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPagePermissionsActivity.class).putExtra("pageId", pageId);
        SetPagePermissionsActivity screen = Robolectric.buildActivity(SetPagePermissionsActivity.class, intent).setup().get();
        TextView registration = screen.findViewById(R.id.tvPageRegistration);
        // Waits for the registration text loaded for the page, which starts with the open-to-all
        // wording, so the clicks below act on the page's own settings.
        SignedIn.until(() -> registration.getText().toString().startsWith("عضویت برای همه آزاد است"));
        // Opens the join-method choices; tvRSVP is the invite-only option.
        screen.findViewById(R.id.imgViewPageRegistration).performClick();
        assertEquals("فقط با دعوتنامه", ((TextView) screen.findViewById(R.id.tvRSVP)).getText().toString());
        // Picks the approval option. The wait below takes the option's view leaving the layout, so
        // that findViewById returns null, as the sign that the chooser has closed.
        screen.findViewById(R.id.tvAcceptance).performClick();
        SignedIn.until(() -> screen.findViewById(R.id.tvAcceptance) == null);
        // Opens the privacy choices. A marker image is visible only beside the page's current
        // choice.
        screen.findViewById(R.id.imgViewPagePrivacy).performClick();
        // only the page's own choice (my friends, as it starts) is marked
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgViewMyFriends).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgViewMyFriendsAndTheirFriends).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgViewJustMe).getVisibility());
        assertEquals("دوستانم", ((TextView) screen.findViewById(R.id.tvMyFriends)).getText().toString());
        assertEquals("دوستانم و دوستانشان", ((TextView) screen.findViewById(R.id.tvMyFriendsAndTheirFriends)).getText().toString());
        assertEquals("فقط من", ((TextView) screen.findViewById(R.id.tvJustMe)).getText().toString());
        // Chooses "just me", which is saved as page_privacy 3 below.
        screen.findViewById(R.id.tvJustMe).performClick();
        ((Switch) screen.findViewById(R.id.switchShowFeedsOnProfile)).setChecked(false);
        // Save. The wait on isFinishing marks the end of the request before the Store is read.
        screen.findViewById(R.id.imageViewSetPermissions).performClick();
        SignedIn.until(screen::isFinishing);
        JsonObject page = store.find("pages", "page_id", pageId);
        // The three choices made above come back as reg_method 1 for approval, page_privacy 3 for
        // just me, and wall_show 0 for the unchecked switch.
        assertEquals("1", Store.text(page, "reg_method"));
        assertEquals("3", Store.text(page, "page_privacy"));
        assertEquals("0", Store.text(page, "wall_show"));
    }

    @Test
    public void anAdminAddsAColleaguePickedOnTheMembersScreen() throws Exception {
        Store store = PageProfileTest.signIn("1");
        String pageId = PageProfileTest.page(store, "گروه بازاریابی");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPageActivity.class).putExtra("pageId", pageId);
        EditPageActivity edit = Robolectric.buildActivity(EditPageActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.etPageTitle);
        SignedIn.until(() -> "گروه بازاریابی".equals(title.getText().toString()));
        // Clicking the members field starts InviteMembersToPageActivity. The same intent is used
        // to build that screen and to hand its result back.
        edit.findViewById(R.id.etMembers).performClick();
        Intent pick = Screens.waitForStart(edit, InviteMembersToPageActivity.class);
        InviteMembersToPageActivity picker = Robolectric.buildActivity(InviteMembersToPageActivity.class, pick).setup().get();
        ListView users = picker.findViewById(R.id.lvUsers);
        // Waits until the picker's list has loaded at least one user.
        SignedIn.until(() -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
        // Clicks each row whose adapter item equals the colleague's name string, passing the
        // position as both position and id.
        for (int i = 0; i < users.getAdapter().getCount(); i++)
            if ("سارا احمدی".equals(users.getAdapter().getItem(i))) users.performItemClick(null, i, i);
        // Done sets the picker's result.
        picker.findViewById(R.id.imgViewDone).performClick();
        // The two activities are built separately, so the picker's result intent is delivered to
        // the edit screen by hand, keyed by the intent that started the picker.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        edit.findViewById(R.id.imageViewEditPage).performClick();
        Screens.waitForStart(edit, MainActivityWithFragment.class);
        boolean member = false;
        // User 2 is the colleague picked by name. Any of the page's member rows with that user id
        // counts.
        for (JsonObject row : store.where("page_members", "page_id", pageId)) member |= "2".equals(Store.text(row, "user_id"));
        assertTrue(member);
    }
}
