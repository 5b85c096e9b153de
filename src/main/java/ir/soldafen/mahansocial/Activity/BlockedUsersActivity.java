/*
 * Shows the signed-in user's blocked users in a list that can be searched. onCreate first sets up
 * the views and a VolleyFunctions instance, then asks it to fetch the list, passing the progress
 * bar and this activity as the callback. When the list arrives, getBlockedUsers builds the
 * adapter, and each change to the search field is passed to that adapter's filter. Search does
 * nothing until an adapter exists.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.AdapterNew.BlockedUSersadapter;
import ir.soldafen.mahansocial.Class.GetBlockedUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.BlockedUser;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class BlockedUsersActivity extends AppCompatActivity implements GetBlockedUsersCallback {

    private ImageView imgViewBack;
    private EditText etSearchBlockedUsers;
    private RecyclerView rcBlockedUsers;
    private RecyclerView.LayoutManager layoutManager;
    private BlockedUSersadapter blockedUSersadapter;
    private VolleyFunctions volleyFunctions;
    private GetBlockedUsersCallback getBlockedUsersCallback;
    private SharedPreferences values;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        initViews();
        // Must come after initViews, which creates volleyFunctions and sets the callback.
        volleyFunctions.getBlockedUsers(progressBar, getBlockedUsersCallback);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearchBlockedUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // the adapter exists only once a non-empty list has been loaded
                if (blockedUSersadapter != null) {
                    blockedUSersadapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void initViews() {
        volleyFunctions = new VolleyFunctions(BlockedUsersActivity.this);
        // The activity is its own callback, so the fetch result returns through getBlockedUsers
        // below.
        getBlockedUsersCallback = this;
        // Opens the app's private preferences named by Statics.MAHAN.
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        imgViewBack = findViewById(R.id.imgViewBack);
        etSearchBlockedUsers = findViewById(R.id.etSearchBlockedUsers);
        rcBlockedUsers = findViewById(R.id.rcBlockedUsers);
        progressBar = findViewById(R.id.progressBar);

        //set layout manager
        layoutManager = new LinearLayoutManager(BlockedUsersActivity.this);
        rcBlockedUsers.setLayoutManager(layoutManager);
    }

    @Override
    public void getBlockedUsers(List<BlockedUser> blockedUserList) {
        // An empty list creates no adapter, so the list stays blank and search input is ignored.
        // Each non-empty result builds a new adapter and replaces the previous one. The adapter
        // also receives the progress bar.
        if (blockedUserList.size() > 0) {
            blockedUSersadapter = new BlockedUSersadapter(BlockedUsersActivity.this, blockedUserList, progressBar);
            rcBlockedUsers.setAdapter(blockedUSersadapter);
        }

    }

    /**
     * Only calls super; the list is fetched once in onCreate and is not reloaded on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
