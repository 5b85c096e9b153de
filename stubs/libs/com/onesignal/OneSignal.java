// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Records the sound/vibration switches (there are no notifications for them to affect) and the
 * registered handlers, and gives this install a locally generated subscription id (kept in
 * SharedPreferences once startInit has a context). There is no push token: idsAvailable answers
 * with the id and a null registration id.
 */
public class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /** Collects the handlers before init() registers them. */
    public static class Builder {
        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
            notificationReceivedHandler = receivedHandler;
        }
    }

    private static final String PREFS = "onesignal_stand_in";
    private static final String KEY_USER_ID = "user_id";

    private static Context appContext;
    private static String userId;
    private static boolean soundEnabled = true;
    private static boolean vibrateEnabled = true;
    static NotificationOpenedHandler notificationOpenedHandler;
    static NotificationReceivedHandler notificationReceivedHandler;

    public static Builder startInit(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new Builder();
    }

    public static void enableSound(boolean enable) {
        soundEnabled = enable;
    }

    public static void enableVibrate(boolean enable) {
        vibrateEnabled = enable;
    }

    /** Answers on the main thread with this install's id. */
    public static void idsAvailable(final IdsAvailableHandler handler) {
        final String id = getUserId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.idsAvailable(id, null);
            }
        });
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(getUserId()));
    }

    static synchronized String getUserId() {
        if (userId != null) {
            return userId;
        }
        SharedPreferences prefs = appContext != null ? appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        userId = prefs != null ? prefs.getString(KEY_USER_ID, null) : null;
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_USER_ID, userId).apply();
            }
        }
        return userId;
    }
}
