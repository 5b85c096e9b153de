/*
 * Lets the user choose one project page from a searchable list fetched from the server, then
 * returns the choice to the caller. onCreate reads the earlier choice and its row index from the
 * intent, loads the unfiltered list and fetches again whenever the search text changes.
 * getTaskPages restores checked state from selectedPages onto each new result. getClickCallback
 * keeps one checked row, keeping selectedPosition and selectedPages in step. onBackPressed, also
 * reached from the submit item, returns both the list and the index with result code 3.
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
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedPageListAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskPageListCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectsPagesActivity extends AppCompatActivity implements GetProjectsLabelClickCallback, GetTaskPageListCallback {

    Toolbar tlbPages;
    EditText etSearchUsers;
    RecyclerView rvItems;
    /**
     * Empty list the adapter starts with; later results arrive through setItems.
     */
    List<Page> pages = new ArrayList<>();
    List<Page> selectedPages = new ArrayList<>();
    VolleyFunctions volleyFunctions;
    ProgressBar progressBar;
    ItemSelectedPageListAdapter selectedAdapter;
    /**
     * Adapter index of the single checked row, or -1 for none; the caller can preset it with the
     * pagePosition extra.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects_pages);
        initial();
        // The empty query returns the full list. The response handler uses selectedAdapter, so it
        // must not run before setRecyclerView below creates the adapter.
        volleyFunctions.getTaskPageList("", progressBar, this);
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
                // A new request goes out on every edit with the full text, and each response
                // replaces the whole adapter list.
                volleyFunctions.getTaskPageList(editable.toString(),progressBar, ProjectsPagesActivity.this);

            }
        });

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
                // Up finishes with no result set, so the caller gets no page extras; submit
                // instead goes through onBackPressed.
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


    private void setRecyclerView() {

        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemSelectedPageListAdapter(this, pages, this);
        rvItems.setAdapter(selectedAdapter);

    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        rvItems = findViewById(R.id.rvItems);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        progressBar = findViewById(R.id.progressBar);

        tlbPages = findViewById(R.id.tlbPages);
        // The keys here are selectedPage and pagePosition, while the result uses REQUEST_PAGES and
        // selectedPosition. A null list from a missing extra becomes an empty one below.
        selectedPages = (List<Page>) getIntent().getSerializableExtra("selectedPage");
        selectedPosition = getIntent().getIntExtra("pagePosition", -1);

        if (selectedPages == null) {
            selectedPages = new ArrayList<>() ;
        }

        setSupportActionBar(tlbPages);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("گروه پروژه");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

    }

    @Override
    public void getClickCallback(int selectedPosition, int action) {

        // Single selection. For example, with row 0 checked, a tap on row 2 with action 8 checks
        // and redraws row 2 and unchecks and redraws row 0. selectedPosition becomes 2, and
        // selectedPages is cleared to hold only row 2. Any other action unchecks the row, sets
        // selectedPosition to -1 and removes the page.
        Page page = selectedAdapter.getCategories().get(selectedPosition);
        if (action == 8) {
            page.setSelected(true);
        } else {
            page.setSelected(false);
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
            selectedPages.clear();
            selectedPages.add(selectedAdapter.getCategories().get(selectedPosition));
        } else {

            // Matching by getPage_id removes an entry passed in through the intent even when it is
            // a different object from the adapter row.
            for (int a = 0; a < selectedPages.size(); a++) {
                if (selectedPages.get(a).getPage_id()
                        .equals(selectedAdapter.getCategories().get(selectedPosition).getPage_id())) {
                    selectedPages.remove(a);
                    break;
                }
            }
            selectedPages.remove(selectedAdapter.getCategories().get(selectedPosition));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        intent.putExtra("REQUEST_PAGES", (Serializable) selectedPages);
        // The boxed Integer makes putExtra use its Serializable overload, not the int one.
        intent.putExtra("selectedPosition", Integer.valueOf(selectedPosition));

        setResult(ProjectFurtherActivity.REQUEST_PAGES_CODE, intent);

        finish();
    }

    @Override
    public void getTaskPages(List<Page> pages) {
        // Each held page copies its selected flag onto every fetched row with the same getPage_id,
        // so the checked page stays checked after a search. selectedPosition follows it to its
        // index in the new list, or -1 when it is not there or not checked.
        selectedPosition = -1;
        for (Page page : selectedPages) {
            for (int a = 0; a < pages.size(); a++) {
                if (pages.get(a).getPage_id().equals(page.getPage_id())) {
                    pages.get(a).setSelected(page.isSelected());
                    if (page.isSelected()) {
                        selectedPosition = a;
                    }
                }
            }
        }
        selectedAdapter.setItems(pages);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
