/*
 * Holds a reply whose JSON "output" object Gson reads into a TemplateArray, kept beside the
 * reply's ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToGetTemplate {

    private ResultStatus resultStatus;
    /**
     * Java name templates, JSON key "output"; null if that key is absent.
     */
    @Expose
    @SerializedName("output")
    private TemplateArray templates;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public TemplateArray getTemplates() {
        return templates;
    }

    public void setTemplates(TemplateArray templates) {
        this.templates = templates;
    }
}
