package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed (tab 4 of the main screen, built as BottomBarAdapter builds it) against the stand-in server:
 * a colleague's post on the server shows in the list and is cached in the local database; its row shows none of a
 * poll's, an event's, a quiz's or a meeting's words, and a finger on its body opens the post.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void aPostOnTheServerShowsInTheHomeFeedAndIsCached() throws Exception {
        Store store = SignedIn.admin();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", "2");
        post.addProperty("full_name", "سارا احمدی");
        post.addProperty("content", "جلسه فردا ساعت ده");
        post.addProperty("type_id", "status");
        post.addProperty("time_stamp", "1700000000");
        store.add("posts", "feed_id", post);
        post.addProperty("item_id", Store.text(post, "feed_id"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView list = home.getView().findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNotNull(HamsooDBHelper.getInstance(host).getPostByFeedId(Store.text(post, "item_id"), "status"));
        SignedIn.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        for (String word : new String[] {"پاسخ", "نظرسنجی", "رویداد", "شرکت", "پرسش", "آیم"}) {
            assertFalse(word, Screens.text(row).contains(word));
        }
        View body = row.findViewById(R.id.Rl_MainPostLay);
        list.scrollBy(0, body.getTop());
        Screens.tap(body);
        assertEquals("0", Screens.waitForStart(host, ListActivity.class).getStringExtra("isReply"));
    }
}
