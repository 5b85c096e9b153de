/*
 * Listener called with the filtered user list once that request succeeds.
 */
package ir.soldafen.mahansocial.Class;

public interface GetFilteredUsersCallback {
    public void filteredUsersGotSuccessfully(ResponseFilteredUsersList responseFilteredUsersList);
}
