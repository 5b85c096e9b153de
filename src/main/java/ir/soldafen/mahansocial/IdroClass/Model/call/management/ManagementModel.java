/*
 * Carries a MoavenatCode and a SearchText as strings under those exact JSON keys; both stay null
 * until set or parsed, and Gson leaves a null field out of the JSON it writes by default.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.management;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManagementModel {

    @SerializedName("MoavenatCode")
    @Expose
    private String moavenatCode;
    @SerializedName("SearchText")
    @Expose
    private String searchText;

    public String getMoavenatCode() {
        return moavenatCode;
    }

    public void setMoavenatCode(String moavenatCode) {
        this.moavenatCode = moavenatCode;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

}
