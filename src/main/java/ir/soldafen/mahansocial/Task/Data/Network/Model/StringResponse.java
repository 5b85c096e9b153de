/*
 * Holds a server reply that Gson fills from JSON, pairing a String "output" with a "resultStatus"
 * object.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class StringResponse {
    /**
     * Null when the JSON has no "output" key or sets it to null, so callers check before using it.
     */
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("resultStatus")
    @Expose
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
