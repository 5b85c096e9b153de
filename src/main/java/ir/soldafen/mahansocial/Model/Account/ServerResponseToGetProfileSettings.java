package ir.soldafen.mahansocial.Model.Account;

import java.util.List;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the profile privacy settings request: the settings under result.
 */
public class ServerResponseToGetProfileSettings {
    private List<ProfileSetting> result;
    private ResultStatus resultStatus;

    public List<ProfileSetting> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
