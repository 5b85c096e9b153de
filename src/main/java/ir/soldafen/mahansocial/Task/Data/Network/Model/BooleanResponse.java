/*
 * Holds a server reply that Gson fills from JSON, pairing a boolean "output" with a "resultStatus"
 * object.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class BooleanResponse {
    /**
     * Stays false when the JSON has no "output" key, so a missing value reads the same as a real
     * false.
     */
    @SerializedName("output")
    @Expose
    private boolean output;
    @SerializedName("resultStatus")
    @Expose
    private ResultStatus resultStatus;

    public boolean isOutput() {
        return output;
    }

    public void setOutput(boolean output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
