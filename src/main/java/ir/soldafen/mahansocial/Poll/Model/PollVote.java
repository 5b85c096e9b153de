package ir.soldafen.mahansocial.Poll.Model;

/**
 * One vote on a poll: who voted, for which answer, and when (unix time in seconds, as text).
 */
public class PollVote {
    private String answer;
    private String full_name;
    private String user_image;
    private String time_stamp;

    public String getAnswer() {
        return answer;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getTime_stamp() {
        return time_stamp;
    }
}
