package ir.soldafen.mahansocial.Video.Callback;

import ir.soldafen.mahansocial.Video.Model.Video;

/**
 * Told which video of the list the user opened.
 */
public interface SelectVideoCallback {
    void selectVideo(Video video);
}
