/*
 * Wraps a server reply whose output array becomes a list of KBObject, the same shape that
 * GetKnowledgeListCallback delivers.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetKBList {
    @Expose
    @SerializedName("output")
    private List<KBObject> items;
    private ResultStatus resultStatus;

    public List<KBObject> getItems() {
        return items;
    }

    public void setItems(List<KBObject> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
