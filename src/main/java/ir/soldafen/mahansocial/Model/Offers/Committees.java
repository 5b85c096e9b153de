package ir.soldafen.mahansocial.Model.Offers;

import java.util.List;

/**
 * The committees a suggestion can be sent to, as the server lists them.
 */
public class Committees {
    List<Committee> committees;

    public List<Committee> getCommittees() {
        return committees;
    }
}
