/*
 * Parsed by Gson in getValidIdroToken from the credentials reply: output supplies getUser_name and
 * getPassword, and resultStatus supplies the code. Either field stays null when its JSON key is
 * missing.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class GetUserPassResponse {

    public CurUserPass getOutput() {
        return output;
    }

    public void setOutput(CurUserPass output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public CurUserPass output;
    public ResultStatus resultStatus;

}
