/*
 * Callback interface that delivers a KBAccess object to the code that asked for it.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBAccess;

public interface GetKBAccessCallback {
    void getKBAccess(KBAccess kbAccess);
}
