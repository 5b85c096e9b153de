package ir.soldafen.mahansocial.Quiz.Model;

/**
 * The user a quiz result belongs to.
 */
public class ResultUserInfo {
    private String full_name;
    private String user_image;

    public String getFull_name() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }
}
