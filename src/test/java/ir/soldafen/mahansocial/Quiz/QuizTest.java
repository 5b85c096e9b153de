/*
 * Runs the quiz screens under Robolectric against a Store holding quiz 7 as a feed post with one
 * question whose second answer is correct. openQuiz opens the answer screen for quiz 7 and waits
 * until the question shows, and answerRow lays out the answer list and returns one row. The
 * scoring tests pick an answer, press next and read the stored percentage from quiz_results. The
 * list tests hide a quiz or rebuild the list's view and check which quiz is still shown and
 * started.
 */
package ir.soldafen.mahansocial.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Quiz.Activity.AllQuizesActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AnswerQuizActivity;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
import ir.soldafen.mahansocial.Quiz.Fragment.AllQuizesFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Taking a quiz and seeing its results against the stand-in server: the quiz (a post of the feed, with its
 * questions) is in the server's store as the composer leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Shared data behind the server, reassigned before every test.
     */
    private Store store;

    @Before
    public void signInWithAQuiz() throws Exception {
        store = SignedIn.admin();
        store.table("posts").clear();
        // All three tables are emptied so quiz_results holds only what a test submits.
        store.table("quiz_questions").clear();
        store.table("quiz_results").clear();
        store.table("posts").add(JsonParser.parseString(
                "{\"feed_id\":\"70\",\"type_id\":\"quiz\",\"item_id\":\"7\",\"user_id\":\"1\",\"custom_data_cache\":{\"quiz_id\":\"7\"}}").getAsJsonObject());
        // Question 1 has answers 11 and 12, and is_correct is the string 1 only on 12, the second
        // row.
        store.table("quiz_questions").add(JsonParser.parseString(
                "{\"quiz_id\":\"7\",\"question_id\":1,\"question_title\":\"پایتخت ایران؟\",\"answers\":["
                        + "{\"answer_id\":11,\"answer_title\":\"اصفهان\",\"is_correct\":\"0\"},"
                        + "{\"answer_id\":12,\"answer_title\":\"تهران\",\"is_correct\":\"1\"}]}").getAsJsonObject());
    }

    private AnswerQuizActivity openQuiz() throws Exception {
        // The quiz id goes in as the String extra quizId.
        final AnswerQuizActivity quiz = Robolectric.buildActivity(AnswerQuizActivity.class,
                new Intent().putExtra("quizId", "7")).setup().get();
        final TextView question = quiz.findViewById(R.id.tvQuestion);
        // contentEquals compares the CharSequence from getText with the title, so the wait ends
        // once the question has loaded.
        SignedIn.until(() -> "پایتخت ایران؟".contentEquals(question.getText()));
        return quiz;
    }

    /** The laid-out row of answer `position` on the quiz's screen. */
    private static View answerRow(AnswerQuizActivity quiz, int position) {
        RecyclerView answers = quiz.findViewById(R.id.rcAnswers);
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 1920);
        // Position 0 is the first answer; the tests use 1, the correct one.
        return answers.getChildAt(position);
    }

    @Test
    public void aQuizAnsweredOnItsScreenIsScoredAndShownInTheResults() throws Exception {
        final AnswerQuizActivity quiz = openQuiz();
        // The correct answer of the only question is picked, which gives a full score.
        answerRow(quiz, 1).findViewById(R.id.rbAnswer).performClick();
        quiz.findViewById(R.id.tvNextPage).performClick();
        // The screen finishing marks the submit as done.
        SignedIn.until(quiz::isFinishing);
        JsonObject result = store.table("quiz_results").get(0);
        assertEquals("1", Store.text(result, "user_id"));
        // One question answered right is 1 of 1, so the stored percentage is the text 100.
        assertEquals("100", Store.text(result, "percentage"));

        QuizResultsActivity results = Robolectric.buildActivity(QuizResultsActivity.class,
                new Intent().putExtra("quizId", "7")).setup().get();
        final RecyclerView list = results.findViewById(R.id.rcQuizResults);
        // The results screen lists one entry, the result just stored.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aQuizWithAnUnansweredQuestionIsNotSent() throws Exception {
        AnswerQuizActivity quiz = openQuiz();
        // Next is pressed with no answer picked, so a toast is shown and the screen neither
        // finishes nor sends.
        quiz.findViewById(R.id.tvNextPage).performClick();
        assertEquals("باید به همه ی سوالات پاسخ دهید.", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());
        assertTrue(store.table("quiz_results").isEmpty());
    }

    @Test
    public void anAnswerPickedByTappingItsRowIsSent() throws Exception {
        final AnswerQuizActivity quiz = openQuiz();
        // Tapping the row itself, not its radio button, must also pick the answer.
        answerRow(quiz, 1).performClick();
        quiz.findViewById(R.id.tvNextPage).performClick();
        SignedIn.until(quiz::isFinishing);
        assertEquals("100", Store.text(store.table("quiz_results").get(0), "percentage"));
    }

    @Test
    public void theQuizStartedOnTheRowBelowAHiddenQuizIsThatQuiz() throws Exception {
        // A second quiz, 8, puts two rows in the list.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"71\",\"type_id\":\"quiz\",\"item_id\":\"8\",\"user_id\":\"1\",\"custom_data_cache\":{\"quiz_id\":\"8\"}}").getAsJsonObject());
        AllQuizesActivity quizzes = Robolectric.setupActivity(AllQuizesActivity.class);
        final RecyclerView list = quizzes.findViewById(R.id.rcQuizes);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // Hides the post at position 0 through its menu and the tv_block_feed entry in the window.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedSettingLay).performClick();
        quizzes.getWindow().getDecorView().findViewById(R.id.tv_block_feed).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // After a new layout, the start button of the remaining row must open quiz 7, not the
        // hidden quiz 8.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnStartAnswer).performClick();
        assertEquals("7", shadowOf(quizzes).getNextStartedActivity().getStringExtra("quizId"));
    }

    @Test
    public void theListOfAllQuizzesStillShowsItsQuizWhenItsPageIsMadeAgain() throws Exception {
        AllQuizesActivity quizzes = Robolectric.setupActivity(AllQuizesActivity.class);
        // A one-element array so the lambda can keep the fragment it finds.
        final AllQuizesFragment[] all = {null};
        SignedIn.until(() -> {
            // The fragments are scanned on every poll, keeping the last AllQuizesFragment found.
            for (android.support.v4.app.Fragment f : quizzes.getSupportFragmentManager().getFragments())
                if (f instanceof AllQuizesFragment) all[0] = (AllQuizesFragment) f;
            return all[0] != null && all[0].getView() != null && listed(all[0]) == 1;
        });
        // Detach then attach destroys and rebuilds the fragment's view, and the quiz must be
        // listed again in the new view.
        quizzes.getSupportFragmentManager().beginTransaction().detach(all[0]).commitNow();
        quizzes.getSupportFragmentManager().beginTransaction().attach(all[0]).commitNow();
        SignedIn.until(() -> listed(all[0]) == 1);
    }

    private static int listed(AllQuizesFragment quizzes) {
        RecyclerView list = quizzes.getView().findViewById(R.id.rcQuizes);
        // A list without an adapter yet counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
