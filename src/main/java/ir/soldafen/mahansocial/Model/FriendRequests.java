package ir.soldafen.mahansocial.Model;

import java.io.Serializable;
import java.util.List;

/**
 * The list of friend requests the current user has received, under "item".
 */
public class FriendRequests implements Serializable {
    private List<FriendRequestItem> item;

    public List<FriendRequestItem> getItem() {
        return item;
    }
}
