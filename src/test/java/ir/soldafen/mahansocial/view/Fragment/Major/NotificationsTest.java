/*
 * Runs the notifications tab of MainActivityWithFragment under Robolectric, signed in as the
 * admin, with rows put straight into the store's notifications, posts, friends and friend_requests
 * tables. Each test opens the main screen and gets the list of one inner tab through tabList. It
 * waits with SignedIn.until for the expected row count, then clicks a row, a row's button or a
 * toolbar icon and checks both the screen and the rows left in the store. The notification helper
 * builds a row owned by user 1 and returns what store.add gives back, which the post test then
 * edits.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The notifications tab of the main screen against the stand-in server: my notifications are listed, one deleted from its row is gone
 * from the server, one about a post opens that post, the main screen's icons mark them all read and delete them
 * all, and a colleague's request is accepted from the requests tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void myNotificationsAreListedAndOneIsDeleted() throws Exception {
        Store store = SignedIn.admin();
        // Cleared first so the list holds only the two notifications added here.
        store.table("notifications").clear();
        notification(store, "سارا احمدی پست شما را پسندید");
        notification(store, "رضا کریمی برای پست شما نظر گذاشت");

        MainActivityWithFragment host = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        final RecyclerView list = tabList(host, FragmentEvents.class);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Laying the list out creates its child views; getChildAt below returns null without it.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(true, Screens.text(host).contains("رضا کریمی برای پست شما نظر گذاشت"));

        // Child 0's delete button asks for confirmation in a dialog, and its yes button does the
        // delete.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        // The notification left is the first one added, so row 0 showed the second: the list puts
        // the later one on top.
        assertEquals(1, store.table("notifications").size());
        assertEquals("سارا احمدی پست شما را پسندید", Store.text(store.table("notifications").get(0), "message"));
    }

    @Test
    public void theToolbarIconsMarkMyNotificationsReadThenDeleteThemAll() throws Exception {
        Store store = SignedIn.admin();
        store.table("notifications").clear();
        notification(store, "سارا احمدی پست شما را پسندید");
        notification(store, "رضا کریمی برای پست شما نظر گذاشت");
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // The notifications icon must move the main pager to page 1 and set the toolbar title.
        main.findViewById(R.id.tab_menu_notif).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("اعلانات", ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
        main.findViewById(R.id.img_seenNotification).performClick();
        // The success toast is awaited before reading the store, so every row is checked after the
        // server has answered.
        SignedIn.until(() -> "باموفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));
        // Every notification row must then have is_seen "1", up from the "0" the helper gives it.
        for (JsonObject row : store.table("notifications")) assertEquals("1", Store.text(row, "is_seen"));

        main.findViewById(R.id.img_delNotification).performClick();
        // Delete-all also asks for confirmation; after yes the table must end empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> store.table("notifications").isEmpty());
    }

    @Test
    public void aNotificationAboutAPostOpensThatPost() throws Exception {
        Store store = SignedIn.admin();
        store.table("notifications").clear();
        JsonObject post = new JsonObject();
        post.addProperty("type_id", "user_status");
        post.addProperty("user_id", "1");
        post.addProperty("content", "گزارش ماهانه آماده شد");
        post.addProperty("time_stamp", "1700000000");
        // The post's item_id is "9" followed by the feed_id read after store.add, e.g. feed_id "5"
        // gives "95", and the notification below points at that item with type
        // comment_user_status.
        store.add("posts", "feed_id", post);
        post.addProperty("item_id", "9" + Store.text(post, "feed_id"));
        JsonObject row = notification(store, "سارا احمدی برای پست شما نظر گذاشت");
        row.addProperty("type_id", "comment_user_status");
        row.addProperty("item_id", Store.text(post, "item_id"));

        MainActivityWithFragment host = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        final RecyclerView list = tabList(host, FragmentEvents.class);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicking the row must start ListActivity with listType 100015 and the post's content in
        // the Post extra; Screens.waitForStart gives the started intent.
        list.getChildAt(0).performClick();
        Intent opened = Screens.waitForStart(host, ListActivity.class);
        assertEquals(100015, opened.getIntExtra("listType", 0));
        assertTrue(opened.getStringExtra("Post").contains("گزارش ماهانه آماده شد"));
    }

    @Test
    public void aColleaguesRequestIsAcceptedFromTheRequestsTab() throws Exception {
        Store store = SignedIn.admin();
        // Any earlier friendship from 1 to 4 is removed, so the check at the end can only pass
        // through the accept.
        store.table("friends").removeIf(row -> "1".equals(Store.text(row, "user_id")) && "4".equals(Store.text(row, "friend_user_id")));
        JsonObject request = new JsonObject();
        request.addProperty("user_id", "4");
        request.addProperty("friend_user_id", "1");
        request.addProperty("message", "لطفا درخواست همکاری مرا بپذیرید");
        // A pending request from user 4 to user 1, the only one the requests tab must show.
        store.add("friend_requests", "request_id", request);

        MainActivityWithFragment host = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        final RecyclerView list = tabList(host, FragmentFriendRequests.class);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(host).contains("لطفا درخواست همکاری مرا بپذیرید"));
        // Accepting must empty the list, leave no request addressed to user 1 and add a friends
        // row from 1 to 4.
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(store.where("friend_requests", "friend_user_id", "1").isEmpty());
        boolean friends = false;
        for (JsonObject row : store.where("friends", "user_id", "1")) friends |= "4".equals(Store.text(row, "friend_user_id"));
        assertTrue(friends);
    }

    /** Opens the notifications tab of the main screen and returns the list of its inner tab of this kind. */
    private static RecyclerView tabList(MainActivityWithFragment main, Class<? extends Fragment> kind) {
        main.findViewById(R.id.tab_menu_notif).performClick();
        // A one-element array, since the lambda can only read effectively final locals and must
        // hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        // The fragments appear after the click, so the scan repeats until the
        // FragmentNotifications holds an inner tab of the wanted kind whose view exists; that
        // view's recyclerList is returned.
        SignedIn.until(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments())
                if (tab instanceof FragmentNotifications)
                    for (Fragment inner : tab.getChildFragmentManager().getFragments())
                        if (kind.isInstance(inner) && inner.getView() != null) list[0] = inner.getView().findViewById(R.id.recyclerList);
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * The row is owned by user 1, from user 2, of type feed_like on item 1, unseen, with the same
     * text as message and content.
     */
    private static JsonObject notification(Store store, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("owner_user_id", "1");
        row.addProperty("type_id", "feed_like");
        row.addProperty("item_id", "1");
        row.addProperty("user_id", "2");
        row.addProperty("message", message);
        row.addProperty("content", message);
        row.addProperty("date", "1700000000");
        row.addProperty("is_seen", "0");
        return store.add("notifications", "notification_id", row);
    }
}
