package ir.soldafen.mahansocial.web;

import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParserIM;

/**
 * The chat/group calls for an https server address: the same requests as DOMParserIM.
 */
public class HttpsClientIm extends DOMParserIM {

    /** Here the page name comes before the category id. */
    @Override
    public ServerResponse create_new_page(String typeid, String pageName, String categoryId, String members, String Cookie) {
        return super.create_new_page(typeid, categoryId, pageName, members, Cookie);
    }

    public NewFeatureServerResponse uploadFileFoeFeed(String file_path, String type_id, String item_id) {
        return uploadFileForFeed(file_path, type_id, item_id);
    }
}
