package ir.soldafen.mahansocial.Utilities;

/**
 * Receives the body of a successful upload answer.
 */
public interface VolleyCallback {
    void onSuccess(String result);
}
