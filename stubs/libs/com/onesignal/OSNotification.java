// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

/** A notification as shown on the device. */
public class OSNotification {
    public OSNotificationPayload payload;
    public int androidNotificationId;
}
