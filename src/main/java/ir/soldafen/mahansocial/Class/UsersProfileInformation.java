package ir.soldafen.mahansocial.Class;

import java.io.Serializable;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * A user's full profile as the server sends it: the profile under result, the status beside it. Screens hand it to each other as an extra.
 */
public class UsersProfileInformation implements Serializable {
    private ProfileInfo result;
    private ResultStatus resultStatus;

    public ProfileInfo getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
