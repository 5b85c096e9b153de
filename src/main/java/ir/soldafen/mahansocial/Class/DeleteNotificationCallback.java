package ir.soldafen.mahansocial.Class;

/**
 * Callback invoked after a notification is deleted on the server; the row position is passed
 * through from the caller.
 */
public interface DeleteNotificationCallback {

    public void notificationDeleted(int position);
}
