/*
 * Tests the chat screens under Robolectric against the Store that SignedIn.admin() returns,
 * checking both what the screens show and which rows the store then holds. Each test seeds rows
 * with the group and member helpers, or writes rooms straight into the phone's database. It then
 * opens a screen, either as its own activity or as a fragment inside a plain AppCompatActivity,
 * and acts on its views. Checks that depend on an answer from the store wait on a condition
 * through SignedIn.until. Because the rows change, a RecyclerView is measured and laid out again
 * before its rows are found by index or by their text.
 */
package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.AddNewGroupActivity;
import ir.soldafen.mahansocial.Activity.ConfirmCreateNewGroup;
import ir.soldafen.mahansocial.Activity.RemoveRoomMembersActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.AllGroupsAndChannelsActivity;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Chat.UI.Activity.RoomProfileActivity.RoomProfileActivity;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment.AllChatsFragment;
import ir.soldafen.mahansocial.Chat.UI.Fragment.ArchievedChatsFragment.ArchievedChatsFragment;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat jobs of rooms, groups and channels against the stand-in server: seeing my rooms, creating a group with the picked colleagues,
 * listing my groups, muting, favouring, archiving, leaving and deleting a room, opening a group's profile, adding colleagues to it, editing its title, and an admin removing a member and making another an admin; and the rule that
 * a room needs a title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {

    /**
     * Set anew before every test; the seeding helpers and the assertions all read and write this
     * one store.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // The three chat tables are emptied so that each test sees only the rooms, members and
        // messages it adds itself; aRoomWithoutATitleIsNotCreated relies on chat_rooms starting
        // empty.
        for (String table : new String[]{"chat_rooms", "chat_members", "chat_messages"}) store.table(table).clear();
    }

    /** A group made earlier by me (user 1, its admin) with sara (user 2) in it. */
    private void group(String id, String title) {
        JsonObject room = new JsonObject();
        room.addProperty("room_id", id);
        // room_type 1 marks a group; the groups-list test uses 2 for a channel and expects it to
        // be left out.
        room.addProperty("room_type", 1);
        room.addProperty("title", title);
        room.addProperty("last_update", 0);
        store.table("chat_rooms").add(room);
        // Member type "1" marks the admin and "0" a plain member; the promotion test reads "1"
        // back from the store after promoting someone.
        member(id, "1", "1");
        member(id, "2", "0");
    }

    private void member(String roomId, String userId, String type) {
        JsonObject member = new JsonObject();
        member.addProperty("room_id", roomId);
        member.addProperty("user_id", userId);
        member.addProperty("type", type);
        store.table("chat_members").add(member);
    }

    /**
     * Builds the intent that ConfirmCreateNewGroup is opened with: the picked list holds only sara
     * (user 2), so a created group should end up with two member rows, the creator and sara. The
     * cast selects the putExtra overload for a Serializable, since List itself is not one.
     */
    private Intent createGroup() {
        User sara = new User();
        sara.setUser_id("2");
        List<User> picked = new ArrayList<>();
        picked.add(sara);
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmCreateNewGroup.class)
                .putExtra("userMembers", (Serializable) picked).putExtra("type", "group");
    }

    /** The chat tab's room list in a plain host, with the connection-status line that the main screen gives it
     * (MainActivityWithFragment itself doesn't start under the test yet); returns it once it shows `count` rooms. */
    private RecyclerView roomList(AppCompatActivity host, int count) throws Exception {
        // Set before the overload below adds the fragment, so the static view is already in place
        // when the fragment's views are created.
        MainActivityWithFragment.netStatus = new TextView(host);
        return roomList(host, new AllChatsFragment(), count);
    }

    /** The room list of `fragment`, put in `host`, once it shows `count` rooms. */
    private RecyclerView roomList(AppCompatActivity host, Fragment fragment, int count) throws Exception {
        // commitNow runs the transaction at once, so getView() on the next line already returns
        // the inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.getView().findViewById(R.id.rcAllChatList);
        // The adapter appears and fills only once the rooms arrive, so the wait checks both that
        // an adapter exists and that it holds exactly count items; any other count keeps the wait
        // going.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt and
        // row() would find nothing. A 1000 by 2000 layout is tall enough for the two or fewer
        // rooms these tests add.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void myRoomsFromTheServerAreListed() throws Exception {
        group("7", "تیم پشتیبانی");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        roomList(main, 1);
        assertTrue(Screens.text(main).contains("تیم پشتیبانی"));
    }

    @Test
    public void aRoomMutedFromItsLongPressMenuIsMutedOnTheServer() throws Exception {
        group("7", "تیم پشتیبانی");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        // A long press shows the room's menu, and its items are then found through the host
        // activity.
        roomList(main, 1).getChildAt(0).performLongClick();
        main.findViewById(R.id.tvMuteRoom).performClick();
        // User 1 is me, so this is my member row of room 7: the mute is recorded on my membership
        // as is_mute "1", not on the room row. The same JsonObject is read on every check, so the
        // wait sees the store change that row in place.
        final JsonObject me = store.where("chat_members", "user_id", "1").get(0);
        SignedIn.until(() -> "1".equals(Store.text(me, "is_mute")));
    }

    /** The row of the room list that shows `title`. */
    private static android.view.View row(RecyclerView list, String title) {
        // Only children that are laid out are searched, so callers must measure and lay out the
        // list first. A missing row throws instead of returning null, so the failure names the
        // title.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.chat_name)).getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aRoomFavouredThenArchivedFromItsLongPressMenuIsMarkedOnTheServer() throws Exception {
        group("7", "تیم پشتیبانی");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        final RecyclerView list = roomList(main, 1);
        list.getChildAt(0).performLongClick();
        main.findViewById(R.id.tvAddToFavorites).performClick();
        final JsonObject me = store.where("chat_members", "user_id", "1").get(0);
        // The wait also needs the favourite item to be gone, so that the first menu has closed
        // before the next long press opens a new one.
        SignedIn.until(() -> "1".equals(Store.text(me, "is_favorite")) && main.findViewById(R.id.tvAddToFavorites) == null);
        list.getChildAt(0).performLongClick();
        main.findViewById(R.id.tvAddToArchieves).performClick();
        // an archived room leaves the list of all rooms
        SignedIn.until(() -> "1".equals(Store.text(me, "is_archive")) && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aGroupLeftOrDeletedFromItsLongPressMenuIsGoneOnTheServer() throws Exception {
        group("7", "تیم پشتیبانی");
        group("8", "تیم فروش");
        store.where("chat_members", "room_id", "7").get(0).addProperty("type", "0");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        final RecyclerView list = roomList(main, 2);
        row(list, "تیم پشتیبانی").performLongClick();
        main.findViewById(R.id.tvLeaveRoom).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        // Leaving removes only my member row, so of room 7's two rows only sara's is left.
        assertEquals(1, store.where("chat_members", "room_id", "7").size());
        // The list has shrunk, so it is laid out again before the remaining row is looked up by
        // its title.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        row(list, "تیم فروش").performLongClick();
        main.findViewById(R.id.tvDeleteRoom).performClick();
        // Deleting, unlike leaving, must remove the room row itself.
        SignedIn.until(() -> store.find("chat_rooms", "room_id", "8") == null);
    }

    @Test
    public void myGroupsKeptOnThePhoneAreListedApartFromChannels() throws Exception {
        // These rooms go straight into the phone's database, not the store, so this list is read
        // locally. Gson's lenient parsing accepts the unquoted names and single quotes. room_type
        // 1 is the group and 2 the channel.
        Room group = new Gson().fromJson("{room_id: '7', room_type: 1, title: 'تیم'}", Room.class);
        Room channel = new Gson().fromJson("{room_id: '8', room_type: 2, title: 'اخبار'}", Room.class);
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addChatRoom(group);
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addChatRoom(channel);
        // The "groups" title extra asks for the groups list, which must show the group's title but
        // not the channel's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGroupsAndChannelsActivity.class).putExtra("title", "groups");
        AllGroupsAndChannelsActivity groups = Robolectric.buildActivity(AllGroupsAndChannelsActivity.class, intent).setup().get();
        RecyclerView list = groups.findViewById(R.id.rcRooms);
        // The rows exist only after layout, so without it the text check could not find the
        // group's title.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(Screens.text(groups).contains("تیم"));
        assertFalse(Screens.text(groups).contains("اخبار"));
    }

    @Test
    public void aGroupCreatedWithPickedColleaguesHasThemAsMembersAndOpensFromTheList() throws Exception {
        // setup() drives the activity through create, start and resume, so its views are ready
        // before the name is typed.
        final ConfirmCreateNewGroup confirm = Robolectric.buildActivity(ConfirmCreateNewGroup.class, createGroup()).setup().get();
        ((EditText) confirm.findViewById(R.id.etGroupName)).setText("تیم فنی");
        confirm.findViewById(R.id.btnSubmit).performClick();
        // Waiting for the screen to finish gives the create call time to reach the store before
        // the store is read.
        SignedIn.until(confirm::isFinishing);
        JsonObject room = store.find("chat_rooms", "title", "تیم فنی");
        assertNotNull(room);
        assertEquals(1, room.get("room_type").getAsInt());
        // Two member rows, for me and for sara, the one colleague in createGroup's list.
        assertEquals(2, store.where("chat_members", "room_id", Store.text(room, "room_id")).size());
        // the new group, made without a picture, opens from the room list
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        // The tap asks the host to start MyChatActivity. Robolectric records that intent without
        // launching it, so the next line builds the chat screen from it by hand.
        roomList(main, 1).getChildAt(0).performClick();
        ActivityController<MyChatActivity> chat = Robolectric.buildActivity(MyChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("تیم فنی", ((TextView) chat.get().findViewById(R.id.title_room)).getText().toString());
        // the room is left, so that an answer arriving late lays out nothing while the next test starts
        chat.pause().stop().destroy();
    }

    @Test
    public void aRoomWithoutATitleIsNotCreated() throws Exception {
        final ConfirmCreateNewGroup confirm = Robolectric.buildActivity(ConfirmCreateNewGroup.class, createGroup()).setup().get();
        ((EditText) confirm.findViewById(R.id.etGroupName)).setText("  ");
        // A name of only spaces counts as empty: the submit is refused with a toast, the screen
        // stays open, and no room reaches the store.
        confirm.findViewById(R.id.btnSubmit).performClick();
        assertEquals("عنوان را وارد نمایید", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertTrue(store.table("chat_rooms").isEmpty());
    }

    @Test
    public void aRoomsTitleEditedFromItsProfileIsChangedOnTheServer() throws Exception {
        group("7", "تیم");
        // editRoomInfo "1" opens ConfirmCreateNewGroup to edit room 7, filled in with its current
        // title, as the next assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmCreateNewGroup.class)
                .putExtra("editRoomInfo", "1").putExtra("editedRoomId", "7").putExtra("editedRoomTitle", "تیم");
        final ConfirmCreateNewGroup edit = Robolectric.buildActivity(ConfirmCreateNewGroup.class, intent).setup().get();
        assertEquals("تیم", ((EditText) edit.findViewById(R.id.etGroupName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etGroupName)).setText("تیم پشتیبانی");
        edit.findViewById(R.id.btnSubmit).performClick();
        SignedIn.until(edit::isFinishing);
        // The new title is read back from room 7's own row in the store.
        assertEquals("تیم پشتیبانی", Store.text(store.find("chat_rooms", "room_id", "7"), "title"));
    }

    @Test
    public void aGroupsProfileListsItsMembersAndLeadsToManagingThem() throws Exception {
        group("7", "تیم");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomProfileActivity.class)
                .putExtra("roomId", "7").putExtra("roomTitle", "تیم").putExtra("isAdmin", 1).putExtra("roomType", 1);
        final RoomProfileActivity profile = Robolectric.buildActivity(RoomProfileActivity.class, intent).setup().get();
        final RecyclerView list = profile.findViewById(R.id.rcRoomMembers);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        profile.findViewById(R.id.tvManageMembers).performClick();
        // The members screen must be started for the same room id that the profile was given.
        assertEquals("7", Screens.waitForStart(profile, RemoveRoomMembersActivity.class).getStringExtra("roomId"));
    }

    @Test
    public void colleaguesPickedFromAGroupsProfileAreAddedToIt() throws Exception {
        group("7", "تیم");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewGroupActivity.class)
                .putExtra("pageMode", "addMember").putExtra("roomId", "7");
        final AddNewGroupActivity add = Robolectric.buildActivity(AddNewGroupActivity.class, intent).setup().get();
        final RecyclerView users = add.findViewById(R.id.rcFriends);
        SignedIn.until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        users.measure(0, 0);
        // A taller layout than in the other tests, so that more of the colleague rows exist to be
        // searched.
        users.layout(0, 0, 1000, 4000);
        for (int i = 0; i < users.getChildCount(); i++) {
            TextView name = users.getChildAt(i).findViewById(R.id.liker_name);
            // Each laid-out colleague whose name contains the searched text is selected by a tap.
            if (name.getText().toString().contains("رضا")) users.getChildAt(i).performClick();
        }
        add.findViewById(R.id.submit_ImgView).performClick();
        SignedIn.until(add::isFinishing);
        // 3 is the two seeded members plus the one added colleague; the default 0 would be read if
        // the extra were not set.
        assertEquals(3, shadowOf(add).getResultIntent().getIntExtra("members_count", 0));
        assertNotNull(store.find("chat_members", "user_id", "3"));
    }

    @Test
    public void anAdminRemovesAMemberAndMakesAnotherAnAdmin() throws Exception {
        group("7", "تیم");
        // A third, plain member, so that the list has three rows: me, sara and user 3.
        member("7", "3", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveRoomMembersActivity.class)
                .putExtra("roomId", "7").putExtra("isAdmin", 1);
        final RemoveRoomMembersActivity screen = Robolectric.buildActivity(RemoveRoomMembersActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rcRoomMembers);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        final TextView rezasType = member(list, "رضا کریمی").findViewById(R.id.tvUserType);
        rezasType.performClick();
        // The tapped label must change to the admin text, and the next line checks that the store
        // now holds type "1" for user 3.
        SignedIn.until(() -> "مدیر".equals(rezasType.getText().toString()));
        assertEquals("1", Store.text(store.where("chat_members", "user_id", "3").get(0), "type"));
        member(list, "سارا احمدی").findViewById(R.id.imgViewRemoveMember).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        // Sara's member row must be gone from the store, not just her row from the list.
        assertNull(store.find("chat_members", "user_id", "2"));
    }

    /** The row of the member list that shows `name`. */
    private static android.view.View member(RecyclerView list, String name) {
        // Like row(), but it matches the member name label and also needs the list laid out first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvUserName)).getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no member " + name);
    }

    @Test
    public void aRoomDeletedFromItsLongPressMenuLeavesTheList() throws Exception {
        group("7", "تیم پشتیبانی");
        group("8", "تیم فروش");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        final RecyclerView list = roomList(main, 2);
        row(list, "تیم فروش").performLongClick();
        main.findViewById(R.id.tvDeleteRoom).performClick();
        // The wait needs both the room row gone from the store and the list down to one row.
        SignedIn.until(() -> store.find("chat_rooms", "room_id", "8") == null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // row() throws when nothing matches, so this line checks that the other room is still
        // listed.
        row(list, "تیم پشتیبانی");
    }

    /** The archived rooms' list in a plain host, with group `id` kept on the phone as archived; returns it once it shows the room. */
    private RecyclerView archivedList(AppCompatActivity host, String id) throws Exception {
        // The archived room takes the id of the group seeded in the store, so that the menu's
        // actions act on a room the store knows; is_archive 1 is what places it in the archived
        // list.
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addChatRoom(
                new Gson().fromJson("{room_id: '" + id + "', room_type: 1, title: 'تیم', is_archive: 1}", Room.class));
        // The archived fragment's list has the same rcAllChatList id, so the shared overload of
        // roomList serves both lists.
        return roomList(host, new ArchievedChatsFragment(), 1);
    }

    @Test
    public void anArchivedRoomMutedFromItsLongPressMenuShowsMutedAndCanBeUnmuted() throws Exception {
        group("7", "تیم");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        final RecyclerView list = archivedList(main, "7");
        list.getChildAt(0).performLongClick();
        main.findViewById(R.id.tvMuteRoom).performClick();
        final JsonObject me = store.where("chat_members", "user_id", "1").get(0);
        // As with favouring, the wait also needs the menu to close before the row is checked and
        // pressed again.
        SignedIn.until(() -> "1".equals(Store.text(me, "is_mute")) && main.findViewById(R.id.tvMuteRoom) == null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row is laid out again so that the mute icon reflects the new state.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.chat_mute_icon).getVisibility());
        list.getChildAt(0).performLongClick();
        // The same menu item now unmutes the room, which is stored as is_mute "0".
        main.findViewById(R.id.tvMuteRoom).performClick();
        SignedIn.until(() -> "0".equals(Store.text(me, "is_mute")));
    }

    @Test
    public void anArchivedRoomDeletedFromItsLongPressMenuLeavesTheList() throws Exception {
        group("7", "تیم");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        final RecyclerView list = archivedList(main, "7");
        list.getChildAt(0).performLongClick();
        main.findViewById(R.id.tvDeleteRoom).performClick();
        // Deleting from the archived list must remove the room row and empty that list.
        SignedIn.until(() -> store.find("chat_rooms", "room_id", "7") == null && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aRoomsPreviewWithoutASenderShowsNoOtherRoomsSender() throws Exception {
        group("7", "تیم پشتیبانی");
        group("8", "تیم فروش");
        JsonObject fromSara = new JsonObject();
        fromSara.addProperty("room_id", "7");
        fromSara.addProperty("user_id", "2");
        fromSara.addProperty("full_name", "سارا احمدی");
        fromSara.addProperty("content", "سلام");
        store.table("chat_messages").add(fromSara);
        // This message has no user_id and no full_name, as if the room itself had sent it.
        JsonObject noSender = new JsonObject();
        noSender.addProperty("room_id", "8");
        noSender.addProperty("content", "گروه ساخته شد");
        store.table("chat_messages").add(noSender);
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = roomList(main, 2);
        assertEquals("سارا احمدی : سلام", ((TextView) row(list, "تیم پشتیبانی").findViewById(R.id.chat_preview)).getText().toString());
        // The preview joins the sender's name and the content with " : ". With no sender the name
        // part is empty, not sara's name from the other room's preview.
        assertEquals(" : گروه ساخته شد", ((TextView) row(list, "تیم فروش").findViewById(R.id.chat_preview)).getText().toString());
    }
}
