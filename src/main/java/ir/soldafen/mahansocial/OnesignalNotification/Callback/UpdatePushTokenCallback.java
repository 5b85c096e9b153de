/*
 * Listener that receives whether a push token update succeeded.
 */
package ir.soldafen.mahansocial.OnesignalNotification.Callback;

public interface UpdatePushTokenCallback {
    void updatePushToken(Boolean isSuccessFul);
}
