/*
 * Listener interface given the clicked KBObject together with the Android View that received the
 * click.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

import android.view.View;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;

public interface OnKBItemClickListener {
    void setOnItemClick(KBObject kbObject, View view);
}
