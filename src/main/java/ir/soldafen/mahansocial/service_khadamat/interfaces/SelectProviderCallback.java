/*
 * Listener contract reporting the int position of a chosen provider entry.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

public interface SelectProviderCallback {
    void selectedItem(int position);
}
