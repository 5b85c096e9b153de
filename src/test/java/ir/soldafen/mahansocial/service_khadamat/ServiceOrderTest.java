/*
 * Robolectric tests of placing, listing, rating, editing, cancelling and handling service
 * requests, driven through the screens while the test watches the Store's "service_requests" rows.
 * waitingRequest builds a request row directly in the Store. The screens are then opened through
 * Intents carrying the extras the app uses (cat_id, isServer, req_item), and SignedIn.until polls
 * until the row or the screen changes. The helpers chain: providerRequests and myRequests open
 * ServiceActivity as a provider or a user, and openFirstRequest, choose and editFirstRequest go
 * from those lists into the detail screen, the row's popup menu and the edit screen. signIn
 * empties the request and room tables, while tests that alter the zones setting or
 * StubServer.failingMethod restore them in finally blocks.
 */
package ir.soldafen.mahansocial.service_khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.service_khadamat.Activity.EditRequestActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.FilterActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceNotificationActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceProviderRequestDetailActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceRequestActivity;
import ir.soldafen.mahansocial.service_khadamat.fragments.ServiceMenuFragment;
import ir.soldafen.mahansocial.stubserver.Store;
import ir.soldafen.mahansocial.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Service orders against the stand-in server: an order placed from the service menu, a done request rated, a
 * waiting one edited in place and cancelled (a done one may not be), and
 * the provider processing, finishing or rejecting a request sent to them (also from the screen a push opens).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {

    /**
     * The Store set by signIn; tests and helpers read and change its tables directly.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Clearing the requests makes the list counts that myRequests and providerRequests wait
        // for equal the rows this test adds.
        store.table("service_requests").clear();
        // Cleared so only a room added by myRoom exists; without one, the order tests have no room
        // to send to.
        store.table("room_descriptions").clear();
    }

    /** Scrolls the list to the position and returns its row, as the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling, then idling the main looper, runs the layout pass that binds the row at its
        // position in the activity's own window; without it the holder can be null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A room of user 1 in zone 1, where the menu sends its orders. */
    private void myRoom() {
        // The room belongs to user 1, the signed-in admin, in zone 1; store.add gives it a
        // room_id.
        JsonObject room = new JsonObject();
        room.addProperty("user_id", "1");
        room.addProperty("zones_id", "1");
        room.addProperty("room_detail", "اتاق ۱۲");
        store.add("room_descriptions", "room_id", room);
    }

    /** Opens the order screen of category 2, turned around once if asked, and returns its service menu. */
    private static View orderMenu(boolean turned) {
        // Category 2, whose two services are the ones the order tests wait for.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceRequestActivity.class);
        open.putExtra("cat_id", "2");
        ActivityController<ServiceRequestActivity> screen = Robolectric.buildActivity(ServiceRequestActivity.class, open).setup();
        // recreate() rebuilds the activity, so the fragment looked up next is the rebuilt one, not
        // the first instance.
        if (turned) screen.recreate();
        View menu = null;
        // Keeps the view of the last ServiceMenuFragment found; if none is attached, null is
        // returned and the caller's first findViewById throws.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments())
            if (f instanceof ServiceMenuFragment) menu = f.getView();
        return menu;
    }

    @Test
    public void anOrderPlacedFromTheMenuReachesTheServer() throws Exception {
        myRoom();

        View menu = orderMenu(false);
        final RecyclerView services = menu.findViewById(R.id.rcServicesList);
        final RecyclerView providers = menu.findViewById(R.id.rvResourceList);
        // The provider list only needs an adapter here, since its count depends on the zones
        // setting, which this test does not change.
        SignedIn.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2
                && providers.getAdapter() != null);

        // a finger adds each service, and one more of it
        for (int i = 0; i < 2; i++) {
            // tvAddService puts the service in the order with a count of 1, and tvPlusServiceCount
            // raises it to 2; the asserts below check that count.
            Screens.tap(row(services, i).findViewById(R.id.tvAddService));
            // The row is fetched again after the first tap, in case that tap caused the row to be
            // rebound.
            Screens.tap(row(services, i).findViewById(R.id.tvPlusServiceCount));
        }
        Screens.tap(menu.findViewById(R.id.btnSubmit));
        SignedIn.until(() -> store.table("service_requests").size() == 1);
        JsonObject sent = store.table("service_requests").get(0);
        // The request goes to provider user 1, the provider set for the zone of the room added by
        // myRoom.
        assertEquals("1", Store.text(sent.getAsJsonObject("common"), "resource_user_id"));
        // the provider's and the requester's names, which the request's screens show
        assertEquals("مدیر سامانه", Store.text(sent.getAsJsonObject("common"), "full_name"));
        assertEquals("مدیر سامانه", Store.text(sent.getAsJsonObject("common"), "request_user_full_name"));
        // One entry per service, in the list's order, so entry i has service id i + 1 and count
        // "2".
        JsonArray asked = sent.getAsJsonArray("serviceId_count");
        assertEquals(2, asked.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(String.valueOf(i + 1), Store.text(asked.get(i).getAsJsonObject(), "id"));
            assertEquals("2", Store.text(asked.get(i).getAsJsonObject(), "count"));
        }
    }

    /** A request of user 1 sent to the provider resource 1, waiting (status 1). */
    private String waitingRequest() {
        // common holds the fields the request's screens show; status "1" is waiting, and later
        // steps use 2 for processing, 3 for done and 4 for rejected.
        JsonObject common = new JsonObject();
        common.addProperty("category_id", "2");
        common.addProperty("request_status", "1");
        common.addProperty("request_reserve_date", "1405/09/27 10:30");
        common.addProperty("request_description", "");
        common.addProperty("resource_user_id", "1");
        common.addProperty("full_name", "مدیر سامانه");
        common.addProperty("request_user_full_name", "مدیر سامانه");
        // Copies service 1's own row so the item has every field the screens read; deepCopy leaves
        // the services table unchanged.
        JsonObject tea = store.find("services", "id", "1").deepCopy();
        tea.addProperty("count", 2);
        tea.addProperty("request_id", "1");
        // Marks the service as still offered, alongside the count of 2 set above.
        tea.addProperty("is_service_exist", 1);
        JsonArray services = new JsonArray();
        services.add(tea);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", "1");
        row.addProperty("deleted", "0");
        row.add("common", common);
        row.add("serviceId_count", services);
        // store.add assigns the request_id and returns the stored row, from which the id is read.
        String id = Store.text(store.add("service_requests", "request_id", row), "request_id");
        // request_id and grouped_requests_id are set after store.add, the first point at which the
        // id is known; waitingRequest relies on the stored row keeping this same common object.
        common.addProperty("request_id", id);
        common.addProperty("grouped_requests_id", id);
        return id;
    }

    /** Opens the provider's screen (isServer 1) and waits for that many requests sent to them. */
    private static ServiceActivity providerRequests(final int count) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class);
        // isServer 1 opens the provider's side, which lists requests sent to them in
        // rc_requestList.
        open.putExtra("isServer", 1);
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, open).setup().get();
        final RecyclerView requests = service.findViewById(R.id.rc_requestList);
        // Waits for exactly count rows, so a caller passing 2 also fails if a third request shows
        // up.
        SignedIn.until(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == count);
        return service;
    }

    /** Opens the provider's screen, taps the first request and opens its detail as the app does. */
    private ServiceProviderRequestDetailActivity openFirstRequest() throws Exception {
        ServiceActivity service = providerRequests(1);
        // The row's info area starts the detail screen; its Intent is read back and built, as the
        // app would do.
        row(service.findViewById(R.id.rc_requestList), 0).findViewById(R.id.llRequestInfo).performClick();
        Intent detail = shadowOf(service).getNextStartedActivity();
        return Robolectric.buildActivity(ServiceProviderRequestDetailActivity.class, detail).setup().get();
    }

    private String status(String id) {
        // Returns the status in the stored row's common object; if no row has this id, find
        // returns nothing and this line throws.
        return Store.text(store.find("service_requests", "request_id", id).getAsJsonObject("common"), "request_status");
    }

    @Test
    public void theProviderProcessesARequestAndThenMarksItDone() throws Exception {
        final String id = waitingRequest();
        // Processing moves the request from status 1 to 2.
        openFirstRequest().findViewById(R.id.btn_processRequest).performClick();
        SignedIn.until(() -> "2".equals(status(id)));

        // A new provider screen and detail are opened so the detail shows the request at status 2
        // before it is marked done, which moves it to 3.
        openFirstRequest().findViewById(R.id.btn_doneRequest).performClick();
        SignedIn.until(() -> "3".equals(status(id)));
    }

    /** Opens the service screen of a user (isServer 0) and waits for that many of their requests. */
    private static RecyclerView myRequests(final int count) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class);
        open.putExtra("isServer", 0);
        final RecyclerView mine = Robolectric.buildActivity(ServiceActivity.class, open).setup().get().findViewById(R.id.rcMyRequestsList);
        SignedIn.until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == count);
        return mine;
    }

    @Test
    public void aDoneRequestIsRatedFromMyRequests() throws Exception {
        final String id = waitingRequest();
        final JsonObject common = store.find("service_requests", "request_id", id).getAsJsonObject("common");
        // Status 3 marks the request done, which the rating check expects; the change is made in
        // the Store before the list loads.
        common.addProperty("request_status", "3");
        View request = row(myRequests(1), 0);
        ((RatingBar) request.findViewById(R.id.requestRating)).setRating(4);
        request.findViewById(R.id.img_submitRate).performClick();
        SignedIn.until(() -> "4".equals(Store.text(common, "request_rating_rate")));
    }

    /** Opens the menu of my request at the position and taps the option (rl_cancel, rl_edit). */
    private static void choose(RecyclerView mine, int position, int optionId) {
        // The row's menu icon opens a popup window; idling the looper lets it show before it is
        // looked up.
        row(mine, position).findViewById(R.id.img_requestMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is found through the application's shadow because it is not part of the
        // activity's view tree.
        ViewGroup option = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId);
        // Each option's listener sits on its first child, so Screens.tap is applied to that child.
        Screens.tap(option.getChildAt(0));
    }

    @Test
    public void aWaitingRequestIsCancelledButADoneOneIsNot() throws Exception {
        final String waiting = waitingRequest();
        // A second request, then marked done, so the list holds one done and one waiting request.
        String done = waitingRequest();
        store.find("service_requests", "request_id", done).getAsJsonObject("common").addProperty("request_status", "3");
        RecyclerView mine = myRequests(2);
        // newest first
        choose(mine, 0, R.id.rl_cancel);
        // The done request, first in the list, refuses cancel with a toast and never reaches the
        // server.
        assertEquals("امکان لغو درخواست دراین مرحله وجود ندارد!", ShadowToast.getTextOfLatestToast());
        choose(mine, 1, R.id.rl_cancel);
        // The waiting one asks for confirmation in a dialog, and btnOk sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Cancelling sets deleted to "1" and leaves the row in the table.
        SignedIn.until(() -> "1".equals(Store.text(store.find("service_requests", "request_id", waiting), "deleted")));
        // Checks that the refused cancel on the done request changed nothing in the Store.
        assertEquals("0", Store.text(store.find("service_requests", "request_id", done), "deleted"));
    }

    /** Opens the edit screen from the menu of my first request, once both answers of its services have come. */
    private static EditRequestActivity editFirstRequest() throws Exception {
        choose(myRequests(1), 0, R.id.rl_edit);
        // The edit screen is started from the popup with the application context, so its Intent is
        // read from the application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditRequestActivity screen = Robolectric.buildActivity(EditRequestActivity.class, open).setup().get();
        final RecyclerView services = screen.findViewById(R.id.rcServicesList);
        // Category 2 has two services, so the list is complete when both rows are present.
        SignedIn.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
        // the screen asks for its services twice; the second answer replaces the list
        Thread.sleep(1000);
        return screen;
    }

    @Test
    public void aWaitingRequestEditedFromMyRequestsKeepsItsPlace() throws Exception {
        final String id = waitingRequest();
        EditRequestActivity screen = editFirstRequest();
        // Adds service 2, in row 1, next to service 1, which the request already holds.
        Screens.tap(row(screen.findViewById(R.id.rcServicesList), 1).findViewById(R.id.tvAddService));
        Screens.tap(screen.findViewById(R.id.imgViewSubmit));
        final JsonObject edited = store.find("service_requests", "request_id", id);
        // The same stored row now has two services.
        SignedIn.until(() -> edited.getAsJsonArray("serviceId_count").size() == 2);
        // A table size of 1 shows the edit changed the request in place rather than adding a new
        // one.
        assertEquals(1, store.table("service_requests").size());
    }

    @Test
    public void aWaitingRequestEditedToAnotherProviderGoesToThatProvider() throws Exception {
        // The zones setting is changed in place; a copy of the first zone with zone and provider 2
        // makes a second provider appear on the edit screen.
        JsonArray zones = store.setting("zones").getAsJsonArray("zones");
        JsonObject second = zones.get(0).getAsJsonObject().deepCopy();
        second.addProperty("zoneId", "2");
        second.addProperty("resourcesId", "2");
        zones.add(second);
        try {
            final String id = waitingRequest();
            EditRequestActivity screen = editFirstRequest();
            final RecyclerView providers = screen.findViewById(R.id.rvResourceList);
            SignedIn.until(() -> providers.getAdapter() != null && providers.getAdapter().getItemCount() == 2);
            // Selects the second provider, resource 2.
            row(providers, 1).performClick();
            Screens.tap(screen.findViewById(R.id.imgViewSubmit));
            final JsonObject common = store.find("service_requests", "request_id", id).getAsJsonObject("common");
            // The edit re-addresses the existing request to provider 2 rather than creating a new
            // row.
            SignedIn.until(() -> "2".equals(Store.text(common, "resource_user_id")));
        } finally {
            // Removes the added zone even when the test fails, so other tests see one zone again.
            zones.remove(second);
        }
    }

    @Test
    public void aRequestPushedToTheProviderIsRejectedOnItsScreen() throws Exception {
        final String id = waitingRequest();
        // the push carries the request as the provider's list gives it
        RequestItem pushed = new Gson().fromJson(store.find("service_requests", "request_id", id), RequestItem.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceNotificationActivity.class);
        open.putExtra("req_item", pushed);
        ServiceNotificationActivity screen = Robolectric.buildActivity(ServiceNotificationActivity.class, open).setup().get();
        screen.findViewById(R.id.btn_rejectRequest).performClick();
        // Rejecting sets status 4 on the stored request.
        SignedIn.until(() -> "4".equals(status(id)));
    }

    @Test
    public void aDoneRequestPushedToTheProviderCanNoLongerBeRejected() throws Exception {
        final String id = waitingRequest();
        // Status 3 is set before the screen opens, so the screen starts from a done request.
        store.find("service_requests", "request_id", id).getAsJsonObject("common").addProperty("request_status", "3");
        RequestItem pushed = new Gson().fromJson(store.find("service_requests", "request_id", id), RequestItem.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceNotificationActivity.class);
        open.putExtra("req_item", pushed);
        ServiceNotificationActivity screen = Robolectric.buildActivity(ServiceNotificationActivity.class, open).setup().get();
        // For a done request the reject button starts disabled, so no click is attempted.
        assertFalse(screen.findViewById(R.id.btn_rejectRequest).isEnabled());
    }

    @Test
    public void theOrderScreenTurnedAroundStillListsTheServices() throws Exception {
        View menu = orderMenu(true);
        final RecyclerView services = menu.findViewById(R.id.rcServicesList);
        // The rebuilt menu must load its two services again.
        SignedIn.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theProviderRejectsARequest() throws Exception {
        final String id = waitingRequest();
        // The provider rejects from the detail screen opened out of their own list, not from a
        // push.
        openFirstRequest().findViewById(R.id.btn_rejectRequest).performClick();
        SignedIn.until(() -> "4".equals(status(id)));
    }

    @Test
    public void aRequestPickedUnderAStatusFilterOpensItsOwnDetails() throws Exception {
        final String done = waitingRequest();
        // The first request is done (3) and the second is waiting (1), so the done filter keeps
        // one row.
        store.find("service_requests", "request_id", done).getAsJsonObject("common").addProperty("request_status", "3");
        waitingRequest();
        ServiceActivity service = providerRequests(2);
        final RecyclerView requests = service.findViewById(R.id.rc_requestList);
        // imgFilter opens a dialog with status choices; rb_doneReq filters the list down to done
        // requests.
        service.imgFilter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_doneReq).performClick();
        SignedIn.until(() -> requests.getAdapter().getItemCount() == 1);
        row(requests, 0).findViewById(R.id.llRequestInfo).performClick();
        // The detail Intent carries the RequestItem of the tapped row.
        RequestItem opened = (RequestItem) shadowOf(service).getNextStartedActivity().getSerializableExtra("req_item");
        // The id must be the done request's. This shows the tap used the filtered list's row, not
        // the request that stood at position 0 before filtering.
        assertEquals(done, opened.getCommon().getRequest_unique_id());
    }

    @Test
    public void theMenuOpensAndSendsNothingWhenNoZoneHasAProvider() throws Exception {
        // The first zone's provider is removed from the shared setting, leaving no zone with a
        // provider.
        JsonObject zone = store.setting("zones").getAsJsonArray("zones").get(0).getAsJsonObject();
        String provider = Store.text(zone, "resourcesId");
        zone.remove("resourcesId");
        try {
            myRoom();
            View menu = orderMenu(false);
            final RecyclerView providers = menu.findViewById(R.id.rvResourceList);
            SignedIn.until(() -> providers.getAdapter() != null);
            // With no provider, submit sends nothing, so the requests table stays empty.
            Screens.tap(menu.findViewById(R.id.btnSubmit));
            assertEquals(0, store.table("service_requests").size());
        } finally {
            // Puts the provider back even when an assertion fails.
            zone.addProperty("resourcesId", provider);
        }
    }

    @Test
    public void leavingTheFilterScreenWithBackOpensItAgainWithoutAFromDate() throws Exception {
        waitingRequest();
        // The list's context is the ServiceActivity itself, so its filter icon can be clicked
        // here.
        ServiceActivity service = (ServiceActivity) myRequests(1).getContext();
        service.imgFilter.performClick();
        // The filter screen is started for a result, so the Intent is taken from the
        // started-for-result record.
        Intent filter = shadowOf(service).getNextStartedActivityForResult().intent;
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        screen.findViewById(R.id.ivBack).performClick();
        // The back button's result code and data are handed back to the list screen, as the system
        // would on return.
        shadowOf(service).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        service.imgFilter.performClick();
        Intent again = shadowOf(service).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(FilterActivity.class, again).setup().get();
        // After leaving with back, the reopened filter screen shows an empty from-date rather than
        // a date from the first visit.
        assertEquals("", ((TextView) screen.findViewById(R.id.tvFromDate)).getText().toString());
    }

    @Test
    public void cancellingARequestTheServerNoLongerHasShowsTheServersAnswer() throws Exception {
        waitingRequest();
        RecyclerView mine = myRequests(1);
        // Clears the table after the list has loaded, so the row on screen points to a request the
        // server no longer has.
        store.table("service_requests").clear();
        choose(mine, 0, R.id.rl_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The server's "not found" answer is shown in a dialog; the test searches the dialog's
        // views for that text.
        SignedIn.until(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("درخواست یافت نشد"));
    }

    @Test
    public void anOrderPlacedWhenMyRequestsFailedToLoadIsListedThere() throws Exception {
        myRoom();
        // Makes every serviceplanner.getMyRequests call fail until reset, so the order screen
        // starts with its request list not loaded.
        StubServer.failingMethod = "serviceplanner.getMyRequests";
        // Declared outside the try so the submit after the finally block can use it.
        View menu;
        try {
            menu = orderMenu(false);
            final RecyclerView services = menu.findViewById(R.id.rcServicesList);
            final RecyclerView providers = menu.findViewById(R.id.rvResourceList);
            SignedIn.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2
                    && providers.getAdapter() != null && "خطای سرور!!".equals(ShadowToast.getTextOfLatestToast()));
            // Adds the first service with a count of 1.
            Screens.tap(row(services, 0).findViewById(R.id.tvAddService));
        } finally {
            // Reset before submitting, so the list reload after the order succeeds.
            StubServer.failingMethod = null;
        }
        Screens.tap(menu.findViewById(R.id.btnSubmit));
        // Submit shows a confirmation dialog, which may open only after a server answer, hence the
        // wait.
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The user's request list lives in the same activity as the menu, so it is found from the
        // menu's root view.
        final RecyclerView mine = menu.getRootView().findViewById(R.id.rcMyRequestsList);
        // One row shows the new order listed although the first load of the list had failed.
        SignedIn.until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
    }
}
