package ir.soldafen.mahansocial.Voice.Callback;

import ir.soldafen.mahansocial.Voice.Model.Voice;

import java.util.List;

/**
 * Receives the list of voices from the server.
 */
public interface GetListOfVoicesCallback {
    void getListOfVoices(List<Voice> voices);
}
