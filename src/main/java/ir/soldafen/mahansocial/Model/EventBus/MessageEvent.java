/*
 * Carries one immutable text message, set once at construction.
 */
package ir.soldafen.mahansocial.Model.EventBus;

public class MessageEvent {

    public final String message;
    
    public MessageEvent(String message) {
        this.message = message;
    }
}
