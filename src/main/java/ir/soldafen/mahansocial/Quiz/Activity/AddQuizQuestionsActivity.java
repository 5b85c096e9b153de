/*
 * Lets the user write up to ten multiple-choice questions, one page at a time, each with up to
 * four answers, and returns them to the caller. The form shows a single page: currentQuestionNum
 * is that page's index and questions holds the pages saved so far. getQuestionInfoFromView
 * rebuilds the shared question and answers fields from the form. The paging and create handlers
 * then store that pair in questions, by append or replace, and setQuestionInView or initView
 * refills the form for the page moved to. The create button sends the whole list back as a result
 * extra and finishes.
 */
package ir.soldafen.mahansocial.Quiz.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Quiz.Model.QuizAnswer;
import ir.soldafen.mahansocial.Quiz.Model.QuizQuestion;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddQuizQuestionsActivity extends AppCompatActivity {

    private ImageView imgViewCreateQuiz;
    private ImageView imgViewClosePage;
    private EditText etQuestion;
    private CheckBox chBoxFirstAnswer;
    private EditText etFirstAnswer;
    private ImageView imgViewDeleteFirstAnswer;
    private CheckBox chBoxSecondAnswer;
    private EditText etSecondAnswer;
    private ImageView imgViewDeleteSecondAnswer;
    private RelativeLayout rlThirdAnswer;
    private CheckBox chBoxThirdAnswer;
    private EditText etThirdAnswer;
    private ImageView imgViewDeleteThirdAnswer;
    private RelativeLayout rlForthAnswer;
    private CheckBox chBoxForthAnswer;
    private EditText etForthAnswer;
    private ImageView imgViewDeleteForthAnswer;
    private TextView tvAddAnswers;
    private TextView tvNextPage;
    private TextView tvPreviousPage;
    private TextView tvCurrentPageNumber;
    private TextView tvTotalPagesNumber;

    private RelativeLayout rlSecondAnswer;

    /**
     * Zero-based index of the page on screen; the page counter shows it plus one. It can equal
     * questions.size(), which means the page on screen is new and not yet stored.
     */
    private int currentQuestionNum = 0;
    /**
     * Saved pages, in page order. A page is stored only when at least one answer field was
     * non-blank, so each entry has at least one answer, which setQuestionInView relies on.
     */
    private List<QuizQuestion> questions = new ArrayList<>();
    /**
     * Scratch values that each getQuestionInfoFromView call overwrites with new objects; handlers
     * must call it before reading question or answers.
     */
    private QuizQuestion question;
    private List<QuizAnswer> answers = new ArrayList<>();
    private QuizAnswer answer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz_questions);
        // initElements must run first, because initView and every listener below use the view
        // fields it looks up.
        initElements();
        initView();

        // The delete buttons only clear the text and uncheck the box; the row stays visible. Blank
        // fields are skipped when saving, so clearing the second of three answers stores two
        // answers, and they reload into rows one and two.
        imgViewDeleteFirstAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFirstAnswer.setText("");
                chBoxFirstAnswer.setChecked(false);
            }
        });
        imgViewDeleteSecondAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSecondAnswer.setText("");
                chBoxSecondAnswer.setChecked(false);
            }
        });
        imgViewDeleteThirdAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etThirdAnswer.setText("");
                chBoxThirdAnswer.setChecked(false);
            }
        });
        imgViewDeleteForthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etForthAnswer.setText("");
                chBoxForthAnswer.setChecked(false);
            }
        });
        // Reveals the next hidden answer row, in the order second, third, fourth, but only when
        // the first answer has non-blank text; once all rows are shown a click does nothing.
        tvAddAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etFirstAnswer.getText().toString().trim().length() > 0) {
                    if (rlSecondAnswer.getVisibility() == View.GONE) {
                        rlSecondAnswer.setVisibility(View.VISIBLE);
                    } else if (rlThirdAnswer.getVisibility() == View.GONE) {
                        rlThirdAnswer.setVisibility(View.VISIBLE);
                    } else if (rlForthAnswer.getVisibility() == View.GONE) {
                        rlForthAnswer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        tvNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page on screen is new because its index equals the list size.
                // addQuestionToList stores it and advances only if it has question text and at
                // least one answer.
                if (questions.size() < currentQuestionNum + 1) {
                    addQuestionToList();
                } else if (questions.size() == currentQuestionNum + 1) {
                    //اگر همون سوال جدید قبل از next کاربر بود
                    getQuestionInfoFromView();
                    // The page on screen is the last stored one. A rebuilt page with no answers is
                    // not stored, so the earlier saved version stays. The move to a blank next
                    // page then happens either way, unless this is index 9, the tenth and last
                    // page.
                    if (answers.size() > 0) {
                        question.setAnswers(answers);
                        questions.set(currentQuestionNum, question);
                    }
                    if (currentQuestionNum + 1 < 10) {
                        currentQuestionNum++;
                        initView();
                    }
                } else {
                    // A later page is already stored. Edits are saved only if the question text is
                    // non-blank and an answer is filled; after that the next stored page is
                    // loaded.
                    if (!etQuestion.getText().toString().trim().isEmpty()) {
                        //آخرین ویرایش رو اعمال کنه
                        getQuestionInfoFromView();
                        if (answers.size() > 0) {
                            question.setAnswers(answers);
                            questions.set(currentQuestionNum, question);
                        }
                    }
                    // No bound check is needed: this branch runs only when questions.size() >
                    // currentQuestionNum + 1, so the next index exists.
                    currentQuestionNum++;
                    question = questions.get(currentQuestionNum);
                    etQuestion.setText(question.getQuestion());
                    int answersNumber = question.getAnswers().size();
                    // This local list shadows the answers field, so the field keeps the answers of
                    // the page just left.
                    List<QuizAnswer> answers = question.getAnswers();
                    setQuestionInView(answersNumber, answers);
                }
            }
        });
        tvPreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on the first page, index 0.
                if ((currentQuestionNum - 1) >= 0) {
                    //آخرین ویرایش رو اعمال کنه
                    getQuestionInfoFromView();
                    if (answers.size() > 0) {
                        question.setAnswers(answers);
                        // A new page, whose index equals questions.size(), is appended rather than
                        // set, so going back keeps it; a new page with no answers is dropped.
                        // Example: on page index 2 with two stored pages, a page with one answer
                        // is appended and the size becomes 3.
                        if (currentQuestionNum < questions.size()) {
                            questions.set(currentQuestionNum, question);
                        } else {
                            questions.add(question);
                        }
                    }
                    currentQuestionNum--;
                    // The index was at most questions.size() before the decrement, and the list
                    // only grew, so this get stays in range.
                    question = questions.get(currentQuestionNum);
                    etQuestion.setText(question.getQuestion());
                    int answersNumber = question.getAnswers().size();
                    List<QuizAnswer> answers = question.getAnswers();
                    setQuestionInView(answersNumber, answers);
                }
            }
        });
        imgViewCreateQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is checked before the page on screen is stored, so a new page on
                // screen does not count toward the minimum. Two stored pages plus a filled third
                // page that was never paged past are rejected with the toast.
                if (questions.size() < 3 || questions.size() > 10) {
                    Toast.makeText(AddQuizQuestionsActivity.this, "شما باید حداقل 3 سوال مطرح کنید", Toast.LENGTH_LONG).show();
                    return;
                }
                // The question on screen is stored before returning so the last edit is not lost;
                // other pages were already saved while paging.
                if (questions.size() < currentQuestionNum + 1) {
                    //اگر آخرین سوال بود
                    getQuestionInfoFromView();
                    // The new page on screen is appended only if it has an answer; otherwise it is
                    // left out of the result.
                    if (answers.size() > 0) {
                        question.setAnswers(answers);
                        questions.add(question);
                    }
                } else {
                    //اگر همون سوال جدید قبل از next کاربر بود
                    getQuestionInfoFromView();
                    // This replaces the stored page; a rebuilt page with no answers leaves the
                    // stored version as it was.
                    if (answers.size() > 0) {
                        question.setAnswers(answers);
                        questions.set(currentQuestionNum, question);
                    }
                }
                Intent resultIntent = new Intent();
                // The list goes in as a Serializable extra under the key quiz_questions, which the
                // caller must use to read it from the result intent.
                resultIntent.putExtra("quiz_questions", (Serializable) questions);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        imgViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED, and no questions
                // are returned.
                finish();
            }
        });
    }

    /**
     * Builds a fresh question and a fresh answers list, so a list already stored in questions is
     * not changed by later rebuilds. Answer fields whose trimmed text is empty are skipped, so the
     * list holds zero to four answers in form order, and each checkbox maps to is_correct "1" or
     * "0". The question text is copied but not checked here.
     */
    private void getQuestionInfoFromView() {
        question = new QuizQuestion();
        answers = new ArrayList<>();
        question.setQuestion_title(etQuestion.getText().toString().trim());
        if (!etFirstAnswer.getText().toString().trim().isEmpty()) {
            answer = new QuizAnswer();
            answer.setAnswer_title(etFirstAnswer.getText().toString().trim());
            String is_correct = chBoxFirstAnswer.isChecked() ? "1" : "0";
            answer.setIs_correct(is_correct);
            answers.add(answer);
        }
        if (!etSecondAnswer.getText().toString().trim().isEmpty()) {
            answer = new QuizAnswer();
            answer.setAnswer_title(etSecondAnswer.getText().toString().trim());
            String is_correct = chBoxSecondAnswer.isChecked() ? "1" : "0";
            answer.setIs_correct(is_correct);
            answers.add(answer);
        }
        if (!etThirdAnswer.getText().toString().trim().isEmpty()) {
            answer = new QuizAnswer();
            answer.setAnswer_title(etThirdAnswer.getText().toString().trim());
            String is_correct = chBoxThirdAnswer.isChecked() ? "1" : "0";
            answer.setIs_correct(is_correct);
            answers.add(answer);
        }
        if (!etForthAnswer.getText().toString().trim().isEmpty()) {
            answer = new QuizAnswer();
            answer.setAnswer_title(etForthAnswer.getText().toString().trim());
            String is_correct = chBoxForthAnswer.isChecked() ? "1" : "0";
            answer.setIs_correct(is_correct);
            answers.add(answer);
        }
    }

    /**
     * Stores the page on screen as a new entry only when the question text is non-blank and at
     * least one answer is filled; otherwise nothing changes and the page stays. After storing, it
     * moves to a blank next page. At index 9, the tenth page, it stays put and shows a toast
     * instead.
     */
    private void addQuestionToList() {
        if (!etQuestion.getText().toString().trim().isEmpty()) {
            getQuestionInfoFromView();
            if (answers.size() > 0) {
                question.setAnswers(answers);
                questions.add(question);
            } else {
                return;
            }
            if (currentQuestionNum + 1 < 10) {
                currentQuestionNum++;
                initView();
            } else {
                Toast.makeText(this, "تعداد سوالات تکمیل شده است", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up each view once, so it must run after setContentView and before any handler or
     * initView touches the fields.
     */
    public void initElements() {
        imgViewCreateQuiz = (ImageView) findViewById(R.id.imgViewCreateQuiz);
        imgViewClosePage = (ImageView) findViewById(R.id.imgViewClosePage);
        etQuestion = (EditText) findViewById(R.id.etQuestion);
        chBoxFirstAnswer = (CheckBox) findViewById(R.id.chBoxFirstAnswer);
        etFirstAnswer = (EditText) findViewById(R.id.etFirstAnswer);
        imgViewDeleteFirstAnswer = (ImageView) findViewById(R.id.imgViewDeleteFirstAnswer);
        chBoxSecondAnswer = (CheckBox) findViewById(R.id.chBoxSecondAnswer);
        etSecondAnswer = (EditText) findViewById(R.id.etSecondAnswer);
        imgViewDeleteSecondAnswer = (ImageView) findViewById(R.id.imgViewDeleteSecondAnswer);
        rlThirdAnswer = (RelativeLayout) findViewById(R.id.rlThirdAnswer);
        chBoxThirdAnswer = (CheckBox) findViewById(R.id.chBoxThirdAnswer);
        etThirdAnswer = (EditText) findViewById(R.id.etThirdAnswer);
        imgViewDeleteThirdAnswer = (ImageView) findViewById(R.id.imgViewDeleteThirdAnswer);
        rlForthAnswer = (RelativeLayout) findViewById(R.id.rlForthAnswer);
        chBoxForthAnswer = (CheckBox) findViewById(R.id.chBoxForthAnswer);
        etForthAnswer = (EditText) findViewById(R.id.etForthAnswer);
        imgViewDeleteForthAnswer = (ImageView) findViewById(R.id.imgViewDeleteForthAnswer);
        tvAddAnswers = (TextView) findViewById(R.id.tvAddAnswers);
        tvNextPage = (TextView) findViewById(R.id.tvNextPage);
        tvCurrentPageNumber = (TextView) findViewById(R.id.tvCurrentPageNumber);
        tvTotalPagesNumber = (TextView) findViewById(R.id.tvTotalPagesNumber);
        tvPreviousPage = (TextView) findViewById(R.id.tvPreviousPage);
        rlSecondAnswer = (RelativeLayout) findViewById(R.id.rlSecondAnswer);
    }

    /**
     * Blanks the form for a new page. It clears all text and checkboxes, hides answer rows two to
     * four so only the first shows, and sets the one-based page counter.
     */
    public void initView() {
        etQuestion.setText("");
        etFirstAnswer.setText("");
        chBoxFirstAnswer.setChecked(false);
        etForthAnswer.setText("");
        chBoxForthAnswer.setChecked(false);
        rlForthAnswer.setVisibility(View.GONE);
        etThirdAnswer.setText("");
        chBoxThirdAnswer.setChecked(false);
        rlThirdAnswer.setVisibility(View.GONE);
        etSecondAnswer.setText("");
        chBoxSecondAnswer.setChecked(false);
        rlSecondAnswer.setVisibility(View.GONE);

        tvCurrentPageNumber.setText(String.valueOf(currentQuestionNum + 1));
    }

    /**
     * Fills the answer rows from a stored page. Row one is read before the switch, so answers must
     * hold at least one item, which storing guarantees. An answersNumber from 1 to 4 shows that
     * many rows and clears and hides the rest. The callers set the question text themselves.
     */
    public void setQuestionInView(int answersNumber, List<QuizAnswer> answers) {

        tvCurrentPageNumber.setText(String.valueOf(currentQuestionNum + 1));
        etFirstAnswer.setText(answers.get(0).getAnswer());
        chBoxFirstAnswer.setChecked(answers.get(0).getIs_correct().equals("1"));

        switch (answersNumber) {
            case 1:
                rlSecondAnswer.setVisibility(View.GONE);
                etSecondAnswer.setText("");
                chBoxSecondAnswer.setChecked(false);
                rlThirdAnswer.setVisibility(View.GONE);
                etThirdAnswer.setText("");
                chBoxThirdAnswer.setChecked(false);
                rlForthAnswer.setVisibility(View.GONE);
                etForthAnswer.setText("");
                chBoxForthAnswer.setChecked(false);
                break;
            case 2:
                rlSecondAnswer.setVisibility(View.VISIBLE);
                etSecondAnswer.setText(answers.get(1).getAnswer());
                chBoxSecondAnswer.setChecked(answers.get(1).getIs_correct().equals("1"));
                rlThirdAnswer.setVisibility(View.GONE);
                etThirdAnswer.setText("");
                chBoxThirdAnswer.setChecked(false);
                rlForthAnswer.setVisibility(View.GONE);
                etForthAnswer.setText("");
                chBoxForthAnswer.setChecked(false);
                break;
            case 3:
                rlSecondAnswer.setVisibility(View.VISIBLE);
                etSecondAnswer.setText(answers.get(1).getAnswer());
                chBoxSecondAnswer.setChecked(answers.get(1).getIs_correct().equals("1"));
                rlThirdAnswer.setVisibility(View.VISIBLE);
                etThirdAnswer.setText(answers.get(2).getAnswer());
                chBoxThirdAnswer.setChecked(answers.get(2).getIs_correct().equals("1"));
                rlForthAnswer.setVisibility(View.GONE);
                etForthAnswer.setText("");
                chBoxForthAnswer.setChecked(false);
                break;
            case 4:
                rlSecondAnswer.setVisibility(View.VISIBLE);
                etSecondAnswer.setText(answers.get(1).getAnswer());
                chBoxSecondAnswer.setChecked(answers.get(1).getIs_correct().equals("1"));
                rlThirdAnswer.setVisibility(View.VISIBLE);
                etThirdAnswer.setText(answers.get(2).getAnswer());
                chBoxThirdAnswer.setChecked(answers.get(2).getIs_correct().equals("1"));
                rlForthAnswer.setVisibility(View.VISIBLE);
                etForthAnswer.setText(answers.get(3).getAnswer());
                chBoxForthAnswer.setChecked(answers.get(3).getIs_correct().equals("1"));
                break;
        }
    }

}
