/*
 * Declares one no-argument notification method, oldCallback, carrying no data.
 */
package ir.soldafen.mahansocial.AdapterNew;

public interface oldChatCallback {
    void oldCallback();
}
