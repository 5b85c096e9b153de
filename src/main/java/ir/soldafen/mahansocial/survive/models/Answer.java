package ir.soldafen.mahansocial.survive.models;

import java.io.Serializable;

/**
 * One answer offered for a survey question.
 */
public class Answer implements Serializable {
    private String title;

    public Answer(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
