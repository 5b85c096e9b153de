/*
 * Lists the votes cast on one poll, whose id arrives as the "pollId" intent extra.
 * VolleyFunctions.getVotes fetches them and reports back through this activity's own getVotes,
 * which builds a PollResultsAdapter for the RecyclerView. The first load passes the progress bar,
 * and a pull-to-refresh passes the SwipeRefreshLayout instead. Without a pollId no request is
 * made.
 */
package ir.soldafen.mahansocial.Poll.Activity;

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
import ir.soldafen.mahansocial.Poll.Adapter.PollResultsAdapter;
import ir.soldafen.mahansocial.Poll.Callback.GetVotesCallback;
import ir.soldafen.mahansocial.Poll.Model.PollVote;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class PollResultsActivity extends AppCompatActivity implements GetVotesCallback
{
    /**
     * Holds this activity itself, assigned in initViews, and is passed to every getVotes request.
     */
    private GetVotesCallback getVotesCallback;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView imgViewBack;
    private PollResultsAdapter pollResultsAdapter;
    private RecyclerView rcPollResults;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    private SwipeRefreshLayout swipeRefreshList;
    private String pollId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_results);

        initViews();

        pollId = getIntent().getStringExtra("pollId");
        // When the extra is missing, no request is sent and the list stays empty.
        if (pollId != null)
            volleyFunctions.getVotes(pollId, progressBar, null, getVotesCallback);


        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if (pollId != null)
                    volleyFunctions.getVotes(pollId, null, swipeRefreshList, getVotesCallback);
                else
                    swipeRefreshList.setRefreshing(false);
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    public void initViews()
    {
        getVotesCallback = this;
        volleyFunctions = new VolleyFunctions(PollResultsActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        //Binding recyclerView
        rcPollResults = (RecyclerView) findViewById(R.id.rcPollResults);
        layoutManager = new LinearLayoutManager(this);
        rcPollResults.setLayoutManager(layoutManager);

        swipeRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshList);

    }

    @Override
    public void getVotes(List<PollVote> pollVotes)
    {
        // Each non-empty result gets a fresh adapter that replaces any earlier list. An empty
        // result keeps the current adapter and shows a "no results" toast.
        if (pollVotes.size() > 0)
        {
            pollResultsAdapter = new PollResultsAdapter(this, pollVotes);
            rcPollResults.setAdapter(pollResultsAdapter);
        } else
            Toast.makeText(this, "نتیجه ای وجود ندارد", Toast.LENGTH_SHORT).show();
    }
}
