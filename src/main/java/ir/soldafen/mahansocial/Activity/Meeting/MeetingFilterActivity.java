/*
 * Shows a two-pane meeting filter: a RecyclerView lists nine filter items, and clicking one fills
 * a FrameLayout with a fragment for picking that item's options or typing a value. Option lists
 * load lazily, some from the server through VolleyFunctions with this activity as the callback and
 * some built locally. Each loader turns its data into Options on the matching item, keeps earlier
 * selections by index, then shows the fragment. An item list passed in under "result" is reused so
 * earlier choices reappear, and submitting returns the adapter's items under the same key with
 * result code 12.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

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

import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCategoriesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingDepartmentCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingObjectivesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingRoomsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.Departments;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategories;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingFilterOption;
import ir.soldafen.mahansocial.Model.Meeting.MeetingLabels;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;
import ir.soldafen.mahansocial.Model.Meeting.Meetinglabel;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.Model.Meeting.Objectives;
import ir.soldafen.mahansocial.R;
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

public class MeetingFilterActivity extends AppCompatActivity implements FilterItemClickListener,
        GetMeetingObjectivesCallback, GetMeetingDepartmentCallback, GetMeetingLabelsCallback,
        GetMeetingCategoriesCallback, GetMeetingRoomsCallback {

    /**
     * Same string that initial() reads from the starting intent, so a caller can pass the returned
     * list back in to reopen the screen with the earlier choices.
     */
    public static final String RESULT_KEY = "result";
    /**
     * Passed to setResult in place of RESULT_OK, so the caller must compare the result code with
     * this value to know a filter was submitted.
     */
    public static final int RESULT_CODE = 12;
    private VolleyFunctions volleyFunctions;
    RecyclerView rvFilterItems;
    Toolbar tlbMain;
    Button btnSubmitFilter, btnRemoveFilter;
    FrameLayout frlContainer;
    FilterItemsAdapter filterItemsAdapter;
    /**
     * Null until the meeting-number item is opened; itemPositionClickerd uses null to decide
     * whether to build that item's single option first.
     */
    String meetingNumber = null;
    ProgressBar progressBat;
    private int selectedMemberAssignPosition = -1;
    /**
     * Holds the same two Options objects given to the date item; like the lists below, null means
     * "not built yet" to itemPositionClickerd.
     */
    List<Options> dateScheduler;
    /**
     * Null until the departments request delivers data; the remove button sets it back to null so
     * the next click fetches again. Objectives, labels, categories and rooms below follow the same
     * rule.
     */
    List<Department> departmentList;
    List<Objective> objectiveList;
    List<Meetinglabel> meetingLabelList;
    List<MeetingCategory> meetingCategoryList;
    List<MeetingRoom> meetingRoomList;
    /**
     * Locally built role and status choices; null means the matching item's options have not been
     * built yet.
     */
    List<MeetingFilterOption> myRoll;
    List<MeetingFilterOption> myStatus;





    /**
     * configuration() must run first because initial() hands tlbMain to setSupportActionBar.
     * initial() must run before setRecyclerViewItems(), which uses the adapter initial() creates
     * and only adds defaults when no previous list was passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_filter);
        configuration();
        initial();
        setRecyclerViewItems();
        btnSubmitFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the adapter's whole item list, with every option and its
                // selected flag, so the caller decides what was chosen.
                Intent intent = new Intent();
                // The cast requires the list returned by getItems() to be Serializable at runtime,
                // or putExtra cannot be called.
                intent.putExtra(RESULT_KEY, (Serializable) filterItemsAdapter.getItems());
                setResult(RESULT_CODE, intent);
                finish();
            }
        });

        btnRemoveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nulling every cache makes each item's next click reload or rebuild its options,
                // which are then cleared below so nothing is carried over.
                departmentList=null;
                objectiveList=null;
                meetingLabelList=null;
                meetingCategoryList=null;
                meetingRoomList=null;
                myStatus=null;
                myRoll=null;
                dateScheduler=null;
                meetingNumber=null;

                // Setting options to null also makes the later loaders find no earlier selection,
                // so every rebuilt option starts with the selection its source data gives it.
                for (int i = 0; i < filterItemsAdapter.getItems().size(); i++) {
                    filterItemsAdapter.getItems().get(i).setOptions(null);
                    filterItemsAdapter.getItems().get(i).setSelected(false);

                }
                // Marks only the first item and opens it; since departmentList is now null,
                // itemPositionClickerd(0) starts a new departments request.
                filterItemsAdapter.getItems().get(0).setSelected(true);
                filterItemsAdapter.notifyDataSetChanged();
                itemPositionClickerd(0);
            }
        });

    }

    /**
     * Attaches the adapter and fills it with the nine default items only when initial() found no
     * earlier list. Their order sets the positions 0 to 8 that itemPositionClickerd, the loaders
     * and the helpers below index directly.
     */
    private void setRecyclerViewItems() {

        rvFilterItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFilterItems.setAdapter(filterItemsAdapter);
        // A non-empty list passed in through the intent is kept as is, so its saved options and
        // selections survive.
        if (filterItemsAdapter.getItems() == null || filterItemsAdapter.getItems().size() == 0) {

            List<Items> items = new ArrayList<>();
            items.add(new Items("واحد مربوطه"));
            items.add(new Items("هدف"));
            items.add(new Items("برچسب"));
            items.add(new Items("گروه بندی"));
            items.add(new Items("مکان"));
            items.add(new Items("شماره جلسه"));
            items.add(new Items("تاریخ جلسه"));
            items.add(new Items("نقش من در جلسه"));
            items.add(new Items("وضعیت جلسه"));
            filterItemsAdapter.setItems(items);


        }

    }

    /**
     * Creates the adapter and VolleyFunctions, restores any list passed in, and sets up the
     * toolbar with a home-as-up arrow handled in onOptionsItemSelected.
     */
    private void initial() {

        filterItemsAdapter = new FilterItemsAdapter(this);
        volleyFunctions = new VolleyFunctions(this);
        // Reads the same key that the submit button writes, so a list returned earlier can be fed
        // straight back in.
        List<Items> prevItems = (List<Items>) getIntent().getSerializableExtra("result");
        if (prevItems != null) {

            // Clears the item-level selected flag on each restored item; the options inside each
            // item keep their own selected flags.
            for (int i = 0; i < prevItems.size(); i++) {
                prevItems.get(i).setSelected(false);
            }
            filterItemsAdapter.setItems(prevItems);

        }

        setSupportActionBar(tlbMain);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("فیلتر");
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        }
    }


    private void configuration() {

        rvFilterItems = (RecyclerView) findViewById(R.id.rvFilterItems);
        tlbMain = (Toolbar) findViewById(R.id.tlbMain);
        btnRemoveFilter = (Button) findViewById(R.id.btnRemoveFilter);
        frlContainer = (FrameLayout) findViewById(R.id.frlContainer);
        progressBat = (ProgressBar) findViewById(R.id.progressBat);
        btnSubmitFilter = (Button) findViewById(R.id.btnSubmitFilter);


    }

    /**
     * Shows the options already set on the item at itemPosition in a OneOptinonFragment that
     * replaces whatever the container held. The listener refreshes the list after an option click
     * so its change appears there. The item's options must be set before this is called, which
     * every caller below does first.
     */
    private void showOneOptions(final int itemPosition) {

        OneOptinonFragment fragment = new OneOptinonFragment(filterItemsAdapter.getItems().get(itemPosition).getOptions(), new FilterOptionClickListener() {
            @Override
            public void optionPositionClickerd(int optionPosition) {

                // Each part of the check is tested in order, so the options list is only read when
                // the item and its options exist.
                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(itemPosition) != null
                        && filterItemsAdapter.getItems().get(itemPosition).getOptions() != null
                        && filterItemsAdapter.getItems().get(itemPosition).getOptions().size() >= optionPosition) {
                    filterItemsAdapter.getItems().get(itemPosition).getOptions().get(optionPosition).setSelected(
                            filterItemsAdapter.getItems().get(itemPosition).getOptions().get(optionPosition).isSelected());
                    filterItemsAdapter.notifyDataSetChanged();
                }

            }
        });
        // replace without addToBackStack, so each newly shown fragment simply takes the place of
        // the last one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, fragment).commit();
    }

    /**
     * Same flow as showOneOptions, but hands the item's options to a MultipleOptinonFragment.
     */
    private void showMultipleOptions(final int itemPosition) {

        MultipleOptinonFragment fragment = new MultipleOptinonFragment(filterItemsAdapter.getItems().get(itemPosition).getOptions(), new FilterOptionClickListener() {
            @Override
            public void optionPositionClickerd(int optionPosition) {
                if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(itemPosition) != null
                        && filterItemsAdapter.getItems().get(itemPosition).getOptions() != null
                        && filterItemsAdapter.getItems().get(itemPosition).getOptions().size() >= optionPosition) {
                    filterItemsAdapter.getItems().get(itemPosition).getOptions().get(optionPosition).setSelected(
                            filterItemsAdapter.getItems().get(itemPosition).getOptions().get(optionPosition).isSelected());
                    filterItemsAdapter.notifyDataSetChanged();
                }

            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, fragment).commit();
    }

    /**
     * Each case first checks its cache field. When it is null, the case starts a load: a server
     * request whose callback below builds the options and shows the fragment, or a local builder
     * that does the same. Otherwise the fragment opens on the options already set. For example,
     * the first click on position 2 calls getMeetingLabels, and later clicks call
     * showOneOptions(2) directly. Positions outside 0 to 8 do nothing.
     */
    @Override
    public void itemPositionClickerd(int itemPosition) {

        // Positions follow the order of the items built in setRecyclerViewItems
        switch (itemPosition) {
            case 0:
                if (departmentList ==null)
                    volleyFunctions.getMeetingDepartments(progressBat,this);
                else
                    showOneOptions(itemPosition);
                break;
            case 1:
                if (objectiveList ==null)
                    volleyFunctions.getMeetingObjectives(progressBat,this);
                else
                    showOneOptions(itemPosition);
                break;
            case 2:
                if (meetingLabelList ==null)
                    volleyFunctions.getMeetingLabels(progressBat,this);
                else
                    showOneOptions(itemPosition);
                break;
            case 3:
                if (meetingCategoryList ==null)
                    volleyFunctions.getMeetingCategories(progressBat,this);
                else
                    showOneOptions(itemPosition);
                break;
            case 4:
                if (meetingRoomList ==null)
                    volleyFunctions.getMeetingRooms(progressBat,this);
                else
                    showOneOptions(itemPosition);
                break;
            case 5:
                // Cases 5 and 6 use meetingNumber and dateScheduler only as "built" flags; their
                // builders set them and then open the same fragment the else branch opens.
                if (meetingNumber == null)
                    showMeetingNumber(itemPosition);
                else
                    showInputTextFragment(itemPosition);
                break;
            case 6:
                if (dateScheduler == null)
                    showDate(itemPosition);
                else
                    showDateFragment(itemPosition);
                break;
            case 7:
                if (myRoll == null)
                    showMyRoll();
                else
                    showOneOptions(itemPosition);
                break;
            case 8:
                if (myStatus == null)
                    showListMyStatus();
                else
                    showOneOptions(itemPosition);
                break;

        }
    }

    /**
     * Gives the meeting-number item exactly one option so showInputTextFragment can read and write
     * index 0. An earlier typed value at item 5 is copied in, used as the id too, and marked
     * selected. meetingNumber then takes that option's title, which makes the next click skip this
     * builder.
     */
    private void showMeetingNumber(int itemPosition) {
        List<Options> options = new ArrayList<>();
        options.add(new Options("1", "", false));
        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().size() > 0
                && filterItemsAdapter.getItems().get(5).getOptions() != null
                && filterItemsAdapter.getItems().get(5).getOptions().size() > 0) {
            // Item 5 is read directly, which matches itemPosition because the switch only calls
            // this for position 5.
            options.get(0).setTitle(filterItemsAdapter.getItems().get(5).getOptions().get(0).getTitle());
            options.get(0).setId(options.get(0).getTitle());
            options.get(0).setSelected(true);
            filterItemsAdapter.getItems().get(5).getOptions().get(0).setSelected(true);
        }
        meetingNumber = options.get(0).getTitle();
        filterItemsAdapter.getItems().get(itemPosition).setOptions(options);
        showInputTextFragment(itemPosition);
    }

    /**
     * Opens a text input prefilled with option 0's title; the item's options must already hold at
     * least one entry.
     */
    private void showInputTextFragment(final int itemPosition) {


        InputTextFragment inputTextFragment = new InputTextFragment(this, "شماره جلسه", filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).getTitle(), new
                InputTextCallback() {
                    @Override
                    public void inputText(String str) {
                        meetingNumber = str;
                        filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setTitle(str);
                        filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setId(str);
                        filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setSelected(true);
                        if (str.isEmpty())
                            filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setSelected(false);

                        filterItemsAdapter.notifyDataSetChanged();
                    }
                });
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, inputTextFragment).commit();
    }

    /**
     * Builds two slots for the date item, index 0 for the "from" date and index 1 for the "until"
     * date, matching the two callbacks in showDateFragment. A non-empty earlier title at item 6 is
     * copied into its slot and marked selected. An empty or null one leaves the fresh slot
     * unselected.
     */
    private void showDate(int itemPosition) {
        List<Options> options = new ArrayList<>();
        options.add(new Options("1", "", false));
        options.add(new Options("2", "", false));
        if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().size() > 0
                && filterItemsAdapter.getItems().get(6).getOptions() != null
                && filterItemsAdapter.getItems().get(6).getOptions().size() > 0) {
            if (filterItemsAdapter.getItems().get(6).getOptions().get(0).getTitle() != null &&
                    !filterItemsAdapter.getItems().get(6).getOptions().get(0).getTitle().isEmpty()) {
                options.get(0).setTitle(filterItemsAdapter.getItems().get(6).getOptions().get(0).getTitle());
                options.get(0).setSelected(true);
            }
            if (filterItemsAdapter.getItems().get(6).getOptions().get(1).getTitle() != null &&
                    !filterItemsAdapter.getItems().get(6).getOptions().get(1).getTitle().isEmpty()) {
                options.get(1).setTitle(filterItemsAdapter.getItems().get(6).getOptions().get(1).getTitle());
                options.get(1).setSelected(true);
            }

        }

        // Filling dateScheduler makes the next click on position 6 go straight to showDateFragment
        // on the same two options.
        dateScheduler=new ArrayList<>();
        dateScheduler.add(options.get(0));
        dateScheduler.add(options.get(1));

        filterItemsAdapter.getItems().get(itemPosition).setOptions(options);
        showDateFragment(itemPosition);
    }

    /**
     * Prefills the date picker with both slot titles, so the item's options must hold at least two
     * entries, which showDate ensures.
     */
    private void showDateFragment(final int itemPosition) {


        StartDateFragment startDateFragment = new StartDateFragment(this, filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).getTitle(),
                filterItemsAdapter.getItems().get(itemPosition).getOptions().get(1).getTitle(), "تاریخ جلسه", new
                GetDateCallback() {
                    @Override
                    public void getDateStartFrom(String date) {

                        filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setTitle(date);
                        filterItemsAdapter.getItems().get(itemPosition).getOptions().get(0).setSelected(true);
                        filterItemsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getDateStartUtil(String date) {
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
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContainer, startDateFragment).commit();
    }

    /**
     * Builds the fixed four-role list with ids "1" to "4" and wraps each role as an Option for
     * item 7. A role is selected when the earlier option at the same index was selected, so
     * matching relies on the list order staying fixed. It then shows item 7 at once.
     */
    private void showMyRoll() {
        myRoll = new ArrayList<>();
        myRoll.add(new MeetingFilterOption("1", "رئیس"));
        myRoll.add(new MeetingFilterOption("2", "منشی"));
        myRoll.add(new MeetingFilterOption("3", "دبیر"));
        myRoll.add(new MeetingFilterOption("4", "عضو عادی"));

        List<Options> options = new ArrayList<>();
        for (int i = 0; i < myRoll.size(); i++) {
            Options o = new Options();
            o.setId(myRoll.get(i).getLabel_id());
            o.setTitle(myRoll.get(i).getLabel_title());
            // Only copies a selection when an earlier option exists at index i. On first use, or
            // after the remove button, each role keeps its own default selected flag.
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(7) != null
                    && filterItemsAdapter.getItems().get(7).getOptions() != null
                    && filterItemsAdapter.getItems().get(7).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(7).getOptions().get(i) != null)
                myRoll.get(i).setSelected(filterItemsAdapter.getItems().get(7).getOptions().get(i).isSelected());

            o.setSelected(myRoll.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(7).setOptions(options);

        showOneOptions(7);

    }

    /**
     * Builds the six fixed status choices, with ids from "pending" to "deleted", for item 8. It
     * carries over earlier selections by index just as showMyRoll does, then opens item 8.
     */
    private void showListMyStatus() {
        myStatus = new ArrayList<>();
        myStatus.add(new MeetingFilterOption("pending", "منتظر تایید"));
        myStatus.add(new MeetingFilterOption("accept", "تایید شده"));
        myStatus.add(new MeetingFilterOption("start", "در حال برگزاری"));
        myStatus.add(new MeetingFilterOption("end", "اتمام جلسه"));
        myStatus.add(new MeetingFilterOption("template", "پیش نویس"));
        myStatus.add(new MeetingFilterOption("deleted", "حذف شده"));

        List<Options> options = new ArrayList<>();
        for (int i = 0; i < myStatus.size(); i++) {
            Options o = new Options();
            o.setId(myStatus.get(i).getLabel_id());
            o.setTitle(myStatus.get(i).getLabel_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(8) != null
                    && filterItemsAdapter.getItems().get(8).getOptions() != null
                    && filterItemsAdapter.getItems().get(8).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(8).getOptions().get(i) != null)
                myStatus.get(i).setSelected(filterItemsAdapter.getItems().get(8).getOptions().get(i).isSelected());
            o.setSelected(myStatus.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(8).setOptions(options);
        showOneOptions(8);


    }

    /**
     * Receives the objectives loaded for position 1 and stores them as the cache that stops later
     * clicks from reloading. Each objective becomes an Option with its label id and title.
     * Selection is carried over from the option at the same index in the item's earlier options,
     * not by id. For example, if the earlier option at index 0 was selected, the new first
     * objective is selected too.
     */
    @Override
    public void getMeetingObjectives(Objectives objectives) {

        objectiveList=objectives.getItems();
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < objectiveList.size(); i++) {
            Options o = new Options();
            o.setId(objectiveList.get(i).getLabel_id());
            o.setTitle(objectiveList.get(i).getLabel_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(1) != null && filterItemsAdapter.getItems().get(1).getOptions() != null
                    && filterItemsAdapter.getItems().get(1).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(1).getOptions().get(i) != null)
                objectiveList.get(i).setSelected(filterItemsAdapter.getItems().get(1).getOptions().get(i).isSelected());
            // The option copies the model's flag after any carry-over, so the model list and the
            // options agree on what is selected.
            o.setSelected(objectiveList.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(1).setOptions(options);
        showOneOptions(1);
    }

    /**
     * Same mapping as getMeetingObjectives, but for departments at position 0; this is also where
     * the remove button's reload of position 0 ends up.
     */
    @Override
    public void meetingDepartmentsGotSuccessfuly(Departments departments) {

        departmentList=departments.getItems();
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < departmentList.size(); i++) {
            Options o = new Options();
            o.setId(departmentList.get(i).getLabel_id());
            o.setTitle(departmentList.get(i).getLabel_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(0) != null && filterItemsAdapter.getItems().get(0).getOptions() != null
                    && filterItemsAdapter.getItems().get(0).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(0).getOptions().get(i) != null)
                departmentList.get(i).setSelected(filterItemsAdapter.getItems().get(0).getOptions().get(i).isSelected());
            o.setSelected(departmentList.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(0).setOptions(options);
        showOneOptions(0);
    }

    /**
     * Same mapping for labels at position 2, keeping selections by index from the item's earlier
     * options.
     */
    @Override
    public void meetingLabelsGotSuccessfuly(MeetingLabels labels) {

        meetingLabelList=labels.getItems();
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < meetingLabelList.size(); i++) {
            Options o = new Options();
            o.setId(meetingLabelList.get(i).getLabel_id());
            o.setTitle(meetingLabelList.get(i).getLabel_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(2) != null && filterItemsAdapter.getItems().get(2).getOptions() != null
                    && filterItemsAdapter.getItems().get(2).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(2).getOptions().get(i) != null)
                meetingLabelList.get(i).setSelected(filterItemsAdapter.getItems().get(2).getOptions().get(i).isSelected());
            o.setSelected(meetingLabelList.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(2).setOptions(options);
        showOneOptions(2);
    }

    /**
     * Same mapping for categories at position 3.
     */
    @Override
    public void getMeetingCategories(MeetingCategories categories) {

        meetingCategoryList=categories.getItems();
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < meetingCategoryList.size(); i++) {
            Options o = new Options();
            o.setId(meetingCategoryList.get(i).getLabel_id());
            o.setTitle(meetingCategoryList.get(i).getLabel_title());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(3) != null && filterItemsAdapter.getItems().get(3).getOptions() != null
                    && filterItemsAdapter.getItems().get(3).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(3).getOptions().get(i) != null)
                meetingCategoryList.get(i).setSelected(filterItemsAdapter.getItems().get(3).getOptions().get(i).isSelected());
            o.setSelected(meetingCategoryList.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(3).setOptions(options);
        showOneOptions(3);
    }

    /**
     * Same mapping for rooms at position 4, except that the id and title come from the room id and
     * room name instead of label fields.
     */
    @Override
    public void meetingRoomsGotSuccessfuly(MeetingRooms rooms) {

        meetingRoomList=rooms.getItems();
        List<Options> options = new ArrayList<>();
        for (int i = 0; i < meetingRoomList.size(); i++) {
            Options o = new Options();
            o.setId(meetingRoomList.get(i).getRoom_id());
            o.setTitle(meetingRoomList.get(i).getRoom_name());
            if (filterItemsAdapter.getItems() != null && filterItemsAdapter.getItems().get(4) != null && filterItemsAdapter.getItems().get(4).getOptions() != null
                    && filterItemsAdapter.getItems().get(4).getOptions().size() > i
                    && filterItemsAdapter.getItems().get(4).getOptions().get(i) != null)
                meetingRoomList.get(i).setSelected(filterItemsAdapter.getItems().get(4).getOptions().get(i).isSelected());
            o.setSelected(meetingRoomList.get(i).isSelected());
            options.add(o);
        }

        filterItemsAdapter.getItems().get(4).setOptions(options);
        showOneOptions(4);
    }




    /**
     * The toolbar's up arrow leaves through onBackPressed without calling setResult, so no filter
     * list is returned; other menu items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
