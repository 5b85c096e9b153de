/*
 * Callback whose single method receives one Notification model object.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

import ir.soldafen.mahansocial.Model.Notification;

public interface GetNotificationsCallback {
    void getNotifications(Notification notifications);
}
