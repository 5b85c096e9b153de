/*
 * Holds one notification entry, with file details and list-item metadata, as Gson maps it from
 * JSON by the exact key in each @SerializedName. The fields sit in two groups with accessors
 * between them, and declaration order has no effect on Gson's key matching. String and Integer
 * fields stay null when their key is missing.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Item {

    @SerializedName("FileUrl")
    @Expose
    private String fileUrl;
    @SerializedName("FileDirection")
    @Expose
    private String fileDirection;
    /**
     * The JSON key is spelled FileExtention, and the field, getter and setter follow that
     * spelling; changing the annotation value stops the field from being filled.
     */
    @SerializedName("FileExtention")
    @Expose
    private String fileExtention;
    /**
     * Two creation times are kept side by side as separate strings, PersianTimeCreated and
     * TimeCreated, and nothing here converts between them.
     */
    @SerializedName("PersianTimeCreated")
    @Expose
    private String persianTimeCreated;
    @SerializedName("FileFullName")
    @Expose
    private String fileFullName;
    @SerializedName("TimeCreated")
    @Expose
    private String timeCreated;

    public String getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public String getFileFullName() {
        return fileFullName;
    }

    public void setFileFullName(String fileFullName) {
        this.fileFullName = fileFullName;
    }


    /**
     * The Integer fields below come back null when their key is absent, so unboxing them without a
     * check throws NullPointerException.
     */
    @SerializedName("SortBehavior")
    @Expose
    private Integer sortBehavior;
    @SerializedName("ModerationStatus")
    @Expose
    private Integer moderationStatus;
    @SerializedName("UserDataLevel")
    @Expose
    private Integer userDataLevel;
    /**
     * Mapped from tp_Created and kept apart from timeCreated above; the two are separate fields.
     */
    @SerializedName("tp_Created")
    @Expose
    private String tpCreated;
    @SerializedName("ScopeId")
    @Expose
    private String scopeId;
    @SerializedName("LTCheckoutUserId")
    @Expose
    private Integer lTCheckoutUserId;
    /**
     * The field name is capitalized, but Gson still matches it by the Title key in the annotation;
     * setTitle assigns it without this because the parameter differs in case.
     */
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("UserDataModifiedDate")
    @Expose
    private String userDataModifiedDate;

    public Integer getSortBehavior() {
        return sortBehavior;
    }

    public void setSortBehavior(Integer sortBehavior) {
        this.sortBehavior = sortBehavior;
    }

    public Integer getModerationStatus() {
        return moderationStatus;
    }

    public void setModerationStatus(Integer moderationStatus) {
        this.moderationStatus = moderationStatus;
    }

    public Integer getUserDataLevel() {
        return userDataLevel;
    }

    public void setUserDataLevel(Integer userDataLevel) {
        this.userDataLevel = userDataLevel;
    }

    public String getTpCreated() {
        return tpCreated;
    }

    public void setTpCreated(String tpCreated) {
        this.tpCreated = tpCreated;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public Integer getLTCheckoutUserId() {
        return lTCheckoutUserId;
    }

    public void setLTCheckoutUserId(Integer lTCheckoutUserId) {
        this.lTCheckoutUserId = lTCheckoutUserId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserDataModifiedDate() {
        return userDataModifiedDate;
    }

    public void setUserDataModifiedDate(String userDataModifiedDate) {
        this.userDataModifiedDate = userDataModifiedDate;
    }

    public String getFileDirection() {
        return fileDirection;
    }

    public void setFileDirection(String fileDirection) {
        this.fileDirection = fileDirection;
    }

    public String getFileExtention() {
        return fileExtention;
    }

    public void setFileExtention(String fileExtention) {
        this.fileExtention = fileExtention;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPersianTimeCreated() {
        return persianTimeCreated;
    }

    public void setPersianTimeCreated(String persianTimeCreated) {
        this.persianTimeCreated = persianTimeCreated;
    }

}
