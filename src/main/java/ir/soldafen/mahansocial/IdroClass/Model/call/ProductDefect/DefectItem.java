/*
 * Holds one defect entry as three strings (an id, a code and a value), each read and written
 * through a plain getter and setter, all null until set.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ProductDefect;

public class DefectItem {
    private String Id;
    private String Code;
    private String Value;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
