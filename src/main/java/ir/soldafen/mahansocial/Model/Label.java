/*
 * Serializable label record with an id, a title and a feed id. The fields are public, so they can
 * be read and written directly as well as through the getters and setters. Constructors without
 * labelFeedId leave it null.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * shape changes it.
 */
public class Label implements Serializable {

    public String label_id;
    public String label_title;
    public String labelFeedId;

    public Label(String label_id, String label_title, String labelFeedId) {
        this.label_id = label_id;
        this.label_title = label_title;
        this.labelFeedId = labelFeedId;
    }

    public Label() {

    }

    public Label(String label_id, String label_title) {
        this.label_id = label_id;
        this.label_title = label_title;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_title() {
        return label_title;
    }

    public void setLabel_title(String label_title) {
        this.label_title = label_title;
    }

    public String getLabelFeedId() {
        return labelFeedId;
    }

    public void setLabelFeedId(String labelFeedId) {
        this.labelFeedId = labelFeedId;
    }
}
