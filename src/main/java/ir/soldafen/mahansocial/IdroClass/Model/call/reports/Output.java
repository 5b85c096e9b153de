/*
 * Wraps the items object; with no setter, item is filled only through Gson's field reflection.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Output {
    @SerializedName("items")
    @Expose
    private Items item = null;

    public Items getItem() {
        return item;
    }
}
