/*
 * Holds three boolean flags, video, voice and lessonlearned, each false until its setter runs;
 * ServerResponseToGetKBAddAccess carries one under its output key, and GetKBAccessCallback passes
 * one on.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelDb;

public class KBAccess {
    private boolean video;
    private boolean voice;
    private boolean lessonlearned;

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isLessonlearned() {
        return lessonlearned;
    }

    public void setLessonlearned(boolean lessonlearned) {
        this.lessonlearned = lessonlearned;
    }
}
