/*
 * Callback that receives a single PagePermission object through getPagePermissions.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

import ir.soldafen.mahansocial.Model.PagePermission;

public interface GetPagePermissionsCallback {

    void getPagePermissions(PagePermission pagePermission);
}
