// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sees each incoming notification first. Started with an intent whose
 * EXTRA_DATA holds the notification's custom data as JSON, it asks onNotificationProcessing;
 * unless that returns true (suppress), the notification goes on to the registered
 * NotificationReceivedHandler.
 */
public abstract class NotificationExtenderService extends Service {
    public static final String EXTRA_DATA = "com.onesignal.extra.DATA";
    public static final String EXTRA_NOTIFICATION_ID = "com.onesignal.extra.NOTIFICATION_ID";

    /** Returns true to keep the notification from being shown. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_DATA)) {
            OSNotificationPayload payload = new OSNotificationPayload();
            try {
                payload.additionalData = new JSONObject(intent.getStringExtra(EXTRA_DATA));
            } catch (JSONException e) {
                payload.additionalData = null;
            }
            OSNotificationReceivedResult received = new OSNotificationReceivedResult();
            received.payload = payload;
            boolean suppressed = onNotificationProcessing(received);
            if (!suppressed && OneSignal.notificationReceivedHandler != null) {
                OSNotification notification = new OSNotification();
                notification.payload = payload;
                notification.androidNotificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, startId);
                OneSignal.notificationReceivedHandler.notificationReceived(notification);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
