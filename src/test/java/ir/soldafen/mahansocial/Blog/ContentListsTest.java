/*
 * Tests the content list screens against the server's tables. Each test fills the posts table,
 * opens a list activity and waits until a RecyclerView shows the expected row count. Some tests
 * then lay a list out by hand and click inside its first row to open menus, likes or profiles.
 * Those tests check the started intents, or the rows left in the posts table and the adapters.
 * rows() searches the view tree and openMenu() opens a row's menu; several tests share these two
 * helpers.
 */
package ir.soldafen.mahansocial.Blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.LikeList;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Blog.Activity.AllBlogsActivity;
import ir.soldafen.mahansocial.Blog.Adapter.BlogsAdapter;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.AllLessonLearnedActivity;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Poll.Activity.AllPollsActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AllQuizesActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The blog, poll, event, lesson-learned and quiz lists (dashboard tiles 5 to 11) against the stand-in server:
 * each shows the posts of its kind that the server holds, the user's own under "mine"; a blog, poll, event or lesson
 * learned is deleted from its menu (a blog alone of the list, and the next row's menu then deletes its own), a
 * colleague's blog offers no delete, each blog list asks for its next page once and keeps its blogs when its page is
 * made again (as the event, poll and lesson lists keep their posts), the commenter's name shown under a blog, poll,
 * event, lesson or quiz opens that commenter's profile, and a tapped lesson learned opens with its details.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentListsTest {

    /**
     * Tables of the server's data, filled and read directly by each test.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Empties the posts table so each test starts with no posts.
        store.table("posts").clear();
    }

    /**
     * The id is repeated as item_id, blog_id, poll_id, event_id and lessonlearned_id, so every
     * list finds the id key it reads. One answer is included so a poll row has something to show.
     * The author is user "1", the same as the signed-in user. For example, post("poll", "3", t)
     * gives feed_id "poll3".
     */
    private void post(String type, String id, String title) {
        JsonObject post = JsonParser.parseString("{\"feed_id\":\"" + type + id + "\",\"type_id\":\"" + type
                + "\",\"item_id\":\"" + id + "\",\"blog_id\":\"" + id + "\",\"user_id\":\"1\",\"full_name\":\"مدیر سامانه\",\"time_stamp\":\"1700000000\","
                + "\"feed_total_like\":\"0\",\"feed_total_dislike\":\"0\",\"total_comment\":\"0\",\"feed_title\":\"" + title + "\",\"feed_content\":\"متن\","
                + "\"custom_data_cache\":{\"poll_id\":\"" + id + "\",\"event_id\":\"" + id + "\",\"lessonlearned_id\":\"" + id
                + "\",\"title\":\"" + title + "\",\"description\":\"متن\",\"answer\":["
                + "{\"answer_id\":\"1\",\"poll_id\":\"" + id + "\",\"answer\":\"بله\",\"total_votes\":\"0\",\"vote_percentage\":\"0\"}]}}").getAsJsonObject();
        store.table("posts").add(post);
    }

    /** Waits until some list of the screen shows count rows. */
    private static void shows(final Activity screen, final int count) throws Exception {
        SignedIn.until(() -> rows(screen.getWindow().getDecorView()) == count);
    }

    /**
     * Depth-first search that returns the item count of the first RecyclerView whose adapter holds
     * rows. A list with no adapter or with 0 items gives 0, so the search goes on to its siblings.
     * A null view, such as a detached fragment's, also gives 0. For example, a screen with an
     * empty list before a list of 2 gives 2.
     */
    private static int rows(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null)
            return ((RecyclerView) view).getAdapter().getItemCount();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = rows(((ViewGroup) view).getChildAt(i));
                if (n > 0) return n;
            }
        return 0;
    }

    @Test
    public void theBlogListShowsTheServersBlogs() throws Exception {
        post("blog", "1", "بلاگ اول");
        post("blog", "2", "بلاگ دوم");
        shows(Robolectric.setupActivity(AllBlogsActivity.class), 2);
    }

    @Test
    public void thePollListShowsTheServersPolls() throws Exception {
        post("poll", "3", "نظرسنجی");
        shows(Robolectric.setupActivity(AllPollsActivity.class), 1);
    }

    @Test
    public void theEventListShowsTheServersEvents() throws Exception {
        post("event", "4", "همایش");
        shows(Robolectric.setupActivity(AllEventsActivity.class), 1);
    }

    @Test
    public void theLessonLearnedListShowsTheServersLessons() throws Exception {
        post("lessonlearned", "5", "تجربه");
        shows(Robolectric.setupActivity(AllLessonLearnedActivity.class), 1);
    }

    @Test
    public void aLessonLearnedTappedInItsListOpensWithItsDetails() throws Exception {
        post("lessonlearned", "5", "تجربه");
        AllLessonLearnedActivity lessons = Robolectric.setupActivity(AllLessonLearnedActivity.class);
        shows(lessons, 1);
        // A RecyclerView makes its row views only when it is laid out, so the list is measured and
        // laid out by hand before getChildAt(0).
        RecyclerView list = lessons.findViewById(R.id.rcMyLessonLearned);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.main_profile_layout).performClick();
        // Reads the intent that the click recorded; the activity itself is not started.
        Intent open = shadowOf(lessons).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(100015, open.getIntExtra("listType", 0));
        // The post travels as a JSON string extra, so it is parsed back into a Post to check its
        // title.
        assertEquals("تجربه", new Gson().fromJson(open.getStringExtra("Post"), Post.class).getFeed_title());
    }

    @Test
    public void theQuizListShowsTheServersQuizzes() throws Exception {
        post("quiz", "6", "پرسشنامه");
        shows(Robolectric.setupActivity(AllQuizesActivity.class), 1);
    }

    @Test
    public void aBlogPollEventOrLessonDeletedFromItsMenuLeavesTheServerAndTheList() throws Exception {
        // Parallel arrays: index i pairs a post type with its screen and its list id.
        String[] types = {"blog", "poll", "event", "lessonlearned"};
        Class<?>[] screens = {AllBlogsActivity.class, AllPollsActivity.class, AllEventsActivity.class, AllLessonLearnedActivity.class};
        final int[] lists = {R.id.rcBlogs, R.id.rcPolls, R.id.rcEvents, R.id.rcMyLessonLearned};
        for (int i = 0; i < types.length; i++) {
            // Each pass adds id "1" again; the previous pass waited until the table was empty, so
            // only this post is present.
            post(types[i], "1", "عنوان");
            final Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            shows(screen, 1);
            openMenu(screen, lists[i]);
            screen.getWindow().getDecorView().findViewById(R.id.tv_deleteMeetting).performClick();
            // Confirms the deletion in the dialog that the delete item opens.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            final int id = lists[i];
            // Passes only when both the server's table and the screen's list are empty.
            SignedIn.until(() -> store.table("posts").isEmpty()
                    && ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount() == 0);
        }
    }

    @Test
    public void theBlogBelowADeletedOneIsTheOneItsMenuDeletesNext() throws Exception {
        post("blog", "1", "بلاگ اول");
        post("blog", "2", "بلاگ دوم");
        final AllBlogsActivity blogs = Robolectric.setupActivity(AllBlogsActivity.class);
        shows(blogs, 2);
        // The first pass leaves one blog and the second leaves none; each pass uses the menu of
        // whatever row is now first.
        for (int left = 1; left >= 0; left--) {
            openMenu(blogs, R.id.rcBlogs);
            blogs.getWindow().getDecorView().findViewById(R.id.tv_deleteMeetting).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            final int n = left;
            SignedIn.until(() -> store.table("posts").size() == n
                    && ((RecyclerView) blogs.findViewById(R.id.rcBlogs)).getAdapter().getItemCount() == n);
            // Runs the main-looper tasks due within the next second, so work posted after a delete
            // is done before the next menu opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void aPostDeletedByTheBlogListsTaskLeavesTheOtherBlogListed() throws Exception {
        post("blog", "1", "بلاگ اول");
        post("blog", "2", "بلاگ دوم");
        AllBlogsActivity blogs = Robolectric.setupActivity(AllBlogsActivity.class);
        shows(blogs, 2);
        final RecyclerView list = blogs.findViewById(R.id.rcBlogs);
        // the newest is listed first, so blog 1 is the second row
        ((BlogsAdapter) list.getAdapter()).new AsyncDelete().execute("blog1", "blog", "1");
        SignedIn.until(() -> list.getAdapter().getItemCount() < 2);
        assertEquals(1, list.getAdapter().getItemCount());
        // Exactly one row must go from the list and one post from the table.
        assertEquals(1, store.table("posts").size());
    }

    @Test
    public void aSecondDragAtTheEndWhileTheNextPageLoadsAsksForItOnce() throws Exception {
        secondDragAtTheEndAsksForTheNextPageOnce(R.id.rcAllBlogs);
    }

    @Test
    public void aSecondDragAtTheEndOfMyBlogsWhileTheNextPageLoadsAsksForItOnce() throws Exception {
        secondDragAtTheEndAsksForTheNextPageOnce(R.id.rcBlogs);
    }

    /** With 12 blogs on the server, drags twice at the end of the list's first page of 10; the list ends with the 12. */
    private void secondDragAtTheEndAsksForTheNextPageOnce(int listId) throws Exception {
        // 12 posts give a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) post("blog", String.valueOf(i), "بلاگ " + i);
        AllBlogsActivity blogs = Robolectric.setupActivity(AllBlogsActivity.class);
        final RecyclerView list = blogs.findViewById(listId);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The list is scrolled to its last row and laid out, so the scroll listeners see the end
        // of the first page.
        list.scrollToPosition(9);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Reads RecyclerView's private listener list by reflection, so each drag can be fed
        // straight to the listeners without touch events.
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        // Two drags come before the second page arrives; each sends a drag state and a 10-pixel
        // scroll down.
        for (int drag = 0; drag < 2; drag++) {
            for (RecyclerView.OnScrollListener listener : listeners) {
                listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
                listener.onScrolled(list, 0, 10);
            }
        }
        SignedIn.until(() -> list.getAdapter().getItemCount() >= 12);
        // After 12 rows appear, the test waits one more second so a repeated request has time to
        // add rows. A second load of page two would give 14, not 12.
        final long settled = System.currentTimeMillis() + 1000;
        SignedIn.until(() -> System.currentTimeMillis() > settled);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void theCommenterNameShownUnderABlogPollEventLessonOrQuizWithTwoCommentsOpensThatCommentersProfile() throws Exception {
        String[] types = {"blog", "poll", "event", "lessonlearned", "quiz"};
        Class<?>[] screens = {AllBlogsActivity.class, AllPollsActivity.class, AllEventsActivity.class, AllLessonLearnedActivity.class, AllQuizesActivity.class};
        int[] lists = {R.id.rcBlogs, R.id.rcPolls, R.id.rcEvents, R.id.rcMyLessonLearned, R.id.rcQuizes};
        for (int i = 0; i < types.length; i++) {
            store.table("posts").clear();
            post(types[i], "1", "عنوان");
            // Sets two comments on the post already in the table, by users "2" and "3".
            store.table("posts").get(0).addProperty("total_comment", "2");
            store.table("posts").get(0).add("comments", JsonParser.parseString("[{\"user_id\":\"2\",\"full_name\":\"سارا\",\"text\":\"اول\"},"
                    + "{\"user_id\":\"3\",\"full_name\":\"علی\",\"text\":\"دوم\"}]"));
            Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            shows(screen, 1);
            RecyclerView list = screen.findViewById(lists[i]);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            TextView name = list.getChildAt(0).findViewById(R.id.poster_name_comment1);
            // The row's first comment slot must show the second comment's author, user "3".
            assertEquals("علی", name.getText().toString());
            name.performClick();
            // The profile intent must carry user "3" as Opposite_side; types[i] names the failing
            // kind in the assertion message.
            assertEquals(types[i], "3", shadowOf(screen).getNextStartedActivity().getStringExtra("Opposite_side"));
        }
    }

    @Test
    public void bothBlogListsStillShowTheirBlogWhenTheirPageIsMadeAgain() throws Exception {
        post("blog", "1", "بلاگ اول");
        AllBlogsActivity blogs = Robolectric.setupActivity(AllBlogsActivity.class);
        for (final int id : new int[]{R.id.rcBlogs, R.id.rcAllBlogs}) {
            // A one-element array lets the lambda store the fragment it finds.
            final Fragment[] tab = {null};
            // Finds the fragment whose view holds this list, and waits until the list has an
            // adapter.
            SignedIn.until(() -> {
                for (Fragment f : blogs.getSupportFragmentManager().getFragments())
                    if (f.getView() != null && f.getView().findViewById(id) != null) tab[0] = f;
                return tab[0] != null && ((RecyclerView) tab[0].getView().findViewById(id)).getAdapter() != null;
            });
            // Detaching and then attaching with commitNow removes the fragment's view and makes it
            // again at once, as when the page is made anew.
            blogs.getSupportFragmentManager().beginTransaction().detach(tab[0]).commitNow();
            blogs.getSupportFragmentManager().beginTransaction().attach(tab[0]).commitNow();
            SignedIn.until(() -> rows(tab[0].getView()) == 1);
        }
    }

    @Test
    public void theEventPollAndLessonListsStillShowTheirPostWhenTheirPageIsMadeAgain() throws Exception {
        String[] types = {"event", "poll", "lessonlearned"};
        Class<?>[] screens = {AllEventsActivity.class, AllPollsActivity.class, AllLessonLearnedActivity.class};
        for (int i = 0; i < types.length; i++) {
            store.table("posts").clear();
            post(types[i], "1", "عنوان");
            final FragmentActivity screen = (FragmentActivity) Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            // Checks every fragment of the screen: one row before the page is remade and one row
            // after it.
            for (final Fragment tab : screen.getSupportFragmentManager().getFragments()) {
                // While a fragment has no view, rows() gives 0, so the wait goes on.
                SignedIn.until(() -> rows(tab.getView()) == 1);
                screen.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
                screen.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
                SignedIn.until(() -> rows(tab.getView()) == 1);
            }
        }
    }

    @Test
    public void aColleaguesBlogOffersNoDeleteInItsMenu() throws Exception {
        post("blog", "1", "عنوان");
        // Changes the author of the stored post to user "2" after adding it, so the blog is a
        // colleague's.
        store.table("posts").get(0).addProperty("user_id", "2");
        AllBlogsActivity blogs = Robolectric.setupActivity(AllBlogsActivity.class);
        shows(blogs, 1);
        openMenu(blogs, R.id.rcAllBlogs);
        // The delete item may still exist in the menu, but it must not be shown.
        assertFalse(blogs.getWindow().getDecorView().findViewById(R.id.tv_deleteMeetting).isShown());
    }

    /** Lays the list out, tall enough for two rows, and opens the post menu of its first row. */
    private void openMenu(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        list.getChildAt(0).findViewById(R.id.feedSettingLay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLikeCountOfABlogOpensTheListOfWhoLikedIt() throws Exception {
        post("blog", "1", "بلاگ اول");
        // The like count and the likes table must agree: one like of blog "1", by user "2".
        store.table("posts").get(0).addProperty("feed_total_like", "1");
        store.table("likes").add(JsonParser.parseString("{\"type_id\":\"blog\",\"item_id\":\"1\",\"user_id\":\"2\"}").getAsJsonObject());
        AllBlogsActivity blogs = Robolectric.setupActivity(AllBlogsActivity.class);
        shows(blogs, 1);
        RecyclerView list = blogs.findViewById(R.id.rcBlogs);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.show_like_list).performClick();
        Intent open = shadowOf(blogs).getNextStartedActivity();
        assertEquals(LikeList.class.getName(), open.getComponent().getClassName());
        // Builds LikeList from the captured intent, so the extras that the blog row sent decide
        // which likes it loads.
        LikeList likes = Robolectric.buildActivity(LikeList.class, open).setup().get();
        final RecyclerView who = likes.findViewById(R.id.rvLikes);
        SignedIn.until(() -> who.getAdapter() != null && who.getAdapter().getItemCount() == 1);
    }
}
