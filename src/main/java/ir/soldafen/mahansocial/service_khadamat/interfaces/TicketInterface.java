/*
 * Listener contract with a parameterless selection event that may throw JSONException.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import org.json.JSONException;

public interface TicketInterface {
    void selectedItem() throws JSONException;
}
