package ir.soldafen.mahansocial.IdroClass.Model.call.law;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the regulation service: resultCode 0 is success, with the items of the asked level; else message tells why.
 */
public class LawResults implements Serializable {
    private int resultCode;
    private String message;
    private List<Item> items;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getItems() {
        return items;
    }
}
