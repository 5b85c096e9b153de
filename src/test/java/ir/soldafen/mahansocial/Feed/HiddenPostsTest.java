package ir.soldafen.mahansocial.Feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.FilteredPostsActivity;
import ir.soldafen.mahansocial.Activity.FilteredUsersActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hidden posts and hidden users screens (opened from the profile's menu) list what the user hid from the feed
 * on the stand-in server; a row's remove button shows it in the feed again.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenPostsTest {

    @Test
    public void aHiddenPostAndAHiddenUserAreListedAndShownAgain() throws Exception {
        Store store = SignedIn.admin();
        User me = new User();
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);
        JsonObject post = new JsonObject();
        post.addProperty("user_id", "2");
        post.addProperty("content", "جلسه فردا ساعت ده");
        post.addProperty("type_id", "status");
        store.add("posts", "feed_id", post);
        store.table("blocked_feeds").add(hidden(Store.text(post, "feed_id")));
        store.table("feed_blocked_users").add(hidden("3"));

        undo(Robolectric.setupActivity(FilteredPostsActivity.class), "جلسه فردا ساعت ده");
        SignedIn.until(() -> store.table("blocked_feeds").isEmpty());
        undo(Robolectric.setupActivity(FilteredUsersActivity.class), Store.text(store.user("3"), "full_name"));
        SignedIn.until(() -> store.table("feed_blocked_users").isEmpty());
    }

    /** A row of the user 1 hid: key is the post's feed_id or the user's id. */
    private static JsonObject hidden(String key) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("user_id", "1");
        return row;
    }

    /** Waits until the screen lists the text, then taps the row's remove button and waits for the row to go. */
    private static void undo(Activity screen, String text) {
        final RecyclerView list = screen.findViewById(R.id.rcFiltered);
        SignedIn.until(() -> {
            if (list.getAdapter() == null) return false;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return Screens.text(screen).contains(text);
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.TvDeleteFilter).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 0);
    }
}
