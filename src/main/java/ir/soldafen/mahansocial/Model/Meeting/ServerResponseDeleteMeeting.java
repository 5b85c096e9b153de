/*
 * Pairs a nested Result with the call status. resultStatus starts as an empty ResultStatus, while
 * result stays null until set, so check result before reading its flag.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The answer to a privatefile.delete call: the result's status is true when the file was removed.
 */
public class ServerResponseDeleteMeeting {

    private Result result;
    private ResultStatus resultStatus = new ResultStatus();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public static class Result {
        /**
         * A primitive boolean, so when no status is set it reads false, the same as a failed
         * delete.
         */
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
