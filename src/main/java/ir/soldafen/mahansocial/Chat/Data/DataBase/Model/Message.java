/*
 * Holds one chat message as a mutable, serializable record: ids for the message, room, sender and
 * attached item, its content, details of the parent it replies to, seen, sent and deleted values,
 * and an optional link to its Room. Fields are filled either all at once by the 30-argument
 * constructor, or one by one through setters after the no-argument constructor. Besides plain
 * accessors, it derives two display strings from millisecond_time: an HH:mm clock time and a
 * Jalali calendar date, each passed through FormatHelper.toPersianNumber. The two Persian getters
 * recompute these strings on every call and store them back into their fields, so millisecond_time
 * must be set before either is read.
 */
package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Message implements Serializable {

    private String message_id;
    private String room_id;
    private String user_id;
    private String item_id;
    private String item_type;
    private int parent_type;
    private String parent_id;
    private String content;
    /**
     * Kept apart from millisecond_time; none of the formatting methods read it, and nothing here
     * keeps the two values consistent.
     */
    private Long unix_time;
    /**
     * Epoch time in milliseconds and the only input to the Persian date and time getters; being a
     * Long it can be null, and both getters unbox it.
     */
    private Long millisecond_time;
    private String private_key;
    private String item_data;
    private String parent_data;
    private Long seen_time;
    private String full_name;
    private String user_image;
    private int is_seen;
    private String display_date;
    private String api_access_id;
    private String messageMethod;
    private String messageType;
    private int isSent;
    private String parentContent;
    private String parentFullname;
    private String itemDataPreview;
    private String itemDataFile;
    /**
     * Act as caches rather than stored values: the matching getters overwrite them from
     * millisecond_time each time they are read.
     */
    private String chatMessagePersianDate;
    private String chatMessagePersianTime;
    private String itemDataFileId;
    private int deleted;
    private int user_status;
    /**
     * Not a constructor parameter, so it starts false on every new instance.
     */
    private boolean isChecked;

    /**
     * Neither constructor sets this, so it is null until setRoom is called; because Room is
     * Serializable, a linked Room is serialized along with the message.
     */
    private Room room;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Copies each argument into the field of the same meaning, in parameter order. user_status,
     * isChecked and room are not parameters, so they keep their defaults of 0, false and null. The
     * given Persian date and time are stored as passed, but their getters replace them on first
     * read.
     */
    public Message(String message_id,
                   String room_id,
                   String user_id,
                   String item_id,
                   String item_type,
                   int parent_type,
                   String parent_id,
                   String content,
                   Long unix_time,
                   Long millisecond_time,
                   String private_key,
                   String item_data,
                   String parent_data,
                   Long seen_time,
                   String full_name,
                   String user_image,
                   int is_seen,
                   String display_date,
                   String api_access_id,
                   String messageMethod,
                   String messageType,
                   int isSent,
                   String parentContent,
                   String parentFullname,
                   String itemDataPreview,
                   String itemDataFile,
                   String chatMessagePersianDate,
                   String chatMessagePersianTime,
                   String itemDataFileId,
                   int deleted) {
        this.message_id = message_id;
        this.room_id = room_id;
        this.user_id = user_id;
        this.item_id = item_id;
        this.item_type = item_type;
        this.parent_type = parent_type;
        this.parent_id = parent_id;
        this.content = content;
        this.unix_time = unix_time;
        this.millisecond_time = millisecond_time;
        this.private_key = private_key;
        this.item_data = item_data;
        this.parent_data = parent_data;
        this.seen_time = seen_time;
        this.full_name = full_name;
        this.user_image = user_image;
        this.is_seen = is_seen;
        this.display_date = display_date;
        this.api_access_id = api_access_id;
        this.messageMethod = messageMethod;
        this.messageType = messageType;
        this.isSent = isSent;
        this.parentContent = parentContent;
        this.parentFullname = parentFullname;
        this.itemDataPreview = itemDataPreview;
        this.itemDataFile = itemDataFile;
        this.chatMessagePersianDate = chatMessagePersianDate;
        this.chatMessagePersianTime = chatMessagePersianTime;
        this.itemDataFileId = itemDataFileId;
        this.deleted = deleted;
    }

    /**
     * Leaves every field at its Java default (null references, 0, false) for filling by setters;
     * millisecond_time stays null until set, and the Persian getters need it.
     */
    public Message() {
    }

    /**
     * Not set by the full constructor, so it stays 0 unless setUser_status is called.
     */
    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public int getParent_type() {
        return parent_type;
    }

    public void setParent_type(int parent_type) {
        this.parent_type = parent_type;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getUnix_time() {
        return unix_time;
    }

    public void setUnix_time(Long unix_time) {
        this.unix_time = unix_time;
    }

    public Long getMillisecond_time() {
        return millisecond_time;
    }

    public void setMillisecond_time(Long millisecond_time) {
        this.millisecond_time = millisecond_time;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    public String getItem_data() {
        return item_data;
    }

    public void setItem_data(String item_data) {
        this.item_data = item_data;
    }

    public String getParent_data() {
        return parent_data;
    }

    public void setParent_data(String parent_data) {
        this.parent_data = parent_data;
    }

    public Long getSeen_time() {
        return seen_time;
    }

    public void setSeen_time(Long seen_time) {
        this.seen_time = seen_time;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public int getIs_seen() {
        return is_seen;
    }

    public void setIs_seen(int is_seen) {
        this.is_seen = is_seen;
    }

    public String getDisplay_date() {
        return display_date;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }

    public String getApi_access_id() {
        return api_access_id;
    }

    public void setApi_access_id(String api_access_id) {
        this.api_access_id = api_access_id;
    }

    public String getMessageMethod() {
        return messageMethod;
    }

    public void setMessageMethod(String messageMethod) {
        this.messageMethod = messageMethod;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public String getParentFullname() {
        return parentFullname;
    }

    public void setParentFullname(String parentFullname) {
        this.parentFullname = parentFullname;
    }

    public String getItemDataPreview() {
        return itemDataPreview;
    }

    public void setItemDataPreview(String itemDataPreview) {
        this.itemDataPreview = itemDataPreview;
    }

    public String getItemDataFile() {
        return itemDataFile;
    }

    public void setItemDataFile(String itemDataFile) {
        this.itemDataFile = itemDataFile;
    }

    /**
     * Unboxes millisecond_time into the long parameter of convertUnixTimeToSimpleTime, so a null
     * value throws NullPointerException here; the value is passed on as milliseconds.
     */
    public String getPersianTime() {
        return FormatHelper.toPersianNumber(convertUnixTimeToSimpleTime(this.millisecond_time));
    }

    /**
     * DateFormat.format accepts a Number and reads it as epoch milliseconds, printed as 24-hour
     * hours and minutes in the default time zone. With that zone set to UTC, 3660000 ms (61
     * minutes) gives "01:01". A new formatter is made on each call, so no SimpleDateFormat
     * instance is shared between calls.
     */
    public String convertUnixTimeToSimpleTime(long unixTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(unixTime);
    }

    /**
     * Integer division turns milliseconds into whole seconds, and convertUnixTimeToJalaliDate
     * multiplies by 1000 again. For 1700000123456 ms, the Date is built from 1700000123000 ms:
     * only the sub-second part is dropped, and that cannot change the calendar day.
     */
    public String getMessagePersianDate() {
        return FormatHelper.toPersianNumber(convertUnixTimeToJalaliDate(this.millisecond_time / 1000));
    }

    /**
     * Expects seconds, not milliseconds; its Date is built from unixTime times 1000.
     */
    public String convertUnixTimeToJalaliDate(Long unixTime) {
        String result = "";

        Date date = new Date(unixTime * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        format.format(date);

        // JalaliCalendar.getJalaliDate does the calendar conversion. Any exception is printed and
        // swallowed, so the caller gets the initial empty result instead of an error.
        try {
            result = JalaliCalendar.getJalaliDate(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Any value from the constructor or setter is discarded here: the date is recomputed from
     * millisecond_time, written into the field and returned. A set value only lasts until the next
     * read.
     */
    public String getChatMessagePersianDate() {
        chatMessagePersianDate = getMessagePersianDate();
        return chatMessagePersianDate;
    }

    public void setChatMessagePersianDate(String chatMessagePersianDate) {
        this.chatMessagePersianDate = chatMessagePersianDate;
    }

    /**
     * Same recompute-and-overwrite pattern as the date getter, based on getPersianTime.
     */
    public String getChatMessagePersianTime() {
        chatMessagePersianTime = getPersianTime();
        return chatMessagePersianTime;
    }

    public void setChatMessagePersianTime(String chatMessagePersianTime) {
        this.chatMessagePersianTime = chatMessagePersianTime;
    }

    public String getItemDataFileId() {
        return itemDataFileId;
    }

    public void setItemDataFileId(String itemDataFileId) {
        this.itemDataFileId = itemDataFileId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }
}
