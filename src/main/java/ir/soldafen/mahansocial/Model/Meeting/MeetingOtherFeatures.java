/*
 * Holds three free-text Strings about an additional meeting feature and is Serializable; the
 * fields are public, so they can be read directly or through the getters.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

public class MeetingOtherFeatures implements Serializable {
    public String featureTitle;
    public String featrueSubject;
    public String releventMeetingNumber;

    /**
     * Assigns the three values in the order title, subject, meeting number; all are Strings, so
     * mixing up the order compiles silently. The meeting number is kept as text, not parsed.
     */
    public MeetingOtherFeatures(String featureTitle, String featrueSubject, String releventMeetingNumber) {
        this.featureTitle = featureTitle;
        this.featrueSubject = featrueSubject;
        this.releventMeetingNumber = releventMeetingNumber;
    }

    public MeetingOtherFeatures() {
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public void setFeatureTitle(String featureTitle) {
        this.featureTitle = featureTitle;
    }

    public String getFeatrueSubject() {
        return featrueSubject;
    }

    public void setFeatrueSubject(String featrueSubject) {
        this.featrueSubject = featrueSubject;
    }

    public String getReleventMeetingNumber() {
        return releventMeetingNumber;
    }

    public void setReleventMeetingNumber(String releventMeetingNumber) {
        this.releventMeetingNumber = releventMeetingNumber;
    }
}
