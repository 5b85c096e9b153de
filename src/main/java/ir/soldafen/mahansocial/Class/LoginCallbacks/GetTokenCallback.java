/*
 * Single callback with no arguments and no result, so any data it needs must come from the
 * implementer's own state.
 */
package ir.soldafen.mahansocial.Class.LoginCallbacks;

public interface GetTokenCallback
{
    void getTokenFromServer();
}
