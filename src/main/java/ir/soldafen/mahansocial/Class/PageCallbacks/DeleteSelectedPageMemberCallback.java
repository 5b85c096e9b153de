/*
 * Callback that receives a single Friend object through deleteSelectedPageMember.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

import ir.soldafen.mahansocial.Model.Friend;

public interface DeleteSelectedPageMemberCallback {

    void deleteSelectedPageMember(Friend pageMembers);
}
