/*
 * Pairs the contact entries, under items, with a ResultStatus. With no setters or constructor,
 * both fields stay null unless something outside the class fills them.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.contact;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.io.Serializable;
import java.util.List;

/**
 * Server reply listing the phone book contacts.
 */
public class ContactResult implements Serializable {
    private List<Item> items;
    private ResultStatus resultStatus;

    public List<Item> getItems() {
        return items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
