package ir.soldafen.mahansocial.Photo.Model;

import java.io.Serializable;

/**
 * One photo of the photo list: its id, its title and the address of the picture.
 */
public class Photo implements Serializable {
    private String photo_id;
    private String title;
    private String destination;

    public String getPhoto_id() {
        return photo_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDestination() {
        return destination;
    }
}
