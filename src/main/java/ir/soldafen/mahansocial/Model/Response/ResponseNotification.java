/*
 * Pairs a notification with a result status. Both are created up front, so a fresh object never
 * returns null from either getter.
 */
package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.Model.Notification;

import java.io.Serializable;

public class ResponseNotification implements Serializable{
    private  Notification notification=new Notification();
    private ResultStatus resultStatus=new ResultStatus();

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
