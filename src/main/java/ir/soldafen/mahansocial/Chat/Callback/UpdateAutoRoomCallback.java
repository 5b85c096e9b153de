/*
 * Callback interface whose single method receives an Android Intent.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import android.content.Intent;

public interface UpdateAutoRoomCallback {
    void s(Intent intent);
}
