/*
 * Callback that receives a single Page object through getPageInfo.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

import ir.soldafen.mahansocial.Model.Page;

public interface GetPageInfoCallback {

    void getPageInfo(Page page);
}
