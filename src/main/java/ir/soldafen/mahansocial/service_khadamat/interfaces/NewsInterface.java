/*
 * Listener contract reporting a selected position; implementations may throw JSONException.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import org.json.JSONException;

public interface NewsInterface {
    void selectedItem(int position) throws JSONException;
}
