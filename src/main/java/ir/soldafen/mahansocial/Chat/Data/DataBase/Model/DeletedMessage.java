package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

/**
 * A chat message deleted on the server, and when it was deleted.
 */
public class DeletedMessage {
    private String message_id;
    private Long delete_time;

    public String getMessage_id() {
        return message_id;
    }

    public Long getDelete_time() {
        return delete_time;
    }
}
