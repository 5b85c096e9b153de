package ir.soldafen.mahansocial.Model.Response;

/**
 * Envelope with a boolean result, the action the server took ("submit" when a join took effect at
 * once) and the status.
 */
public class ServerResponseV3 {
    private boolean result;
    private String action;
    private ResultStatus resultStatus;

    public boolean isResult() {
        return result;
    }

    public String getAction() {
        return action;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
