package ir.soldafen.mahansocial.Model.Meeting;

/**
 * One member's entry in a meeting's minutes: whether the member attended, whether the member signs
 * ("1"/"0") and the member's note. Sent as signs[i][...] by announce-attendance-sign.
 */
public class Sign {

    private String memberId;
    private String text;
    private String sign;
    private String attendance;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }
}
