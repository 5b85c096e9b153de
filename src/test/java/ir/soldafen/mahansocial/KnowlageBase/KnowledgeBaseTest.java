/*
 * Drives the knowledge-base screens under Robolectric against a Store seeded with posts, then
 * checks both the intents the screens record and the Store's tables. Before each test,
 * signInWithTwoItems signs in as admin and leaves exactly two posts, so the list tests wait for an
 * item count of 2 before going on. The lists are measured and laid out by hand so that getChildAt
 * has row views to return. open builds ShowKbItemActivity directly for the comment and delete
 * tests, without going through the list.
 */
package ir.soldafen.mahansocial.KnowlageBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;
import ir.soldafen.mahansocial.KnowlageBase.ui.KBActivity;
import ir.soldafen.mahansocial.KnowlageBase.ui.KnowledgeTreeActivity;
import ir.soldafen.mahansocial.KnowlageBase.ui.ShowKbItemActivity;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;
import ir.soldafen.mahansocial.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Browsing the knowledge base (dashboard tile 17: the video, voice and lesson-learned posts), adding to it and
 * picking a node of its tree, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest {

    /**
     * Shared data behind the server; it is reassigned before every test, so each test sees only
     * the posts set up below plus its own edits.
     */
    private Store store;

    @Before
    public void signInWithTwoItems() throws Exception {
        store = SignedIn.admin();
        // Clearing first makes the two rows added below the whole posts table, so the counts of 2
        // in the tests are exact.
        store.table("posts").clear();
        // Item 1 has no time_stamp field while item 2 has one; the first test expects item 2 in
        // the first row.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"1\",\"item_id\":\"1\",\"type_id\":\"lessonlearned\",\"user_id\":\"1\","
                + "\"feed_title\":\"پشتیبان گیری\",\"custom_data_cache\":{\"title\":\"پشتیبان گیری\",\"description\":\"هر شب\"}}").getAsJsonObject());
        // The video item's destination is a relative path here; the download test rewrites it to a
        // full URL on the stub server.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"2\",\"item_id\":\"2\",\"type_id\":\"video\",\"user_id\":\"1\",\"time_stamp\":\"1797673084\","
                + "\"feed_title\":\"آموزش شبکه\",\"custom_data_cache\":{\"destination\":\"file/feed/2/net.mp4\"}}").getAsJsonObject());
    }

    @Test
    public void theKnowledgeBaseListsItsItemsNewestFirstAndOpensTheTappedOne() throws Exception {
        // setupActivity takes the screen through create, start and resume, so its loading has
        // begun when this returns.
        KBActivity kb = Robolectric.setupActivity(KBActivity.class);
        final RecyclerView list = kb.findViewById(R.id.rvKb);
        // Loading finishes later than setup, so the test polls until both posts reach the adapter
        // instead of asserting right away.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        // Exact 1080 by 1920 specs give the list a fixed viewport, and layout then creates the
        // visible row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the row shows the item's Persian date, not its raw time stamp
        assertEquals("۱۴۰۵/۰۹/۲۸", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        // The first row is item 2, as the title check below confirms; the click records a start
        // request instead of launching a screen.
        list.getChildAt(0).performClick();
        // getNextStartedActivity returns the recorded intent and removes it from the shadow's
        // queue.
        Intent started = shadowOf(kb).getNextStartedActivity();
        assertEquals(ShowKbItemActivity.class.getName(), started.getComponent().getClassName());
        // The tapped item travels as a Serializable KBObject under the key kbObject, and its title
        // must be item 2's feed_title.
        assertEquals("آموزش شبکه", ((KBObject) started.getSerializableExtra("kbObject")).getTitle());
    }

    @Test
    public void theKindsTheServerLetsTheUserAddOpenTheComposer() throws Exception {
        // Only the voice entry of kb_access is switched off, before the screen opens, so the voice
        // button must end GONE while the lesson-learned button becomes visible.
        store.setting("kb_access").addProperty("voice", false);
        KBActivity kb = Robolectric.setupActivity(KBActivity.class);
        final View addLesson = kb.findViewById(R.id.btnKbAddLessonLearned);
        // The access setting arrives after setup, so the test waits for the button to turn
        // visible.
        SignedIn.until(() -> addLesson.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, kb.findViewById(R.id.btnKbAddVoice).getVisibility());
        addLesson.performClick();
        Intent started = shadowOf(kb).getNextStartedActivity();
        assertEquals(middleInsertPage.class.getName(), started.getComponent().getClassName());
        // The composer learns what to create from the int extra kind; 0 is the fallback when the
        // extra is absent, so a missing extra fails this check.
        assertEquals(9, started.getIntExtra("kind", 0));
    }

    @Test
    public void aNodePickedInTheKnowledgeTreeGoesBackToTheCaller() throws Exception {
        // No tree rows are added here, so the two nodes awaited below come from what
        // SignedIn.admin leaves in the store.
        KnowledgeTreeActivity tree = Robolectric.setupActivity(KnowledgeTreeActivity.class);
        final RecyclerView nodes = tree.findViewById(R.id.rvTree);
        SignedIn.until(() -> nodes.getAdapter().getItemCount() == 2);
        nodes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        nodes.layout(0, 0, 1080, 1920);
        // The click goes to the title view inside the first row, not to the row itself.
        nodes.getChildAt(0).findViewById(R.id.tvTreeTitle).performClick();
        // Picking a node sets the result code SELECTED_TREE and puts the node under tree as a
        // Serializable Tree; the first node's label_id is 1.
        assertEquals(KnowledgeTreeActivity.SELECTED_TREE, shadowOf(tree).getResultCode());
        assertEquals("1", ((Tree) shadowOf(tree).getResultIntent().getSerializableExtra("tree")).getLabel_id());
    }

    @Test
    public void anItemsVideoIsDownloadedIntoTheAppsFolderThenPlayed() throws Exception {
        // The row returned by find is edited in place, giving the video an absolute URL on the
        // stub server that points at the file stored next.
        store.find("posts", "item_id", "2").getAsJsonObject("custom_data_cache")
                .addProperty("destination", StubServer.baseUrl() + "/file/feed/2/net.mp4");
        // The file body is the bytes of the word video in UTF-8, which the assertion below reads
        // back.
        store.putFile("file/feed/2/net.mp4", "video".getBytes(StandardCharsets.UTF_8));
        // The place where the app saves net.mp4; the test deletes it at the end.
        File saved = Screens.appFile("net.mp4");
        KBActivity kb = Robolectric.setupActivity(KBActivity.class);
        final RecyclerView list = kb.findViewById(R.id.rvKb);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The recorded intent is handed to buildActivity, so the item screen opens with the same
        // extras the list sent.
        ShowKbItemActivity item = Robolectric.buildActivity(ShowKbItemActivity.class, shadowOf(kb).getNextStartedActivity()).setup().get();
        View download = item.findViewById(R.id.imbDownload);
        // The first click downloads; the same button is clicked again below to play.
        download.performClick();
        // Both the button showing again and the file existing are awaited, since the download ends
        // later than the click.
        SignedIn.until(() -> download.getVisibility() == View.VISIBLE && saved.exists());
        assertEquals("video", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // With the file on disk, the second click starts a viewer instead of downloading.
        download.performClick();
        Intent player = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        // The viewer intent is ACTION_VIEW typed video/mp4, so any installed video player can take
        // it.
        assertEquals("video/mp4", player.getType());
        saved.delete();
    }

    /** Opens an item as KBActivity does, for the user the login left as the current one. */
    private ShowKbItemActivity open(String itemId) {
        // Sets the current user to store user 1, the user_id of both seeded items, before the
        // screen is built.
        mahanApplicationGlobal.setCurrentUser(new Gson().fromJson(store.user("1"), User.class));
        // Builds a minimal KBObject from JSON holding only item_id, type_id lessonlearned and
        // user_id 1.
        KBObject item = new Gson().fromJson("{\"item_id\":\"" + itemId + "\",\"type_id\":\"lessonlearned\",\"user_id\":\"1\"}", KBObject.class);
        // The item goes under kbObject, the same key the list screen uses.
        return Robolectric.buildActivity(ShowKbItemActivity.class,
                new Intent().putExtra("kbObject", item)).setup().get();
    }

    @Test
    public void aCommentWrittenOnAnItemIsKeptAndListedUnderIt() throws Exception {
        ShowKbItemActivity item = open("1");
        ((EditText) item.findViewById(R.id.etComment)).setText("خیلی خوب بود");
        item.findViewById(R.id.btnSendComment).performClick();
        // The comment is sent in the background, so the test waits for its row in the comments
        // table.
        SignedIn.until(() -> store.find("comments", "text", "خیلی خوب بود") != null);
        // The stored comment carries the item's type_id, here lessonlearned.
        assertEquals("lessonlearned", Store.text(store.find("comments", "text", "خیلی خوب بود"), "type_id"));
        // A second screen for the same item must load the comment back from the server rather than
        // from the first screen.
        final ShowKbItemActivity again = open("1");
        final RecyclerView comments = again.findViewById(R.id.rvComments);
        SignedIn.until(() -> shows(again, comments, "خیلی خوب بود"));
        // a reply is listed under its comment
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imbReplay).performClick();
        // The reply tap on comment 0 comes before this text, so the send below is a reply to that
        // comment.
        final EditText field = again.findViewById(R.id.etComment);
        field.setText("موافقم");
        again.findViewById(R.id.btnSendComment).performClick();
        // The cleared field shows the send finished, and an item count still of 1 shows the reply
        // sits under its comment, not as a new top-level row.
        SignedIn.until(() -> field.length() == 0 && shows(again, comments, "موافقم") && comments.getAdapter().getItemCount() == 1);
    }

    private static boolean shows(ShowKbItemActivity screen, RecyclerView list, String text) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 20000-pixel tall layout leaves room for
        // every comment and reply to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The match is on the whole screen's text, so it passes wherever the text appears.
        return Screens.text(screen).contains(text);
    }

    @Test
    public void theAuthorDeletesAnItemFromItsMenu() throws Exception {
        final ShowKbItemActivity item = open("1");
        // clickMenuItem calls the activity's menu handler for mnDelete directly, with no menu
        // opened.
        shadowOf(item).clickMenuItem(R.id.mnDelete);
        // The screen finishing marks the delete done; the post with item_id 1 must then be gone
        // from the store.
        SignedIn.until(item::isFinishing);
        assertNull(store.find("posts", "item_id", "1"));
    }
}
