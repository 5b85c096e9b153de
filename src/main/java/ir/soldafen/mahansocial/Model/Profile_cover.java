/*
 * Holds a user id and the stored path of that user's cover image.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;

public class Profile_cover implements Serializable {


    private String destination = null;
    String userId = null;

    public Profile_cover() {

    }

    public Profile_cover(String user_id , String destination) {
        this.userId = user_id ;
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationAsUrl() {
        // Joins the USER_COVER_IMAGE base and the stored path into one format pattern and fills
        // its first %s with PAGE_IMAGE_1024; a null destination appears as the text "null".
        return String.format(WebConf_v2.USER_COVER_IMAGE + destination, WebConf_v2.PAGE_IMAGE_1024);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
