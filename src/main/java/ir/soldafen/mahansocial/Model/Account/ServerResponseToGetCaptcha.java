package ir.soldafen.mahansocial.Model.Account;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to a captcha request: result holds the captcha that the forgotten-password request sends back with the email.
 */
public class ServerResponseToGetCaptcha {
    private String result;
    private ResultStatus resultStatus;

    public String getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
