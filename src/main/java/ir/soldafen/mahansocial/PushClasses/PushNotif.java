package ir.soldafen.mahansocial.PushClasses;

/**
 * A chat push shown while the app runs: the sender and the Android notification id.
 */
public class PushNotif {
    private String userId;
    private int notifId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }
}
