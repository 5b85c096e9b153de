/*
 * Drives the app's push handling with no push service running. tap builds a tap result and hands
 * it to the opened handler that the Application stored in a private static field of OneSignal,
 * then reads the activity Robolectric recorded as started. receive starts the notification
 * extender service with the payload as its data extra. Each test then follows the started intent
 * into the next screen, by building that screen with Robolectric and waiting for what it starts.
 * The chat test works on the static mahanApplicationGlobal.pushNotifs list and the database
 * helper's instance, so it empties the list before and after.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.PushClasses.NotificationExtenderBareBonesExample;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push notifications through the OneSignal stand-in and the handlers the Application registers with it: a tapped
 * announcement opens the main screen, which opens it in the announcement viewer; a tapped comment push opens the post
 * it is about; a chat push is kept unless its room is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /** Taps a push with this data through the handler the Application registered; returns the screen it starts. */
    private static Intent tap(JSONObject data) throws Exception {
        // Builds the tap result by hand and fills only a few fields: the payload's extra data, a
        // notification id of 7, and the Opened action type, which sets a tap on the body apart
        // from a tap on an action button.
        OSNotificationOpenResult tap = new OSNotificationOpenResult();
        tap.notification = new OSNotification();
        tap.notification.payload = new OSNotificationPayload();
        tap.notification.payload.additionalData = data;
        tap.notification.androidNotificationId = 7;
        tap.action = new OSNotificationAction();
        tap.action.type = OSNotificationAction.ActionType.Opened;
        // The handler is read by reflection, so this works only after the Application has
        // registered one; if the field is null, calling notificationOpened on it throws
        // NullPointerException.
        java.lang.reflect.Field registered = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        registered.setAccessible(true);
        ((OneSignal.NotificationOpenedHandler) registered.get(null)).notificationOpened(tap);
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity takes the oldest intent Robolectric has recorded as started, so
        // an intent left from an earlier step in the same test would come back first.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Every tap is expected to start the main screen first; that screen then decides from the
        // extras where to go next.
        assertEquals(MainActivityWithFragment.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void aTappedAnnouncementOpensTheMainScreenWhichShowsIt() throws Exception {
        SignedIn.admin();
        Intent opened = tap(new JSONObject()
                .put("module", "notification").put("message", "اطلاعیه تعطیلی").put("content", "<p>شرکت شنبه تعطیل است</p>"));
        // The module value arrives as the openByNotif extra, which the main screen reads to choose
        // what to open.
        assertEquals("notification", opened.getStringExtra("openByNotif"));
        // setup runs create, start and resume, so the main screen acts on the tap's extras while
        // starting, and waitForStart then finds the viewer it launched.
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class, opened).setup().get();
        Intent viewer = Screens.waitForStart(main, NotificationHtmlViewer.class);
        assertEquals("<p>شرکت شنبه تعطیل است</p>", viewer.getStringExtra("htmlContent"));
        assertEquals("اطلاعیه تعطیلی", viewer.getStringExtra("notifTitle"));
        NotificationHtmlViewer shown = Robolectric.buildActivity(NotificationHtmlViewer.class, viewer).setup().get();
        // The viewer puts the title in a TextView and loads the HTML into a WebView; the shadow's
        // last loadDataWithBaseURL call holds the exact string it was given.
        assertEquals("اطلاعیه تعطیلی", ((android.widget.TextView) shown.findViewById(ir.soldafen.mahansocial.R.id.tvTitle)).getText().toString());
        assertEquals("<p>شرکت شنبه تعطیل است</p>",
                shadowOf((android.webkit.WebView) shown.findViewById(ir.soldafen.mahansocial.R.id.wvHtml)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aTappedCommentPushOpensThePostItIsAbout() throws Exception {
        Store store = SignedIn.admin();
        JsonObject post = new JsonObject();
        post.addProperty("type_id", "user_status");
        post.addProperty("user_id", "1");
        post.addProperty("content", "برنامه سفر کاری هفته آینده");
        // store.add gives the post its feed_id, so item_id can only be built after this call.
        store.add("posts", "feed_id", post);
        // The item id is the feed id with an 8 in front: a feed_id of 5 would give item_id 85, and
        // the main screen is expected to find the post from this form.
        post.addProperty("item_id", "8" + Store.text(post, "feed_id"));
        Intent opened = tap(new JSONObject().put("module", "comment").put("type_id", "comment_user_status")
                .put("item_id", Store.text(post, "item_id")));
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class, opened).setup().get();
        Intent list = Screens.waitForStart(main, ListActivity.class);
        // The list screen must get listType 100015 and the post's JSON, which is checked here only
        // for the post's content text.
        assertEquals(100015, list.getIntExtra("listType", 0));
        assertTrue(list.getStringExtra("Post").contains("برنامه سفر کاری هفته آینده"));
    }

    @Test
    public void aChatPushIsKeptUnlessItsRoomIsMuted() throws Exception {
        // pushNotifs is static application state, so it is emptied first to make the count start
        // at zero whatever ran before.
        mahanApplicationGlobal.pushNotifs.clear();
        String chat = new JSONObject().put("module", "Chat").put("user_id", "25").toString();
        // A Chat push for user 25 is kept while no room with that id is stored, giving one entry.
        receive(chat);
        assertEquals(1, mahanApplicationGlobal.pushNotifs.size());

        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        Room room = new Room();
        room.setRoom_id("25");
        // The room's id matches the push's user_id of 25, so once the room is muted the second,
        // identical push is dropped and the count stays at one.
        db.addChatRoom(room);
        db.updateRoomAsMutedByRoomId("25", 1);
        receive(chat);
        assertEquals(1, mahanApplicationGlobal.pushNotifs.size());
        // Emptied again so later tests do not see this entry.
        mahanApplicationGlobal.pushNotifs.clear();
    }

    private static void receive(String data) {
        // Delivers the payload in the form the extender service reads it: the JSON text under
        // NotificationExtenderService.EXTRA_DATA. The service is then created and sent one start
        // command with flags 0 and start id 1.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationExtenderBareBonesExample.class)
                .putExtra(NotificationExtenderService.EXTRA_DATA, data);
        Robolectric.buildService(NotificationExtenderBareBonesExample.class, push).create().startCommand(0, 1);
    }
}
