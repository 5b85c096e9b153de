/*
 * Callback with one no-argument method for signalling a message deletion.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

public interface DeleteMessageCallback {
    void deleteMessage();
}
