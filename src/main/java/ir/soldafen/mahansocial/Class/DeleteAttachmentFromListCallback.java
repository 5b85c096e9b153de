package ir.soldafen.mahansocial.Class;

/**
 * Callback invoked when the user removes an attachment from a list: its position in the list
 * and its file id.
 */
public interface DeleteAttachmentFromListCallback {

    public void deleteAttachment(int position, int fileId);
}
