/*
 * Callback with one no-argument method, enableLoginButton, for implementers to run.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface LoginErrorResponseCallback {
    void enableLoginButton();
}
