/*
 * Drives the phone book, regulations, meal-plan and service-request screens under Robolectric
 * against the data held in a Store, signed in as the admin before each test. Each test starts an
 * activity and hands SignedIn.until a condition on a list's row count, so it goes on only once the
 * answer is shown. It then taps rows, buttons or the keyboard action and checks the dialog, toast,
 * started activity or new count. The row helper lays a list out so its view holders exist, and
 * rows reports -1 for a list with no adapter or one that is not visible. Tests that add or change
 * store rows undo it in a finally block, so a failing assertion still leaves the table as it was.
 */
package ir.soldafen.mahansocial.service_khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.FoodActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.LawDetailActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.LawsActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity;
import ir.soldafen.mahansocial.stubserver.Store;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Organisational services against the stand-in server: the phone book (contacts, search, a management's
 * contacts, assistances), the regulations and the weekly meal plan.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The store returned by SignedIn.admin() in signIn; tests read fixture rows from it and add
     * their own.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // the phone book's assistances and the regulations have addresses of their own in the settings
        String site = mahanApplicationGlobal.values.getString("SITE_ADDRESS", "");
        // Both extra addresses are set to SITE_ADDRESS, or to an empty string when none is stored,
        // so the assistances and regulations requests reach the same server as the rest; commit()
        // writes synchronously, so the activities built later in the test already read the new
        // values.
        mahanApplicationGlobal.values.edit().putString("PHONEBOOK_ADDRESS", site).putString("REGULATIONS_ADDRESS", site).commit();
        // Emptied so the service screen test sees exactly the one request it adds itself.
        store.table("service_requests").clear();
    }

    /** Lays the list out and returns the row at the position. */
    private static android.view.View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1000 by 2000 makes the RecyclerView bind the holders
        // it can show; without it findViewHolderForAdapterPosition gives null and .itemView
        // throws, and a position outside the laid-out area does the same.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView list) {
        // Gives -1 instead of a count when the adapter is unset or the list is hidden or gone, so
        // a hidden list holding 3 items never satisfies a wait for 3, and a wait for 0 is not met
        // before an adapter exists.
        return list.getAdapter() == null || list.getVisibility() != android.view.View.VISIBLE ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void thePhoneBookListsSearchesAndFiltersContactsByManagement() throws Exception {
        final CallActivity call = Robolectric.setupActivity(CallActivity.class);
        final RecyclerView contacts = call.findViewById(R.id.contact_recycler);
        // Three contacts must be shown before the tap below, which reads the holder at position 0
        // directly.
        SignedIn.until(() -> rows(contacts) == 3);
        // a finger on a contact's name opens their details
        Screens.tap(contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contact_name_txt));
        // The dialog opened by the tap must show the first contact's name.
        assertEquals("علی رضایی", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name)).getText().toString());

        EditText search = call.findViewById(R.id.search_edt);
        search.setText("مریم");
        // The search is started by firing the keyboard's search action on the field, and the wait
        // below expects the list to drop from 3 rows to the 1 matching contact.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignedIn.until(() -> rows(contacts) == 1);

        // Picking a management (the neighbouring tab, already loaded) shows the contacts of its list.
        ViewPager pager = call.findViewById(R.id.call_pager);
        final RecyclerView managements = call.findViewById(R.id.management_recycler);
        // The management list on the neighbouring page must hold its two rows before one is
        // picked.
        SignedIn.until(() -> rows(managements) == 2);
        // modiriatSelected is called directly with a management's name and id "1"; the contacts
        // list must then hold 2 rows and the pager be on page 0, the contacts page.
        call.modiriatSelected("مدیریت فناوری", "1");
        SignedIn.until(() -> rows(contacts) == 2);
        assertEquals(0, pager.getCurrentItem());

        // the assistances tab asks the phone-book address of the settings, here the stand-in server
        pager.setCurrentItem(2);
        final RecyclerView assistances = call.findViewById(R.id.assistance_recycler);
        // Page 2 must load two assistances from the address set in signIn.
        SignedIn.until(() -> rows(assistances) == 2);
    }

    @Test
    public void thePhoneBookStillSearchesAfterTheScreenIsRecreated() throws Exception {
        // recreate() destroys the first instance and builds a new one, and get() returns that new
        // instance, so the search below runs on the views and listeners set up after recreation.
        final CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().recreate().get();
        final RecyclerView contacts = call.findViewById(R.id.contact_recycler);
        SignedIn.until(() -> rows(contacts) == 3);
        EditText search = call.findViewById(R.id.search_edt);
        search.setText("مریم");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignedIn.until(() -> rows(contacts) == 1);
    }

    @Test
    public void aRegulationOpensLevelByLevelDownToItsText() throws Exception {
        final LawsActivity laws = Robolectric.setupActivity(LawsActivity.class);
        final RecyclerView list = laws.findViewById(R.id.laws_recycler);
        SignedIn.until(() -> rows(list) == 1);
        // Clicking the single root row opens its children in the same list; the wait checks both
        // the count and the title, since the count alone is 1 before and after the click.
        row(list, 0).performClick();
        SignedIn.until(() -> rows(list) == 1 && "آیین نامه مرخصی".equals(
                ((TextView) row(list, 0).findViewById(R.id.law_title)).getText().toString()));
        // a node without children opens its text
        row(list, 0).performClick();
        // The detail screen starts after the click is handled, so the test waits with
        // peekNextStartedActivity, which leaves the intent in place, and then takes it with
        // getNextStartedActivity to build LawDetailActivity with the same extras.
        SignedIn.until(() -> shadowOf(laws).peekNextStartedActivity() != null);
        LawDetailActivity detail = Robolectric.buildActivity(LawDetailActivity.class, shadowOf(laws).getNextStartedActivity()).setup().get();
        assertEquals("هر کارمند سالانه سی روز مرخصی دارد.", ((TextView) detail.findViewById(R.id.dialog_law_desc)).getText().toString());
        // The tap goes to the first child of the back_btn group, not the group itself; the screen
        // must then be finishing.
        Screens.tap(((ViewGroup) detail.findViewById(R.id.back_btn)).getChildAt(0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aBreadcrumbTabAboveTheOpenLevelOpensItsLevelAgain() throws Exception {
        // Financial is added under parent "1" and purchase under financial (id 3), so the level
        // under parent 1 gains a second row and financial gets one child, letting the test go down
        // two levels and come back.
        JsonObject financial = new JsonObject();
        financial.addProperty("id", 3);
        financial.addProperty("parentId", "1");
        financial.addProperty("name", "آیین نامه های مالی");
        financial.addProperty("description", "");
        // deepCopy keeps financial's empty description for purchase, and the three properties
        // below replace the copied id, parentId and name.
        JsonObject purchase = financial.deepCopy();
        purchase.addProperty("id", 4);
        purchase.addProperty("parentId", "3");
        purchase.addProperty("name", "آیین نامه خرید");
        store.table("regulations").add(financial);
        store.table("regulations").add(purchase);
        // The try starts only after both rows are added, so the finally always has both to remove
        // even if a wait or click fails.
        try {
            final LawsActivity laws = Robolectric.setupActivity(LawsActivity.class);
            final RecyclerView list = laws.findViewById(R.id.laws_recycler);
            SignedIn.until(() -> rows(list) == 1);
            row(list, 0).performClick();
            SignedIn.until(() -> rows(list) == 2);
            row(list, 1).performClick();
            SignedIn.until(() -> rows(list) == 1);
            // the tabs read: regulations, administrative, financial; a tap on administrative lists its two again
            row((RecyclerView) laws.findViewById(R.id.tabs_recycler), 1).performClick();
            SignedIn.until(() -> rows(list) == 2);
        } finally {
            store.table("regulations").remove(financial);
            store.table("regulations").remove(purchase);
        }
    }

    @Test
    public void theMealPlanShowsEachDay() throws Exception {
        final FoodActivity food = Robolectric.setupActivity(FoodActivity.class);
        final RecyclerView days = food.findViewById(R.id.food_recycler);
        // The adapter count is read directly here, without the visibility check of rows.
        SignedIn.until(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theServiceScreenListsMyRequestsAndTheCategoriesToOrderFrom() throws Exception {
        // The request gets a common part (group, category, status, reserve date) and a
        // serviceId_count array of services with their counts, here one service ordered twice.
        JsonObject common = new JsonObject();
        common.addProperty("grouped_requests_id", "7");
        common.addProperty("category_id", "2");
        common.addProperty("request_status", "1");
        common.addProperty("request_reserve_date", "1405/09/27 10:30");
        // Service 1 is copied before count is added, so the fixture service row itself gets no
        // count property.
        JsonObject tea = store.find("services", "id", "1").deepCopy();
        tea.addProperty("count", 2);
        JsonArray services = new JsonArray();
        services.add(tea);
        JsonObject request = new JsonObject();
        request.addProperty("request_id", "7");
        request.addProperty("user_id", "1");
        request.add("common", common);
        request.add("serviceId_count", services);
        store.add("service_requests", "request_id", request);

        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceActivity.class);
        open.putExtra("isServer", 0);
        final ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, open).setup().get();
        final RecyclerView mine = service.findViewById(R.id.rcMyRequestsList);
        final RecyclerView categories = service.findViewById(R.id.rc_serviceCategory);
        // Exactly one request appears because signIn cleared service_requests before this one was
        // added.
        SignedIn.until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        SignedIn.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        // The first category row is checked for the fixed texts of its add-new entry, in this
        // order.
        assertTrue(Screens.text(row(categories, 0)).contains("افزودن مورد جدید\nگروه جدید\n"));
    }

    @Test
    public void pickingAnAssistanceListsOnlyTheManagementsUnderIt() throws Exception {
        final CallActivity call = Robolectric.setupActivity(CallActivity.class);
        final RecyclerView managements = call.findViewById(R.id.management_recycler);
        // The managements must be loaded first, since the wait after the click expects their count
        // to fall from 2 to 1.
        SignedIn.until(() -> rows(managements) == 2);
        ((ViewPager) call.findViewById(R.id.call_pager)).setCurrentItem(2);
        final RecyclerView assistances = call.findViewById(R.id.assistance_recycler);
        SignedIn.until(() -> rows(assistances) == 2);
        // معاونت پشتیبانی (Code 2) has only the finance management under it
        row(assistances, 1).findViewById(R.id.card_btn).performClick();
        SignedIn.until(() -> rows(managements) == 1);
        assertTrue(Screens.text(row(managements, 0)).contains("مدیریت مالی"));
    }

    @Test
    public void aCategoryWhoseServiceIsOffSaysItIsBeingPreparedInsteadOfOpening() throws Exception {
        // The category's row is set to hasService "0" before the screen loads, and the finally
        // writes "1" back even when an assertion fails.
        JsonObject cleaning = store.find("service_categories", "cat_id", "3");
        cleaning.addProperty("hasService", "0");
        try {
            Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceActivity.class);
            open.putExtra("isServer", 0);
            final ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, open).setup().get();
            final RecyclerView categories = service.findViewById(R.id.rc_serviceCategory);
            SignedIn.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
            // Row 1 is expected to be that category; its click must produce the toast checked
            // below.
            row(categories, 1).findViewById(R.id.main_view).performClick();
            assertEquals("سرویس در حال آماده سازی است.", ShadowToast.getTextOfLatestToast());
        } finally {
            cleaning.addProperty("hasService", "1");
        }
    }
}
