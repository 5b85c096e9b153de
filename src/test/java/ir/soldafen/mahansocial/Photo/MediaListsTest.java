/*
 * Exercises the photo, video and voice list screens under Robolectric with rows written straight
 * into the Store tables. signIn signs in as admin, sets the current user to id 1 and empties the
 * three media tables, so each test controls its own rows, and uploaded adds a row owned by user 1.
 * Tests wait for the adapter to exist and reach the expected count, then call layout so rows exist
 * to click or read. The last test loops over the three screens, pairing each media row with a post
 * that points to it.
 */
package ir.soldafen.mahansocial.Photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Photo.Activity.ShowAllPhotoesActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Video.Activity.ShowAllVideosActivity;
import ir.soldafen.mahansocial.Voice.Activity.ShowAllVoicesActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My photos, videos and voices against the stand-in server: the lists show what was uploaded, a delete confirmed in the
 * row's menu removes the item on the server and from the list, an empty list shows its placeholder, and a tapped
 * item opens its post.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {

    /**
     * Shared data behind the server, reassigned before every test.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // The current user holds only user_id 1, matching the user_id of every row written by
        // uploaded.
        User me = new User();
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);
        store.table("photos").clear();
        store.table("voices").clear();
        store.table("videos").clear();
    }

    /** What the composer's upload leaves on the server. */
    private void uploaded(String table, String idField, String id, String title) {
        // Rows hold only the id field, a title and user_id; idField differs per table: photo_id,
        // song_id or video_id.
        JsonObject row = new JsonObject();
        row.addProperty(idField, id);
        row.addProperty("title", title);
        row.addProperty("user_id", "1");
        store.table(table).add(row);
    }

    @Test
    public void aPhotoDeletedFromItsMenuLeavesTheServerAndTheGrid() throws Exception {
        uploaded("photos", "photo_id", "5", "جلسه");
        uploaded("photos", "photo_id", "6", "همایش");
        ShowAllPhotoesActivity photos = Robolectric.setupActivity(ShowAllPhotoesActivity.class);
        final RecyclerView grid = photos.findViewById(R.id.rcPhotoes);
        // The adapter may be null until loading ends, so it is checked before the count.
        SignedIn.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(grid);
        // newest first: the photo in the first cell is the last uploaded
        grid.getChildAt(0).performLongClick();
        // Idles the main looper so what the long click posts is shown before its delete entry is
        // looked up in the window's decor view.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) photos.getWindow().getDecorView().findViewById(R.id.tvDeleteVideo)).performClick();
        // The delete asks for confirmation in a dialog, and its yes button carries out the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        SignedIn.until(() -> grid.getAdapter().getItemCount() == 1);
        // Photo 6 was uploaded last, so it sits in the first cell and is the one removed; photo 5
        // stays.
        assertNull(store.find("photos", "photo_id", "6"));
        assertEquals(1, store.table("photos").size());
    }

    @Test
    public void myVoicesAreListedAndAnEmptyListShowsItsPlaceholder() throws Exception {
        ShowAllVoicesActivity empty = Robolectric.setupActivity(ShowAllVoicesActivity.class);
        final View placeholder = empty.findViewById(R.id.imgViewNoVoices);
        // The voices table was emptied in signIn, so this screen must show its placeholder image.
        SignedIn.until(() -> placeholder.getVisibility() == View.VISIBLE);

        uploaded("voices", "song_id", "3", "گزارش صوتی");
        // A fresh screen is opened after the upload, as the first one already loaded the empty
        // list.
        ShowAllVoicesActivity voices = Robolectric.setupActivity(ShowAllVoicesActivity.class);
        final RecyclerView list = voices.findViewById(R.id.rcVoices);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("گزارش صوتی", ((TextView) list.getChildAt(0).findViewById(R.id.tvVoiceName)).getText().toString());
    }

    @Test
    public void myVideosAreListedWithTheirLength() throws Exception {
        // Built inline rather than through uploaded, since a video also needs its duration.
        JsonObject video = new JsonObject();
        video.addProperty("video_id", "8");
        video.addProperty("title", "آموزش");
        video.addProperty("duration", "12:05");
        video.addProperty("user_id", "1");
        store.table("videos").add(video);
        ShowAllVideosActivity videos = Robolectric.setupActivity(ShowAllVideosActivity.class);
        final RecyclerView list = videos.findViewById(R.id.rcVideos);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("آموزش", ((TextView) list.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString());
        // The length is shown in Persian digits, not as the raw 12:05.
        assertEquals("۱۲:۰۵", ((TextView) list.getChildAt(0).findViewById(R.id.tvVideoLength)).getText().toString());
    }

    @Test
    public void aPhotoVideoOrVoiceTappedInItsListOpensItsPost() throws Exception {
        store.table("posts").clear();
        // Each entry gives the post type_id, the media table and its id field, in the same order
        // as screens and lists below.
        String[][] media = {{"photo", "photos", "photo_id"}, {"video", "videos", "video_id"}, {"voice", "voices", "song_id"}};
        Class<?>[] screens = {ShowAllPhotoesActivity.class, ShowAllVideosActivity.class, ShowAllVoicesActivity.class};
        int[] lists = {R.id.rcPhotoes, R.id.rcVideos, R.id.rcVoices};
        for (int i = 0; i < media.length; i++) {
            // Media ids are 20, 21 and 22 and post feed ids 30, 31 and 32, so for i = 1 video 21
            // is linked to post 31.
            String type = media[i][0], id = String.valueOf(20 + i);
            uploaded(media[i][1], media[i][2], id, "فایل");
            // The post points at the media through item_id and type_id.
            store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"" + (30 + i) + "\",\"type_id\":\"" + type
                    + "\",\"item_id\":\"" + id + "\",\"user_id\":\"1\",\"time_stamp\":\"1700000000\"}").getAsJsonObject());
            // asSubclass narrows the Class<?> so setupActivity accepts it.
            final Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            final RecyclerView list = screen.findViewById(lists[i]);
            SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            layout(list);
            list.getChildAt(0).performClick();
            // The start may be recorded later than the click, so the test waits for it before
            // reading it.
            SignedIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(ListActivity.class.getName(), open.getComponent().getClassName());
            // listType must be 100015 on every screen; 0 is the fallback when the extra is absent.
            assertEquals(100015, open.getIntExtra("listType", 0));
            // The post is passed as JSON in the Post extra, and its feed_id shows the post linked
            // to this media row was opened.
            assertEquals(String.valueOf(30 + i), new Gson().fromJson(open.getStringExtra("Post"), Post.class).getFeed_id());
        }
    }

    private static void layout(RecyclerView list) {
        // Unspecified measure, then a 1080 by 1920 layout, so the first rows get views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
