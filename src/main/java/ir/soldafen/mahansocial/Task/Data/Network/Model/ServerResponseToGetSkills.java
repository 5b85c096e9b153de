/*
 * Holds a skill list reply parsed by Gson: items comes from the "output" array and resultStatus
 * from the key of the same name.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;

import java.util.List;

/**
 * Gson model for a skill list reply under "output".
 */
public class ServerResponseToGetSkills {
    @Expose
    @SerializedName("output")
    private List<Skill> items;
    private ResultStatus resultStatus;

    public List<Skill> getItems() {
        return items;
    }

    public void setItems(List<Skill> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
