/*
 * Listener reporting either an unauthorized result or a cookie with its expiry value and username.
 */
package ir.soldafen.mahansocial.Class;

public interface GetCookieCallback {
    void showUnAthorizedDialog();
    void getCookie(String cookie, int expired, String username);

}
