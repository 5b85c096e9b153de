package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

/**
 * A meeting room as the server lists it. selected is local state for the filter screen.
 */
public class MeetingRoom implements Serializable {
    private String room_id;
    private String room_name;
    private boolean selected;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
