/*
 * Maps one contact record from JSON through Gson: each field's @SerializedName sets its key, and
 * @Expose keeps it when Gson excludes unannotated fields. Every field is a boxed type, so any key
 * missing from the input leaves null, and unboxing one of the Double values into a primitive then
 * throws a NullPointerException. The getters and setters only read and write the fields, with no
 * conversion or validation.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {
    @SerializedName("HempNetId")
    @Expose
    private String hempNetId;
    @SerializedName("PersonelName")
    @Expose
    private String personelName;
    @SerializedName("PersonelFamily")
    @Expose
    private String personelFamily;
    @SerializedName("PersonelId")
    @Expose
    private String personelId;
    @SerializedName("PersonelCode")
    @Expose
    private String personelCode;
    @SerializedName("PersonelBirthDate")
    @Expose
    private String personelBirthDate;
    /**
     * The field starts upper-case unlike the others, but the JSON key comes from the annotation,
     * so renaming this field would not change the key it maps to.
     */
    @SerializedName("OrgPositionTitle")
    @Expose
    private String OrgPositionTitle;
    @SerializedName("AcademicCertificateTitle")
    @Expose
    private String academicCertificateTitle;
    @SerializedName("OrgLevelTitle")
    @Expose
    private String orgLevelTitle;
    /**
     * Numeric codes are Double, so a JSON value of 12 arrives as 12.0 and String.valueOf gives
     * "12.0", not "12"; convert with intValue or similar before matching against text codes.
     */
    @SerializedName("OrgLevelCode")
    @Expose
    private Double orgLevelCode;
    @SerializedName("OrgnizationalTel")
    @Expose
    private String orgnizationalTel;
    @SerializedName("Telephone")
    @Expose
    private String telephone;
    @SerializedName("HempMail")
    @Expose
    private String hempMail;
    @SerializedName("Moavenat")
    @Expose
    private String moavenat;
    /**
     * ContactModel sends this same key as a String, while here it is read as a Double, so a
     * request code of "5" and a reply value of 5.0 need converting before they compare equal.
     */
    @SerializedName("MoavenatCode")
    @Expose
    private Double moavenatCode;
    @SerializedName("Modiriat")
    @Expose
    private String modiriat;
    @SerializedName("ModiriatCode")
    @Expose
    private Double modiriatCode;
    @SerializedName("Edareh")
    @Expose
    private String edareh;
    @SerializedName("SharhVazifePost")
    @Expose
    private String sharhVazifePost;
    /**
     * The accessors are getPK and setPK; the field name pK and the key PK differ only in case, and
     * the key is the one the annotation sets.
     */
    @SerializedName("PK")
    @Expose
    private String pK;
    /**
     * Ordering records by this value with a comparator must handle null, since a record without
     * the key leaves it unset.
     */
    @SerializedName("OrderBy")
    @Expose
    private Double orderBy;
    @SerializedName("OsUserName")
    @Expose
    private String osUserName;
    /**
     * A count held as Double, so 3 arrives as 3.0; it is null when the key is absent and must be
     * checked before unboxing.
     */
    @SerializedName("KartableCount")
    @Expose
    private Double kartableCount;
    /**
     * Stored exactly as received; the class neither checks nor completes the address.
     */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /**
     * Kept beside PersonelBirthDate as a separate string; the class does not convert between the
     * two.
     */
    @SerializedName("PersianBirthDate")
    @Expose
    private String persianBirthDate;

    public String getHempNetId() {
        return hempNetId;
    }

    public void setHempNetId(String hempNetId) {
        this.hempNetId = hempNetId;
    }

    public String getPersonelName() {
        return personelName;
    }

    public void setPersonelName(String personelName) {
        this.personelName = personelName;
    }

    public String getPersonelFamily() {
        return personelFamily;
    }

    public void setPersonelFamily(String personelFamily) {
        this.personelFamily = personelFamily;
    }

    public String getPersonelId() {
        return personelId;
    }

    public void setPersonelId(String personelId) {
        this.personelId = personelId;
    }

    public String getPersonelCode() {
        return personelCode;
    }

    public void setPersonelCode(String personelCode) {
        this.personelCode = personelCode;
    }

    public String getPersonelBirthDate() {
        return personelBirthDate;
    }

    public void setPersonelBirthDate(String personelBirthDate) {
        this.personelBirthDate = personelBirthDate;
    }

    public String getOrgPositionTitle() {
        return OrgPositionTitle;
    }

    public void setOrgPositionTitle(String orgPositionTitle) {
        OrgPositionTitle = orgPositionTitle;
    }

    public String getAcademicCertificateTitle() {
        return academicCertificateTitle;
    }

    public void setAcademicCertificateTitle(String academicCertificateTitle) {
        this.academicCertificateTitle = academicCertificateTitle;
    }

    public String getOrgLevelTitle() {
        return orgLevelTitle;
    }

    public void setOrgLevelTitle(String orgLevelTitle) {
        this.orgLevelTitle = orgLevelTitle;
    }

    public Double getOrgLevelCode() {
        return orgLevelCode;
    }

    public void setOrgLevelCode(Double orgLevelCode) {
        this.orgLevelCode = orgLevelCode;
    }

    public String getOrgnizationalTel() {
        return orgnizationalTel;
    }

    public void setOrgnizationalTel(String orgnizationalTel) {
        this.orgnizationalTel = orgnizationalTel;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHempMail() {
        return hempMail;
    }

    public void setHempMail(String hempMail) {
        this.hempMail = hempMail;
    }

    public String getMoavenat() {
        return moavenat;
    }

    public void setMoavenat(String moavenat) {
        this.moavenat = moavenat;
    }

    public Double getMoavenatCode() {
        return moavenatCode;
    }

    public void setMoavenatCode(Double moavenatCode) {
        this.moavenatCode = moavenatCode;
    }

    public String getModiriat() {
        return modiriat;
    }

    public void setModiriat(String modiriat) {
        this.modiriat = modiriat;
    }

    public Double getModiriatCode() {
        return modiriatCode;
    }

    public void setModiriatCode(Double modiriatCode) {
        this.modiriatCode = modiriatCode;
    }

    public String getEdareh() {
        return edareh;
    }

    public void setEdareh(String edareh) {
        this.edareh = edareh;
    }

    public String getSharhVazifePost() {
        return sharhVazifePost;
    }

    public void setSharhVazifePost(String sharhVazifePost) {
        this.sharhVazifePost = sharhVazifePost;
    }

    public String getPK() {
        return pK;
    }

    public void setPK(String pK) {
        this.pK = pK;
    }

    public Double getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Double orderBy) {
        this.orderBy = orderBy;
    }

    public String getOsUserName() {
        return osUserName;
    }

    public void setOsUserName(String osUserName) {
        this.osUserName = osUserName;
    }

    public Double getKartableCount() {
        return kartableCount;
    }

    public void setKartableCount(Double kartableCount) {
        this.kartableCount = kartableCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPersianBirthDate() {
        return persianBirthDate;
    }

    public void setPersianBirthDate(String persianBirthDate) {
        this.persianBirthDate = persianBirthDate;
    }
}
