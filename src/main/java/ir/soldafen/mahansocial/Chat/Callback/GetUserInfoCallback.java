/*
 * Callback that delivers one UserInfo object to its implementer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.UserInfo;

public interface GetUserInfoCallback {
    void getUserInfo(UserInfo userInfo);
}
