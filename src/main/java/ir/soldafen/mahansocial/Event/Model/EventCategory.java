package ir.soldafen.mahansocial.Event.Model;

/**
 * A category of events, as the server lists them. No screen reads its fields yet.
 */
public class EventCategory {
}
