/*
 * Step-by-step editor for survey questions that shows one question at a time: its title in an
 * EditText and its answers in a RecyclerView driven by AnswersAdapter. selectedPosition indexes
 * the shared questions list. The next and previous buttons move it, and setRecyclerView rebinds
 * the adapter, appending an empty Question when stepping past the end. A question counts as
 * complete once its title is non-blank and it has at least two answers, which enables Next and
 * shows the done icon. Back and done both return the whole list to the caller with result code
 * 456.
 */
package ir.soldafen.mahansocial.survive.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.survive.adapter.AnswersAdapter;
import ir.soldafen.mahansocial.survive.callbacks.RemoveAnswerCallback;
import ir.soldafen.mahansocial.survive.models.Answer;
import ir.soldafen.mahansocial.survive.models.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionsSurveyActivity extends AppCompatActivity implements RemoveAnswerCallback {


    EditText etSurveyQuestion;
    EditText etSurveyAnswers;
    RecyclerView rvAnswers;
    ImageView buttonBack, imvDone;
    Button btnAddQuestion;
    Button btnNextQuestion;
    Button btnPreviousQuestion;
    TextView tvPosition;

    private AnswersAdapter answersAdapter;

    /**
     * Replaced in initial() by the list passed in, or by a fresh one when none was passed.
     */
    List<Question> questions=new ArrayList<>();

    /**
     * -1 means no question is bound yet; setRecyclerView turns it into 0.
     */
    int selectedPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questinos_survey);
        initial();

        // Existing questions from the caller let the user step forward straight away, without
        // first meeting the two-answer rule.
        if (questions.size() > 0) {
            btnNextQuestion.setEnabled(true);
            btnNextQuestion.setTextColor(getResources().getColor(R.color.white));
        }
        // Runs before the title TextWatcher is registered, so the setText inside it does not write
        // a title back.
        setRecyclerView(selectedPosition);
        etSurveyAnswers.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank input is never added as an answer.
                if (actionId == EditorInfo.IME_ACTION_DONE && !etSurveyAnswers.getText().toString().trim().isEmpty()) {
                    answersAdapter.addAnswer(new Answer(etSurveyAnswers.getText().toString()));
                    // Same completeness rule as in afterTextChanged and removeAnswer. Example:
                    // with a title typed and a second answer entered, the size is 2, so Next is
                    // enabled and done is shown.
                    if (answersAdapter.getAnswers().size() >= 2 && !etSurveyQuestion.getText().toString().trim().isEmpty()) {
                        btnNextQuestion.setEnabled(true);
                        imvDone.setVisibility(View.VISIBLE);
                        btnNextQuestion.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        btnNextQuestion.setEnabled(false);
                        imvDone.setVisibility(View.INVISIBLE);
                        btnNextQuestion.setTextColor(getResources().getColor(R.color.black));
                    }
                    // Clears the field for the next answer.
                    etSurveyAnswers.setText("");
                    return true;
                }else{
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        etSurveyAnswers.setText("");
                    }
                    return false;
                }
            }
        });

        btnNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnPreviousQuestion.setEnabled(true);
                btnPreviousQuestion.setTextColor(getResources().getColor(R.color.white));
                // Example: with three questions at position 2, this gives 3; setRecyclerView sees
                // size 3 <= 3 and appends a blank question, so the counter shows "4 / 4".
                selectedPosition++;
                setRecyclerView(selectedPosition);
                tvPosition.setText(String.format("%d / %d", selectedPosition + 1, questions.size()));

            }
        });

        btnPreviousQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before decrementing, so a press at position 1 disables the button as the
                // view moves to 0. A press at 0 moves to -1, which setRecyclerView maps back to 0.
                if (selectedPosition == 0 || selectedPosition == -1 || selectedPosition == 1) {
                    btnPreviousQuestion.setEnabled(false);
                    btnPreviousQuestion.setTextColor(getResources().getColor(R.color.black));
                } else {
                    btnPreviousQuestion.setEnabled(true);
                    btnPreviousQuestion.setTextColor(getResources().getColor(R.color.white));
                }
                selectedPosition--;
                setRecyclerView(selectedPosition);
                // Counter text; for example, position 0 of 3 questions shows "1 / 3".
                tvPosition.setText(String.format("%d / %d", selectedPosition + 1, questions.size()));
            }
        });

        etSurveyQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (answersAdapter.getAnswers().size() >= 2 && !etSurveyQuestion.getText().toString().trim().isEmpty()) {
                    btnNextQuestion.setEnabled(true);
                    imvDone.setVisibility(View.VISIBLE);
                    btnNextQuestion.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnNextQuestion.setEnabled(false);
                    imvDone.setVisibility(View.INVISIBLE);
                    btnNextQuestion.setTextColor(getResources().getColor(R.color.black));
                }
                // Fires for user edits and for the setText in setRecyclerView. selectedPosition is
                // already updated by then, so the title is written to the question now shown.
                questions.get(selectedPosition).setTitle(s.toString());
            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("questions", (Serializable) questions);
                // 456 equals AddNewSurveyActivity.ADD_QUESTIONS, which the caller checks as the
                // result code.
                setResult(456, intent);
                finish();
            }
        });
        imvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("questions", (Serializable) questions);
                setResult(456, intent);
                finish();
            }
        });
    }

    /**
     * Binds the question at selectedPosition. The argument is only compared with -1, and the index
     * read is always the field.
     */
    private void setRecyclerView(int position) {
        rvAnswers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (position == -1) {
            selectedPosition = 0;
            if (questions.size() == 0) {
                // Ensures at least one question exists, so get(0) below succeeds.
                questions.add(new Question());
            }
            answersAdapter.setAnswers(questions.get(selectedPosition).getAnswers());
            tvPosition.setText(String.format("%d / %d", selectedPosition + 1, questions.size()));
        } else {
            // Stepping one past the last index appends an empty Question to edit.
            if (questions.size() <= selectedPosition) {
                questions.add(new Question());
            }
            answersAdapter.setAnswers(questions.get(selectedPosition).getAnswers());

        }
        // The callback is set again on every rebind, so removals keep reaching this activity.
        answersAdapter.setRemoveAnswerCallback(this);
        rvAnswers.setAdapter(answersAdapter);
        // Shows the bound question's title; once the title watcher is registered, this also
        // triggers it.
        etSurveyQuestion.setText(questions.get(selectedPosition).getTitle());
    }

    private void initial() {
        answersAdapter = new AnswersAdapter();
        // The caller may pass no list, as on a first launch, so null is replaced below.
        questions = (List<Question>) getIntent().getSerializableExtra("questions");
        if (questions == null){
            questions = new ArrayList<>();
        }
         imvDone = findViewById(R.id.imvDone);
         buttonBack = findViewById(R.id.buttonBack);
         etSurveyQuestion = findViewById(R.id.etSurveyQuestion);
         etSurveyAnswers = findViewById(R.id.etSurveyAnswers);
         rvAnswers = findViewById(R.id.rvAnswers);
         btnAddQuestion = findViewById(R.id.btnAddQuestion);
         btnNextQuestion = findViewById(R.id.btnNextQuestion);
         btnPreviousQuestion = findViewById(R.id.btnPreviousQuestion);
         tvPosition = findViewById(R.id.tvPosition);
    }

    @Override
    public void removeAnswer(int position) {
        if (answersAdapter.getAnswers().size() >= 2 && !etSurveyQuestion.getText().toString().trim().isEmpty()) {
            btnNextQuestion.setEnabled(true);
            imvDone.setVisibility(View.VISIBLE);
            btnNextQuestion.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnNextQuestion.setEnabled(false);
            imvDone.setVisibility(View.INVISIBLE);
            btnNextQuestion.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
