/*
 * Gson maps the JSON keys role_id and role_title onto roleId and roleTitle. The selected flag has
 * no annotations, so when Gson is built with excludeFieldsWithoutExposeAnnotation only the two
 * exposed fields are read or written.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberRole implements Serializable {
    @SerializedName("role_id")
    @Expose
    private String roleId;
    @SerializedName("role_title")
    @Expose
    private String roleTitle;
    private boolean selected;


    public String getRoleTitle() {
        return roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
