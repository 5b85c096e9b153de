/*
 * Pairs the assistance entries, under items, with a ResultStatus. Each entry is this package's
 * Item, which takes every field from the management Item.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.assistance;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.io.Serializable;
import java.util.List;

/**
 * Server reply listing the assistances.
 */
public class AssistanceResult implements Serializable {
    private List<Item> items;
    private ResultStatus resultStatus;

    public List<Item> getItems() {
        return items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
