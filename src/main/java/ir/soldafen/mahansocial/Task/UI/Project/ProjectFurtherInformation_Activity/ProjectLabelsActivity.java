/*
 * Lets the user tick any number of labels from a searchable list fetched from the server, then
 * returns them to the caller. The isProject extra decides whether project labels or task labels
 * are fetched, both at start and on every edit of the search box. Each response lands in
 * getTaskLabels, which restores tick state from selectedLabels before handing the rows to the
 * adapter. Taps reach getClickCallback, which flips the row and adds it to selectedLabels or
 * removes it. onBackPressed, also reached from the submit item, returns the list.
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
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskLabelsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectLabelsActivity extends AppCompatActivity implements GetTaskLabelsCallback, GetProjectsLabelClickCallback {
    private Toolbar tlbLabels;
    EditText etSearchUsers;
    RecyclerView rvItems;
    /**
     * Empty list the adapter starts with; fetched rows replace it through setItems.
     */
    List<Label> labels = new ArrayList<>();
    List<Label> selectedLabels = new ArrayList<>();
    VolleyFunctions volleyFunctions;
    ProgressBar progressBar;
     ItemSelectedAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_labels);
        initial();

        // The response callback reads selectedAdapter, so it must not be handled before
        // setRecyclerView below creates the adapter.
        if (getIntent().getBooleanExtra("isProject",false)) {
            volleyFunctions.getProjectLabels("", progressBar, this);

        }else {
            volleyFunctions.getTaskLabels("", progressBar, this);

        }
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
                // The extra is read again on each edit, so searches always query the same source
                // as the first load.
                if (getIntent().getBooleanExtra("isProject",false)) {
                    volleyFunctions.getProjectLabels(editable.toString(), progressBar, ProjectLabelsActivity.this);

                }else {
                    volleyFunctions.getTaskLabels(editable.toString(), progressBar, ProjectLabelsActivity.this);

                }
            }
        });

    }

    private void setRecyclerView() {

        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemSelectedAdapter(this, labels, this);
        rvItems.setAdapter(selectedAdapter);
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        rvItems = findViewById(R.id.rvItems);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        progressBar = findViewById(R.id.progressBar);
        // The cast is unchecked; a missing extra becomes an empty list so the add, remove and
        // merge loops never meet null.
        selectedLabels = (List<Label>) getIntent().getSerializableExtra("selectedLabels");
        if (selectedLabels == null) {
            selectedLabels = new ArrayList<>() ;
        }

        tlbLabels = findViewById(R.id.tlbLabels);
        setSupportActionBar(tlbLabels);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("برچسب");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit,menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up finishes without setting a result, so only submit or back return the labels.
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
    public void getTaskLabels(List<Label> pages) {
        // Copies each held label's selected flag onto every fetched row with the same id, so ticks
        // survive a new search. Rows with no match in selectedLabels keep the flag the response
        // gave them.
        for (Label page : selectedLabels) {
            for (int a = 0; a < pages.size(); a++) {
                if (pages.get(a).getLabel_id().equals(page.getLabel_id())) {
                    pages.get(a).setSelected(page.isSelected());
                }
            }
        }
        selectedAdapter.setItems(pages);
    }

    @Override
    public void getClickCallback(int selectedPosition, int action) {
        // Action 8 ticks the tapped row and appends it to selectedLabels; any other value unticks
        // it and removes it. Other rows are left as they are, so several labels can be ticked at
        // once.
        Label label = selectedAdapter.getLabels().get(selectedPosition);
        if (action == 8) {
            label.setSelected(true);
        } else {
            label.setSelected(false);
        }

        selectedAdapter.updateLabel(selectedAdapter.getLabels().get(selectedPosition));

        if (action == 8) {
            selectedLabels.add(selectedAdapter.getLabels().get(selectedPosition));
        } else {
            // Matching by id reaches an entry passed in through the intent even when it is a
            // different object from the adapter row.
            for (int a = 0; a < selectedLabels.size(); a++) {
                if (selectedLabels.get(a).getLabel_id()
                        .equals(selectedAdapter.getLabels().get(selectedPosition).getLabel_id())) {
                    selectedLabels.remove(a);
                    break;
                }
            }
            selectedLabels.remove(selectedAdapter.getLabels().get(selectedPosition));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("REQUEST_LABEL", (Serializable) selectedLabels);
        // Result code 0 has the same value as Activity.RESULT_CANCELED; the labels travel in the
        // REQUEST_LABEL extra.
        setResult(0, intent);
        finish();
    }
}
