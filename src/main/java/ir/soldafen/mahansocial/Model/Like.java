/*
 * Serializable record of one like: who gave it and what it was placed on, either an item and type
 * id or a comment id. getUser_image returns a formatted URL, while getUser_imageForDataBase gives
 * the raw stored name.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;

public class Like implements Serializable {

    private String full_name = null;
    private String user_image = null;
    private String user_id = null;
    private String LOCAL_ID = null;
    /**
     * Package-private, unlike the fields above. Likes fills these through the setters before
     * saving.
     */
    String itemId;
    String typeId;
    String commentId;

    public Like() {

    }

    /**
     * Argument order differs from field order: user_id comes first.
     */
    public Like(String user_id, String full_name, String user_image, String LOCAL_ID, String itemId, String typeId, String commentId) {
        this.user_id = user_id;
        this.full_name = full_name;
        this.user_image = user_image;
        this.LOCAL_ID = LOCAL_ID;
        this.itemId = itemId;
        this.typeId = typeId;
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLOCAL_ID() {
        return LOCAL_ID;
    }

    public void setLOCAL_ID(String LOCAL_ID) {
        this.LOCAL_ID = LOCAL_ID;
    }


    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_image() {
        // Builds USER_IMAGE plus the stored name and formats it with USER_IMAGE_100; a null name
        // ends up as the text null.
        return String.format(
                WebConf_v2.USER_IMAGE + user_image,
                WebConf_v2.USER_IMAGE_100);
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    /**
     * Raw value meant for storage. Feeding the URL from getUser_image back into setUser_image
     * would prefix it again.
     */
    public String getUser_imageForDataBase() {
        return user_image;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
