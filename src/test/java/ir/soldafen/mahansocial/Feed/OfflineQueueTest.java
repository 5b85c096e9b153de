/*
 * Checks that work done while the phone has no network is kept in HamsooDBHelper's database and
 * replayed by AsyncCheckConnectionNetwork once a connection is back. The first test hosts
 * HomeFragment in a bare AppCompatActivity, switches the network off through the
 * ConnectivityManager shadow, likes the one feed row and publishes a text post from
 * middleInsertPage, and asserts both stayed local. It then switches the network on, runs the check
 * and waits until the server's posts and likes tables grow and the local queues empty. The second
 * test puts two unsent chat messages straight into the database and waits until the later text
 * reaches the server although the photo before it has no room.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
import ir.soldafen.mahansocial.AdapterNew.SendCallback;
import ir.soldafen.mahansocial.AsyncTasks.IM.AsyncCheckConnectionNetwork;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

/**
 * Without a network a like from the feed and a text post from the composer are kept in the local database; the
 * connection check the main screen runs (AsyncCheckConnectionNetwork) sends them once the server answers again.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueTest {

    @Test
    public void aLikeAndAPostMadeOfflineAreSentWhenTheServerAnswersAgain() throws Exception {
        Store store = SignedIn.admin();
        // Clearing posts makes the server's counts exact: one seeded post before the replay, two
        // after.
        store.table("posts").clear();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", "2");
        post.addProperty("content", "جلسه فردا ساعت ده");
        post.addProperty("type_id", "status");
        post.addProperty("time_stamp", "1700000000");
        post.addProperty("feed_total_like", "0");
        store.add("posts", "feed_id", post);
        // item_id copies the feed_id that store.add just assigned, so the like sent later can be
        // matched to this post.
        post.addProperty("item_id", Store.text(post, "feed_id"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView list = home.getView().findViewById(R.id.rcFeeds);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Laying out by hand creates the row's view holder, which the Main_Item_Feed cast below
        // needs.
        list.layout(0, 0, 1080, 20000);

        // The network goes off only after the feed has loaded, so the row itself came from the
        // server.
        network(false);
        final HamsooDBHelper db = HamsooDBHelper.getInstance(host);
        ((Main_Item_Feed) list.findViewHolderForAdapterPosition(0)).likePostTv.performClick();
        // The like counts as queued once GetLikesByLocalId returns one row.
        SignedIn.until(() -> db.GetLikesByLocalId().size() == 1);
        // kind 0 opens the composer for a text post.
        Intent kind = new Intent(RuntimeEnvironment.getApplication(), middleInsertPage.class).putExtra("kind", 0);
        middleInsertPage composer = Robolectric.buildActivity(middleInsertPage.class, kind).setup().get();
        ((EditText) composer.findViewById(R.id.etText)).setText("گزارش بدون اینترنت");
        composer.findViewById(R.id.publish_text).performClick();
        assertEquals("پست آفلاین شما درج شد", ShadowToast.getTextOfLatestToast());
        // This getPostByCondition query is what the test uses to count the kept post: one row now,
        // none after the replay.
        assertEquals(1, db.getPostByCondition(null, null, null, "999999999999", null, -1, null, null).size());
        // Nothing reached the server yet: no likes and only the seeded post.
        assertTrue(store.table("likes").isEmpty());
        assertEquals(1, store.table("posts").size());

        network(true);
        // The two TextViews only receive the check's output; the last assertion reads status.
        TextView title = new TextView(host), status = new TextView(host);
        new AsyncCheckConnectionNetwork(title, status, host, (SendCallback) null, (SendMessageCallback) null).execute();
        // The queued sends are posted 100 ms after the check.
        SignedIn.until(() -> {
            // Each poll moves the main looper's clock on by 100 ms so the delayed sends run, then
            // checks both tables.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return store.table("posts").size() == 2 && store.table("likes").size() == 1;
        });
        // Index 1 is the replayed post, since the table was cleared and the seeded post sits at 0.
        assertEquals("گزارش بدون اینترنت", Store.text(store.table("posts").get(1), "content"));
        assertEquals(Store.text(post, "item_id"), Store.text(store.table("likes").get(0), "item_id"));
        // Both local queues must be empty once the sends have been accepted.
        SignedIn.until(() -> db.GetLikesByLocalId().isEmpty()
                && db.getPostByCondition(null, null, null, "999999999999", null, -1, null, null).isEmpty());
        // After a successful check the status view is hidden.
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void aPhotoKeptWithoutARoomDoesNotStopTheMessagesKeptAfterIt() throws Exception {
        Store store = SignedIn.admin();
        // Clearing the chat tables means the find below can only match a message sent by this run.
        for (String table : new String[]{"chat_rooms", "chat_members", "chat_messages"}) store.table(table).clear();
        JsonObject member = new JsonObject();
        member.addProperty("room_id", "7");
        member.addProperty("user_id", "1");
        // User 1 is a member of room 7, the room the text message names.
        store.table("chat_members").add(member);
        File photo = Screens.appFile("board.jpg");
        // The photo's file must exist in the app's folder under the name the message carries as
        // its data file.
        Files.write(photo.toPath(), "whiteboard".getBytes(StandardCharsets.UTF_8));
        // a photo to a colleague with no room yet, then a text in room 7, both kept while the server was away
        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The photo has no room and the earlier time, 1 against 2, so it comes before the text.
        db.addChatMessage(unsentMessage(null, "photo", "board.jpg", 1L));
        db.addChatMessage(unsentMessage("7", "text", "گزارش جلسه", 2L));

        TextView title = new TextView(RuntimeEnvironment.getApplication()), status = new TextView(RuntimeEnvironment.getApplication());
        new AsyncCheckConnectionNetwork(title, status, RuntimeEnvironment.getApplication(), (SendCallback) null, (SendMessageCallback) null).execute();
        // Passing means the room 7 text reached the server even though the roomless photo came
        // first.
        SignedIn.until(() -> store.find("chat_messages", "content", "گزارش جلسه") != null);
        photo.delete();
    }

    /** A message of mine not yet sent: a photo carries `content` as its file, a text as its words. */
    private static Message unsentMessage(String roomId, String type, String content, long time) {
        Message message = new Message();
        message.setRoom_id(roomId);
        message.setUser_id("1");
        message.setItem_type(type);
        message.setMessageType(type);
        message.setMessageMethod("0");
        message.setContent(content);
        // Only non-text messages carry a data file, set to the same name as content.
        if (!type.equals("text")) message.setItemDataFile(content);
        // A random private key keeps each kept message's key distinct.
        message.setPrivate_key(UUID.randomUUID().toString());
        message.setIsSent(0);
        // Unix and millisecond times get the same value, which only orders the two messages here.
        message.setUnix_time(time);
        message.setMillisecond_time(time);
        return message;
    }

    private static void network(boolean on) {
        // true installs a connected Wi-Fi NetworkInfo; false sets none, so the connectivity
        // service reports no active network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
