/*
 * Listener contract reporting which list position was selected, as an int index.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

public interface ContactInterface {
    void selectedItem(int position);
}
