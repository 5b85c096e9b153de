/*
 * Tests that the composer saves edits to each kind of post. Each test puts a post or news item
 * straight into a table of the Store returned by SignedIn.admin(), then opens middleInsertPage
 * with the same extras a list adapter would send. It types a title and text, clicks publish and
 * waits for the page to start finishing or for a toast. It then reads the saved fields back from
 * the JSON object it added. Posts by user "1" are accepted; the one by user "2" is refused.
 */
package ir.soldafen.mahansocial.Blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing a blog, lesson learned, poll, event and news item through the composer (middleInsertPage) with the
 * extras its list adapters pass: the change reaches the stand-in server's store and the composer closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentEditTest {

    /**
     * Tables of the server's data, filled and read directly by each test.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Empties the posts table so no post from an earlier test is shown or edited.
        store.table("posts").clear();
    }

    /**
     * One JSON shape serves every kind: custom_data_cache holds the fields a blog, lesson, poll
     * and event each read. For example, post("event", "4", "1") gives feed_id "event4", item_id
     * "4" and author "1". The object is returned so a test can read its fields after the save.
     */
    private JsonObject post(String type, String id, String user) {
        JsonObject post = JsonParser.parseString("{\"feed_id\":\"" + type + id + "\",\"type_id\":\"" + type
                + "\",\"item_id\":\"" + id + "\",\"user_id\":\"" + user + "\",\"time_stamp\":\"1700000000\",\"feed_title\":\"قدیم\","
                + "\"custom_data_cache\":{\"title\":\"قدیم\",\"description\":\"متن قدیم\",\"question\":\"سوال قدیم\","
                + "\"location\":\"سالن\",\"country\":\"ایران\",\"city\":\"تهران\",\"address\":\"خیابان\",\"start_time\":\"1700000000\",\"end_time\":\"1700003600\"}}").getAsJsonObject();
        store.table("posts").add(post);
        return post;
    }

    /** Opens the composer as the adapter does, writes the title and text, publishes and waits for it to close. */
    private middleInsertPage edit(int kind, String extra, Serializable item, String title, String text) throws Exception {
        // "kind" picks the composer's mode, and the item goes under the extra name that the
        // editing adapter uses.
        Intent intent = new Intent().putExtra("kind", kind).putExtra(extra, item);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the text is typed.
        final middleInsertPage page = Robolectric.buildActivity(middleInsertPage.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.etTitle)).setText(title);
        ((EditText) page.findViewById(R.id.etText)).setText(text);
        // The save runs after this click returns, so each caller waits on isFinishing or on a
        // toast itself.
        page.findViewById(R.id.publish_text).performClick();
        return page;
    }

    /**
     * Gson turns the stored JSON into the Post object that is passed as the Serializable extra.
     */
    private static Post model(JsonObject post) {
        return new Gson().fromJson(post, Post.class);
    }

    private static String custom(JsonObject post, String field) {
        // Edited values live inside the nested custom_data_cache object, not at the top level of
        // the post.
        return Store.text(post.getAsJsonObject("custom_data_cache"), field);
    }

    @Test
    public void blogsAndLessonsLearnedAreEditedFromTheirMenus() throws Exception {
        JsonObject blog = post("blog", "1", "1");
        final middleInsertPage blogPage = edit(7, "selectedBlogForEdit", model(blog), "بلاگ نو", "متن نو");
        SignedIn.until(blogPage::isFinishing);
        assertEquals("بلاگ نو", custom(blog, "title"));
        JsonObject lesson = post("lessonlearned", "2", "1");
        // The text typed for a lesson learned is expected in its description field.
        final middleInsertPage lessonPage = edit(9, "selectedLessonLearnedForEdit", model(lesson), "تجربه نو", "شرح نو");
        SignedIn.until(lessonPage::isFinishing);
        assertEquals("شرح نو", custom(lesson, "description"));
    }

    @Test
    public void aPollsQuestionIsEditedThroughTheBlogExtraThePollListPasses() throws Exception {
        JsonObject poll = post("poll", "3", "1");
        // The title is left empty; the poll's text field is saved as its question.
        final middleInsertPage page = edit(7, "selectedBlogForEdit", model(poll), "", "سوال نو؟");
        SignedIn.until(page::isFinishing);
        assertEquals("سوال نو؟", custom(poll, "question"));
    }

    @Test
    public void anEventKeepsItsPlaceAndTakesTheNewTitle() throws Exception {
        JsonObject event = post("event", "4", "1");
        final middleInsertPage page = edit(10, "selectedEventForEdit", model(event), "همایش نو", "برنامه");
        SignedIn.until(page::isFinishing);
        assertEquals("همایش نو", custom(event, "title"));
        // Place and end time must still hold the values the post was made with, so only the title
        // and text change.
        assertEquals("تهران", custom(event, "city"));
        assertEquals("ایران", custom(event, "country"));
        assertEquals("1700003600", custom(event, "end_time"));
    }

    @Test
    public void aNewsItemIsEditedFromTheNewsList() throws Exception {
        // News is kept in its own flat table, with title and text at the top level, not in
        // custom_data_cache.
        store.table("news").clear();
        JsonObject news = JsonParser.parseString("{\"news_id\":\"5\",\"user_id\":\"1\",\"title\":\"خبر\",\"text\":\"متن\","
                + "\"source\":\"روابط عمومی\",\"link\":\"\",\"time_stamp\":\"1700000000\"}").getAsJsonObject();
        store.table("news").add(news);
        final middleInsertPage page = edit(4, "selectedNewsForEdit", new Gson().fromJson(news, News.class), "خبر نو", "متن نو");
        SignedIn.until(page::isFinishing);
        assertEquals("خبر نو", Store.text(news, "title"));
    }

    @Test
    public void anotherUsersEventIsRefusedWithTheServersWordAndStaysOpen() throws Exception {
        // Author "2" is not the signed-in user, so the server refuses the edit.
        JsonObject event = post("event", "6", "2");
        final middleInsertPage page = edit(10, "selectedEventForEdit", model(event), "همایش نو", "برنامه");
        // The wait ends only when the latest toast shows the server's refusal text exactly.
        SignedIn.until(() -> "فقط نویسنده می تواند ویرایش کند".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("قدیم", custom(event, "title"));
    }
}
