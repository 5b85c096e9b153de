/*
 * Holds one agenda item as text fields plus an optional list of Files. Objects are built either
 * empty or through the thirteen-argument constructor, then adjusted with setters; no method checks
 * or converts a value. Because the class is Serializable and declares no transient field, Java
 * serialization writes every field, including filesList.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Class.Files;

import java.io.Serializable;
import java.util.List;

public class Agenda implements Serializable{

    private String agenda_id;
    private String agenda_meeting_id;
    private String agenda_text;
    private String agenda_status;
    /**
     * Order is text, so sorting by it as a String puts "10" before "9"; compare parsed numbers
     * when numeric order matters.
     */
    private String agenda_order;
    private String agenda_create_user;
    private String agenda_modify_user;
    private String agenda_create_date;
    private String agenda_modify_date;
    private String agenda_referto;
    private String agenda_file_itemid;
    private String agenda_text_status;
    /**
     * Count held as a String and not kept in step with filesList: setting one leaves the other
     * unchanged, so a count of "2" can sit beside a null list.
     */
    private String fileCount;
    /**
     * Not set by either constructor, so it stays null until setFilesList is called, and readers
     * must handle null as well as an empty list. When serialized, each element must itself be
     * Serializable or writing fails with NotSerializableException.
     */
    private List<Files> filesList;

    /**
     * Arguments are positional Strings in field order, so swapping two of them compiles and
     * silently stores values in the wrong fields; filesList is the only field it leaves out.
     */
    public Agenda(String agenda_id, String agenda_meeting_id, String agenda_text, String agenda_status, String agenda_order, String agenda_create_user, String agenda_modify_user, String agenda_create_date, String agenda_modify_date, String agenda_referto, String agenda_file_itemid, String agenda_text_status, String fileCount) {
        this.agenda_id = agenda_id;
        this.agenda_meeting_id = agenda_meeting_id;
        this.agenda_text = agenda_text;
        this.agenda_status = agenda_status;
        this.agenda_order = agenda_order;
        this.agenda_create_user = agenda_create_user;
        this.agenda_modify_user = agenda_modify_user;
        this.agenda_create_date = agenda_create_date;
        this.agenda_modify_date = agenda_modify_date;
        this.agenda_referto = agenda_referto;
        this.agenda_file_itemid = agenda_file_itemid;
        this.agenda_text_status = agenda_text_status;
        this.fileCount = fileCount;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Agenda() {
    }

    public String getAgenda_id() {
        return agenda_id;
    }

    public void setAgenda_id(String agenda_id) {
        this.agenda_id = agenda_id;
    }

    public String getAgenda_meeting_id() {
        return agenda_meeting_id;
    }

    public void setAgenda_meeting_id(String agenda_meeting_id) {
        this.agenda_meeting_id = agenda_meeting_id;
    }

    public String getAgenda_text() {
        return agenda_text;
    }

    public void setAgenda_text(String agenda_text) {
        this.agenda_text = agenda_text;
    }

    public String getAgenda_status() {
        return agenda_status;
    }

    public void setAgenda_status(String agenda_status) {
        this.agenda_status = agenda_status;
    }

    public String getAgenda_order() {
        return agenda_order;
    }

    public void setAgenda_order(String agenda_order) {
        this.agenda_order = agenda_order;
    }

    public String getAgenda_create_user() {
        return agenda_create_user;
    }

    public void setAgenda_create_user(String agenda_create_user) {
        this.agenda_create_user = agenda_create_user;
    }

    public String getAgenda_modify_user() {
        return agenda_modify_user;
    }

    public void setAgenda_modify_user(String agenda_modify_user) {
        this.agenda_modify_user = agenda_modify_user;
    }

    public String getAgenda_create_date() {
        return agenda_create_date;
    }

    public void setAgenda_create_date(String agenda_create_date) {
        this.agenda_create_date = agenda_create_date;
    }

    public String getAgenda_modify_date() {
        return agenda_modify_date;
    }

    public void setAgenda_modify_date(String agenda_modify_date) {
        this.agenda_modify_date = agenda_modify_date;
    }

    public String getAgenda_referto() {
        return agenda_referto;
    }

    public void setAgenda_referto(String agenda_referto) {
        this.agenda_referto = agenda_referto;
    }

    public String getAgenda_file_itemid() {
        return agenda_file_itemid;
    }

    public void setAgenda_file_itemid(String agenda_file_itemid) {
        this.agenda_file_itemid = agenda_file_itemid;
    }

    public String getAgenda_text_status() {
        return agenda_text_status;
    }

    public void setAgenda_text_status(String agenda_text_status) {
        this.agenda_text_status = agenda_text_status;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public List<Files> getFilesList() {
        return filesList;
    }

    /**
     * Stores the given reference itself, so later changes to that list show through getFilesList.
     */
    public void setFilesList(List<Files> filesList) {
        this.filesList = filesList;
    }
}
