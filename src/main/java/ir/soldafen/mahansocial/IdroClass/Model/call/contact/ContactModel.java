/*
 * Carries three string search parameters, SearchText, MoavenatCode and ModiriatCode, marked for
 * Gson so each JSON key comes from @SerializedName rather than the Java field name. @Expose keeps
 * all three included when Gson is set to skip fields without that annotation.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactModel {
    @SerializedName("SearchText")
    @Expose
    private String searchText;
    @SerializedName("MoavenatCode")
    @Expose
    private String moavenatCode;
    @SerializedName("ModiriatCode")
    @Expose
    private String modiriatCode;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getMoavenatCode() {
        return moavenatCode;
    }

    public void setMoavenatCode(String moavenatCode) {
        this.moavenatCode = moavenatCode;
    }

    public String getModiriatCode() {
        return modiriatCode;
    }

    public void setModiriatCode(String modiriatCode) {
        this.modiriatCode = modiriatCode;
    }
}
