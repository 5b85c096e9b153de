/*
 * Callback interface that hands the result of a deletion back as one response string.
 */
package ir.soldafen.mahansocial.KnowlageBase.callback;

public interface DeleteKbCallback {
    void deleteKb(String response);
}
