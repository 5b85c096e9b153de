/*
 * Callback that reports a Boolean isUpdated result through editProfileInfo.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

public interface EditUserProfileInfoCallback {
    void editProfileInfo(Boolean isUpdated);
}
