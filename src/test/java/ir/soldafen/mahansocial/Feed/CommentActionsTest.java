/*
 * Opens a post's comment thread the way the feed does and checks liking and deleting comments,
 * reading server state from the Store that SignedIn.admin returns. The open helpers save the post
 * to the local database and pass it, with a one-item post list, as JSON extras. commentRow lays
 * out the list so that position 1, the first comment after the post's own row, can be clicked. Two
 * tests make the like request fail, once by removing the comment from the store and once by
 * switching StubServer off, and expect the count back at 0. After each test the opened activity is
 * backed out of.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;
import ir.soldafen.mahansocial.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Liking a comment and deleting my comment from a post's thread (ListActivity 100015, Comments_Adapter) against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {

    private ListActivity opened;

    @After
    public void leave() {
        // Null when a test fails before opening a thread.
        if (opened != null) opened.onBackPressed();
    }

    @Test
    public void aLikedCommentIsCountedAndMyCommentIsDeletedFromItsMenu() throws Exception {
        Store store = SignedIn.admin();
        User me = new User();
        me.setUser_id("1");
        // User 1 also writes the first comment below, which is what marks that comment as mine.
        mahanApplicationGlobal.setCurrentUser(me);
        final JsonObject comment = new JsonObject();
        comment.addProperty("type_id", "status");
        comment.addProperty("item_id", "51");
        comment.addProperty("feed_id", "51");
        comment.addProperty("parent_id", "0");
        comment.addProperty("user_id", "1");
        comment.addProperty("full_name", "مدیر سامانه");
        comment.addProperty("text", "نظر من");
        comment.addProperty("time_stamp", "1700000100");
        comment.addProperty("total_like", "0");
        // store.add gives the comment a comment_id, which the test later reads back from this same
        // object.
        store.add("comments", "comment_id", comment);
        JsonObject other = comment.deepCopy();
        // The copy's comment_id is removed so the store gives it one of its own.
        other.remove("comment_id");
        other.addProperty("user_id", "2");
        other.addProperty("text", "نظر دیگر");
        other.addProperty("time_stamp", "1700000200");
        store.add("comments", "comment_id", other);

        opened = open("51");
        final RecyclerView list = opened.findViewById(R.id.recyclerList);
        // Three rows: the post itself and its two comments.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The test takes position 1 to be my comment; the like count and delete checks below rely
        // on that.
        commentRow(list).findViewById(R.id.like_comment).performClick();
        // the post's own row has an event's answers each under its own label, hidden under a plain post
        View post = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, post.findViewById(R.id.llEvent).getVisibility());
        assertEquals("شرکت نمی\u200cکنم", ((TextView) post.findViewById(R.id.btnDontInvolve)).getText().toString());
        // Polls the object passed to store.add, so the like must land on that same object, taking
        // total_like from 0 to 1.
        SignedIn.until(() -> "1".equals(Store.text(comment, "total_like")));

        commentRow(list).findViewById(R.id.llCommentMenu).performClick();
        // The comment menu opens in the window, so its items are looked up from the decor view
        // once it appears.
        SignedIn.until(() -> opened.getWindow().getDecorView().findViewById(R.id.tv_deleteComment) != null);
        assertEquals("تشکر از نظر", ((TextView) opened.getWindow().getDecorView().findViewById(R.id.tv_appriciateComment)).getText().toString());
        opened.getWindow().getDecorView().findViewById(R.id.tv_deleteComment).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Kept so the last wait can tell a reloaded list from this one by a different adapter, not
        // just a lower count.
        final RecyclerView.Adapter before = list.getAdapter();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the row with the id the store gave to go, then checks no comment with that
        // text is left.
        SignedIn.until(() -> store.find("comments", "comment_id", Store.text(comment, "comment_id")) == null);
        assertNull(store.find("comments", "text", "نظر من"));
        // the thread reloads with the other comment still in it
        SignedIn.until(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTaskPostOpensInItsThreadWithItsSettingsMenu() throws Exception {
        SignedIn.admin();
        opened = open("52", "task_tasks");
        final RecyclerView list = opened.findViewById(R.id.recyclerList);
        // No comments are seeded for post 52, so the post's own row is enough.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedSettingLay).getVisibility());
    }

    @Test
    public void aLikeOfACommentDeletedMeanwhileIsTakenBack() throws Exception {
        Store store = SignedIn.admin();
        // A comment by user 2, so the like below is on someone else's comment.
        JsonObject comment = colleaguesComment(store, "53");
        opened = open("53");
        final RecyclerView list = opened.findViewById(R.id.recyclerList);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // its writer deletes it while I read the thread; the server then answers "not found"
        store.table("comments").remove(comment);
        // Taken before the click so the count checked later is read from this very row.
        View row = commentRow(list);
        row.findViewById(R.id.like_comment).performClick();
        // The failed like ends with a dialog; its showing marks that the answer was handled.
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", ((TextView) row.findViewById(R.id.commentTX_comment)).getText().toString());
    }

    @Test
    public void aLikeOfACommentThatGetsNoAnswerIsTakenBack() throws Exception {
        Store store = SignedIn.admin();
        colleaguesComment(store, "54");
        opened = open("54");
        final RecyclerView list = opened.findViewById(R.id.recyclerList);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = commentRow(list);
        // A static switch that stops StubServer answering; the finally block resets it so later
        // tests still get answers.
        StubServer.unavailable = true;
        try {
            row.findViewById(R.id.like_comment).performClick();
            SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StubServer.unavailable = false;
        }
        assertEquals("0", ((TextView) row.findViewById(R.id.commentTX_comment)).getText().toString());
    }

    private static JsonObject colleaguesComment(Store store, String postId) {
        JsonObject comment = new JsonObject();
        comment.addProperty("type_id", "status");
        comment.addProperty("item_id", postId);
        comment.addProperty("feed_id", postId);
        comment.addProperty("parent_id", "0");
        comment.addProperty("user_id", "2");
        comment.addProperty("full_name", "سارا احمدی");
        comment.addProperty("text", "نظر همکار");
        comment.addProperty("time_stamp", "1700000100");
        comment.addProperty("total_like", "0");
        // Returns what store.add returns, which the deleted-comment test removes from the table.
        return store.add("comments", "comment_id", comment);
    }

    private static View commentRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // Position 0 is the post's own row, so position 1 is the first comment.
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /** Opens the post as the feed's comment icon does (Posts_Adapter.ViewCommentsOnClickListener). */
    private static ListActivity open(String id) {
        return open(id, "status");
    }

    private static ListActivity open(String id, String type) {
        Post post = new Post();
        post.setFeed_id(id);
        post.setItem_id(id);
        post.setType_id(type);
        post.setUser_id("2");
        post.setParent_user_id("2");
        post.setFull_name("سارا احمدی");
        post.setContent("جلسه فردا ساعت ده");
        // the home feed keeps each post it shows in the local database
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addPost(post);
        Posts posts = new Posts();
        posts.setItems(new ArrayList<Post>());
        posts.getItems().add(post);
        Bundle bundle = new Bundle();
        bundle.putInt("listType", 100015);
        // postPosition 0 indexes the post inside allPost's one-item list.
        bundle.putInt("postPosition", 0);
        bundle.putString("Post", new Gson().toJson(post));
        // Both the post and the list travel as Gson JSON strings.
        bundle.putString("allPost", new Gson().toJson(posts));
        bundle.putString("Title", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }
}
