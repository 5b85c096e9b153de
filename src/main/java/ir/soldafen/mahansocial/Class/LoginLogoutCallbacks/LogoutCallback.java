/*
 * Single void callback with no arguments, so an implementer can act only on its own state.
 */
package ir.soldafen.mahansocial.Class.LoginLogoutCallbacks;

public interface LogoutCallback
{
    void logout();
}
