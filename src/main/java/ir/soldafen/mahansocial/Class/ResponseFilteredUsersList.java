/*
 * Pairs a list of User objects with a ResultStatus; both are created at construction, so the
 * getters return non-null values unless a setter stores null.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseFilteredUsersList implements Serializable{
    /**
     * Starts as an empty ArrayList so callers can iterate getItems without a null check; setItems
     * stores the passed list reference as it is.
     */
    private List<User> Items = new ArrayList<>();
    private ResultStatus resultStatus = new ResultStatus();
    public List<User> getItems() {
        return Items;
    }
    public void setItems(List<User> items) {
        Items = items;
    }
    public ResultStatus getResultStatus() {
        return resultStatus;
    }
    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
