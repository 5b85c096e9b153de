/*
 * Robolectric tests of MainActivityWithFragment after SignedIn.admin. Tabs are switched by
 * clicking their menu views and checked through main.viewPager's current page. Dialogs are taken
 * from ShadowDialog's latest dialog, and their text is read with Screens.text. Filter and sort
 * choices are checked in the MAHAN preferences. The offline post is followed from HamsooDBHelper's
 * local table to the Store's posts table.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen after sign-in (it opens on the chat tab): a search typed on the feed tab opens the search screen
 * with the keyword, the chat and feed tabs' filter and sort dialogs keep the choice their lists are loaded with, and
 * a post written offline is sent once the server answers the main screen's ping.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void aSearchFromTheMainScreenOpensTheSearchScreenWithTheKeyword() throws Exception {
        SignedIn.admin();
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // The search field is filled on the feed tab, and the keyword goes out as the
        // keyWordSearch extra.
        main.findViewById(R.id.tab_menu_feed).performClick();
        ((android.widget.EditText) main.findViewById(R.id.search_edittext2)).setText("فناوری");
        main.findViewById(R.id.search).performClick();
        Intent search = Screens.waitForStart(main, SearchActivity.class);
        assertEquals("فناوری", search.getStringExtra("keyWordSearch"));
    }

    @Test
    public void aSearchFromTheSearchBarRestoresTheToolbarOnItsReturn() throws Exception {
        SignedIn.admin();
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        ((android.widget.EditText) main.findViewById(R.id.search_edittext2)).setText("فناوری");
        main.findViewById(R.id.buttonSearch).performClick();
        Intent search = Screens.waitForStart(main, SearchActivity.class);
        // A result from the search screen must bring the menu button back into view.
        shadowOf(main).receiveResult(search, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_open).getVisibility());
    }

    @Test
    public void theChatAndFeedTabsKeepTheFilterAndSortChosenInTheirDialogs() throws Exception {
        SignedIn.admin();
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // The main screen opens on page 3, the chat tab.
        assertEquals(3, main.viewPager.getCurrentItem());
        main.findViewById(R.id.imgViewFilter).performClick();
        // The chat filter lists three choices, each line ending in a newline; the second holds a
        // zero-width non-joiner.
        assertEquals("همه\nمنتخب\u200cها\nآرشیوها\n", Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.rbFavoriteRooms).performClick();
        assertEquals("منتخب ها ", ((TextView) main.findViewById(R.id.tvRoomType)).getText().toString());
        main.findViewById(R.id.tab_menu_feed).performClick();
        // The feed tab is page 4.
        assertEquals(4, main.viewPager.getCurrentItem());
        main.findViewById(R.id.imgViewSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_lastChanges).performClick();
        main.findViewById(R.id.imgViewFilter).performClick();
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("اشاره به من\nیادآوری\u200cها\n"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_followedPosts).performClick();
        SharedPreferences values = main.getSharedPreferences(Statics.MAHAN, 0);
        // The lastChanges sort is stored as activity, the followed-posts filter as followL, and
        // the chat's favourite-rooms filter as 1.
        assertEquals("activity", values.getString(Statics.FEED_SORT_KEY, ""));
        assertEquals("followL", values.getString(Statics.FEED_TYPE_KEY, ""));
        assertEquals(1, values.getInt(Statics.ROOM_FILTER_TYPE, 0));
    }

    @Test
    public void aPostWrittenOfflineIsSentWhenTheServerAnswersAgain() throws Exception {
        Store store = SignedIn.admin();
        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        Post post = new Post();
        post.setType_id("user_status");
        post.setUser_id("1");
        post.setContent("پست نوشته شده بدون اینترنت");
        // A distinctive time stamp that the local lookup below finds the post by.
        post.setTime_stamp("999999999999");
        post.setLOCAL_ID("offline-1");
        post.setOnPage("0");
        post.setParent_user_id("0");
        // Stored only in the local database, as a post written without network would be.
        db.addPost(post);
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // Runs five seconds of main-thread time so the main screen's ping can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Each check moves the main looper on another 100 ms, then looks the post up by its time
        // stamp. The loop ends once the post has left the local table after being sent.
        SignedIn.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return db.getPostByCondition(null, null, null, "999999999999", null, -1, null, null).isEmpty();
        });
        // The post reached the server as user 1's, and the offline status bar is hidden again.
        assertEquals("1", Store.text(store.find("posts", "content", "پست نوشته شده بدون اینترنت"), "user_id"));
        assertEquals(View.GONE, main.findViewById(R.id.textViewStatusNet).getVisibility());
    }
}
