package ir.soldafen.mahansocial.Model.Account;

import java.util.List;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the notification settings request: the settings under result.
 */
public class ServerResponseToGetNotificationSettings {
    private List<NotificationSetting> result;
    private ResultStatus resultStatus;

    public List<NotificationSetting> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
