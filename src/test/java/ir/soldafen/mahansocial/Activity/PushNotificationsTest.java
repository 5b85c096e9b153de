package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push notifications through the OneSignal stand-in and the handlers the Application registers with it: a tapped
 * announcement opens the main screen, which shows it; a chat push is kept unless its room is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    @Test
    public void aTappedAnnouncementOpensTheMainScreenWhichShowsIt() throws Exception {
        SignedIn.admin();
        OSNotificationOpenResult tap = new OSNotificationOpenResult();
        tap.notification = new OSNotification();
        tap.notification.payload = new OSNotificationPayload();
        tap.notification.payload.additionalData = new JSONObject()
                .put("module", "notification").put("message", "اطلاعیه تعطیلی").put("content", "<p>شرکت شنبه تعطیل است</p>");
        tap.notification.androidNotificationId = 7;
        tap.action = new OSNotificationAction();
        tap.action.type = OSNotificationAction.ActionType.Opened;
        java.lang.reflect.Field registered = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        registered.setAccessible(true);
        ((OneSignal.NotificationOpenedHandler) registered.get(null)).notificationOpened(tap);

        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityWithFragment.class.getName(), opened.getComponent().getClassName());
        assertEquals("notification", opened.getStringExtra("openByNotif"));
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class, opened).setup().get();
        Intent viewer = Screens.waitForStart(main, NotificationHtmlViewer.class);
        assertEquals("<p>شرکت شنبه تعطیل است</p>", viewer.getStringExtra("htmlContent"));
        assertEquals("اطلاعیه تعطیلی", viewer.getStringExtra("notifTitle"));
    }

    @Test
    public void aChatPushIsKeptUnlessItsRoomIsMuted() throws Exception {
        mahanApplicationGlobal.pushNotifs.clear();
        String chat = new JSONObject().put("module", "Chat").put("user_id", "25").toString();
        receive(chat);
        assertEquals(1, mahanApplicationGlobal.pushNotifs.size());

        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        Room room = new Room();
        room.setRoom_id("25");
        db.addChatRoom(room);
        db.updateRoomAsMutedByRoomId("25", 1);
        receive(chat);
        assertEquals(1, mahanApplicationGlobal.pushNotifs.size());
        mahanApplicationGlobal.pushNotifs.clear();
    }

    private static void receive(String data) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationExtenderBareBonesExample.class)
                .putExtra(NotificationExtenderService.EXTRA_DATA, data);
        Robolectric.buildService(NotificationExtenderBareBonesExample.class, push).create().startCommand(0, 1);
    }
}
