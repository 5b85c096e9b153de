/*
 * Holds the data for publishing an event, with getters only and no setters or constructor. Every
 * field stays null unless something writes the fields directly, such as Java deserialization
 * through Serializable or a reflection-based JSON mapper.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * An event being published: category, title, description, start and end ("y/m/d" dates,
 * "h:m" times), place, privacy and what goes with it.
 */
public class NewEventForPublish implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible changes to the class. Changing
     * it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String cat;
    private String title;
    private String description;
    /**
     * Date and time are separate strings for both start and end. Nothing here checks that the end
     * comes after the start.
     */
    private String start_date;
    private String start_time;
    private String end_date;
    private String end_time;
    private String location;
    private String privacy;
    /**
     * Kept beside privacy as a separate string. No method here ties the two together.
     */
    private String privacy_share;
    private String labels;
    private String keywords;
    private String files;

    public String getCat() {
        return cat;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLocation() {
        return location;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPrivacy_share() {
        return privacy_share;
    }

    public String getLabels() {
        return labels;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getFiles() {
        return files;
    }
}
