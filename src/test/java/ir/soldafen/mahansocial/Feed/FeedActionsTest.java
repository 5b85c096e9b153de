/*
 * Exercises the actions on a home-feed row, such as like, follow, done, score, reminder, poll
 * vote, hide, dislike, delete and report, against the Store, polling until each change is kept or
 * shown. Most tests call show, which resets the tables, makes user 1 current, adds one post and
 * opens the feed; others call reset, put and open themselves to set up several posts or custom
 * fields. The host activity and list fields are replaced by each open, and row and menu read them,
 * so they must follow an open. The post JsonObject that put adds is read in the polls, so those
 * checks rely on the server updating that same object in place.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/**
 * What a user does to a post from its row of the home feed (FeedsAdapter: like button, follow icon, post menu)
 * against the stand-in server: each action is kept there and shows in the next list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    /**
     * Created lazily by reset and kept across tests, since tables outlive a test as reset notes.
     */
    private Store store;
    /**
     * The activity holding the current HomeFragment; menu searches its window for popup views.
     */
    private AppCompatActivity host;
    /**
     * The feed RecyclerView of the latest open; row reads its first view holder.
     */
    private RecyclerView list;

    @Test
    public void aLikeFromTheRowIsCountedAndASecondTapTakesItBack() throws Exception {
        // The post is by user 2 while the current user is 1, so like is acted on someone else's
        // post.
        JsonObject post = show("2");
        final Main_Item_Feed row = row();
        row.likePostTv.performClick();
        // The first tap adds a like, raising the count to "1", and the row's own count label
        // follows.
        SignedIn.until(() -> "1".equals(Store.text(post, "feed_total_like")));
        assertEquals("1", row.tvLike.getText().toString());
        row.likePostTv.performClick();
        // The second tap on the same row removes the like, so both the count and the likes table
        // return to zero.
        SignedIn.until(() -> "0".equals(Store.text(post, "feed_total_like")) && store.table("likes").isEmpty());
    }

    @Test
    public void followDoneAndScoreFromTheRowAreKeptForTheUser() throws Exception {
        JsonObject post = show("2");
        final String feedId = Store.text(post, "feed_id");
        // Each step fetches row() again, since a rebind after a change can hand back a different
        // view holder; tapping imgViewUnfollow adds one follows row keyed by feed_id and tapping
        // imgViewFollow removes it.
        row().imgViewUnfollow.performClick();
        SignedIn.until(() -> store.where("follows", "key", feedId).size() == 1);
        row().imgViewFollow.performClick();
        SignedIn.until(() -> store.where("follows", "key", feedId).isEmpty());
        row().feedSettingLay.performClick();
        // The done item toggles as well: the first tap adds a dones row and the second removes it.
        menu(R.id.tv_signPostAsDone).performClick();
        SignedIn.until(() -> store.where("dones", "key", feedId).size() == 1);
        row().feedSettingLay.performClick();
        menu(R.id.tv_signPostAsDone).performClick();
        SignedIn.until(() -> store.where("dones", "key", feedId).isEmpty());
        row().feedSettingLay.performClick();
        ((EditText) menu(R.id.tv_score)).setText("8");
        menu(R.id.imgView_submitScore).performClick();
        // One score of 8 makes the average "8.0".
        SignedIn.until(() -> "8.0".equals(Store.text(post, "score_average")));
    }

    @Test
    public void aScoreOutOfRangeIsNotSent() throws Exception {
        show("2");
        // Counts the scores first, since the table is not cleared by reset.
        int scores = store.table("scores").size();
        row().feedSettingLay.performClick();
        ((EditText) menu(R.id.tv_score)).setText("11");
        menu(R.id.imgView_submitScore).performClick();
        assertEquals("امتیاز باید بین 1 تا 10 باشد.", ShadowToast.getTextOfLatestToast());
        assertEquals(scores, store.table("scores").size());
    }

    @Test
    public void aReminderSetFromTheRowIsKeptAndCleared() throws Exception {
        JsonObject post = show("2");
        final String feedId = Store.text(post, "feed_id");
        row().llRemindeLabel.performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        // The date field opens a dialog; accepting its preselected value and idling lets the
        // reminder be set up.
        remind.findViewById(R.id.tvremindDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        remind.findViewById(R.id.btnSetup).performClick();
        SignedIn.until(() -> store.where("reminders", "key", feedId).size() == 1);
        // Only checks that a positive date was kept.
        assertTrue(Long.parseLong(Store.text(store.table("reminders").get(0), "date")) > 0);
        row().llRemindeLabel.performClick();
        // A second open of the reminder dialog on a post with a reminder offers delete, which
        // removes the kept row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteReminder).performClick();
        SignedIn.until(() -> store.where("reminders", "key", feedId).isEmpty());
    }

    @Test
    public void aVoteInAPollOfTheFeedIsCounted() throws Exception {
        reset();
        store.table("poll_votes").clear();
        // Added through table().add rather than store.add, so feed_id is given by hand; two
        // answers with ids "1" and "2".
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"1\",\"type_id\":\"poll\",\"item_id\":\"3\",\"user_id\":\"2\","
                + "\"full_name\":\"سارا احمدی\",\"time_stamp\":\"1700000000\",\"feed_total_like\":\"0\",\"total_comment\":\"0\","
                + "\"feed_title\":\"ناهار\",\"feed_content\":\"ناهار چه باشد؟\",\"custom_data_cache\":{\"poll_id\":\"3\",\"question\":\"ناهار چه باشد؟\",\"answer\":["
                + "{\"answer_id\":\"1\",\"poll_id\":\"3\",\"answer\":\"کباب\",\"total_votes\":\"0\",\"vote_percentage\":\"0\"},"
                + "{\"answer_id\":\"2\",\"poll_id\":\"3\",\"answer\":\"سبزی پلو\",\"total_votes\":\"0\",\"vote_percentage\":\"0\"}]}}").getAsJsonObject());
        open(1);
        // Tapping the second answer's button should send answer_id "2" as the one vote.
        row().itemView.findViewById(R.id.rbSecondAnswer).performClick();
        SignedIn.until(() -> store.table("poll_votes").size() == 1);
        assertEquals("2", Store.text(store.table("poll_votes").get(0), "answer_id"));
    }

    @Test
    public void aRowOfAVotedPollReusedForAnUnvotedPollShowsItsAnswerButtons() throws Exception {
        reset();
        // store.add assigns each feed_id; poll 3 is not yet voted and poll 4 is voted.
        store.add("posts", "feed_id", JsonParser.parseString("{\"type_id\":\"poll\",\"item_id\":\"3\",\"user_id\":\"2\",\"time_stamp\":\"1700000000\","
                + "\"custom_data_cache\":{\"poll_id\":\"3\",\"user_voted_this_poll\":false}}").getAsJsonObject());
        store.add("posts", "feed_id", JsonParser.parseString("{\"type_id\":\"poll\",\"item_id\":\"4\",\"user_id\":\"2\",\"time_stamp\":\"1700000000\","
                + "\"custom_data_cache\":{\"poll_id\":\"4\",\"user_voted_this_poll\":true}}").getAsJsonObject());
        open(2);
        // Position 0 holds the voted poll, as its hidden first answer button shows.
        Main_Item_Feed voted = row();
        assertEquals(View.GONE, voted.rbFirstAnswer.getVisibility());
        // Rebinding the same holder to the unvoted poll must show the answer buttons again and
        // hide the percentage bar left from the voted bind.
        list.getAdapter().bindViewHolder(voted, 1);
        assertEquals(View.VISIBLE, voted.rbFirstAnswer.getVisibility());
        assertEquals(View.GONE, voted.rlFirstAnwerPercentage.getVisibility());
    }

    @Test
    public void theCommenterNameShownUnderAPostWithTwoCommentsOpensThatCommentersProfile() throws Exception {
        reset();
        JsonObject post = put("2");
        post.addProperty("total_comment", "2");
        post.add("comments", JsonParser.parseString("[{\"user_id\":\"2\",\"full_name\":\"سارا\",\"text\":\"اول\"},"
                + "{\"user_id\":\"3\",\"full_name\":\"علی\",\"text\":\"دوم\"}]"));
        open(1);
        TextView name = row().itemView.findViewById(R.id.poster_name_comment1);
        assertEquals("علی", name.getText().toString());
        name.performClick();
        // Tapping the name starts a profile screen for that commenter, passed as Opposite_side.
        assertEquals("3", shadowOf(host).getNextStartedActivity().getStringExtra("Opposite_side"));
    }

    @Test
    public void aPostSentWithoutATypeShowsAsAPlainPost() throws Exception {
        reset();
        // With type_id removed the row still shows the post's content as its caption.
        put("2").remove("type_id");
        open(1);
        assertEquals("جلسه فردا ساعت ده", ((TextView) row().itemView.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void hidingAPostLeavesItOutOfTheNextList() throws Exception {
        show("2");
        // Added after show's post, so it comes first in the list of two and its menu is the one
        // opened.
        JsonObject hidden = put("3");
        open(2);
        row().feedSettingLay.performClick();
        menu(R.id.tv_block_feed).performClick();
        // Hiding a single post keeps a blocked_feeds row keyed by that post's feed_id.
        SignedIn.until(() -> store.where("blocked_feeds", "key", Store.text(hidden, "feed_id")).size() == 1);
        // Reopening with one expected row shows the hidden post is left out of the next list.
        open(1);
        row().feedSettingLay.performClick();
        assertEquals("پنهان کردن پست\u200cهای کاربر", ((TextView) menu(R.id.tv_hidePostsOfUser)).getText().toString());
        menu(R.id.tv_hidePostsOfUser).performClick();
        // Hiding all of a user's posts keeps a feed_blocked_users row keyed by user "2".
        SignedIn.until(() -> store.where("feed_blocked_users", "key", "2").size() == 1);
    }

    @Test
    public void aLikeOnTheRowBelowAHiddenPostGoesToThatRowsPost() throws Exception {
        JsonObject below = show("2");
        put("3");
        open(2);
        row().feedSettingLay.performClick();
        menu(R.id.tv_block_feed).performClick();
        // After hiding, the remaining post moves to position 0, and the like tapped there must
        // reach it, not the hidden post.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        row().likePostTv.performClick();
        SignedIn.until(() -> "1".equals(Store.text(below, "feed_total_like")));
    }

    @Test
    public void aDislikeFromTheMenuIsCountedOnce() throws Exception {
        JsonObject post = show("2");
        // The dislike is tapped twice; each tap shows the toast, and reset clears it so the second
        // wait sees a new one.
        for (int i = 0; i < 2; i++) {
            row().feedSettingLay.performClick();
            assertEquals("نپسندیدن", ((TextView) menu(R.id.tv_dislikePost)).getText().toString());
            assertEquals("تشکر از پست", ((TextView) menu(R.id.tv_appriciatePost)).getText().toString());
            menu(R.id.tv_dislikePost).performClick();
            SignedIn.until(() -> "پست دیسلایک شد".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // The count stays at "1", so a repeat dislike is not added again.
        assertEquals("1", Store.text(post, "feed_total_dislike"));
    }

    @Test
    public void myPostDeletedFromTheMenuLeavesTheServerAndTheList() throws Exception {
        // A post by user 1, the current user, so the menu hides the items meant for others' posts.
        show("1");
        row().feedSettingLay.performClick();
        for (int item : new int[] {R.id.tv_appriciatePost, R.id.tv_hidePostsOfUser, R.id.tvReport}) assertFalse(menu(item).isShown());
        menu(R.id.tv_deleteMeetting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.until(() -> store.table("posts").isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aLikeWhileMyPostIsBeingDeletedLeavesTheLikedPostInTheList() throws Exception {
        JsonObject liked = show("2");
        put("1");
        open(2);
        row().feedSettingLay.performClick();
        menu(R.id.tv_deleteMeetting).performClick();
        // the delete's request waits in the tasks' queue until the like has been tapped
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // row lays the list out so position 1, the liked post, has a view holder.
        row();
        ((Main_Item_Feed) list.findViewHolderForAdapterPosition(1)).likePostTv.performClick();
        gate.countDown();
        // Only my post is deleted; the list must keep exactly the liked one, matched by item_id.
        SignedIn.until(() -> store.table("posts").size() == 1 && "1".equals(Store.text(liked, "feed_total_like")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Store.text(liked, "item_id"), ((FeedsAdapter) list.getAdapter()).getFeeds().get(0).getItem_id());
        // ids are reused after the tables are cleared, so a left-over like would attach to the
        // next test's post.
        store.table("likes").clear(); // the next test's post gets the same id
    }

    @Test
    public void aReportNeedsTextAndIsKeptWithItsReason() throws Exception {
        JsonObject post = show("2");
        row().feedSettingLay.performClick();
        menu(R.id.tvReport).performClick();
        final Dialog report = ShadowDialog.getLatestDialog();
        // Loading report reasons is asynchronous; the spinner is ready once it lists every row of
        // report_reasons.
        report.findViewById(R.id.imgViewReportReasons).performClick();
        final Spinner reasons = report.findViewById(R.id.spinnerReportReasons);
        SignedIn.until(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == store.table("report_reasons").size());
        // Reporting with empty text is refused with a toast before anything is sent.
        report.findViewById(R.id.btnReport).performClick();
        assertEquals("متن گزارش را وارد کنید.", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.etReportText)).setText("تبلیغ است");
        report.findViewById(R.id.btnReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> store.table("reports").size() == 1);
        assertEquals(Store.text(post, "item_id"), Store.text(store.table("reports").get(0), "item_id"));
        // With no reason picked, the spinner's first reason is the one kept.
        assertEquals(Store.text(store.table("report_reasons").get(0), "report_id"), Store.text(store.table("reports").get(0), "report_id"));
    }

    private View menu(int id) throws Exception {
        // Menu and dialog views appear after the tap, so this polls until the id exists under the
        // host window.
        SignedIn.until(() -> host.getWindow().getDecorView().findViewById(id) != null);
        return host.getWindow().getDecorView().findViewById(id);
    }

    private Main_Item_Feed row() {
        // Spec 0 is UNSPECIFIED and a 20000-pixel tall layout binds the rows; the holder at
        // position 0 is null if none was bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return (Main_Item_Feed) list.findViewHolderForAdapterPosition(0);
    }

    /** Puts a post by the given user on the server and opens the home feed as tab 4 shows it. */
    private JsonObject show(String userId) throws Exception {
        reset();
        User me = new User();
        // Makes user 1 current, so posts put for "1" are mine and others are not.
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);
        JsonObject post = put(userId);
        open(1);
        return post;
    }

    /** The store outlives a test: start each from no posts and nothing hidden. */
    private void reset() throws Exception {
        if (store == null) store = SignedIn.admin();
        for (String table : new String[] {"posts", "blocked_feeds", "feed_blocked_users"}) store.table(table).clear();
    }

    private JsonObject put(String userId) {
        JsonObject post = new JsonObject();
        post.addProperty("user_id", userId);
        post.addProperty("full_name", "سارا احمدی");
        post.addProperty("content", "جلسه فردا ساعت ده");
        post.addProperty("type_id", "status");
        post.addProperty("time_stamp", "1700000000");
        post.addProperty("feed_total_like", "0");
        // store.add assigns feed_id, which is then copied to item_id, so the two are equal for
        // these posts.
        store.add("posts", "feed_id", post);
        post.addProperty("item_id", Store.text(post, "feed_id"));
        return post;
    }

    private void open(final int rows) throws Exception {
        // Each call builds a new host and list, replacing the fields; earlier holders and menus no
        // longer belong to it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        list = home.getView().findViewById(R.id.rcFeeds);
        // Waits until the adapter holds exactly rows items.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }
}
