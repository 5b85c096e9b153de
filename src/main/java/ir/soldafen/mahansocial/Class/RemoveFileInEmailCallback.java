/*
 * Callback that receives the position of the file to remove from an email.
 */
package ir.soldafen.mahansocial.Class;

public interface RemoveFileInEmailCallback {
    void removeFileInEmail(int position);
}
