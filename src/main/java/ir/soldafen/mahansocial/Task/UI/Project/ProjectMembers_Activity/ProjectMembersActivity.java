/*
 * Shows the project's member list, lets the user add to it, and returns the edited list on
 * leaving. The starting list arrives as the "projectMembers" extra and is handed to
 * MembersAdapter. A "justShow" extra hides the add row and is also passed to the adapter. The add
 * row opens AddProjectMemberActivity with the current list, and each member it returns is appended
 * through the adapter. Back, from the key or the toolbar arrow, finishes with result code 3 and
 * the list under "projectMembers".
 */
package ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.MembersAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProjectMembersActivity extends AppCompatActivity {


    /**
     * It has no initializer, so it starts at 0; AddProjectMemberActivity also uses it as its
     * result code.
     */
    public static int REQUEST_ADD_MEMBER_CODE;
    private RecyclerView rcMembers;
    private TextView tvAddMember;

    private RecyclerView.LayoutManager mLayoutManager;
    private MembersAdapter membersAdapter;
    private RelativeLayout rlAddMember;
    private Toolbar tlbProjectMember;
    
    
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The list that is shown and later returned; it starts empty and is replaced by the incoming
     * extra in SetRecyclerView.
     */
    List<ProjectMember> selectedMembers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_members);
        // Views must be bound before SetRecyclerView, which uses rcMembers and mLayoutManager.
        initializeViews();
        SetRecyclerView(getIntent().getBooleanExtra("justShow",false));

        rlAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectMembersActivity.this, AddProjectMemberActivity.class);
                // The current list goes along so the add screen can compare a new member against
                // it.
                intent.putExtra("selectedMembers", (Serializable) selectedMembers);
                intent.putExtra("justShow", getIntent().getBooleanExtra("justShow",false));
                startActivityForResult(intent, REQUEST_ADD_MEMBER_CODE);
            }
        });
    }

    /**
     * The adapter is first built on the empty list, then given the intent's list if one was
     * passed; with no extra the screen starts empty.
     */
    private void SetRecyclerView(boolean justShow) {
        membersAdapter = new MembersAdapter(this, selectedMembers,justShow);
        rcMembers.setLayoutManager(mLayoutManager);
        rcMembers.setAdapter(membersAdapter);
        List<ProjectMember> members = (List<ProjectMember>) getIntent().getSerializableExtra("projectMembers");
        if (members != null) {
            // Reads the extra again and keeps it as selectedMembers, so the list onBackPressed
            // returns starts from the passed members too.
            selectedMembers = (List<ProjectMember>) getIntent().getSerializableExtra("projectMembers");
            membersAdapter.setMembers(selectedMembers);
        }
    }
    public void initializeViews() {
        rcMembers = findViewById(R.id.rcMembers);
        mLayoutManager = new LinearLayoutManager(this);
        rcMembers.setLayoutManager(mLayoutManager);
        tvAddMember = findViewById(R.id.tvAddMember);
        rlAddMember = findViewById(R.id.rlAddMember);
        tlbProjectMember = findViewById(R.id.tlbProjectMember);
        // In show-only mode the add row is removed, so the add screen cannot be opened.
        if(getIntent().getBooleanExtra("justShow",false)){
            rlAddMember.setVisibility(View.GONE);
        }
        setSupportActionBar(tlbProjectMember);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("اعضای پروژه");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_ADD_MEMBER_CODE && data!=null){
            // Only the request code and non-null data are checked; the returned member is passed
            // to the adapter's addMembers.
            membersAdapter.addMembers((ProjectMember) data.getSerializableExtra("selectedMember"));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("projectMembers", (Serializable) selectedMembers);
        // Result code 3 and the "projectMembers" key are what the caller receives.
        setResult(3, intent);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow goes through onBackPressed, so the list is returned the same way.
            case android.R.id.home:onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
