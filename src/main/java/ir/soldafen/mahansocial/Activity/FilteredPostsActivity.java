/*
 * Setup happens in onCreate: it binds the views and starts AsyncGetFilteredPosts for the signed-in
 * user's id. The activity is passed both as the context and as the callback. The task answers
 * through getFilteredPostsFinishedSuccessfully, which installs the adapter and then decides
 * whether the empty-list text shows. The progress bar goes to the task and to the adapter, so both
 * can drive it.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.soldafen.mahansocial.AdapterNew.FilteredPostsAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetFilteredPosts;
import ir.soldafen.mahansocial.Class.GetFilteredPostsCallback;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

/**
 * Lists the posts the current user has hidden from the feed; each row's remove button shows that post again (FilteredPostsAdapter). Opened from the profile's More menu.
 */
public class FilteredPostsActivity extends AppCompatActivity implements GetFilteredPostsCallback {
    private ProgressBar progressBar;
    private RecyclerView rcFiltered;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_posts);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        rcFiltered = (RecyclerView) findViewById(R.id.rcFiltered);
        // A RecyclerView without a layout manager lays out no rows, so this must be set before any
        // adapter arrives.
        rcFiltered.setLayoutManager(new LinearLayoutManager(this));
        ((ImageView) findViewById(R.id.imgViewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        // The user id picks whose hidden posts are fetched; the results come back through
        // getFilteredPostsFinishedSuccessfully below.
        new AsyncGetFilteredPosts(this, userId, progressBar, this).execute();
    }

    @Override
    public void getFilteredPostsFinishedSuccessfully(Posts posts) {
        // A null result leaves any earlier adapter in place rather than clearing the list.
        if (posts != null) {
            rcFiltered.setAdapter(new FilteredPostsAdapter(this, posts, progressBar));
        }
        // The empty text shows when there is no adapter or the adapter has zero rows. For example,
        // a Posts with no items sets an adapter with a count of 0, so tvEmpty becomes VISIBLE.
        tvEmpty.setVisibility(rcFiltered.getAdapter() == null || rcFiltered.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
