/*
 * Pairs a list of ActingLabel objects with one ActingLabelPermission for Gson to fill.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActingLabelResult {

    /**
     * SerializedName ties this field to the JSON key labels, so renaming the Java field does not
     * change the key; Expose only matters when Gson is set to exclude unannotated fields.
     */
    @Expose
    @SerializedName("labels")
    private List<ActingLabel> actingLabels;
    @Expose
    @SerializedName("permissions")
    private ActingLabelPermission permissions;

    public List<ActingLabel> getActingLabels() {
        return actingLabels;
    }

    public void setActingLabels(List<ActingLabel> actingLabels) {
        this.actingLabels = actingLabels;
    }

    public ActingLabelPermission getPermissions() {
        return permissions;
    }

    public void setPermissions(ActingLabelPermission permissions) {
        this.permissions = permissions;
    }
}
