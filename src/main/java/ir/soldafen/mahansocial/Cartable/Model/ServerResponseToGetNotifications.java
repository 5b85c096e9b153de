/*
 * Holds the result of a notifications request: one Notification and its ResultStatus. Both fields
 * are set and read through plain getters and setters with no checks, so either one stays null
 * until it is set.
 */
package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Notification;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToGetNotifications {

    private Notification notification;
    private ResultStatus resultStatus;

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
