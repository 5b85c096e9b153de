/*
 * Lists the results of one quiz, named by the "quizId" intent extra and fetched through
 * VolleyFunctions. The first load shows the progress bar, while pull-to-refresh loads pass the
 * swipe layout instead so its spinner is the indicator. The getQuizResults callback puts a
 * non-empty list in a new adapter and shows a toast when the list is empty.
 */
package ir.soldafen.mahansocial.Quiz.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Quiz.Adapter.QuizResultsAdapter;
import ir.soldafen.mahansocial.Quiz.Callback.GetQuizResultsCallback;
import ir.soldafen.mahansocial.Quiz.Model.QuizResult;
import ir.soldafen.mahansocial.R;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QuizResultsActivity extends AppCompatActivity implements GetQuizResultsCallback {

    private String quizId;
    private GetQuizResultsCallback getQuizResultsCallback;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private ImageView imgViewBack;
    private RecyclerView rcQuizResults;
    private RecyclerView.LayoutManager layoutManager;
    private QuizResultsAdapter quizResultsAdapter;
    private SwipeRefreshLayout swipeRefreshList;

    /**
     * Wrapping the base context with Calligraphy lets it apply its font handling to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_results);
        initViews();

        quizId = getIntent().getStringExtra("quizId");
        if (quizId != null) {
            // The first load passes the progress bar and a null swipe layout; a refresh passes the
            // reverse pair.
            volleyFunctions.getQuizResults(quizId, progressBar, null, getQuizResultsCallback);
        }

        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // quizId is null when the intent had no extra, and then pulling only stops the
                // refresh spinner again.
                if (quizId != null) {
                    volleyFunctions.getQuizResults(quizId, null, swipeRefreshList, getQuizResultsCallback);
                } else {
                    swipeRefreshList.setRefreshing(false);
                }
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initViews() {
        // Points at this activity, so VolleyFunctions delivers the results to getQuizResults
        // below.
        getQuizResultsCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        progressBar = findViewById(R.id.progressBar);
        imgViewBack = findViewById(R.id.imgViewBack);
        progressBar = findViewById(R.id.progressBar);
        rcQuizResults = findViewById(R.id.rcQuizResults);
        layoutManager = new LinearLayoutManager(this);
        rcQuizResults.setLayoutManager(layoutManager);
        swipeRefreshList = findViewById(R.id.swipeRefreshList);
    }

    @Override
    public void getQuizResults(List<QuizResult> quizResults) {
        // An empty list keeps whatever adapter is already set, so after a refresh that returns
        // nothing the earlier rows stay visible next to the "no results" toast.
        if (quizResults.size() > 0) {
            quizResultsAdapter = new QuizResultsAdapter(this, quizResults);
            rcQuizResults.setAdapter(quizResultsAdapter);
        } else {
            Toast.makeText(QuizResultsActivity.this, "نتیجه ای وجود ندارد", Toast.LENGTH_SHORT).show();
        }
    }
}
