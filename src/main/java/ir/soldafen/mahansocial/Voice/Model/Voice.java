package ir.soldafen.mahansocial.Voice.Model;

import java.io.Serializable;

/**
 * One voice of the voice list: its id, its title and the address of the sound file.
 * The upload page hands a new one back as a serializable extra.
 */
public class Voice implements Serializable {
    private String song_id;
    private String title;
    private String song_path;

    public String getSong_id() {
        return song_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSong_path() {
        return song_path;
    }
}
