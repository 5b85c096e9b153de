/*
 * Listener called with the suggested-people result once friends are fetched from the server.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;

public interface GetFriendsCallback {
    public void getFriendsFromserverFinishedSuccessfully(SuggestionPeople suggestionPeople);

}
