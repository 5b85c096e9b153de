/*
 * Checks the survey designer with no server: AddNewSurveyActivity's create button starts
 * QuestionsSurveyActivity, where a question and its answers are typed, one answer per keyboard
 * done action. Pressing done in the editor sets result ADD_QUESTIONS with a serializable
 * "questions" list. Once that result is fed back to the survey, the next create click hands the
 * same list to the editor. A question with a single answer keeps the next-question button
 * disabled.
 */
package ir.soldafen.mahansocial.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.survive.Activity.AddNewSurveyActivity;
import ir.soldafen.mahansocial.survive.Activity.QuestionsSurveyActivity;
import ir.soldafen.mahansocial.survive.models.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Designing a survey (local only): the new-survey screen opens the question editor, and a question with its
 * answers comes back to it and is kept for the next round of editing.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * Each call adds one answer by typing it and firing the done action the field listens for; two
     * calls give a question two answers.
     */
    private static void addAnswer(QuestionsSurveyActivity editor, String answer) {
        EditText answers = editor.findViewById(R.id.etSurveyAnswers);
        answers.setText(answer);
        answers.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void aQuestionWrittenInTheEditorComesBackToTheNewSurvey() {
        AddNewSurveyActivity survey = Robolectric.setupActivity(AddNewSurveyActivity.class);
        survey.findViewById(R.id.createSurvey).performClick();
        // getNextStartedActivity takes the intent off the queue, so the one read after the second
        // create click is the new start.
        Intent open = shadowOf(survey).getNextStartedActivity();
        assertEquals(QuestionsSurveyActivity.class.getName(), open.getComponent().getClassName());

        // Built from that intent so the editor gets whatever extras the survey passed.
        QuestionsSurveyActivity editor = Robolectric.buildActivity(QuestionsSurveyActivity.class, open).setup().get();
        ((EditText) editor.findViewById(R.id.etSurveyQuestion)).setText("ساعت کاری مناسب؟");
        addAnswer(editor, "۸ تا ۱۶");
        addAnswer(editor, "۹ تا ۱۷");
        // Two answers are enough to enable moving on; one is not, as the last test shows.
        assertTrue(editor.findViewById(R.id.btnNextQuestion).isEnabled());
        editor.findViewById(R.id.imvDone).performClick();
        assertEquals(AddNewSurveyActivity.ADD_QUESTIONS, shadowOf(editor).getResultCode());
        @SuppressWarnings("unchecked")
        List<Question> questions = (List<Question>) shadowOf(editor).getResultIntent().getSerializableExtra("questions");
        assertEquals("ساعت کاری مناسب؟", questions.get(0).getTitle());
        assertEquals("۹ تا ۱۷", questions.get(0).getAnswers().get(1).getTitle());

        // the survey keeps the questions and hands them to the editor again to go on with them
        shadowOf(survey).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        survey.findViewById(R.id.createSurvey).performClick();
        @SuppressWarnings("unchecked")
        List<Question> again = (List<Question>) shadowOf(survey).getNextStartedActivity().getSerializableExtra("questions");
        assertEquals("ساعت کاری مناسب؟", again.get(0).getTitle());
    }

    @Test
    public void aQuestionWithOneAnswerCannotMoveOn() {
        // Opened without an intent, so it starts with no earlier questions.
        QuestionsSurveyActivity editor = Robolectric.setupActivity(QuestionsSurveyActivity.class);
        ((EditText) editor.findViewById(R.id.etSurveyQuestion)).setText("ساعت کاری مناسب؟");
        addAnswer(editor, "۸ تا ۱۶");
        assertFalse(editor.findViewById(R.id.btnNextQuestion).isEnabled());
    }
}
