/*
 * Wraps a single range String for vote items, null until set.
 */
package ir.soldafen.mahansocial.Model.Offers;

public class ServerResponseVoteData {

    String range;

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
