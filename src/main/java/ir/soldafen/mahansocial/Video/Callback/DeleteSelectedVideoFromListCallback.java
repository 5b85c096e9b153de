package ir.soldafen.mahansocial.Video.Callback;

import ir.soldafen.mahansocial.Video.Model.Video;

/**
 * Told which video of the list the user chose to delete.
 */
public interface DeleteSelectedVideoFromListCallback {
    void deleteSelectedVideo(Video video);
}
