/*
 * Holds one product group entry as three strings (an id, a value and a code), each with a plain
 * getter and setter and null until set.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ProductGroup;

public class GroupItem {
    private String Id;
    private String Value;
    private String Code;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
