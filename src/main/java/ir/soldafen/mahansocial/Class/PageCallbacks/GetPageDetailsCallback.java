/*
 * Callback that receives a single Page object through getPageDetails.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

import ir.soldafen.mahansocial.Model.Page;

public interface GetPageDetailsCallback {

    void getPageDetails(Page pageInfo);
}
