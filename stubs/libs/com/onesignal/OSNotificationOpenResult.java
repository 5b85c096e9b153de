// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

/** A notification and the action taken on it. */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
