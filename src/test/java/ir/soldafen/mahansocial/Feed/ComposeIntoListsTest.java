/*
 * Drives the composer screen, middleInsertPage, into publishing a poll, quiz, event, lesson
 * learned and news item, then checks what the Store kept and waits for each item's list screen to
 * show it. Every test signs in as admin and clears the posts table first, so the new post is
 * always row 0. The composer is reached either by tapping a list's add button and building the
 * Intent that tap started, or by building it directly with a kind extra. Screens it starts for
 * sub-choices, such as quiz questions, location or categories, are answered by handing a result
 * Intent straight back. Text checks lay out RecyclerViews by hand and poll through SignedIn.until,
 * because rows are only bound after a layout pass.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.News.ShowAllNewsActivity;
import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.Event.Activity.InviteEventGuestActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.AllLessonLearnedActivity;
import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Poll.Activity.AllPollsActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AllQuizesActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AnswerQuizActivity;
import ir.soldafen.mahansocial.Quiz.Model.QuizAnswer;
import ir.soldafen.mahansocial.Quiz.Model.QuizQuestion;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A poll, quiz, event, lesson learned and news item published from the composer (middleInsertPage, opened as each
 * list's add button opens it) is kept by the stand-in server with its details and shows in its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeIntoListsTest {

    /**
     * Shared by the tests and reassigned before each one; find, table and file read what the
     * composer sent.
     */
    private Store store;

    /**
     * Clearing posts lets later assertions read the just-published post as table("posts").get(0).
     */
    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        store.table("posts").clear();
    }

    @Test
    public void aPollDesignedInTheComposerShowsInThePollList() throws Exception {
        middleInsertPage composer = open(Robolectric.setupActivity(AllPollsActivity.class), R.id.imgViewAddNewPoll);
        // The composer for this list shows the three add-row labels, in this order and on
        // consecutive lines.
        assertTrue(Screens.text(composer).contains("افزودن پاسخ\nافزودن برچسب\nافزودن کلیدواژه\n"));
        ((EditText) composer.findViewById(R.id.etQuestion)).setText("ناهار چه باشد؟");
        ((EditText) composer.findViewById(R.id.etFirstAnswer)).setText("کباب");
        ((EditText) composer.findViewById(R.id.etSecondAnswer)).setText("سبزی پلو");
        // publish blocks until the composer finishes, so the post is on the server before the poll
        // list is opened anew.
        publish(composer);
        shows(Robolectric.setupActivity(AllPollsActivity.class), "ناهار چه باشد؟", "سبزی پلو");
    }

    @Test
    public void aQuizWithItsQuestionsShowsInTheQuizList() throws Exception {
        middleInsertPage composer = open(Robolectric.setupActivity(AllQuizesActivity.class), R.id.imgViewAddNewQuiz);
        ((EditText) composer.findViewById(R.id.etTitle)).setText("آزمون ایمنی");
        // The click starts the question picker; result below answers the Intent it started, so
        // this must come first.
        composer.findViewById(R.id.tvQuizQuestions).performClick();
        QuizQuestion question = new QuizQuestion();
        question.setQuestion_title("خروج اضطراری کجاست؟");
        question.setAnswers(Arrays.asList(answer("طبقه اول", "0"), answer("انتهای راهرو", "1")));
        QuizQuestion second = new QuizQuestion();
        second.setQuestion_title("کپسول آتش نشانی کجاست؟");
        second.setAnswers(Arrays.asList(answer("کنار آسانسور", "1"), answer("در انبار", "0")));
        // Two questions, each with one correct answer: the first question's answer at index 1 is
        // correct, the second question's answer at index 0 is correct.
        result(composer, new Intent().putExtra("quiz_questions", new ArrayList<>(Arrays.asList(question, second))));
        publish(composer);
        // The stored question is linked to the post through quiz_id, which must equal the post's
        // item_id.
        JsonObject kept = store.find("quiz_questions", "question_title", "خروج اضطراری کجاست؟");
        assertEquals(Store.text(store.table("posts").get(0), "item_id"), Store.text(kept, "quiz_id"));
        // The flag of the first question's second answer must be stored as "1", showing each
        // answer's correctness is kept.
        assertEquals("1", Store.text(kept.getAsJsonArray("answers").get(1).getAsJsonObject(), "is_correct"));
        shows(Robolectric.setupActivity(AllQuizesActivity.class), "آزمون ایمنی");
        // the same row picked on both questions is sent
        AnswerQuizActivity quiz = Robolectric.buildActivity(AnswerQuizActivity.class,
                new Intent().putExtra("quizId", Store.text(kept, "quiz_id"))).setup().get();
        // Row 0 is tapped on both questions: it is wrong on the first and right on the second, so
        // one of two is correct and the kept percentage is 50.
        for (String title : new String[]{"خروج اضطراری کجاست؟", "کپسول آتش نشانی کجاست؟"}) {
            shows(quiz, title);
            ((RecyclerView) quiz.findViewById(R.id.rcAnswers)).getChildAt(0).findViewById(R.id.rbAnswer).performClick();
            quiz.findViewById(R.id.tvNextPage).performClick();
        }
        // The quiz screen finishes after the last Next, and only then is the result expected in
        // quiz_results.
        SignedIn.until(quiz::isFinishing);
        assertEquals("50", Store.text(store.find("quiz_results", "quiz_id", Store.text(kept, "quiz_id")), "percentage"));
    }

    @Test
    public void anEventWithItsTimeAndPlaceShowsInTheEventList() throws Exception {
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        middleInsertPage composer = open(events, R.id.imgViewAddNewEvent);
        ((EditText) composer.findViewById(R.id.etTitle)).setText("همایش سالانه");
        // Start at hour 10 and end at hour 12 of the same day, giving the 7200-second gap asserted
        // below.
        pick(composer, R.id.tvStartDate, 10);
        pick(composer, R.id.tvEndDate, 12);
        composer.findViewById(R.id.tvLocation).performClick();
        // The location comes back as one dash-separated string; its third part is what the server
        // should keep as the city.
        result(composer, new Intent().putExtra("eventLocationText", "تالار-ایران-تهران-خیابان آزادی"));
        publish(composer);
        JsonObject custom = store.table("posts").get(0).getAsJsonObject("custom_data_cache");
        assertEquals("تهران", Store.text(custom, "city"));
        // 12 minus 10 hours is 2 × 3600 = 7200 seconds; the 60-second delta allows for clock
        // movement between the two picks.
        assertEquals(7200, Long.parseLong(Store.text(custom, "end_time")) - Long.parseLong(Store.text(custom, "start_time")), 60);
        shows(Robolectric.setupActivity(AllEventsActivity.class), "همایش سالانه");
        // a guest is picked for the new event from its edit screen
        mahanApplicationGlobal.setCurrentUser(new Gson().fromJson(store.user("1"), User.class));
        store.table("friends").add(JsonParser.parseString("{\"user_id\":\"1\",\"friend_user_id\":\"3\"}").getAsJsonObject());
        // Kind 10 with selectedEventForEdit opens the stored post for editing instead of composing
        // a new one.
        middleInsertPage edit = Robolectric.buildActivity(middleInsertPage.class, new Intent().putExtra("kind", 10)
                .putExtra("selectedEventForEdit", new Gson().fromJson(store.table("posts").get(0), Post.class))).setup().get();
        edit.findViewById(R.id.tvInvite).performClick();
        // The invite screen is built from the Intent the invite tap started, carrying whatever the
        // edit screen passed.
        InviteEventGuestActivity guests = Robolectric.buildActivity(InviteEventGuestActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        final AutoCompleteTextView search = guests.findViewById(R.id.actvSearchFriends);
        // The friend search loads asynchronously; waiting for exactly one entry matches the single
        // friends row added above.
        SignedIn.until(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // Choosing entry 0 should add that friend as the one guest counted next.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(1, ((RecyclerView) guests.findViewById(R.id.rcGuests)).getAdapter().getItemCount());
    }

    @Test
    public void aLessonLearnedWithItsCategoryShowsInItsList() throws Exception {
        middleInsertPage composer = open(Robolectric.setupActivity(AllLessonLearnedActivity.class), R.id.imgViewAddNewLessonLearned);
        ((EditText) composer.findViewById(R.id.etTitle)).setText("تحویل دیرهنگام");
        ((EditText) composer.findViewById(R.id.etText)).setText("برنامه را زودتر ببندیم");
        // Opens the category picker; only category_id "2" is handed back, so the name asserted
        // below is not taken from this Intent.
        composer.findViewById(R.id.tvCategories).performClick();
        LessonLearnedCategory category = new LessonLearnedCategory();
        category.setCategory_id("2");
        result(composer, new Intent().putExtra("selectedLessonLearnedCategories", new ArrayList<>(Arrays.asList(category))));
        publish(composer);
        JsonObject custom = store.table("posts").get(0).getAsJsonObject("custom_data_cache");
        // The kept post's custom data holds the categories as an array of objects; its first entry
        // must carry a name.
        assertEquals("فرایند", Store.text(custom.getAsJsonArray("lessonlearned_category").get(0).getAsJsonObject(), "name"));
        shows(Robolectric.setupActivity(AllLessonLearnedActivity.class), "تحویل دیرهنگام");
    }

    @Test
    public void aNewsItemShowsInTheNewsList() throws Exception {
        // The news list reads its own table, which is cleared so only this item can match.
        store.table("news").clear();
        // News is composed by starting the composer with kind 4 directly rather than through a
        // list's add button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), middleInsertPage.class).putExtra("kind", 4);
        middleInsertPage composer = Robolectric.buildActivity(middleInsertPage.class, intent).setup().get();
        ((EditText) composer.findViewById(R.id.etTitle)).setText("افتتاح شعبه جدید");
        ((EditText) composer.findViewById(R.id.etText)).setText("شعبه شیراز افتتاح شد");
        ((EditText) composer.findViewById(R.id.etSource)).setText("روابط عمومی");
        publish(composer);
        shows(Robolectric.setupActivity(ShowAllNewsActivity.class), "افتتاح شعبه جدید");
    }

    /**
     * Builds a quiz answer whose correctness is the string "1" or "0", the form the store compares
     * against.
     */
    private static QuizAnswer answer(String title, String correct) {
        QuizAnswer answer = new QuizAnswer();
        answer.setAnswer_title(title);
        answer.setIs_correct(correct);
        return answer;
    }

    /** Taps the list's add button and opens the composer it starts. */
    private static middleInsertPage open(Activity list, int addButton) {
        list.findViewById(addButton).performClick();
        middleInsertPage composer = Robolectric.buildActivity(middleInsertPage.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return composer;
    }

    /** Hands the screen the composer started last the result it gives back. */
    private static void result(middleInsertPage composer, Intent data) {
        // Must run right after the click that started the picker, since getNextStartedActivity
        // consumes the latest started Intent and the result is matched to it.
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    /** Picks today at the given hour through the date and time dialogs. */
    private static void pick(middleInsertPage composer, int field, int hour) {
        // The date dialog opens first; its positive button accepts the preselected date, and
        // idling lets the time dialog that follows be shown before it is looked up.
        composer.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the hour with minute 0 before confirming.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void publish(middleInsertPage composer) {
        // Waiting for isFinishing covers the upload and server reply, after which the composer
        // closes itself.
        composer.findViewById(R.id.publish_text).performClick();
        SignedIn.until(composer::isFinishing);
    }

    /** Waits until the list screen shows the texts in its rows. */
    private static void shows(Activity screen, String... texts) {
        // Re-lays out the views on each poll because rows bound after new data only appear once a
        // layout pass runs; returns false as soon as any text is missing.
        SignedIn.until(() -> {
            lay(screen.getWindow().getDecorView());
            String shown = Screens.text(screen);
            for (String text : texts) if (!shown.contains(text)) return false;
            return true;
        });
    }

    /**
     * Gives each RecyclerView an exact 1080 by 4000 size so it creates and binds rows; other
     * ViewGroups are walked recursively, while RecyclerView children are not visited.
     */
    private static void lay(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lay(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void grantingStorageInThePollComposerOpensTheImagePicker() throws Exception {
        middleInsertPage composer = open(Robolectric.setupActivity(AllPollsActivity.class), R.id.imgViewAddNewPoll);
        // Tapping image upload asks for permissions; the answer grants both entries, and the
        // composer should then start a document picker.
        composer.findViewById(R.id.tvUploadImage).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(composer).getLastRequestedPermission();
        int granted = android.content.pm.PackageManager.PERMISSION_GRANTED;
        composer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(composer).getNextStartedActivity().getAction());
    }
}
