/*
 * Wraps a server reply whose output key is read as a single string, with a resultStatus field
 * beside it.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseGetToDeleteKb {
    @Expose
    @SerializedName("output")
    private String output;
    private ResultStatus resultStatus;

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
