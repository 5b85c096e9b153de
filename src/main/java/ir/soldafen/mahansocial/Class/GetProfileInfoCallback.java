/*
 * Listener that receives the full profile information for a user.
 */
package ir.soldafen.mahansocial.Class;

public interface GetProfileInfoCallback {
    void getAllUserInfo(UsersProfileInformation usersProfileInformation);
}
