/*
 * An empty public class that declares no fields, methods or constructors.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity.RoomProfileActivity;

public class RoomProfileActivityInteractorImpl {
}
