/*
 * Shows a quiz one question at a time and collects one chosen answer per question before sending
 * them all. onCreate binds the views and asks VolleyFunctions for the questions of the quiz named
 * by the "quizId" intent extra. The getQuizQuestions callback stores the quiz, draws the question
 * at index count and sets up the previous and next buttons. The answers adapter reports each pick
 * through selectAnswer into myAnswers, and that same list is handed to every adapter. On the last
 * question, next sends myAnswers only when there is one entry per question, and answerQuiz handles
 * the server's result.
 */
package ir.soldafen.mahansocial.Quiz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Quiz.Adapter.QuizAnswersAdapter;
import ir.soldafen.mahansocial.Quiz.Callback.AnswerQuizQuestionsCallback;
import ir.soldafen.mahansocial.Quiz.Callback.GetQuizQuestionsCallback;
import ir.soldafen.mahansocial.Quiz.Callback.SelectQuizAnswerCallback;
import ir.soldafen.mahansocial.Quiz.Model.Quiz;
import ir.soldafen.mahansocial.Quiz.Model.QuizAnswer;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuizActivity extends AppCompatActivity implements GetQuizQuestionsCallback, SelectQuizAnswerCallback, AnswerQuizQuestionsCallback {

    /**
     * Starts as an empty Quiz and is replaced by the quiz delivered to getQuizQuestions; the
     * navigation listeners read it when clicked.
     */
    private Quiz myQuiz = new Quiz();
    private String quizId;
    private VolleyFunctions volleyFunctions;
    private GetQuizQuestionsCallback getQuizQuestionsCallback;
    private SelectQuizAnswerCallback selectQuizAnswerCallback;
    private AnswerQuizQuestionsCallback answerQuizQuestionsCallback;
    private ProgressBar progressBar;
    private ImageView imgViewClosePage;
    private TextView tvQuestion;
    private RecyclerView rcAnswers;
    private RecyclerView.LayoutManager layoutManager;
    private QuizAnswersAdapter quizAnswersAdapter;
    private TextView tvNextPage, tvCurrentPageNumber, tvTotalPagesNumber, tvPreviousPage;
    //count is question number and count starts from zero
    private int count = 0;
    /**
     * Holds at most one QuizAnswer per question id, because selectAnswer removes the old entry
     * before adding the new one; it survives moving between questions.
     */
    private List<QuizAnswer> myAnswers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_quiz);
        initViews();

        // count is still 0 at creation, so the previous button starts with the exit label.
        if (count == 0) {
            tvPreviousPage.setText("خروج");
        } else {
            tvPreviousPage.setText("سوال قبلی");
        }

        quizId = getIntent().getStringExtra("quizId");
        if (quizId != null) {
            // Without the extra no request is made, so no question is drawn and the navigation
            // buttons never get listeners, since those are set in the callback.
            volleyFunctions.getQuizQuestions(quizId, progressBar, getQuizQuestionsCallback);
        }

        imgViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    public void initViews() {
        volleyFunctions = new VolleyFunctions(this);
        // These callback fields all point at this activity and are what VolleyFunctions and the
        // adapters call back into.
        getQuizQuestionsCallback = this;
        selectQuizAnswerCallback = this;
        answerQuizQuestionsCallback = this;
        progressBar = findViewById(R.id.progressBar);
        imgViewClosePage = findViewById(R.id.imgViewClosePage);
        tvQuestion = findViewById(R.id.tvQuestion);
        rcAnswers = findViewById(R.id.rcAnswers);
        layoutManager = new LinearLayoutManager(this);
        rcAnswers.setLayoutManager(layoutManager);
        tvNextPage = findViewById(R.id.tvNextPage);
        tvCurrentPageNumber = findViewById(R.id.tvCurrentPageNumber);
        tvTotalPagesNumber = findViewById(R.id.tvTotalPagesNumber);
        tvPreviousPage = findViewById(R.id.tvPreviousPage);
    }

    @Override
    public void getQuizQuestions(Quiz quiz) {
        myQuiz = quiz;


        // With a single-question quiz, count 0 equals size 1 minus 1, so the next button shows the
        // finish label from the start.
        if (count == myQuiz.getQuestions().size() - 1) {
            tvNextPage.setText("تمام");
        } else {
            tvNextPage.setText("سوال بعدی");
        }

        if (myQuiz != null) {
            tvTotalPagesNumber.setText(FormatHelper.toPersianNumber(String.valueOf(myQuiz.getQuestions().size())));
            // The shown number is one-based and in Persian digits: count 2 displays as question 3.
            int i = count + 1;
            tvCurrentPageNumber.setText(FormatHelper.toPersianNumber(String.valueOf(i)));

            if (myQuiz.getQuestions().get(count).getQuestion_title() != null) {
                tvQuestion.setText(myQuiz.getQuestions().get(count).getQuestion_title());
            }

            // A fresh adapter is built for each question from its answers and id, sharing
            // myAnswers so earlier picks stay recorded.
            quizAnswersAdapter = new QuizAnswersAdapter(this, myQuiz.getQuestions().get(count).getAnswers(), myQuiz.getQuestions().get(count).getQuestion_id(), selectQuizAnswerCallback, myAnswers);
            rcAnswers.setAdapter(quizAnswersAdapter);
        }

        // Listeners are attached only after the questions arrive, so navigation cannot index into
        // an empty quiz.
        tvPreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first question the previous button acts as exit and closes the screen.
                if (count == 0) {
                    tvPreviousPage.setText("خروج");
                    finish();
                } else {
                    // Stepping back redraws the counter, title and answers the same way as the
                    // first render.
                    count--;
                    tvPreviousPage.setText("سوال قبلی");
                    tvTotalPagesNumber.setText(FormatHelper.toPersianNumber(String.valueOf(myQuiz.getQuestions().size())));
                    int i = count + 1;
                    tvCurrentPageNumber.setText(FormatHelper.toPersianNumber(String.valueOf(i)));

                    if (myQuiz.getQuestions().get(count).getQuestion_title() != null) {
                        tvQuestion.setText(myQuiz.getQuestions().get(count).getQuestion_title());
                    }

                    quizAnswersAdapter = new QuizAnswersAdapter(AnswerQuizActivity.this, myQuiz.getQuestions().get(count).getAnswers()
                            , myQuiz.getQuestions().get(count).getQuestion_id(), selectQuizAnswerCallback, myAnswers);
                    rcAnswers.setAdapter(quizAnswersAdapter);
                }
            }
        });

        tvNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is gated on counts: with 5 questions and 4 answers the toast asks the
                // user to answer every question and nothing is sent.
                if (count == myQuiz.getQuestions().size() - 1) {
                    tvNextPage.setText("تمام");
                    if (myAnswers.size() == myQuiz.getQuestions().size()) {
                        //send request for answer questions
                        volleyFunctions.answerQuizQuestions(String.valueOf(myQuiz.getQuiz_id()), myAnswers, progressBar, answerQuizQuestionsCallback);

                    } else {
                        Toast.makeText(AnswerQuizActivity.this, "باید به همه ی سوالات پاسخ دهید.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Advancing moves to the next index and rebuilds the page for it.
                    count++;
                    tvNextPage.setText("سوال بعدی");
                    int i = count + 1;
                    tvTotalPagesNumber.setText(FormatHelper.toPersianNumber(String.valueOf(myQuiz.getQuestions().size())));
                    tvCurrentPageNumber.setText(FormatHelper.toPersianNumber(String.valueOf(i)));

                    if (myQuiz.getQuestions().get(count).getQuestion_title() != null) {
                        tvQuestion.setText(myQuiz.getQuestions().get(count).getQuestion_title());
                    }

                    quizAnswersAdapter = new QuizAnswersAdapter(AnswerQuizActivity.this, myQuiz.getQuestions().get(count).getAnswers()
                            , myQuiz.getQuestions().get(count).getQuestion_id(), selectQuizAnswerCallback, myAnswers);
                    rcAnswers.setAdapter(quizAnswersAdapter);
                }
            }
        });
    }

    @Override
    public void selectAnswer(int questionId, int answerId) {

        // Every pick is stored with Is_correct set to "1", whatever the answer chosen.
        QuizAnswer quizAnswer = new QuizAnswer();
        quizAnswer.setQuestion_id(questionId);
        quizAnswer.setAnswer_id(answerId);
        quizAnswer.setIs_correct("1");
        if (myAnswers.size() > 0) {

            // Any existing entry for the same question id is removed before appending, so
            // re-picking replaces it. With entries for questions 3 and 7, picking again on 3
            // leaves 7 then 3.
            for (int i = 0; i < myAnswers.size(); i++) {
                if (String.valueOf(questionId).equalsIgnoreCase(String.valueOf(myAnswers.get(i).getQuestion_id()))) {
                    myAnswers.remove(i);
                }
            }
            myAnswers.add(quizAnswer);

        } else
            myAnswers.add(quizAnswer);
    }

    @Override
    public void answerQuiz(int result) {
        // Non-zero means the answers were recorded, so the screen closes; on zero it stays open
        // with myAnswers intact so the user can press finish again.
        if (result != 0) {
            Toast.makeText(AnswerQuizActivity.this, "پاسخ شما با موفقیت ثبت شد." +
                    "صفحه را مجددا رفرش کنید", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(AnswerQuizActivity.this, "خطای سرور - پاسخ شما ثبت نشد. مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }
}
