/*
 * Delivers a file's original address and its file name.
 */
package ir.soldafen.mahansocial.AdapterNew;

public interface uploadFileForFeedCallback {
    void refreshAfterUpload(String originalFileAddress , String filename);
}
