package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

/**
 * A room member who is typing now, as prochat.updateMessages reports it in typing_users.
 */
public class TypingUser {
    private String user_id;
    private String full_name;

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }
}
