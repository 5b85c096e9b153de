/*
 * Carries one announcement as an id and a subject, both Strings with plain getters and setters and
 * no checks on either value.
 */
package ir.soldafen.mahansocial.Model.Offers;

public class Announcement {
    String announcement_id;
    String subject;

    public String getAnnouncement_id() {
        return announcement_id;
    }

    public void setAnnouncement_id(String announcement_id) {
        this.announcement_id = announcement_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
