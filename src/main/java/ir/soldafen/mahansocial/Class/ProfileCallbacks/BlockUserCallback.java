/*
 * Callback that reports a Boolean userBlocked result through blockUser.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

public interface BlockUserCallback {

    void blockUser(Boolean userBlocked);
}
