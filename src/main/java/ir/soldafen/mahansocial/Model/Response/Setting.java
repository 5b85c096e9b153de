/*
 * Holds two text settings, notif_ip and server_notif. Both start null and are serializable along
 * with the object.
 */
package ir.soldafen.mahansocial.Model.Response;

import java.io.Serializable;

public class Setting implements Serializable{
    String notif_ip;

    public String getServer_notif() {
        return server_notif;
    }

    public void setServer_notif(String server_notif) {
        this.server_notif = server_notif;
    }

    /**
     * Declared after its accessors, but like notif_ip it is package-private and has no default
     * value.
     */
    String server_notif;
    public String getNotif_ip() {
        return notif_ip;
    }

    public void setNotif_ip(String notif_ip) {
        this.notif_ip = notif_ip;
    }
}
