/*
 * Listener interface given the Tree node that was clicked.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;

public interface OnKBTreeClickListener {
    void onKbClick(Tree tree);
}
