/*
 * Publishes photo, link, video and voice posts by picking a kind on NewPostListActivity, building
 * the composer from the Intent that tap started, and pressing publish. For the file kinds, publish
 * is pressed once before a file is chosen and must create nothing, then a temp file is handed back
 * to the chooser and the bytes the server stored are compared with the bytes written. The result
 * Intent the composer sets for the list that opened it is checked too. Photo and link posts are
 * then looked for in a home feed built by hosting HomeFragment in a bare activity.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.NewPostListActivity;
import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Video.Model.Video;
import ir.soldafen.mahansocial.Voice.Model.Voice;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Publishing a photo, link, video or voice post from the composer (NewPostListActivity -> middleInsertPage), the
 * file picked through the composer's chooser and uploaded as multipart, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

    /**
     * Reassigned before each test; its posts table is cleared so get(0) is always the post just
     * published.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        store.table("posts").clear();
    }

    @Test
    public void aPhotoPickedInTheComposerIsUploadedAndShownInTheFeed() throws Exception {
        // The bytes are only compared round-trip against the server's stored file.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, 13, 10};
        middleInsertPage composer = publish(R.id.new_pic, "تصویر همایش", "hall.png", picture);
        JsonObject post = store.table("posts").get(0);
        assertEquals("photo", Store.text(post, "type_id"));
        String url = post.getAsJsonArray("feed_image").get(0).getAsString();
        // The file key is the URL from "file/" on, for example a URL ending in "/file/x" gives
        // "file/x".
        assertArrayEquals(picture, store.file(url.substring(url.indexOf("/file/") + 1)));
        // The composer reports the kind of post it published through the PostType extra of its
        // result.
        assertEquals("Pic", shadowOf(composer).getResultIntent().getStringExtra("PostType"));

        AppCompatActivity host = home(1);
        // Once the feed has loaded, the local database holds the post under its item_id with the
        // same image URL the server kept.
        assertEquals(url, HamsooDBHelper.getInstance(host)
                .getPostByFeedId(Store.text(post, "item_id"), "photo").getFeed_image().get(0));
        assertTrue(Screens.text(host).contains("تصویر همایش"));
    }

    @Test
    public void aLinkPublishedFromTheComposerShowsItsTitleInTheFeed() throws Exception {
        NewPostListActivity kinds = Robolectric.buildActivity(NewPostListActivity.class).setup().get();
        // The kind list's time labels are checked to read their expected texts.
        assertEquals("ساعت شروع", ((TextView) kinds.findViewById(R.id.start_time_label)).getText().toString());
        assertEquals("ساعت پایان", ((TextView) kinds.findViewById(R.id.end_time_label)).getText().toString());
        kinds.findViewById(R.id.new_link).performClick();
        middleInsertPage composer = Robolectric.buildActivity(middleInsertPage.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        // Publishing with an empty link and title must not reach the server.
        composer.findViewById(R.id.publish_text).performClick();
        assertTrue(store.table("posts").isEmpty());
        ((EditText) composer.findViewById(R.id.etLink)).setText("http://intranet.example.org/rules");
        ((EditText) composer.findViewById(R.id.etTitle)).setText("آیین نامه جدید");
        composer.findViewById(R.id.publish_text).performClick();
        SignedIn.until(composer::isFinishing);
        // The link is kept in the post's custom data rather than as a top-level field.
        JsonObject custom = store.table("posts").get(0).getAsJsonObject("custom_data_cache");
        assertEquals("http://intranet.example.org/rules", Store.text(custom, "link"));

        assertTrue(Screens.text(home(1)).contains("آیین نامه جدید"));
    }

    @Test
    public void aVideoIsUploadedAndHandedBackToTheVideoList() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // Video is published with an empty text and title, and still must upload and be handed
        // back.
        middleInsertPage composer = publish(R.id.rlNewVideo, "", "meeting.mp4", video);
        JsonObject post = store.table("posts").get(0);
        // For video the uploaded file's URL sits in custom_data_cache under destination.
        String url = Store.text(post.getAsJsonObject("custom_data_cache"), "destination");
        assertArrayEquals(video, store.file(url.substring(url.indexOf("/file/") + 1)));
        // The composer returns the new video as a Serializable extra whose id equals the post's
        // item_id.
        Video added = (Video) shadowOf(composer).getResultIntent().getSerializableExtra("addVideo");
        assertEquals(Store.text(post, "item_id"), added.getVideo_id());
    }

    @Test
    public void aVoiceNoteIsUploadedAndHandedBackToTheVoiceList() throws Exception {
        byte[] voice = {'I', 'D', '3', 4, 0, 0};
        middleInsertPage composer = publish(R.id.rlVoice, "پیام صوتی", "note.mp3", voice);
        JsonObject post = store.table("posts").get(0);
        assertEquals("voice_song", Store.text(post, "type_id"));
        // The voice note comes back the same way, its song_path pointing at the uploaded file.
        Voice added = (Voice) shadowOf(composer).getResultIntent().getSerializableExtra("addVoice");
        assertEquals(Store.text(post, "item_id"), added.getSong_id());
        assertArrayEquals(voice, store.file(added.getSong_path().substring(added.getSong_path().indexOf("/file/") + 1)));
    }

    /** Picks the kind, gives the text and title, picks the file through the composer's chooser and publishes. */
    private middleInsertPage publish(int kind, String text, String name, byte[] data) throws Exception {
        // kind is the id of the row to tap on the kind list.
        NewPostListActivity kinds = Robolectric.buildActivity(NewPostListActivity.class).setup().get();
        kinds.findViewById(kind).performClick();
        middleInsertPage composer = Robolectric.buildActivity(middleInsertPage.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        ((EditText) composer.findViewById(R.id.etText)).setText(text);
        ((EditText) composer.findViewById(R.id.etTitle)).setText(text);
        // First publish before a file is chosen: the table stays empty, showing a file is required
        // for these kinds.
        composer.findViewById(R.id.publish_text).performClick();
        assertTrue(store.table("posts").isEmpty());
        // The chooser tap records the Intent that receiveResult answers below.
        composer.findViewById(R.id.tvChooseFile).performClick();
        // The file lives in a fresh temp directory so its name matches exactly what tvFileName
        // must show.
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), data);
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertEquals(name, ((TextView) composer.findViewById(R.id.tvFileName)).getText().toString());
        composer.findViewById(R.id.publish_text).performClick();
        // Blocks until the multipart upload and post creation finish and the composer closes.
        SignedIn.until(composer::isFinishing);
        return composer;
    }

    /** The home feed as the main screen's tab shows it, once it lists the given number of posts. */
    private static AppCompatActivity home(int posts) {
        // commitNow attaches the fragment synchronously so its view can be searched at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView list = home.getView().findViewById(R.id.rcFeeds);
        // Waits for the adapter to hold exactly the expected count; a different count keeps
        // polling until SignedIn.until gives up.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == posts);
        // Spec 0 is UNSPECIFIED; laying out 20000 pixels tall lets every row bind so its text
        // reaches Screens.text.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return host;
    }
}
