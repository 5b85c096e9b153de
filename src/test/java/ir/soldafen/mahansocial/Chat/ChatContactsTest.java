/*
 * Tests of the chat contacts screen, the friends adapter and the chat drawer, run under
 * Robolectric against StubServer. Before each test, SignedIn.admin signs user 1 in and returns the
 * server's Store, and the chat rooms, members and messages tables are cleared; user records are
 * left as they are. Each test builds an activity or a FriendsAdapter, polls with SignedIn.until
 * until the list has loaded from the server, then clicks a row or binds a holder by hand. It then
 * checks the intent that was started, the adapter's notifications, the drawable on a row's
 * picture, or the rows the Store holds afterwards.
 */
package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.AddNewGroupActivity;
import ir.soldafen.mahansocial.Activity.ShowListOfFriends;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Adapter.FriendsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.FriendListItemClickCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.UI.Activity.AllGroupsAndChannelsActivity;
import ir.soldafen.mahansocial.Chat.UI.Activity.ChatDrawerActivity;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;
import ir.soldafen.mahansocial.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The chat's contacts and drawer against the stand-in server: a colleague tapped in the contacts opens a chat with
 * them, or joins a room when the contacts are opened to add members; the chat drawer leads to the contacts, to
 * my groups and to creating a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatContactsTest {

    /**
     * The server's Store from SignedIn.admin, used by tests both to seed records before a screen
     * opens and to read what the app wrote.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        // Sets the MAHAN preferences (site address, tokens, cookies, user id) that the screens
        // read, so this must run before any activity is built.
        store = SignedIn.admin();
        // Only the chat tables are emptied, so a room or membership added by one test cannot show
        // up in the next; user records such as user 2 are kept.
        for (String table : new String[]{"chat_rooms", "chat_members", "chat_messages"}) store.table(table).clear();
    }

    /** Opens the contacts with the extras given and taps the colleague whose name holds `name`. */
    private ShowListOfFriends tap(Intent intent, String name) {
        // setup() drives the activity through create, start and resume, which starts loading the
        // colleagues from the server.
        final ShowListOfFriends friends = Robolectric.buildActivity(ShowListOfFriends.class, intent).setup().get();
        final RecyclerView users = friends.findViewById(R.id.rcFriends);
        // The adapter is set and filled asynchronously; until it has at least one item, the loop
        // below would find nothing.
        SignedIn.until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        // With no measure and layout pass, a RecyclerView under Robolectric has no child views and
        // getChildCount stays 0.
        users.measure(0, 0);
        // A 4000 px tall layout lets enough rows be created that the wanted colleague is among the
        // children; a row laid out beyond that height cannot be found.
        users.layout(0, 0, 1000, 4000);
        for (int i = 0; i < users.getChildCount(); i++) {
            // Matches by substring of the name text, so the first laid-out row whose name contains
            // `name` is clicked.
            if (((TextView) users.getChildAt(i).findViewById(R.id.liker_name)).getText().toString().contains(name)) {
                users.getChildAt(i).performClick();
                return friends;
            }
        }
        // Reached only when no laid-out row's name contains `name`.
        throw new AssertionError("no colleague " + name);
    }

    @Test
    public void aColleagueTappedInTheContactsOpensAChatWithThem() throws Exception {
        // An intent with no extras opens the contacts in plain mode, where a tap should start a
        // chat.
        ShowListOfFriends friends = tap(new Intent(RuntimeEnvironment.getApplication(), ShowListOfFriends.class), "سارا");
        Intent chat = Screens.waitForStart(friends, MyChatActivity.class);
        // The User extra passed to MyChatActivity must be the tapped colleague, user 2.
        assertEquals("2", ((User) chat.getSerializableExtra("user")).getUser_id());
        // The contacts screen finishes itself once it has started the chat.
        assertTrue(friends.isFinishing());
    }

    @Test
    public void aColleagueAddedToTheContactsIsAnnouncedAsARowAfterTheOthers() throws Exception {
        ShowListOfFriends friends = Robolectric.buildActivity(ShowListOfFriends.class).setup().get();
        RecyclerView users = friends.findViewById(R.id.rcFriends);
        SignedIn.until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        FriendsAdapter adapter = (FriendsAdapter) users.getAdapter();
        // Taken after the first load, so the new row's expected start position equals this count;
        // for example, with 3 colleagues loaded the observer should record [3, 1].
        int before = adapter.getItemCount();
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Records the notified range as the pair (start, count), so a full
                // notifyDataSetChanged, which does not call this method, leaves the list empty and
                // fails the assertion.
                inserted.addAll(Arrays.asList(positionStart, itemCount));
            }
        });
        User newcomer = new User();
        newcomer.setUser_id("99");
        // The first argument is passed as null; only the list of newcomers matters here.
        adapter.addFriends(null, Collections.singletonList(newcomer));
        assertEquals(Arrays.asList(before, 1), inserted);
    }

    @Test
    public void aRowReusedForAColleagueWithoutAPictureDropsThePreviousColleaguesPicture() throws Exception {
        JsonObject sara = store.user("2");
        // Gives user 2 a picture name on the server, so the list loads an image for that row.
        sara.addProperty("user_image", "sara.png");
        // Serves the app's own default picture bytes under the path the user picture is fetched
        // from.
        store.putFile("file/pic/user/sara.png", Files.readAllBytes(Paths.get("src/main/res/drawable/user_pic.png")));
        try {
            ShowListOfFriends friends = Robolectric.buildActivity(ShowListOfFriends.class).setup().get();
            RecyclerView users = friends.findViewById(R.id.rcFriends);
            // At least two items are needed: user 2 with a picture and another colleague without
            // one.
            SignedIn.until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 1);
            FriendsAdapter adapter = (FriendsAdapter) users.getAdapter();
            int saras = -1, other = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if ("2".equals(adapter.getUsers().get(i).getUser_id())) saras = i;
                else if (adapter.getUsers().get(i).getUser_image() == null) other = i;
            }
            // A holder created and bound by hand stands for one row being reused across two
            // positions.
            FriendsAdapter.ViewHolder row = adapter.onCreateViewHolder(users, 0);
            final ImageView picture = row.itemView.findViewById(R.id.liker_pic);
            adapter.onBindViewHolder(row, saras);
            // The picture loads asynchronously, so the test polls until a drawable is set.
            SignedIn.until(() -> picture.getDrawable() != null);
            Drawable sarasPicture = picture.getDrawable();
            adapter.onBindViewHolder(row, other);
            // Binding a colleague with no picture must replace the earlier drawable rather than
            // leave user 2's picture on the reused row.
            assertNotSame(sarasPicture, picture.getDrawable());
        } finally {
            // The user record outlives this test in the Store, so the added picture name is
            // removed even if an assertion fails.
            sara.remove("user_image");
        }
    }

    @Test
    public void aFriendsRowReusedBeforeThePreviousFriendsPictureArrivesKeepsTheDefaultPicture() throws Exception {
        store.putFile("file/pic/user/friend-sara.png", Files.readAllBytes(Paths.get("src/main/res/drawable/user_pic.png")));
        ShowListOfFriends screen = Robolectric.buildActivity(ShowListOfFriends.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcFriends);
        Friend sara = new Gson().fromJson("{\"user_id\":\"2\",\"full_name\":\"سارا\",\"user_image\":\""
                + StubServer.baseUrl() + "/file/pic/user/friend-sara.png\"}", Friend.class);
        // The adapter is built directly with two friends, and the second has no picture; the last
        // argument, the click callback, is null because no row is tapped.
        FriendsAdapter adapter = new FriendsAdapter(screen, Arrays.asList(sara, new Friend("3", "رضا", null, null)), null, (FriendListItemClickCallback) null);
        FriendsAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0), other = adapter.onCreateViewHolder(list, 0);
        final ImageView reused = row.itemView.findViewById(R.id.liker_pic), sarasPicture = other.itemView.findViewById(R.id.liker_pic);
        // Binding position 0 starts the request for the picture that will arrive late.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Captured after the row is rebound to the friend without a picture, so this is what the
        // row shows before any picture arrives.
        Drawable defaultPicture = reused.getDrawable();
        // the same picture asked for again arrives together with the first request; the pictures are handed over in
        // batches 200ms apart
        adapter.onBindViewHolder(other, 0);
        SignedIn.until(() -> {
            // Each poll advances the main looper by 200 ms so that a pending batch of pictures is
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return sarasPicture.getDrawable() != null;
        });
        // The late picture meant for the first binding must not land on the row that has since
        // been rebound.
        assertSame(defaultPicture, reused.getDrawable());
    }

    @Test
    public void aNewChannelTappedInTheContactsOpensItsForm() throws Exception {
        ShowListOfFriends friends = Robolectric.buildActivity(ShowListOfFriends.class).setup().get();
        // The tap goes to the first child of the new-channel block, not to the block itself.
        Screens.tap(((ViewGroup) friends.findViewById(R.id.RL_new_channel)).getChildAt(0));
        assertEquals("channel", Screens.waitForStart(friends, AddNewGroupActivity.class).getStringExtra("type"));
    }

    @Test
    public void aColleagueTappedInTheContactsOpenedToAddMembersJoinsTheRoom() throws Exception {
        com.google.gson.JsonObject room = new com.google.gson.JsonObject();
        room.addProperty("room_id", "7");
        // A group room (type 1), unlike the private rooms of type 0 that a first message creates.
        room.addProperty("room_type", 1);
        room.addProperty("title", "تیم");
        store.table("chat_rooms").add(room);
        com.google.gson.JsonObject me = new com.google.gson.JsonObject();
        me.addProperty("room_id", "7");
        me.addProperty("user_id", "1");
        // User 1 joins room 7 with member type "1", the type the group helper of the messages test
        // gives the room's admin.
        me.addProperty("type", "1");
        store.table("chat_members").add(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowListOfFriends.class)
                .putExtra("addMembersToRoom", 1).putExtra("roomId", "7");
        final ShowListOfFriends friends = tap(intent, "سارا");
        // The screen finishes after the join, so waiting for that covers the request to the
        // server.
        SignedIn.until(friends::isFinishing);
        // The Store must now hold a membership row for user 2.
        assertNotNull(store.find("chat_members", "user_id", "2"));
    }

    @Test
    public void theChatDrawerLeadsToTheContactsMyGroupsAndANewGroup() throws Exception {
        // The drawer is built on its own; its item views come from the content set below.
        ChatDrawerActivity drawer = Robolectric.buildActivity(ChatDrawerActivity.class).setup().get();
        // a screen that extends the drawer gives it its own content
        drawer.setContentView(R.layout.all_chats_fragments);
        drawer.findViewById(R.id.rlShowFriends).performClick();
        // Each click is checked by the extra on the next started activity: the contacts open with
        // justShowFriends "1", my groups with title "groups", and a new group with type "group".
        assertEquals("1", Screens.waitForStart(drawer, ShowListOfFriends.class).getStringExtra("justShowFriends"));
        drawer.findViewById(R.id.rlShowGroups).performClick();
        assertEquals("groups", Screens.waitForStart(drawer, AllGroupsAndChannelsActivity.class).getStringExtra("title"));
        drawer.findViewById(R.id.rlCreateGroup).performClick();
        assertEquals("group", Screens.waitForStart(drawer, AddNewGroupActivity.class).getStringExtra("type"));
    }
}
