package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

/**
 * A chat user's public information, the output of the chat server's user-info answer.
 */
public class UserInfo {
    private String user_id;
    private String full_name;
    private String user_image;

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }
}
