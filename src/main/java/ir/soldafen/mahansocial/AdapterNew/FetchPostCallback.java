/*
 * Declares a single no-argument callback method, fetchPostCallback, for implementers.
 */
package ir.soldafen.mahansocial.AdapterNew;

public interface FetchPostCallback {
    void fetchPostCallback();
}
