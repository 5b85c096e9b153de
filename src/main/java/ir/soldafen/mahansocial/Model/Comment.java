/*
 * Serializable data holder for one comment: its text, author, like state and count, ids tying it
 * to an item, feed and parent, a reply container, and attached files and mentions. The image has
 * two read paths: getUser_image builds a display URL, while getUser_imageForDatabase returns the
 * raw stored name, which is the form persistence code should keep. The int type lives in _type and
 * is reached through both getType/setType and get_type/set_type. Like state is likewise readable
 * through both getIs_liked_b and is_liked_b.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.Reply;
import ir.soldafen.mahansocial.Mention.Mention;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

    /**
     * Fixed serialization version so changes to the class that stay compatible still read old
     * serialized copies; changing the number makes earlier copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A separate id from comment_id; null unless the long constructor or setLOCAL_ID fills it.
     */
    private String LOCAL_ID = null;

    private String text = null;
    private String user_image = null;
    /**
     * Like count kept as a string and defaulting to "0" rather than null.
     */
    private String total_like = "0";
    private String full_name = null;
    private boolean is_liked_b = false;
    private String comment_id = null;
    private String parent_id = null;
    private String type_id = null;
    private String item_id = null;
    private String feed_id = null;
    private String user_id = null;
    private String post_convert_time = null;
    /**
     * Defaults to 1 unless the constructor or a setter changes it.
     */
    private int _type = 1;
    /**
     * Starts at 0; no constructor sets it, only set_reply_count does.
     */
    private int _reply_count = 0;
    private String time_stamp;

    /**
     * Null until setChildren is called, as are files and mentions below; neither constructor fills
     * them.
     */
    private Reply children;

    private List<Files> files;
    private List<Mention> mentions;

    public Comment() {

    }

    /**
     * Fills every scalar field except _reply_count. The int argument type_id1 goes to _type, while
     * the string type_id takes its own argument; children, files and mentions stay null.
     */
    public Comment(String comment_id, String LOCAL_ID, String text, String user_image, String total_like, String full_name, boolean is_liked_b, String parent_id, String type_id, String item_id, String feed_id, String user_id, String post_convert_time, int type_id1, String time_stamp) {
        this.comment_id = comment_id;
        this.LOCAL_ID = LOCAL_ID;
        this.text = text;
        this.user_image = user_image;
        this.total_like = total_like;
        this.full_name = full_name;
        this.is_liked_b = is_liked_b;
        this.parent_id = parent_id;
        this.type_id = type_id;
        this.item_id = item_id;
        this.feed_id = feed_id;
        this.user_id = user_id;
        this.post_convert_time = post_convert_time;
        this._type = type_id1;
        this.time_stamp = time_stamp;
    }


    public Reply getChildren() {
        return children;
    }

    public void setChildren(Reply children) {
        this.children = children;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public int get_reply_count() {
        return _reply_count;
    }

    public void set_reply_count(int _reply_count) {
        this._reply_count = _reply_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public int getType() {
        return _type;
    }

    /**
     * Writes the same _type field as set_type; the parameter named type_id does not touch the
     * type_id string field.
     */
    public void setType(int type_id) {
        this._type = type_id;
    }

    public boolean getIs_liked_b() {
        return is_liked_b;
    }

    public void setIs_liked_b(boolean is_liked_b) {
        this.is_liked_b = is_liked_b;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUser_image() {

        // Appends the stored name to USER_IMAGE and formats the result with USER_IMAGE_100 as the
        // only argument. A null name becomes the text null in the URL.
        return String.format(WebConf_v2.USER_IMAGE + user_image, WebConf_v2.USER_IMAGE_100);
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    /**
     * Returns the raw stored value for writing back to storage. Passing the built URL from
     * getUser_image into setUser_image would get it prefixed again.
     */
    public String getUser_imageForDatabase() {
        return user_image;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getPost_convert_time() {
        return post_convert_time;
    }

    public void setPost_convert_time(String post_convert_time) {
        this.post_convert_time = post_convert_time;
    }

    public String getLOCAL_ID() {
        return LOCAL_ID;
    }

    public void setLOCAL_ID(String LOCAL_ID) {
        this.LOCAL_ID = LOCAL_ID;
    }


    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public List<Files> getFiles() {
        return files;
    }

    public void setFiles(List<Files> files) {
        this.files = files;
    }


    /**
     * Returns the same field as getIs_liked_b.
     */
    public boolean is_liked_b() {
        return is_liked_b;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    /**
     * Exposes the class constant, which is 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
