/*
 * Listener contract reporting a selection as a post id and a title string.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

public interface ManagementInterface {
    void selectedItem(String postid,String title);
}
