/*
 * Wraps a server reply whose output object is parsed into a KBAccess, the type that
 * GetKBAccessCallback hands on.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBAccess;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToGetKBAddAccess {
    @Expose
    @SerializedName("output")
    private KBAccess kbAccess;
    private ResultStatus resultStatus;

    public KBAccess getKbAccess() {
        return kbAccess;
    }

    public void setKbAccess(KBAccess kbAccess) {
        this.kbAccess = kbAccess;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
