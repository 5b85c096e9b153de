/*
 * Runs the cartable (internal mail) screens in Robolectric against the Store seeded by
 * SignedIn.admin(), with folders and mails emptied before each test. Tests seed rows through
 * folder() and receivedMail(), then drive a screen through its menu items, row clicks and confirm
 * dialogs. They wait with SignedIn.until for the asynchronous server round trip and then check
 * both the screen and the store rows. In the cartable's ViewPager the tabs run events, one per
 * folder, sent, then received. box() finds a tab's mail list by its fragment's simple class name,
 * and row() lays a list out so a row's view exists before it is clicked.
 */
package ir.soldafen.mahansocial.Cartable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.Activity.CartableActivity;
import ir.soldafen.mahansocial.Cartable.Activity.CartableManagementActivity;
import ir.soldafen.mahansocial.Cartable.Activity.EmailsActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MoveToCartableActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MakeCartableActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MessageReadActivity;
import ir.soldafen.mahansocial.Cartable.Activity.NotificatiosOfModulesActivity;
import ir.soldafen.mahansocial.Cartable.Fragment.EmailsFragment;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The internal mail (cartable) against the stand-in server: a folder made on its screen becomes a tab of the
 * cartable, a mail written on the compose screen arrives in the inbox tab, reply, delete, move, the events tab's
 * module notifications, and the rules those screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class CartableTest {

    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Clearing both tables means counts and index-based lookups see only this test's rows;
        // other tables, such as notifications, keep their seeded rows unless a test clears them.
        store.table("mail_folders").clear();
        store.table("mails").clear();
    }

    @Test
    public void aFolderMadeOnItsScreenBecomesATabOfTheCartable() throws Exception {
        final MakeCartableActivity make = Robolectric.setupActivity(MakeCartableActivity.class);
        ((EditText) make.findViewById(R.id.etTitle)).setText("  قراردادها ");
        shadowOf(make).clickMenuItem(R.id.mnSubmit);
        // Saving goes through the server, so the test waits for the screen to finish before
        // reading its result code.
        SignedIn.until(make::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
        assertEquals("قراردادها", Store.text(store.table("mail_folders").get(0), "name"));

        final CartableActivity cartable = Robolectric.setupActivity(CartableActivity.class);
        final ViewPager pager = cartable.findViewById(R.id.viewpager);
        // The pager's adapter is only set once the folder list has loaded.
        SignedIn.until(() -> pager.getAdapter() != null);
        // events, the folder, sent, received; the received tab is shown first
        assertEquals(4, pager.getAdapter().getCount());
        // Page 1 is the new folder's tab, after the events tab at page 0.
        assertEquals("قراردادها", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void aBlankFolderTitleIsRefusedWithoutAsking() throws Exception {
        MakeCartableActivity make = Robolectric.setupActivity(MakeCartableActivity.class);
        ((EditText) make.findViewById(R.id.etTitle)).setText("   ");
        shadowOf(make).clickMenuItem(R.id.mnSubmit);
        // No server wait is needed, because a blank title is refused before any request; idling
        // the main looper lets the toast show.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("عنوان کارتابل را وارد نمایید.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("mail_folders").isEmpty());
        assertTrue(!make.isFinishing());
    }

    @Test
    public void aMailWrittenToTwoUsersArrivesInEachInboxAndNamesThemInTheSentBox() throws Exception {
        final MessageActivity compose = Robolectric.setupActivity(MessageActivity.class);
        ((EditText) compose.findViewById(R.id.etTo)).setText("1,3");
        ((EditText) compose.findViewById(R.id.etSubject)).setText("گزارش هفتگی");
        ((EditText) compose.findViewById(R.id.etText)).setText("گزارش پیوست است");
        shadowOf(compose).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(compose::isFinishing);
        assertEquals(2, store.table("mails").size());
        JsonObject mail = store.table("mails").get(0);
        assertEquals("1", Store.text(mail, "to_user_id"));
        assertEquals("گزارش هفتگی", Store.text(mail, "subject"));
        assertEquals("3", Store.text(store.table("mails").get(1), "to_user_id"));

        ActivityController<CartableActivity> controller = Robolectric.buildActivity(CartableActivity.class).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // The mail to user 1 is the admin's own, so it shows up in the admin's inbox as one row.
        SignedIn.until(() -> pager.getAdapter() != null && inboxSize(controller.get()) == 1);
        // The sent tab sits next to the received tab on show, and ViewPager builds adjacent pages,
        // so the sent list exists without paging to it.
        final RecyclerView sent = box(controller.get(), "SentEmailFragment");
        SignedIn.until(() -> sent.getAdapter() != null && sent.getAdapter().getItemCount() == 2);
        // newest first: to reza, then to me
        assertEquals("رضا کریمی", ((TextView) row(sent, 0).findViewById(R.id.textViewSenderfull_name)).getText().toString());
    }

    @Test
    public void readingAMailShowsItAndKeepsACopyOnThePhone() throws Exception {
        JsonObject mail = new JsonObject();
        mail.addProperty("owner_user_id", "1");
        mail.addProperty("to_user_id", "1");
        mail.addProperty("subject", "دستور جلسه");
        mail.addProperty("text", "جلسه ساعت ده");
        mail.addProperty("time_ago", "دیروز");
        mail.addProperty("folder_id", "");
        // Seeded unread so the test can see that opening the mail flips is_read.
        mail.addProperty("is_read", "0");
        // store.add assigns the mail_id and returns the row, whose id the read screen is opened
        // with.
        String id = Store.text(store.add("mails", "mail_id", mail), "mail_id");

        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageReadActivity.class);
        open.putExtra("messageID", id);
        open.putExtra("messageType", "inbox");
        final MessageReadActivity read = Robolectric.buildActivity(MessageReadActivity.class, open).setup().get();
        final TextView title = read.findViewById(R.id.textViewMessageTitle);
        // The mail loads asynchronously; the title text changing is the signal that loading is
        // done.
        SignedIn.until(() -> "دستور جلسه".equals(title.getText().toString()));
        assertEquals("جلسه ساعت ده", ((TextView) read.findViewById(R.id.textViewMessageText)).getText().toString());
        // The read screen also keeps a copy in the local database, looked up here by the same id.
        assertEquals("دستور جلسه", HamsooDBHelper.getInstance(read).getEmailById(id).getSubject());
        // is_read is checked on the seeded object itself after the screen has read the mail.
        assertEquals("1", Store.text(mail, "is_read"));
    }

    @Test
    public void aMailTheServerRefusesKeepsTheScreenOpenWithTheServersWord() throws Exception {
        final MessageActivity compose = Robolectric.setupActivity(MessageActivity.class);
        ((EditText) compose.findViewById(R.id.etTo)).setText("99");
        ((EditText) compose.findViewById(R.id.etSubject)).setText("به کاربر ناموجود");
        shadowOf(compose).clickMenuItem(R.id.mnSubmit);
        // Waits for any toast and then checks its text, so an unexpected toast fails on the next
        // line instead of timing out.
        SignedIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("گیرنده نامه معتبر نیست", ShadowToast.getTextOfLatestToast());
        assertTrue(!compose.isFinishing());
        assertTrue(store.table("mails").isEmpty());
    }

    @Test
    public void aMailWhoseSubjectAndTextHoldAnAmpersandArrivesWhole() throws Exception {
        final MessageActivity compose = Robolectric.setupActivity(MessageActivity.class);
        ((EditText) compose.findViewById(R.id.etTo)).setText("3");
        ((EditText) compose.findViewById(R.id.etSubject)).setText("بودجه & برنامه");
        ((EditText) compose.findViewById(R.id.etText)).setText("هزینه ها & درآمدها");
        shadowOf(compose).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(compose::isFinishing);
        JsonObject mail = store.table("mails").get(0);
        assertEquals("بودجه & برنامه", Store.text(mail, "subject"));
        assertEquals("هزینه ها & درآمدها", Store.text(mail, "text"));
    }

    /**
     * Adds a folder owned by user 1; the store assigns folder_id and returns the row.
     */
    private JsonObject folder(String name) {
        JsonObject folder = new JsonObject();
        folder.addProperty("user_id", "1");
        folder.addProperty("name", name);
        return store.add("mail_folders", "folder_id", folder);
    }

    /**
     * A mail from user 1 to user 1, already read; tests change its owner or folder on the returned
     * row when needed.
     */
    private JsonObject receivedMail(String subject) {
        JsonObject mail = new JsonObject();
        mail.addProperty("owner_user_id", "1");
        mail.addProperty("to_user_id", "1");
        mail.addProperty("subject", subject);
        mail.addProperty("text", "");
        mail.addProperty("folder_id", "");
        mail.addProperty("is_read", "1");
        return store.add("mails", "mail_id", mail);
    }

    /** Lays the list out and returns the row at the position. */
    private static android.view.View row(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs, and the layout gives 1000 by 2000;
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, which
        // makes the next step throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aMailMovedIntoAFolderOnItsScreenLeavesTheInboxForTheFolder() throws Exception {
        // Two folders are seeded so the move screen lists two rows, and position 1 is meant to be
        // the second folder, whose id is checked.
        folder("بایگانی");
        String folderId = Store.text(folder("قراردادها"), "folder_id");
        String mailId = Store.text(receivedMail("قرارداد پیمانکار"), "mail_id");
        moveMail(mailId, 2, 1, true);
        assertEquals(folderId, Store.text(store.find("mails", "mail_id", mailId), "folder_id"));
    }

    /** Moves `mailId` on its move screen into folder `position` of `count`, ticked on its radio button or its row. */
    private static void moveMail(String mailId, final int count, int position, boolean onRadio) throws Exception {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MoveToCartableActivity.class);
        open.putExtra("mailId", mailId);
        final MoveToCartableActivity move = Robolectric.buildActivity(MoveToCartableActivity.class, open).setup().get();
        final RecyclerView folders = move.findViewById(R.id.rcCartables);
        SignedIn.until(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == count);
        android.view.View row = row(folders, position);
        (onRadio ? row.findViewById(R.id.rbSelectCartable) : row).performClick();
        // The move is sent on submit, and the screen closes once the server answers.
        shadowOf(move).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(move::isFinishing);
    }

    @Test
    public void aFolderDeletedFromTheManagementScreenLeavesTheList() throws Exception {
        folder("بایگانی");
        String mailId = Store.text(receivedMail("نامه بایگانی"), "mail_id");
        // The mail is filed into the folder by setting folder_id directly on the stored row.
        store.find("mails", "mail_id", mailId).addProperty("folder_id", Store.text(store.table("mail_folders").get(0), "folder_id"));

        final CartableManagementActivity management = Robolectric.setupActivity(CartableManagementActivity.class);
        final RecyclerView folders = management.findViewById(R.id.rvCartable);
        SignedIn.until(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 1);
        // The row's menu opens in the activity window, so its delete entry is looked up through
        // the decor view.
        row(folders, 0).findViewById(R.id.imgViewMenu).performClick();
        assertEquals("حذف کارتابل", ((TextView) management.getWindow().getDecorView().findViewById(R.id.tvDeleteFolder)).getText().toString());
        management.getWindow().getDecorView().findViewById(R.id.tvDeleteFolder).performClick();
        // Deleting asks for confirmation; pressing yes sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> folders.getAdapter().getItemCount() == 0);
        assertTrue(store.table("mail_folders").isEmpty());
        // The mail row survives the folder's deletion, with its folder_id emptied rather than the
        // mail being removed.
        assertEquals("", Store.text(store.find("mails", "mail_id", mailId), "folder_id"));
    }

    @Test
    public void aMailMarkedUnreadCountsAsUnseenAgain() throws Exception {
        String mailId = Store.text(receivedMail("خوانده شده"), "mail_id");
        // A one-slot array lets the callback write the result; null means the callback has not run
        // yet.
        final Boolean[] marked = new Boolean[1];
        new VolleyFunctions(org.robolectric.RuntimeEnvironment.getApplication()).markAsUnread(mailId, null, ok -> marked[0] = ok);
        SignedIn.until(() -> marked[0] != null);
        assertTrue(marked[0]);
        assertEquals("0", Store.text(store.find("mails", "mail_id", mailId), "is_read"));
    }

    @Test
    public void aReplyFromTheReadScreenGoesBackToTheSender() throws Exception {
        JsonObject mail = receivedMail("دستور جلسه");
        // Setting the owner on the stored row after adding it makes user 2 the sender the reply
        // must go to.
        mail.addProperty("owner_user_id", "2");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageReadActivity.class);
        open.putExtra("messageID", Store.text(mail, "mail_id"));
        open.putExtra("messageType", "inbox");
        final MessageReadActivity read = Robolectric.buildActivity(MessageReadActivity.class, open).setup().get();
        final TextView title = read.findViewById(R.id.textViewMessageTitle);
        SignedIn.until(() -> "دستور جلسه".equals(title.getText().toString()));
        shadowOf(read).clickMenuItem(R.id.mnReplyEmail);

        // The reply screen is built from the intent the read screen launched, so its recipient and
        // subject come prefilled.
        final MessageActivity reply = Robolectric.buildActivity(MessageActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
        // Submitting without typing anything shows that the prefilled fields alone are enough to
        // send.
        shadowOf(reply).clickMenuItem(R.id.mnSubmit);
        SignedIn.until(reply::isFinishing);
        // Row 1 is the reply, because row 0 is the seeded mail.
        JsonObject sent = store.table("mails").get(1);
        assertEquals("2", Store.text(sent, "to_user_id"));
        assertEquals("پاسخ: دستور جلسه", Store.text(sent, "subject"));
    }

    @Test
    public void aMailDeletedFromItsRowMenuLeavesTheInbox() throws Exception {
        final String mailId = Store.text(receivedMail("آگهی"), "mail_id");
        final CartableActivity cartable = Robolectric.setupActivity(CartableActivity.class);
        SignedIn.until(() -> inboxSize(cartable) == 1);
        row(inbox(cartable), 0).findViewById(R.id.imgViewMenu).performClick();
        assertEquals("حذف نامه", ((TextView) cartable.getWindow().getDecorView().findViewById(R.id.tvDeleteEmail)).getText().toString());
        cartable.getWindow().getDecorView().findViewById(R.id.tvDeleteEmail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> inboxSize(cartable) == 0);
        // Deleting as receiver sets deleted_by_receiver to "1" on the row instead of removing it.
        assertEquals("1", Store.text(store.find("mails", "mail_id", mailId), "deleted_by_receiver"));
    }

    @Test
    public void theEventsTabOpensTheNotificationsOfAModule() throws Exception {
        // Only this test clears notifications, so the module list holds exactly the two seeded
        // here.
        store.table("notifications").clear();
        JsonObject notification = new JsonObject();
        notification.addProperty("owner_user_id", "1");
        notification.addProperty("type_id", "pages_comment");
        notification.addProperty("item_id", "1");
        notification.addProperty("message", "سارا در گروه نظر داد");
        store.add("notifications", "notification_id", notification);
        // The copy drops notification_id so the store assigns the second notification its own id.
        JsonObject other = notification.deepCopy();
        other.remove("notification_id");
        other.addProperty("type_id", "photo_like");
        other.addProperty("message", "سارا تصویر شما را پسندید");
        store.add("notifications", "notification_id", other);

        final CartableActivity cartable = Robolectric.setupActivity(CartableActivity.class);
        final ViewPager pager = cartable.findViewById(R.id.viewpager);
        SignedIn.until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(0);
        // Idling after switching to the events tab lets its module list be built before a row is
        // taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(cartable.findViewById(R.id.rcModules), 0).performClick();
        Intent started = shadowOf(cartable).getNextStartedActivity();
        // A pages_comment notification makes the first module row carry the module id "pages".
        assertEquals("pages", started.getStringExtra("moduleId"));
        final NotificatiosOfModulesActivity module = Robolectric.buildActivity(NotificatiosOfModulesActivity.class, started).setup().get();
        final RecyclerView list = module.findViewById(R.id.rcNotifications);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Waiting for more than zero rows and then asserting exactly one shows that the photo_like
        // notification is left out of the pages module.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("سارا در گروه نظر داد", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void theMailScreensOutboxTabOpensTheSentMails() throws Exception {
        // A bare AppCompatActivity hosts the fragment; commitNow attaches it at once, so getView()
        // is ready on the next line.
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        EmailsFragment mail = new EmailsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mail).commitNow();
        // The tap goes to the second child of the outbox row.
        Screens.tap(((ViewGroup) mail.getView().findViewById(R.id.rlOutbox)).getChildAt(1));
        EmailsActivity box = Robolectric.buildActivity(EmailsActivity.class, Screens.waitForStart(main, EmailsActivity.class)).setup().get();
        assertEquals("نامه های ارسال شده", ((TextView) box.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The mail list of the inbox tab; null until that tab is built. */
    private static RecyclerView inbox(CartableActivity cartable) {
        return box(cartable, "ReceiveEmailFragment");
    }

    /** The mail list of the tab shown by the fragment class `fragment`; null until that tab is built. */
    private static RecyclerView box(CartableActivity cartable, String fragment) {
        // A fragment whose view is null has not been created yet, so it is skipped and the search
        // carries on.
        for (android.support.v4.app.Fragment f : cartable.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null) {
                return f.getView().findViewById(R.id.rcEmails);
            }
        }
        return null;
    }

    /** Rows of the mail list on the tab on show (the inbox when the cartable opens). */
    private static int inboxSize(CartableActivity cartable) {
        RecyclerView list = inbox(cartable);
        // An absent list or adapter counts as zero, so SignedIn.until keeps polling until the
        // inbox has loaded.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aFolderAddedWhileTheCartableIsOpenLeavesTheSentTabShowingTheSentBox() throws Exception {
        ActivityController<CartableActivity> controller = Robolectric.buildActivity(CartableActivity.class).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // With no folders the pager has three tabs: events, sent and received.
        SignedIn.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        folder("قراردادها");
        // Pausing and resuming makes the cartable reload its folders and rebuild the tabs to four.
        controller.pause().resume();
        SignedIn.until(() -> pager.getAdapter().getCount() == 4);
        // events, the folder, sent, received: beside the received tab on show is the sent box, not the old inbox
        assertEquals(3, pager.getCurrentItem());
        // The sent list being present shows that the page beside the received tab holds the sent
        // box after the rebuild.
        assertTrue(box(controller.get(), "SentEmailFragment") != null);
    }

    @Test
    public void replyingToAMailTheServerCouldNotFindStillOpensTheReplyScreen() throws Exception {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageReadActivity.class);
        // Mail 999 is not in the store, so loading fails with a server-error toast.
        open.putExtra("messageID", "999");
        open.putExtra("messageType", "inbox");
        final MessageReadActivity read = Robolectric.buildActivity(MessageReadActivity.class, open).setup().get();
        SignedIn.until(() -> ShadowToast.showedToast("خطای سرور - پیام دریافت نشد."));
        shadowOf(read).clickMenuItem(R.id.mnReplyEmail);
        // Reply still starts the compose screen even though the mail never loaded.
        assertEquals(MessageActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFolderChosenByTappingItsRowTakesTheMovedMail() throws Exception {
        String folderId = Store.text(folder("قراردادها"), "folder_id");
        String mailId = Store.text(receivedMail("قرارداد پیمانکار"), "mail_id");
        // With a single folder it sits at position 0, and it is chosen by tapping its row rather
        // than its radio button.
        moveMail(mailId, 1, 0, false);
        assertEquals(folderId, Store.text(store.find("mails", "mail_id", mailId), "folder_id"));
    }
}
