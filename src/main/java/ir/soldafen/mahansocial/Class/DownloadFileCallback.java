package ir.soldafen.mahansocial.Class;

/**
 * Told when a download has ended: the file's name and where it was saved ("0" the app folder,
 * "1" Downloads) or "error".
 */
public interface DownloadFileCallback {
    void downloadFile(String fileName, String fromWhere);
}
