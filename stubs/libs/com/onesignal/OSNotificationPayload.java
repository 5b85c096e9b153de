// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

import org.json.JSONObject;

/** The content of a notification; additionalData holds the sender's custom keys. */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
