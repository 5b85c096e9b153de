/*
 * Listener interface told which KBComment was clicked, along with an integer position.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBComment;

public interface OnKBCommentClickListener {
    void setOnKBCommentClick(KBComment kbComment, int position);
}
