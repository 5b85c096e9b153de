/*
 * Covers the app's start-up and background behaviour. The @Before method signs every test in as
 * admin, starts InternetCheck and keeps the Store that SignedIn returns, so tests can seed rows
 * and read what the app sent back. Screens are built with Robolectric. Their effects are read from
 * started intents, from shared preferences in mahanApplicationGlobal.values, from the latest
 * dialog or toast, and from server tables. Push action buttons go through pressed, which calls
 * OneSignal's stored opened handler with an ActionTaken result; press also checks that no screen
 * was started. Several tests change shared preferences and set them back at the end, so later
 * tests start from the usual values.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import ir.soldafen.mahansocial.Activity.Login.LoginActivity;
import ir.soldafen.mahansocial.AppTestRunner;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.InternetCheck;
import ir.soldafen.mahansocial.stubserver.StubServer;
import ir.soldafen.mahansocial.stubserver.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start and its background parts: the first-run intro, the server address check, a web link to a
 * colleague, what the main screen does on start (version check, push token, signed-in user, local PIN, pattern), the
 * drawer's silent mode, settings and About rows, sharing into the app, and the push notification's action buttons.
 */
@RunWith(AppTestRunner.class)
public class StartAndBackgroundTest {

    /**
     * Server data for the signed-in user; tests add rows to it and poll it for what the app wrote.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        InternetCheck.start();
    }

    @Test
    public void theIntroShowsOnTheFirstStartOnly() {
        // On a first start the login screen is expected to launch the welcome intro.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intro = Screens.waitForStart(login, WelcomeActivity.class);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intro).setup().get();
        // The start button must finish the intro, and a login screen built afterwards must then
        // start no WelcomeActivity at all.
        welcome.findViewById(R.id.btnWelcomeStart).performClick();
        assertTrue(welcome.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next;
        // Drains every intent the second login screen started, because it may start others; none
        // of them may be the intro.
        while ((next = shadowOf(again).getNextStartedActivity()) != null)
            assertFalse(next.getComponent().getClassName().equals(WelcomeActivity.class.getName()));
    }

    @Test
    public void aServerAddressThatAnswersOpensTheSignInFormAndOneThatDoesNotIsRefused() {
        // LOGEDIN_STATUS is reset to 0 before the screen is built, since the test then expects the
        // address form rather than the sign-in form.
        mahanApplicationGlobal.values.edit().putInt(Statics.LOGEDIN_STATUS, 0).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing is expected to answer on port 1 of the local host, so the check fails, the
        // refusal toast appears and the sign-in form stays hidden.
        submitAddress(login, "http://127.0.0.1:1");
        Screens.waitFor("the refusal", () -> "آدرس سرور نامعتبر است.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.llSignIn).getVisibility());

        // The test server's own address answers, so the address step is hidden, the sign-in form
        // is shown, and the address is saved under SITE_ADDRESS exactly as typed.
        submitAddress(login, StubServer.baseUrl());
        Screens.waitFor("the sign-in form", () -> login.findViewById(R.id.llSignIn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.llServerAddress).getVisibility());
        assertEquals(StubServer.baseUrl(), mahanApplicationGlobal.values.getString("SITE_ADDRESS", ""));
    }

    /**
     * Types the address, then clicks the address row's second child, which is reached by position
     * and used as its submit control.
     */
    private static void submitAddress(LoginActivity login, String address) {
        ((EditText) login.findViewById(R.id.Et_ServerAddress)).setText(address);
        ((ViewGroup) login.findViewById(R.id.llServerAddress)).getChildAt(1).performClick();
    }

    @Test
    public void aWebLinkToAColleagueOpensHisPersonalPage() {
        // Granted before the login screen is built, so any check of this permission while the
        // screen starts succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A view intent for /profile?x=2 on the server's own address, in the form a browser link
        // would deliver.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.baseUrl() + "/profile?x=2"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Intent page = Screens.waitForStart(login, ListActivity.class);
        assertEquals(100014, page.getIntExtra("listType", 0));
        // The user id is passed on with its JSON quotes: the three-character string "2", not the
        // plain 2.
        assertEquals("\"2\"", page.getStringExtra("UserID"));
        ListActivity list = Robolectric.buildActivity(ListActivity.class, page).setup().get();
        assertTrue(Screens.text(list).contains(list.getString(R.string.PERSONAL_PAGE)));
    }

    @Test
    public void theSignedInUserIsFetchedKeptAndShownInTheDrawer() {
        // Starting the task screen fetches the current user; the poll waits until the full name
        // from the server has arrived.
        Robolectric.buildActivity(TaskMainActivity.class).setup();
        Screens.waitFor("the signed-in user", () -> "مدیر سامانه".equals(mahanApplicationGlobal.getCurrentUser().getFull_name()));
        // The in-memory user is cleared before the main screen is built, and the drawer must still
        // show the name.
        mahanApplicationGlobal.setCurrentUser(null);
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        assertEquals("مدیر سامانه", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
    }

    @Test
    public void thePatternLockLetsTheRightPatternIn() {
        // Turns the pattern lock on with pattern 1478, where each digit is one dot of a 3 by 3
        // grid numbered 1 to 9.
        mahanApplicationGlobal.values.edit().putInt("hasPattern", 1).putString("pattern", "1478").commit();
        for (String pattern : new String[]{"1478", "1236"}) {
            MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
            Intent lock = Screens.waitForStart(main, PatternActivity.class);
            PatternActivity screen = Robolectric.buildActivity(PatternActivity.class, lock).setup().get();
            int[] dots = {R.id.btnDot1, R.id.btnDot2, R.id.btnDot3, R.id.btnDot4, R.id.btnDot5, R.id.btnDot6, R.id.btnDot7, R.id.btnDot8, R.id.btnDot9};
            // dot - '1' turns a digit into an index, '1' giving 0 and '9' giving 8, so 1478 clicks
            // btnDot1, btnDot4, btnDot7 and btnDot8.
            for (char dot : pattern.toCharArray()) screen.findViewById(dots[dot - '1']).performClick();
            screen.findViewById(R.id.btnConfirmPattern).performClick();
            // The pattern screen's result code is passed back to the main screen by hand, as the
            // result for the lock intent.
            shadowOf(main).receiveResult(lock, shadowOf(screen).getResultCode(), null);
            // The right pattern keeps the main screen running; the wrong one, 1236, must finish
            // it.
            assertEquals(pattern.equals("1478"), !main.isFinishing());
        }
        // Turned off again, because the preference outlives the test.
        mahanApplicationGlobal.values.edit().putInt("hasPattern", 0).commit();
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndANewMinorOneIsForced() {
        // The version is changed on the object store.setting returns, and each dialog built
        // afterwards is expected to reflect the new value.
        JsonObject version = store.setting("app_version");
        // 1.0.4 differs from 1.0.0 only in its last part, so the update is offered and the later
        // button stays visible.
        version.addProperty("version", "1.0.4");
        Dialog offer = versionDialog();
        // The dialog's text must begin with the two button labels, so only its start is compared.
        assertTrue(Screens.text(offer.getWindow().getDecorView()).startsWith("بروزرسانی\nبعداً\n"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btnLater).getVisibility());
        offer.findViewById(R.id.btnUpdate).performClick();
        // The update button must start a view intent for the APK under /file/apk on the server.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StubServer.baseUrl() + "/file/apk/mahansocial.apk", download.getDataString());

        // 1.1.0 raises the middle part, which must hide the later button so the update cannot be
        // put off.
        version.addProperty("version", "1.1.0");
        assertEquals(View.GONE, versionDialog().findViewById(R.id.btnLater).getVisibility());
        // Set back to 1.0.0 so that later tests see no update offered.
        version.addProperty("version", "1.0.0");
    }

    private static Dialog versionDialog() {
        // Clears Robolectric's record of dialogs, so getLatestDialog cannot return one left by an
        // earlier screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivityWithFragment.class).setup();
        // Waits for a dialog that holds btnUpdate, which passes over any other dialog the main
        // screen opens first.
        Screens.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMainScreenRegistersThisDevicesPushTokenWithTheServer() {
        // Runs the pending main-looper work, after which a push user id is expected to be in
        // preferences already.
        shadowOf(Looper.getMainLooper()).idle();
        String pushId = mahanApplicationGlobal.values.getString(Statics.PUSH_USER_ID, "");
        assertFalse(pushId.isEmpty());
        // A fixed IMEI gives a known device_id to look up in push_tokens.
        mahanApplicationGlobal.values.edit().putString(Statics.IMEI, "test-device").commit();
        Robolectric.buildActivity(MainActivityWithFragment.class).setup();
        Screens.waitFor("the push token", () -> store.find("push_tokens", "device_id", "test-device") != null);
        JsonObject row = store.find("push_tokens", "device_id", "test-device");
        assertEquals(pushId, Store.text(row, "push_token"));
        // The row must link the device's token to user 1, the signed-in admin.
        assertEquals("1", Store.text(row, "user_id"));
    }

    @Test
    public void theLocalPinLocksTheMainScreenUntilItIsTyped() {
        // Turns the PIN lock on with passcode 1357.
        mahanApplicationGlobal.values.edit().putString("Local_Pass", "1357").putString("passcode_status", "PIN").commit();
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        EditText pin = main.getWindow().getDecorView().findViewById(R.id.et_passcode);
        ViewGroup keys = main.getWindow().getDecorView().findViewById(R.id.GRL_numbers);
        type(keys, "2468");
        // A wrong PIN must clear the field and leave the lock view attached to the window.
        assertEquals("", pin.getText().toString());
        assertTrue(pin.isAttachedToWindow());
        type(keys, "1357");
        // The right PIN must take the lock view out of the window while the main screen stays
        // open.
        Screens.waitFor("the unlocked screen", () -> main.getWindow().getDecorView().findViewById(R.id.et_passcode) == null);
        assertFalse(main.isFinishing());
        // Removed so that other tests start with no PIN.
        mahanApplicationGlobal.values.edit().remove("Local_Pass").commit();
    }

    private static void type(ViewGroup keys, String digits) {
        // For each digit, clicks every keypad child whose text is that digit, so the keys are
        // found by their label whatever order the grid uses; each child is cast to TextView, so a
        // non-text child in the grid would throw ClassCastException.
        for (char digit : digits.toCharArray())
            for (int i = 0; i < keys.getChildCount(); i++)
                if (((TextView) keys.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) keys.getChildAt(i).performClick();
    }

    @Test
    public void theDrawersSilentModeRowOpensTheMuteSettings() {
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // Row 0 of the drawer must open the notification settings with the silentMode extra set to
        // on.
        Intent mute = drawerRow(main, 0, NotificationSettingActivity.class);
        assertEquals("on", mute.getStringExtra("silentMode"));
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class, mute).setup().get();
        // One click on the switch must mute both sound and vibration, and both are read back from
        // preferences after back is pressed.
        settings.findViewById(R.id.muteVibrationAndSound_switch).performClick();
        settings.findViewById(R.id.back).performClick();
        assertTrue(mahanApplicationGlobal.values.getBoolean("muteSound", false));
        assertTrue(mahanApplicationGlobal.values.getBoolean("muteVibration", false));
    }

    @Test
    public void theDrawersSettingsRowOpensTheSettingsAndItsAboutRowTheInstalledVersion() {
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // Row 2 opens the settings and row 4 the About screen; both rows are clicked on the same
        // main screen.
        drawerRow(main, 2, MySettingsActivity.class);
        Intent about = drawerRow(main, 4, AboutHamsooActivity.class);
        AboutHamsooActivity screen = Robolectric.buildActivity(AboutHamsooActivity.class, about).setup().get();
        // The About screen shows the installed version with Persian digits.
        assertEquals("نسخه ۱.۰.۰", ((TextView) screen.findViewById(R.id.tvAppVersion)).getText().toString());
        screen.findViewById(R.id.imgViewBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Lays the drawer's RecyclerView out at 1080 by 1920 so its rows exist, then clicks the child
     * at the given position; that position counts laid-out children only.
     */
    private static Intent drawerRow(MainActivityWithFragment main, int row, Class<? extends Activity> screen) {
        RecyclerView menu = main.findViewById(R.id.rclMenuItem);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        menu.getChildAt(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips started intents until one is for the wanted screen, since a row click may start
        // others first; the assertion fails if none matches.
        while (next != null && !next.getComponent().getClassName().equals(screen.getName()))
            next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void sharedTextGoesToTheChatTabAndASharedImageToAChosenChat() {
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "گزارش جلسه امروز");
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class, text).setup().get();
        // Shared text must move the pager to page 3 and be kept in preferences as ShareText, with
        // isShare set.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals("گزارش جلسه امروز", mahanApplicationGlobal.values.getString("ShareText", ""));
        assertTrue(mahanApplicationGlobal.values.getBoolean("isShare", false));

        Uri photo = Uri.parse("content://media/external/images/media/42");
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo);
        Robolectric.buildActivity(MainActivityWithFragment.class, image).setup();
        // A shared image first asks in a dialog, and the positive button is taken as choosing a
        // chat.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the choice posted before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.toString(), mahanApplicationGlobal.values.getString("shareUri", ""));
        // isText is read with a default of true, so the check passes only if the app wrote false.
        assertFalse(mahanApplicationGlobal.values.getBoolean("isText", true));
    }

    @Test
    public void aPushsButtonsAcceptOrTurnDownAFriendRequestAndLikeAPost() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("user_id", "2");
        request.addProperty("friend_user_id", "1");
        // store.add gives the request its request_id; the request is from user 2 to the admin,
        // user 1.
        store.add("friend_requests", "request_id", request);
        // buttonSendVoice acts as accept on a FriendReq push, and press also checks that no screen
        // opens.
        press("@+id/buttonSendVoice", new JSONObject().put("module", "FriendReq").put("user_id", "2"));
        // Accepting must delete the request row and add a friends row from user 1 to user 2.
        Screens.waitFor("the new friend", () -> store.find("friend_requests", "request_id", Store.text(request, "request_id")) == null);
        assertTrue(store.where("friends", "user_id", "1").stream().anyMatch(row -> "2".equals(Store.text(row, "friend_user_id"))));

        JsonObject second = new JsonObject();
        second.addProperty("user_id", "3");
        second.addProperty("friend_user_id", "1");
        store.add("friend_requests", "request_id", second);
        // buttonAttachfile turns the request down: the request row must go, but no friendship is
        // made.
        press("@+id/buttonAttachfile", new JSONObject().put("module", "FriendReq").put("user_id", "3"));
        Screens.waitFor("the turned-down request", () -> store.find("friend_requests", "request_id", Store.text(second, "request_id")) == null);
        assertFalse(store.where("friends", "user_id", "1").stream().anyMatch(row -> "3".equals(Store.text(row, "friend_user_id"))));

        JsonObject post = new JsonObject();
        post.addProperty("type_id", "user_status");
        post.addProperty("user_id", "2");
        post.addProperty("content", "گزارش پیشرفت پروژه");
        store.add("posts", "feed_id", post);
        // Here item_id is the feed_id unchanged, unlike the tap test in the push tests, which puts
        // an 8 in front.
        post.addProperty("item_id", Store.text(post, "feed_id"));
        // On a NewPost push the first button must like the post, recorded as a likes row by user
        // 1.
        press("@+id/buttonSendVoice", new JSONObject().put("module", "NewPost").put("type_id", "user_status")
                .put("item_id", Store.text(post, "item_id")));
        Screens.waitFor("the like", () -> store.table("likes").stream().anyMatch(like ->
                Store.text(post, "item_id").equals(Store.text(like, "item_id")) && "1".equals(Store.text(like, "user_id"))));

        JsonObject comment = new JsonObject();
        comment.addProperty("text", "موافقم");
        store.add("comments", "comment_id", comment);
        // On a Comment push the same button must like the comment, which raises total_like on the
        // stored row to 1.
        press("@+id/buttonSendVoice", new JSONObject().put("module", "Comment").put("comment_id", Store.text(comment, "comment_id")));
        // its answer is awaited too, so that its toast is not left for the next test
        Screens.waitFor("the comment's like", () -> "1".equals(Store.text(comment, "total_like"))
                && "Comment Liked".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewPostPushsSecondButtonOpensThePost() throws Exception {
        // pressed is used instead of press because this button is expected to open the main
        // screen, carrying openByNotif, itemId and typeId from the payload.
        pressed("@+id/buttonAttachfile", new JSONObject().put("module", "NewPost")
                .put("type_id", "user_status").put("item_id", "17"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityWithFragment.class.getName(), opened.getComponent().getClassName());
        assertEquals("NewPost", opened.getStringExtra("openByNotif"));
        assertEquals("17", opened.getStringExtra("itemId"));
        assertEquals("user_status", opened.getStringExtra("typeId"));
    }

    /** Presses a push's action button through the handler the Application registered. */
    private static void press(String button, JSONObject data) throws Exception {
        // Each button checked this way must act in the background; any started activity fails the
        // test.
        pressed(button, data);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Takes the same reflective path as a tap but with ActionTaken, and gives the button as a
     * resource-id string such as @+id/buttonSendVoice in actionID.
     */
    private static void pressed(String button, JSONObject data) throws Exception {
        OSNotificationOpenResult press = new OSNotificationOpenResult();
        press.notification = new OSNotification();
        press.notification.payload = new OSNotificationPayload();
        press.notification.payload.additionalData = data;
        press.action = new OSNotificationAction();
        press.action.type = OSNotificationAction.ActionType.ActionTaken;
        press.action.actionID = button;
        java.lang.reflect.Field registered = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        registered.setAccessible(true);
        ((OneSignal.NotificationOpenedHandler) registered.get(null)).notificationOpened(press);
    }
}
