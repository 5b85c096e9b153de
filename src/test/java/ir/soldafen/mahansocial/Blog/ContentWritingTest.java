/*
 * Drives the composer (middleInsertPage) through each of its side screens under Robolectric
 * against the Store from SignedIn. Each test starts the composer with a "kind" extra and taps a
 * label to launch a side screen. It then fills that screen and feeds the screen's finish result
 * back through receiveResult, so the composer's label shows what was chosen. The `started` field
 * carries the launch intent from opened() to closed(), so every side screen needs opened() before
 * closed(). The blog and lesson-learned tests publish and read the new post back from the posts
 * table by type, while the quiz and place tests check the validation toasts that keep a screen
 * open.
 */
package ir.soldafen.mahansocial.Blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Blog.Activity.BlogCategoriesActivity;
import ir.soldafen.mahansocial.Blog.Activity.BlogTextActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Event.Activity.EventLocationActivity;
import ir.soldafen.mahansocial.Event.Activity.InviteEventGuestActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.LessonLearnedCategoriesActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.LessonLearnedTextActivity;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Quiz.Activity.AddQuizQuestionsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens the composer (middleInsertPage, with the kind its lists pass) opens to write a blog, a lesson learned,
 * a quiz and an event - categories from the stand-in server, long text, quiz questions, place, guests - hand what
 * is written there back to it (publishing itself: Feed/ComposeIntoListsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentWritingTest {

    /**
     * Comes fresh from SignedIn.admin() for each test; tests seed its tables and read published
     * posts back from it.
     */
    private Store store;
    /**
     * Intent of the side screen opened last; closed() hands it to receiveResult as the request, so
     * the composer can pair the result with the launch it made.
     */
    private Intent started;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Emptying posts lets published() take index 0 of the rows of a type, because the only
        // post left is the one this test publishes.
        store.table("posts").clear();
        // The current user is the store's user "1", the same id the invite test uses for its
        // friend rows and the event's owner.
        mahanApplicationGlobal.setCurrentUser(new Gson().fromJson(store.user("1"), User.class));
    }

    /**
     * The tests pass kind 7 for a blog, 9 for a lesson learned, 10 for an event and 11 for a quiz.
     */
    private static middleInsertPage composer(int kind, String title, String text) {
        middleInsertPage page = Robolectric.buildActivity(middleInsertPage.class, new Intent().putExtra("kind", kind)).setup().get();
        ((EditText) page.findViewById(R.id.etTitle)).setText(title);
        ((EditText) page.findViewById(R.id.etText)).setText(text);
        return page;
    }

    /** The screen the composer started, built with the composer's intent. */
    private <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent the tap launched; if the tap launched nothing it
        // is null and the next line throws.
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen is built from the very intent the composer sent, so it sees the composer's
        // extras.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the closed screen's result back to the composer. */
    private void closed(Activity from, Activity screen) {
        // Checking that the screen is finishing first makes sure the result handed over belongs to
        // a screen that really closed.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private JsonObject published(middleInsertPage page, String type) {
        page.findViewById(R.id.publish_text).performClick();
        // Publishing goes through the server asynchronously, so the test polls until the composer
        // closes itself.
        SignedIn.until(page::isFinishing);
        // Throws if no post of this type was stored, which fails the test.
        return store.where("posts", "type_id", type).get(0);
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out, so without this
     * getChildAt(0) would be null; 1080 by 1920 exactly leaves room for both category rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Picks the first category the server offers, writes the long text, and publishes. */
    private JsonObject write(int kind, Class<? extends Activity> categories, Class<? extends Activity> text,
                             int textField, int textDone, String type) {
        middleInsertPage page = composer(kind, "تجربه سفر", "");
        page.findViewById(R.id.tvCategories).performClick();
        Activity picker = opened(page, categories);
        final RecyclerView list = picker.findViewById(R.id.rcCategories);
        // The category list loads from the server; the store offers exactly two categories, so the
        // count of 2 means loading is done.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.chBoxCategory)).performClick();
        // Leaving by the back image closes the picker with the ticked set as its result; the
        // composer's label then reads a count of one.
        picker.findViewById(R.id.imgViewBack).performClick();
        closed(page, picker);
        assertEquals("دسته بندی: 1", ((TextView) page.findViewById(R.id.tvCategories)).getText().toString());

        page.findViewById(R.id.tvEditText).performClick();
        // The long-text editor opens from its own label, separately from the title and short text
        // filled in composer().
        Activity editor = opened(page, text);
        ((EditText) editor.findViewById(textField)).setText("متن بلند");
        editor.findViewById(textDone).performClick();
        closed(page, editor);
        // The post is looked up by type, so a post saved under another type makes this lookup
        // fail.
        return published(page, type);
    }

    @Test
    public void aBlogIsWrittenWithItsCategoryAndLongText() throws Exception {
        // A blog uses kind 7 with the blog screens, field ids and post type "blog"; the
        // lesson-learned test reuses the same flow with its own set.
        JsonObject blog = write(7, BlogCategoriesActivity.class, BlogTextActivity.class,
                R.id.etBlogContent, R.id.imgViewSetBlogText, "blog");
        assertEquals("تجربه سفر", Store.text(blog, "feed_title"));
        assertEquals("متن بلند", Store.text(blog, "content"));
    }

    @Test
    public void aLessonLearnedIsWrittenWithItsCategoryAndLongText() throws Exception {
        JsonObject lesson = write(9, LessonLearnedCategoriesActivity.class, LessonLearnedTextActivity.class,
                R.id.etLessonLearnedContent, R.id.imgViewSetLessonLearnedText, "lessonlearned");
        assertEquals("متن بلند", Store.text(lesson, "content"));
    }

    /**
     * Fills one question with its first answer ticked as right; tvAddAnswers shows the second
     * answer field, and tvNextPage records the question so the next call can write another.
     */
    private static void question(AddQuizQuestionsActivity screen, String title, String right, String wrong) {
        ((EditText) screen.findViewById(R.id.etQuestion)).setText(title);
        ((EditText) screen.findViewById(R.id.etFirstAnswer)).setText(right);
        ((CheckBox) screen.findViewById(R.id.chBoxFirstAnswer)).setChecked(true);
        screen.findViewById(R.id.tvAddAnswers).performClick();
        ((EditText) screen.findViewById(R.id.etSecondAnswer)).setText(wrong);
        screen.findViewById(R.id.tvNextPage).performClick();
    }

    @Test
    public void aQuizsQuestionsAreWrittenOnTheirOwnScreenAtLeastThree() throws Exception {
        middleInsertPage page = composer(11, "آزمون ایمنی", "پنج دقیقه");
        page.findViewById(R.id.tvQuizQuestions).performClick();
        AddQuizQuestionsActivity questions = opened(page, AddQuizQuestionsActivity.class);
        question(questions, "رنگ کپسول آتش نشانی؟", "قرمز", "سبز");
        question(questions, "شماره آتش نشانی؟", "۱۲۵", "۱۱۰");
        // With only two questions written, the create button is refused with a toast and the
        // screen stays open.
        questions.findViewById(R.id.imgViewCreateQuiz).performClick();
        assertEquals("شما باید حداقل 3 سوال مطرح کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(questions.isFinishing());

        question(questions, "خروج اضطراری از کجاست؟", "راه پله", "آسانسور");
        // The third question meets the minimum of three, so the screen closes and the composer's
        // label counts 3.
        questions.findViewById(R.id.imgViewCreateQuiz).performClick();
        closed(page, questions);
        assertEquals("سوال های آزمون: 3", ((TextView) page.findViewById(R.id.tvQuizQuestions)).getText().toString());
    }

    @Test
    public void anEventsPlaceIsWrittenOnItsOwnScreenAndNeedsEveryField() throws Exception {
        middleInsertPage page = composer(10, "همایش سالانه", "برنامه همایش");
        page.findViewById(R.id.tvLocation).performClick();
        EventLocationActivity place = opened(page, EventLocationActivity.class);
        ((EditText) place.findViewById(R.id.etEventLocationTitle)).setText("سالن");
        ((EditText) place.findViewById(R.id.etCountry)).setText("ایران");
        ((EditText) place.findViewById(R.id.etCity)).setText("تهران");
        // The address is still empty, so saving is refused and the screen stays open.
        place.findViewById(R.id.imgViewSetEventLocation).performClick();
        assertEquals("اطلاعات محل برگزاری باید کامل وارد شود", ShadowToast.getTextOfLatestToast());
        assertFalse(place.isFinishing());
        ((EditText) place.findViewById(R.id.etAddress)).setText("خیابان آزادی");
        place.findViewById(R.id.imgViewSetEventLocation).performClick();
        closed(page, place);
        // The label joins title, country, city and address with hyphens, in that order.
        assertEquals("سالن-ایران-تهران-خیابان آزادی", ((TextView) page.findViewById(R.id.tvLocation)).getText().toString());
    }

    @Test
    public void aFriendInvitedWhileEditingAnEventJoinsItsGuests() throws Exception {
        // Friendship is stored in both directions, from user 1 to 3 and from 3 to 1.
        store.table("friends").add(JsonParser.parseString("{\"user_id\":\"1\",\"friend_user_id\":\"3\"}").getAsJsonObject());
        store.table("friends").add(JsonParser.parseString("{\"user_id\":\"3\",\"friend_user_id\":\"1\"}").getAsJsonObject());
        // An existing event with an empty invitations list; the final assertion reads the
        // invitation from this same object rather than from a fresh lookup.
        JsonObject event = JsonParser.parseString("{\"feed_id\":\"9\",\"type_id\":\"event\",\"item_id\":\"9\",\"user_id\":\"1\","
                + "\"custom_data_cache\":{\"event_id\":\"9\",\"title\":\"همایش\",\"description\":\"برنامه\",\"invitations\":[]}}").getAsJsonObject();
        store.table("posts").add(event);
        // selectedEventForEdit opens the composer on this post in edit mode instead of as a new
        // event.
        middleInsertPage page = Robolectric.buildActivity(middleInsertPage.class, new Intent().putExtra("kind", 10)
                .putExtra("selectedEventForEdit", new Gson().fromJson(event, Post.class))).setup().get();
        page.findViewById(R.id.tvInvite).performClick();
        InviteEventGuestActivity guests = opened(page, InviteEventGuestActivity.class);
        final AutoCompleteTextView search = guests.findViewById(R.id.actvSearchFriends);
        // The friend search loads its suggestions asynchronously; one entry means user 3 is
        // offered.
        SignedIn.until(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // Calling the item listener directly with position 0 picks that friend without typing into
        // the search box.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        guests.findViewById(R.id.imgViewInviteGuests).performClick();
        closed(page, guests);
        page.findViewById(R.id.publish_text).performClick();
        SignedIn.until(page::isFinishing);
        JsonObject guest = event.getAsJsonObject("custom_data_cache").getAsJsonArray("invitations").get(0).getAsJsonObject();
        assertEquals("رضا کریمی", Store.text(guest, "full_name"));
    }

    @Test
    public void aRefreshedCategoryListShowsEachCategoryOnce() {
        BlogCategoriesActivity picker = Robolectric.setupActivity(BlogCategoriesActivity.class);
        final RecyclerView list = picker.findViewById(R.id.rcCategories);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The first adapter is kept so the test can tell when the refresh installs a new one.
        final RecyclerView.Adapter first = list.getAdapter();
        android.support.v4.widget.SwipeRefreshLayout swipe = picker.findViewById(R.id.swipeRefreshLayout);
        Screens.pullToRefresh(swipe);
        SignedIn.until(() -> list.getAdapter() != first);
        // Still two rows after the refresh shows the reloaded categories replaced the old rows
        // instead of being appended to them.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
