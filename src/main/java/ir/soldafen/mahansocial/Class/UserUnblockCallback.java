/*
 * One-method callback receiving a primitive boolean together with a BlockedUser object.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.BlockedUser;

public interface UserUnblockCallback {
    void userUnblock(boolean b, BlockedUser blockedUser);
}
