/*
 * Runs a filter screen for tasks: a vertical list of eight filter categories, plus a panel
 * (frlContainer) that shows the choices of whichever category was tapped. Tapping a category
 * reaches itemPositionClickerd, which fetches or builds that category's choices, stores them as
 * Options on the category's Items row and puts a fragment into the panel. The Items rows held by
 * the adapter are the only state that leaves the screen. A previous filter arrives under
 * RESULT_KEY in the starting intent, and the submit button sends the adapter's list back under the
 * same key with result code RESULT_CODE. Per-category lists are cached in fields so a second tap
 * skips the build or network call, and the remove button resets both the rows and those caches.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.activity;

import android.content.Intent;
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
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetAllProjectsUsers;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsPriorityCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.FilterItemClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.FilterOptionClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.GetDateCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Options;
import ir.soldafen.mahansocial.Task.UI.Filter.model.ProjectStatus;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.adapter.FilterItemsAdapter;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.MultipleOptinonFragment;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.OneOptinonFragment;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment.StartEndDateFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements FilterItemClickListener so that itemPositionClickerd can be driven by category taps.
 * The same method is also called directly by the remove button to reopen the first category. This
 * activity is handed to FilterItemsAdapter as its constructor argument in initial().
 */
public class FilterActivity extends AppCompatActivity implements FilterItemClickListener {

    /**
     * One key serves both directions. The caller passes an earlier filter under it when starting
     * this screen, which initial() reads back, and the submit button returns the edited list under
     * the same key.
     */
    public static final String RESULT_KEY = "result";
    /**
     * Used as the resultCode argument of setResult instead of RESULT_OK, so a caller must compare
     * the result code against 12 to detect a submitted filter. Leaving through the toolbar's home
     * arrow never sets it.
     */
    public static final int RESULT_CODE = 12;

    /**
     * These view fields are filled by configuration() and stay null until then, which is why
     * onCreate calls configuration() before anything touches the toolbar or list. progressBat is
     * passed into every network call below as its progress indicator.
     */
    Toolbar tlbMain;
    RecyclerView rvFilterItems;
    Button btnRemoveFilter;
    FrameLayout frlContainer;
    ProgressBar progressBat;
    Button btnSubmitFilter;

    /**
     * Created in initial(). Its Items list holds one row per filter category, and each row's
     * Options carry the selected flags. That list is exactly what the submit button returns.
     */
    FilterItemsAdapter filterItemsAdapter;
    /**
     * Network helper; it is used here only for the project member list (cases 0 to 2) and the
     * priority list (case 7), both of which answer through callbacks.
     */
    private VolleyFunctions volleyFunctions;

    /**
     * Per-category caches, one list per people category. null means the category has not been
     * opened since start or since the remove button, and it sends the matching case down its build
     * or fetch branch. A non-null value sends it to the branch that reuses the row's existing
     * Options.
     */
    List<ProjectMember> doItProjectMembers;
    List<ProjectMember> supervisorProjectMembers;
    List<ProjectMember> managerProjectMembers;
    /**
     * Built locally on first use by cases 5 and 6 and then kept only as the sign that the row's
     * Options are already built. After that first build the fragments work on copies stored on the
     * row.
     */
    List<ProjectStatus> projectStatuses;
    List<ProjectStatus> projectSupervisorDone;
    /**
     * Built by case 4 and then stored as the row's Options itself, not copied. The row and the
     * MultipleOptinonFragment therefore share this one list object.
     */
    List<Options> timeScuduler;
    /**
     * Filled from the network by case 7; null triggers a fetch on the next tap of the priority
     * category.
     */
    List<Priority> priorityList;
    /**
     * The four date bounds of case 3. An empty string means not picked. Case 3 opens its first
     * branch only when all four are empty, and the remove button sets them back to "".
     */
    private String startDateFrom = "";
    private String startDateUtil = "";
    private String endDateFrom = "";
    private String endDateUtil = "";

    private int selectedMemberAssignPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // configuration() must run first because initial() uses tlbMain. initial() must run before
        // setRecyclerViewItems() because the latter reads and fills the adapter that initial()
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        configuration();
        initial();
        setRecyclerViewItems();

        // Submit: hands the adapter's current rows back to the caller and closes the screen. No
        // validation is done, so rows whose Options are null or empty are returned as they are.
        btnSubmitFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getItems() is typed as a List, so it is cast to Serializable for putExtra. At
                // runtime the list object, the Items in it and the Options they hold must all be
                // serializable, or writing the extra fails. The default list from
                // setRecyclerViewItems is an ArrayList.
                intent.putExtra(RESULT_KEY, (Serializable) filterItemsAdapter.getItems());
                setResult(RESULT_CODE, intent);
                finish();
            }
        });

        // Remove: wipes every row's choices and highlight, drops all caches and dates, then
        // reopens category 0 from scratch.
        btnRemoveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterItemsAdapter != null) {
                    if (filterItemsAdapter.getItems() != null) {
                        for (int i = 0; i < filterItemsAdapter.getItems().size(); i++) {
                            // Clearing Options to null and the selected flag to false on each row
                            // is what the submit button would later send. After a remove and
                            // submit, every category comes back with null Options.
                            filterItemsAdapter.getItems().get(i).setOptions(null);
                            filterItemsAdapter.getItems().get(i).setSelected(false);
                        }
                        // The caches are cleared together with the rows because each case's reuse
                        // branch passes the row's Options straight to a fragment. A leftover cache
                        // would send a category to that branch with the null list set above
                        // instead of rebuilding it.
                        doItProjectMembers = null;
                        supervisorProjectMembers = null;
                        managerProjectMembers = null;
                        priorityList = null;
                        projectStatuses = null;
                        projectSupervisorDone = null;
                        timeScuduler = null;
                        // Resetting the dates to "" makes case 3 take its first branch again and
                        // start a fresh empty list on the row.
                        startDateFrom = "";
                        startDateUtil = "";
                        endDateFrom = "";
                        endDateUtil = "";
                    }
                    // Highlights the first category and then calls itemPositionClickerd(0)
                    // directly. Because doItProjectMembers is now null, this fetches the member
                    // list again and shows it in the panel.
                    filterItemsAdapter.getItems().get(0).setSelected(true);
                    filterItemsAdapter.notifyDataSetChanged();
                    itemPositionClickerd(0);
                }
            }
        });
    }

    /**
     * Attaches the adapter to a vertical list. The eight default categories are filled in only
     * when initial() found no earlier filter in the intent, or found an empty one.
     */
    private void setRecyclerViewItems() {
        rvFilterItems.setLayoutManager(new LinearLayoutManager(FilterActivity.this, RecyclerView.VERTICAL, false));
        rvFilterItems.setAdapter(filterItemsAdapter);

        // The order of these rows is a contract with itemPositionClickerd, which switches on the
        // row index 0 to 7. An incoming filter list is trusted to use the same order. Inserting or
        // reordering a row here means renumbering the cases there.
        if (filterItemsAdapter.getItems() == null || filterItemsAdapter.getItems().size() == 0) {
            List<ir.soldafen.mahansocial.Task.UI.Filter.model.Items> items = new ArrayList<>();
            // The labels read, in order: doer, task supervisor, task manager, task date, task
            // scheduling, task completion status, task approval status and task priority.
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("انجام دهنده"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("ناظر کار"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("مدیر کار"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("تاریخ کار"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("زمانبندی کار"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("وضعیت انجام کار"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("وضعیت تایید کار"));
            items.add(new ir.soldafen.mahansocial.Task.UI.Filter.model.Items("اولویت کار"));

            filterItemsAdapter.setItems(items);
        }
    }

    /**
     * Creates the adapter and the network helper, restores an earlier filter if one was passed in,
     * and sets up the toolbar.
     */
    private void initial() {
        filterItemsAdapter = new FilterItemsAdapter(this);
        volleyFunctions = new VolleyFunctions(this);

        // Reads the list sent back by a previous submit, passed in again by the caller under the
        // same key. When absent it is null and the adapter keeps whatever setRecyclerViewItems
        // later gives it.
        List<ir.soldafen.mahansocial.Task.UI.Filter.model.Items> items = (List<ir.soldafen.mahansocial.Task.UI.Filter.model.Items>) getIntent().getSerializableExtra(RESULT_KEY);
        if (items != null) {
            // Only each row's own selected flag (the one the remove button sets on row 0) is
            // cleared. Its Options and their flags are kept, so earlier choices are restored as
            // soon as a category is opened.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }

            filterItemsAdapter.setItems(items);
        }

        // The toolbar becomes the action bar, with a back arrow as its home button, which
        // onOptionsItemSelected turns into a back press. The title reads "Filter".
        setSupportActionBar(tlbMain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("فیلتر");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    /**
     * Looks up the views from activity_filter. It must run after setContentView and before any
     * field is used.
     */
    private void configuration() {
        rvFilterItems = (RecyclerView) findViewById(R.id.rvFilterItems);
        tlbMain = (Toolbar) findViewById(R.id.tlbMain);
        btnRemoveFilter = (Button) findViewById(R.id.btnRemoveFilter);
        frlContainer = (FrameLayout) findViewById(R.id.frlContainer);
        progressBat = (ProgressBar) findViewById(R.id.progressBat);
        btnSubmitFilter = (Button) findViewById(R.id.btnSubmitFilter);
    }

    /**
     * Shows the choices for the category at position, following one pattern in each case. If that
     * category's cache is null, it builds or fetches the raw list, copies saved flags from the
     * row's Options by index, builds a new Options list, stores it on the row and shows a fragment
     * over it. Otherwise it shows a fragment over the Options already on the row. Each case is
     * wrapped in a try whose catch is empty, so any exception just leaves the panel as it was.
     * Positions outside 0 to 7 do nothing.
     */
    @Override
    public void itemPositionClickerd(int position) {
        switch (position) {
            case 0: //انجام دهنده
                try {
                    if (doItProjectMembers == null) {
                        // Fetches the project members asynchronously. Control returns at once, and
                        // the list only arrives later in getAllUsers, so the fragment is created
                        // inside the callback. The callback captures position, which still names
                        // the row that was tapped.
                        volleyFunctions.getProjectMembers("", String.valueOf(1),
                                "2000", progressBat, new GetAllProjectsUsers() {
                                    @Override
                                    public void getAllUsers(List<ProjectMember> projectMembers) {
                                        // Caching here means later taps on this category take the
                                        // else branch and make no request, until the remove button
                                        // clears the cache.
                                        doItProjectMembers = projectMembers;

                                        final List<Options> options = new ArrayList<>();
                                        for (int i = 0; i < doItProjectMembers.size(); i++) {
                                            Options options1 = new Options();
                                            // Each member becomes one option, with the member's
                                            // user id as its id and the full name as its title.
                                            options1.setId(doItProjectMembers.get(i).getUser_id());
                                            options1.setTitle(doItProjectMembers.get(i).getFull_name());

                                            // Saved selections are matched by index, not by user
                                            // id. If the saved list had index 2 selected,
                                            // whichever member the server now returns third is
                                            // selected. A member with no saved entry at that index
                                            // keeps the selected flag it arrived with.
                                            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                                    filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                    filterItemsAdapter.getItems().get(position).getOptions().size() > i &&
                                                    filterItemsAdapter.getItems().get(position).getOptions().get(i) != null) {
                                                doItProjectMembers.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                            }

                                            options1.setSelected(doItProjectMembers.get(i).isSelected());
                                            options.add(options1);
                                        }

                                        // The freshly built list replaces the row's old Options.
                                        // From here the same list object is held by the row, the
                                        // local options variable and the fragment, so a submit
                                        // returns whatever flags it holds.
                                        filterItemsAdapter.getItems().get(position).setOptions(options);

                                        OneOptinonFragment memberAssignFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                                            @Override
                                            public void optionPositionClickerd(int position1) {
                                                options.get(position1).setSelected(!options.get(position1).isSelected());

                                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position1) {
                                                    filterItemsAdapter.getItems().get(position).getOptions().get(position1).setSelected(!options.get(position1).isSelected());
                                                    filterItemsAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                        // replace() swaps out whatever fragment the previous
                                        // category put into frlContainer, so only one category's
                                        // choices are shown at a time.
                                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, memberAssignFragment).commit();
                                    }
                                }, new SearchAllUsersCallback() {
                                    @Override
                                    public void searchUsers(List<User> userList, int from_query) {

                                    }
                                });
                    } else {
                        // Reuse branch: no request is made, and the fragment is built over the
                        // Options list already stored on the row by the first fetch.
                        OneOptinonFragment memberAssignFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= i) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, memberAssignFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            case 1: //ناظر کار
                try {
                    // The supervisor category keeps its own cache and makes its own request, with
                    // the same arguments as case 0, the first time it is opened. Its selections
                    // live on row 1's Options and are independent of the other people categories.
                    if (supervisorProjectMembers == null) {
                        volleyFunctions.getProjectMembers("", String.valueOf(1),
                                "2000", progressBat, new GetAllProjectsUsers() {
                                    @Override
                                    public void getAllUsers(List<ProjectMember> projectMembers) {
                                        // Same flow as case 0, writing to supervisorProjectMembers
                                        // and row 1 instead.
                                        supervisorProjectMembers = projectMembers;

                                        final List<Options> options = new ArrayList<>();
                                        for (int i = 0; i < supervisorProjectMembers.size(); i++) {
                                            Options options1 = new Options();
                                            // Option id is the user id and title the full name, as
                                            // in case 0.
                                            options1.setId(supervisorProjectMembers.get(i).getUser_id());
                                            options1.setTitle(supervisorProjectMembers.get(i).getFull_name());

                                            // A member past the end of the saved options (the
                                            // member list has grown since) keeps its own flag.
                                            // The surrounding catch would not cover get(i) past
                                            // the end, because this runs later, inside the
                                            // network callback.
                                            if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                    filterItemsAdapter.getItems().get(position).getOptions().size() > i) {
                                                supervisorProjectMembers.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                            }

                                            options1.setSelected(supervisorProjectMembers.get(i).isSelected());
                                            options.add(options1);
                                        }

                                        // Replaces row 1's Options with the rebuilt list, which
                                        // the fragment below then shares.
                                        filterItemsAdapter.getItems().get(position).setOptions(options);

                                        OneOptinonFragment memberAssignFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                                            @Override
                                            public void optionPositionClickerd(int position1) {
                                                options.get(position1).setSelected(!options.get(position1).isSelected());

                                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position1) {
                                                    filterItemsAdapter.getItems().get(position).getOptions().get(position1).setSelected(!options.get(position1).isSelected());
                                                    filterItemsAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, memberAssignFragment).commit();
                                    }
                                }, new SearchAllUsersCallback() {
                                    @Override
                                    public void searchUsers(List<User> userList, int from_query) {

                                    }
                                });
                    } else {
                        // Reuse branch for the supervisor category: the fragment works over row
                        // 1's stored Options without any network call.
                        OneOptinonFragment memberAssignFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= i) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, memberAssignFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            case 2: //مدیر کار
                try {
                    // The manager category is handled like the other two people categories, with
                    // its own cache and request and with row 2's Options.
                    if (managerProjectMembers == null) {
                        volleyFunctions.getProjectMembers("", String.valueOf(1),
                                "2000", progressBat, new GetAllProjectsUsers() {
                                    @Override
                                    public void getAllUsers(List<ProjectMember> projectMembers) {
                                        managerProjectMembers = projectMembers;

                                        final List<Options> options = new ArrayList<>();
                                        for (int i = 0; i < managerProjectMembers.size(); i++) {
                                            Options options1 = new Options();
                                            options1.setId(managerProjectMembers.get(i).getUser_id());
                                            options1.setTitle(managerProjectMembers.get(i).getFull_name());

                                            // Copies saved flags by index, as in the supervisor
                                            // case. A member beyond the end of the saved list
                                            // keeps its own flag.
                                            if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                    filterItemsAdapter.getItems().get(position).getOptions().size() > i) {
                                                managerProjectMembers.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                            }

                                            options1.setSelected(managerProjectMembers.get(i).isSelected());
                                            options.add(options1);
                                        }

                                        // Row 2 now holds the rebuilt list shared with the
                                        // fragment.
                                        filterItemsAdapter.getItems().get(position).setOptions(options);

                                        OneOptinonFragment memberAssignFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                                            @Override
                                            public void optionPositionClickerd(int position1) {
                                                options.get(position1).setSelected(!options.get(position1).isSelected());

                                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position1) {
                                                    filterItemsAdapter.getItems().get(position).getOptions().get(position1).setSelected(!options.get(position1).isSelected());
                                                    filterItemsAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, memberAssignFragment).commit();
                                    }
                                }, new SearchAllUsersCallback() {
                                    @Override
                                    public void searchUsers(List<User> userList, int from_query) {

                                    }
                                });
                    } else {
                        // Reuse branch for the manager category, over row 2's stored Options.
                        OneOptinonFragment memberAssignFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= i) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, memberAssignFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            // Date category. Its Options are not a fixed choice list. They are entries appended as
            // the user picks the four bounds, and the fields startDateFrom to endDateUtil mirror
            // them.
            case 3: //تاریخ کار
                try {
                    // When the row already holds entries, indexes 0 to 3 are read into start-from,
                    // start-until, end-from and end-until. A non-empty list therefore needs at
                    // least four entries. With fewer, get throws inside the try and the case ends
                    // without showing a fragment.
                    if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                            filterItemsAdapter.getItems().get(position).getOptions().size() > 0) {
                        startDateFrom = filterItemsAdapter.getItems().get(position).getOptions().get(0).getTitle();
                        startDateUtil = filterItemsAdapter.getItems().get(position).getOptions().get(1).getTitle();
                        endDateFrom = filterItemsAdapter.getItems().get(position).getOptions().get(2).getTitle();
                        endDateUtil = filterItemsAdapter.getItems().get(position).getOptions().get(3).getTitle();
                    }

                    // All four bounds empty means nothing has been picked. The row gets a new
                    // empty list so that the callbacks below have a list to append to.
                    if (startDateFrom.isEmpty() && startDateUtil.isEmpty() && endDateFrom.isEmpty() && endDateUtil.isEmpty()) {
                        List<Options> options1 = new ArrayList<>();
                        filterItemsAdapter.getItems().get(position).setOptions(options1);

                        // The fragment receives the four current bounds, all empty on this branch,
                        // and reports each pick through one of the four callbacks.
                        StartEndDateFragment startEndDateFragment = new StartEndDateFragment(FilterActivity.this, startDateFrom, startDateUtil, endDateFrom, endDateUtil, new GetDateCallback() {
                            @Override
                            public void getDateStartFrom(String date) {
                                // Each callback records its bound in its field and appends a new
                                // selected entry. The entry's id, "1" to "4", marks which bound it
                                // holds (start-from, start-until, end-from, end-until), and its
                                // title is the picked date string.
                                startDateFrom = date;

                                Options options1 = new Options();
                                options1.setId("1");
                                options1.setTitle(date);
                                options1.setSelected(true);
                                // add(), not set(): picking the same bound twice appends a second
                                // entry instead of replacing the first.
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void getDateStartUtil(String date) {
                                startDateUtil = date;

                                Options options1 = new Options();
                                options1.setId("2");
                                options1.setTitle(startDateUtil);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void getDateEndFrom(String date) {
                                endDateFrom = date;

                                Options options1 = new Options();
                                options1.setId("3");
                                options1.setTitle(endDateFrom);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void getDateEndUtil(String date) {
                                endDateUtil = date;

                                Options options1 = new Options();
                                options1.setId("4");
                                options1.setTitle(endDateUtil);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, startEndDateFragment).commit();
                    } else {
                        // At least one bound is already known. It is passed in so the fragment can
                        // show it, and new picks are appended to the row's existing list.
                        StartEndDateFragment startEndDateFragment = new StartEndDateFragment(FilterActivity.this, startDateFrom, startDateUtil, endDateFrom, endDateUtil, new GetDateCallback() {
                            @Override
                            public void getDateStartFrom(String date) {
                                startDateFrom = date;

                                Options options1 = new Options();
                                options1.setId("1");
                                options1.setTitle(date);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void getDateStartUtil(String date) {
                                startDateUtil = date;

                                Options options1 = new Options();
                                options1.setId("2");
                                options1.setTitle(startDateUtil);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void getDateEndFrom(String date) {
                                endDateFrom = date;

                                Options options1 = new Options();
                                options1.setId("3");
                                options1.setTitle(endDateFrom);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void getDateEndUtil(String date) {
                                endDateUtil = date;

                                Options options1 = new Options();
                                options1.setId("4");
                                options1.setTitle(endDateUtil);
                                options1.setSelected(true);
                                filterItemsAdapter.getItems().get(position).getOptions().add(options1);
                                filterItemsAdapter.notifyDataSetChanged();
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, startEndDateFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            // Scheduling category: a fixed list of five choices, shown in a fragment that takes
            // several choices.
            case 4: //زمانبندی کار
                try {
                    if (timeScuduler == null) {
                        // The five choices read today, tomorrow, this week, this month and due
                        // date, with ids "1" to "5", all starting unselected.
                        timeScuduler = new ArrayList<>();
                        timeScuduler.add(new Options("1", "امروز", false));
                        timeScuduler.add(new Options("2", "فردا", false));
                        timeScuduler.add(new Options("3", "این هفته", false));
                        timeScuduler.add(new Options("4", "این ماه", false));
                        timeScuduler.add(new Options("5", "سررسید", false));

                        // Saved flags are copied by index. A saved list of up to five entries maps
                        // onto the choices in order. A longer one makes get(i) throw, which the
                        // catch absorbs, and then nothing is shown.
                        if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                filterItemsAdapter.getItems().get(position).getOptions().size() > 0) {
                            for (int i = 0; i < filterItemsAdapter.getItems().get(position).getOptions().size(); i++) {
                                timeScuduler.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                            }
                        }

                        // The cached list itself becomes the row's Options, with no copy made. The
                        // row and the fragment share one list, and the else branch can safely
                        // reuse timeScuduler because the remove button clears both together.
                        filterItemsAdapter.getItems().get(position).setOptions(timeScuduler);

                        MultipleOptinonFragment multipleOptinonFragment = new MultipleOptinonFragment(timeScuduler, new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, multipleOptinonFragment).commit();
                    } else {
                        // Reuse branch: timeScuduler is still the very list stored on row 4, so
                        // the fragment shows the current flags without rebuilding.
                        MultipleOptinonFragment multipleOptinonFragment = new MultipleOptinonFragment(timeScuduler, new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, multipleOptinonFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            // Completion status category: a fixed choice of two, shown like the member lists.
            case 5: //وضعیت انجام کار
                try {
                    if (projectStatuses == null) {
                        projectStatuses = new ArrayList<>();
                        // Ids "1" and "0" label done and not done, and both start unselected.
                        projectStatuses.add(new ProjectStatus("1", "انجام داده", false));
                        projectStatuses.add(new ProjectStatus("0", "انجام نداده", false));

                        // Saved flags are copied by index onto the two statuses. A saved list of
                        // more than two entries makes get(i) throw, and the catch ends the case
                        // with no fragment.
                        if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                filterItemsAdapter.getItems().get(position).getOptions().size() > 0) {
                            for (int i = 0; i < filterItemsAdapter.getItems().get(position).getOptions().size(); i++) {
                                projectStatuses.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                            }
                        }

                        // The statuses are copied into new Options objects (id, title, flag). From
                        // this point only the row's copies change, and projectStatuses just marks
                        // that the build has been done.
                        List<Options> options = new ArrayList<>();
                        for (int j = 0; j < projectStatuses.size(); j++) {
                            Options options1 = new Options();
                            options1.setId(projectStatuses.get(j).getId());
                            options1.setTitle(projectStatuses.get(j).getTitle());
                            options1.setSelected(projectStatuses.get(j).isSelected());
                            options.add(options1);
                        }

                        filterItemsAdapter.getItems().get(position).setOptions(options);

                        OneOptinonFragment statusFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int position1) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position1) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(position1).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(position1).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, statusFragment).commit();
                    } else {
                        // Reuse branch: the fragment works over row 5's stored Options.
                        OneOptinonFragment statusFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= i) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, statusFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            // Approval status category: a fixed choice of three.
            case 6: //وضعیت تایید کار
                try {
                    if (projectSupervisorDone == null) {
                        projectSupervisorDone = new ArrayList<>();
                        // Ids "1" approved, "0" rejected, and a null id for not yet decided. The
                        // null passes unchanged into the option's id.
                        projectSupervisorDone.add(new ProjectStatus("1", "تایید شده", false));
                        projectSupervisorDone.add(new ProjectStatus("0", "رد شده", false));
                        projectSupervisorDone.add(new ProjectStatus(null, "تعیین نشده", false));

                        // Saved flags are copied by index. A saved list longer than three throws
                        // and is absorbed by the catch.
                        if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                filterItemsAdapter.getItems().get(position).getOptions().size() > 0) {
                            for (int i = 0; i < filterItemsAdapter.getItems().get(position).getOptions().size(); i++) {
                                projectSupervisorDone.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                            }
                        }

                        // Converts the three statuses into new Options for row 6, as case 5 does.
                        List<Options> options = new ArrayList<>();
                        for (int j = 0; j < projectSupervisorDone.size(); j++) {
                            Options options1 = new Options();
                            options1.setId(projectSupervisorDone.get(j).getId());
                            options1.setTitle(projectSupervisorDone.get(j).getTitle());
                            options1.setSelected(projectSupervisorDone.get(j).isSelected());
                            options.add(options1);
                        }

                        filterItemsAdapter.getItems().get(position).setOptions(options);

                        OneOptinonFragment projectSupervisorDoneFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int position1) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= position1) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(position1).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(position1).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, projectSupervisorDoneFragment).commit();
                    } else {
                        // Reuse branch over row 6's stored Options.
                        OneOptinonFragment projectSupervisorDoneFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= i) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, projectSupervisorDoneFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            // Priority category: the choices come from the server, so, as with the member lists,
            // the fragment is created inside the asynchronous callback.
            case 7: // اولویت کار
                try {
                    if (priorityList == null) {
                        // Only the priority callback is supplied here. control returns at once and
                        // the list arrives later in getProjectsPriorities.
                        volleyFunctions.getProjectsPriorities(progressBat, new GetProjectsPriorityCallback() {
                            @Override
                            public void getProjectsPriorities(List<Priority> priorities) {
                                priorityList = priorities;

                                if (filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() > 0) {
                                    // The loop stops at the shorter of the saved list and the
                                    // fetched list, so a length mismatch cannot overflow either
                                    // list. With 3 saved entries and 2 priorities fetched, only
                                    // indexes 0 and 1 are copied. Matching is by index, not by
                                    // priority id.
                                    for (int i = 0; i < filterItemsAdapter.getItems().get(position).getOptions().size() && i < priorityList.size(); i++) {
                                        priorityList.get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    }
                                }

                                // Each priority becomes an option with priority_id as its id and
                                // priority_title as its title, carrying the flag set just above.
                                List<Options> options = new ArrayList<>();
                                for (int j = 0; j < priorityList.size(); j++) {
                                    Options options1 = new Options();
                                    options1.setId(priorityList.get(j).getPriority_id());
                                    options1.setTitle(priorityList.get(j).getPriority_title());
                                    options1.setSelected(priorityList.get(j).isSelected());
                                    options.add(options1);
                                }

                                // Replaces row 7's Options with the rebuilt list that the fragment
                                // then shows.
                                filterItemsAdapter.getItems().get(position).setOptions(options);

                                OneOptinonFragment priorityFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                                    @Override
                                    public void optionPositionClickerd(int position1) {
                                        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                                filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                                filterItemsAdapter.getItems().get(position).getOptions().size() >= position1) {
                                            filterItemsAdapter.getItems().get(position).getOptions().get(position1).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(position1).isSelected());
                                            filterItemsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                                getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, priorityFragment).commit();
                            }
                        });
                    } else {
                        // Reuse branch: no request, and the fragment is built over row 7's stored
                        // Options.
                        OneOptinonFragment priorityFragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(position).getOptions(), new FilterOptionClickListener() {
                            @Override
                            public void optionPositionClickerd(int i) {
                                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(position) != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions() != null &&
                                        filterItemsAdapter.getItems().get(position).getOptions().size() >= i) {
                                    filterItemsAdapter.getItems().get(position).getOptions().get(i).setSelected(filterItemsAdapter.getItems().get(position).getOptions().get(i).isSelected());
                                    filterItemsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, priorityFragment).commit();
                    }
                } catch (Exception ex) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles the toolbar's back arrow set up in initial().
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back this way never calls setResult, so the caller receives the platform
            // default result (canceled) and no filter extra. Only the submit button returns the
            // edited list.
            onBackPressed();
        }

        // The super call still runs for every item, including home, after the back press above.
        return super.onOptionsItemSelected(item);
    }
}
