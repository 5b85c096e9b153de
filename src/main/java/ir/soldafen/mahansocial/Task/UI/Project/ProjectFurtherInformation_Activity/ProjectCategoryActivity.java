/*
 * Lets the user pick one category from a searchable list fetched from the server, then hands the
 * choice back to the calling screen. onCreate reads the earlier choice from the intent and starts
 * a fetch with an empty query. It then builds the adapter and fetches again on every edit of the
 * search box. Each response arrives in getTaskCategories, which copies selection flags from
 * selectedCategories onto the new rows. Row taps reach getClickCallback, which keeps the checked
 * row, selectedPosition and selectedCategories in step, and onBackPressed returns the choice as
 * the result.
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
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedCategoriesAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskCategoriesCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectCategoryActivity extends AppCompatActivity implements GetProjectsLabelClickCallback, GetTaskCategoriesCallback {


    Toolbar tlbProjectCategory;
    EditText etSearchUsers;
    RecyclerView rvItems;
    /**
     * Empty list the adapter starts with; fetched rows reach the adapter through setItems, not
     * through this list.
     */
    List<Category> categories = new ArrayList<>();
    List<Category> selectedCategories = new ArrayList<>();
    VolleyFunctions volleyFunctions;
    ProgressBar progressBar;
    ItemSelectedCategoriesAdapter selectedAdapter;
    /**
     * Index in the adapter's list of the one checked row, or -1 when none is checked; the caller
     * can preset it through the categoryPosition extra.
     */
    int selectedPosition = -1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_category);
        initial();
        // An empty query loads the unfiltered list. The callback uses selectedAdapter, so the
        // response must not be handled before setRecyclerView below has created it.
        volleyFunctions.getTaskCategories("", progressBar, this);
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
                // Each edit sends a new request with the full current text, and each response
                // replaces the whole adapter list.
                volleyFunctions.getTaskCategories(editable.toString(),progressBar, ProjectCategoryActivity.this);

            }
        });

    }

    private void setRecyclerView() {
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemSelectedCategoriesAdapter(this, categories, this);
        rvItems.setAdapter(selectedAdapter);
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        rvItems = findViewById(R.id.rvItems);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        progressBar = findViewById(R.id.progressBar);
        tlbProjectCategory = findViewById(R.id.tlbProjectCategory);
        // The cast is unchecked; a missing extra yields null, which is replaced by an empty list
        // so the later clear, add and merge loops never meet null.
        selectedCategories = (List<Category>) getIntent().getSerializableExtra("selectedCategories");
        selectedPosition = getIntent().getIntExtra("categoryPosition", -1);
        if (selectedCategories == null) {
            selectedCategories = new ArrayList<>() ;
        }

        setSupportActionBar(tlbProjectCategory);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("طبقه بندی");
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
                // Up finishes without setResult, so the caller receives no selection extras; only
                // submit and back return the choice.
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

        // Keeps a single choice. For example, with row 1 checked, a tap on row 3 with action 8
        // checks and redraws row 3, then unchecks and redraws row 1. It then sets selectedPosition
        // to 3 and leaves row 3 as the only entry in selectedCategories. Any other action unchecks
        // the tapped row, resets selectedPosition to -1 and drops that row from the list.
        Category category = selectedAdapter.getCategories().get(selectedPosition);
        if (action == 8) {
            category.setSelected(true);
        } else {
            category.setSelected(false);
        }

        selectedAdapter.updateLabel(selectedAdapter.getCategories().get(selectedPosition));

        if (this.selectedPosition != -1) {
            selectedAdapter.getCategories().get(this.selectedPosition).setSelected(false);
            selectedAdapter.updateLabel(selectedAdapter.getCategories().get(this.selectedPosition));
        }
        if (action == 0) {
            this.selectedPosition = -1;
        } else {
            this.selectedPosition = selectedPosition;
        }
        if (action == 8) {
            selectedCategories.clear();
            selectedCategories.add(selectedAdapter.getCategories().get(selectedPosition));
        } else {
            // Matching by id lets an entry that came in through the intent be removed even when it
            // is a different object from the adapter row.
            for (int a = 0; a < selectedCategories.size(); a++) {
                if (selectedCategories.get(a).getCategory_id()
                        .equals(selectedAdapter.getCategories().get(selectedPosition).getCategory_id())) {
                    selectedCategories.remove(a);
                    break;
                }
            }
            selectedCategories.remove(selectedAdapter.getCategories().get(selectedPosition));
        }
    }

    @Override
    public void getTaskCategories(List<Category> pages) {
        // For each earlier choice, every fetched row with the same id takes its selected flag, so
        // checked rows stay checked across searches. For example, a chosen id found at fetched
        // index 2 marks pages.get(2).
        this.selectedPosition = -1;
        for (Category category : selectedCategories) {
            for (int a = 0; a < pages.size(); a++) {
                if (pages.get(a).getCategory_id().equals(category.getCategory_id())) {
                    pages.get(a).setSelected(category.isSelected());
                    if (category.isSelected()) {
                        this.selectedPosition = a;
                    }
                }
            }
        }
        selectedAdapter.setItems(pages);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("REQUEST_CATEGORIES", (Serializable) selectedCategories);
        // Passing a boxed Integer selects the Serializable overload of putExtra instead of the int
        // overload.
        intent.putExtra("selectedPosition", Integer.valueOf(selectedPosition));
        // This result code differs from the codes that the other pickers in this package return.
        setResult(ProjectFurtherActivity.REQUEST_CATEGORIES_CODE, intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
