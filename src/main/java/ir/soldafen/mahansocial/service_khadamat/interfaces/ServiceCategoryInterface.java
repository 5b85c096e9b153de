/*
 * Listener contract reporting a selected category position; may throw JSONException.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import org.json.JSONException;

public interface ServiceCategoryInterface {
    void selectedItem(int position) throws JSONException;
}
