/*
 * Callback that receives a list of User objects and an int click state.
 */
package ir.soldafen.mahansocial.Class.UsersCallback;

import ir.soldafen.mahansocial.Model.User;

import java.util.List;

public interface GetAllUsersCallback {

    void getAllUsers(List<User> users, int clickState);
}
