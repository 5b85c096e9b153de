/*
 * Holds a server reply that Gson fills from JSON, pairing an int "output" with a "resultStatus"
 * object.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class IntegerResponse {
    /**
     * Stays 0 when the JSON has no "output" key, so callers cannot tell a missing value from a
     * real zero.
     */
    @SerializedName("output")
    @Expose
    private int output;
    @SerializedName("resultStatus")
    @Expose
    private ResultStatus resultStatus;

    public int getOutput() {
        return output;
    }

    public void setOutput(int output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
