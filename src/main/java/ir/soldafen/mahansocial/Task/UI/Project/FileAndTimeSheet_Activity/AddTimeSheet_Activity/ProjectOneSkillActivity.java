/*
 * Lets the user pick at most one skill from a searchable list fetched through VolleyFunctions, and
 * returns that choice to the calling activity. initial seeds the current selection and the index
 * of the previously marked row from the intent. Each text change sends a new query, and the
 * results arrive in getTaskSkills, which copies selected flags onto them before handing them to
 * the adapter. A row click updates the row flags and the selection, then always ends the activity
 * through onBackPressed, which returns the selection.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

public class ProjectOneSkillActivity extends AppCompatActivity implements GetProjectsLabelClickCallback, GetTaskSkillsCallback {

    /**
     * Only the adapter's starting list; getTaskSkills passes its own result list to setItems and
     * never writes this field.
     */
    List<Skill> skills = new ArrayList<>();
    /**
     * Replaced in initial by the caller's "selectedSkills" extra, or by a fresh list when none was
     * sent; after an action 8 click it holds exactly one skill.
     */
    List<Skill> selectedSkills = new ArrayList<>();

    VolleyFunctions volleyFunctions;
    ItemSelectedSkillsAdapter selectedAdapter;

    RecyclerView rvItems;
    EditText etSearchUsers;
    ProgressBar progressBar;
    Toolbar tlbSkills;

    /**
     * Adapter index of the row marked last time, or -1 for none; read from the "skillsPosition"
     * extra and recomputed for each new result list so that row can be unmarked on the next click.
     */
    private int skillsPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_skills);

        initial();

        // getTaskSkills writes to selectedAdapter, which is only created in setRecyclerView below,
        // so this order depends on the response being delivered after onCreate returns.
        volleyFunctions.getTaskSkills("",progressBar,this);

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
                // Every edit, deletions included, sends one request with the full current text;
                // there is no delay or merging between keystrokes.
                volleyFunctions.getTaskSkills(editable.toString(),progressBar,ProjectOneSkillActivity.this);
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

        // The cast checks only that the extra is a List; the element types are checked later, when
        // elements are read as Skill.
        selectedSkills = (List<Skill>) getIntent().getSerializableExtra("selectedSkills");
        skillsPosition = getIntent().getIntExtra("skillsPosition", -1);

        if (selectedSkills == null)
            selectedSkills = new ArrayList<>();

        setSupportActionBar(tlbSkills);
        // getSupportActionBar returns the toolbar set just above, so these calls must stay after
        // setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("مهارت ها");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

    }

    @Override
    public void getClickCallback(int position, int action) {
        // The clicked row is marked only when action is 8, and any other action unmarks it; the
        // previously marked row is unmarked next, e.g. previous 2, click row 5 with action 8 gives
        // row 5 true, row 2 false, skillsPosition 5.
        selectedAdapter.getSkills().get(position).setSelected(action == 8);
        selectedAdapter.updateLabel(selectedAdapter.getSkills().get(position));

        if (skillsPosition != -1) {
            selectedAdapter.getSkills().get(skillsPosition).setSelected(false);
            selectedAdapter.updateLabel(selectedAdapter.getSkills().get(skillsPosition));
        }

        // Any action other than 0, not only 8, records the clicked row as the marked one.
        if (action == 0) {
            skillsPosition = -1;
        }else {
            skillsPosition = position;
        }

        // a selected skill replaces any previous selection
        if (action == 8) {

            selectedSkills.clear();
            selectedSkills.add(selectedAdapter.getSkills().get(position));

        } else {
            // Other actions drop the first entry whose cost_per_skill_id matches the clicked row,
            // then also remove the row object itself through List.remove, which uses equals.
            for (int i = 0; i < selectedSkills.size(); i++) {
                if (selectedSkills.get(i).getCost_per_skill_id().equals(selectedAdapter.getSkills().get(position).getCost_per_skill_id())) {
                    selectedSkills.remove(i);
                    break;
                }

            }

            selectedSkills.remove(selectedAdapter.getSkills().get(position));
        }
        // Every click ends the activity, so only one choice is made per visit.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {

        // Returns the selection under "REQUEST_SKILLS"; the list must be Serializable to travel in
        // the intent.
        Intent intent = new Intent();
        intent.putExtra("REQUEST_SKILLS", (Serializable) selectedSkills);
        setResult(AddTimeSheetActivity.REQUEST_SKILLS_CODE, intent);
        finish();

    }


    @Override
    public void getTaskSkills(List<Skill> skills) {
        // Matches the selection against each new result by cost_per_skill_id, so a re-search still
        // shows the earlier choice as checked; this costs selection size times result count
        // comparisons.
        for (Skill sk : selectedSkills) {
            for (int i = 0; i < skills.size(); i++) {
                if (skills.get(i).getCost_per_skill_id().equals(sk.getCost_per_skill_id())) {
                    skills.get(i).setSelected(sk.isSelected());
                }
            }
        }

        skillsPosition = -1;
        for (int i = 0; i < skills.size(); i++) {
            if (skills.get(i).isSelected()) {
                skillsPosition = i;
                break;
            }
        }

        selectedAdapter.setItems(skills);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // For home, super still runs after onBackPressed has already called finish.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
