/*
 * Listener contract telling a selected file from a selected folder by position; both may throw
 * JSONException.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import org.json.JSONException;

public interface SharepointInterface {
    void selectedFile(int position) throws JSONException;
    void selectedFolder(int position) throws JSONException;
}
