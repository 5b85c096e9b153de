/*
 * Top-level reports response as Gson reads it: an output object holding the items, beside a
 * ResultStatus. Either stays null when its key is missing, and the explicit null on output matches
 * that default.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class GetSharepointResult {
    @SerializedName("output")
    @Expose
    private Output output = null;
    @SerializedName("resultStatus")
    @Expose
    private ResultStatus resultStatus;

    public Output getOutput() {
        return output;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
