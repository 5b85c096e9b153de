/*
 * Pairs a ResultStatus with an AddAndRemoveMemberResponse output, each read and written through
 * plain accessors.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.AddAndRemoveMemberResponse;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToRemoveRoomMember {

    private ResultStatus resultStatus;
    /**
     * Null until setOutput runs. The setter stores the given reference as is, so later changes to
     * that object show through getOutput.
     */
    private AddAndRemoveMemberResponse output;

    public AddAndRemoveMemberResponse getOutput() {
        return output;
    }

    public void setOutput(AddAndRemoveMemberResponse output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
