/*
 * The flow mirrors the hidden-posts screen. onCreate binds the views and starts
 * AsyncGetFilteredUsers for the signed-in user's id. filteredUsersGotSuccessfully receives the
 * response, builds a FilteredUsersAdapter from its item list and toggles the empty text. The
 * shared progress bar is handed to both the task and the adapter.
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

import ir.soldafen.mahansocial.AdapterNew.FilteredUsersAdapter;
import ir.soldafen.mahansocial.Class.AsyncGetFilteredUsers;
import ir.soldafen.mahansocial.Class.GetFilteredUsersCallback;
import ir.soldafen.mahansocial.Class.ResponseFilteredUsersList;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

/**
 * Lists the users whose posts the current user has hidden from the feed; each row's remove button shows that user's posts again (FilteredUsersAdapter). Opened from the profile's More menu.
 */
public class FilteredUsersActivity extends AppCompatActivity implements GetFilteredUsersCallback {
    private ProgressBar progressBar;
    private RecyclerView rcFiltered;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_users);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        rcFiltered = (RecyclerView) findViewById(R.id.rcFiltered);
        // The layout manager must be set here, because without it the RecyclerView draws no rows
        // once the adapter is set.
        rcFiltered.setLayoutManager(new LinearLayoutManager(this));
        ((ImageView) findViewById(R.id.imgViewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        // The argument order differs from the hidden-posts task: the user id and progress bar come
        // first, then this activity twice.
        new AsyncGetFilteredUsers(userId, progressBar, this, this).execute();
    }

    @Override
    public void filteredUsersGotSuccessfully(ResponseFilteredUsersList responseFilteredUsersList) {
        // The response object itself is dereferenced, so the callback needs a non-null response.
        // Only its item list may be null, and a null list leaves the list without an adapter.
        if (responseFilteredUsersList.getItems() != null) {
            rcFiltered.setAdapter(new FilteredUsersAdapter(this, responseFilteredUsersList.getItems(), progressBar));
        }
        // No adapter, or an adapter with no rows, shows tvEmpty. A list of three users hides it.
        tvEmpty.setVisibility(rcFiltered.getAdapter() == null || rcFiltered.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
