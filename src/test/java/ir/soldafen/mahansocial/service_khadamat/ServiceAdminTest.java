/*
 * Robolectric tests that drive the service-planner screens against the Store returned by
 * SignedIn.admin(). Each test starts an activity, waits with SignedIn.until for its asynchronous
 * loads, then checks either the screen or the Store rows its buttons changed. signIn only empties
 * the room table and drops the "isResource" preference. For that reason, tests that change other
 * Store rows (a provider's status, the report items) put them back themselves at the end. Screens
 * reached by a button are built from the Intent the button fired, so they get the extras the app
 * passes.
 */
package ir.soldafen.mahansocial.service_khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.NewsActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.NewsDetailActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.PresenceUsersServiceKhadamatActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ReportsActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServerSettingActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServicePlannerSettingActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceSettingActivity;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service administrator's and user's side screens against the stand-in server: providers marked
 * present/absent (by the administrator, or a provider himself), the room setting, the organisation's news and its report folders.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAdminTest {

    /**
     * The Store this test reads and changes, set by signIn before each test.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        // Signs in as the administrator and returns the Store whose tables the screens' server
        // calls read and write.
        store = SignedIn.admin();
        // A room saved by an earlier test would break theRoomSetOnTheServiceSettingIsKept, which
        // expects exactly one row after its submit.
        store.table("room_descriptions").clear();
        // commit() writes synchronously, so the flag is gone before any activity of the test reads
        // these preferences.
        mahanApplicationGlobal.values.edit().remove("isResource").commit();
    }

    /** Lays the list out and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // With unspecified measure specs and an explicit 1000x2000 layout, the list binds its
        // visible holders; without a layout pass, findViewHolderForAdapterPosition returns null
        // and the next line throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A ripple card hands its click listener to its content, as a tap on it reaches it. */
    private static void tap(View card) {
        ((android.view.ViewGroup) card).getChildAt(0).performClick();
    }

    @Test
    public void theAdminMarksAProviderAbsent() throws Exception {
        // setupActivity runs the full create, start and resume sequence, which is where the screen
        // asks for its user list.
        final PresenceUsersServiceKhadamatActivity presence = Robolectric.setupActivity(PresenceUsersServiceKhadamatActivity.class);
        final RecyclerView users = presence.findViewById(R.id.rcUsers);
        // The list fills asynchronously; the test needs exactly one row, the provider whose
        // resourcesID is 1.
        SignedIn.until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        // The row's button sends the absent mark; the server side shows the result as status "0"
        // on resource 1.
        row(users, 0).findViewById(R.id.btnSendFriendRequest).performClick();
        // Reads the row again on every poll, so the change is seen as soon as the server call
        // writes it.
        SignedIn.until(() -> "0".equals(Store.text(store.find("service_resources", "resourcesID", "1"), "status")));
        // Puts the provider back to status "1" by hand; this only runs if the wait above
        // succeeded.
        store.find("service_resources", "resourcesID", "1").addProperty("status", "1");
    }

    @Test
    public void theRoomSetOnTheServiceSettingIsKept() throws Exception {
        ServicePlannerSettingActivity settings = Robolectric.setupActivity(ServicePlannerSettingActivity.class);
        settings.findViewById(R.id.btnService).performClick();
        // The Intent the btnService click fired; building the next screen from it gives it the
        // same extras the app passes.
        Intent started = shadowOf(settings).getNextStartedActivity();
        final ServiceSettingActivity room = Robolectric.buildActivity(ServiceSettingActivity.class, started).setup().get();
        final Spinner zones = room.findViewById(R.id.spAllZone);
        // The zone spinner loads asynchronously; its single zone is the one the saved room is
        // expected to carry.
        SignedIn.until(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 1);

        // a blank room name is refused on the screen
        EditText name = room.findViewById(R.id.etDescription);
        // Submitting with an empty name must set the field error and send nothing, which the
        // single-row wait below also confirms.
        room.findViewById(R.id.imgViewSubmit).performClick();
        assertEquals("لطفا نام اتاق را وارد کنید", name.getError().toString());

        name.setText("اتاق ۲۰۴");
        room.findViewById(R.id.imgViewSubmit).performClick();
        // Waiting for exactly one row shows both that the named submit was saved and that the
        // blank one was not.
        SignedIn.until(() -> store.table("room_descriptions").size() == 1);
        JsonObject saved = store.table("room_descriptions").get(0);
        // Zone id "1" comes from the spinner's only entry, which is selected without any tap.
        assertEquals("1", Store.text(saved, "zones_id"));
        assertEquals("اتاق ۲۰۴", Store.text(saved, "room_detail"));
    }

    @Test
    public void myAvailabilityTurnedOffInTheServiceSettingsIsKept() throws Exception {
        ServicePlannerSettingActivity settings = Robolectric.setupActivity(ServicePlannerSettingActivity.class);
        // btnServer opens ServerSettingActivity, built below from the Intent this click fires.
        settings.findViewById(R.id.btnServer).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        ServerSettingActivity server = Robolectric.buildActivity(ServerSettingActivity.class, started).setup().get();
        final CompoundButton presence = server.findViewById(R.id.swPresence);
        // The switch loads from the server as on, because provider 1 starts with status "1".
        SignedIn.until(presence::isChecked);
        presence.setChecked(false);
        server.findViewById(R.id.imgViewSubmit).performClick();
        final JsonObject me = store.find("service_resources", "resourcesID", "1");
        // Any status other than "1" counts as unavailable here, so the test does not depend on the
        // exact value written.
        SignedIn.until(() -> !"1".equals(Store.text(me, "status")));
        // reopened, the screen shows me unavailable
        ServerSettingActivity again = Robolectric.buildActivity(ServerSettingActivity.class, started).setup().get();
        final View loading = again.findViewById(R.id.progressBar);
        // The progress bar goes away only after the load, so checking the switch earlier could
        // read its default state.
        SignedIn.until(() -> loading.getVisibility() == View.GONE);
        assertFalse(((CompoundButton) again.findViewById(R.id.swPresence)).isChecked());
        // Restores provider 1's status for other tests that start from it being available.
        me.addProperty("status", "1");
    }

    @Test
    public void aNewsItemOpensInTheDetailScreen() throws Exception {
        final NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
        final RecyclerView list = news.findViewById(R.id.news_recycler);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The card's click listener sits on its first child, which is why tap() clicks that child.
        tap(row(list, 0).findViewById(R.id.news_card));
        // The detail screen is built from the Intent the list fired, so the title and text below
        // come through its extras.
        Intent started = shadowOf(news).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        assertEquals("افتتاح سامانه جدید", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());
        // a plain item's text lies on the screen, and no web page takes its place
        TextView text = detail.findViewById(R.id.tv_news_detail_desc);
        int[] at = new int[2];
        // The position in the window together with the height shows the text is laid out inside
        // the root view, not pushed off the bottom.
        text.getLocationInWindow(at);
        assertEquals("سامانه خدمات راه‌اندازی شد.", text.getText().toString().trim());
        assertTrue(text.getHeight() > 0 && at[1] + text.getHeight() <= text.getRootView().getHeight());
        // A plain-text item keeps the web view hidden; both views sit on the same screen.
        assertEquals(View.GONE, detail.findViewById(R.id.wv_news_detail_desc).getVisibility());
        // the home button lies in the menu, which slides in from the menu button
        Screens.tap(((ViewGroup) detail.findViewById(R.id.menu_btn_toolbar)).getChildAt(0));
        // Advancing the main looper by one second lets the menu's slide finish before the home
        // button inside it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(((ViewGroup) detail.findViewById(R.id.home_btn)).getChildAt(0));
        // The home button starts MainActivityWithFragment, read back from the Intent it fired.
        assertEquals(MainActivityWithFragment.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewsItemStaysOnTheDetailScreenWhenItIsRecreated() throws Exception {
        final NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
        final RecyclerView list = news.findViewById(R.id.news_recycler);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.news_card));
        // recreate() destroys and rebuilds the activity with the same Intent, so the text must be
        // restored from its extras or saved state.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(news).getNextStartedActivity()).setup().recreate().get();
        assertEquals("سامانه خدمات راه‌اندازی شد.", ((TextView) detail.findViewById(R.id.tv_news_detail_desc)).getText().toString().trim());
    }

    @Test
    public void theMenuButtonOfANewsItemSlidesItsMenuByItsWidth() throws Exception {
        // Built directly with the title and desc extras the list would put, so no list or server
        // load is needed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        open.putExtra("title", "افتتاح سامانه جدید");
        open.putExtra("desc", "سامانه خدمات راه‌اندازی شد.");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        View menu = detail.findViewById(R.id.menu);
        Screens.tap(((ViewGroup) detail.findViewById(R.id.menu_btn_toolbar)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.getWidth() > 0);
        // After the tap, the menu sits shifted left by its whole width, to within half a pixel,
        // e.g. a 300 px wide menu ends at -300.
        assertEquals(-menu.getWidth(), menu.getTranslationX(), 0.5f);
    }

    @Test
    public void theReportsScreenOpensAFolderOfTheLibrary() throws Exception {
        JsonObject folder = new JsonObject();
        // Both items belong to the "getReports" library, the same name passed below as
        // sharePointMethodName.
        folder.addProperty("library", "getReports");
        // An empty parent puts the folder at the top level, which is the only level the screen
        // lists when it opens.
        folder.addProperty("parent", "");
        folder.addProperty("uniqueId", "r1");
        folder.addProperty("name", "گزارش های مالی");
        folder.addProperty("title", "گزارش های مالی");
        folder.addProperty("itemCount", 1);
        // itemType 0 marks a folder whose children are fetched on tap; the file below uses 1.
        folder.addProperty("itemType", 0);
        // deepCopy lets the file inherit library and itemCount without changing the folder object
        // already built.
        JsonObject file = folder.deepCopy();
        // The file's parent is the folder's uniqueId "r1", so it is listed only after the folder
        // is opened.
        file.addProperty("parent", "r1");
        file.addProperty("uniqueId", "r2");
        file.addProperty("name", "budget.txt");
        file.addProperty("title", "بودجه");
        file.addProperty("itemType", 1);
        file.addProperty("content", "بودجه سال");
        store.table("sharepoint_items").add(folder);
        store.table("sharepoint_items").add(file);
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class);
            open.putExtra("sharePointFolderName", "گزارشات سازمانی");
            open.putExtra("sharePointMethodName", "getReports");
            final ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, open).setup().get();
            final RecyclerView list = reports.findViewById(R.id.reports_recycler);
            // A single row shows that only the top-level folder is listed and the file is not.
            SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            tap(row(list, 0).findViewById(R.id.sharepoint_servise_card));
            // The same list is reused for the folder's content, so the wait looks for one row
            // titled with the file's title.
            SignedIn.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1
                    && "بودجه".equals(((TextView) row(list, 0).findViewById(R.id.tv_itemTitle)).getText().toString()));
        } finally {
            // Runs even when the test fails, so the two items never remain in the shared table;
            // the assert checks the folder was still there to remove.
            assertTrue(store.table("sharepoint_items").remove(folder));
            store.table("sharepoint_items").remove(file);
        }
    }
}
