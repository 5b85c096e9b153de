/*
 * Callback receiving a user name, a password, an integer user id and a second user-name string in
 * one call.
 */
package ir.soldafen.mahansocial.Class.LoginLogoutCallbacks;

public interface LoginCallback
{
    void login(String userName, String password, int userId, String loginUserName);
}
