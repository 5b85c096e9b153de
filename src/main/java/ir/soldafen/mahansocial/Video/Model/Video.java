package ir.soldafen.mahansocial.Video.Model;

import java.io.Serializable;

/**
 * One video of the video list: its id, its title, its length and the address of its picture.
 * The upload page hands a new one back as a serializable extra.
 */
public class Video implements Serializable {
    private String video_id;
    private String title;
    private String duration;
    private String image_path;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage_path() {
        return image_path;
    }
}
