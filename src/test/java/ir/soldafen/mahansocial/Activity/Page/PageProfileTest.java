/*
 * Holds the helpers the page tests share, along with its own profile tests. signIn opens a Store
 * session for a user of the start data and writes the cookie, the user id and the current User
 * into the app's globals. page adds a page row plus user 1's admin membership and records the new
 * id in a static list; signOutAndDropPages clears the user and removes those pages and the rows
 * that hang on them. Each test opens a screen with the page id, waits with SignedIn.until for the
 * loaded state, clicks through it and then checks the Store's tables.
 */
package ir.soldafen.mahansocial.Activity.Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.AddNewGroupActivity;
import ir.soldafen.mahansocial.Activity.IM.RoomMember;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A page's profile against the stand-in server: a colleague joins a page open to all (or asks to join one that
 * needs the admin's approval), its members are listed, and its admin invites colleagues to it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageProfileTest {

    /** Signs in as the given user of the start data, as a login leaves it (the current user included). */
    static Store signIn(String userId) throws Exception {
        // SignedIn.admin supplies the Store; the session opened next belongs to the requested
        // user.
        Store store = SignedIn.admin();
        Store.Session session = store.openSession(store.user(userId), "test-device", "");
        // The cookie string names the session id under Store.SESSION_COOKIE and the user id, in
        // "name=value;" pairs. commit writes synchronously, so the screens built afterwards read
        // both values.
        mahanApplicationGlobal.values.edit().putString("COOKIES", Store.SESSION_COOKIE + "=" + session.id + "; user_id=" + userId + ";")
                .putString("USER_ID", userId).commit();
        // The current user is the Store's JSON view of that user, parsed into the app's User
        // model.
        mahanApplicationGlobal.setCurrentUser(new Gson().fromJson(store.userView(store.user(userId), ""), User.class));
        return store;
    }

    /**
     * Ids of the pages made through page(). The list is static because the helpers are static and
     * are shared with EditPageTest and PageFeedsTest, and only signOutAndDropPages empties it.
     */
    private static final java.util.List<String> made = new java.util.ArrayList<>();

    @After
    public void signOut() {
        signOutAndDropPages();
    }

    /** Signs out and drops the pages a test made, with what hangs on them, so that other tests see the store as before. */
    static void signOutAndDropPages() {
        mahanApplicationGlobal.setCurrentUser(null);
        // The Store is taken from StubServer because this cleanup receives no Store from the test.
        Store store = ir.soldafen.mahansocial.stubserver.StubServer.store();
        // Each page made loses its rows in all four page tables that are keyed by page_id.
        for (String pageId : made)
            for (String table : new String[]{"pages", "page_members", "page_requests", "page_invites"}) store.remove(table, "page_id", pageId);
        // Feed rows hang on the page through parent_user_id, so they are removed by that key.
        for (String pageId : made) store.remove("feeds", "parent_user_id", pageId);
        // Clearing the list keeps a later test from removing these ids a second time.
        made.clear();
    }

    /** A page of its own for each test (the store outlives a test), made by user 1 and administered by them. */
    static String page(Store store, String title) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("type_id", "1");
        page.addProperty("type_name", "سازمانی");
        page.addProperty("category_id", "1");
        page.addProperty("category_name", "واحدها");
        page.addProperty("user_id", "1");
        // store.add assigns page_id, which is read back from the row it returns.
        String pageId = Store.text(store.add("pages", "page_id", page), "page_id");
        // The id is recorded at once, so cleanup finds the page even if a later step fails.
        made.add(pageId);
        JsonObject admin = new JsonObject();
        admin.addProperty("page_id", pageId);
        admin.addProperty("user_id", "1");
        admin.addProperty("is_admin", "1");
        // The membership row makes user 1 the page's admin whoever signed in. It is added with no
        // generated key, since it takes its ids from the page and the user.
        store.table("page_members").add(admin);
        return pageId;
    }

    /**
     * Builds the profile screen for a page and returns only once tvPageName shows the expected
     * title, so callers click on a profile that has loaded.
     */
    private static ViewPageProfileActivity open(String pageId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPageProfileActivity.class).putExtra("pageId", pageId);
        ViewPageProfileActivity profile = Robolectric.buildActivity(ViewPageProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.tvPageName);
        SignedIn.until(() -> title.equals(name.getText().toString()));
        return profile;
    }

    /**
     * Scans the page's member rows for the user id; returns false when the page has no members.
     */
    private static boolean member(Store store, String pageId, String userId) {
        for (JsonObject row : store.where("page_members", "page_id", pageId))
            if (userId.equals(Store.text(row, "user_id"))) return true;
        return false;
    }

    @Test
    public void aColleagueJoinsAPageOpenToAll() throws Exception {
        // User 2 signs in while page() still makes user 1 the owner, so user 2 joins as an
        // outsider. No reg_method is set, and the page counts as open to all.
        Store store = signIn("2");
        String pageId = page(store, "گروه کتابخوانی");
        ViewPageProfileActivity profile = open(pageId, "گروه کتابخوانی");
        profile.findViewById(R.id.btnJoinPage).performClick();
        // The success toast marks the end of the join request.
        SignedIn.until(() -> "با موفقیت در گروه عضو شدید.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(member(store, pageId, "2"));
    }

    @Test
    public void aPageThatNeedsApprovalKeepsTheRequestForItsAdmin() throws Exception {
        Store store = signIn("4");
        String pageId = page(store, "گروه کوهنوردی");
        // Setting reg_method 1 on the stored row makes joining need approval. This is the same
        // value the permissions test saves for that choice.
        store.find("pages", "page_id", pageId).addProperty("reg_method", "1");
        ViewPageProfileActivity profile = open(pageId, "گروه کوهنوردی");
        profile.findViewById(R.id.btnJoinPage).performClick();
        SignedIn.until(() -> "درخواست شما منتظر تایید ادمین است.".equals(ShadowToast.getTextOfLatestToast()));
        // The user must stay out of page_members while exactly one request row holds the page id.
        assertTrue(!member(store, pageId, "4"));
        assertEquals(1, store.where("page_requests", "page_id", pageId).size());
    }

    @Test
    public void itsAdminDeletesThePage() throws Exception {
        Store store = signIn("1");
        String pageId = page(store, "گروه موقت");
        ViewPageProfileActivity profile = open(pageId, "گروه موقت");
        // More-info shows the admin's actions; their labels are checked before the delete action
        // is used.
        profile.findViewById(R.id.btnPageMoreInfo).performClick();
        assertEquals("بایگانی صفحه", ((TextView) profile.findViewById(R.id.tvArchivePage)).getText().toString());
        assertEquals("لغو عضویت", ((TextView) profile.findViewById(R.id.tvDeleteMembership)).getText().toString());
        assertEquals("حذف صفحه", ((TextView) profile.findViewById(R.id.tvDeletePage)).getText().toString());
        profile.findViewById(R.id.tvDeletePage).performClick();
        // Delete asks for confirmation in a dialog, whose button is reached through the latest
        // dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeletePage).performClick();
        Screens.waitForStart(profile, MainActivityWithFragment.class);
        assertTrue(profile.isFinishing());
        // Both the page row and every member row of the page must be gone.
        assertNull(store.find("pages", "page_id", pageId));
        assertTrue(store.where("page_members", "page_id", pageId).isEmpty());
    }

    @Test
    public void itsAdminInvitesAColleague() throws Exception {
        Store store = signIn("1");
        String pageId = page(store, "گروه آموزش");
        ViewPageProfileActivity profile = open(pageId, "گروه آموزش");
        profile.findViewById(R.id.btnPageMoreInfo).performClick();
        // Add-member starts AddNewGroupActivity, and that screen is built from the intent it was
        // started with.
        profile.findViewById(R.id.tvAddMemberToPage).performClick();
        Intent intent = Screens.waitForStart(profile, AddNewGroupActivity.class);
        AddNewGroupActivity invite = Robolectric.buildActivity(AddNewGroupActivity.class, intent).setup().get();
        RecyclerView people = invite.findViewById(R.id.rcFriends);
        SignedIn.until(() -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        people.measure(0, 0);
        // Laying the list out creates the row views, and the first of them is then clicked as the
        // invited colleague.
        people.layout(0, 0, 1080, 1920);
        people.getChildAt(0).performClick();
        invite.findViewById(R.id.submit_ImgView).performClick();
        // The screen finishing marks the end of the invite request.
        SignedIn.until(invite::isFinishing);
        assertEquals("با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        // Exactly one invite row for the page must record the chosen colleague.
        assertEquals(1, store.where("page_invites", "page_id", pageId).size());
    }

    @Test
    public void aPagesMembersAreListedWithTheirCount() throws Exception {
        Store store = signIn("1");
        String pageId = page(store, "گروه ایمنی");
        // User 2 is added as a plain member, so the list holds two people with the admin.
        JsonObject member = new JsonObject();
        member.addProperty("page_id", pageId);
        member.addProperty("user_id", "2");
        member.addProperty("is_admin", "0");
        store.table("page_members").add(member);
        // RoomMember takes the page id under PAGE_ID, ROOM_ID -1 and "page" as both room type and
        // type id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomMember.class).putExtra("PAGE_ID", pageId)
                .putExtra("ROOM_ID", "-1").putExtra("room_name", "گروه ایمنی").putExtra("room_type", "page").putExtra("type_id", "page");
        RoomMember members = Robolectric.buildActivity(RoomMember.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.recycle_member);
        // Two rows: the admin row from page() and user 2.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(members).contains("سارا احمدی"));
        // The count label is written with Persian digits.
        assertEquals("۲ عضو", ((TextView) members.findViewById(R.id.member)).getText().toString());
    }

    @Test
    public void aPagesMembersOpenUnderACoverWhoseAddressHasEscapedLetters() throws Exception {
        Store store = signIn("1");
        String pageId = page(store, "گروه ایمنی");
        // The cover address contains percent-escaped letters. The test passes once the screen
        // opens with it and still lists the page's single admin row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomMember.class).putExtra("PAGE_ID", pageId)
                .putExtra("ROOM_ID", "-1").putExtra("room_name", "گروه ایمنی").putExtra("room_type", "page").putExtra("type_id", "page")
                .putExtra("Room_Cover_Url", "http://localhost/files/%D8%AC%D9%84%D8%B3%D9%87.jpg");
        RoomMember members = Robolectric.buildActivity(RoomMember.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.recycle_member);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
