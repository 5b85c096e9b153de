/*
 * Holds one feed item for display and caching: ids, author name and image path, like, dislike and
 * comment counts kept as strings, int status values, a score, attached lists such as comments,
 * files, labels, keywords, thanks and mentions, and a block of news fields. Values arrive through
 * the long constructor or the setters; Posts.getOfflinePosts, for example, reads a Post from the
 * database and then fills its lists, category and custom data with setters. Several getters do not
 * return the raw field but build an image URL from it, while the matching Pure getters return the
 * stored text.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Mention.Mention;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;
import java.util.List;

public class Post implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized Post
     * objects fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String feed_id = null;
    private String user_image = null;
    /**
     * The three counters default to "0" rather than null, so a Post made with the empty
     * constructor shows zero; the long constructor overwrites them with whatever it is given, null
     * included.
     */
    private String item_id = null,
            user_id = null,
            feed_total_like = "0",
            feed_total_dislike = "0",
            total_comment = "0",
            full_name = null;
    private boolean feed_is_liked_b = false;
    /**
     * LOCAL_ID keeps its upper-case name; its accessors are getLOCAL_ID and setLOCAL_ID, and the
     * constructor takes it as lOCAL_ID.
     */
    private String content = null,
            parent_user_id = null,
            date = null, type_id = null,
            feed_content = null,
            feed_info = null,
            feed_status = null,
            feed_title = null,
            LOCAL_ID = null,
            onPage = null,
            time_stamp = null,
            time_update = null;
    /**
     * The list fields start null and are filled only by setters, so code that iterates them must
     * handle null for a Post whose lists were never set.
     */
    private List<Comment> comments;
    private List<Files> files;
    private List<Label> labels;
    private List<Keyword> keywords;
    private List<Thanks> thanks;
    private List<Mention> mentions;
    private List<String> mentionIds;
    /**
     * Default to 0 and are stored exactly as given; nothing in this class checks their range.
     */
    private int is_reminded = 0, is_followed = 0, is_done = 0;
    private float score_average = 0;
    private int score_count = 0;
    /**
     * Defaults to the string "0", not null, for a Post made with the empty constructor.
     */
    private String remind_date = "0";

    ///////////////////////////////////////////////////
    ///////////   custom data from server   ///////////
    /////////////////////////////////////////////////
    private Category category_data;
    /**
     * Not set by either constructor; getOfflinePosts fills it from the feed's custom data in the
     * database.
     */
    private FeedCustomData custom_data_cache;
    /**
     * Starts null; getOfflinePosts replaces it with a list that is never null, though it may be
     * empty.
     */
    private List<String> feed_image = null;


    /**
     * Stored and returned as given; no URL is built from it.
     */
    private String feed_link_actual;


    ///////////////////////////////////////////////////
    ///////////         News       ///////////
    /////////////////////////////////////////////////
    private String news_id, news_title, news_source, news_link, news_text, news_image, news_publish_date, module_id, index_picture;


    public Post() {
    }


    /**
     * Parameter order does not follow field order: feed_total_dislike is the 25th argument, after
     * itemCount, and score_avg, itemCount, updateTime, remindDate, linkActual and module fill
     * score_average, score_count, time_update, remind_date, feed_link_actual and module_id. The
     * lists, category_data, custom_data_cache, feed_image and blog_id are not parameters and keep
     * their defaults.
     */
    public Post(String feed_id, String user_image, String item_id, String user_id, String feed_total_like, String total_comment, boolean feed_is_liked_b, String full_name, String content, String parent_user_id, String date, String type_id, String feed_content, String feed_info, String feed_status, String feed_title, String lOCAL_ID, String onPage, String time_stamp,
                int is_reminded, int is_followed, int is_done, float score_avg, int itemCount, String feed_total_dislike, String updateTime, String remindDate, String linkActual, String news_id, String news_title, String news_source, String news_link, String news_text, String news_image, String news_publish_date,
                String module, String index_picture) {
        super();
        this.feed_id = feed_id;
        this.user_image = user_image;
        this.item_id = item_id;
        this.user_id = user_id;
        this.feed_total_like = feed_total_like;
        this.feed_total_dislike = feed_total_dislike;
        this.total_comment = total_comment;
        this.feed_is_liked_b = feed_is_liked_b;
        this.full_name = full_name;
        this.content = content;
        this.parent_user_id = parent_user_id;
        this.date = date;
        this.type_id = type_id;
        this.feed_content = feed_content;
        this.feed_info = feed_info;
        this.feed_status = feed_status;
        this.feed_title = feed_title;
        this.LOCAL_ID = lOCAL_ID;
        this.onPage = onPage;
        this.time_stamp = time_stamp;
        this.is_reminded = is_reminded;
        this.is_followed = is_followed;
        this.is_done = is_done;
        this.score_average = score_avg;
        this.score_count = itemCount;
        this.time_update = updateTime;
        this.remind_date = remindDate;
        this.feed_link_actual = linkActual;
        this.news_id = news_id;
        this.news_title = news_title;
        this.news_source = news_source;
        this.news_link = news_link;
        this.news_text = news_text;
        this.news_image = news_image;
        this.news_publish_date = news_publish_date;
        this.module_id = module;
        this.index_picture = index_picture;
    }

    public String getTime_update() {
        return time_update;
    }

    public void setTime_update(String time_update) {
        this.time_update = time_update;
    }

    public String getFeed_total_dislike() {
        return feed_total_dislike;
    }

    public void setFeed_total_dislike(String feed_total_dislike) {
        this.feed_total_dislike = feed_total_dislike;
    }

    public List<Files> getFiles() {
        return files;
    }

    public void setFiles(List<Files> files) {
        this.files = files;
    }

    public List<Thanks> getThanks() {
        return thanks;
    }

    public void setThanks(List<Thanks> thanks) {
        this.thanks = thanks;
    }

    public float getScore_average() {
        return score_average;
    }

    public void setScore_average(float score_average) {
        this.score_average = score_average;
    }

    public int getScore_count() {
        return score_count;
    }

    public void setScore_count(int score_count) {
        this.score_count = score_count;
    }

    /**
     * Reads the same field as getFeed_is_liked_b; both getters exist side by side.
     */
    public boolean isFeed_is_liked_b() {
        return feed_is_liked_b;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIs_reminded() {
        return is_reminded;
    }

    public void setIs_reminded(int is_reminded) {
        this.is_reminded = is_reminded;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getIs_done() {
        return is_done;
    }

    public void setIs_done(int is_done) {
        this.is_done = is_done;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getOnPage() {
        return onPage;
    }

    public void setOnPage(String onPage) {
        this.onPage = onPage;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<Keyword> keywords) {
        this.keywords = keywords;
    }

    public String getLOCAL_ID() {
        return LOCAL_ID;
    }

    public void setLOCAL_ID(String lOCAL_ID) {
        this.LOCAL_ID = lOCAL_ID;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(String feed_content) {
        this.feed_content = feed_content;
    }

    public String getFeed_info() {
        return feed_info;
    }

    public void setFeed_info(String feed_info) {
        this.feed_info = feed_info;
    }

    public String getFeed_status() {
        return feed_status;
    }

    public void setFeed_status(String feed_status) {
        this.feed_status = feed_status;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public void setFeed_title(String feed_title) {
        this.feed_title = feed_title;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getParent_user_id() {
        return parent_user_id;
    }

    public void setParent_user_id(String parent_user_id) {
        this.parent_user_id = parent_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFeed_total_like() {
        return feed_total_like;
    }

    public void setFeed_total_like(String feed_total_like) {
        this.feed_total_like = feed_total_like;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public boolean getFeed_is_liked_b() {
        return feed_is_liked_b;
    }

    public void setFeed_is_liked_b(boolean feed_is_liked_b) {
        this.feed_is_liked_b = feed_is_liked_b;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Raw stored path, without the base URL and size that getUser_image adds.
     */
    public String getPure_User_image() {
        return this.user_image;
    }

    public List<String> getFeed_image() {
        return feed_image;
    }

    public void setFeed_image(List<String> feed_image) {
        this.feed_image = feed_image;
    }


    public Category getCategory_data() {
        return category_data;
    }

    public void setCategory_data(Category category_data) {
        this.category_data = category_data;
    }

    /**
     * The USER_IMAGE base and the stored path are joined and used as a format pattern whose first
     * %s gets USER_IMAGE_100. Because the path becomes part of the pattern, a % in it that is not
     * a valid format specifier makes String.format throw, and a null path appears as the text
     * "null".
     */
    public String getUser_image() {
        return String.format(WebConf_v2.USER_IMAGE + user_image, WebConf_v2.USER_IMAGE_100);
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getRemind_date() {
        return remind_date;
    }

    public void setRemind_date(String remind_date) {
        this.remind_date = remind_date;
    }

    public String getFeed_link_actual() {
        return feed_link_actual;
    }

    public void setFeed_link_actual(String feed_link_actual) {
        this.feed_link_actual = feed_link_actual;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_source() {
        return news_source;
    }

    public void setNews_source(String news_source) {
        this.news_source = news_source;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getNews_text() {
        return news_text;
    }

    public void setNews_text(String news_text) {
        this.news_text = news_text;
    }

    // The news image is built from index_picture; relative paths are prefixed with the news image base URL
    public String getNews_image() {
        // A null or empty index_picture yields null. The news_image field is not read here, so
        // setNews_image does not change this result. The http test is case-sensitive, so a value
        // starting with HTTP in capitals is treated as a relative path.
        if (index_picture != null && !"".equals(index_picture)) {
            // Values starting with "http" are treated as full URLs and returned unchanged. Other
            // values are treated as relative paths and get the news image base prepended, with the
            // "_500" size filled into the placeholder as News.getIndex_picture does.
            if (!index_picture.startsWith("http")) {
                return String.format(WebConf_v2.NEWS_IMAGE + index_picture, "_500");
            } else {
                return this.index_picture;
            }
        } else
            return null;
    }

    /**
     * The value is stored only for getPureNews_image and serialization; getNews_image builds its
     * result from index_picture instead.
     */
    public void setNews_image(String news_image) {
        this.news_image = news_image;
    }

    public String getNews_publish_date() {
        return news_publish_date;
    }

    public void setNews_publish_date(String news_publish_date) {
        this.news_publish_date = news_publish_date;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getIndex_picture() {
        return index_picture;
    }

    public void setIndex_picture(String index_picture) {
        this.index_picture = index_picture;
    }

    /**
     * Removes every %s from index_picture, so "pic%s.jpg" becomes "pic.jpg"; a null index_picture
     * throws NullPointerException.
     */
    public String getPureIndex_picture() {
        return index_picture.replace("%s", "");
    }

    /**
     * Applies the same stripping to news_image, which is null unless the constructor or
     * setNews_image set it; a null value throws NullPointerException.
     */
    public String getPureNews_image() {
        return news_image.replace("%s", "");
    }

    public FeedCustomData getCustom_data_cache() {
        return custom_data_cache;
    }

    public void setCustom_data_cache(FeedCustomData custom_data_cache) {
        this.custom_data_cache = custom_data_cache;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    public List<String> getMentionIds() {
        return mentionIds;
    }

    public void setMentionIds(List<String> mentionIds) {
        this.mentionIds = mentionIds;
    }

    /**
     * Static access to the fixed serialization version declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Declared apart from the other fields and not a constructor parameter, so it stays null until
     * setBlog_id is called.
     */
    private String blog_id;

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

}
