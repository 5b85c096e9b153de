package ir.soldafen.mahansocial.Model.MahanMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mail ready to be sent: the recipients (user ids and e-mail addresses), subject, text, whether a
 * copy goes to the sender, and the uploaded attachment ids joined as "12,13," (the sender drops the
 * last comma).
 */
public class ShippableMessage implements Serializable {
    private List<String> to = new ArrayList<>();
    private List<String> email_to = new ArrayList<>();
    private List<String> email_cc = new ArrayList<>();
    private List<String> email_Bcc = new ArrayList<>();
    private String subject = "";
    private String message = "";
    private String copyToSelf = "0";
    private String attachment = "";

    public List<String> getTo() {
        return to;
    }

    public void setTo(List<String> to) {
        this.to = to;
    }

    public List<String> getEmail_to() {
        return email_to;
    }

    public List<String> getEmail_cc() {
        return email_cc;
    }

    public List<String> getEmail_Bcc() {
        return email_Bcc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCopyToSelf() {
        return copyToSelf;
    }

    public void setCopyToSelf(String copyToSelf) {
        this.copyToSelf = copyToSelf;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
