/*
 * One-method callback delivering a list of NotificationSetting objects to whoever implements it.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

import ir.soldafen.mahansocial.Model.Account.NotificationSetting;

import java.util.List;

public interface GetNotificationSettingsCallback {
    void getNotificationSettings(List<NotificationSetting> notificationSettings);
}
