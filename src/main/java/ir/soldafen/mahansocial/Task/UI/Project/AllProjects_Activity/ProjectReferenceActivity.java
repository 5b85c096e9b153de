/*
 * Lets the user pick one reference project from the server's list and hands the choice back to the
 * caller. The earlier choice and its position arrive as extras, and the list is fetched on create.
 * getProjects marks the earlier choice in the fresh list before passing it to the adapter. Taps
 * come back through getClickCallback, which keeps at most one project selected and mirrors it into
 * selectedProject. The submit item returns that list and position with RESULT_CODE, while the up
 * arrow leaves without setting a result.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedProjectsAdapter;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectReferenceActivity extends AppCompatActivity implements GetProjectsCallback, GetProjectsLabelClickCallback {

    /**
     * Extra key used both for the incoming earlier choice and for the returned list.
     */
    public static final String RESULT_KEY = "selectedProject";
    /**
     * Result code the caller compares against to recognise a submitted choice.
     */
    public static final int RESULT_CODE = 58936;
    RecyclerView rvItems;
    /**
     * Index of the chosen item in the adapter's list, or -1 when nothing has been chosen.
     */
    int selectedPosition = -1;
    private VolleyFunctions volleyFunctions;
    List<Project> pages = new ArrayList<>();
    List<Project> selectedProject = new ArrayList<>();
    ItemSelectedProjectsAdapter selectedAdapter;

    EditText etSearchUsers;
    ProgressBar progressBar;

    Toolbar tlbReferencesProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_reference);

        initial();

        Project p=new Project();
        // Requests projects with ignore_permissions set to "1". No swipe layout is passed, so only
        // progressBar reflects the request.
        p.setIgnore_permissions("1");
        volleyFunctions.getProjects(p, "", progressBar, null, this);

        // Creates selectedAdapter, which getProjects dereferences when the list arrives.
        setRecyclerView();
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        rvItems = findViewById(R.id.rvItems);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        progressBar = findViewById(R.id.progressBar);
        tlbReferencesProject = findViewById(R.id.tlbReferencesProject);


        // A missing extra yields null here, which is replaced by an empty list just below.
        selectedProject = (List<Project>) getIntent().getSerializableExtra(RESULT_KEY);

        selectedPosition = getIntent().getIntExtra("projectPosition", -1);

        if (selectedProject == null) {
            selectedProject = new ArrayList<>();
        }

        setSupportActionBar(tlbReferencesProject);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("پروژه مرجع");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSubmit:
                Intent intent = new Intent();
                // The cast lets the list travel as a Serializable extra, and the caller reads it
                // back under RESULT_KEY.
                intent.putExtra(RESULT_KEY, (Serializable) selectedProject);
                intent.putExtra("projectPosition", selectedPosition);
                setResult(RESULT_CODE, intent);
                // setResult runs first, so finishing through onBackPressed delivers this result.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setRecyclerView() {
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemSelectedProjectsAdapter(this, pages, this);
        rvItems.setAdapter(selectedAdapter);
    }

    @Override
    public void getProjects(List<Project> projectList) {

        // Copies each earlier choice's selected flag onto the fetched project with the same id. A
        // project with id "7" chosen before shows as selected again, and earlier ids missing from
        // the new list are ignored.
        for(Project selectedPro:selectedProject){
            for(int i=0; i<projectList.size(); i++){
                if(projectList.get(i).getProject_id().equals(selectedPro.getProject_id())){
                    projectList.get(i).setSelected(selectedPro.isSelected());
                }
            }
        }

        selectedAdapter.setItems(projectList);

    }

    @Override
    public void getClickCallback(int index, int selectionType) {
        // Does nothing until the adapter holds items.
        if (selectedAdapter.getCategories() != null) {
            for (int i = 0; i < selectedAdapter.getCategories().size(); i++) {
                selectedAdapter.getCategories().get(i).setSelected(false);
            }

            // Only selectionType 8 selects, and any other value leaves every item cleared. For
            // index 2 with type 8, item 2 alone is selected and selectedProject becomes that one
            // project. With another type nothing is selected and selectedProject ends empty.
            selectedAdapter.getCategories().get(index).setSelected((selectionType == 8));

            selectedAdapter.notifyDataSetChanged();

            // Recorded even when the tap cleared the selection, so the returned position can point
            // at an unselected item.
            selectedPosition = index;

            if (selectedProject == null) {
                selectedProject = new ArrayList<>();
            }
            // Rebuilt from scratch on every tap so it never holds more than one project.
            selectedProject.clear();

            if (selectedAdapter.getCategories().get(index).isSelected()) {
                selectedProject.add(selectedAdapter.getCategories().get(index));
            }
        }
    }
}
