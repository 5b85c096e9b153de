/*
 * Callback that reports a Boolean isUpdated result through editPagePermissions.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

public interface EditPagePermissionsCallback {

    void editPagePermissions(Boolean isUpdated);
}
