/*
 * Robolectric tests, under AppTestRunner, that sign in through LoginActivity's form. They follow
 * each started Intent screen by screen, from LoginActivity to SplashActivity to TaskMainActivity.
 * setUp serves the StubServer through Screens.serve, grants the storage and phone-state
 * permissions and keeps the MAHAN preferences. The tests read the login status, tokens and user id
 * from those preferences. signIn is package-visible and also used by TokenRefreshTest.
 */
package ir.soldafen.mahansocial.Activity.Login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import ir.soldafen.mahansocial.Activity.FirstChangePasswordActivity;
import ir.soldafen.mahansocial.Activity.SplashActivity;
import ir.soldafen.mahansocial.AppTestRunner;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;
import ir.soldafen.mahansocial.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the launcher, a login against the stand-in server, and the flavour home. Run alone, it is the
 * README's start command, and prints what each screen shows.
 */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /**
     * The MAHAN preferences, where login leaves its status, the chat token and the user id.
     */
    private SharedPreferences values;

    @Before
    public void setUp() throws Exception {
        Screens.serve();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no permission request stops the screens; one test takes phone state
        // back.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        values = app.getSharedPreferences(Statics.MAHAN, 0);
    }

    /**
     * Types the StubServer address, user and password into a fresh LoginActivity and clicks
     * sign-in. It returns without waiting, so callers wait for the next start themselves.
     */
    static LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + Screens.text(login));
        ((EditText) login.findViewById(R.id.Et_ServerAddress)).setText(StubServer.baseUrl());
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signeIn).performClick();
        return login;
    }

    private TaskMainActivity logInToTheFlavourHome() {
        // After a good login, LoginActivity starts SplashActivity. By then the status is logged
        // in, a chat token is stored and the user id is the admin's 1.
        Intent splash = Screens.waitForStart(signIn("admin", "admin123"), SplashActivity.class);
        assertEquals(Statics.STATE_IS_LOGGED_IN, values.getInt(Statics.LOGEDIN_STATUS, 0));
        assertFalse(values.getString("chatToken", "").isEmpty());
        assertEquals("1", values.getString(Statics.USER_ID, ""));

        // SplashActivity is built from the Intent the login started, and it in turn starts
        // TaskMainActivity.
        Intent home = Screens.waitForStart(Robolectric.buildActivity(SplashActivity.class, splash).setup().get(), TaskMainActivity.class);
        TaskMainActivity main = Robolectric.buildActivity(TaskMainActivity.class, home).setup().get();
        System.out.println("== " + main.getClass().getSimpleName() + "\n" + Screens.text(main));
        return main;
    }

    @Test
    public void logsInAndReachesTheFlavourHome() {
        assertNotNull(logInToTheFlavourHome());
        // Login also adds exactly one account of this account type to the AccountManager.
        assertEquals(1, android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())
                .getAccountsByType("ir.soldafen.mahansocial.account.HAMSOOACCOUNT").length);
    }

    @Test
    public void loggingOutReturnsToTheSignInForm() {
        TaskMainActivity main = logInToTheFlavourHome();
        // The exit menu item logs out.
        shadowOf(main).clickMenuItem(R.id.exit);
        Application app = RuntimeEnvironment.getApplication();
        boolean[] signInForm = new boolean[1];
        Screens.waitFor("the sign-in form", () -> {
            Intent next;
            // Drains every started Intent, since others may come before LoginActivity. The array
            // keeps the flag across the repeated checks.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                signInForm[0] |= next.getComponent().getClassName().equals(LoginActivity.class.getName());
            }
            // Done only once the form was started and the status key has been removed, not merely
            // changed.
            return signInForm[0] && !values.contains(Statics.LOGEDIN_STATUS);
        });
        assertFalse(values.contains("chatToken"));
    }

    @Test
    public void aPasswordChangeTheServerAsksForComesBeforeTheHome() {
        // Marks user 2 so the server asks for a password change at login.
        StubServer.store().user("2").addProperty("force_change_password", 1);
        Intent change = Screens.waitForStart(signIn("sara", "sara123"), FirstChangePasswordActivity.class);
        FirstChangePasswordActivity screen = Robolectric.buildActivity(FirstChangePasswordActivity.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.et_oldPass)).setText("sara123");
        ((EditText) screen.findViewById(R.id.et_newPass)).setText("sara456");
        ((EditText) screen.findViewById(R.id.et_newPassRepeat)).setText("sara456");
        // The screen closes once the change has been accepted.
        screen.findViewById(R.id.btnChangePassword).performClick();
        Screens.waitFor("the changed password", screen::isFinishing);

        // Signing in with the new password reaches SplashActivity, which shows the change was
        // saved.
        assertNotNull(Screens.waitForStart(signIn("sara", "sara456"), SplashActivity.class));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheAppsMessageAndABlankOneWithTheUnauthorisedDialog() {
        // A wrong password shows the app's own toast and leaves the status at not logged in.
        signIn("admin", "wrong");
        Screens.waitFor("the refusal", () -> "نام کاربری یا رمز عبور صحیح نیست.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Statics.STATE_NOT_LOGGED_IN, values.getInt(Statics.LOGEDIN_STATUS, -1));

        // A blank password gets a dialog instead. Its text is read from the first child of the
        // dialog's content layout.
        signIn("admin", "");
        Screens.waitFor("the unauthorised dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        android.view.ViewGroup form = (android.view.ViewGroup) content.getChildAt(0);
        assertEquals("نام کاربری یا رمز عبور نادرست است", ((android.widget.TextView) form.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSecondStartSkipsTheForm() {
        // A stored logged-in status sends LoginActivity straight to TaskMainActivity without the
        // form.
        values.edit().putInt(Statics.LOGEDIN_STATUS, Statics.STATE_IS_LOGGED_IN).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(Screens.waitForStart(login, TaskMainActivity.class));
    }

    @Test
    public void aSecondStartSkipsTheFormAlsoWithoutThePhonePermission() {
        // Takes back the phone-state permission that setUp granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        values.edit().putInt(Statics.LOGEDIN_STATUS, Statics.STATE_IS_LOGGED_IN).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(Screens.waitForStart(login, TaskMainActivity.class));
    }
}
