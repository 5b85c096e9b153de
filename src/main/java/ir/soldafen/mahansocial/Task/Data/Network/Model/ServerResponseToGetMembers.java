/*
 * Holds a reply listing project members: the JSON "output" array becomes a list of ProjectMember,
 * alongside a ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;

import java.util.List;

public class ServerResponseToGetMembers {
    /**
     * Unlike its sibling replies, the Java field keeps the name output; it is null if the key is
     * missing.
     */
    @Expose
    @SerializedName("output")
    private List<ProjectMember> output;
    private ResultStatus resultStatus;

    public List<ProjectMember> getOutput() {
        return output;
    }

    public void setOutput(List<ProjectMember> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
