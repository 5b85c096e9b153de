/*
 * Seeds one video post whose custom_data_cache points at a file the server's Store holds, shows it
 * in HomeFragment hosted in a bare activity, and taps the row's play icon twice. The first tap
 * must copy the bytes into the app file clip.mp4 and leave the icon visible; the second must start
 * an ACTION_VIEW intent of type video/mp4. The saved file is deleted at the end so a later run
 * starts without it.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.StubServer;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A video post in the home feed: its play icon downloads the video from the stand-in server into the app's folder,
 * and a second tap plays the downloaded copy.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMediaTest {

    @Test
    public void aVideoInTheFeedIsDownloadedThenPlayed() throws Exception {
        Store store = SignedIn.admin();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", "2");
        post.addProperty("full_name", "سارا احمدی");
        post.addProperty("type_id", "video");
        post.addProperty("time_stamp", "1700000000");
        store.add("posts", "feed_id", post);
        // item_id copies the feed_id store.add assigned, and the file path below is built from it.
        post.addProperty("item_id", Store.text(post, "feed_id"));
        // as feed/insert keeps an uploaded video
        String path = "file/feed/" + Store.text(post, "item_id") + "/clip.mp4";
        // The stored bytes are the word video, so the downloaded copy can be compared byte for
        // byte.
        store.putFile(path, "video".getBytes(StandardCharsets.UTF_8));
        JsonObject custom = new JsonObject();
        // destination is the full URL, the server's base URL plus the stored path, with file_name
        // naming the local copy.
        custom.addProperty("destination", StubServer.baseUrl() + "/" + path);
        custom.addProperty("file_name", "clip.mp4");
        post.add("custom_data_cache", custom);
        File saved = Screens.appFile("clip.mp4");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView list = home.getView().findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Exact 1080 by 1920 specs give the row a real size, so getChildAt(0) exists after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View play = list.getChildAt(0).findViewById(R.id.imgViewPlayVideo);
        play.performClick();
        // Waits for both the icon to show again and the file to exist, the sign the download has
        // finished.
        SignedIn.until(() -> play.getVisibility() == View.VISIBLE && saved.exists());
        assertEquals("video", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        play.performClick();
        // The player start is read from the application's shadow, as the second tap starts it from
        // the row.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        saved.delete();
    }
}
