package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * The answer to deleting several agenda items: status is "true" when the whole batch went through, fails lists the
 * ids that were not.
 */
public class ServerResponseForDeleteingAgenda {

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
        private String status;
        private List<String> fails;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getFails() {
            return fails;
        }

        public void setFails(List<String> fails) {
            this.fails = fails;
        }
    }
}
