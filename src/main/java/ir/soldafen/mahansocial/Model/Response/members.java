package ir.soldafen.mahansocial.Model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * The members (or admins) of a chat room, group or page.
 */
public class members implements Serializable {
    private static final long serialVersionUID = 1L;

    private ResultStatus resultStatus = new ResultStatus();
    private List<member> members;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public List<member> getMembers() {
        return members;
    }
}
