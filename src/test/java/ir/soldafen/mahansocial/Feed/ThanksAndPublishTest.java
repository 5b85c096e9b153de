/*
 * Covers three flows: sending a thanks for a post through ThanksActivity, publishing a text post
 * from NewPostListActivity's composer and then seeing it in HomeFragment, and the thanks grid's
 * highlight after layout has detached the earlier choice. ThanksActivity is always built through
 * open(), which passes the feed id as the feedId extra. Grids and lists are measured and laid out
 * by hand before their children are clicked, and each wait for server work goes through
 * SignedIn.until.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.NewPostListActivity;
import ir.soldafen.mahansocial.Activity.ThanksActivity;
import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Thanking the author of a post (ThanksActivity, opened by the post menu with the post's feedId) and publishing a
 * text post (NewPostListActivity -> middleInsertPage kind 0) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ThanksAndPublishTest {

    @Test
    public void aThanksChosenOnTheScreenJoinsThePost() throws Exception {
        Store store = SignedIn.admin();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", "2");
        post.addProperty("type_id", "status");
        store.add("posts", "feed_id", post);

        // The screen opens on the feed_id that store.add assigned to the seeded post.
        final ThanksActivity screen = open(Store.text(post, "feed_id"));
        screen.findViewById(R.id.btnSendAppriciate).performClick();
        // Sending before any grid item is chosen must show this toast.
        assertEquals("ابتدا آیتم تشکر را انتخاب نمایید.", ShadowToast.getTextOfLatestToast());

        final GridView grid = screen.findViewById(R.id.gridThanksList);
        // The grid must show one cell per row in the server's thanks_types table.
        SignedIn.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == store.table("thanks_types").size());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Clicking the first cell at position 0 chooses the first thanks type.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((EditText) screen.findViewById(R.id.etAppriciateText)).setText("ممنون از گزارش");
        screen.findViewById(R.id.btnSendAppriciate).performClick();
        // The screen finishing is taken as the sign that the send completed.
        SignedIn.until(screen::isFinishing);
        // The server records the thanks in a thanks array on the same post object the Store holds,
        // so it is read from post.
        JsonObject thanks = post.getAsJsonArray("thanks").get(0).getAsJsonObject();
        assertEquals(Store.text(store.table("thanks_types").get(0), "type_id"), Store.text(thanks, "type_id"));
        assertEquals("ممنون از گزارش", Store.text(thanks, "text"));
    }

    @Test
    public void aTextPostPublishedFromTheComposerShowsInTheHomeFeed() throws Exception {
        Store store = SignedIn.admin();
        // With posts cleared, index 0 is the new post and the feed must hold exactly one row.
        store.table("posts").clear();
        NewPostListActivity kinds = Robolectric.buildActivity(NewPostListActivity.class).setup().get();
        kinds.findViewById(R.id.new_text).performClick();
        // Building the composer from the started intent gives it the same extras the kinds screen
        // sent.
        Intent started = shadowOf(kinds).getNextStartedActivity();
        final middleInsertPage composer = Robolectric.buildActivity(middleInsertPage.class, started).setup().get();
        ((EditText) composer.findViewById(R.id.etText)).setText("گزارش هفتگی آماده است");
        composer.findViewById(R.id.publish_text).performClick();
        // The composer finishing marks the publish as done before the server's table is read.
        SignedIn.until(composer::isFinishing);
        assertEquals("گزارش هفتگی آماده است", Store.text(store.table("posts").get(0), "content"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView list = home.getView().findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // The tall layout lays out the row so its text appears in the host's views.
        list.layout(0, 0, 1080, 20000);
        assertTrue(ir.soldafen.mahansocial.Screens.text(host).contains("گزارش هفتگی آماده است"));
    }

    @Test
    public void aThanksChosenAfterTheEarlierChoiceLeftTheGridIsHighlighted() throws Exception {
        SignedIn.admin();
        final ThanksActivity screen = open("1");
        final GridView grid = screen.findViewById(R.id.gridThanksList);
        // The test expects the server to offer exactly two thanks types, so cells 0 and 1 both
        // exist.
        SignedIn.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Choosing the second cell first makes the earlier choice the cell the short layout below
        // detaches.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // a short grid keeps only the first cell attached, so the earlier choice is no longer a child
        grid.layout(0, 0, 1080, 10);
        assertEquals(1, grid.getChildCount());
        // The first cell, chosen while the earlier one is detached, must get the #3a6db4
        // ColorDrawable background.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(android.graphics.Color.parseColor("#3a6db4"),
                ((android.graphics.drawable.ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
    }

    private static ThanksActivity open(String feedId) {
        // feedId is the only extra the screen receives here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThanksActivity.class).putExtra("feedId", feedId);
        return Robolectric.buildActivity(ThanksActivity.class, intent).setup().get();
    }
}
