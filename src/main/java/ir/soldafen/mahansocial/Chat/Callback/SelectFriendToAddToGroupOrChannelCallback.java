/*
 * Delivers a Friend, a User and an int position together in one callback call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Model.User;

public interface SelectFriendToAddToGroupOrChannelCallback {
    void selectFriendToAddToGroupOrChannel(Friend friend, User user, int position);
}
