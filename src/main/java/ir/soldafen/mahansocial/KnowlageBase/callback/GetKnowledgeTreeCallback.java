/*
 * Callback interface that delivers a list of Tree nodes to the code that asked for them.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;

import java.util.List;

public interface GetKnowledgeTreeCallback {
    void getKnowledgeTree(List<Tree> trees);
}
