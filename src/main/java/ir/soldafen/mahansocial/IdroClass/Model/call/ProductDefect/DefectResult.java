/*
 * Carries an integer status, a message and a list of DefectItem entries; Status defaults to zero
 * and the other two stay null until set, and getData returns the stored list itself.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ProductDefect;

import java.util.List;

public class DefectResult {
    private int Status;
    private String Message;

    private List<DefectItem> Data;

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

    public List<DefectItem> getData() {
        return Data;
    }

    public void setData(List<DefectItem> data) {
        Data = data;
    }
}
