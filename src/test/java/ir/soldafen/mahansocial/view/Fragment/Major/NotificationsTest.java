package ir.soldafen.mahansocial.view.Fragment.Major;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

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
 * The notifications list (the events tab of the notifications tab) against the stand-in server: my
 * notifications are listed, one deleted from its row is gone from the server, and the main screen's mark-all icon
 * marks them all read.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void myNotificationsAreListedAndOneIsDeleted() throws Exception {
        Store store = SignedIn.admin();
        store.table("notifications").clear();
        notification(store, "سارا احمدی پست شما را پسندید");
        notification(store, "رضا کریمی برای پست شما نظر گذاشت");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentEvents events = new FragmentEvents();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, events).commitNow();
        final RecyclerView list = events.getView().findViewById(R.id.recyclerList);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(true, Screens.text(host).contains("رضا کریمی برای پست شما نظر گذاشت"));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, store.table("notifications").size());
        assertEquals("سارا احمدی پست شما را پسندید", Store.text(store.table("notifications").get(0), "message"));
    }

    @Test
    public void theMarkAllIconMarksMyNotificationsRead() throws Exception {
        Store store = SignedIn.admin();
        store.table("notifications").clear();
        notification(store, "سارا احمدی پست شما را پسندید");
        notification(store, "رضا کریمی برای پست شما نظر گذاشت");
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        main.findViewById(R.id.img_seenNotification).performClick();
        SignedIn.until(() -> "باموفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));
        for (JsonObject row : store.table("notifications")) assertEquals("1", Store.text(row, "is_seen"));
    }

    private static void notification(Store store, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("owner_user_id", "1");
        row.addProperty("type_id", "feed_like");
        row.addProperty("item_id", "1");
        row.addProperty("user_id", "2");
        row.addProperty("message", message);
        row.addProperty("content", message);
        row.addProperty("date", "1700000000");
        row.addProperty("is_seen", "0");
        store.add("notifications", "notification_id", row);
    }
}
