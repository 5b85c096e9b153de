package ir.soldafen.mahansocial.Video.Callback;

/**
 * Receives whether the server deleted a video.
 */
public interface DeleteVideoCallback {
    void deleteVideo(Boolean isDeleted);
}
