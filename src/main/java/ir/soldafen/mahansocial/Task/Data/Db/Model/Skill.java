/*
 * Holds one skill option: its id, name and cost as Strings that Gson maps from JSON keys of the
 * same names, plus an unannotated selected flag. Instances can be made empty for Gson to fill or
 * fully set through the four-argument constructor.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Skill implements Serializable {
    @SerializedName("cost_per_skill_id")
    @Expose
    private String cost_per_skill_id;
    @SerializedName("skill_name")
    @Expose
    private String skill_name;
    /**
     * cost stays a String, so any arithmetic needs the caller to parse it, and parsing fails on
     * non-numeric text or null.
     */
    @SerializedName("cost")
    @Expose
    private String cost;
    /**
     * selected has no Gson annotations; the four-argument constructor sets it, and the no-argument
     * constructor leaves it false.
     */
    private boolean selected;

    public Skill() {

    }

    /**
     * Assigns all four fields directly with no checks, so nulls or empty strings are kept as
     * given.
     */
    public Skill(String cost_per_skill_id, String skill_name, String cost, boolean selected) {
        this.cost_per_skill_id = cost_per_skill_id;
        this.skill_name = skill_name;
        this.cost = cost;
        this.selected = selected;
    }

    public String getCost_per_skill_id() {
        return cost_per_skill_id;
    }

    public void setCost_per_skill_id(String cost_per_skill_id) {
        this.cost_per_skill_id = cost_per_skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
