/*
 * Callback that receives a version number and its URL as strings.
 */
package ir.soldafen.mahansocial.Auth.Callback;

public interface GetVersionCallback {
    void getVersion(String versionNumber, String versionUrl);
}
