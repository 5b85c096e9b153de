/*
 * Gson binds a reply's "output" array to memberRole and its "resultStatus" object by field name;
 * the getters just hand both back.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.MemberRole;

import java.util.List;

/**
 * Gson model for a member role list reply under "output".
 */
public class ServerResponseToGetMemberRole {
    @Expose
    @SerializedName("output")
    private List<MemberRole> memberRole;
    private ResultStatus resultStatus;

    public List<MemberRole> getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(List<MemberRole> memberRole) {
        this.memberRole = memberRole;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
