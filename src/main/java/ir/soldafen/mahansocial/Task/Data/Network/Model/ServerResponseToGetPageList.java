/*
 * Holds a reply whose JSON "output" is a PageList object; the getter unwraps it so callers receive
 * the Page list directly.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.Data.Db.Model.PageList;

import java.util.List;

public class ServerResponseToGetPageList {
    @Expose
    @SerializedName("output")
    private PageList items;
    private ResultStatus resultStatus;

    /**
     * Returns the pages inside the stored PageList; throws NullPointerException when no "output"
     * was parsed or set.
     */
    public List<Page> getItems() {
        return items.getPages();
    }

    /**
     * Takes the PageList wrapper, not the List that the getter returns.
     */
    public void setItems(PageList items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
