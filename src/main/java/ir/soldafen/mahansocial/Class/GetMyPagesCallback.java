/*
 * Listener that receives a Pages result holding the requested pages.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Pages;

public interface GetMyPagesCallback {

    public void getMyPages(Pages pages);

}
