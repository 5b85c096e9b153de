package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
import ir.soldafen.mahansocial.Cartable.SignedIn;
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

/**
 * What a user does to a post from its row of the home feed (FeedsAdapter: like button, follow icon, post menu)
 * against the stand-in server: each action is kept there and shows in the next list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    private Store store;
    private AppCompatActivity host;
    private RecyclerView list;

    @Test
    public void aLikeFromTheRowIsCountedAndASecondTapTakesItBack() throws Exception {
        JsonObject post = show("2");
        final Main_Item_Feed row = row();
        row.likePostTv.performClick();
        SignedIn.until(() -> "1".equals(Store.text(post, "feed_total_like")));
        assertEquals("1", row.tvLike.getText().toString());
        row.likePostTv.performClick();
        SignedIn.until(() -> "0".equals(Store.text(post, "feed_total_like")) && store.table("likes").isEmpty());
    }

    @Test
    public void followDoneAndScoreFromTheRowAreKeptForTheUser() throws Exception {
        JsonObject post = show("2");
        final String feedId = Store.text(post, "feed_id");
        row().imgViewUnfollow.performClick();
        SignedIn.until(() -> store.where("follows", "key", feedId).size() == 1);
        row().feedSettingLay.performClick();
        menu(R.id.tv_signPostAsDone).performClick();
        SignedIn.until(() -> store.where("dones", "key", feedId).size() == 1);
        row().feedSettingLay.performClick();
        ((EditText) menu(R.id.tv_score)).setText("8");
        menu(R.id.imgView_submitScore).performClick();
        SignedIn.until(() -> "8.0".equals(Store.text(post, "score_average")));
    }

    @Test
    public void hidingAPostLeavesItOutOfTheNextList() throws Exception {
        show("2");
        JsonObject hidden = put("3");
        open(2);
        row().feedSettingLay.performClick();
        menu(R.id.tv_block_feed).performClick();
        SignedIn.until(() -> store.where("blocked_feeds", "key", Store.text(hidden, "feed_id")).size() == 1);
        open(1);
        row().feedSettingLay.performClick();
        menu(R.id.tv_hidePostsOfUser).performClick();
        SignedIn.until(() -> store.where("blocked_users", "key", "2").size() == 1);
    }

    @Test
    public void myPostDeletedFromTheMenuLeavesTheServerAndTheList() throws Exception {
        show("1");
        row().feedSettingLay.performClick();
        menu(R.id.tv_deleteMeetting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.until(() -> store.table("posts").isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aReportWithAReasonAndTextIsKept() throws Exception {
        JsonObject post = show("2");
        JsonObject reason = new JsonObject();
        reason.addProperty("report_id", "1");
        reason.addProperty("message", "محتوای نامناسب");
        store.table("report_reasons").clear();
        store.table("report_reasons").add(reason);
        row().feedSettingLay.performClick();
        menu(R.id.tvReport).performClick();
        final Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.imgViewReportReasons).performClick();
        final Spinner reasons = report.findViewById(R.id.spinnerReportReasons);
        SignedIn.until(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 1);
        ((EditText) report.findViewById(R.id.etReportText)).setText("تبلیغ است");
        report.findViewById(R.id.btnReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> store.table("reports").size() == 1);
        assertEquals(Store.text(post, "item_id"), Store.text(store.table("reports").get(0), "item_id"));
    }

    private View menu(int id) throws Exception {
        SignedIn.until(() -> host.getWindow().getDecorView().findViewById(id) != null);
        return host.getWindow().getDecorView().findViewById(id);
    }

    private Main_Item_Feed row() {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return (Main_Item_Feed) list.findViewHolderForAdapterPosition(0);
    }

    /** Puts a post by the given user on the server and opens the home feed as tab 4 shows it. */
    private JsonObject show(String userId) throws Exception {
        if (store == null) store = SignedIn.admin();
        store.table("posts").clear();
        User me = new User();
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);
        JsonObject post = put(userId);
        open(1);
        return post;
    }

    private JsonObject put(String userId) {
        JsonObject post = new JsonObject();
        post.addProperty("user_id", userId);
        post.addProperty("full_name", "سارا احمدی");
        post.addProperty("content", "جلسه فردا ساعت ده");
        post.addProperty("type_id", "status");
        post.addProperty("time_stamp", "1700000000");
        post.addProperty("feed_total_like", "0");
        store.add("posts", "feed_id", post);
        post.addProperty("item_id", Store.text(post, "feed_id"));
        return post;
    }

    private void open(final int rows) throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        list = home.getView().findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }
}
