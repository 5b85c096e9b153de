/*
 * Holds one news entry as Gson maps it from JSON, with every value kept as a String except the
 * attached file list. Several Java names differ from their JSON keys, so the @SerializedName
 * value, not the field name, decides what is read. Keys missing from the JSON leave their fields
 * null.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Item {

    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Filled from the JSON key Description, not Body.
     */
    @SerializedName("Description")
    @Expose
    private String body;
    @SerializedName("Summary")
    @Expose
    private String summary;
    @SerializedName("Created")
    @Expose
    private String createdDate;
    /**
     * Created and modified times are each kept twice, as the plain strings and as the CreatedUnix
     * and ModifiedUnix strings, and nothing here parses or converts between them.
     */
    @SerializedName("CreatedUnix")
    @Expose
    private String createdUnix;
    @SerializedName("ModifiedUnix")
    @Expose
    private String modifiedUnix;
    @SerializedName("Modified")
    @Expose
    private String modifiedDate;
    @SerializedName("FeatureImageUrl")
    @Expose
    private String featureImageUrl;
    /**
     * Filled from the JSON key webUrl.
     */
    @SerializedName("webUrl")
    @Expose
    private String link;
    /**
     * Filled from downloadLink as a list of NewsFile objects; it is null, not empty, when the key
     * is absent.
     */
    @SerializedName("downloadLink")
    @Expose
    private List<NewsFile> newsFile;


    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this item.
     */
    public List<NewsFile> getNewsFile() {
        return newsFile;
    }

    public void setNewsFile(List<NewsFile> newsFile) {
        this.newsFile = newsFile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public String getCreatedUnix() {
        return createdUnix;
    }

    public void setCreatedUnix(String createdUnix) {
        this.createdUnix = createdUnix;
    }

    public String getModifiedUnix() {
        return modifiedUnix;
    }

    public void setModifiedUnix(String modifiedUnix) {
        this.modifiedUnix = modifiedUnix;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getFeatureImageUrl() {
        return featureImageUrl;
    }

    public void setFeatureImageUrl(String featureImageUrl) {
        this.featureImageUrl = featureImageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
