package ir.soldafen.mahansocial.Voice.Callback;

/**
 * Receives whether the server deleted a voice.
 */
public interface DeleteVoiceCallback {
    void deleteVoice(Boolean deleted);
}
