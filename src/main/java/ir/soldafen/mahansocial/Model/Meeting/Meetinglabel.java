/*
 * Holds one meeting label with all data as Strings, including is_active, plus a selected flag; it
 * has the same fields as MeetingFilterOption but a constructor that sets all six String fields at
 * once.
 */
package ir.soldafen.mahansocial.Model.Meeting;

public class Meetinglabel {

    /**
     * Set by no constructor, so each new label starts unselected (false) until setSelected is
     * called.
     */
    private boolean selected;
    private String label_id;
    private String label_title;
    private String label_type;
    private String label_color;
    private String module_id;
    private String is_active;


    public Meetinglabel() {
    }

    /**
     * Arguments go in field order id, title, type, color, module id, is_active; all are Strings,
     * so a swapped pair still compiles. selected stays false.
     */
    public Meetinglabel(String label_id, String label_title, String label_type, String label_color, String module_id, String is_active) {
        this.label_id = label_id;
        this.label_title = label_title;
        this.label_type = label_type;
        this.label_color = label_color;
        this.module_id = module_id;
        this.is_active = is_active;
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

    public String getLabel_type() {
        return label_type;
    }

    public void setLabel_type(String label_type) {
        this.label_type = label_type;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getIs_active() {
        return is_active;
    }

    /**
     * is_active is stored as given text; nothing here turns it into a boolean.
     */
    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
