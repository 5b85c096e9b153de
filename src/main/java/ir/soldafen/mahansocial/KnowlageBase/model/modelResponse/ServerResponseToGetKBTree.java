/*
 * Pairs the tree nodes, under items rather than result, with a ResultStatus. Each node is a Tree,
 * whose label_id KBActivity uses as a list filter.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelResponse;

import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply with the knowledge-base tree.
 */
public class ServerResponseToGetKBTree {
    private List<Tree> items;
    private ResultStatus resultStatus;

    public List<Tree> getItems() {
        return items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
