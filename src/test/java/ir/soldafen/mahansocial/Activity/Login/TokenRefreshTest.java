/*
 * A Robolectric test of MainActivityWithFragment.refreshTokenAndGoOn after a real sign-in through
 * LoginActivityTest.signIn. The first call must renew chatToken and run the Runnable it is given.
 * The second call sets the refresh token to a value the server does not know. It must post a
 * logOut MessageEvent on EventBus and must not run its Runnable.
 */
package ir.soldafen.mahansocial.Activity.Login;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.SplashActivity;
import ir.soldafen.mahansocial.AppTestRunner;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session's renewal: a request the server refuses with 401 renews the token and runs again, or, when the renewal
 * is refused too, ends the session (MainActivityWithFragment.refreshTokenAndGoOn).
 */
@RunWith(AppTestRunner.class)
public class TokenRefreshTest {

    private SharedPreferences values;

    @Before
    public void setUp() throws Exception {
        Screens.serve();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        values = app.getSharedPreferences(Statics.MAHAN, 0);
    }

    /**
     * Registered on the default EventBus; collects the message of every MessageEvent posted while
     * registered.
     */
    public static class LogOutListener {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            messages.add(event.message);
        }
    }

    @Test
    public void aRefusedRequestRenewsTheTokenOrEndsTheSession() {
        Screens.waitForStart(LoginActivityTest.signIn("admin", "admin123"), SplashActivity.class);
        // Kept so the renewal can be shown to have stored a different token.
        String old = values.getString("chatToken", "");
        boolean[] repeated = new boolean[1];
        // The Runnable plays the refused request; the flag turning true shows it was run again.
        MainActivityWithFragment.refreshTokenAndGoOn(() -> repeated[0] = true);
        Screens.waitFor("the repeated request", () -> repeated[0]);
        assertNotEquals(old, values.getString("chatToken", ""));

        LogOutListener listener = new LogOutListener();
        EventBus.getDefault().register(listener);
        // An unknown refresh token makes the renewal itself fail.
        values.edit().putString("refreshToken", "unknown").commit();
        // This Runnable would reset the flag, so a flag still true at the end shows it never ran.
        MainActivityWithFragment.refreshTokenAndGoOn(() -> repeated[0] = false);
        Screens.waitFor("the log-out", () -> listener.messages.contains("logOut"));
        // Unregistered so the listener stops collecting events after the test.
        EventBus.getDefault().unregister(listener);
        assertTrue(repeated[0]);
    }

}
