/*
 * Holds one JSON object's zone fields and resource fields, each a string bound to its Gson key by
 * @SerializedName, plus a boolean selection flag kept only on the object. Ids, the zone number and
 * the status all stay raw strings, so no numeric parsing or validation happens here. The flag
 * starts false and changes only through setIsSelected. Implementing Serializable lets instances,
 * flag included, travel through Java object serialization.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZoneAndResource implements Serializable {
    @Expose
    @SerializedName("zones_id")
    private String zoneId;
    @Expose
    @SerializedName("zones_number")
    private String zoneNumber;
    @Expose
    @SerializedName("zones_description")
    private String zoneDescription;
    @Expose
    @SerializedName("zones_resources_id")
    private String zoneResourceId;
    /**
     * Bound to zones_if_absent, a key that does not match the field name zoneReserve, so
     * getZoneReserve returns that key's value.
     */
    @Expose
    @SerializedName("zones_if_absent")
    private String zoneReserve;
    @Expose
    @SerializedName("resources_id")
    private String resourcesId;
    @Expose
    @SerializedName("resources_user_id")
    private String resourcesUserId;
    @Expose
    @SerializedName("resources_status")
    private String resourcesStatus;
    @Expose
    @SerializedName("resources_category_id")
    private String resourcesCategoryId;
    /**
     * Read from full_name, the same JSON key that RequestInfoItem maps to its fullname field.
     */
    @Expose
    @SerializedName("full_name")
    private String resourcesFullname;
    @Expose
    @SerializedName("user_image")
    private String user_image;
    @Expose
    @SerializedName("user_field_room_detail")
    private String user_field_room_detail;
    private boolean isSelected = false;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneNumber() {
        return zoneNumber;
    }

    public void setZoneNumber(String zoneNumber) {
        this.zoneNumber = zoneNumber;
    }

    public String getZoneDescription() {
        return zoneDescription;
    }

    public void setZoneDescription(String zoneDescription) {
        this.zoneDescription = zoneDescription;
    }

    public String getZoneResourceId() {
        return zoneResourceId;
    }

    public void setZoneResourceId(String zoneResourceId) {
        this.zoneResourceId = zoneResourceId;
    }

    public String getZoneReserve() {
        return zoneReserve;
    }

    public void setZoneReserve(String zoneReserve) {
        this.zoneReserve = zoneReserve;
    }

    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getResourcesUserId() {
        return resourcesUserId;
    }

    public void setResourcesUserId(String resourcesUserId) {
        this.resourcesUserId = resourcesUserId;
    }

    public String getResourcesStatus() {
        return resourcesStatus;
    }

    public void setResourcesStatus(String resourcesStatus) {
        this.resourcesStatus = resourcesStatus;
    }

    public String getResourcesCategoryId() {
        return resourcesCategoryId;
    }

    public void setResourcesCategoryId(String resourcesCategoryId) {
        this.resourcesCategoryId = resourcesCategoryId;
    }

    public String getResourcesFullname() {
        return resourcesFullname;
    }

    public void setResourcesFullname(String resourcesFullname) {
        this.resourcesFullname = resourcesFullname;
    }

    /**
     * Named getIsSelected instead of isSelected, so code that looks the flag up by accessor name
     * must use this form.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_field_room_detail() {
        return user_field_room_detail;
    }

    public void setUser_field_room_detail(String user_field_room_detail) {
        this.user_field_room_detail = user_field_room_detail;
    }
}
