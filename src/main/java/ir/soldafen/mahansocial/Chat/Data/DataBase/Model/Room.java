/*
 * Holds one chat room's list entry as a mutable record: its ids and parent links, type, favourite,
 * mute and archive values stored as ints, title, image, unread count, a preview of the latest
 * message with its sender and type, timestamps and member count. It is Serializable, so a Message
 * that links to it carries it when serialized. It is also Cloneable, with a public clone that
 * copies each field value. lastPosition is the only field not taken from a constructor argument.
 */
package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

import java.io.Serializable;

public class Room implements Serializable, Cloneable {

    private String room_id;
    private String parent_type_id;
    private String parent_item_id;
    private int room_type;
    /**
     * Stored as ints; the class keeps whatever value it is given and never interprets it.
     */
    private int is_favorite;
    private int is_mute;
    private int is_archive;
    private String room_image;
    private String title;
    private int unread_count;
    private String preview_message;
    /**
     * Both timestamps are nullable Longs, and nothing here relates one to the other.
     */
    private Long last_update;
    private String user_id;
    private Long unix_time;
    private String description;
    private String preview_message_user;
    private String preview_message_type;
    private String display_date;
    private int members_count;
    /**
     * The full constructor sets this to -1, while the no-argument constructor leaves it at the int
     * default 0. A check for -1 therefore depends on how the Room was built.
     */
    private int lastPosition;


    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    /**
     * Copies the 19 arguments into their fields in order, then sets lastPosition to -1 by itself.
     * Many neighbouring parameters share the type String or int, so swapped arguments still
     * compile and are stored in the wrong fields.
     */
    public Room(String room_id, String parent_type_id, String parent_item_id, int room_type, int is_favorite, int is_mute, int is_archive, String room_image, String title, int unread_count, String preview_message, Long last_update, String user_id, Long unix_time, String description, String preview_message_user, String preview_message_type, String display_date, int members_count) {
        this.room_id = room_id;
        this.parent_type_id = parent_type_id;
        this.parent_item_id = parent_item_id;
        this.room_type = room_type;
        this.is_favorite = is_favorite;
        this.is_mute = is_mute;
        this.is_archive = is_archive;
        this.room_image = room_image;
        this.title = title;
        this.unread_count = unread_count;
        this.preview_message = preview_message;
        this.last_update = last_update;
        this.user_id = user_id;
        this.unix_time = unix_time;
        this.description = description;
        this.preview_message_user = preview_message_user;
        this.preview_message_type = preview_message_type;
        this.display_date = display_date;
        this.members_count = members_count;
        lastPosition = -1;

    }

    /**
     * Leaves every field at its Java default for filling by setters, including lastPosition at 0
     * rather than -1.
     */
    public Room() {
    }

    public Long getUnix_time() {
        return unix_time;
    }

    public void setUnix_time(Long unix_time) {
        this.unix_time = unix_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getParent_type_id() {
        return parent_type_id;
    }

    public void setParent_type_id(String parent_type_id) {
        this.parent_type_id = parent_type_id;
    }

    public String getParent_item_id() {
        return parent_item_id;
    }

    public void setParent_item_id(String parent_item_id) {
        this.parent_item_id = parent_item_id;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(int is_mute) {
        this.is_mute = is_mute;
    }

    public int getIs_archive() {
        return is_archive;
    }

    public void setIs_archive(int is_archive) {
        this.is_archive = is_archive;
    }

    public String getRoom_image() {
        return room_image;
    }

    public void setRoom_image(String room_image) {
        this.room_image = room_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getPreview_message() {
        return preview_message;
    }

    public void setPreview_message(String preview_message) {
        this.preview_message = preview_message;
    }

    public Long getLast_update() {
        return last_update;
    }

    public void setLast_update(Long last_update) {
        this.last_update = last_update;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPreview_message_user() {
        return preview_message_user;
    }

    public void setPreview_message_user(String preview_message_user) {
        this.preview_message_user = preview_message_user;
    }

    public String getPreview_message_type() {
        return preview_message_type;
    }

    public void setPreview_message_type(String preview_message_type) {
        this.preview_message_type = preview_message_type;
    }

    public String getDisplay_date() {
        return display_date;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Overrides Object.clone to make it public. Because Room implements Cloneable, super.clone
     * returns a field-by-field copy and does not throw. Every field is a String, Long or int, so
     * calling setters on the copy leaves the original unchanged. Callers must cast the returned
     * Object to Room.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
