package ir.soldafen.mahansocial.Model.Response;

import java.io.Serializable;

/**
 * Base of answers that carry a result status beside their own data.
 */
public abstract class AResultStatus implements Serializable {
    private ResultStatus resultStatus;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
