/*
 * Holds the category list under result beside a ResultStatus; with no setters or constructor, both
 * fields stay null unless something outside the class fills them.
 */
package ir.soldafen.mahansocial.Event.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply listing the event categories.
 */
public class ServerResponseToGetEventCategories {
    private List<EventCategory> result;
    private ResultStatus resultStatus;

    public List<EventCategory> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
