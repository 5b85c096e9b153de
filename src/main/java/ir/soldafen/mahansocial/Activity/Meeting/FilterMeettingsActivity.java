/*
 * Lets the user build a meeting filter and passes it on to ShowAllMeettingsActivity through shared
 * preferences. A left-hand ListView, fed by MyAdapter, shows the option names from the
 * meetingFilterList string array, each with a badge count. Tapping a row does one of three things:
 * it fetches choices through VolleyFunctions, whose results come back to this activity's callback
 * methods and fill the RecyclerView; it builds a fixed role or status list; or it reveals the
 * meeting-number or date panel. The filter button rereads every stored key and, if any filter is
 * present, commits MEETING_IS_FILTER as true and opens the list screen. Going back, the close icon
 * and clearing all remove every filter key, commit the flag as false and open the list screen
 * instead.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.AdapterNew.Meeting.FilterMeetingAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.FilterMeetingRoomsAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteMeetingFilterCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCategoriesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingDepartmentCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingObjectivesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingRoomsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.Departments;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategories;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingFilterOption;
import ir.soldafen.mahansocial.Model.Meeting.MeetingLabels;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;
import ir.soldafen.mahansocial.Model.Meeting.Meetinglabel;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.Model.Meeting.Objectives;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements every list callback itself, so one instance receives both the VolleyFunctions results
 * and the delete request from FilterMeetingAdapter. The date-set method it implements is left
 * empty, because each picker gets its own listener in onClick.
 */
public class FilterMeettingsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, GetMeetingDepartmentCallback, GetMeetingObjectivesCallback, GetMeetingCategoriesCallback, GetMeetingRoomsCallback, GetMeetingLabelsCallback, DeleteMeetingFilterCallback {
    RelativeLayout rlFilter;
    RecyclerView rcFilterItemsList;
    /**
     * Option names from R.array.meetingFilterList, wrapped by Arrays.asList into a fixed-size
     * list. The row position is what both switch statements in MyAdapter dispatch on, so
     * reordering the array changes which filter each row opens and which stored key its badge
     * follows.
     */
    List<String> filterOptionArr;
    private PersianCalendar persianCalendarFromDate;
    private PersianCalendar persianCalendarToDate;
    /**
     * Badge counts, one per option row. MyAdapter holds this same list object, so resetting
     * entries here shows up as soon as notifyDataSetChanged redraws the rows.
     */
    List<Integer> selects;
    RecyclerView.LayoutManager filterItemsLayoutManager;
    public View row;
    MyAdapter myAdapter;
    ListView rcFilterOptionsList;
    private FilterMeetingAdapter filterMeetingAdapter;
    /**
     * Points at the badge of whichever row getView inflated most recently, because every getView
     * call overwrites it.
     */
    private TextView tvSelected;
    private RequestQueue requestQueue;
    private GetMeetingDepartmentCallback getMeetingDepartmentCallback;
    private GetMeetingObjectivesCallback getMeetingObjectivesCallback;
    private GetMeetingCategoriesCallback getMeetingCategoriesCallback;
    private GetMeetingRoomsCallback getMeetingRoomsCallback;
    private GetMeetingLabelsCallback getMeetingLabelsCallback;
    private ProgressBar progressBar;
    private FilterMeetingRoomsAdapter filterMeetingRoomsAdapter;
    private Toolbar tlbFilterMeeting;
    private RelativeLayout rlActionBar;
    private VolleyFunctions volleyFunctions;
    /**
     * Preferences opened under Statics.MAHAN. The writes in this activity go through this handle,
     * while the filter fields are read back through mahanApplicationGlobal.values.
     */
    private SharedPreferences values;
    /**
     * Local copies of the stored filter; null means that filter is absent. MyAdapter.getView reads
     * them to decide badge visibility, so they must be reread after the preferences change, as
     * onClick does before its check.
     */
    private Set<String> unitFilterIds;
    private Set<String> categoryFilterIds;
    private Set<String> objectiveFilterIds;
    private Set<String> roomFilterIds;
    private Set<String> labelFilterIds;
    private Set<String> roleFilterIds;
    private Set<String> statusFilterNames;
    private Date gregorianEndDate;
    private Date gregorianStartDate;
    /**
     * Gregorian start picked in this session only; it is not restored from the stored start key.
     * The end picker compares against it and ignores any pick while it is null, even when a start
     * date is already stored from an earlier visit.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Whole seconds since the epoch; the value is stored as a decimal string under the end-date
     * key.
     */
    private Long unixEndDate;
    private Long unixStartDate;
    RelativeLayout rlFilterByDate;
    RelativeLayout rlDate;
    RelativeLayout rlMeetingNumber;
    private TextView tvMeettingFromDate;
    /**
     * Meeting number typed into etMeetingNumber; null or empty means there is no number filter.
     */
    private String meetingNumberFilter;

    EditText etMeetingNumber;
    private TextView tvMeettingToDate;
    /**
     * Stored start and end bounds, as seconds-since-epoch strings written by the date pickers.
     */
    private String filteredStartDate;
    private String filteredEndDate;
    RelativeLayout rlDeleteFilter;
    ImageView imgViewFromDate;
    ImageView imgViewToDate;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the app's custom fonts to the views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_meettings);
        volleyFunctions = new VolleyFunctions(this);
        // These callback fields all point at this activity; the row click listener in MyAdapter
        // hands them to VolleyFunctions, so replies land in the methods below.
        getMeetingDepartmentCallback = this;
        getMeetingObjectivesCallback = this;
        getMeetingCategoriesCallback = this;
        getMeetingRoomsCallback = this;
        getMeetingLabelsCallback=this;
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        etMeetingNumber= (EditText) findViewById(R.id.etMeetingNumber);
        rlDate = (RelativeLayout) findViewById(R.id.rlDate);
        rlMeetingNumber = (RelativeLayout) findViewById(R.id.rlMeetingNumber);
        imgViewFromDate = (ImageView) findViewById(R.id.imgView_fromDate);
        imgViewToDate = (ImageView) findViewById(R.id.imgView_toDate);
        tvMeettingToDate = (TextView) findViewById(R.id.tv_meettingToDate);
        tvMeettingFromDate = (TextView) findViewById(R.id.tv_meettingFromDate);
        rlFilterByDate = (RelativeLayout) findViewById(R.id.rlFilterByDate);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlFilter = (RelativeLayout) findViewById(R.id.rl_filter);
        rlDeleteFilter = (RelativeLayout) findViewById(R.id.rl_deleteFilter);
        rcFilterOptionsList =
                (ListView) findViewById(R.id.rc_filterOptionsList);
        rcFilterItemsList =
                (RecyclerView) findViewById(R.id.rc_flterItemsList);
        // A RecyclerView lays out nothing without a layout manager, so this must be set before the
        // callbacks attach their adapters.
        filterItemsLayoutManager = new LinearLayoutManager(this);
        rcFilterItemsList.setLayoutManager(filterItemsLayoutManager);
        Resources res = getResources();
        String[] itemsArray = res.getStringArray(R.array.meetingFilterList);
        filterOptionArr = Arrays.asList(itemsArray);

        tlbFilterMeeting = (Toolbar) findViewById(R.id.tlbFilterMeeting);
        setSupportActionBar(tlbFilterMeeting);
        // The close icon replaces the up arrow; taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
        rlFilter.setOnClickListener(this);
        // This registration is replaced by the anonymous listener set further down, because a View
        // keeps only one click listener; onClick therefore never receives rl_deleteFilter.
        rlDeleteFilter.setOnClickListener(this);
        imgViewFromDate.setOnClickListener(this);
        imgViewToDate.setOnClickListener(this);
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null);

        // Reloads any stored filter, so reopening the screen shows the earlier choices as badge
        // counts.
        meetingNumberFilter = mahanApplicationGlobal.values.getString(Statics.MEETING_NUMBER_FILTER, null);

        unitFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.UNIT_FILTER_IDS, null);
        labelFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.LABEL_FILTER_IDS, null);
        categoryFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.CATEGORY_FILTER_IDS, null);
        objectiveFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.OBJECTIVE_FILTER_IDS, null);
        roomFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null);
        roleFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROLE_FILTER_IDS, null);
        statusFilterNames = mahanApplicationGlobal.values.getStringSet(Statics.STATUS_FILTER_NAMES, null);
        filteredStartDate = mahanApplicationGlobal.values.getString(Statics.MEETING_START_DATE_FOR_FILTER, null);
        filteredEndDate = mahanApplicationGlobal.values.getString(Statics.MEETING_END_DATE_FOR_FILTER, null);
        // Selected count per filter option, in the order of meetingFilterList
        selects = new ArrayList<Integer>();
        // A null or empty set counts as zero. Otherwise the count is the number of stored ids, so
        // three chosen units give a badge of 3.
        if (unitFilterIds != null && unitFilterIds.size() > 0)
            selects.add(unitFilterIds.size());
        else {
            selects.add(0);
        }
        if (objectiveFilterIds != null && objectiveFilterIds.size() > 0)
            selects.add(objectiveFilterIds.size());
        else {
            selects.add(0);
        }
        if (labelFilterIds != null && labelFilterIds.size() > 0)
            selects.add(labelFilterIds.size());
        else {
            selects.add(0);
        }
        if (categoryFilterIds != null && categoryFilterIds.size() > 0)
            selects.add(categoryFilterIds.size());
        else {
            selects.add(0);
        }
        if (roomFilterIds != null && roomFilterIds.size() > 0)
            selects.add(roomFilterIds.size());
        else {
            selects.add(0);
        }

        // The meeting number is a single value, so a non-empty string counts as one selection.
        if (meetingNumberFilter != null && !meetingNumberFilter.isEmpty())
            selects.add(1);
        else {
            selects.add(0);
        }

        // The date row counts as 2 whenever either bound is stored, so a start date on its own
        // still shows 2.
        if ((filteredStartDate!=null && !filteredStartDate.isEmpty())||(filteredEndDate!=null&&!filteredEndDate.isEmpty()))
            selects.add(2);
        else {
            selects.add(0);
        }
        if (roleFilterIds != null && roleFilterIds.size() > 0)
            selects.add(roleFilterIds.size());
        else {
            selects.add(0);
        }
        if (statusFilterNames != null && statusFilterNames.size() > 0)
            selects.add(statusFilterNames.size());
        else {
            selects.add(0);
        }

        // Receives the same filterOptionArr and selects objects, not copies, so later edits to
        // selects reach the rows.
        myAdapter =
                new MyAdapter(this, R.layout.filter_option_tv, filterOptionArr, selects);
        rcFilterOptionsList.setAdapter(myAdapter);

        // Clears the local copies and zeroes the badges, then relies on onBackPressed to remove
        // the stored keys and start the list screen with the flag false.
        rlDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meetingNumberFilter = null;
                unitFilterIds = null;
                labelFilterIds = null;
                categoryFilterIds = null;
                objectiveFilterIds = null;
                roomFilterIds = null;
                roleFilterIds = null;
                statusFilterNames = null;
                filteredStartDate = null;
                filteredEndDate = null;
                for (int i = 0; i < selects.size(); i++) {
                    selects.set(i, 0);
                }
                myAdapter.notifyDataSetChanged();
                onBackPressed();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Removes every filter key in one editor. MEETING_IS_FILTER is committed as false
            // through a separate editor first, so the flag is already stored when the list screen
            // starts.
            SharedPreferences.Editor editor1 = values.edit();
            editor1.remove(Statics.UNIT_FILTER_IDS);
            editor1.remove(Statics.LABEL_FILTER_IDS);
            editor1.remove(Statics.CATEGORY_FILTER_IDS);
            editor1.remove(Statics.OBJECTIVE_FILTER_IDS);
            editor1.remove(Statics.ROOM_FILTER_IDS);
            editor1.remove(Statics.ROLE_FILTER_IDS);
            editor1.remove(Statics.STATUS_FILTER_NAMES);
            editor1.remove(Statics.MEETING_START_DATE_FOR_FILTER);
            editor1.remove(Statics.MEETING_END_DATE_FOR_FILTER);
            editor1.remove(Statics.MEETING_NUMBER_FILTER);
            values.edit().putBoolean(Statics.MEETING_IS_FILTER, false).commit();
            editor1.commit();
            // Starts a new list screen and finishes this one. This is the same exit as
            // onBackPressed, except that the superclass back handling is not called.
            Intent intent = new Intent(this, ShowAllMeettingsActivity.class);
            startActivity(intent);
            this.finish();
        }
        // Hands the item to the superclass even after the home case has been handled.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_filter:
                // The typed number is stored only when it is non-empty after trimming. An empty
                // field leaves any number stored earlier in place, and the check below still sees
                // that number.
                meetingNumberFilter = etMeetingNumber.getText().toString().trim();
                if (meetingNumberFilter.length() > 0)
                    values.edit().putString(Statics.MEETING_NUMBER_FILTER, meetingNumberFilter).commit();
                // Every filter field is reread from preferences, so the check below sees the
                // choices stored while this screen was open, not only the values loaded in
                // onCreate.
                meetingNumberFilter = mahanApplicationGlobal.values.getString(Statics.MEETING_NUMBER_FILTER, null);
                unitFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.UNIT_FILTER_IDS, null);
                labelFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.LABEL_FILTER_IDS, null);
                categoryFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.CATEGORY_FILTER_IDS, null);
                objectiveFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.OBJECTIVE_FILTER_IDS, null);
                roomFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null);
                roleFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROLE_FILTER_IDS, null);
                statusFilterNames = mahanApplicationGlobal.values.getStringSet(Statics.STATUS_FILTER_NAMES, null);
                filteredStartDate = mahanApplicationGlobal.values.getString(Statics.MEETING_START_DATE_FOR_FILTER, null);
                filteredEndDate = mahanApplicationGlobal.values.getString(Statics.MEETING_END_DATE_FOR_FILTER, null);
                // Requires at least one filter. A set counts as present even when it is empty, and
                // an empty meeting number counts as absent. When nothing is present, a toast asks
                // the user to choose at least one item and the screen stays open.
                if ((unitFilterIds == null && categoryFilterIds == null && objectiveFilterIds == null &&
                        roomFilterIds == null && roleFilterIds == null && statusFilterNames == null && filteredStartDate == null &&
                        filteredEndDate == null && labelFilterIds == null) && (meetingNumberFilter == null || meetingNumberFilter.equals(""))) {
                    Toast.makeText(this, "باید حداقل یک مورد جهت فیلتر کردن انتخاب کنید", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ShowAllMeettingsActivity.class);
                    // The flag is committed before the list screen starts, so it is already
                    // readable when that screen opens.
                    values.edit().putBoolean(Statics.MEETING_IS_FILTER, true).commit();
                    startActivity(intent);
                    this.finish();

                }

                break;
            case R.id.imgView_fromDate:
                // A new PersianCalendar opens the picker on today's Persian date. The pick itself
                // is handled by the listener set just after the dialog is shown.
                persianCalendarFromDate = new PersianCalendar();

                DatePickerDialog datePickerDialog =
                        DatePickerDialog.newInstance(FilterMeettingsActivity.this, persianCalendarFromDate.getPersianYear(), persianCalendarFromDate.getPersianMonth(), persianCalendarFromDate.getPersianDay());
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so year Y, month index 0 and day 5 build
                        // "Y/1/5". This Latin-digit string goes to JalaliCalendar, and only the
                        // displayed copy is converted to Persian digits.
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String mDate = FormatHelper.toPersianNumber(date);
                        tvMeettingFromDate.setText(mDate);
                        try {
                            // The conversion runs twice: once inside the try into fromDate, which
                            // the end picker uses, and once outside it into gregorianStartDate,
                            // which supplies the stored value.
                            fromDate = JalaliCalendar.getGregorianDate(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        gregorianStartDate = JalaliCalendar.getGregorianDate(date);
                        if (gregorianStartDate != null) {
                            // getTime is in milliseconds, so dividing by 1000 drops the fraction.
                            // For example, 1500000000123 becomes 1500000000, which is stored as a
                            // string under the start-date key.
                            unixStartDate = (gregorianStartDate.getTime() / 1000);
                            values.edit().putString(Statics.MEETING_START_DATE_FOR_FILTER, String.valueOf(unixStartDate)).commit();

                        }


                    }
                });
                break;
            case R.id.imgView_toDate:
                // Same flow as the start picker, but under its own fragment tag and with a check
                // against the start date before anything is shown or stored.
                persianCalendarToDate = new PersianCalendar();

                DatePickerDialog datePickerDialogToDate =
                        DatePickerDialog.newInstance(FilterMeettingsActivity.this, persianCalendarToDate.getPersianYear(), persianCalendarToDate.getPersianMonth(), persianCalendarToDate.getPersianDay());
                datePickerDialogToDate.show(getFragmentManager(), "DatepickerdialogToDate");
                datePickerDialogToDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Built the same way as the start date, so month index 0 again becomes
                        // "/1/" in the string passed to JalaliCalendar.
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String mDate = FormatHelper.toPersianNumber(date);


                        try {
                            toDate = JalaliCalendar.getGregorianDate(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The end date is only accepted after a start date was picked
                        if (fromDate != null)
                            if (toDate.compareTo(fromDate) >= 0) {
                                tvMeettingToDate.setText(mDate);
                                gregorianEndDate = JalaliCalendar.getGregorianDate(date);
                                if (gregorianEndDate != null) {
                                    // Milliseconds divided by 1000 again, so the start and end
                                    // bounds share the same seconds unit.
                                    unixEndDate = (gregorianEndDate.getTime() / 1000);
                                    values.edit().putString(Statics.MEETING_END_DATE_FOR_FILTER, String.valueOf(unixEndDate)).commit();

                                }
                            } else {
                                Toast.makeText(FilterMeettingsActivity.this, "تاریخ  نمی تواند از تاریخ شروع کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                            }


                    }
                });

                break;
        }

    }

    @Override
    public void deleteMeetingFilter(int position) {
        meetingNumberFilter = null;
        unitFilterIds = null;
        labelFilterIds = null;
        categoryFilterIds = null;
        objectiveFilterIds = null;
        roomFilterIds = null;
        roleFilterIds = null;
        statusFilterNames = null;
        filteredStartDate = null;
        filteredEndDate = null;
        mahanApplicationGlobal.values.edit().putStringSet(Statics.UNIT_FILTER_IDS, null).apply();
        mahanApplicationGlobal.values.edit().putStringSet(Statics.CATEGORY_FILTER_IDS, null).apply();
        mahanApplicationGlobal.values.edit().putStringSet(Statics.LABEL_FILTER_IDS, null).apply();
        mahanApplicationGlobal.values.edit().putStringSet(Statics.OBJECTIVE_FILTER_IDS, null).apply();
        mahanApplicationGlobal.values.edit().putStringSet(Statics.ROLE_FILTER_IDS, null).apply();
        mahanApplicationGlobal.values.edit().putStringSet(Statics.STATUS_FILTER_NAMES, null).apply();
        for (int i = 0; i < selects.size(); i++) {
            selects.set(i, 0);
        }
        // Hides only the badge that tvSelected last pointed at. notifyDataSetChanged then redraws
        // every row from the zeroed selects.
        tvSelected.setVisibility(View.GONE);
        myAdapter.notifyDataSetChanged();
        onBackPressed();
    }


    @Override
    public void meetingDepartmentsGotSuccessfuly(Departments d) {
        // Copies each item's id and title into a MeetingFilterOption, so one adapter type can show
        // departments, objectives, categories and labels alike.
        List<MeetingFilterOption> filterItems = new ArrayList<>();
        for (int i = 0; i < d.getItems().size(); i++) {
            MeetingFilterOption meetingFilterItem = new MeetingFilterOption();
            meetingFilterItem.setLabel_id(d.getItems().get(i).getLabel_id());
            meetingFilterItem.setLabel_title(d.getItems().get(i).getLabel_title());
            filterItems.add(meetingFilterItem);
        }
        // The type string tells FilterMeetingAdapter which filter the choices belong to. The
        // server-fed lists pass 0 as the position, and this activity as the delete callback.
        filterMeetingAdapter = new FilterMeetingAdapter(this, filterItems, "department", rlDeleteFilter, 0, this);
        rcFilterItemsList.setAdapter(filterMeetingAdapter);

    }

    @Override
    public void getMeetingObjectives(Objectives o) {

        // Same mapping as for departments, tagged "objective".
        List<MeetingFilterOption> filterItems = new ArrayList<>();
        for (int i = 0; i < o.getItems().size(); i++) {
            MeetingFilterOption meetingFilterItem = new MeetingFilterOption();
            meetingFilterItem.setLabel_id(o.getItems().get(i).getLabel_id());
            meetingFilterItem.setLabel_title(o.getItems().get(i).getLabel_title());
            filterItems.add(meetingFilterItem);
        }
        filterMeetingAdapter = new FilterMeetingAdapter(this, filterItems, "objective", rlDeleteFilter, 0, this);
        rcFilterItemsList.setAdapter(filterMeetingAdapter);

    }

    @Override
    public void getMeetingCategories(MeetingCategories meetingCategories) {

        // Same mapping, tagged "category".
        List<MeetingFilterOption> filterItems = new ArrayList<>();
        for (int i = 0; i < meetingCategories.getItems().size(); i++) {
            MeetingFilterOption meetingFilterItem = new MeetingFilterOption();
            meetingFilterItem.setLabel_id(meetingCategories.getItems().get(i).getLabel_id());
            meetingFilterItem.setLabel_title(meetingCategories.getItems().get(i).getLabel_title());
            filterItems.add(meetingFilterItem);
        }

        filterMeetingAdapter = new FilterMeetingAdapter(this, filterItems, "category", rlDeleteFilter, 0, this);
        rcFilterItemsList.setAdapter(filterMeetingAdapter);
    }

    @Override
    public void meetingRoomsGotSuccessfuly(MeetingRooms rooms) {
        // Rooms go to their own adapter with the raw items. No position or delete callback is
        // passed, unlike the other lists.
        filterMeetingRoomsAdapter = new FilterMeetingRoomsAdapter(this, rooms.getItems(), rlDeleteFilter);
        rcFilterItemsList.setAdapter(filterMeetingRoomsAdapter);
    }

    @Override
    public void meetingLabelsGotSuccessfuly(MeetingLabels labels) {

        // Same mapping, tagged "label".
        List<MeetingFilterOption> filterItems = new ArrayList<>();
        for (int i = 0; i < labels.getItems().size(); i++) {
            MeetingFilterOption meetingFilterItem = new MeetingFilterOption();
            meetingFilterItem.setLabel_id(labels.getItems().get(i).getLabel_id());
            meetingFilterItem.setLabel_title(labels.getItems().get(i).getLabel_title());
            filterItems.add(meetingFilterItem);
        }
        filterMeetingAdapter = new FilterMeetingAdapter(this, filterItems, "label", rlDeleteFilter, 0, this);
        rcFilterItemsList.setAdapter(filterMeetingAdapter);
    }

    /**
     * Binds each option name to its badge. Its two lists are the activity's own list objects, and
     * the list fields declared here are replaced in the constructor.
     */
    public class MyAdapter extends ArrayAdapter {
        List<String> filterOptionArr = new ArrayList<>();
        List<Integer> selects = new ArrayList<>();

        public MyAdapter(Context context, int textViewResourceId, List objects, List<Integer> selects) {
            super(context, textViewResourceId, objects);
            this.filterOptionArr = objects;
            this.selects = selects;
        }

        @Override
        public int getCount() {
            // The row count follows the option names; selects must hold at least as many entries,
            // or the badge lookup in getView runs past its end.
            return filterOptionArr.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is ignored, so each row gets a
            // fresh click listener bound to its final position.
            View rowView = inflater.inflate(R.layout.filter_option_tv, null);
            TextView tv = (TextView) rowView.findViewById(R.id.filter_tv);

            tvSelected = (TextView) rowView.findViewById(R.id.tvSelected);
            tv.setText(filterOptionArr.get(position));
            // Badge text always comes from selects, while its visibility below follows the filter
            // fields.
            tvSelected.setText(String.valueOf(selects.get(position)));
            // A badge is only made visible when the matching field is non-null. Nothing here hides
            // it, so otherwise a row keeps the visibility defined in filter_option_tv.
            switch (position) {
                case 0:
                    if (unitFilterIds != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (objectiveFilterIds != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (labelFilterIds != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (categoryFilterIds != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    if (roomFilterIds != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // A stored but empty meeting number still makes this badge visible, while
                    // selects counts it as 0.
                    if (meetingNumberFilter != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    // Either bound alone is enough to show the date badge.
                    if (filteredStartDate != null||filteredEndDate!=null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;

                case 7:
                    if (roleFilterIds != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    if (statusFilterNames != null)
                        tvSelected.setVisibility(View.VISIBLE);
                    break;
            }


            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Positions 0 to 4 load their choices from the server, and the callback swaps
                    // in a new RecyclerView adapter when the reply arrives. Positions 5 and 6 hide
                    // the list and show the number or date panel. Positions 7 and 8 build fixed
                    // lists locally.
                    switch (position) {
                        case 0:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            // The progress bar is passed along so the request can show it while it
                            // runs.
                            volleyFunctions.getMeetingDepartments(progressBar, getMeetingDepartmentCallback);
                            break;
                        case 1:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            volleyFunctions.getMeetingObjectives(progressBar, getMeetingObjectivesCallback);

                            break;
                        case 2:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            volleyFunctions.getMeetingLabels(progressBar, getMeetingLabelsCallback);
                            break;
                        case 3:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            volleyFunctions.getMeetingCategories(progressBar, getMeetingCategoriesCallback);

                            break;
                        case 4:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            volleyFunctions.getMeetingRooms(progressBar, getMeetingRoomsCallback);

                            break;
                        case 5:
                            // Number and date share the rlFilterByDate panel, and only one of its
                            // two sub-panels is shown at a time.
                            rcFilterItemsList.setVisibility(View.GONE);
                            rlFilterByDate.setVisibility(View.VISIBLE);
                            rlMeetingNumber.setVisibility(View.VISIBLE);
                            rlDate.setVisibility(View.GONE);

                            break;
                        case 6:
                            rcFilterItemsList.setVisibility(View.GONE);
                            rlFilterByDate.setVisibility(View.VISIBLE);
                            rlDate.setVisibility(View.VISIBLE);
                            rlMeetingNumber.setVisibility(View.GONE);

                            break;

                        case 7:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            List<MeetingFilterOption> roleFilterList = new ArrayList<>();
                            // Roles carry ids "1" to "4" together with their titles, matching the
                            // role ids set that onClick reads back.
                            MeetingFilterOption item1 = new MeetingFilterOption("1", "رئیس");
                            MeetingFilterOption item2 = new MeetingFilterOption("2", "منشی");
                            MeetingFilterOption item3 = new MeetingFilterOption("3", "دبیر");
                            MeetingFilterOption item4 = new MeetingFilterOption("4", "عضو عادی");
                            roleFilterList.add(item1);
                            roleFilterList.add(item2);
                            roleFilterList.add(item3);
                            roleFilterList.add(item4);
                            // Unlike the server-fed lists, which pass 0, the fixed lists pass the
                            // row position to FilterMeetingAdapter.
                            filterMeetingAdapter = new FilterMeetingAdapter(FilterMeettingsActivity.this, roleFilterList, "role", rlDeleteFilter, position, FilterMeettingsActivity.this);
                            rcFilterItemsList.setAdapter(filterMeetingAdapter);

                            break;
                        case 8:
                            rcFilterItemsList.setVisibility(View.VISIBLE);
                            rlFilterByDate.setVisibility(View.GONE);
                            List<MeetingFilterOption> statusFilterList = new ArrayList<>();
                            // Status options carry only a name, which matches statuses being read
                            // back as a set of names rather than ids.
                            MeetingFilterOption option1 = new MeetingFilterOption("منتظر تایید");
                            MeetingFilterOption option2 = new MeetingFilterOption("تایید شده");
                            MeetingFilterOption option3 = new MeetingFilterOption("در حال برگزاری");
                            MeetingFilterOption option4 = new MeetingFilterOption("اتمام جلسه");
                            MeetingFilterOption option5 = new MeetingFilterOption("پیش نویس");
                            MeetingFilterOption option6 = new MeetingFilterOption("حذف شده");
                            statusFilterList.add(option1);
                            statusFilterList.add(option2);
                            statusFilterList.add(option3);
                            statusFilterList.add(option4);
                            statusFilterList.add(option5);
                            statusFilterList.add(option6);
                            filterMeetingAdapter = new FilterMeetingAdapter(FilterMeettingsActivity.this, statusFilterList, "status", rlDeleteFilter, position, FilterMeettingsActivity.this);
                            rcFilterItemsList.setAdapter(filterMeetingAdapter);

                            break;
                    }
                    // Redraws every option row, which inflates them again and reassigns
                    // tvSelected.
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            return rowView;
        }

    }

    @Override
    public void onBackPressed() {
        // The superclass runs first; then every filter key is removed, the flag is committed
        // false, and a new list screen is started. Clearing all and deleteMeetingFilter both end
        // here.
        super.onBackPressed();
        SharedPreferences.Editor editor1 = values.edit();
        editor1.remove(Statics.UNIT_FILTER_IDS);
        editor1.remove(Statics.LABEL_FILTER_IDS);
        editor1.remove(Statics.CATEGORY_FILTER_IDS);
        editor1.remove(Statics.OBJECTIVE_FILTER_IDS);
        editor1.remove(Statics.ROOM_FILTER_IDS);
        editor1.remove(Statics.ROLE_FILTER_IDS);
        editor1.remove(Statics.STATUS_FILTER_NAMES);
        editor1.remove(Statics.MEETING_START_DATE_FOR_FILTER);
        editor1.remove(Statics.MEETING_END_DATE_FOR_FILTER);
        editor1.remove(Statics.MEETING_NUMBER_FILTER);
        values.edit().putBoolean(Statics.MEETING_IS_FILTER, false).commit();
        editor1.commit();
        Intent intent = new Intent(this, ShowAllMeettingsActivity.class);

        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null);

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

    }
}
