package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

/**
 * A member of a chat room (group or channel) as the chat server lists it in prochat.roomMembers.
 * type "1" marks a room admin.
 */
public class RoomMember {
    private String user_id;
    private String full_name;
    private String user_image;
    private String type;

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getType() {
        return type;
    }
}
