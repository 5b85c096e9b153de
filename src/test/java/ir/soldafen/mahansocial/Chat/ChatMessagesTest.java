package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chatting in a room against the stand-in server: the first message to a colleague opens a private room and
 * arrives in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        for (String table : new String[]{"chat_rooms", "chat_members", "chat_messages"}) store.table(table).clear();
    }

    @Test
    public void theFirstMessageToAColleagueOpensAPrivateRoomWithIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class)
                .putExtra("user", new Friend("2", "سارا احمدی", "سارا", "احمدی"));
        final MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.editTextComment)).setText("سلام");
        chat.findViewById(R.id.buttonSendComment).performClick();
        SignedIn.until(() -> !store.table("chat_messages").isEmpty());
        JsonObject room = store.table("chat_rooms").get(0);
        assertEquals(0, room.get("room_type").getAsInt());
        JsonObject message = store.table("chat_messages").get(0);
        assertEquals("سلام", Store.text(message, "content"));
        assertEquals(Store.text(room, "room_id"), Store.text(message, "room_id"));
        assertNotNull(store.find("chat_members", "user_id", "2"));
    }
}
