/*
 * Listener that the invitations adapter calls with the invitation whose delete control was tapped.
 */
package ir.soldafen.mahansocial.Event.Callback;

import ir.soldafen.mahansocial.Event.Model.EventGuestInvitation;

public interface RemoveInvitationCallback {
    public void removeInvitation(EventGuestInvitation invitation);
}
