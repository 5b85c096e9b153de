/*
 * Lets the user build a set of project filters and returns them to the launching screen. The
 * left-hand list holds eight fixed filter items, and clicking one shows a matching fragment in the
 * container frame. Positions 1, 2, 4, 5 and 6 are filled lazily. The first click starts a
 * VolleyFunctions request, and its callback turns the server records into Options, keeping earlier
 * selections by index. Later clicks reuse the options already attached to the item. Submit sends
 * the adapter's item list back through the result Intent, and the same list can be passed in on
 * launch to restore earlier choices.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.Data.Db.Model.MemberRole;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Status;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetAllProjectsUsers;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetMemberRoleCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsPriorityCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsStatusCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskCategoriesCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.FilterItemClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.FilterOptionClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.GetDateCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.InputTextCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Options;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.adapter.FilterItemsAdapter;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.InputTextFragment;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.MultipleOptinonFragment;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.OneOptinonFragment;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.StartDateFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the item list and as the callback for every server request it
 * starts, so each response lands in one of the get… methods below.
 */
public class ProjectFilterActivity extends AppCompatActivity implements FilterItemClickListener, GetMemberRoleCallback, GetAllProjectsUsers, SearchAllUsersCallback, GetTaskCategoriesCallback, GetProjectsPriorityCallback, GetProjectsStatusCallback {

    RecyclerView rvFilterItems;
    /**
     * Holds the two archive option objects once showArchive has built them. A non-null value tells
     * itemPositionClickerd to skip rebuilding position 7.
     */
    List<Options> archive;
    Toolbar tlbMain;
    FilterItemsAdapter filterItemsAdapter;
    Button btnRemoveFilter;
    FrameLayout frlContainer;
    /**
     * Caches the fetched project members. Null means position 2 has not been loaded yet, or was
     * cleared by the remove-filter button, and the next click requests it again.
     */
    List<ProjectMember> managerProjectMembers;
    private VolleyFunctions volleyFunctions;
    ProgressBar progressBat;
    List<MemberRole> memberRoleList;
    private int selectedMemberAssignPosition = -1;
    List<Category> projectCategoryList;
    List<Priority> projectPriorityList;
    List<Status> projectStatusList;
    /**
     * Holds the start and end date option objects, which are shared with item 3's options list.
     * Its only role is to mark that position 3 has been prepared.
     */
    List<Options> dateScuduler;

    List<Department> depatmentList;

    Button btnSubmitFilter;

    /**
     * Extra key used both for the item list handed in on launch and for the list returned on
     * submit.
     */
    public static final String RESULT_KEY = "result";

    /**
     * Passed to setResult on submit, so the caller should compare against this value rather than
     * RESULT_OK.
     */
    public static final int RESULT_CODE = 1212;

    private static final String TAG = "filter";

    SharedPreferences value;
    /**
     * Mirrors the text typed for position 0. Null only before the first build or after a reset,
     * and that null state makes the next click rebuild the option from scratch.
     */
    String projectnNumber = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_filter);
        // The order matters. configuration must find the toolbar before initial installs it as the
        // action bar. initial creates the adapter and loads any passed-in items before
        // setRecyclerViewItems checks whether the defaults are needed.
        configuration();
        initial();
        setRecyclerViewItems();
        btnSubmitFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns the adapter's live item list, with each item's options and selection
                // flags, cast to Serializable for the Intent extra. The activity then closes.
                intent.putExtra(RESULT_KEY, (java.io.Serializable) filterItemsAdapter.getItems());
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        btnRemoveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulls every cache so each position is rebuilt or refetched on its next click
                // instead of reusing old choices.
                depatmentList = null;
                memberRoleList = null;
                managerProjectMembers = null;
                projectCategoryList = null;
                projectPriorityList = null;
                projectStatusList = null;
                dateScuduler = null;
                archive = null;
                projectnNumber = null;
                // Drops every item's options and clears the highlighted state. Rebuild code then
                // finds no previous options and starts all selections as unselected.
                for (int i = 0; i < filterItemsAdapter.getItems().size(); i++) {
                    filterItemsAdapter.getItems().get(i).setOptions(null);
                    filterItemsAdapter.getItems().get(i).setSelected(false);
                }
                // Highlights the first item again so the list matches the fragment that is about
                // to be shown.
                filterItemsAdapter.getItems().get(0).setSelected(true);
                filterItemsAdapter.notifyDataSetChanged();
                // Because projectnNumber was just nulled, this routes to showProjectNumber, which
                // builds a fresh blank option for position 0 and shows the text input.
                itemPositionClickerd(0);
            }
        });
    }

    /**
     * Attaches the adapter and fills in the default eight items only when nothing usable came in
     * through the Intent. The order of these items fixes the meaning of each position in
     * itemPositionClickerd and in the response callbacks.
     */
    private void setRecyclerViewItems() {

        rvFilterItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFilterItems.setAdapter(filterItemsAdapter);
        // An Intent list with zero items is treated like a missing one and replaced by the
        // defaults.
        if (filterItemsAdapter.getItems() == null || filterItemsAdapter.getItems().size() == 0) {
            List<Items> items = new ArrayList<>();
            items.add(new Items("شماره پروژه"));
            items.add(new Items("نقش من"));
            items.add(new Items("مدیر پروژه"));
            items.add(new Items("تاریخ"));
            items.add(new Items("طبقه بندی"));
            items.add(new Items("اولویت"));
            items.add(new Items("وضعیت"));
            items.add(new Items("آرشیو"));
            filterItemsAdapter.setItems(items);
        }
    }


    /**
     * Creates the adapter and request helper, restores any item list passed by the caller, and
     * configures the toolbar as a back-arrow action bar.
     */
    private void initial() {
        filterItemsAdapter = new FilterItemsAdapter(this);
        volleyFunctions = new VolleyFunctions(this);
        value = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        // Unchecked cast of the serializable extra. It is null when the screen opens without
        // earlier filters.
        List<Items> items = (List<Items>) getIntent().getSerializableExtra(RESULT_KEY);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Clears only each item's highlighted state; the options and their selections are
                // kept for the rebuild code to read.
                items.get(i).setSelected(false);
            }

            filterItemsAdapter.setItems(items);
        }
        setSupportActionBar(tlbMain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("فیلتر");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    /**
     * Looks up the views from the layout. Must run before initial, which uses tlbMain.
     */
    private void configuration() {
        rvFilterItems = findViewById(R.id.rvFilterItems);
        tlbMain = findViewById(R.id.tlbMain);
        btnRemoveFilter = findViewById(R.id.btnRemoveFilter);
        frlContainer = findViewById(R.id.frlContainer);
        progressBat = findViewById(R.id.progressBat);
        btnSubmitFilter = findViewById(R.id.btnSubmitFilter);

    }

    /**
     * Shows a fragment for the options of one item, with a listener that redraws the item list
     * after an option click.
     */
    private void showOneOptions(final int itemPosition) {
        OneOptinonFragment oneOptinonFragment = new OneOptinonFragment(
                filterItemsAdapter.getItems().get(itemPosition).getOptions(),
                new FilterOptionClickListener() {
                    @Override
                    public void optionPositionClickerd(int position) {
                        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(itemPosition) != null
                                && filterItemsAdapter.getItems().get(itemPosition).getOptions() != null
                                && filterItemsAdapter.getItems().get(itemPosition).getOptions().size() >= position) {
                            filterItemsAdapter.getItems()
                                    .get(itemPosition).getOptions()
                                    .get(position).setSelected(filterItemsAdapter.getItems()
                                    .get(itemPosition).getOptions()
                                    .get(position).isSelected());
                            // Refreshes the item list so any selection summary shown by the
                            // adapter reflects the change.
                            filterItemsAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
        // Replace keeps exactly one filter fragment in the container at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, oneOptinonFragment).commit();
    }

    /**
     * Same flow as showOneOptions but with the multiple-choice fragment.
     */
    private void showMultipleOptions(final int itemPosition) {
        MultipleOptinonFragment oneOptinonFragment = new MultipleOptinonFragment(
                filterItemsAdapter.getItems().get(itemPosition).getOptions(),
                new FilterOptionClickListener() {
                    @Override
                    public void optionPositionClickerd(int position) {
                        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(itemPosition) != null
                                && filterItemsAdapter.getItems().get(itemPosition).getOptions() != null
                                && filterItemsAdapter.getItems().get(itemPosition).getOptions().size() >= position) {
                            filterItemsAdapter.getItems()
                                    .get(itemPosition).getOptions()
                                    .get(position).setSelected(filterItemsAdapter.getItems()
                                    .get(itemPosition).getOptions()
                                    .get(position).isSelected());
                            filterItemsAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, oneOptinonFragment).commit();
    }

    /**
     * Chooses the action for a clicked item. For each position, a null cache means the options
     * must first be built or fetched. Otherwise the existing options are shown directly.
     */
    @Override
    public void itemPositionClickerd(int position) {
        switch (position) {
            case 0:
                // The first click on position 0 goes through showProjectNumber to create its
                // single option. Later clicks open the text input straight away.
                if (projectnNumber == null) {
                    showProjectNumber(position);
                } else {
                    showInputTextFragment(position);
                }
                break;
            case 1:
                // The request result arrives in getMemberRole, which builds the options and shows
                // them, so nothing is shown here until the response comes back.
                if (memberRoleList == null) {
                    volleyFunctions.getRoleMembers(progressBat, this);
                } else {
                    showOneOptions(position);
                }
                break;
            case 2:
                if (managerProjectMembers == null) {
                    // The activity is passed as both callbacks; the response arrives in
                    // getAllUsers, which fills position 2.
                    volleyFunctions.getProjectMembers("", String.valueOf(1), "2000", progressBat, this, this);
                } else {
                    showOneOptions(position);
                }
                break;

            case 3:
                // showDate builds the two date options and sets dateScuduler. After that, only the
                // date fragment is reopened.
                if (dateScuduler == null) {
                    showDate(position);
                } else {
                    showDateFragment(position);
                }
                break;
            case 4:
                if (projectCategoryList == null) {
                    volleyFunctions.getTaskCategories("", progressBat, this);
                } else {
                    showOneOptions(position);
                }
                break;
            case 5:
                if (projectPriorityList == null) {
                    volleyFunctions.getProjectsPriorities(progressBat, this);
                } else {
                    showOneOptions(position);
                }
                break;
            case 6:
                if (projectStatusList == null) {
                    volleyFunctions.getProjectsStatusList(progressBat, this);
                } else {
                    showOneOptions(position);
                }
                break;

            case 7:
                // The archive choices are built locally from two fixed options, with no request.
                if (archive == null) {
                    showArchive(position);

                } else {
                    showOneOptions(position);
                }
                break;
        }
    }

    /**
     * Builds the single option for position 0 with id "1" and a blank title, and copies the title
     * from any earlier option so a restored filter keeps its text.
     */
    private void showProjectNumber(int position) {
        List<Options> options = new ArrayList<>();
        options.add(new Options("1", "", false));
        // An earlier value exists only when item 0 already has options, for example from the
        // Intent list. In that case the new option, and the old one, are marked selected.
        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().size() > 0
                && filterItemsAdapter.getItems().get(0).getOptions() != null && filterItemsAdapter.getItems().get(0).getOptions().size() > 0) {
            options.get(0).setTitle(filterItemsAdapter.getItems().get(0).getOptions().get(0).getTitle());
            options.get(0).setSelected(true);
            filterItemsAdapter.getItems().get(0).getOptions().get(0).setSelected(true);
        }
        // After this projectnNumber is non-null even when the title is blank, so later clicks on
        // position 0 skip straight to the input fragment.
        projectnNumber = options.get(0).getTitle();
        filterItemsAdapter.getItems().get(position).setOptions(options);
        showInputTextFragment(position);
    }

    /**
     * Shows a text input prefilled with the first option's title. Each entered text overwrites
     * that option's title and id and decides whether the filter is active.
     */
    private void showInputTextFragment(final int itemPosition) {
        InputTextFragment inputTextFragment = new InputTextFragment(this,
                "شماره پروژه",
                filterItemsAdapter.getItems()
                        .get(itemPosition).getOptions()
                        .get(0).getTitle(),
                new InputTextCallback() {
                    @Override
                    public void inputText(String text) {
                        // Title and id both become the typed text. Typing 42, for example, yields
                        // an option with id and title 42 that is selected.
                        projectnNumber = text;
                        filterItemsAdapter.getItems()
                                .get(itemPosition).getOptions()
                                .get(0).setTitle(text);
                        filterItemsAdapter.getItems()
                                .get(itemPosition).getOptions()
                                .get(0).setId(text);
                        filterItemsAdapter.getItems()
                                .get(itemPosition).getOptions()
                                .get(0).setSelected(true);
                        // An empty entry leaves the option unselected, so the position no longer
                        // counts as an active filter while its option object stays in place.
                        if (text.isEmpty()) {
                            filterItemsAdapter.getItems()
                                    .get(itemPosition).getOptions()
                                    .get(0).setSelected(false);
                        }
                        filterItemsAdapter.notifyDataSetChanged();
                    }
                }
        );
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, inputTextFragment).commit();
    }

    /**
     * Builds a start option (id "1") and an end option (id "2") for position 3. Each one copies
     * the title from the matching earlier option only when that title is non-empty, and is marked
     * selected in that case.
     */
    private void showDate(int position) {
        List<Options> options = new ArrayList<>();
        options.add(new Options("1", "", false));
        options.add(new Options("2", "", false));
        // Reads item 3's earlier options directly by index. With restored options whose start
        // title is set and end title blank, only the start option comes back selected.
        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().size() > 0
                && filterItemsAdapter.getItems().get(3).getOptions() != null && filterItemsAdapter.getItems().get(3).getOptions().size() > 0) {
            if (filterItemsAdapter.getItems().get(3).getOptions().get(0).getTitle() != null
                    && !filterItemsAdapter.getItems().get(3).getOptions().get(0).getTitle().isEmpty()) {
                options.get(0).setTitle(filterItemsAdapter.getItems().get(3).getOptions().get(0).getTitle());
                options.get(0).setSelected(true);
            }
            if (filterItemsAdapter.getItems().get(3).getOptions().get(1).getTitle() != null
                    && !filterItemsAdapter.getItems().get(3).getOptions().get(1).getTitle().isEmpty()) {

                options.get(1).setTitle(filterItemsAdapter.getItems().get(3).getOptions().get(1).getTitle());
                options.get(1).setSelected(true);
            }
        }
        // Keeps references to the same two option objects, so later date picks also show through
        // dateScuduler.
        dateScuduler = new ArrayList<>();
        dateScuduler.add(options.get(0));
        dateScuduler.add(options.get(1));
        filterItemsAdapter.getItems().get(position).setOptions(options);
        showDateFragment(position);
    }

    /**
     * Builds the two fixed archive options for position 7, with ids "1" and "2". Unlike the date
     * case, each copies the earlier option's selected flag, not just assumes selection from a
     * non-empty title.
     */
    private void showArchive(int position) {
        List<Options> options = new ArrayList<>();
        options.add(new Options("1", "بله", false));
        options.add(new Options("2", "خیر", false));
        // Earlier options come from item 7 only when it already has some, as after restoring from
        // the Intent.
        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().size() > 0
                && filterItemsAdapter.getItems().get(7).getOptions() != null && filterItemsAdapter.getItems().get(7).getOptions().size() > 0) {
            if (filterItemsAdapter.getItems().get(7).getOptions().get(0).getTitle() != null
                    && !filterItemsAdapter.getItems().get(7).getOptions().get(0).getTitle().isEmpty()) {
                options.get(0).setTitle(filterItemsAdapter.getItems().get(7).getOptions().get(0).getTitle());
                options.get(0).setSelected(filterItemsAdapter.getItems().get(7).getOptions().get(0).isSelected());
            }
            if (filterItemsAdapter.getItems().get(7).getOptions().get(1).getTitle() != null
                    && !filterItemsAdapter.getItems().get(7).getOptions().get(1).getTitle().isEmpty()) {

                options.get(1).setTitle(filterItemsAdapter.getItems().get(7).getOptions().get(1).getTitle());
                options.get(1).setSelected(filterItemsAdapter.getItems().get(7).getOptions().get(1).isSelected());
            }
        }

        // Marks position 7 as built so later clicks go straight to showOneOptions.
        archive = new ArrayList<>();
        archive.add(options.get(0));
        archive.add(options.get(1));
        filterItemsAdapter.getItems().get(position).setOptions(options);
        showOneOptions(position);
    }

    /**
     * Opens the date fragment prefilled with the current start and end titles, which may be blank.
     * It needs item 3 to already hold at least two options, as showDate guarantees.
     */
    private void showDateFragment(int itemPosition) {
        StartDateFragment startDateFragment = new StartDateFragment(
                this,
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).getTitle(),
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(1).getTitle(),

                "تاریخ پروژه", new GetDateCallback() {
            @Override
            public void getDateStartFrom(String date) {
                // A picked start date becomes option 0's title and marks it selected.
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setTitle(date);
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setSelected(true);
                filterItemsAdapter.notifyDataSetChanged();
            }

            @Override
            public void getDateStartUtil(String date) {
                // A picked end date becomes option 1's title and marks it selected, independent of
                // whether a start date was chosen.
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(1).setTitle(date);
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(1).setSelected(true);
                filterItemsAdapter.notifyDataSetChanged();
            }

            @Override
            public void getDateEndFrom(String date) {

            }

            @Override
            public void getDateEndUtil(String date) {

            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, startDateFragment)
                .commit();
    }

    /**
     * Routes the toolbar's up arrow to the back action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving this way calls no setResult, so the caller receives no filter list and no
            // RESULT_CODE.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the member-role response. It stores the list, which marks position 1 as loaded,
     * builds one Option per role with its id and title, then shows the options.
     */
    @Override
    public void getMemberRole(List<MemberRole> memberRoleList) {
        this.memberRoleList = memberRoleList;

        List<Options> options = new ArrayList<>();
        for (int i = 0; i < this.memberRoleList.size(); i++) {
            Options options1 = new Options();
            options1.setId(this.memberRoleList.get(i).getRoleId());
            options1.setTitle(this.memberRoleList.get(i).getRoleTitle());
            // Restores the earlier selection by index, not by id. If the previous list had three
            // options with index 1 selected and the new one has four roles, role 1 comes back
            // selected. Role 3, with no earlier counterpart, keeps the role model's own selected
            // flag.
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(1) != null
                    && filterItemsAdapter.getItems().get(1).getOptions() != null
                    && filterItemsAdapter.getItems().get(1).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(1).getOptions().get(i) != null) {
                this.memberRoleList.get(i).setSelected(filterItemsAdapter.getItems().get(1).getOptions().get(i).isSelected());
            }
            // The option's state is taken from the model after restoration, so the model and the
            // option agree.
            options1.setSelected(this.memberRoleList.get(i).isSelected());
            options.add(options1);
        }
        // Replaces position 1's options with the new list before showing them, since
        // showOneOptions reads the options from the adapter.
        filterItemsAdapter.getItems().get(1).setOptions(options);
        showOneOptions(1);
    }

    /**
     * Handles the project-member response for position 2. It uses the member's user id and full
     * name as the option id and title, and restores selection by index as in getMemberRole.
     */
    @Override
    public void getAllUsers(List<ProjectMember> managerProjectMembers) {
        this.managerProjectMembers = managerProjectMembers;
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < this.managerProjectMembers.size(); i++) {
            Options options1 = new Options();
            options1.setId(this.managerProjectMembers.get(i).getUser_id());
            options1.setTitle(this.managerProjectMembers.get(i).getFull_name());
            // The same index rule applies: option i is selected only if the earlier option i was,
            // provided the earlier list is long enough to have one.
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(2) != null
                    && filterItemsAdapter.getItems().get(2).getOptions() != null
                    && filterItemsAdapter.getItems().get(2).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(2).getOptions().get(i) != null) {
                this.managerProjectMembers.get(i).setSelected(filterItemsAdapter.getItems().get(2).getOptions().get(i).isSelected());
            }
            options1.setSelected(this.managerProjectMembers.get(i).isSelected());
            options.add(options1);
            
        }

        filterItemsAdapter.getItems().get(2).setOptions(options);
        showOneOptions(2);
    }

    @Override
    public void searchUsers(List<User> users, int searchType) {

    }

    /**
     * Handles the category response for position 4, using category id and name, with the same
     * index-based restoration of earlier selections before the options are shown.
     */
    @Override
    public void getTaskCategories(List<Category> projectCategoryList) {
        this.projectCategoryList = projectCategoryList;
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < this.projectCategoryList.size(); i++) {
            Options options1 = new Options();
            options1.setId(this.projectCategoryList.get(i).getCategory_id());
            options1.setTitle(this.projectCategoryList.get(i).getCategory_name());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(4) != null
                    && filterItemsAdapter.getItems().get(4).getOptions() != null
                    && filterItemsAdapter.getItems().get(4).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(4).getOptions().get(i) != null) {
                this.projectCategoryList.get(i).setSelected(filterItemsAdapter.getItems().get(4).getOptions().get(i).isSelected());
            }
            options1.setSelected(this.projectCategoryList.get(i).isSelected());
            options.add(options1);
        }
        filterItemsAdapter.getItems().get(4).setOptions(options);
        showOneOptions(4);
    }

    /**
     * Handles the priority response for position 5, using priority id and title, restoring earlier
     * selections by index and then showing the options.
     */
    @Override
    public void getProjectsPriorities(List<Priority> projectPriorityList) {
        this.projectPriorityList = projectPriorityList;

        List<Options> options = new ArrayList<>();
        for (int i = 0; i < this.projectPriorityList.size(); i++) {
            Options options1 = new Options();
            options1.setId(this.projectPriorityList.get(i).getPriority_id());
            options1.setTitle(this.projectPriorityList.get(i).getPriority_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(5) != null
                    && filterItemsAdapter.getItems().get(5).getOptions() != null
                    && filterItemsAdapter.getItems().get(5).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(5).getOptions().get(i) != null) {
                this.projectPriorityList.get(i).setSelected(filterItemsAdapter.getItems().get(5).getOptions().get(i).isSelected());
            }
            options1.setSelected(this.projectPriorityList.get(i).isSelected());
            options.add(options1);
        }
        filterItemsAdapter.getItems().get(5).setOptions(options);
        showOneOptions(5);
    }

    /**
     * Handles the status response for position 6, using status id and title. Storing the list
     * makes later clicks reuse the options, and earlier selections are restored by index.
     */
    @Override
    public void getProjectStatusList(List<Status> projectStatusList) {
        this.projectStatusList = projectStatusList;
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < this.projectStatusList.size(); i++) {
            Options options1 = new Options();
            options1.setId(this.projectStatusList.get(i).getStatus_id());
            options1.setTitle(this.projectStatusList.get(i).getStatus_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(6) != null
                    && filterItemsAdapter.getItems().get(6).getOptions() != null
                    && filterItemsAdapter.getItems().get(6).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(6).getOptions().get(i) != null) {
                this.projectStatusList.get(i).setSelected(filterItemsAdapter.getItems().get(6).getOptions().get(i).isSelected());
            }
            options1.setSelected(this.projectStatusList.get(i).isSelected());
            options.add(options1);
        }
        filterItemsAdapter.getItems().get(6).setOptions(options);
        showOneOptions(6);
    }
}
