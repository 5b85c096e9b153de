/*
 * Holds one request record as thirteen string fields that Gson fills from JSON, with each
 * @SerializedName fixing the JSON key a field reads and writes, and @Expose keeping the field
 * included when Gson is built to skip unexposed fields. Several keys differ from the field names,
 * so the JSON contract lives in the annotations and renaming a field does not change it. Every
 * value, including the rating and the reserve date, stays a raw string, so any parsing is left to
 * callers. Implementing Serializable also lets a whole instance be written with Java object
 * serialization.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestInfoItem implements Serializable {
    /**
     * Filled from the grouped_requests_id key rather than a key matching the field name, so
     * changing the annotation, not the field, changes what JSON it binds to.
     */
    @Expose
    @SerializedName("grouped_requests_id")
    private String request_unique_id;
    @Expose
    @SerializedName("category_id")
    private String category_id;
    @Expose
    @SerializedName("resource_user_id")
    private String resource_user_id;
    /**
     * Bound to full_name, while getFullname and setFullname follow the field name without the
     * underscore.
     */
    @Expose
    @SerializedName("full_name")
    private String fullname;
    /**
     * Kept as a string, so a rating arrives unparsed and callers must convert it before doing
     * arithmetic.
     */
    @Expose
    @SerializedName("request_rating_rate")
    private String request_rating_rate;
    @Expose
    @SerializedName("request_status")
    private String request_status;
    @Expose
    @SerializedName("request_tracking_code")
    private String request_tracking_code;
    /**
     * Stored as the raw JSON string with no date parsing or format check here.
     */
    @Expose
    @SerializedName("request_reserve_date")
    private String request_reserve_date;
    @Expose
    @SerializedName("request_description")
    private String request_description;
    @Expose
    @SerializedName("category_images_path")
    private String category_images_path;
    @Expose
    @SerializedName("user_image")
    private String user_image;
    /**
     * Bound to request_resource_comment, so getResponse_description returns whatever that comment
     * key held.
     */
    @Expose
    @SerializedName("request_resource_comment")
    private String response_description;
    /**
     * Bound to request_user_full_name, a different key from the full_name behind fullname, so the
     * two name fields can hold different values.
     */
    @Expose
    @SerializedName("request_user_full_name")
    private String receiver_fullname;

    public String getReceiver_fullname() {
        return receiver_fullname;
    }

    public void setReceiver_fullname(String receiver_fullname) {
        this.receiver_fullname = receiver_fullname;
    }

    public String getResponse_description() {
        return response_description;
    }

    public void setResponse_description(String response_description) {
        this.response_description = response_description;
    }

    public String getRequest_reserve_date() {
        return request_reserve_date;
    }

    public void setRequest_reserve_date(String request_reserve_date) {
        this.request_reserve_date = request_reserve_date;
    }

    public String getRequest_description() {
        return request_description;
    }

    public void setRequest_description(String request_description) {
        this.request_description = request_description;
    }

    public String getRequest_unique_id() {
        return request_unique_id;
    }

    public void setRequest_unique_id(String request_unique_id) {
        this.request_unique_id = request_unique_id;
    }

    public String getRequest_tracking_code() {
        return request_tracking_code;
    }

    public void setRequest_tracking_code(String request_tracking_code) {
        this.request_tracking_code = request_tracking_code;
    }

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getRequest_rating_rate() {
        return request_rating_rate;
    }

    public void setRequest_rating_rate(String request_rating_rate) {
        this.request_rating_rate = request_rating_rate;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getResource_user_id() {
        return resource_user_id;
    }

    public void setResource_user_id(String resource_user_id) {
        this.resource_user_id = resource_user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getCategory_images_path() {
        return category_images_path;
    }

    public void setCategory_images_path(String category_images_path) {
        this.category_images_path = category_images_path;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
