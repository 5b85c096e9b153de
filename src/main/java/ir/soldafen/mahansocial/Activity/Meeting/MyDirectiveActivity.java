/*
 * One adapter is created in onCreate and kept. Each onResume asks VolleyFunctions for the assigned
 * directives. getAssignDirectives swaps the new list into the adapter and shows the empty text
 * when nothing came back.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.soldafen.mahansocial.Adapter.MyDirectiveAdapter;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAssignDirectivesCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.AssignDirective;
import ir.soldafen.mahansocial.R;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The directives assigned to the current user ("my directives" in the meeting list's menu). Rows
 * open ShowDirectiveActivity, the meeting, or AddAssignStatusActivity through MyDirectiveAdapter.
 */
public class MyDirectiveActivity extends AppCompatActivity implements GetAssignDirectivesCallback {

    /**
     * The same adapter is reused across reloads; only its data changes through setDirectives.
     */
    private MyDirectiveAdapter adapter;
    private ProgressBar progressBar;
    private TextView tvEmpty;
    private VolleyFunctions volleyFunctions;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the context so its fonts apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_directive);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tlbMyDirective);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView rvDirectives = (RecyclerView) findViewById(R.id.rvMyDirectives);
        rvDirectives.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity as its context, which it needs to open other screens from
        // its rows.
        adapter = new MyDirectiveAdapter(this);
        rvDirectives.setAdapter(adapter);
        // This must be created here, because onResume runs after onCreate and uses it straight
        // away.
        volleyFunctions = new VolleyFunctions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a status reported in AddAssignStatusActivity shows at once.
        volleyFunctions.getAssignDirective(progressBar, "assign", this);
    }

    @Override
    public void getAssignDirectives(List<AssignDirective> result) {
        // The result must be non-null because isEmpty is called on it. An empty list shows
        // tvEmpty.
        adapter.setDirectives(result);
        tvEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen without a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
