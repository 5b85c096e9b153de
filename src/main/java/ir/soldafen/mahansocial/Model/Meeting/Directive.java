/*
 * Holds one directive: an int directive_id, several String attributes, a meetingId String and a
 * list of Assign objects. The full constructor sets everything except assigns, which stays null
 * until setAssigns runs. The no-argument constructor leaves every reference null and directive_id
 * at zero. No accessor validates anything.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so any Assign objects held in assigns must
 * themselves be Serializable. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and changing the fields stops older serialized forms from loading.
 */
public class Directive implements Serializable {
    /**
     * This is the only int field; it is 0 after the no-argument constructor. The other
     * numeric-looking values, such as the counts, are kept as Strings.
     */
    private int directive_id ;
    private String directive_number ;
    private String directive_text ;
    private String directive_type ;
    private String directive_typeId ;
    private String directive_fileCount ;
    private String directive_assignCount ;
    private String directive_row;

    /**
     * getAssigns returns this same list reference, so changes a caller makes to it show up in the
     * directive.
     */
    private List<Assign> assigns;
    private String meetingId;

    public Directive(){

    }

    /**
     * Takes meetingId and directive_row before directive_id, which differs from the field order.
     * The remaining String arguments can be swapped without a compile error, so every call site
     * must follow this exact order.
     */
    public Directive(String meetingId, String directive_row, int directive_id, String directive_number, String directive_text, String directive_type, String directive_typeId, String directive_fileCount, String directive_assignCount) {
        this.meetingId = meetingId;
        this.directive_row = directive_row;
        this.directive_id = directive_id;
        this.directive_number = directive_number;
        this.directive_text = directive_text;
        this.directive_type = directive_type;
        this.directive_typeId = directive_typeId;
        this.directive_fileCount = directive_fileCount;
        this.directive_assignCount = directive_assignCount;
    }

    public int getDirective_id() {
        return directive_id;
    }

    public void setDirective_id(int directive_id) {
        this.directive_id = directive_id;
    }

    public String getDirective_number() {
        return directive_number;
    }

    public void setDirective_number(String directive_number) {
        this.directive_number = directive_number;
    }

    public String getDirective_text() {
        return directive_text;
    }

    public void setDirective_text(String directive_text) {
        this.directive_text = directive_text;
    }

    public String getDirective_type() {
        return directive_type;
    }

    public void setDirective_type(String directive_type) {
        this.directive_type = directive_type;
    }

    public String getDirective_typeId() {
        return directive_typeId;
    }

    public void setDirective_typeId(String directive_typeId) {
        this.directive_typeId = directive_typeId;
    }

    public String getDirective_fileCount() {
        return directive_fileCount;
    }

    public void setDirective_fileCount(String directive_fileCount) {
        this.directive_fileCount = directive_fileCount;
    }

    public String getDirective_assignCount() {
        return directive_assignCount;
    }

    public void setDirective_assignCount(String directive_assignCount) {
        this.directive_assignCount = directive_assignCount;
    }

    public List<Assign> getAssigns() {
        return assigns;
    }

    public void setAssigns(List<Assign> assigns) {
        this.assigns = assigns;
    }

    public String getDirective_row() {
        return directive_row;
    }

    public void setDirective_row(String directive_row) {
        this.directive_row = directive_row;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
