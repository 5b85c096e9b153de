/*
 * Holds one news item with every field kept as a String, and turns its stored picture values into
 * image addresses when they are read. Plain getters and setters pass values through unchanged.
 * getIndex_picture and getUser_image build addresses from WebConf_v2 prefixes and size tokens.
 * getpure_Index_picture and getPureUser_image return the stored form instead. Nothing is parsed or
 * checked when a value is set, so converting counts, flags or dates is left to the code that reads
 * them.
 */
package ir.soldafen.mahansocial.Model.News;

import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;

/**
 * Standard Java serialization can write this object because every field is a String. The class
 * declares no serialVersionUID, so one is computed from the class shape, and adding or removing
 * members changes it.
 */
public class News implements Serializable {


    private String text;
    /**
     * getIndex_picture treats a value that starts with http as a full address. Any other non-empty
     * value is treated as a name to append to WebConf_v2.NEWS_IMAGE.
     */
    private String index_picture;
    private String source;
    private String link;
    private String is_liked;
    private String news_id;
    private String user_id;
    private String title;
    private String time_stamp;
    private String time_update;
    private String is_approved;
    private String privacy;
    private String privacy_comment;
    private String post_status;
    /**
     * The total_ counters, like the is_ flags, are Strings that no accessor converts or
     * range-checks, so a non-numeric value is stored as readily as a number.
     */
    private String total_comment;
    private String total_attachment;
    private String total_view;
    private String total_like;
    private String total_dislike;
    private String module_id;
    private String item_id;
    private String publish_date;
    private String profile_page_id;
    private String user_server_id;
    private String user_name;
    private String full_name;
    private String gender;
    /**
     * getUser_image reads this value as a suffix of the WebConf_v2.USER_IMAGE pattern, while
     * getPureUser_image uses it alone as the format pattern.
     */
    private String user_image;
    private String is_invisible;
    private String user_group_id;
    private String language_id;
    private String last_activity;
    private String jalali_publish_date;
    private String newsPageId;

    /**
     * Every field starts null, so each plain getter returns null, and the two image getters also
     * return null, until setters fill them.
     */
    public News() {
    }

    /**
     * Assigns all 34 arguments positionally in field order. Because every parameter is a String,
     * swapping two arguments still compiles. The picture value is stored raw and is only resolved
     * when read.
     */
    public News(String text, String index_picture, String source, String link, String is_liked, String news_id, String user_id, String title, String time_stamp, String time_update, String is_approved, String privacy, String privacy_comment, String post_status, String total_comment, String total_attachment, String total_view, String total_like, String total_dislike, String module_id, String item_id, String publish_date, String profile_page_id, String user_server_id, String user_name, String full_name, String gender, String user_image, String is_invisible, String user_group_id, String language_id, String last_activity, String jalali_publish_date,String newsPageId) {
        this.text = text;
        this.index_picture = index_picture;
        this.source = source;
        this.link = link;
        this.is_liked = is_liked;
        this.news_id = news_id;
        this.user_id = user_id;
        this.title = title;
        this.time_stamp = time_stamp;
        this.time_update = time_update;
        this.is_approved = is_approved;
        this.privacy = privacy;
        this.privacy_comment = privacy_comment;
        this.post_status = post_status;
        this.total_comment = total_comment;
        this.total_attachment = total_attachment;
        this.total_view = total_view;
        this.total_like = total_like;
        this.total_dislike = total_dislike;
        this.module_id = module_id;
        this.item_id = item_id;
        this.publish_date = publish_date;
        this.profile_page_id = profile_page_id;
        this.user_server_id = user_server_id;
        this.user_name = user_name;
        this.full_name = full_name;
        this.gender = gender;
        this.user_image = user_image;
        this.is_invisible = is_invisible;
        this.user_group_id = user_group_id;
        this.language_id = language_id;
        this.last_activity = last_activity;
        this.jalali_publish_date = jalali_publish_date;
        this.newsPageId = newsPageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Resolves the address on every call instead of caching it, so a later setIndex_picture shows
     * up immediately.
     */
    public String getIndex_picture() {
        try {
            // Null and empty both mean no picture.
            if (this.index_picture == null || "".equals(this.index_picture))
                return null;
            // This is only a prefix check: https also matches, and such values are returned
            // unchanged. Otherwise WebConf_v2.NEWS_IMAGE plus the name becomes a format pattern
            // that receives the size token "_500". With a single %s, as in a stored name
            // "a%s.jpg", the result ends in "a_500.jpg". With no placeholder, String.format
            // ignores the argument and returns the concatenation.
            if (!index_picture.startsWith("http"))
                return String.format(WebConf_v2.NEWS_IMAGE + index_picture, "_500");
            else
                return index_picture;
        } catch (Exception e) {
            // A malformed pattern, such as a lone % in the stored name, makes String.format throw,
            // and this catch turns that into null, the same answer as having no picture.
            return null;
        }
    }

    /**
     * Returns the stored value unresolved, so it may be null, empty or a relative name.
     */
    public String getpure_Index_picture() {
        return index_picture;
    }

    public void setIndex_picture(String index_picture) {
        this.index_picture = index_picture;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getTime_update() {
        return time_update;
    }

    public void setTime_update(String time_update) {
        this.time_update = time_update;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getPrivacy_comment() {
        return privacy_comment;
    }

    public void setPrivacy_comment(String privacy_comment) {
        this.privacy_comment = privacy_comment;
    }

    public String getPost_status() {
        return post_status;
    }

    public void setPost_status(String post_status) {
        this.post_status = post_status;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getTotal_attachment() {
        return total_attachment;
    }

    public void setTotal_attachment(String total_attachment) {
        this.total_attachment = total_attachment;
    }

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getTotal_dislike() {
        return total_dislike;
    }

    public void setTotal_dislike(String total_dislike) {
        this.total_dislike = total_dislike;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getProfile_page_id() {
        return profile_page_id;
    }

    public void setProfile_page_id(String profile_page_id) {
        this.profile_page_id = profile_page_id;
    }

    public String getUser_server_id() {
        return user_server_id;
    }

    public void setUser_server_id(String user_server_id) {
        this.user_server_id = user_server_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_image() {
        // Unlike getIndex_picture, there is no absolute-address check here. Null and empty both
        // mean no image, and a format error yields null, the same result as having no image.
        if (user_image == null || "".equals(user_image))
            return null;
        try {
            // WebConf_v2.USER_IMAGE_100 fills the first placeholder of the combined pattern. If
            // there is no placeholder, it is ignored and the plain concatenation is returned.
            return String.format(WebConf_v2.USER_IMAGE + user_image,WebConf_v2.USER_IMAGE_100);
        } catch (Exception e) {
            return null;
        }
    }

    public String getPureUser_image() {
        // The stored value itself is the format pattern, filled with WebConf_v2.USER_IMAGE_100. A
        // null user_image is returned as null.
        if (user_image == null)
            return null;
        // There is no catch here, so a malformed pattern's format exception reaches the caller,
        // and an empty user_image comes back as an empty string rather than null.
        return  String.format(user_image,WebConf_v2.USER_IMAGE_100);
    }

    /**
     * Stores the raw value. getUser_image prepends WebConf_v2.USER_IMAGE to any non-empty value,
     * so storing its output back here would add the prefix a second time.
     */
    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getIs_invisible() {
        return is_invisible;
    }

    public void setIs_invisible(String is_invisible) {
        this.is_invisible = is_invisible;
    }

    public String getUser_group_id() {
        return user_group_id;
    }

    public void setUser_group_id(String user_group_id) {
        this.user_group_id = user_group_id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getLast_activity() {
        return last_activity;
    }

    public void setLast_activity(String last_activity) {
        this.last_activity = last_activity;
    }

    public String getJalali_publish_date() {
        return jalali_publish_date;
    }

    public void setJalali_publish_date(String jalali_publish_date) {
        this.jalali_publish_date = jalali_publish_date;
    }

    public String getNewsPageId() {
        return newsPageId;
    }

    public void setNewsPageId(String newsPageId) {
        this.newsPageId = newsPageId;
    }
}
