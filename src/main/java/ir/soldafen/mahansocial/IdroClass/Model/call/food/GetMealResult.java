/*
 * Carries the plan under output rather than result, one Item per day, beside a ResultStatus.
 * Nothing in the class sets either field.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.food;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.io.Serializable;
import java.util.List;

/**
 * Server reply with the weekly meal plan.
 */
public class GetMealResult implements Serializable {
    private List<Item> output;
    private ResultStatus resultStatus;

    public List<Item> getOutput() {
        return output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
