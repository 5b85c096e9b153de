package ir.soldafen.mahansocial.survive.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One survey question being designed: its title and its answers. The answer list is never null,
 * so the editor's answers adapter can add to it in place.
 */
public class Question implements Serializable {
    private String title;
    private List<Answer> answers = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
