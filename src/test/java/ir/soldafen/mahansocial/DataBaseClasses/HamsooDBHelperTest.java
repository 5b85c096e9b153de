/*
 * Exercises HamsooDBHelper under Robolectric by writing rows through its add and update methods
 * and reading them back through its query methods, so each test checks what a later reader sees.
 * Most tests share the one instance that setUp takes from getInstance with the Robolectric
 * application. The log-out test also builds a second instance with the constructor and shows that
 * deleteAll on one empties what the other wrote. The private builders fill the fields the
 * assertions read. The last test reads through Posts.getOfflinePosts rather than through the
 * helper.
 */
package ir.soldafen.mahansocial.DataBaseClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.view.Fragment.Model.Software;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the local database keeps for the jobs that read it back: a chat room's messages, the room
 * list, the offline outbox of posts, the dashboard tiles, and the wipe on log out.
 */
@RunWith(RobolectricTestRunner.class)
public class HamsooDBHelperTest {

    private Application app;
    private HamsooDBHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = HamsooDBHelper.getInstance(app);
    }

    @Test
    public void chatMessagesComeBackNewestFirstAndTheServerCopyReplacesTheSentOne() {
        // Key k1 with no server id and isSent 0 is an unsent local message; the next one is
        // already sent, and the third sits in another room, so it must never appear in room r1's
        // reads.
        db.addChatMessage(message(null, "k1", "r1", "salam", 100L, 0));
        db.addChatMessage(message("2", "k2", "r1", "chetori", 200L, 1));
        db.addChatMessage(message("3", "k3", "other", "elsewhere", 300L, 1));
        // The update poll brings the server's copy of the message sent with key k1.
        db.updateAllMessages(Collections.singletonList(message("1", "k1", "r1", "salam", 100L, 1)));

        // Two rows, not three, come back because the server copy replaced the k1 row by its key
        // instead of being added; sorted by unix time descending, 200 comes before 100.
        List<Message> messages = db.getMessages("r1", "DESC ", 10, null);

        assertEquals(2, messages.size());
        assertEquals("chetori", messages.get(0).getContent());
        assertEquals("1", messages.get(1).getMessage_id());
        assertEquals(1, messages.get(1).getIsSent());
        // The only isSent 0 row was the k1 one, so after the replacement nothing is left to
        // resend.
        assertTrue(db.getNotSentMessages().isEmpty());
        // A limit of 1 caps the room's two messages at one row.
        assertEquals(1, db.getMessages("r1", "DESC", 1, null).size());
    }

    @Test
    public void roomUpdateReplacesTheRoomAndTheLatestUpdatedRoomComesFirst() {
        db.addChatRoom(room("a", "old title", 10L));
        db.addChatRoom(room("b", "b", 20L));

        // Room a comes back with last_update 30, above b's 20, so it moves ahead of b; a count of
        // 2 shows it was replaced, not duplicated.
        db.updateChatRooms(Collections.singletonList(room("a", "new title", 30L)));

        List<Room> rooms = db.getAllChatRooms(null);
        assertEquals(2, rooms.size());
        assertEquals("a", rooms.get(0).getRoom_id());
        assertEquals("new title", rooms.get(0).getTitle());
        assertEquals(Long.valueOf(30L), rooms.get(0).getLast_update());
    }

    @Test
    public void offlinePostLeavesTheOutboxWhenTheServerCopyArrives() {
        // No item id and the stamp 999999999999 mark the post written offline; the outbox query
        // below selects by that stamp as its fourth argument.
        Post offline = post(null, "my text", "999999999999");
        offline.setLOCAL_ID("1700000000000");
        db.addPost(offline);
        db.addPost(post("5", "from server", "1000"));
        // Same item id 5 and type as the line above: this write replaces the first one, which is
        // why the edited text is read back later.
        db.addPost(post("5", "from server, edited", "1000"));

        List<Post> outbox = db.getPostByCondition(null, null, null, "999999999999", null, -1, null, null);
        assertEquals(1, outbox.size());
        assertEquals("my text", outbox.get(0).getContent());

        // The server copy, id 6, arrives; afterwards the stamp query is empty and the total is 2
        // (items 5 and 6), so it took the offline row's place instead of adding a third post.
        db.updatePostByTimeUpdate(post("6", "my text", "2000"), "2000");

        assertTrue(db.getPostByCondition(null, null, null, "999999999999", null, -1, null, null).isEmpty());
        assertNotNull(db.getPostByFeedId("6", "user_status"));
        assertEquals("from server, edited", db.getPostByFeedId("5", "user_status").getContent());
        assertEquals(2, db.getPostByCondition(null, null, null, null, null, -1, null, null).size());
    }

    @Test
    public void tilesKeepTheUsersOrderAndColourWhenIconsAreRefreshed() {
        List<Software> tiles = new ArrayList<>(Arrays.asList(
                new Software(1, "a", 11, 0, 1), new Software(2, "b", 12, 0, 2), new Software(3, "c", 13, 0, 3)));
        db.addSoftware(tiles);

        // The user drags c to the front and paints a.
        tiles.get(2).setSort(1);
        // With c at 1, a at 2 and b at 3, getSoftware is expected to return ids 3, 1, 2.
        tiles.get(0).setSort(2);
        tiles.get(1).setSort(3);
        db.updateSoftwareSort(tiles);
        db.updateSoftwareColor(77, 1);
        // The next start refreshes the icons from a freshly built list in the original order.
        db.updateIcon(Arrays.asList(new Software(1, "a", 21, 0, 1), new Software(2, "b", 22, 0, 2),
                new Software(3, "c", 23, 0, 3)));

        // The refresh list carries the old sort 1, 2, 3 and colour 0, yet the stored order stays
        // 3, 1, 2 and tile a keeps colour 77 while its icon moves from 11 to 21, so updateIcon
        // changes only the icon.
        List<Software> stored = db.getSoftware();
        assertEquals(3, stored.get(0).getId());
        assertEquals(1, stored.get(1).getId());
        assertEquals(2, stored.get(2).getId());
        assertEquals(77, stored.get(1).getColor());
        assertEquals(21, stored.get(1).getImage());
    }

    @Test
    public void logOutWipesWhatEveryHelperInstanceWrote() {
        // A separate instance, not the shared one, does all the writes.
        HamsooDBHelper other = new HamsooDBHelper(app);
        other.addPost(post("5", "text", "1000"));
        other.addChatRoom(room("a", "a", 1L));
        other.addChatMessage(message("1", "k1", "a", "salam", 100L, 1));
        other.addSoftware(Collections.singletonList(new Software(1, "a", 11, 0, 1)));

        // The wipe runs through the shared instance while the reads below go through the other
        // one, so both must see the same tables.
        db.deleteAll();

        assertTrue(other.getPostByCondition(null, null, null, null, null, -1, null, null).isEmpty());
        assertTrue(other.getAllChatRooms(null).isEmpty());
        assertTrue(other.getMessages("a", "DESC", -1, null).isEmpty());
        assertTrue(other.getSoftware().isEmpty());
    }

    private static Message message(String id, String privateKey, String roomId, String content, Long unixTime,
                                   int isSent) {
        Message message = new Message();
        message.setMessage_id(id);
        message.setPrivate_key(privateKey);
        message.setRoom_id(roomId);
        message.setContent(content);
        message.setUnix_time(unixTime);
        // Every message is built as a text item; only the parameters vary between tests.
        message.setItem_type("text");
        message.setIsSent(isSent);
        return message;
    }

    private static Room room(String id, String title, Long lastUpdate) {
        Room room = new Room();
        room.setRoom_id(id);
        room.setTitle(title);
        room.setLast_update(lastUpdate);
        return room;
    }

    private static Post post(String itemId, String content, String timeStamp) {
        Post post = new Post();
        post.setItem_id(itemId);
        // Every post shares type user_status, the type getPostByFeedId is asked for above.
        post.setType_id("user_status");
        post.setContent(content);
        post.setTime_stamp(timeStamp);
        return post;
    }

    @Test
    public void aPostStoredWithAnEmptyImageListStillComesBackInTheOfflineFeed() {
        Post stored = post("5", "text", "1000");
        stored.setParent_user_id("7");
        // An empty, not null, image list is stored under parent user 7, the user whose offline
        // feed is read next.
        stored.setFeed_image(new ArrayList<String>());
        db.addPost(stored);

        // The post must come back as one item even though it has no images.
        List<Post> kept = ir.soldafen.mahansocial.Model.Posts.getOfflinePosts("7", 0, false).getPostItems();
        assertNotNull(kept);
        assertEquals(1, kept.size());
    }
}
