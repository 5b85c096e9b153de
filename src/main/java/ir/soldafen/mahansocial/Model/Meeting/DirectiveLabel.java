/*
 * Holds one directive label as six String fields with getters and setters. There is no explicit
 * constructor, so new instances start with all fields null.
 */
package ir.soldafen.mahansocial.Model.Meeting;

public class DirectiveLabel {

    /**
     * Same field set as AssignLabel, but the two classes are separate types with no shared parent.
     * A value of one cannot be passed where the other is expected without copying it field by
     * field.
     */
    private String label_id ;
    private String label_title ;
    private String label_type ;
    private String label_color ;
    private String module_id ;
    private String is_active ;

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

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
}
