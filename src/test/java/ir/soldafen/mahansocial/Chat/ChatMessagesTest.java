package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chatting in a room against the stand-in server: the first message to a colleague opens a private room and
 * arrives in it; a room opened from the list shows its messages; a message deleted from its menu is gone.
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

    /** Opens group 7 (me and sara) holding one text message from `sender`, as the room list opens it. */
    private MyChatActivity openRoomWithMessage(String sender, String text) throws Exception {
        JsonObject room = new JsonObject();
        room.addProperty("room_id", "7");
        room.addProperty("room_type", 1);
        room.addProperty("title", "تیم");
        store.table("chat_rooms").add(room);
        for (String user : new String[]{"1", "2"}) {
            JsonObject member = new JsonObject();
            member.addProperty("room_id", "7");
            member.addProperty("user_id", user);
            member.addProperty("type", user.equals("1") ? "1" : "0");
            store.table("chat_members").add(member);
        }
        JsonObject message = new JsonObject();
        message.addProperty("room_id", "7");
        message.addProperty("user_id", sender);
        message.addProperty("full_name", sender.equals("1") ? "مدیر سامانه" : "سارا احمدی");
        message.addProperty("content", text);
        message.addProperty("messageType", "text");
        message.addProperty("item_type", "text");
        message.addProperty("unix_time", 100);
        message.addProperty("millisecond_time", 100000);
        store.add("chat_messages", "message_id", message);
        // The room is opened from the chat tab, whose main screen gives the connection-status line
        // (MainActivityWithFragment itself doesn't start under the test yet).
        MainActivityWithFragment.netStatus = new TextView(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class)
                .putExtra("currentRoom", new Gson().fromJson(room, Room.class));
        final MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, intent).setup().get();
        final RecyclerView list = chat.findViewById(R.id.recyclerView);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return chat;
    }

    @Test
    public void aRoomsMessagesFromTheServerAreShownWhenItOpens() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "جلسه ساعت ده است");
        assertTrue(Screens.text(chat).contains("جلسه ساعت ده است"));
    }

    @Test
    public void aMessageDeletedFromItsMenuIsDeletedOnTheServer() throws Exception {
        MyChatActivity chat = openRoomWithMessage("1", "پیام اشتباه");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_lay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMessage).performClick();
        SignedIn.until(() -> store.table("chat_messages").isEmpty());
    }
}
