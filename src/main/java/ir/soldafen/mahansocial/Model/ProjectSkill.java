/*
 * Holds one skill as a pair of id and name strings, each with a getter and a setter.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * A skill linked to a project.
 */
public class ProjectSkill implements Serializable {
    /**
     * Both fields are null until set. Neither setter checks its input.
     */
    private String skill_id;
    private String skill_name;

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }
}
