package ir.soldafen.mahansocial.Model.Offers;

import java.util.List;

/**
 * The announcements a suggestion can answer, as the server lists them.
 */
public class Announcements {
    List<Announcement> announcements;

    public List<Announcement> getAnnouncements() {
        return announcements;
    }
}
