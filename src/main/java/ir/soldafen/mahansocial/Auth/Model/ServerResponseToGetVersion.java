package ir.soldafen.mahansocial.Auth.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the version check: the latest version number and the Android download address,
 * under result.
 */
public class ServerResponseToGetVersion {
    private Result result;
    private ResultStatus resultStatus;

    public Result getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public static class Result {
        private String version;
        private String android;

        public String getVersion() {
            return version;
        }

        public String getAndroid() {
            return android;
        }
    }
}
