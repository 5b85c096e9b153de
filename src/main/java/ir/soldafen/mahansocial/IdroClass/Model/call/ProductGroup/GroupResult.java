/*
 * Carries an integer status, a message and a list of GroupItem entries; Status defaults to zero,
 * the others stay null until set, and getData returns the stored list itself.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ProductGroup;

import java.util.List;

public class GroupResult {
    private int Status;
    private String Message;

    private List<GroupItem> Data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<GroupItem> getData() {
        return Data;
    }

    public void setData(List<GroupItem> data) {
        Data = data;
    }
}
