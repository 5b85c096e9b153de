/*
 * Lets the user tick any number of skills from a searchable list fetched from the server, then
 * returns them to the caller. onCreate restores the earlier choice from the intent, loads the
 * unfiltered list and fetches again on every edit of the search box. Each response goes to
 * getTaskSkills, which carries tick state over from selectedSkills by getCost_per_skill_id before
 * handing the rows to the adapter. Taps arrive in getClickCallback, which updates the row and
 * selectedSkills, and onBackPressed sends the list back.
 */
package ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedSkillsAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskSkillsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectSkillsActivity extends AppCompatActivity implements GetProjectsLabelClickCallback, GetTaskSkillsCallback {

    Toolbar tlbSkills;
    EditText etSearchUsers;
    RecyclerView rvItems;
    /**
     * Empty list the adapter starts with; fetched rows reach the adapter through setItems.
     */
    List<Skill> skills = new ArrayList<>();
    List<Skill> selectedSkills = new ArrayList<>();
    VolleyFunctions volleyFunctions;
    ProgressBar progressBar;
    ItemSelectedSkillsAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_skills);
        initial();
        // The response callback uses selectedAdapter, which setRecyclerView below creates, so the
        // response must not be handled before that call.
        volleyFunctions.getTaskSkills("", progressBar, this);
        setRecyclerView();

        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit fires a request with the whole current text, and each reply replaces
                // the adapter's full list.
                volleyFunctions.getTaskSkills(editable.toString(), progressBar, ProjectSkillsActivity.this);

            }
        });


    }

    private void setRecyclerView() {
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemSelectedSkillsAdapter(this, skills, this);
        rvItems.setAdapter(selectedAdapter);
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        rvItems = findViewById(R.id.rvItems);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        progressBar = findViewById(R.id.progressBar);

        tlbSkills = findViewById(R.id.tlbSkills);
        // The cast is unchecked; null from a missing extra is replaced by an empty list so the
        // add, remove and merge loops can run safely on it.
        selectedSkills = (List<Skill>) getIntent().getSerializableExtra("selectedSkills");
        if (selectedSkills == null) {
            selectedSkills = new ArrayList<>();
        }
        setSupportActionBar(tlbSkills);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("مهارت ها");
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
            case android.R.id.home: {
                // Up closes the screen without setResult, so the caller gets no skills extra;
                // submit and back go through onBackPressed instead.
                finish();
                break;
            }
            case R.id.mnSubmit: {
                onBackPressed();
                break;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getClickCallback(int selectedPosition, int action) {

        // Multi-select: action 8 ticks the row and appends it to selectedSkills, and any other
        // value unticks it and removes it. The other rows are not touched.
        Skill label = selectedAdapter.getSkills().get(selectedPosition);
        if (action == 8) {
            label.setSelected(true);
        } else {
            label.setSelected(false);
        }

        selectedAdapter.updateLabel(selectedAdapter.getSkills().get(selectedPosition));

        if (action == 8) {
            selectedSkills.add(selectedAdapter.getSkills().get(selectedPosition));
        } else {
            // Matching on getCost_per_skill_id finds an entry that came in through the intent even
            // when it is not the same object as the adapter row.
            for (int a = 0; a < selectedSkills.size(); a++) {
                if (selectedSkills.get(a).getCost_per_skill_id()
                        .equals(selectedAdapter.getSkills().get(selectedPosition).getCost_per_skill_id())) {
                    selectedSkills.remove(a);
                    break;
                }
            }
            selectedSkills.remove(selectedAdapter.getSkills().get(selectedPosition));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("REQUEST_SKILLS", (Serializable) selectedSkills);
        // The result code sets this picker apart from the codes returned by the other pickers in
        // this package.
        setResult(ProjectFurtherActivity.REQUEST_SKILLS_CODE, intent);
        finish();
    }

    @Override
    public void getTaskSkills(List<Skill> pages) {
        // For each held skill, every fetched row with the same getCost_per_skill_id takes its
        // selected flag. For example, a held skill matching fetched index 4 marks pages.get(4),
        // while unmatched rows keep the response's flag.
        for (Skill page : selectedSkills) {
            for (int a = 0; a < pages.size(); a++) {
                if (pages.get(a).getCost_per_skill_id().equals(page.getCost_per_skill_id())) {
                    pages.get(a).setSelected(page.isSelected());
                }
            }
        }
        selectedAdapter.setItems(pages);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
