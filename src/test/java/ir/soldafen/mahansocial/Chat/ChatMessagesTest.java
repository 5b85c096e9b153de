/*
 * Tests of chatting in a room, run under Robolectric against StubServer and the app's local
 * database. Before each test, user 1 is signed in, the static multi-select flag on MyChatActivity
 * is reset, and the chat tables are cleared. The group and openRoomWithMessage helpers seed a room
 * and one message in the Store, then open MyChatActivity as the room list would. Tests drive the
 * screen through views, the latest dialog, and results fed to started-for-result intents, then
 * poll the Store with SignedIn.until. Controllers kept in the opened and roomList fields are torn
 * down after each test.
 */
package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.AdapterNew.SendCallback;
import ir.soldafen.mahansocial.AsyncTasks.IM.AsyncCheckConnectionNetwork;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment.AllChatsFragment;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Chatting in a room against the stand-in server: the first message to a colleague opens a private room and
 * arrives in it; a room opened from the list shows its messages; from a message's menu a reply is sent, a message
 * is forwarded to another room and is deleted; picked messages are shared as a post; a photo from the gallery, a video from the
 * camera, a file and a voice note are uploaded, a contact is sent and a file sent in the room is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    /**
     * The server's Store; tests seed rooms and messages into it and read back what the app sent.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        // Must run before any activity is built, because the screens read the login values it
        // writes.
        store = SignedIn.admin();
        // A static field survives between tests; the post-sharing test leaves it true, which would
        // put the next room straight into multi-select.
        MyChatActivity.is_multiSelecting = false;
        // Only the chat tables are cleared, so the posts table keeps earlier posts; the post test
        // reads the last one for that reason.
        for (String table : new String[]{"chat_rooms", "chat_members", "chat_messages"}) store.table(table).clear();
    }

    /**
     * Set by the tests that open a room so that leave() can destroy it; it stays null otherwise.
     */
    private ActivityController<MyChatActivity> opened;
    /**
     * Set only by the forward test, which hosts the room list in a bare activity.
     */
    private ActivityController<AppCompatActivity> roomList;

    /** Leaves the room and the room list, so that an answer arriving late lays out no row while the next test starts. */
    @After
    public void leave() {
        // Runs the lifecycle in Android's order, pause, then stop, then destroy, so the activity
        // unregisters what it started before it is destroyed.
        if (opened != null) opened.pause().stop().destroy();
        if (roomList != null) roomList.pause().stop().destroy();
    }

    @Test
    public void theFirstMessageToAColleagueOpensAPrivateRoomWithIt() throws Exception {
        // The friend extra has no room yet, so the first send must create a room on the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class)
                .putExtra("user", new Friend("2", "سارا احمدی", "سارا", "احمدی"));
        opened = Robolectric.buildActivity(MyChatActivity.class, intent).setup();
        final MyChatActivity chat = opened.get();
        ((EditText) chat.findViewById(R.id.editTextComment)).setText("سلام");
        chat.findViewById(R.id.buttonSendComment).performClick();
        // Sending is asynchronous; the message table fills only once the server has handled the
        // request.
        SignedIn.until(() -> !store.table("chat_messages").isEmpty());
        JsonObject room = store.table("chat_rooms").get(0);
        // The created room is private, type 0, in contrast to the type-1 groups the helpers seed.
        assertEquals(0, room.get("room_type").getAsInt());
        JsonObject message = store.table("chat_messages").get(0);
        assertEquals("سلام", Store.text(message, "content"));
        // The message must land in the room that was just created.
        assertEquals(Store.text(room, "room_id"), Store.text(message, "room_id"));
        // User 2 must have been made a member of the new room.
        assertNotNull(store.find("chat_members", "user_id", "2"));
    }

    /** A group of me (its admin) and sara. */
    private JsonObject group(String id, String title) {
        JsonObject room = new JsonObject();
        room.addProperty("room_id", id);
        room.addProperty("room_type", 1);
        room.addProperty("title", title);
        store.table("chat_rooms").add(room);
        for (String user : new String[]{"1", "2"}) {
            JsonObject member = new JsonObject();
            member.addProperty("room_id", id);
            member.addProperty("user_id", user);
            // User 1 is added with member type "1" and user 2 with "0"; only these two users are
            // ever members.
            member.addProperty("type", user.equals("1") ? "1" : "0");
            store.table("chat_members").add(member);
        }
        return room;
    }

    /** Opens group 7 (me and sara) holding one text message from `sender`, as the room list opens it. */
    private MyChatActivity openRoomWithMessage(String sender, String text) throws Exception {
        // Opens with no file attached.
        return openRoomWithMessage(sender, text, null);
    }

    /** The same, the message carrying the file `file` (kept on the server) when it is not null. */
    private MyChatActivity openRoomWithMessage(String sender, String text, String file) throws Exception {
        // A non-null file is sent with the item type "file" unless the next overload is given
        // another type.
        return openRoomWithMessage(sender, text, file, "file");
    }

    /** The same, the file sent as a message of the item type `type` (file, video, audio). */
    private MyChatActivity openRoomWithMessage(String sender, String text, String file, String type) throws Exception {
        JsonObject room = group("7", "تیم");
        JsonObject message = new JsonObject();
        message.addProperty("room_id", "7");
        message.addProperty("user_id", sender);
        message.addProperty("full_name", sender.equals("1") ? "مدیر سامانه" : "سارا احمدی");
        message.addProperty("content", text);
        message.addProperty("messageType", "text");
        // Overwritten below when a file is attached, so a file message keeps messageType "text"
        // but has a file item type.
        message.addProperty("item_type", "text");
        message.addProperty("unix_time", 100);
        message.addProperty("millisecond_time", 100000);
        if (file != null) {
            message.addProperty("item_type", type);
            message.addProperty("itemDataFile", file);
            // The server file's content is the message text in UTF-8, so the download tests can
            // compare a saved file with that text.
            message.addProperty("itemDataFileId", "chat/7/" + file);
            store.putFile("chat/7/" + file, text.getBytes(StandardCharsets.UTF_8));
        }
        store.add("chat_messages", "message_id", message);
        // another room's messages have already moved the phone's last message time past this one
        RuntimeEnvironment.getApplication().getSharedPreferences(Statics.MAHAN, 0).edit().putString("lastMessageTime", "500").commit();
        // The room is opened from the chat tab, whose main screen gives the connection-status line
        // (MainActivityWithFragment itself doesn't start under the test yet).
        MainActivityWithFragment.netStatus = new TextView(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class)
                .putExtra("currentRoom", new Gson().fromJson(room, Room.class));
        opened = Robolectric.buildActivity(MyChatActivity.class, intent).setup();
        final MyChatActivity chat = opened.get();
        final RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The wait also needs laid-out children, because the tests read the last child row right
        // after this returns.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return chat;
    }

    @Test
    public void aRoomsMessagesFromTheServerAreShownWhenItOpens() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "جلسه ساعت ده است");
        // Screens.text gathers the text shown on the screen, which must include the message loaded
        // from the server.
        assertTrue(Screens.text(chat).contains("جلسه ساعت ده است"));
        // a message that answers none shows no reply above it
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertFalse(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.reply_preview).isShown());
        // nothing is picked, answered, attached or recorded yet: none of their bars and controls is on
        for (int panel : new int[]{R.id.rl_multiAction, R.id.rlReplyBox, R.id.chat_icons_RL, R.id.buttonStopVoice, R.id.buttonCancelVoice})
            assertFalse(chat.findViewById(panel).isShown());
    }

    /** Opens the menu of the last message shown and picks `item` in it. */
    private static void pick(MyChatActivity chat, int item) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // A click on the message bubble opens its menu as a dialog; the seeded message is the last
        // row.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_lay).performClick();
        // The item is looked up in the most recently shown dialog, which must be the menu just
        // opened.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void aReplyPickedFromAMessagesMenuIsSentAsItsReply() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "جلسه ساعت ده است");
        pick(chat, R.id.tvReply);
        // Choosing reply shows the reply bar above the input.
        assertTrue(chat.findViewById(R.id.rlReplyBox).isShown());
        ((EditText) chat.findViewById(R.id.editTextComment)).setText("می آیم");
        chat.findViewById(R.id.buttonSendComment).performClick();
        // Two messages means the seeded one plus the reply.
        SignedIn.until(() -> store.table("chat_messages").size() == 2);
        JsonObject reply = store.find("chat_messages", "content", "می آیم");
        // A reply is sent with messageMethod "1", and its parent_id is the seeded message's id.
        assertEquals("1", Store.text(reply, "messageMethod"));
        assertEquals(Store.text(store.table("chat_messages").get(0), "message_id"), Store.text(reply, "parent_id"));
    }

    @Test
    public void aMessageForwardedToARoomPickedFromTheListArrivesThere() throws Exception {
        // Seeded before room 7, so the room list below holds exactly two rooms.
        group("8", "تیم فروش");
        MyChatActivity chat = openRoomWithMessage("2", "گزارش هفته");
        pick(chat, R.id.tvForward);
        // The menu's forward item must carry that label text.
        assertEquals("ارسال به دیگران", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvForward)).getText().toString());
        // Choosing forward closes the room.
        assertTrue(chat.isFinishing());
        roomList = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity main = roomList.get();
        // The fragment is hosted in a bare AppCompatActivity because MainActivityWithFragment
        // doesn't start under the test, as noted above.
        AllChatsFragment rooms = new AllChatsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rooms).commitNow();
        final RecyclerView list = rooms.getView().findViewById(R.id.rcAllChatList);
        // Both rooms must be listed and laid out before the row titles can be read.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.chat_name)).getText().toString().equals("تیم فروش")) list.getChildAt(i).performClick();
        }
        // Clicking the target room asks for confirmation in a dialog, and yes carries the forward
        // through.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Opens the room the list started, from that same intent, since the message is sent from
        // the opened room.
        opened = Robolectric.buildActivity(MyChatActivity.class, Screens.waitForStart(main, MyChatActivity.class)).setup();
        SignedIn.until(() -> !store.where("chat_messages", "room_id", "8").isEmpty());
        // The forwarded copy keeps the original text.
        assertEquals("گزارش هفته", Store.text(store.where("chat_messages", "room_id", "8").get(0), "content"));
    }

    @Test
    public void messagesPickedInTheRoomAreSharedAsAPostOnMyWall() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "جلسه ساعت ده است");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // a finger held on the message's text, on the phone's screen as the room lays it out, picks it and opens the
        // bar of what to do with picked messages
        Screens.longPress(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.content));
        // The long press turns on the static multi-select flag.
        assertTrue(MyChatActivity.is_multiSelecting);
        Screens.tap(chat.findViewById(R.id.img_shareAsPost));
        // RL_myProfile picks my own wall as the target of the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.RL_myProfile).performClick();
        SignedIn.until(() -> !store.table("posts").isEmpty());
        // The posts table is not cleared between tests, so the newest post is the last entry.
        JsonObject post = store.table("posts").get(store.table("posts").size() - 1);
        assertTrue(Store.text(post, "content").contains("جلسه ساعت ده است"));
        // The shared messages are posted with type_id "status".
        assertEquals("status", Store.text(post, "type_id"));
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedIntoTheRoom() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "عکس بفرست");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.jpg");
        // The photo's bytes are plain text; only a non-empty upload is checked.
        Files.write(photo.toPath(), "whiteboard".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a finger on the attach icon opens the attachment panel, and one on its gallery icon picks a photo
        Screens.tap(chat.findViewById(R.id.img_openAttachment));
        assertTrue(chat.findViewById(R.id.chat_icons_RL).isShown());
        Screens.tap(chat.findViewById(R.id.axAttach));
        // The gallery icon starts a picker for a result; that intent is needed to hand back the
        // chosen file.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Picking a photo opens a caption dialog, and submitting it sends the photo.
        Dialog caption = ShadowDialog.getLatestDialog();
        ((EditText) caption.findViewById(R.id.caption_image)).setText("تخته جلسه");
        caption.findViewById(R.id.submit_caption).performClick();
        SignedIn.until(() -> store.find("chat_messages", "content", "تخته جلسه") != null);
        JsonObject sent = store.find("chat_messages", "content", "تخته جلسه");
        // The caption becomes the message content, and the photo's file name is kept as
        // itemDataFile.
        assertEquals("photo", Store.text(sent, "messageType"));
        assertEquals("board.jpg", Store.text(sent, "itemDataFile"));
        // The bytes are only checked to be non-empty, since the app uploads a smaller copy rather
        // than the original.
        assertTrue(store.file(Store.text(sent, "itemDataFileId")).length > 0);
        // the smaller copy the app sends is kept in its folder
        new File("/sdcard/OrgSocial/All/board.jpg").delete();
    }

    @Test
    public void aPhotoKeptWhileOfflineWhoseFileIsGoneIsSentWithThePictureMadeAgain() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("room_id", "7");
        member.addProperty("user_id", "1");
        // User 1's membership of room 7 is seeded with no room record and no member type.
        store.table("chat_members").add(member);
        // The path where the app keeps its copy of the photo; the test never writes it, so the
        // file is absent when sending starts.
        File photo = Screens.appFile("lost.jpg");
        Message message = new Message();
        message.setRoom_id("7");
        message.setUser_id("1");
        message.setItem_type("photo");
        message.setMessageType("photo");
        message.setMessageMethod("0");
        message.setContent("lost.jpg");
        message.setItemDataFile("lost.jpg");
        // A fresh random key keeps this kept message distinct from any other in the local
        // database.
        message.setPrivate_key(UUID.randomUUID().toString());
        // isSent 0 marks the message as not sent yet, which is what the connection check picks up.
        message.setIsSent(0);
        message.setUnix_time(1L);
        message.setMillisecond_time(1L);
        // The message is stored only in the phone's database, as if it had been written while
        // offline.
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addChatMessage(message);
        // the connection check sends what was kept once the server answers
        new AsyncCheckConnectionNetwork(new TextView(RuntimeEnvironment.getApplication()), new TextView(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication(), (SendCallback) null, (SendMessageCallback) null).execute();
        SignedIn.until(() -> store.find("chat_messages", "itemDataFile", "lost.jpg") != null);
        JsonObject sent = store.find("chat_messages", "itemDataFile", "lost.jpg");
        // The uploaded bytes must equal the file that now sits at the app's path, so the picture
        // has been made again there before upload.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), store.file(Store.text(sent, "itemDataFileId")));
        photo.delete();
    }

    @Test
    public void aFileAndAVoiceNoteAreUploadedIntoTheRoom() throws Exception {
        // The path where the app copies the picked file; it is deleted at the end.
        File copy = Screens.appFile("report.pdf");
        MyChatActivity chat = openRoomWithMessage("2", "گزارش را بفرست");
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(report.toPath(), "report".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.fileAttach).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        // A sent file's content is its file name.
        SignedIn.until(() -> store.find("chat_messages", "content", "report.pdf") != null);
        JsonObject file = store.find("chat_messages", "content", "report.pdf");
        assertEquals("file", Store.text(file, "messageType"));
        // The uploaded bytes must be the picked file's own bytes.
        assertEquals("report", new String(store.file(Store.text(file, "itemDataFileId")), StandardCharsets.UTF_8));
        // The first click starts recording into the path kept in the private field
        // voiceStoragePath.
        chat.findViewById(R.id.buttonSendVoice).performClick();
        // what the microphone recorded (Robolectric's recorder writes nothing); a note under a second is dropped
        File voice = new File((String) ReflectionHelpers.getField(chat, "voiceStoragePath"));
        Files.write(voice.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
        // Waits just over one second, so the note is not dropped as too short.
        Thread.sleep(1100);
        // Stopping the recording sends the note as an audio message.
        chat.findViewById(R.id.buttonStopVoice).performClick();
        SignedIn.until(() -> store.find("chat_messages", "messageType", "audio") != null);
        assertEquals("voice", new String(store.file(Store.text(store.find("chat_messages", "messageType", "audio"), "itemDataFileId")), StandardCharsets.UTF_8));
        copy.delete();
        voice.delete();
    }

    @Test
    public void aVideoFromTheCameraIsUploadedIntoTheRoom() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "فیلم بگیر");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.filmAttach).performClick();
        // The camera is started for a result with EXTRA_OUTPUT, the place the video is expected to
        // be written.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // what the camera recorded into the file it was handed
        Uri recorded = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file is taken to be the external storage directory plus the URI's last path
        // segment, where the app reads it back.
        Files.write(new File(Environment.getExternalStorageDirectory(), recorded.getLastPathSegment()).toPath(), "video".getBytes(StandardCharsets.UTF_8));
        // The result carries no data; the app must take the video from the output file it handed
        // to the camera.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        SignedIn.until(() -> store.find("chat_messages", "messageType", "video") != null);
        assertEquals("video", new String(store.file(Store.text(store.find("chat_messages", "messageType", "video"), "itemDataFileId")), StandardCharsets.UTF_8));
    }

    @Test
    public void aContactPickedFromThePhoneIsSentAsItsNameAndNumber() throws Exception {
        MyChatActivity chat = openRoomWithMessage("2", "شماره رضا را بفرست");
        // the phone's contacts, holding one number
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            public boolean onCreate() { return true; }
            // The cursor uses whatever columns the app asks for, filled in the order number then
            // name, so a projection in another order would swap them.
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor phone = new MatrixCursor(columns);
                phone.addRow(new Object[]{"09120000003", "رضا کریمی"});
                return phone;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        chat.findViewById(R.id.contactAttach).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The returned URI points at a contact row under the authority registered above.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/5")));
        // A contact is sent as its name, " : ", and its number.
        SignedIn.until(() -> store.find("chat_messages", "content", "رضا کریمی : 09120000003") != null);
    }

    @Test
    public void aFileSentInTheRoomIsDownloadedIntoTheAppsFolder() throws Exception {
        File saved = Screens.appFile("minutes.txt");
        MyChatActivity chat = openRoomWithMessage("2", "صورتجلسه", "minutes.txt");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // A click on the file icon of the row starts downloading the file kept under
        // chat/7/minutes.txt.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.fileIcon).performClick();
        // Waits for the file to appear, then for its full content, since it may exist before all
        // bytes are written.
        SignedIn.until(saved::exists);
        SignedIn.until(() -> "صورتجلسه".equals(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)));
        saved.delete();
    }

    @Test
    public void aVideoDownloadedInMyOwnRowIsOpenedByTheNextTap() throws Exception {
        File saved = Screens.appFile("meeting.mp4");
        // Sender "1" puts the video in my own row, with item type "video".
        MyChatActivity chat = openRoomWithMessage("1", "فیلم جلسه", "meeting.mp4", "video");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        View button = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.videoDlIcon);
        // The first tap downloads the file; only the second tap opens it.
        button.performClick();
        SignedIn.until(saved::exists);
        // no app on the phone takes the video, so the tap offers a chooser of apps for it
        button.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("video/*", ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        saved.delete();
    }

    @Test
    public void aMessageDeletedFromItsMenuIsDeletedOnTheServer() throws Exception {
        // Sender "1" makes this my own message.
        MyChatActivity chat = openRoomWithMessage("1", "پیام اشتباه");
        pick(chat, R.id.tvDeleteMessage);
        // The server's copy is removed, leaving the table empty.
        SignedIn.until(() -> store.table("chat_messages").isEmpty());
        // the message is marked deleted on the phone, and no failure is told
        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // getMessages is read for room 7 in ascending order; the one seeded message must carry
        // deleted = 1 locally.
        SignedIn.until(() -> db.getMessages("7", "ASC", -1, null).get(0).getDeleted() == 1);
        // The latest toast must not be the message shown when deleting fails.
        assertNotEquals("خطا - حذف پیام انجام نشد.", ShadowToast.getTextOfLatestToast());
    }
}
