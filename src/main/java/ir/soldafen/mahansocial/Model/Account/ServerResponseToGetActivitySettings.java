package ir.soldafen.mahansocial.Model.Account;

import java.util.List;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the activity privacy settings request: the settings under result.
 */
public class ServerResponseToGetActivitySettings {
    private List<ActivitySetting> result;
    private ResultStatus resultStatus;

    public List<ActivitySetting> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
