/*
 * Describes one entry of the management call data as Gson maps it between JSON and Java. Each
 * field is bound to the exact JSON key in its @SerializedName, and @Expose keeps the field when
 * the Gson instance is built to require that annotation. Every field is a String or a boxed type,
 * so a key missing from the JSON leaves the field null, and callers must check it before unboxing.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.management;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Item {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("ParentCode")
    @Expose
    private Integer parentCode;
    @SerializedName("OrganizationType")
    @Expose
    private String organizationType;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Kept as a Float so fractional sort values survive parsing; unboxing a null value here throws
     * NullPointerException.
     */
    @SerializedName("OrderBy")
    @Expose
    private Float orderBy;
    /**
     * From here on the JSON keys are lowercase snake case rather than the capitalized keys above,
     * and each must match the incoming spelling exactly or the field stays null.
     */
    @SerializedName("list_id")
    @Expose
    private String list_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("creator_id")
    @Expose
    private String creator_id;
    @SerializedName("date_create")
    @Expose
    private String date_create;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("IsPerson")
    @Expose
    private Boolean isPerson;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getParentCode() {
        return parentCode;
    }

    public void setParentCode(Integer parentCode) {
        this.parentCode = parentCode;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Float getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Float orderBy) {
        this.orderBy = orderBy;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    /**
     * getPerson and setPerson read and write the same isPerson field as getIsPerson and
     * setIsPerson below; Gson maps the field directly, so neither pair changes the JSON.
     */
    public Boolean getPerson() {
        return isPerson;
    }

    public void setPerson(Boolean person) {
        isPerson = person;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Boolean getIsPerson() {
        return isPerson;
    }

    public void setIsPerson(Boolean isPerson) {
        this.isPerson = isPerson;
    }
}
