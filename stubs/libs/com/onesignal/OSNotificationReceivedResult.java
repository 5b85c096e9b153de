// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

/** A notification that has just arrived. */
public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
