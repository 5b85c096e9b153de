/*
 * Checks that ShowPageFeedsActivity lists a post written on a page. The test makes a page, adds a
 * row to the Store's posts table whose parent_user_id is the page id, and opens the screen with
 * the page's id and title. Once the RecyclerView has rows, it looks for the author's name among
 * the texts on screen. Cleanup is shared with PageProfileTest through signOutAndDropPages.
 */
package ir.soldafen.mahansocial.Activity.Page;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's feed against the stand-in server: the posts written on the page are listed on its screen. */
@RunWith(RobolectricTestRunner.class)
public class PageFeedsTest {

    /**
     * Drops the page made here, together with the pages of the other page tests, and clears the
     * current user.
     */
    @After
    public void signOut() {
        PageProfileTest.signOutAndDropPages();
    }

    @Test
    public void thePostsOfAPageAreListedOnItsFeed() throws Exception {
        Store store = PageProfileTest.signIn("1");
        String pageId = PageProfileTest.page(store, "گروه پشتیبانی");
        JsonObject post = new JsonObject();
        post.addProperty("type_id", "user_status");
        post.addProperty("user_id", "2");
        post.addProperty("full_name", "سارا احمدی");
        post.addProperty("content", "جلسه هفتگی پشتیبانی فردا است");
        post.addProperty("privacy", "0");
        post.addProperty("onPage", "1");
        post.addProperty("parent_user_id", pageId);
        post.addProperty("time_stamp", "1700000000");
        // store.add gives the post a generated feed_id under that key.
        store.add("posts", "feed_id", post);
        // Copies the generated id into item_id, so the post carries the same id under both keys.
        post.addProperty("item_id", Store.text(post, "feed_id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPageFeedsActivity.class)
                .putExtra("pageId", pageId).putExtra("pageTitle", "گروه پشتیبانی");
        ShowPageFeedsActivity feeds = Robolectric.buildActivity(ShowPageFeedsActivity.class, intent).setup().get();
        RecyclerView list = feeds.findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView creates its row views only during layout, so the list is measured and laid
        // out in a 1080 by 1920 box before the screen's text is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(feeds).contains("سارا احمدی"));
    }
}
