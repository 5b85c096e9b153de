/*
 * Lists users to pick from, with search and paging, and returns the one tapped. If a "projectID"
 * extra is present, members are loaded for that project; otherwise the general member list is
 * loaded 20 per page. VolleyFunctions answers through getAllUsers, which hands the list to the
 * adapter (a next page goes below the rows shown), advances page and records the item count.
 * AllMembersAdapter reports taps through getSelectedPosition, which sends that member back under
 * "selectedMember" and finishes. The callback fields all point at this activity and are set in
 * init, so init must run before any request.
 */
package ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.AllMembersAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetAllProjectsUsers;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetSelectedItemPositionCallback;

import java.util.ArrayList;
import java.util.List;

public class ProjectsMembersSelection extends AppCompatActivity implements GetSelectedItemPositionCallback, GetAllProjectsUsers, SearchAllUsersCallback {

    /**
     * All three fields point at this activity once init runs; the last two are passed to every
     * VolleyFunctions request.
     */
    GetSelectedItemPositionCallback getSelectedItemPositionCallback;
    GetAllProjectsUsers getAllProjectsUsers;
    SearchAllUsersCallback searchAllUsersCallback;
    /**
     * page is the next page to request, starting at 1; lastPosition is the item count after the
     * last load, or 0 when there is no next page, and drives the scroll check.
     */
    int page = 1, lastPosition=0;
    /**
     * True while a next-page request made by scrolling has not yet been answered in getAllUsers.
     */
    private boolean loadingPage = false;
    private RecyclerView rvMembers;
    AllMembersAdapter membersAdapter;
    VolleyFunctions volleyFunctions;
    /**
     * An empty list created in init and given to the adapter at construction; loaded data goes
     * through the adapter's setMembers.
     */
    public List<ProjectMember> projectMembers;
    private EditText etSearchUsers;
    private LinearLayoutManager layoutManager;
    private Toolbar tlbMembers;

    /**
     * Replaced in init by the "projectID" extra, which is null when absent, so the checks below
     * test for both null and empty.
     */
    String projectID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects_members_selection);
        init();
        setRecyclerView();
        // For example, with no projectID the first request asks for page "1" with size "20" and
        // empty search text.
        if(projectID!=null && !projectID.isEmpty()) volleyFunctions.getProjectMembersByProjectId("",projectID,null,getAllProjectsUsers,searchAllUsersCallback);
        else volleyFunctions.getProjectMembers("", String.valueOf(page),"20",null, getAllProjectsUsers, searchAllUsersCallback);

        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change restarts from page 1 with the new text as the query.
                page=1;
                loadingPage = false;
                if(projectID!=null && !projectID.isEmpty()) volleyFunctions.getProjectMembersByProjectId(editable.toString(),projectID,null, getAllProjectsUsers, searchAllUsersCallback);
                else volleyFunctions.getProjectMembers(editable.toString(),String.valueOf(page),"20", null, getAllProjectsUsers, searchAllUsersCallback);
            }
        });
        rvMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the last visible position is the last loaded item, the next page is requested
                // with the current search text.
                if (!loadingPage && lastPosition > 0 && lastPosition - 1 == layoutManager.findLastVisibleItemPosition()) {
                    loadingPage = true;
                    volleyFunctions.getProjectMembers(etSearchUsers.getText().toString(), String.valueOf(page),"20", null, getAllProjectsUsers, searchAllUsersCallback);
                }
            }
        });

    }



    private void setRecyclerView() {
        // The adapter gets this activity as its tap listener.
        membersAdapter = new AllMembersAdapter(this, projectMembers, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMembers.setLayoutManager(layoutManager);
        rvMembers.setAdapter(membersAdapter);


    }

    private void init() {
        // This must be read before onCreate chooses between the two requests.
        projectID = getIntent().getStringExtra("projectID");
        rvMembers = findViewById(R.id.rvMembers);

        etSearchUsers = findViewById(R.id.etSearchUsers);
        tlbMembers = findViewById(R.id.tlbMembers);
        getSelectedItemPositionCallback = this;
        getAllProjectsUsers = this;
        searchAllUsersCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        projectMembers = new ArrayList<>();
        setSupportActionBar(tlbMembers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("اعضای پروژه");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * position indexes the adapter's projectMembers list, so the member sent back is the one shown
     * at that row.
     */
    @Override
    public void getSelectedPosition(int position) {
        Intent intent = new Intent();
        intent.putExtra("selectedMember", membersAdapter.projectMembers.get(position));
        // With the "filter" extra true the result code is 3; otherwise it is
        // AddProjectMemberActivity.REQUEST_ADD_MEMBER_CODE.
        if(getIntent().getBooleanExtra("filter",false)) setResult(3, intent);
        else setResult(AddProjectMemberActivity.REQUEST_ADD_MEMBER_CODE, intent);
        finish();
    }

    @Override
    public void getAllUsers(List<ProjectMember> members) {
        // A next page asked for by scrolling is added below the rows shown; any other answer
        // replaces them and is page 1.
        if (loadingPage) {
            membersAdapter.projectMembers.addAll(members);
            membersAdapter.notifyDataSetChanged();
        } else {
            membersAdapter.setMembers(members);
            page = 1;
        }
        loadingPage = false;
        page++;
        // A short page is the last one, and a project's members come in one answer.
        lastPosition = members.size() < 20 || (projectID != null && !projectID.isEmpty()) ? 0 : membersAdapter.getItemCount();
    }

    @Override
    public void searchUsers(List<User> users, int page) {

    }



}
