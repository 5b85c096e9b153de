/*
 * Listener contract reporting a selected position plus a selection string; may throw
 * JSONException.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import org.json.JSONException;

public interface TabInterface {
    void selectedItem(int position,String selection) throws JSONException;
}
