/*
 * Robolectric tests that drive the account and settings activities through their views. Each one
 * checks the result in one of three places: on screen, in the Store's tables, or in
 * mahanApplicationGlobal.values. Every test starts from signIn, which empties the user_settings
 * and outbox tables, so anything found there was written by the test's own screen. Screens reached
 * from the settings hub are built from the Intent the hub started, so they get the hub's extras.
 * Lists are measured and laid out by hand at 1080 by 1920, so their first rows exist as child
 * views before they are clicked.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Adapter.ProfileSettingsAdapter;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.Account.ProfileSetting;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The account and settings screens: my account's data, the activity privacy and notification settings saved on the
 * server, the profile privacy list's birthday row, a forgotten password mailed anew, the local PIN, and the app settings' storage and chat background screens;
 * and the rules they check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Returned by SignedIn.admin before each test; tests read saved settings and sent mail from
     * its tables.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        // Signs the admin in, then sets a User with id 1 as the app-wide current user.
        store = SignedIn.admin();
        User me = new User();
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);
        // Emptied here so that find and isEmpty see only rows written during this test.
        store.table("user_settings").clear();
        store.table("outbox").clear();
    }

    @Test
    public void myAccountShowsTheServersData() throws Exception {
        // Built from the Intent the hub's account button started, not a bare one, so any extras
        // the hub adds reach the screen.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                fromTheSettingsHub(R.id.btnAccount, AccountActivity.class)).setup().get();
        final EditText email = account.findViewById(R.id.etEmail);
        // The email field fills only after the account's data has loaded, so the test waits for
        // any text before reading it.
        SignedIn.until(() -> email.getText().length() > 0);
        assertEquals("admin@example.org", email.getText().toString());
        assertEquals("مدیر", ((EditText) account.findViewById(R.id.etFirstName)).getText().toString());
    }

    @Test
    public void anActivitySettingChosenInItsMenuIsSavedOnTheServer() throws Exception {
        final ActivitiesSettingActivity settings = Robolectric.setupActivity(ActivitiesSettingActivity.class);
        final RecyclerView list = settings.findViewById(R.id.rcActivities);
        // The rows exist only once the adapter is set and holds both activity settings.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView here has no size of its own. Measuring it and laying it out at 1080 by
        // 1920 creates the row views that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.tvSettingValue).performClick();
        // Runs pending main-thread work, so the choice menu is shown before its views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // the choices open in a DialogPlus, which the activity's window holds
        TextView justMe = settings.getWindow().getDecorView().findViewById(R.id.tvJustMe);
        // The choice updates the row's label at once, before anything is sent.
        justMe.performClick();
        assertEquals("فقط من", ((TextView) list.getChildAt(0).findViewById(R.id.tvSettingValue)).getText().toString());
        // Submit sends the changed settings. The test takes the activity's finishing as the sign
        // that the save has returned.
        shadowOf(settings).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(settings::isFinishing);
        // The just-me choice is stored as value 3 under feed_view, in the activity group.
        JsonObject saved = store.find("user_settings", "setting_key", "feed_view");
        assertEquals("3", Store.text(saved, "setting_value"));
        assertEquals("activity", Store.text(saved, "group"));
    }

    @Test
    public void theActivitySettingsSubmittedBeforeTheyLoadDoNotCrashTheScreen() throws Exception {
        // Only create() runs, so the settings have not loaded when submit is pressed. The screen
        // must stay open rather than finish or crash.
        ActivitiesSettingActivity settings = Robolectric.buildActivity(ActivitiesSettingActivity.class).create().get();
        shadowOf(settings).clickMenuItem(R.id.mnSubmit);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theBirthdayRowKeepsItsLabelWhenRedrawnAndOpensItsOwnMenuAgainAfterABirthdayChoice() throws Exception {
        // The activity supplies the window the adapter's menu opens in; the list around one
        // birthday row is built by the test.
        SettingsActivity host = Robolectric.setupActivity(SettingsActivity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // One birthday setting with value 0, for user "1"; the three null arguments are passed as
        // they are.
        list.setAdapter(new ProfileSettingsAdapter(host, Collections.singletonList(new Gson().fromJson(
                "{\"setting_key\":\"birthday\",\"setting_title\":\"تاریخ تولد\",\"setting_value\":\"0\"}", ProfileSetting.class)),
                "1", null, null, null));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View window = host.getWindow().getDecorView();
        // Opens the birthday menu and picks the show-age choice.
        list.getChildAt(0).findViewById(R.id.tvSettingValue).performClick();
        window.findViewById(R.id.tvShowAge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Redraws the row as a data change would. The label must then come from the adapter's
        // data, not from the view last written.
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The show-age label, with the trailing space the adapter writes.
        assertEquals("فقط نمایش سن ", ((TextView) list.getChildAt(0).findViewById(R.id.tvSettingValue)).getText().toString());
        // Opening the menu again must show the birthday menu, which has tvShowAge, and not the
        // menu that has tvFriends.
        list.getChildAt(0).findViewById(R.id.tvSettingValue).performClick();
        assertNull(window.findViewById(R.id.tvFriends));
        assertNotNull(window.findViewById(R.id.tvShowAge));
    }

    @Test
    public void aNotificationSwitchedOffIsSavedOnTheServer() throws Exception {
        // Reached through the hub's notification button, as in the app.
        final NotificationssActivity settings = Robolectric.buildActivity(NotificationssActivity.class,
                fromTheSettingsHub(R.id.btnNotificationSettings, NotificationssActivity.class)).setup().get();
        final RecyclerView list = settings.findViewById(R.id.rcNotifications);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A click on the whole first row, not on its switch, turns the switch off.
        list.getChildAt(0).performClick();
        assertFalse(((CompoundButton) list.getChildAt(0).findViewById(R.id.switchNotif)).isChecked());
        shadowOf(settings).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(settings::isFinishing);
        // The switched-off row is saved as friend_request with value 0, in the notification group.
        JsonObject saved = store.find("user_settings", "setting_key", "friend_request");
        assertEquals("0", Store.text(saved, "setting_value"));
        assertEquals("notification", Store.text(saved, "group"));
    }

    @Test
    public void aForgottenPasswordIsMailedToTheAccountsAddress() throws Exception {
        // The email typed is the admin's address.
        final ForgetPassActivity forget = Robolectric.setupActivity(ForgetPassActivity.class);
        ((EditText) forget.findViewById(R.id.etEmail)).setText("admin@example.org");
        // The click is part of the condition, so it is made again each time SignedIn.until
        // evaluates it, until a mail lands in the outbox.
        SignedIn.until(() -> {
            forget.findViewById(R.id.tvRequestNewPassword).performClick();
            return !store.table("outbox").isEmpty();
        });
        SignedIn.until(forget::isFinishing);
        // The first mail in the outbox is addressed to the email typed.
        assertEquals("admin@example.org", Store.text(store.table("outbox").get(0), "to"));
    }

    @Test
    public void aPinEnteredTwiceTheSameBecomesTheLocalLock() throws Exception {
        SetPasscodeActivity set = Robolectric.setupActivity(SetPasscodeActivity.class);
        // Lets the screen finish its setup before digits are typed.
        shadowOf(Looper.getMainLooper()).idle();
        EditText passcode = set.findViewById(R.id.et_passcode);
        // After the first entry of 1357, the message asks for the PIN again.
        passcode.setText("1357");
        assertEquals("رمز خود را دوباره وارد کنید", ((TextView) set.findViewById(R.id.tv_msg)).getText().toString());
        passcode.setText("1357");
        // A matching second entry closes the screen and stores the PIN under Local_Pass.
        assertTrue(set.isFinishing());
        assertEquals("1357", mahanApplicationGlobal.values.getString("Local_Pass", ""));
    }

    @Test
    public void aSecondPinThatDiffersIsNotKept() throws Exception {
        // Removed first, so the empty string read at the end can only mean nothing was stored.
        mahanApplicationGlobal.values.edit().remove("Local_Pass").commit();
        SetPasscodeActivity set = Robolectric.setupActivity(SetPasscodeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        EditText passcode = set.findViewById(R.id.et_passcode);
        passcode.setText("1357");
        // A second entry that differs keeps the screen open, clears the field and stores nothing.
        passcode.setText("2468");
        assertFalse(set.isFinishing());
        assertEquals("", passcode.getText().toString());
        assertEquals("", mahanApplicationGlobal.values.getString("Local_Pass", ""));
    }

    @Test
    public void leavingThePasscodeScreenUnsetKeepsTheStoredLockMode() throws Exception {
        // A stored PIN with lock mode PASSWORD. Leaving without entering a new PIN must keep that
        // mode.
        mahanApplicationGlobal.values.edit().putString("Local_Pass", "secret").putString("passcode_status", "PASSWORD").commit();
        SetPasscodeActivity set = Robolectric.setupActivity(SetPasscodeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        set.finish();
        assertEquals("PASSWORD", mahanApplicationGlobal.values.getString("passcode_status", ""));
    }

    @Test
    public void theAppSettingsOpenTheStorageUsageScreen() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.TV_storageUsage).performClick();
        // Checks the started Intent by class name; the storage screen is then built on its own to
        // see it shows a cache size.
        assertEquals(StorageUsageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        StorageUsageActivity storage = Robolectric.setupActivity(StorageUsageActivity.class);
        assertTrue(((TextView) storage.findViewById(R.id.tvCacheSize)).getText().length() > 0);
    }

    @Test
    public void aChatBackgroundChosenFromTheAppSettingsIsKeptWhenSubmitted() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.TV_chatBackground).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Built from the Intent the settings screen started.
        ChatBackgroundActivity backgrounds = Robolectric.buildActivity(ChatBackgroundActivity.class, next).setup().get();
        RecyclerView grid = backgrounds.findViewById(R.id.rcBackgrounds);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Picks the third background in the grid.
        grid.getChildAt(2).performClick();
        // Picking alone stores nothing, so chatBackgroundImg still reads the default -1.
        assertEquals(-1, mahanApplicationGlobal.values.getInt("chatBackgroundImg", -1));
        backgrounds.findViewById(R.id.tvSubmit).performClick();
        assertTrue(backgrounds.isFinishing());
        // Submit stores the chosen cell's drawable id: the third cell is backg1.
        assertEquals(R.drawable.backg1, mahanApplicationGlobal.values.getInt("chatBackgroundImg", -1));
    }

    @Test
    public void aChosenThemeAndFontAreKeptWhenSubmitted() throws Exception {
        FontSettingActivity font = Robolectric.setupActivity(FontSettingActivity.class);
        // Chooses the green theme by tapping the first child of its layout.
        Screens.tap(((ViewGroup) font.findViewById(R.id.rlGreenTheme)).getChildAt(0));
        ((RadioButton) font.findViewById(R.id.rbIranSharp)).setChecked(true);
        font.findViewById(R.id.ibSubmit).performClick();
        // The green theme is stored as 2 in AppTheme; the IRANSharp button stores the font name.
        assertEquals(2, mahanApplicationGlobal.values.getInt("AppTheme", -1));
        assertEquals("IRANSharpMobile_Regular", mahanApplicationGlobal.values.getString("font", ""));
    }

    @Test
    public void mutingSoundAndVibrationBothMutesAllAndIsKept() throws Exception {
        NotificationSettingActivity notifications = Robolectric.setupActivity(NotificationSettingActivity.class);
        ((CompoundButton) notifications.findViewById(R.id.muteSound_switch)).setChecked(true);
        ((CompoundButton) notifications.findViewById(R.id.muteVibration_switch)).setChecked(true);
        // With both sound and vibration muted, the combined switch turns on and the separate sound
        // row is hidden.
        assertTrue(((CompoundButton) notifications.findViewById(R.id.muteVibrationAndSound_switch)).isChecked());
        assertEquals(View.GONE, notifications.findViewById(R.id.LL_muteSound).getVisibility());
        // The back button closes the screen; both mute flags are then read from the preferences.
        notifications.findViewById(R.id.back).performClick();
        assertTrue(notifications.isFinishing());
        assertTrue(mahanApplicationGlobal.values.getBoolean("muteSound", false));
        assertTrue(mahanApplicationGlobal.values.getBoolean("muteVibration", false));
    }

    @Test
    public void aBlankEmailSendsNoPasswordRequest() throws Exception {
        ForgetPassActivity forget = Robolectric.setupActivity(ForgetPassActivity.class);
        SignedIn.until(() -> true);
        // The email is left blank, so the click must neither close the screen nor add a mail to
        // the outbox.
        forget.findViewById(R.id.tvRequestNewPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(forget.isFinishing());
        assertTrue(store.table("outbox").isEmpty());
    }

    /** The screen the settings hub (the drawer's settings row) starts for the button. */
    private static Intent fromTheSettingsHub(int button, Class<? extends Activity> screen) {
        // Builds the hub, clicks the given button and returns the Intent that Screens.waitForStart
        // reports for the expected screen.
        MySettingsActivity hub = Robolectric.setupActivity(MySettingsActivity.class);
        hub.findViewById(button).performClick();
        return Screens.waitForStart(hub, screen);
    }
}
