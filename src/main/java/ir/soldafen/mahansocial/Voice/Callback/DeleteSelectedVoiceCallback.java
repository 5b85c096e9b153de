package ir.soldafen.mahansocial.Voice.Callback;

import ir.soldafen.mahansocial.Voice.Model.Voice;

/**
 * Told which voice of the list the user chose to delete.
 */
public interface DeleteSelectedVoiceCallback {
    void deleteSelectedVoice(Voice voice);
}
