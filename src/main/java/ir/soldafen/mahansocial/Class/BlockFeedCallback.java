/*
 * Callback interface called when a feed block finishes, given an integer.
 */
package ir.soldafen.mahansocial.Class;

public interface BlockFeedCallback {

    public void blockFeedCompleted(int i);
}
