package ir.soldafen.mahansocial.Video.Callback;

import ir.soldafen.mahansocial.Video.Model.Video;

import java.util.List;

/**
 * Receives the list of videos from the server.
 */
public interface GetListOfVideosCallback {
    void getListOfVideos(List<Video> videos);
}
