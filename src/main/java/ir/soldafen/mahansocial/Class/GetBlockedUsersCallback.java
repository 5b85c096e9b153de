/*
 * Listener that receives the list of blocked users once loaded.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.BlockedUser;

import java.util.List;

public interface GetBlockedUsersCallback {
    public void getBlockedUsers(List<BlockedUser> list);
}
