/*
 * Drives ListActivity in two modes. With list type 100015, open() builds the extras the feed's
 * comment icon passes, and the tests read and send comments, pick a mention through
 * AddMentionsActivity and attach a file, checking the Store's comments and private_files tables.
 * With list type 100014, personalPageWithTwoPosts writes two posts and their custom data into the
 * local HamsooDBHelper database and returns the list laid out. The tests then rebind one row's
 * holder to the other position and check that nothing from the earlier binding remains. The last
 * screen opened is kept in a static field, so @After can press back on it.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Mention.Activity.AddMentionsActivity;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Reading a post with its comments and commenting on it, a colleague mentioned through AddMentionsActivity
 * and a file attached (ListActivity, list type 100015, opened with the extras the feed's comment icon passes) against the stand-in
 * server; an empty comment is not sent. On a personal page (list type 100014) a poll row reused from a voted poll
 * offers its answers again.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {

    /**
     * The screen last opened by open() or personalPageWithTwoPosts. It is static because those
     * helpers are static.
     */
    private static ListActivity opened;

    /** Leaves the screen as the user does (back resets the comment paging the next screen starts from). */
    @After
    public void leave() {
        // Null when the test opened no screen.
        if (opened != null) opened.onBackPressed();
        opened = null;
    }

    @Test
    public void aPostOpensWithItsCommentsFromTheServer() throws Exception {
        // A top-level comment (parent 0) by user 2 on item 41, stored with a generated comment_id.
        // The screen for post 41 must show its text.
        Store store = SignedIn.admin();
        JsonObject comment = new JsonObject();
        comment.addProperty("type_id", "status");
        comment.addProperty("item_id", "41");
        comment.addProperty("parent_id", "0");
        comment.addProperty("user_id", "2");
        comment.addProperty("full_name", "سارا احمدی");
        comment.addProperty("text", "موافقم، فردا صحبت کنیم");
        comment.addProperty("time_stamp", "1700000100");
        store.add("comments", "comment_id", comment);

        final ListActivity screen = open("41");
        final RecyclerView list = screen.findViewById(R.id.recyclerList);
        // shows() lays the list out again on each check, so rows that arrive after the first
        // layout are drawn.
        SignedIn.until(() -> shows(screen, list, "موافقم، فردا صحبت کنیم"));
    }

    @Test
    public void aCommentSentFromThePostIsKeptAndTheFieldCleared() throws Exception {
        Store store = SignedIn.admin();
        // The Store gets a row for post 42, on user 1's wall, for the comment to belong to.
        JsonObject post = new JsonObject();
        post.addProperty("feed_id", "42");
        post.addProperty("parent_user_id", "1");
        store.table("posts").add(post);
        final ListActivity screen = open("42");
        final RecyclerView list = screen.findViewById(R.id.recyclerList);
        SignedIn.until(() -> list.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.editTextComment)).setText("  من هم می آیم  ");
        // The typed text has spaces at both ends. The saved comment is looked up by the trimmed
        // text, and the field must be empty afterwards.
        screen.findViewById(R.id.buttonSendComment).performClick();
        SignedIn.until(() -> "کامنت درج شد.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.editTextComment)).getText().toString());
        JsonObject comment = store.find("comments", "text", "من هم می آیم");
        assertEquals("42", Store.text(comment, "item_id"));
        // User 1 is the signed-in user who wrote the comment.
        assertEquals("1", Store.text(comment, "user_id"));
        SignedIn.until(() -> shows(screen, list, "من هم می آیم"));
    }

    @Test
    public void aColleagueMentionedInACommentIsKeptWithIt() throws Exception {
        Store store = SignedIn.admin();
        // A friend row from user 1 to user 2, so the mention picker lists exactly one person.
        JsonObject friend = new JsonObject();
        friend.addProperty("user_id", "1");
        friend.addProperty("friend_user_id", "2");
        store.table("friends").add(friend);
        // The current user is a bare User with id 1, matching the friend row above.
        User me = new User();
        me.setUser_id("1");
        mahanApplicationGlobal.setCurrentUser(me);
        final ListActivity screen = open("44");
        screen.findViewById(R.id.imgViewMention).performClick();
        // The mention icon starts AddMentionsActivity; getNextStartedActivity returns the intent
        // it used.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        AddMentionsActivity mentions = Robolectric.buildActivity(AddMentionsActivity.class, pick).setup().get();
        final RecyclerView friends = mentions.findViewById(R.id.rcMentions);
        SignedIn.until(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
        friends.measure(0, 0);
        friends.layout(0, 0, 1080, 1920);
        // Picking the row and pressing back sets the picker's result. That result is delivered by
        // hand to the comment screen with the picker's own code and intent.
        friends.getChildAt(0).performClick();
        mentions.onBackPressed();
        shadowOf(screen).receiveResult(pick, shadowOf(mentions).getResultCode(), shadowOf(mentions).getResultIntent());
        ((EditText) screen.findViewById(R.id.editTextComment)).setText("نظرت چیست؟");
        screen.findViewById(R.id.buttonSendComment).performClick();
        SignedIn.until(() -> store.find("comments", "text", "نظرت چیست؟") != null);
        // The mention is stored in the comment's mentions array, and its first entry must be user
        // 2.
        JsonObject mention = store.find("comments", "text", "نظرت چیست؟").getAsJsonArray("mentions").get(0).getAsJsonObject();
        assertEquals("2", Store.text(mention, "user_id"));
    }

    @Test
    public void aFileAttachedToACommentIsUploadedAndKeptWithIt() throws Exception {
        Store store = SignedIn.admin();
        final ListActivity screen = open("45");
        // The attach button starts a chooser, which the test answers with a file URI of its own.
        screen.findViewById(R.id.buttonAttachfile).performClick();
        // A small temporary file beginning with the "%PDF" header bytes, so the uploaded copy can
        // be compared byte for byte.
        File file = new File(Files.createTempDirectory("pick").toFile(), "agenda.pdf");
        Files.write(file.toPath(), new byte[] {'%', 'P', 'D', 'F', 1, 2});
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        final View progress = screen.findViewById(R.id.progressBar);
        // Waits for both the stored file row and the hidden progress bar, so the upload has fully
        // finished before the comment is sent.
        SignedIn.until(() -> store.find("private_files", "filename", "agenda.pdf") != null && progress.getVisibility() == View.GONE);
        JsonObject uploaded = store.find("private_files", "filename", "agenda.pdf");
        String path = Store.text(uploaded, "path");
        // store.file gets the path from "file/" onward. For example, "x/file/abc" gives
        // "file/abc", which must return the same bytes as the local file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), store.file(path.substring(path.indexOf("/file/") + 1)));
        ((EditText) screen.findViewById(R.id.editTextComment)).setText("دستور جلسه پیوست شد");
        screen.findViewById(R.id.buttonSendComment).performClick();
        SignedIn.until(() -> store.find("comments", "text", "دستور جلسه پیوست شد") != null);
        JsonObject kept = store.find("comments", "text", "دستور جلسه پیوست شد").getAsJsonArray("files").get(0).getAsJsonObject();
        // The comment keeps the uploaded file's id in its files array.
        assertEquals(Store.text(uploaded, "file_id"), Store.text(kept, "file_id"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Store store = SignedIn.admin();
        // Size of the comments table before the attempt.
        int comments = store.table("comments").size();
        final ListActivity screen = open("43");
        ((EditText) screen.findViewById(R.id.editTextComment)).setText("   ");
        screen.findViewById(R.id.buttonSendComment).performClick();
        // Whitespace alone is refused with a toast, and the table keeps its size.
        assertEquals("ابتدا کامنت را وارد نمایید.", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, store.table("comments").size());
    }

    @Test
    public void theSendButtonStaysUsableAfterAnEmptyComment() throws Exception {
        SignedIn.admin();
        final ListActivity screen = open("46");
        ((EditText) screen.findViewById(R.id.editTextComment)).setText("   ");
        screen.findViewById(R.id.buttonSendComment).performClick();
        // The button must stay enabled after a refused send, so a later comment can still go out.
        assertTrue(screen.findViewById(R.id.buttonSendComment).isEnabled());
    }

    @Test
    public void aRowOfAVotedPollReusedOnAPersonalPageForAnUnvotedPollShowsItsAnswerButtons() throws Exception {
        // Post 93's poll is unvoted and 94's is voted. 94 is newer, so it is row 0.
        RecyclerView list = personalPageWithTwoPosts("poll", "{\"feedId\":\"93\",\"poll_id\":\"93\",\"user_voted_poll\":0}",
                "{\"feedId\":\"94\",\"poll_id\":\"94\",\"user_voted_poll\":1}");
        RecyclerView.ViewHolder voted = list.findViewHolderForAdapterPosition(0);
        // The voted row starts with its answer buttons hidden. Rebinding the same holder to row 1
        // must show them and hide the percentage bar.
        assertEquals(View.GONE, voted.itemView.findViewById(R.id.rbFirstAnswer).getVisibility());
        list.getAdapter().bindViewHolder(voted, 1);
        assertEquals(View.VISIBLE, voted.itemView.findViewById(R.id.rbFirstAnswer).getVisibility());
        assertEquals(View.GONE, voted.itemView.findViewById(R.id.rlFirstAnwerPercentage).getVisibility());
    }

    @Test
    public void aTaskRowReusedOnAPersonalPageForATaskWithAProjectShowsItsLines() throws Exception {
        // The third argument adds a category row for feed 93.
        RecyclerView list = personalPageWithTwoPosts("task_tasks", "{\"feedId\":\"93\",\"project_name\":\"سامانه\",\"task_list_name\":\"فاز یک\",\"task_name\":\"طراحی\",\"priority_title\":\"بالا\"}",
                "{\"feedId\":\"94\"}", "{\"feedId\":\"93\",\"type_name\":\"پروژه\",\"category_name\":\"داخلی\"}");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Row 0's holder held 94, a task with no project data. Rebound to 93, it must show the
        // project, list, name and priority lines along with the done box and the category arrow.
        list.getAdapter().bindViewHolder(row, 1);
        String shown = Screens.text(row.itemView);
        assertTrue(shown, shown.contains("پروژه : سامانه") && shown.contains("لیست کار : فاز یک") && shown.contains("طراحی") && shown.contains("اولویت : بالا"));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.chBoxDoneTask).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.imgViewCategoryArrow).getVisibility());
    }

    @Test
    public void aTaskRowReusedOnAPersonalPageForATaskWithoutDescriptionOrDatesShowsNoneOfTheEarlierOnes() throws Exception {
        // Row 0 is 94, which has a description and start and end dates; row 1 is 93, which has
        // only a task name.
        RecyclerView list = personalPageWithTwoPosts("task_tasks", "{\"feedId\":\"93\",\"task_name\":\"طراحی\"}",
                "{\"feedId\":\"94\",\"task_name\":\"تست\",\"project_description\":\"شرح پروژه\",\"start_date\":\"1700000000\",\"end_date\":\"1700600000\"}");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The time text bound for 94 contains a dash between its dates.
        String before = ((TextView) row.itemView.findViewById(R.id.tvTaskTime)).getText().toString();
        list.getAdapter().bindViewHolder(row, 1);
        String shown = Screens.text(row.itemView);
        // After rebinding to 93, neither 94's description nor its time text may remain.
        assertTrue(before + "\n" + shown, before.contains("-") && shown.contains("طراحی") && !shown.contains("شرح پروژه") && !shown.contains(before));
    }

    @Test
    public void eachTaskRowOnAPersonalPageShowsItsOwnLabels() throws Exception {
        // Each label in the local database is tied to one of the two posts, 93 or 94.
        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.addLabel(new Label("1", "فوری", "93"));
        db.addLabel(new Label("2", "مالی", "94"));
        RecyclerView list = personalPageWithTwoPosts("task_tasks", "{\"feedId\":\"93\"}", "{\"feedId\":\"94\"}");
        // Row 0 is the newer post 94 and row 1 is 93; each must show its own label and not the
        // other's.
        String newer = Screens.text(list.findViewHolderForAdapterPosition(0).itemView);
        String older = Screens.text(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(newer + older, newer.contains("مالی") && !newer.contains("فوری") && older.contains("فوری") && !older.contains("مالی"));
    }

    /** My personal page with two stored posts of the given type: 93 (the older, second row) and 94, each with the given custom data (and categories). */
    private static RecyclerView personalPageWithTwoPosts(String type, String data93, String data94, String... categories) throws Exception {
        // Signs in and returns nothing; the helper uses the local database rather than the Store.
        SignedIn.admin();
        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // Two posts on user 1's wall. The later time stamp of 94 makes it the first row.
        db.addPost(new Gson().fromJson("{\"feed_id\":\"93\",\"item_id\":\"93\",\"type_id\":\"" + type + "\",\"user_id\":\"1\",\"parent_user_id\":\"1\",\"time_stamp\":\"1700000000\"}", Post.class));
        db.addPost(new Gson().fromJson("{\"feed_id\":\"94\",\"item_id\":\"94\",\"type_id\":\"" + type + "\",\"user_id\":\"1\",\"parent_user_id\":\"1\",\"time_stamp\":\"1700000100\"}", Post.class));
        // Custom data rows are matched to posts through their feedId.
        db.addFeedCustomData(new Gson().fromJson(data93, FeedCustomData.class));
        db.addFeedCustomData(new Gson().fromJson(data94, FeedCustomData.class));
        for (String category : categories) db.addCategory(new Gson().fromJson(category, Category.class));
        // List type 100014 with UserID 1 opens user 1's personal page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("listType", 100014).putExtra("UserID", "1");
        opened = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        final RecyclerView list = opened.findViewById(R.id.recyclerList);
        // Waits until exactly the two stored posts are listed.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // A 20000-pixel-tall box creates both rows, so findViewHolderForAdapterPosition finds each
        // of them.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Lays the list out again before reading the screen's text, since rows added after the last
     * layout have no views yet. The tall box fits long comment lists.
     */
    private static boolean shows(ListActivity screen, RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return Screens.text(screen).contains(text);
    }

    /** Opens the post as the feed's comment icon does (Posts_Adapter.ViewCommentsOnClickListener). */
    private static ListActivity open(String id) {
        // A status post by user 1 on their own wall, placed alone in a Posts list.
        Post post = new Post();
        post.setFeed_id(id);
        post.setItem_id(id);
        post.setType_id("status");
        post.setUser_id("1");
        post.setParent_user_id("1");
        post.setFull_name("مدیر سامانه");
        post.setContent("جلسه فردا ساعت ده");
        Posts posts = new Posts();
        posts.setItems(new ArrayList<Post>());
        posts.getItems().add(post);
        // The bundle matches what the feed's comment icon passes: list type 100015, the post's
        // position 0 in allPost, the post and the list as JSON, and an empty title.
        Bundle bundle = new Bundle();
        bundle.putInt("listType", 100015);
        bundle.putInt("postPosition", 0);
        bundle.putString("Post", new Gson().toJson(post));
        bundle.putString("allPost", new Gson().toJson(posts));
        bundle.putString("Title", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtras(bundle);
        // Stored in opened, so @After presses back on this screen.
        opened = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        return opened;
    }
}
