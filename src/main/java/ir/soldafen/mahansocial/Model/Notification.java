package ir.soldafen.mahansocial.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of notifications as the server lists them.
 */
public class Notification implements Serializable {
    private List<NotifyItem> items = new ArrayList<>();

    public List<NotifyItem> getItems() {
        return items;
    }
}
