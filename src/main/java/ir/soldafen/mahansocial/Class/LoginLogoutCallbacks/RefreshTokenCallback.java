/*
 * Callback handing a user name and a token string to the implementer.
 */
package ir.soldafen.mahansocial.Class.LoginLogoutCallbacks;

public interface RefreshTokenCallback
{
    void refreshToken(String userName, String token);
}
