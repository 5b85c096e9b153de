package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * A label shown in the project and task label pickers.
 */
public class ProjectLable implements Serializable {
    private String lableName;

    public ProjectLable() {
    }

    public ProjectLable(String lableName) {
        this.lableName = lableName;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }
}
