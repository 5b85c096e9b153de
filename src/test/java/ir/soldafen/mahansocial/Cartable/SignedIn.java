package ir.soldafen.mahansocial.Cartable;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.StubServer;
import ir.soldafen.mahansocial.stubserver.Store;

import java.util.concurrent.Callable;

/**
 * Test support for the services part: starts the stand-in server, leaves in the MAHAN preferences what a login
 * against it leaves (SITE_ADDRESS, token, COOKIES, chatToken, USER_ID, logedInStatus), and idles the main
 * looper until a condition holds.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Signs user 1 (the start data's admin) in; returns the store of the stand-in server. */
    public static Store admin() throws Exception {
        String site = StubServer.start();
        Store store = StubServer.store();
        JsonObject user = store.user("1");
        Store.Session session = store.openSession(user, "test-device", "");
        Store.Tokens tokens = store.issueTokens("1", session.id);
        SharedPreferences.Editor values = mahanApplicationGlobal.values.edit();
        values.putString("SITE_ADDRESS", site);
        values.putString("token", store.issueSecurityToken());
        values.putString("COOKIES", Store.SESSION_COOKIE + "=" + session.id + "; user_id=1;");
        values.putString("chatToken", tokens.access);
        values.putString("refreshToken", tokens.refresh);
        values.putString("USER_ID", "1");
        values.putInt("logedInStatus", 1);
        values.commit();
        return store;
    }

    /** Idles the main looper until the condition holds (Screens.waitFor). */
    public static void until(Callable<Boolean> condition) {
        Screens.waitFor("condition", () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
