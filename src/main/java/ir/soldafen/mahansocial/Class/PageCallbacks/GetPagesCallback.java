/*
 * Callback that receives a list of Page objects through getPages.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

import ir.soldafen.mahansocial.Model.Page;

import java.util.List;

public interface GetPagesCallback {

    void getPages(List<Page> pages);
}
