/*
 * Drives the profile screens under Robolectric: each test works real activities through their
 * views and then checks the rows the Store holds, or what the screens show. signIn resets the
 * shared Store before every test. It makes user 1 the current user, adds user 2 if absent, and
 * empties the friend, request, block and post tables and user 1's skills, so no test depends on
 * another's leftovers. Server replies arrive asynchronously, so tests poll with SignedIn.until,
 * and they catch screens being opened with Screens.waitForStart. Private helpers build the shared
 * setups: my own profile, its picture menu, a colleague's loaded menu, two-way friendships and the
 * profile-info intent.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The profile jobs against the stand-in server: a profile with its posts, a new profile picture and cover, editing my
 * contact numbers and my skills, the colleagues directory with friend requests sent, taken back, accepted and turned
 * down, and my blocked users; and the rules those screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Taken from SignedIn.admin in signIn before each test; every test seeds and inspects server
     * tables through it.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        // Must come first, since every later setup step edits this store's tables.
        store = SignedIn.admin();
        User me = new User();
        me.setUser_id("1");
        // Only the user_id is set locally; any other field of user 1 is read from the store.
        mahanApplicationGlobal.setCurrentUser(me);
        // Guarded so user 2 is added only when the store lacks it, leaving one row for that id.
        if (store.user("2") == null) {
            JsonObject colleague = new JsonObject();
            colleague.addProperty("user_id", "2");
            colleague.addProperty("user_name", "sara");
            colleague.addProperty("full_name", "سارا احمدی");
            store.table("users").add(colleague);
        }
        // The users table is not cleared, so tests that expect more than users 1 and 2, such as
        // user 3 in the searches, rely on rows the store already holds.
        store.table("friends").clear();
        store.table("friend_requests").clear();
        store.table("blocked_users").clear();
        store.table("posts").clear();
        // Lets the skill tests assert that no skills key exists unless a save wrote one.
        store.user("1").remove("skills");
    }

    @Test
    public void contactNumbersEditedOnTheirScreenAreKeptOnTheServer() throws Exception {
        // The screen is opened for user 1, so the save writes to that user's row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCallInfoActivity.class).putExtra("userId", "1");
        final EditCallInfoActivity edit = Robolectric.buildActivity(EditCallInfoActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.etPhone)).setText("02188776655");
        ((EditText) edit.findViewById(R.id.etInternalPhone)).setText("214");
        ((EditText) edit.findViewById(R.id.etMobile)).setText("09121234567");
        // The screen finishes only after the save, so waiting on isFinishing is the signal that
        // the store has been updated.
        edit.findViewById(R.id.imgViewEditCallInfo).performClick();
        SignedIn.until(edit::isFinishing);
        JsonObject me = store.user("1");
        assertEquals("02188776655", Store.text(me, "work_phone"));
        assertEquals("214", Store.text(me, "work_phone_internal"));
        assertEquals("09121234567", Store.text(me, "mobile"));
    }

    @Test
    public void aSkillFoundBySearchIsSavedAsMySkill() throws Exception {
        final EditSkillsActivity edit = Robolectric.buildActivity(EditSkillsActivity.class, skillsIntent()).setup().get();
        ((EditText) edit.findViewById(R.id.etSearchSkills)).setText("پروژه");
        final RecyclerView results = edit.findViewById(R.id.rcSearchResults);
        // Waits for exactly one result that is both in the adapter and laid out as a child, so
        // getChildAt(0) is a real row to tap.
        SignedIn.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        Screens.tap(results.getChildAt(0));
        edit.findViewById(R.id.imgViewEditSkills).performClick();
        SignedIn.until(edit::isFinishing);
        // The skill the search finds is the store's expert with id "2", saved as the first entry
        // of user 1's skills array.
        assertEquals("2", Store.text(store.user("1").getAsJsonArray("skills").get(0).getAsJsonObject(), "expert_id"));
    }

    @Test
    public void savingSkillsWithNoneChosenIsRefusedWithoutAsking() throws Exception {
        EditSkillsActivity edit = Robolectric.buildActivity(EditSkillsActivity.class, skillsIntent()).setup().get();
        edit.findViewById(R.id.imgViewEditSkills).performClick();
        // Runs the main looper so the toast posted by the click is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("مهارتی جهت ویرایش انتخاب نشده است", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen open and writes nothing, which the next assertion checks
        // in the store.
        assertFalse(edit.isFinishing());
        assertFalse(store.user("1").has("skills"));
    }

    @Test
    public void aFriendRequestSentFromTheColleaguesDirectoryReachesTheServerAndCanBeTakenBack() throws Exception {
        ShowAllUsersActivity users = Robolectric.setupActivity(ShowAllUsersActivity.class);
        final RecyclerView list = users.findViewById(R.id.rcUsers);
        // At least one row is enough, because the first row is user 2, as the request's
        // friend_user_id assertion below confirms.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1);
        Screens.tap(list.getChildAt(0).findViewById(R.id.btnSendFriendRequest));
        // Each directory action asks for confirmation in a dialog; pressing its OK button is what
        // sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        SignedIn.until(() -> !store.table("friend_requests").isEmpty());
        JsonObject request = store.table("friend_requests").get(0);
        assertEquals("1", Store.text(request, "user_id"));
        assertEquals("2", Store.text(request, "friend_user_id"));

        // Holds the same row view, so the waits below watch its buttons swap as replies arrive.
        final View row = list.getChildAt(0);
        // The cancel button appears only once the send reply has been applied to the row.
        SignedIn.until(() -> row.findViewById(R.id.btnCancelFriendRequest).getVisibility() == View.VISIBLE);
        Screens.tap(row.findViewById(R.id.btnCancelFriendRequest));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Taking the request back deletes its row, and the row then offers a send button again.
        SignedIn.until(() -> store.table("friend_requests").isEmpty());
        SignedIn.until(() -> row.findViewById(R.id.btnSendFriendRequest).getVisibility() == View.VISIBLE);
    }

    @Test
    public void requestsReceivedAreAcceptedOrTurnedDownInTheColleaguesDirectory() throws Exception {
        // Two pending requests to user 1, from users 2 and 3; store.add is given request_id as the
        // key column for the friend_requests table.
        for (String sender : new String[]{"2", "3"}) {
            JsonObject request = new JsonObject();
            request.addProperty("user_id", sender);
            request.addProperty("friend_user_id", "1");
            store.add("friend_requests", "request_id", request);
        }
        ShowAllUsersActivity users = Robolectric.setupActivity(ShowAllUsersActivity.class);
        final RecyclerView list = users.findViewById(R.id.rcUsers);
        // Both requesters must be laid out before their row views are taken.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        // Depends on the directory order: row 0 is user 2 and row 1 is user 3.
        final View sara = list.getChildAt(0), reza = list.getChildAt(1);
        Screens.tap(sara.findViewById(R.id.btnAcceptFriendRequest));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After an accept, the row offers removing the friend instead.
        SignedIn.until(() -> sara.findViewById(R.id.btnDeleteFriend).getVisibility() == View.VISIBLE);
        Screens.tap(reza.findViewById(R.id.btnRejectFriendRequest));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        SignedIn.until(() -> reza.findViewById(R.id.btnSendFriendRequest).getVisibility() == View.VISIBLE);
        assertTrue(store.table("friend_requests").isEmpty());
        // Accepting user 2 gives two friends rows, (1,2) and (2,1), the same shape befriend
        // builds; rejecting user 3 adds none, so the total is 2 and both requests are gone.
        assertEquals(2, store.table("friends").size());
        // The row keyed on user 1 must point at user 2, the accepted sender.
        assertEquals("2", Store.text(store.find("friends", "user_id", "1"), "friend_user_id"));
    }

    @Test
    public void aColleagueAcceptedInTheDirectoryOpensAsAFriend() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("user_id", "2");
        request.addProperty("friend_user_id", "1");
        store.add("friend_requests", "request_id", request);
        ShowAllUsersActivity users = Robolectric.setupActivity(ShowAllUsersActivity.class);
        final RecyclerView list = users.findViewById(R.id.rcUsers);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1);
        final View sara = list.getChildAt(0);
        Screens.tap(sara.findViewById(R.id.btnAcceptFriendRequest));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        SignedIn.until(() -> sara.findViewById(R.id.btnDeleteFriend).getVisibility() == View.VISIBLE);
        // Tapping the whole row opens the profile, and the intent must mark the user as a friend.
        sara.performClick();
        assertTrue(Screens.waitForStart(users, MyProfileActivity.class).getBooleanExtra("isFriend", false));
    }

    @Test
    public void aBlockedUserIsListedAndCanBeUnblocked() throws Exception {
        JsonObject blocked = new JsonObject();
        blocked.addProperty("user_id", "1");
        blocked.addProperty("blocked_user_id", "2");
        store.table("blocked_users").add(blocked);
        // Robolectric records started activities without running them, so the blocked users screen
        // is built from the intent the settings screen sent.
        MySettingsActivity hub = Robolectric.setupActivity(MySettingsActivity.class);
        hub.findViewById(R.id.btnBlockedUsers).performClick();
        BlockedUsersActivity screen = Robolectric.buildActivity(BlockedUsersActivity.class, Screens.waitForStart(hub, BlockedUsersActivity.class)).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rcBlockedUsers);
        // Exactly one blocked user is expected: the row seeded above.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        Screens.tap(list.getChildAt(0).findViewById(R.id.btnUnBlockUser));
        SignedIn.until(() -> store.table("blocked_users").isEmpty());
        // The list drops the row only after the server reply, so this waits separately from the
        // store check.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(store.table("blocked_users").isEmpty());
    }

    @Test
    public void aColleaguesProfileShowsTheServersData() throws Exception {
        // One friendship in each direction, which the profile shows as a coworker count of one in
        // Persian digits.
        befriend("1", "2");
        JsonObject post = new JsonObject();
        post.addProperty("feed_id", "7");
        post.addProperty("item_id", "7");
        post.addProperty("type_id", "user_status");
        // The post is by user 2 on user 2's own wall, with user_id and parent_user_id both "2", so
        // it belongs on that profile's feed.
        post.addProperty("user_id", "2");
        post.addProperty("parent_user_id", "2");
        post.addProperty("feed_content", "گزارش هفتگی");
        post.addProperty("time_stamp", "1700000000");
        store.table("posts").add(post);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("userId", "2");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        final TextView name = profile.findViewById(R.id.TxtView_name);
        // The name appearing marks the profile reply as applied; the count and posts are checked
        // only after it.
        SignedIn.until(() -> "سارا احمدی".equals(name.getText().toString()));
        assertEquals("۱", ((TextView) profile.findViewById(R.id.tvCoworkersCount)).getText().toString());
        final RecyclerView posts = profile.findViewById(R.id.RC_posts);
        SignedIn.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        // Checks the adapter's data first, then below that the same post is rendered as a laid-out
        // row.
        assertEquals("گزارش هفتگی", ((FeedsAdapter) posts.getAdapter()).getFeeds().get(0).getFeed_content());
        // and shows as a row on the phone's screen
        SignedIn.until(() -> posts.getChildCount() == 1);
        assertTrue(Screens.text(posts.getChildAt(0)).contains("گزارش هفتگی"));
        // its row of colleagues, on the phone's screen as the profile lays it out, leads to all of them
        Screens.tap(((ViewGroup) profile.findViewById(R.id.LL_more_friends)).getChildAt(0));
        assertNotNull(Screens.waitForStart(profile, FriendListActivity.class));
        // a colleague's profile offers to write him a message
        assertTrue(Screens.text(profile).contains("ارسال پیام"));
        // The message button must start the messaging screen.
        Screens.tap(profile.findViewById(R.id.btnSendMessage));
        assertNotNull(Screens.waitForStart(profile, MessageActivity.class));
    }

    @Test
    public void aFriendRequestSentFromAColleaguesProfileReachesTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)
                .putExtra("userId", "2").putExtra("isFriend", false);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        final TextView name = profile.findViewById(R.id.TxtView_name);
        SignedIn.until(() -> "سارا احمدی".equals(name.getText().toString()));
        profile.findViewById(R.id.btnSendFriendRequest).performClick();
        SignedIn.until(() -> !store.table("friend_requests").isEmpty());
        // The new request must target user 2, the profile's owner.
        assertEquals("2", Store.text(store.table("friend_requests").get(0), "friend_user_id"));
    }

    @Test
    public void aNewProfilePictureAndCoverPickedFromMyProfileMenuAreKeptOnTheServer() throws Exception {
        // A cache file with known bytes, so the uploaded copy can be compared by content in the
        // store.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), "picture".getBytes());
        MyProfileActivity profile = myProfileMenu();
        View menu = profile.getWindow().getDecorView();

        // Each menu item opens a document picker, which pick answers.
        menu.findViewById(R.id.tv_editProfilePic).performClick();
        pick(profile, picture);
        SignedIn.until(() -> store.user("1").has("user_image"));
        String image = Store.text(store.user("1"), "user_image");
        // user_image holds only a file name; the store keeps the bytes under the file/pic/user/
        // prefix.
        assertEquals("picture", new String(store.file("file/pic/user/" + image)));
        // the app then reloads me from the server
        SignedIn.until(() -> String.valueOf(mahanApplicationGlobal.getCurrentUser().getUser_image()).endsWith(image));

        // The same file is picked again, this time for the cover.
        menu.findViewById(R.id.tv_editCoverPic).performClick();
        pick(profile, picture);
        SignedIn.until(() -> store.user("1").has("user_cover"));
        String cover = Store.text(store.user("1"), "user_cover");
        // user_cover holds a longer path, so it is cut at "file/" to get the store's key;
        // "x/file/pic/a.jpg" would give "file/pic/a.jpg".
        assertEquals("picture", new String(store.file(cover.substring(cover.indexOf("file/")))));
    }

    @Test
    public void offlineThePictureMenuOpensNoPicker() throws Exception {
        MyProfileActivity profile = myProfileMenu();
        ConnectivityManager network = (ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        profile.getWindow().getDecorView().findViewById(R.id.tv_editProfilePic).performClick();
        // No picker is started; a dialog is shown instead.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens my own profile once the server's data has arrived. */
    private static MyProfileActivity myProfile() {
        // Without an isFriend extra this opens the signed-in user's own profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("userId", "1");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        final TextView name = profile.findViewById(R.id.TxtView_name);
        // Returns only after the name expected for user 1 is shown, so callers act on a loaded
        // profile.
        SignedIn.until(() -> "مدیر سامانه".equals(name.getText().toString()));
        return profile;
    }

    /** Opens my own profile and its picture menu, with the storage permission given. */
    private static MyProfileActivity myProfileMenu() {
        // Granted before the menu opens, so a click goes on to the picker rather than to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyProfileActivity profile = myProfile();
        profile.findViewById(R.id.ImgView_menu).performClick();
        // Runs the main looper so the menu opened by the click is shown and its items can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /** Answers the file picker the screen has just opened with the given file. */
    private static void pick(MyProfileActivity profile, File file) {
        // Takes the next recorded start-for-result and consumes it, so each call needs a fresh
        // picker launch; if none was started this dereferences null.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The launch must be a document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Delivers the file's URI to the activity as a successful result, as a picker would.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void myColleaguesAreListedFromMyProfilesOwnMenu() throws Exception {
        befriend("1", "2");
        MyProfileActivity profile = myProfile();
        profile.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // My own profile's menu has no block item; that item appears only on a colleague's menu.
        assertNull(profile.getWindow().getDecorView().findViewById(R.id.tvBlockUser));
        profile.getWindow().getDecorView().findViewById(R.id.tv_myFriends).performClick();
        // The captured intent is used to build the friend list, as it is not started by itself.
        Intent intent = Screens.waitForStart(profile, FriendListActivity.class);
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
        final RecyclerView list = friends.findViewById(R.id.recyclerList);
        // User 1 has exactly one friend, user 2, so exactly one row is expected.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString().contains("سارا"));
    }

    @Test
    public void aSearchTypedOverAnUnansweredOneListsOnlyItsColleagues() throws Exception {
        befriend("1", "2");
        befriend("1", "3");
        // The friend list is opened for user 1, who has two friends, users 2 and 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtra("userId", "1");
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
        final RecyclerView list = friends.findViewById(R.id.recyclerList);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        EditText box = friends.findViewById(R.id.etSearchFriends);
        // Two texts set at once: each change starts a search, and the second starts before the
        // first is answered.
        box.setText("ر");
        box.setText("رض");
        // First waits for the list to settle on the answer to the second search.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // the answer to "ر" has come too
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.text(list.getChildAt(0)).contains("رضا"));
        // Pins the paging counter after the stale reply, so a late reply that moved it would fail
        // here.
        assertEquals(1, page(friends));
    }

    @Test
    public void aSearchTypedOverAnUnansweredOneFillsTheColleaguesDirectoryAlone() throws Exception {
        ShowAllUsersActivity users = Robolectric.setupActivity(ShowAllUsersActivity.class);
        final RecyclerView list = users.findViewById(R.id.rcUsers);
        // At least three users must be listed before searching, so the filtered result of one is a
        // real narrowing.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        EditText box = users.findViewById(R.id.etSearchUsers);
        // The same two-search race as in the friend list, here on the directory's search box.
        box.setText("می");
        box.setText("رضا");
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // the answer to "می" has come too
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.text(list.getChildAt(0)).contains("رضا"));
        // The directory's counter is pinned the same way, at 2.
        assertEquals(2, page(users));
    }

    /** The next page the screen will ask for. */
    private static int page(Activity screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, not its superclasses, and throws
        // if the class has no field named page.
        java.lang.reflect.Field page = screen.getClass().getDeclaredField("page");
        page.setAccessible(true);
        return page.getInt(screen);
    }

    @Test
    public void personalInfoEditedOnItsScreenIsKeptOnTheServer() throws Exception {
        // Reuses skillsIntent's extras, the parsed profile and userId 1, and retargets the intent
        // with setClass.
        Intent intent = skillsIntent().setClass(RuntimeEnvironment.getApplication(), EditProfileInfoActivity.class);
        final EditProfileInfoActivity edit = Robolectric.buildActivity(EditProfileInfoActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.etCity)).setText("تبریز");
        ((EditText) edit.findViewById(R.id.etJobTitle)).setText("کارشناس");
        // The save finishes the screen only after the server reply, which the next line waits for.
        edit.findViewById(R.id.imgViewEditInfo).performClick();
        SignedIn.until(edit::isFinishing);
        assertEquals("تبریز", Store.text(store.user("1"), "city_location"));
        assertEquals("کارشناس", Store.text(store.user("1"), "job_post"));
        // no birth date was picked: my profile's info screen opens on what the server keeps
        MyProfileActivity profile = myProfile();
        // This button opens the info view screen, which is built from the captured intent.
        profile.findViewById(R.id.btnEditInfo).performClick();
        Intent shown = Screens.waitForStart(profile, ViewProfileInfoActivity.class);
        ViewProfileInfoActivity info = Robolectric.buildActivity(ViewProfileInfoActivity.class, shown).setup().get();
        // The city just saved must appear in the view with this id.
        assertTrue(((TextView) info.findViewById(R.id.tvBirthDate)).getText().toString().contains("تبریز"));
    }

    @Test
    public void heightAndWeightEditedInPlaceAreKeptOnTheServer() throws Exception {
        // Built from the same profile extras, then retargeted to the info view screen.
        Intent intent = skillsIntent().setClass(RuntimeEnvironment.getApplication(), ViewProfileInfoActivity.class);
        ViewProfileInfoActivity info = Robolectric.buildActivity(ViewProfileInfoActivity.class, intent).setup().get();
        CheckBox edit = info.findViewById(R.id.imvEditHeight);
        // Checking the box opens height and weight for editing; unchecking it sends the values.
        edit.setChecked(true);
        ((EditText) info.findViewById(R.id.etHeight)).setText("180");
        ((EditText) info.findViewById(R.id.etWeight)).setText("75");
        edit.setChecked(false);
        // Polls the store because the save is asynchronous; weight is written with the same save.
        SignedIn.until(() -> "180".equals(Store.text(store.user("1"), "height")));
        assertEquals("75", Store.text(store.user("1"), "weight"));
    }

    @Test
    public void aColleagueUnfriendedFromTheProfileMenuIsNoLongerAFriend() throws Exception {
        befriend("1", "2");
        final MyProfileActivity profile = colleaguesMenu();
        // Unfriending finishes the profile once done, and both rows of the friendship must be
        // gone.
        profile.getWindow().getDecorView().findViewById(R.id.tvDeleteFriendShip).performClick();
        SignedIn.until(profile::isFinishing);
        assertTrue(store.table("friends").isEmpty());
    }

    @Test
    public void aColleagueBlockedFromTheProfileMenuIsAmongMyBlockedUsers() throws Exception {
        befriend("1", "2");
        final MyProfileActivity profile = colleaguesMenu();
        // Blocking also finishes the profile, and leaves a row naming user 2 as blocked.
        profile.getWindow().getDecorView().findViewById(R.id.tvBlockUser).performClick();
        SignedIn.until(profile::isFinishing);
        assertEquals("2", Store.text(store.table("blocked_users").get(0), "blocked_user_id"));
    }

    /** Opens colleague 2's profile and, once it has loaded, its "more" menu. */
    private MyProfileActivity colleaguesMenu() throws Exception {
        // User 2's profile; a friendship is seeded first by the callers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("userId", "2");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        final TextView name = profile.findViewById(R.id.TxtView_name);
        SignedIn.until(() -> "سارا احمدی".equals(name.getText().toString()));
        // The More click asks for the profile again; both replies are awaited, so that none
        // lands after the test has ended.
        final java.lang.reflect.Field info = MyProfileActivity.class.getDeclaredField("userInfo");
        info.setAccessible(true);
        // Waits for the first reply to be stored before the menu is opened.
        SignedIn.until(() -> info.get(profile) != null);
        // The reference is kept so the later wait can test identity: the second reply replaces the
        // object.
        final Object loaded = info.get(profile);
        profile.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns only once the reply the More click asked for has replaced the first.
        SignedIn.until(() -> info.get(profile) != loaded);
        return profile;
    }

    /**
     * Writes a friendship as two rows, one for each direction, so either user's side finds it.
     */
    private void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", pair[0]);
            row.addProperty("friend_user_id", pair[1]);
            store.table("friends").add(row);
        }
    }

    private static Intent skillsIntent() {
        // Parses a minimal profile for user 1 with an empty skills list and a 200 status, passed
        // as the userProfileInfo extra.
        UsersProfileInformation profile = new Gson().fromJson(
                "{\"result\":{\"user_id\":\"1\",\"skills\":[]},\"resultStatus\":{\"code\":200,\"message\":\"OK\"}}",
                UsersProfileInformation.class);
        return new Intent(RuntimeEnvironment.getApplication(), EditSkillsActivity.class)
                .putExtra("userProfileInfo", profile).putExtra("userId", "1");
    }
}
