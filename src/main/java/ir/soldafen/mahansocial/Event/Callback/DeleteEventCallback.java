/*
 * Single-method listener through which a Boolean delete outcome is passed back.
 */
package ir.soldafen.mahansocial.Event.Callback;

public interface DeleteEventCallback {
    public void deleteEvent(Boolean delete);
}
