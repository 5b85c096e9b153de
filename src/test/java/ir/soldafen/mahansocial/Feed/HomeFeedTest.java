package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed (the main screen's feed tab, reached by a finger) against the stand-in server: a colleague's post on
 * the server shows in the list and is cached in the local database; its row shows none of a poll's, an event's, a
 * quiz's or a meeting's words, a finger on its text opens the post, and the post's page shows none of them either.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void aPostOnTheServerShowsInTheHomeFeedAndOpensAsAPlainPost() throws Exception {
        Store store = SignedIn.admin();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", "2");
        post.addProperty("full_name", "سارا احمدی");
        post.addProperty("content", "جلسه فردا ساعت ده");
        post.addProperty("feed_status", "جلسه فردا ساعت ده");
        post.addProperty("type_id", "status");
        post.addProperty("time_stamp", "1700000000");
        store.add("posts", "feed_id", post);
        post.addProperty("item_id", Store.text(post, "feed_id"));

        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        Screens.tap(main.findViewById(R.id.tab_menu_feed));
        // The pager slides to the feed tab as the phone draws frames; Robolectric draws none, so one is drawn here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = main.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        SignedIn.until(() -> main.findViewById(R.id.rcFeeds) != null);
        final RecyclerView list = main.findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNotNull(HamsooDBHelper.getInstance(main).getPostByFeedId(Store.text(post, "item_id"), "status"));
        SignedIn.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        for (String word : new String[] {"پاسخ", "نظرسنجی", "رویداد", "شرکت", "پرسش", "آیم"}) {
            assertFalse(word, Screens.text(row).contains(word));
        }
        TextView text = row.findViewById(R.id.caption);
        assertEquals("جلسه فردا ساعت ده", text.getText().toString());
        Screens.tap(text);
        Intent open = Screens.waitForStart(main, ListActivity.class);
        assertEquals("0", open.getStringExtra("isReply"));
        ListActivity page = Robolectric.buildActivity(ListActivity.class, open).setup().get();
        SignedIn.until(() -> Screens.text(page).contains("جلسه فردا ساعت ده"));
        for (String word : new String[] {"پاسخ", "نظرسنجی", "پرسش", "رویداد", "شرکت", "شاید", "مهمان"}) {
            assertFalse(word, Screens.text(page).contains(word));
        }
        page.onBackPressed();
    }
}
