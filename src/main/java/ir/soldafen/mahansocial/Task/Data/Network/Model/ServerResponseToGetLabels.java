/*
 * Receives a label list reply through Gson; the array under "output" is bound to items, and
 * resultStatus is matched by its field name.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;

import java.util.List;

/**
 * Gson model for a label list reply (task or project labels) under "output".
 */
public class ServerResponseToGetLabels {
    /**
     * Left null when the reply has no "output" key; an empty JSON array yields an empty list
     * instead.
     */
    @Expose
    @SerializedName("output")
    private List<Label> items;
    private ResultStatus resultStatus;

    public List<Label> getItems() {
        return items;
    }

    public void setItems(List<Label> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
