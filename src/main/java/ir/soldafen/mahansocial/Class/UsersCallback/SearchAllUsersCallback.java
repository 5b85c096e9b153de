/*
 * Callback that receives a list of User objects and an int click state through searchUsers.
 */
package ir.soldafen.mahansocial.Class.UsersCallback;

import ir.soldafen.mahansocial.Model.User;

import java.util.List;

public interface SearchAllUsersCallback {

    void searchUsers(List<User> userList, int clickState);
}
