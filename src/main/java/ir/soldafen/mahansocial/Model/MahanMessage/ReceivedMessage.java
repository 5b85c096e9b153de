/*
 * Models one received message with sender and owner details, text, an attachment list and
 * counters, and is serializable so it can be passed whole. Most fields are public and also
 * reachable through getters and setters. The two image getters differ from the rest: they return a
 * formatted URL built from WebConf_v2 constants, while the setters store raw paths.
 * ServerResponseRecivedMessage wraps one instance.
 */
package ir.soldafen.mahansocial.Model.MahanMessage;

import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;
import java.util.List;

public class ReceivedMessage implements Serializable {
    public String mail_id;
    public String owner_user_id;
    public String full_name;
    public String user_image;
    public String subject;
    public String preview;
    public String viewer_user_id;
    public String text;
    public String time_ago;
    /**
     * Serializing succeeds only if this list and its Files elements are serializable. Neither
     * constructor sets it, so it starts null.
     */
    public List<Files> attachments;
    public String owner_full_name;
    public String owner_user_image;
    private String total_attachment;
    private String messageType;

    public ReceivedMessage() {

    }

    /**
     * The last parameter is stored in messageType. attachments is not taken here and stays null
     * until setAttachments is called.
     */
    public ReceivedMessage(String mail_id, String owner_user_id, String full_name, String user_image,
                           String subject, String preview, String time_ago,
                           String viewer_user_id, String text, String owner_full_name, String owner_user_image
            , String total_attachment, String messagTyp) {
        this.mail_id = mail_id;
        this.owner_user_id = owner_user_id;
        this.full_name = full_name;
        this.user_image = user_image;
        this.subject = subject;
        this.preview = preview;
        this.time_ago = time_ago;
        this.viewer_user_id = viewer_user_id;
        this.text = text;
        this.owner_full_name = owner_full_name;
        this.owner_user_image = owner_user_image;
        this.total_attachment = total_attachment;
        this.messageType = messagTyp;


    }

    /**
     * Joins WebConf_v2.USER_IMAGE with the user_image field, not owner_user_image, and uses the
     * result as a format pattern with WebConf_v2.USER_IMAGE_100 as its argument. A '%' in the
     * stored path is read as a format directive and can throw IllegalFormatException.
     */
    public String getOwner_user_imageAsUrl() {
        return String.format(WebConf_v2.USER_IMAGE + getUser_image(),
                WebConf_v2.USER_IMAGE_100);
    }

    public String getOwner_full_name() {
        return owner_full_name;
    }

    public void setOwner_full_name(String owner_full_name) {
        this.owner_full_name = owner_full_name;
    }

    /**
     * Returns the formatted URL rather than the raw field, so passing this value back to
     * setOwner_user_image would add the prefix a second time. A null field becomes the text null
     * inside the pattern.
     */
    public String getOwner_user_image() {
        return String.format(WebConf_v2.USER_IMAGE + owner_user_image,
                WebConf_v2.USER_IMAGE_100);
    }

    public void setOwner_user_image(String owner_user_image) {
        this.owner_user_image = owner_user_image;
    }

    public String getMail_id() {
        return mail_id;
    }

    public void setMail_id(String mail_id) {
        this.mail_id = mail_id;
    }

    public String getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(String owner_user_id) {
        this.owner_user_id = owner_user_id;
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getViewer_user_id() {
        return viewer_user_id;
    }

    public void setViewer_user_id(String viewer_user_id) {
        this.viewer_user_id = viewer_user_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime_ago() {
        return time_ago;
    }

    public void setTime_ago(String time_ago) {
        this.time_ago = time_ago;
    }

    public List<Files> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Files> attachments) {
        this.attachments = attachments;
    }

    public String getTotal_attachment() {
        return total_attachment;
    }

    public void setTotal_attachment(String total_attachment) {
        this.total_attachment = total_attachment;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
