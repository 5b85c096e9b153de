/*
 * Callback that reports, as a Boolean, whether marking as unread succeeded.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

public interface MarkAsUnreadCallback {
    void markAsUnread(Boolean isSuccess);
}
