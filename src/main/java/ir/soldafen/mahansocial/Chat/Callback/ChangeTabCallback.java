/*
 * Callback that passes a single int position to its implementer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface ChangeTabCallback {
    void changeTab(int position);
}
