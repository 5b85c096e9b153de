/*
 * Callback that reports a Boolean isUpdated result through editUserCallInfo.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

public interface EditUserCallInfoCallback {
    void editUserCallInfo(Boolean isUpdated);
}
