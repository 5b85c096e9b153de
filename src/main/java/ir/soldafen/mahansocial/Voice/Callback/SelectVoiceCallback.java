package ir.soldafen.mahansocial.Voice.Callback;

import ir.soldafen.mahansocial.Voice.Model.Voice;

/**
 * Told which voice of the list the user opened.
 */
public interface SelectVoiceCallback {
    void selectVoice(Voice voice);
}
