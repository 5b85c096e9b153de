/*
 * Callback interface that delivers a list of KBObject entries to the code that asked for them.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;

import java.util.List;

public interface GetKnowledgeListCallback {
    void getKnowledgeList(List<KBObject> kbObjects);
}
