/*
 * Callback that passes a single int position through setLastPosition.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface LastPositionCallback {
    void setLastPosition(int position);
}
