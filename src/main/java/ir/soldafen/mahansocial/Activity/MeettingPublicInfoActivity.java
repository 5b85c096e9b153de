/*
 * Collects the general details of a meeting and saves each choice right away to the shared
 * preferences named by Statics.MAHAN. The details are number, subject, date, start and end time,
 * objective, unit, label, category, room, head, secretary, clerk, agenda suggestions and an
 * optional earlier meeting this one follows. onCreate restores the saved values into the widgets
 * and then wires the listeners. Server lookups go through VolleyFunctions and come back to this
 * activity's own callback methods, which fill the lists that the selection listeners later read.
 * Times can only be stored after a date is picked in the same session. Back or the submit item
 * writes the role holders as JSON and returns RESULT_OK, unless a follow-up meeting was asked for
 * and none is chosen.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.time.RadialPickerLayout;
import com.mojtaba.materialdatetimepicker.time.TimePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingUserAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.SearchMeetingByTitleOrNumberAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckForMeetingNumberDuplicationCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckIfMeetingRoomIsEmptyCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.CheckIfUserCanAttendMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCategoriesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingDepartmentCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingObjectivesCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingRoomsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SearchUsersInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SelectMeetingSearchResultCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.Departments;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategories;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingLabels;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUsers;
import ir.soldafen.mahansocial.Model.Meeting.Meetinglabel;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.Model.Meeting.Objectives;
import ir.soldafen.mahansocial.Model.Meeting.ServerResultOfCheckingEmptyRoom;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity implements every callback interface itself. onCreate points each callback field at
 * this, so every request result below comes back into this class and works on the same set of
 * fields.
 */
public class MeettingPublicInfoActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, CheckForMeetingNumberDuplicationCallback, GetMeetingObjectivesCallback, GetMeetingDepartmentCallback, GetMeetingCategoriesCallback, GetMeetingRoomsCallback, GetMeetingLabelsCallback, SearchUsersInMeetingCallback, CheckIfMeetingRoomIsEmptyCallback, GetListOfMeetingsCallback, SelectMeetingSearchResultCallback, CheckIfUserCanAttendMeetingCallback {

    private EditText etMeettingNumber, etMeettingSubject, etMeettingEquipment, et_meettingDetails;
    private TextView tvMeettingDate, tvRepeatedMeettingNumber, tvPlaceIsUsable, tvStartTime, tvEndTime, tvMeetingNumber, tvMeetingTitle, tvBusyHead, tvBusyClerk, tvBusySecretary;
    private ImageView imgViewDateCalendar, imgViewStartTime, imgViewEndTime, imgViewObjectiveSpinner,
            imgViewDepartmentSpinner, imgViewLabelSpinner, imgViewCategorySpinner, imgViewRoomSpinner,
            imgViewSearchBoss, imgViewSearchSecretary, imgViewSearchClerk, imgViewOfferAgenda,
            imgViewSearchFilter, imgViewSearchMeeting, imgViewDeleteMeeting;
    private Spinner spinnerMeettingGoal, spinnerRelatedUnit, spinnerMeettingLabel, spinnerMeettingCategory,
            spinnerMeettingPlace, spinnerOfferAgenda, spinnerSearchFilter;
    private AutoCompleteTextView actvSearchBoss, actvSearchSecretary, actvSearchClerk;
    private ProgressBar progressBar, searchBossProgressBar, searchSecretaryProgressBar, searchClerkProgressBar, searchProgressBar;
    private HamsooDBHelper hamsooDBhelper;
    private MeetingUserAdapter meetingUserAdapter;
    private SearchMeetingByTitleOrNumberAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView rcMeetingList;
    private RelativeLayout rlHasFollow, rlSearch, rlSearchLayout, rlMeetingSearchResult;
    private RadioButton rbYes, rbNo;
    private EditText etSearchMeeting;
    private VolleyFunctions volleyFunctions;
    private Toolbar tlbPublicInfo;
    private CheckForMeetingNumberDuplicationCallback checkForMeetingNumberDuplicationCallback;
    private GetMeetingObjectivesCallback getMeetingObjectivesCallback;
    private GetMeetingDepartmentCallback getMeetingDepartmentCallback;
    private GetMeetingCategoriesCallback getMeetingCategoriesCallback;
    private GetMeetingRoomsCallback getMeetingRoomsCallback;
    private GetMeetingLabelsCallback getMeetingLabelsCallback;
    private CheckIfMeetingRoomIsEmptyCallback checkIfMeetingRoomIsEmptyCallback;
    private SearchUsersInMeetingCallback searchUsersInMeetingCallback;
    private GetListOfMeetingsCallback getListOfMeetingsCallback;
    private SelectMeetingSearchResultCallback selectMeetingSearchResultCallback;
    private CheckIfUserCanAttendMeetingCallback checkIfUserCanAttendMeetingCallback;
    private List<Meetinglabel> meetingLabels;
    /**
     * These are field keys taken from the launching intent. They are only checked when isEdit is
     * 0, where names such as meeting_title or meeting_head decide which empty widgets get an error
     * mark.
     */
    private List<String> requierdFields;
    private List<MeetingUser> meetingUsers;
    private List<Objective> meetingObjectives;
    private List<Department> meetingUnits;
    private PersianCalendar persianCalendar;
    private Gson gson;
    private SharedPreferences values;
    private ArrayList<MeetingCategory> meetingCategories;
    private ArrayList<MeetingRoom> meetingRooms;
    /**
     * This list is rebuilt on each back press or submit. It is cleared, then filled with head,
     * secretary and clerk in that order, then with the saved members that have no role, and it is
     * finally serialized under Statics.ESSENTIAL_USERS_LIST.
     */
    private ArrayList<MeetingUser> essenstailUsers = new ArrayList<>();
    /**
     * Holds the Date.toString() text of the day picked in this session, as stored under
     * MEETING_DATE. The time pickers rewrite its midnight part to build timestamps. It stays null
     * when the date shown was only restored in onCreate.
     */
    private String dateSelectedFromCalendar;
    /**
     * Scratch holder reused for each lookup by id. After any restore or save pass it holds
     * whichever user was loaded last.
     */
    private MeetingUser meetingUser = new MeetingUser();
    private String endDate;
    private String startDate;
    private String date;
    private String selectedRoomId;
    private String keyword;
    /**
     * Names the role of the most recent pick: "head", "secretary" or "clerk". It tells
     * checkIsUserCanAttendMeetingCallback which busy label to show or hide.
     */
    private String searchUserRole = "";
    private String objectiveId;
    private String departmentId;
    private String labelId;
    private String categoryId;
    private String roomId;
    private String meettingDetails;
    private String hasSuggest;
    private String headId;
    private String secretaryId;
    private String clerkId;
    private String followChoose;
    /**
     * Id of the earlier meeting this one follows. It is set by selectMeetingSearchResult and
     * cleared to null by the delete icon, and the follow-up check on back or submit only tests it
     * for null.
     */
    private String meetingFollowId;
    /**
     * Start and end time are unix seconds read from MEETING_START_TIME and MEETING_END_TIME.
     * getLong gives 0 when a key is absent, and the restore code treats 0 as "no time".
     */
    private Long startTime;
    private Long endTime;
    private String equipment;
    private String followNumber;
    private String followTitle;
    /**
     * Holds the label text of the search filter spinner item. onClick compares it literally with
     * the two label strings to choose between a search by number and a search by title.
     */
    private String selectedFilterForSearch;
    private String meetingNumber;
    private String meetingSubject;
    private String jsonEssentialUsers;
    private String headPostId;
    /**
     * Used both as the result extra's key and as its value.
     */
    private String completingMeetingProcessTag = "completingMeetingProcess";
    private Date meetingDate;
    private Date gregorianMeetingDate;
    /**
     * Unix seconds produced by the pickers in this session. unixSartDate and unixEndDate stay null
     * until a time is picked, and String.valueOf then gives the text "null" in the attendance
     * request.
     */
    private Long unixDate, unixSartDate, unixEndDate;
    /**
     * Taken from the intent's isEdit extra, with -1 when the extra is absent. Only the value 0
     * turns on the empty-field error marks in onCreate.
     */
    private int isEdit = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetting_public_info);

        // When the extra is missing, the unchecked cast yields null. The required-field loop below
        // guards against that with its null and size check.
        isEdit = getIntent().getIntExtra("isEdit", -1);

        requierdFields = (List<String>) getIntent().getSerializableExtra("requierdFields");

        hamsooDBhelper = new HamsooDBHelper(this);
        rcMeetingList = (RecyclerView) findViewById(R.id.rc_meetingList);
        layoutManager = new LinearLayoutManager(this);
        rcMeetingList.setLayoutManager(layoutManager);

        //initialize fields
        imgViewSearchMeeting = (ImageView) findViewById(R.id.imgViewSearchMeeting);

        tvRepeatedMeettingNumber = (TextView) findViewById(R.id.tv_meettingNumberIsRepeated);
        etMeettingNumber = (EditText) findViewById(R.id.et_meettingNumber);
        etMeettingSubject = (EditText) findViewById(R.id.et_meettingSubject);
        spinnerMeettingGoal = (Spinner) findViewById(R.id.spinner_meettingGoal);
        spinnerRelatedUnit = (Spinner) findViewById(R.id.spinner_relatedUnit);
        spinnerMeettingLabel = (Spinner) findViewById(R.id.spinner_meettingLabel);
        spinnerMeettingCategory = (Spinner) findViewById(R.id.spinner_meettingCategory);
        spinnerOfferAgenda = (Spinner) findViewById(R.id.spinner_offerAgenda);
        spinnerSearchFilter = (Spinner) findViewById(R.id.spinnerSearchFilter);
        tvPlaceIsUsable = (TextView) findViewById(R.id.tv_placeIsUsable);
        spinnerMeettingPlace = (Spinner) findViewById(R.id.spinner_meettingPlace);
        tvMeettingDate = (TextView) findViewById(R.id.tv_meettingDate);
        imgViewDateCalendar = (ImageView) findViewById(R.id.imgView_date);
        tvEndTime = (TextView) findViewById(R.id.tv_endtime);
        imgViewEndTime = (ImageView) findViewById(R.id.imgViewEndTime);
        tvStartTime = (TextView) findViewById(R.id.tv_startTime);
        imgViewStartTime = (ImageView) findViewById(R.id.imgViewStartTime);
        etMeettingEquipment = (EditText) findViewById(R.id.et_meettingEquipment);
        imgViewObjectiveSpinner = (ImageView) findViewById(R.id.ImgView_spinner_objective);
        imgViewDepartmentSpinner = (ImageView) findViewById(R.id.imgViewDepartmentSpinner);
        imgViewLabelSpinner = (ImageView) findViewById(R.id.imgViewLabelSpinner);
        imgViewCategorySpinner = (ImageView) findViewById(R.id.imgViewCategorySpinner);
        imgViewRoomSpinner = (ImageView) findViewById(R.id.imgViewRoomSpinner);
        imgViewSearchBoss = (ImageView) findViewById(R.id.imgViewSearchBoss);
        imgViewSearchSecretary = (ImageView) findViewById(R.id.imgViewSearchSecretary);
        imgViewSearchClerk = (ImageView) findViewById(R.id.imgViewSearchClerk);
        imgViewOfferAgenda = (ImageView) findViewById(R.id.imgViewOfferAgenda);
        imgViewSearchFilter = (ImageView) findViewById(R.id.imgViewSearchFilter);
        actvSearchBoss = (AutoCompleteTextView) findViewById(R.id.actvSearchBoss);
        actvSearchSecretary = (AutoCompleteTextView) findViewById(R.id.actvSearchSecretary);
        actvSearchClerk = (AutoCompleteTextView) findViewById(R.id.actvSearchClerk);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchBossProgressBar = (ProgressBar) findViewById(R.id.searchBossProgressBar);
        searchSecretaryProgressBar = (ProgressBar) findViewById(R.id.searchSecretaryProgressBar);
        searchClerkProgressBar = (ProgressBar) findViewById(R.id.searchClerkProgressBar);
        searchProgressBar = (ProgressBar) findViewById(R.id.searchProgressBar);
        etSearchMeeting = (EditText) findViewById(R.id.et_searchMeeting);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        rlMeetingSearchResult = (RelativeLayout) findViewById(R.id.rlMeetingSearchResult);
        imgViewDeleteMeeting = (ImageView) findViewById(R.id.imgViewDeleteMeeting);
        rlSearchLayout = (RelativeLayout) findViewById(R.id.rlSearchLayout);
        tvMeetingNumber = (TextView) findViewById(R.id.tv_meettingNumber);
        tvMeetingTitle = (TextView) findViewById(R.id.tv_meettingTitle);
        rbNo = (RadioButton) findViewById(R.id.rb_no);
        rbYes = (RadioButton) findViewById(R.id.rb_yes);
        rlHasFollow = (RelativeLayout) findViewById(R.id.rlHasFollow);
        tlbPublicInfo = (Toolbar) findViewById(R.id.tlbPublic);
        tvBusyClerk = (TextView) findViewById(R.id.tvBusyClerk);
        tvBusySecretary = (TextView) findViewById(R.id.tvBusySecretary);
        tvBusyHead = (TextView) findViewById(R.id.tvBusyHead);
        et_meettingDetails = (EditText) findViewById(R.id.et_meettingDetails);

        // The toolbar has to be installed as the action bar first, because the
        // getSupportActionBar() calls that follow configure that same toolbar.
        setSupportActionBar(tlbPublicInfo);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        volleyFunctions = new VolleyFunctions(this);
        // Each callback field points at this activity, so every VolleyFunctions call hands its
        // result back to the matching method implemented below.
        checkForMeetingNumberDuplicationCallback = this;
        getMeetingObjectivesCallback = this;
        getMeetingDepartmentCallback = this;
        getMeetingCategoriesCallback = this;
        getMeetingRoomsCallback = this;
        getMeetingLabelsCallback = this;
        searchUsersInMeetingCallback = this;
        checkIfMeetingRoomIsEmptyCallback = this;
        getListOfMeetingsCallback = this;
        selectMeetingSearchResultCallback = this;
        checkIfUserCanAttendMeetingCallback = this;
        // All form state lives in these private preferences, so the values survive leaving the
        // screen and coming back. The keys come from Statics.
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);



        // Suggestions may appear from the first character. The boss and secretary watchers,
        // however, only send a search once the trimmed text is longer than two characters.
        actvSearchBoss.setThreshold(1);
        actvSearchSecretary.setThreshold(1);
        actvSearchClerk.setThreshold(1);

        // All of these icons share the onClick switch below, which tells them apart by view id.
        imgViewDateCalendar.setOnClickListener(this);
        imgViewStartTime.setOnClickListener(this);
        imgViewEndTime.setOnClickListener(this);
        imgViewObjectiveSpinner.setOnClickListener(this);
        imgViewDepartmentSpinner.setOnClickListener(this);
        imgViewLabelSpinner.setOnClickListener(this);
        imgViewCategorySpinner.setOnClickListener(this);
        imgViewRoomSpinner.setOnClickListener(this);
        imgViewOfferAgenda.setOnClickListener(this);
        imgViewSearchFilter.setOnClickListener(this);
        imgViewSearchMeeting.setOnClickListener(this);


        //restore the saved values when the user comes back
        meetingNumber = values.getString(Statics.MEETING_NUMBER, null);
        meetingSubject = values.getString(Statics.MEETING_SUBJECT, null);
        objectiveId = values.getString(Statics.MEETING_OBJECTIVE, null);
        departmentId = values.getString(Statics.MEETING_UNIT, null);
        labelId = values.getString(Statics.MEETING_LABEL, null);
        categoryId = values.getString(Statics.MEETING_CATEGORY, null);
        roomId = values.getString(Statics.MEETING_ROOM, null);
        meettingDetails = values.getString(Statics.MEETING_DETAIL, null);
        hasSuggest = values.getString(Statics.HAS_SUGGEST, null);
        headId = values.getString(Statics.HEAD_ID, null);
        secretaryId = values.getString(Statics.SECRETARY_ID, null);
        clerkId = values.getString(Statics.CLERK_ID, null);
        followChoose = values.getString(Statics.FOLLOW_CHOOSE, null);
        meetingFollowId = values.getString(Statics.FOLLOW_ID, null);
        // A stored 0 means no time was saved. The display blocks further down skip both 0 and
        // null.
        startTime = values.getLong(Statics.MEETING_START_TIME, 0);
        endTime = values.getLong(Statics.MEETING_END_TIME, 0);
        equipment = values.getString(Statics.MEETING_EQUIPMENT, null);
        followNumber = values.getString(Statics.FOLLOW_NUMBER, null);
        followTitle = values.getString(Statics.FOLLOW_TITLE, null);
        date = values.getString(Statics.MEETING_DATE, null);

        // Each restore is guarded so that an empty widget keeps its layout hint when nothing was
        // saved.
        if (meetingNumber != null) {
            etMeettingNumber.setText(meetingNumber);
        }
        if (meetingSubject != null) {
            etMeettingSubject.setText(meetingSubject);
        }
        if (meettingDetails != null) {
            et_meettingDetails.setText(meettingDetails);
        }
        // Only role ids are saved, so each name is read back from the local database, where the
        // item listeners add the user before saving its id. A user not found there leaves the
        // field empty.
        if (headId != null) {
            meetingUser = hamsooDBhelper.getMeetingUserById(headId);
            if (meetingUser != null) {
                actvSearchBoss.setText(meetingUser.getFull_name());
            }
        }
        if (secretaryId != null) {
            meetingUser = hamsooDBhelper.getMeetingUserById(secretaryId);
            if (meetingUser != null) {
                actvSearchSecretary.setText(meetingUser.getFull_name());
            }
        }
        if (clerkId != null) {
            meetingUser = hamsooDBhelper.getMeetingUserById(clerkId);
            if (meetingUser != null) {
                actvSearchClerk.setText(meetingUser.getFull_name());
            }
        }
        // "0" checks No, and "1" checks Yes and also opens the follow-up area. Any other stored
        // value leaves both buttons as the layout sets them.
        if (followChoose != null) {
            if (followChoose.equals("0")) {
                rbNo.setChecked(true);
            } else if (followChoose.equals("1")) {
                rbYes.setChecked(true);
                rlHasFollow.setVisibility(View.VISIBLE);
            }
        }
        // The delete icon stores empty strings, so only a non-empty id shows the chosen meeting's
        // panel and hides the search box. Otherwise the search box is made visible.
        if (meetingFollowId != null && !meetingFollowId.isEmpty()) {
            if (followTitle != null) {
                tvMeetingTitle.setText(followTitle);
                etSearchMeeting.setVisibility(View.GONE);
            }
            if (followNumber != null) {
                tvMeetingNumber.setText(followNumber);
                etSearchMeeting.setVisibility(View.GONE);
            }
            // fillfilterspinner
            rlMeetingSearchResult.setVisibility(View.VISIBLE);
            // The filter spinner is filled here as well, so a filter is present even if the filter
            // icon is never tapped on this visit. Index 0 is the meeting-number label.
            List<String> list = new ArrayList<>();

            list.add("شماره جلسه");
            list.add("عنوان جلسه");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);

            // attach data adapter to spinner
            dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
            spinnerSearchFilter.setAdapter(dataAdapter);
            spinnerSearchFilter.setSelection(0);
        } else {
            etSearchMeeting.setVisibility(View.VISIBLE);
        }
        if (equipment != null) {
            etMeettingEquipment.setText(equipment);
        }
        // The spinner gets every objective stored locally, and the saved id's title is located
        // with getPosition. meetingObjectives stays null here, so the selection listener stores
        // nothing until the server list has arrived through the objective icon.
        if (objectiveId != null) {
            Objective objective = new Objective();
            objective = hamsooDBhelper.getObjectiveById(objectiveId);
            List<Objective> objectives = new ArrayList<>();
            objectives.addAll(hamsooDBhelper.getAllObjectives());
            List<String> objectivesList = new ArrayList<>();
            for (int i = 0; i < objectives.size(); i++) {
                objectivesList.add(objectives.get(i).getLabel_title());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, objectivesList);
            int spinnerPosition = dataAdapter.getPosition(objective.getLabel_title());
            spinnerMeettingGoal.setAdapter(dataAdapter);
            spinnerMeettingGoal.setSelection(spinnerPosition);

        }
        // Unit restore follows the same steps as objectives. meetingUnits also stays null until
        // meetingDepartmentsGotSuccessfuly runs.
        if (departmentId != null) {
            Department department = new Department();
            department = hamsooDBhelper.getDepartmentById(departmentId);
            List<Department> departments = new ArrayList<>();
            departments.addAll(hamsooDBhelper.getAllDepartments());
            List<String> departmentList = new ArrayList<>();
            for (int i = 0; i < departments.size(); i++) {
                departmentList.add(departments.get(i).getLabel_title());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, departmentList);
            int spinnerPosition = dataAdapter.getPosition(department.getLabel_title());
            spinnerRelatedUnit.setAdapter(dataAdapter);
            spinnerRelatedUnit.setSelection(spinnerPosition);

        }
        // Label restore works the same way, matching by title against the locally stored labels.
        // meetingLabels is only filled by meetingLabelsGotSuccessfuly.
        if (labelId != null) {
            Meetinglabel label = new Meetinglabel();
            label = hamsooDBhelper.getLabelById(labelId);
            List<Meetinglabel> labels = new ArrayList<>();
            labels = hamsooDBhelper.getAllLabels();
            List<String> labelList = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                labelList.add(labels.get(i).getLabel_title());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, labelList);
            int spinnerPosition = dataAdapter.getPosition(label.getLabel_title());
            spinnerMeettingLabel.setAdapter(dataAdapter);
            spinnerMeettingLabel.setSelection(spinnerPosition);

        }
        // Category restore uses the locally stored categories and the saved category's title.
        // meetingCategories is only filled by getMeetingCategories.
        if (categoryId != null) {
            MeetingCategory category = new MeetingCategory();
            category = hamsooDBhelper.getCategoryById(categoryId);
            List<MeetingCategory> categories = new ArrayList<>();
            categories = hamsooDBhelper.getAllCategories();
            List<String> meetingCategoryList = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                meetingCategoryList.add(categories.get(i).getLabel_title());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, meetingCategoryList);
            int spinnerPosition = dataAdapter.getPosition(category.getLabel_title());
            spinnerMeettingCategory.setAdapter(dataAdapter);
            spinnerMeettingCategory.setSelection(spinnerPosition);

        }
        // The local meetingRooms declared inside this block shadows the field of the same name, so
        // the field stays null. The room listener therefore ignores picks until
        // meetingRoomsGotSuccessfuly fills it.
        if (roomId != null) {
            MeetingRoom room = new MeetingRoom();
            room = hamsooDBhelper.getRoomById(roomId);
            List<MeetingRoom> meetingRooms = new ArrayList<>();
            meetingRooms = hamsooDBhelper.getAllMeetingRooms();
            List<String> meetingRoomList = new ArrayList<>();
            for (int i = 0; i < meetingRooms.size(); i++) {
                meetingRoomList.add(meetingRooms.get(i).getRoom_name());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, meetingRoomList);
            int spinnerPosition = dataAdapter.getPosition(room.getRoom_name());
            spinnerMeettingPlace.setAdapter(dataAdapter);
            spinnerMeettingPlace.setSelection(spinnerPosition);

        }

        // The stored codes are "0", "1" and "2", as written by the offer-agenda listener. The list
        // order here is all, users, nobody, so code "0" (nobody) selects index 2 and code "2"
        // (all) selects index 0.
        if (hasSuggest != null) {
            if (hasSuggest.equals("0")) {
                List<String> list = new ArrayList<>();

                list.add("همه");
                list.add("کاربران");
                list.add("هیچ کس");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);

                // attach data adapter to spinner
                dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(dataAdapter);
                spinnerOfferAgenda.setSelection(2);
            } else if (hasSuggest.equals("1")) {
                List<String> list = new ArrayList<>();

                list.add("همه");
                list.add("کاربران");
                list.add("هیچ کس");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);

                // attach data adapter to spinner
                dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(dataAdapter);
                spinnerOfferAgenda.setSelection(1);

            } else if (hasSuggest.equals("2")) {
                List<String> list = new ArrayList<>();

                list.add("همه");
                list.add("کاربران");
                list.add("هیچ کس");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);

                // attach data adapter to spinner
                dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(dataAdapter);
                spinnerOfferAgenda.setSelection(0);
            }
        }
        // The meeting date shown on return is derived from the stored start time, not from the
        // MEETING_DATE text. Multiplying by 1000 turns seconds into the milliseconds Date expects,
        // for example 1,600,000,000 s becomes 1,600,000,000,000 ms.
        if (startTime != null && startTime != 0) {
            Date meetingDate = null;
            try {
                meetingDate = new Date(startTime * 1000);
                // The code expects three slash-separated parts. Each part is converted to Persian
                // digits on its own and rejoined with slashes.
                String jalalidateString = JalaliCalendar.getJalaliDate(meetingDate);
                if (jalalidateString != null) {
                    String[] splittedDate = jalalidateString.split("/");
                    String jalalidatePersianDigit = FormatHelper.toPersianNumber(splittedDate[0]) + "/" + FormatHelper.toPersianNumber(splittedDate[1]) + "/" + FormatHelper.toPersianNumber(splittedDate[2]);
                    tvMeettingDate.setText(jalalidatePersianDigit);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The pattern is 24-hour with an AM/PM marker, and the marker is then stripped. For
            // example, 14:05 formats as "14:05:00 PM", becomes "14:05:00", and is shown as "14 :
            // 05".
            String timezone = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(meetingDate);
            if (timezone.contains(" AM")) {
                timezone = timezone.replace(" AM", "");
            } else {
                timezone = timezone.replace(" PM", "");
            }

            // Splitting on ":" gives hour, minute and second, and only the first two are shown.
            // After zero-padding, 9 and 5 print as "09 : 05" before the digits are converted.
            String[] stringTime = timezone.split(":");
            try {
                String mins = FormatHelper.toPersianNumber(stringTime[1]) + " : " + FormatHelper.toPersianNumber(stringTime[0]);
                tvStartTime.setText(FormatHelper.toPersianNumber(String.format("%02d : %02d", Integer.parseInt(stringTime[0]), Integer.parseInt(stringTime[1]))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The end time is restored like the start time, but only as a clock time. The date label
        // already comes from the start time.
        if (endTime != null && endTime != 0) {
            Date meetingDate = null;
            meetingDate = new Date(endTime * 1000);
            String timezone = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(meetingDate);
            if (timezone.contains(" AM")) {
                timezone = timezone.replace(" AM", "");
            } else {
                timezone = timezone.replace(" PM", "");
            }
            String[] stringTime = timezone.split(":");
            try {
                String mins = FormatHelper.toPersianNumber(stringTime[0]) + " : " + FormatHelper.toPersianNumber(stringTime[1]);
                tvEndTime.setText(FormatHelper.toPersianNumber(String.format("%02d : %02d", Integer.parseInt(stringTime[0]), Integer.parseInt(stringTime[1]))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //check the meeting number for duplication when the field loses focus
        etMeettingNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The check runs only when focus leaves the field and the trimmed text is not
                // empty. The number is saved whatever the answer, and the answer later shows or
                // hides the duplicate warning in checkMeetingNumberForDuplication.
                if (!b && etMeettingNumber.getText().toString().trim().length() > 0) {
                    volleyFunctions.checkMeetingNumberForDuplication(progressBar, etMeettingNumber.getText().toString().trim(), checkForMeetingNumberDuplicationCallback);
                    values.edit().putString(Statics.MEETING_NUMBER, etMeettingNumber.getText().toString().trim()).commit();

                }

            }
        });

        // The error marks are set once, from the restored values, when the screen opens in this
        // mode. Number and subject are marked whenever they are empty, and the required-field list
        // can add the times and the three role fields.
        if (isEdit == 0) {
            if (etMeettingNumber.getText().toString().trim().isEmpty()) {
                etMeettingNumber.setError("لطفا شماره جلسه را وارد کنید.");
            }

            if (etMeettingSubject.getText().toString().trim().isEmpty()) {
                etMeettingSubject.setError("لطفا موضوع را وارد کنید.");
            }

            if (requierdFields != null && requierdFields.size() > 0) {

                for (String field : requierdFields) {

                    switch (field) {
                        case "meeting_title":
                            if (etMeettingSubject.getText().toString().trim().isEmpty()) {
                                etMeettingSubject.setError("لطفا موضوع را وارد کنید.");
                            }
                            break;
                        case "meeting_number":
                            if (etMeettingNumber.getText().toString().trim().isEmpty()) {
                                etMeettingNumber.setError("لطفا شماره جلسه را وارد کنید.");
                            }
                            break;

                        case "meeting_start_date":
                            // tvStartTime only has text if a start time was restored above, so in
                            // this pass "empty" means nothing is stored for the start.
                            if (tvStartTime.getText().toString().trim().isEmpty()) {
                                tvStartTime.setError("لطفا زمان شروع را وارد کنید.");
                            }
                            break;

                        case "meeting_end_date":
                            if (tvEndTime.getText().toString().trim().isEmpty()) {
                                tvEndTime.setError("لطفا زمان پایان را وارد کنید.");
                            }
                            break;

                        case "meeting_head":
                            if (actvSearchBoss.getText().toString().trim().isEmpty()) {
                                actvSearchBoss.setError("لطفا نام رئیس را وارد کنید.");
                            }
                            break;

                        case "meeting_secretary":
                            if (actvSearchSecretary.getText().toString().trim().isEmpty()) {
                                actvSearchSecretary.setError("لطفا نام دبیر را وارد کنید.");
                            }
                            break;

                        case "meeting_clerk":
                            if (actvSearchClerk.getText().toString().trim().isEmpty()) {
                                actvSearchClerk.setError("لطفا نام منشی را وارد کنید.");
                            }
                            break;


                    }


                }
            }
        }

        //store the id of the item selected in each spinner
        spinnerMeettingGoal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected title is matched against the server list to find its id. The loop
                // does not stop at a match, so when titles repeat, the last matching entry's id is
                // stored.
                if (meetingObjectives != null) {
                    String selecteditem = spinnerMeettingGoal.getSelectedItem().toString();
                    for (int counter = 0; counter < meetingObjectives.size(); counter++) {
                        if (selecteditem.equals(meetingObjectives.get(counter).getLabel_title())) {
                            objectiveId = meetingObjectives.get(counter).getLabel_id();
                            values.edit().putString(Statics.MEETING_OBJECTIVE, objectiveId).commit();
                            objectiveId = values.getString(Statics.MEETING_OBJECTIVE, null);


                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerRelatedUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Units follow the same title-to-id matching, and nothing is saved while
                // meetingUnits is still null.
                if (meetingUnits != null) {
                    String selecteditem = spinnerRelatedUnit.getSelectedItem().toString();
                    for (int counter = 0; counter < meetingUnits.size(); counter++) {
                        if (selecteditem.equals(meetingUnits.get(counter).getLabel_title())) {
                            departmentId = meetingUnits.get(counter).getLabel_id();
                            values.edit().putString(Statics.MEETING_UNIT, departmentId).commit();
                            departmentId = values.getString(Statics.MEETING_UNIT, null);


                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerMeettingLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Labels are matched by title the same way and saved under MEETING_LABEL.
                if (meetingLabels != null) {
                    String selecteditem = spinnerMeettingLabel.getSelectedItem().toString();
                    for (int counter = 0; counter < meetingLabels.size(); counter++) {
                        if (selecteditem.equals(meetingLabels.get(counter).getLabel_title())) {
                            labelId = meetingLabels.get(counter).getLabel_id();
                            values.edit().putString(Statics.MEETING_LABEL, labelId).commit();
                            labelId = values.getString(Statics.MEETING_LABEL, null);


                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerMeettingCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Categories are matched by title the same way and saved under MEETING_CATEGORY.
                if (meetingCategories != null) {
                    String selecteditem = spinnerMeettingCategory.getSelectedItem().toString();
                    for (int counter = 0; counter < meetingCategories.size(); counter++) {
                        if (selecteditem.equals(meetingCategories.get(counter).getLabel_title())) {
                            categoryId = meetingCategories.get(counter).getLabel_id();
                            values.edit().putString(Statics.MEETING_CATEGORY, categoryId).commit();
                            categoryId = values.getString(Statics.MEETING_CATEGORY, null);


                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerMeettingPlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every room pick also starts an availability check. startTime and endTime are
                // only assigned in onCreate from the preferences, so when nothing was stored they
                // are sent as "0".
                if (meetingRooms != null) {
                    String selecteditem = spinnerMeettingPlace.getSelectedItem().toString();
                    for (int counter = 0; counter < meetingRooms.size(); counter++) {
                        if (selecteditem.equals(meetingRooms.get(counter).getRoom_name())) {
                            // selectedRoomId holds the id just picked, and roomId is refreshed
                            // from the preferences afterwards. Both end up with the same value.
                            selectedRoomId = meetingRooms.get(counter).getRoom_id();
                            values.edit().putString(Statics.MEETING_ROOM, selectedRoomId).commit();
                            roomId = values.getString(Statics.MEETING_ROOM, null);
                            volleyFunctions.checkIfRoomIsEmpty(progressBar, checkIfMeetingRoomIsEmptyCallback, selectedRoomId, String.valueOf(startTime), String.valueOf(endTime));


                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerOfferAgenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label is mapped to the code that the restore branches in onCreate turn back
                // into a spinner index. A label outside the three leaves the stored code
                // unchanged.
                String selecteditem = spinnerOfferAgenda.getSelectedItem().toString();
                if (selecteditem.equals("هیچ کس")) {
                    values.edit().putString(Statics.HAS_SUGGEST, "0").commit();

                } else if (selecteditem.equals("کاربران")) {
                    values.edit().putString(Statics.HAS_SUGGEST, "1").commit();

                } else if (selecteditem.equals("همه")) {
                    values.edit().putString(Statics.HAS_SUGGEST, "2").commit();

                }
                hasSuggest = values.getString(Statics.HAS_SUGGEST, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        actvSearchBoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches only when the trimmed text is longer than two characters: "ab" sends
                // nothing, and "abc" and every longer change each send a request. keyword is one
                // field shared by all three watchers, so the field that changed last wins.
                if (s.toString().trim().length() > 2) {
                    keyword = s.toString().trim();
                    volleyFunctions.searchUsers(searchBossProgressBar, searchUsersInMeetingCallback, keyword);
                } else {
                    keyword = "";
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actvSearchSecretary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The secretary field uses the same rule as the boss field, with its own progress
                // bar.
                if (s.toString().trim().length() > 2) {
                    keyword = s.toString().trim();
                    volleyFunctions.searchUsers(searchSecretaryProgressBar, searchUsersInMeetingCallback, keyword);
                } else {
                    keyword = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actvSearchClerk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 2) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                // Here the request sits outside the length check, so every change sends one, with
                // keyword set to "" when the text is two characters or shorter.
                volleyFunctions.searchUsers(searchClerkProgressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        spinnerSearchFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking any filter also reveals the search row.
                rlSearch.setVisibility(View.VISIBLE);
                selectedFilterForSearch = spinnerSearchFilter.getSelectedItem().toString().trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        actvSearchBoss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picks are only handled after a search has returned. The user is deleted from and
                // added again to the local database so the restore and save code can load it by
                // id. The role label is set on this object after the add call.
                if (meetingUsers != null) {
                    MeetingUser user = (MeetingUser) actvSearchBoss.getAdapter().getItem(i);
                    hamsooDBhelper.deleteMeetingUserById(user.getUser_id());
                    hamsooDBhelper.addMeetingUser(user);
                    user.setRoleInMeeting("رئیس");
                    String userId = user.getUser_id();
                    values.edit().putString(Statics.HEAD_ID, userId).commit();
                    headId = values.getString(Statics.HEAD_ID, null);
                    searchUserRole = "head";
                    // The times sent are the ones picked in this session. When none was picked,
                    // String.valueOf gives "null". The answer comes back to
                    // checkIsUserCanAttendMeetingCallback.
                    volleyFunctions.checkIfUserCanAttendMeeting(userId, String.valueOf(unixSartDate), String.valueOf(unixEndDate), progressBar, checkIfUserCanAttendMeetingCallback);


                }
            }
        });
        actvSearchSecretary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (meetingUsers != null) {
                    // The item is read from the boss field's adapter. searchUsersResult puts one
                    // adapter on all three fields, so position i points into the same result list.
                    MeetingUser user = (MeetingUser) actvSearchBoss.getAdapter().getItem(i);
                    hamsooDBhelper.deleteMeetingUserById(user.getUser_id());
                    hamsooDBhelper.addMeetingUser(user);
                    user.setRoleInMeeting("دبیر");
                    String userId = user.getUser_id();
                    values.edit().putString(Statics.SECRETARY_ID, userId).commit();
                    secretaryId = values.getString(Statics.SECRETARY_ID, null);
                    searchUserRole = "secretary";
                    volleyFunctions.checkIfUserCanAttendMeeting(userId, String.valueOf(unixSartDate), String.valueOf(unixEndDate), progressBar, checkIfUserCanAttendMeetingCallback);

                }
            }
        });
        actvSearchClerk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (meetingUsers != null) {

                    // The item is read through the boss field's adapter, which is the same adapter
                    // object set on the clerk field.
                    MeetingUser user = (MeetingUser) actvSearchBoss.getAdapter().getItem(i);
                    hamsooDBhelper.deleteMeetingUserById(user.getUser_id());
                    hamsooDBhelper.addMeetingUser(user);
                    user.setRoleInMeeting("منشی");
                    String userId = user.getUser_id();
                    values.edit().putString(Statics.CLERK_ID, userId).commit();
                    clerkId = values.getString(Statics.CLERK_ID, null);
                    searchUserRole = "clerk";
                    volleyFunctions.checkIfUserCanAttendMeeting(userId, String.valueOf(unixSartDate), String.valueOf(unixEndDate), progressBar, checkIfUserCanAttendMeetingCallback);

                }
            }
        });
        rbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checking Yes opens the follow-up area and stores "1". Unchecking it checks No,
                // whose listener then writes the same "0" values a second time.
                if (checked) {
                    rlHasFollow.setVisibility(View.VISIBLE);
                    rbNo.setChecked(false);
                    values.edit().putString(Statics.FOLLOW_CHOOSE, "1").commit();
                    followChoose = values.getString(Statics.FOLLOW_CHOOSE, null);

                } else {
                    rlHasFollow.setVisibility(View.GONE);
                    rbNo.setChecked(true);
                    values.edit().putString(Statics.FOLLOW_CHOOSE, "0").commit();
                    followChoose = values.getString(Statics.FOLLOW_CHOOSE, null);
                    // Storing "0" as FOLLOW_ID makes it non-empty. onCreate's non-empty test will
                    // then show the result panel on the next visit.
                    values.edit().putString(Statics.FOLLOW_ID, "0").commit();
                }
            }
        });
        rbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Choosing No hides the follow-up area and stores "0" both as the choice and as
                // the follow-up id.
                if (checked) {
                    rlHasFollow.setVisibility(View.GONE);
                    values.edit().putString(Statics.FOLLOW_CHOOSE, "0").commit();
                    followChoose = values.getString(Statics.FOLLOW_CHOOSE, null);
                    values.edit().putString(Statics.FOLLOW_ID, "0").commit();
                }
            }
        });


        imgViewDeleteMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the chosen follow-up brings the search box back. Setting
                // meetingFollowId to null means that, while Yes is checked, back and submit will
                // ask for a new follow-up meeting.
                rlSearchLayout.setVisibility(View.VISIBLE);
                rlMeetingSearchResult.setVisibility(View.GONE);
                etSearchMeeting.setVisibility(View.VISIBLE);
                meetingFollowId = null;
                // Empty strings make onCreate's non-empty test fail, so the result panel stays
                // hidden on the next visit.
                values.edit().putString(Statics.FOLLOW_ID, "").commit();
                values.edit().putString(Statics.FOLLOW_NUMBER, "").commit();
                values.edit().putString(Statics.FOLLOW_TITLE, "").commit();

            }
        });
    }


    /**
     * Handles the icon clicks registered in onCreate, telling them apart by view id. Unknown ids
     * fall through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView_date:
                persianCalendar = new PersianCalendar();
                // The picker opens on today's Persian date. The listener set right after replaces
                // this activity as the receiver, so the empty onDateSet below is never the one
                // doing the work.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(MeettingPublicInfoActivity.this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());

                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is treated as zero-based, hence the +1. Year Y with
                        // month index 2 and day 5 becomes "Y/3/5" before the digits are converted.
                        String meettingDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDateMeetingNumber = FormatHelper.toPersianNumber(meettingDate);
                        if (persianDateMeetingNumber != null) {
                            tvMeettingDate.setText(persianDateMeetingNumber);
                            // The Gregorian Date's toString() text is what gets stored. The time
                            // pickers later parse it with the "EEE MMM dd HH:mm:ss zzz yyyy"
                            // pattern, which is the layout of Date.toString().
                            gregorianMeetingDate = JalaliCalendar.getGregorianDate(meettingDate);
                            values.edit().putString(Statics.MEETING_DATE,gregorianMeetingDate.toString()).commit();
                            dateSelectedFromCalendar = values.getString(Statics.MEETING_DATE, null);
                            if (gregorianMeetingDate != null) {
                                // Dividing by 1000 gives unix seconds, the same unit as the stored
                                // start and end times.
                                unixDate = gregorianMeetingDate.getTime() / 1000;
                            }
                        }

                    }
                });
                break;

            case R.id.imgViewEndTime:
                // Requires some date text first. A date restored in onCreate passes this test, but
                // dateSelectedFromCalendar is still null then, so the inner branch shows the same
                // toast and stores no timestamp.
                if (tvMeettingDate.getText().toString().trim().length() > 0) {
                    PersianCalendar now = new PersianCalendar();
                    // The last argument asks for a 24-hour clock, so hourOfDay runs from 0 to 23.
                    TimePickerDialog tpd = TimePickerDialog.newInstance(MeettingPublicInfoActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                    tpd.show(getFragmentManager(), "TimePickerDialog");
                    tpd.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                            String time = hourOfDay + " : " + minute;
                            // The label is updated before the date check, so it shows the picked
                            // time even when no timestamp is stored.
                            tvEndTime.setText(FormatHelper.toPersianNumber(String.format("%02d : %02d", hourOfDay, minute)));
                            if (dateSelectedFromCalendar != null) {
                                // Every whole-word EDT is rewritten as GMT before parsing, and
                                // other zone names pass through unchanged. The rewritten text is
                                // kept in dateSelectedFromCalendar.
                                dateSelectedFromCalendar = dateSelectedFromCalendar.replaceAll("\\bEDT\\b", "GMT");
                                // The midnight part is swapped for the picked time: hour 9, minute
                                // 5 gives "9:5:00". Parsing accepts the unpadded numbers.
                                // dateSelectedFromCalendar itself keeps 00:00:00, so picking again
                                // still finds it.
                                endDate = dateSelectedFromCalendar.replaceAll("\\b00:00:00\\b", String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + ":" + "00");
                                Date dt = null;
                                SimpleDateFormat curFormater = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                                try {
                                    dt = curFormater.parse(endDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The end time is stored as unix seconds under MEETING_END_TIME,
                                // which onCreate reads back into endTime. endDate is then reset to
                                // that number as text.
                                unixEndDate = dt.getTime() / 1000;
                                values.edit().putLong(Statics.MEETING_END_TIME, unixEndDate).commit();
                                endDate = String.valueOf(values.getLong(Statics.MEETING_END_TIME, 0));

                            } else {
                                Toast.makeText(MeettingPublicInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else {
                    Toast.makeText(MeettingPublicInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.imgViewStartTime:

                // The start time works exactly like the end time: it needs the date, rewrites the
                // midnight part, and stores unix seconds under MEETING_START_TIME.
                if (tvMeettingDate.getText().toString().trim().length() > 0) {
                    PersianCalendar now = new PersianCalendar();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(MeettingPublicInfoActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                    tpd.show(getFragmentManager(), "TimePickerDialog");
                    tpd.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                            String time = hourOfDay + " : " + minute;
                            tvStartTime.setText(FormatHelper.toPersianNumber(String.format("%02d : %02d", hourOfDay, minute)));
                            if (dateSelectedFromCalendar != null) {
                                dateSelectedFromCalendar = dateSelectedFromCalendar.replaceAll("\\bEDT\\b", "GMT");
                                startDate = dateSelectedFromCalendar.replaceAll("\\b00:00:00\\b", String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + ":" + "00");
                                Date dt = null;
                                SimpleDateFormat curFormater = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                                try {
                                    dt = curFormater.parse(startDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // unixSartDate is also the start time that the role pickers send
                                // with their attendance checks.
                                unixSartDate = dt.getTime() / 1000;
                                values.edit().putLong(Statics.MEETING_START_TIME, unixSartDate).commit();
                                startDate = String.valueOf(values.getLong(Statics.MEETING_START_TIME, 0));

                            } else {
                                Toast.makeText(MeettingPublicInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(MeettingPublicInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();

                }
                break;


            case R.id.ImgView_spinner_objective:
                // performClick opens the spinner with whatever adapter it has now, the restored
                // list or none. The fetched list replaces that adapter once getMeetingObjectives
                // runs.
                spinnerMeettingGoal.performClick();
                volleyFunctions.getMeetingObjectives(progressBar, getMeetingObjectivesCallback);
                break;


            case R.id.imgViewDepartmentSpinner:
                // Same pattern for units: open first, and the departments callback then replaces
                // the list.
                spinnerRelatedUnit.performClick();
                volleyFunctions.getMeetingDepartments(progressBar, getMeetingDepartmentCallback);
                break;


            case R.id.imgViewLabelSpinner:
                // Same pattern for labels, refreshed by meetingLabelsGotSuccessfuly.
                spinnerMeettingLabel.performClick();
                volleyFunctions.getMeetingLabels(progressBar, getMeetingLabelsCallback);
                break;


            case R.id.imgViewCategorySpinner:
                // Same pattern for categories, refreshed by getMeetingCategories.
                spinnerMeettingCategory.performClick();
                volleyFunctions.getMeetingCategories(progressBar, getMeetingCategoriesCallback);
                break;


            case R.id.imgViewRoomSpinner:
                // Same pattern for rooms. Only after meetingRoomsGotSuccessfuly does a room pick
                // save its id and run the availability check.
                spinnerMeettingPlace.performClick();
                volleyFunctions.getMeetingRooms(progressBar, getMeetingRoomsCallback);
                break;


            case R.id.imgViewOfferAgenda:
                // Each tap rebuilds the three-item list and selects index 0, the "all" entry. When
                // the selection listener fires for it, it stores code "2".
                spinnerOfferAgenda.performClick();
                List<String> list1 = new ArrayList<>();
                list1.add("همه");
                list1.add("کاربران");
                list1.add("هیچ کس");

                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list1);

                // attach data adapter to spinner
                dataAdapter1.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(dataAdapter1);
                spinnerOfferAgenda.setSelection(0);
                break;


            case R.id.imgViewSearchFilter:
                // Each tap rebuilds the two filter labels with the meeting-number label at index
                // 0, which the search case compares against.
                spinnerSearchFilter.performClick();
                List<String> list = new ArrayList<>();

                list.add("شماره جلسه");
                list.add("عنوان جلسه");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);

                // attach data adapter to spinner
                dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerSearchFilter.setAdapter(dataAdapter);
                spinnerSearchFilter.setSelection(0);
                break;


            case R.id.imgViewSearchMeeting:
                // Nothing happens until a filter has been selected. The filter label picks the
                // search by number or by title, and an empty keyword sends no request. Results
                // arrive in listOfMeetingsGotFromServer.
                keyword = etSearchMeeting.getText().toString().trim();
                if (selectedFilterForSearch != null) {
                    if (selectedFilterForSearch.equals("شماره جلسه") && keyword.length() > 0) {
                        volleyFunctions.getAllMeetingsFilteredByMeetingNumber(searchProgressBar, keyword, getListOfMeetingsCallback);
                    } else if (selectedFilterForSearch.equals("عنوان جلسه") && keyword.length() > 0) {
                        volleyFunctions.getAllMeetingsFilteredByMeetingTitle(searchProgressBar, keyword, getListOfMeetingsCallback);
                    } else if (keyword.length() < 0) {
                        Toast.makeText(this, "برای جستجو چیزی بنویسید", Toast.LENGTH_SHORT).show();

                    }
                }
                break;


            default:
                break;
        }


    }

    /**
     * Needed because the activity is passed to DatePickerDialog.newInstance as its listener. The
     * listener set in onClick does the real handling.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


    }

    /**
     * Needed because the activity is passed to TimePickerDialog.newInstance. The per-picker
     * listeners set in onClick handle the time.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {

    }

    @Override
    public void checkMeetingNumberForDuplication(String message) {
        // Only the exact text "true" shows the duplicate warning, and any other answer hides it.
        if (message.equals("true")) {
            tvRepeatedMeettingNumber.setVisibility(View.VISIBLE);
        } else {
            tvRepeatedMeettingNumber.setVisibility(View.GONE);

        }
    }

    @Override
    public void getMeetingObjectives(Objectives objectives) {
        // The full objective list is kept for the selection listener's title-to-id lookup, and
        // only the titles go to the spinner. Spinner positions follow the server's order.
        meetingObjectives = new ArrayList<>();
        meetingObjectives.addAll(objectives.getItems());
        List<String> objectivesList = new ArrayList<>();
        for (int i = 0; i < objectives.getItems().size(); i++) {
            objectivesList.add(objectives.getItems().get(i).getLabel_title());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, objectivesList);
        dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerMeettingGoal.setAdapter(dataAdapter);

    }

    @Override
    public void meetingDepartmentsGotSuccessfuly(Departments departments) {
        // Keeps the units for id lookup by the unit listener and shows their titles in server
        // order.
        meetingUnits = new ArrayList<>();
        meetingUnits.addAll(departments.getItems());
        List<String> unitsList = new ArrayList<>();
        for (int i = 0; i < departments.getItems().size(); i++) {
            unitsList.add(departments.getItems().get(i).getLabel_title());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, unitsList);
        dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerRelatedUnit.setAdapter(dataAdapter);


    }

    @Override
    public void meetingLabelsGotSuccessfuly(MeetingLabels labels) {
        // Keeps the labels for the label listener's lookup and shows their titles.
        meetingLabels = new ArrayList<>();
        meetingLabels.addAll(labels.getItems());
        List<String> labelsList = new ArrayList<>();
        for (int i = 0; i < labels.getItems().size(); i++) {
            labelsList.add(labels.getItems().get(i).getLabel_title());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, labelsList);
        dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerMeettingLabel.setAdapter(dataAdapter);


    }

    @Override
    public void getMeetingCategories(MeetingCategories Categories) {
        // Keeps the categories for the category listener's lookup and shows their titles.
        meetingCategories = new ArrayList<>();
        meetingCategories.addAll(Categories.getItems());
        List<String> Categorieslist = new ArrayList<>();
        for (int i = 0; i < Categories.getItems().size(); i++) {
            Categorieslist.add(Categories.getItems().get(i).getLabel_title());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, Categorieslist);
        dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerMeettingCategory.setAdapter(dataAdapter);


    }

    @Override
    public void meetingRoomsGotSuccessfuly(MeetingRooms meetingRooms) {
        // The this. prefix is needed because the parameter shares the field's name. The field is
        // what the room listener checks before saving a pick.
        this.meetingRooms = new ArrayList<>();
        this.meetingRooms.addAll(meetingRooms.getItems());
        List<String> meetingRoomslist = new ArrayList<>();
        for (int i = 0; i < meetingRooms.getItems().size(); i++) {
            meetingRoomslist.add(meetingRooms.getItems().get(i).getRoom_name());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, meetingRoomslist);
        dataAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerMeettingPlace.setAdapter(dataAdapter);


    }

    @Override
    public void searchUsersResult(MeetingUsers meetingUsers) {

        // The existing list object is reused by clearing it. Its non-null state is what lets the
        // three item listeners accept picks.
        if (this.meetingUsers == null) {
            this.meetingUsers = new ArrayList<>();
        } else {
            this.meetingUsers.clear();
        }
        this.meetingUsers.addAll(meetingUsers.getItems());
        // One adapter over the returned items is set on all three fields, so any field's adapter
        // resolves the same positions.
        meetingUserAdapter = new MeetingUserAdapter(this, meetingUsers.getItems());
        actvSearchClerk.setAdapter(meetingUserAdapter);
        actvSearchSecretary.setAdapter(meetingUserAdapter);
        actvSearchBoss.setAdapter(meetingUserAdapter);

    }

    @Override
    public void checkIfRoomIsEmpty(ServerResultOfCheckingEmptyRoom serverResultOfCheckingEmptyRoom) {
        // The text is the selected room's name with a usable or not-usable suffix, grey for "true"
        // and red otherwise. Any answer other than exactly "true" counts as not usable.
        if (serverResultOfCheckingEmptyRoom.getResult().equals("true")) {
            tvPlaceIsUsable.setVisibility(View.VISIBLE);
            tvPlaceIsUsable.setText(spinnerMeettingPlace.getSelectedItem().toString() + " قابل استفاده است ");
            tvPlaceIsUsable.setTextColor(Color.parseColor("#58595b"));
        } else {
            tvPlaceIsUsable.setVisibility(View.VISIBLE);
            tvPlaceIsUsable.setText(spinnerMeettingPlace.getSelectedItem().toString() + " قابل استفاده نیست ");
            tvPlaceIsUsable.setTextColor(Color.parseColor("#ef4237"));
        }

    }

    @Override
    public void listOfMeetingsGotFromServer(Meetings meetings) {
        // A new adapter is built for each non-empty result. An empty result leaves the previous
        // list on screen and shows a not-found toast.
        if (meetings.getItems().size() > 0) {
            adapter = new SearchMeetingByTitleOrNumberAdapter(this, meetings.getItems(), selectMeetingSearchResultCallback);
            rcMeetingList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "موردی یافت نشد", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The members picked on the members screen (saved in the same list, without a role) are kept
     * after the role holders, unless one of them now holds a role.
     */
    private void addSavedMembersWithoutRole() {
        // When the key is absent, the empty default makes Gson return null, hence the check. The
        // key also holds the role holders from the last save, and they are skipped because they
        // carry a role.
        MeetingUser[] savedUsers = new Gson().fromJson(values.getString(Statics.ESSENTIAL_USERS_LIST, ""), MeetingUser[].class);
        if (savedUsers != null) {
            for (MeetingUser savedUser : savedUsers) {
                // Arrays.asList accepts the null ids of unset roles, and contains compares with
                // equals. A saved member whose id matches any current role id is therefore left
                // out, so the same user is not added twice.
                if (savedUser.getRoleInMeeting() == null && !Arrays.asList(headId, secretaryId, clerkId).contains(savedUser.getUser_id())) essenstailUsers.add(savedUser);
            }
        }
    }

    @Override
    public void onBackPressed() {

        essenstailUsers.clear();
        if (headId != null) {
            // Relies on the item listener having added this user to the local database before it
            // saved the id. The post id is saved next to the role.
            meetingUser = hamsooDBhelper.getMeetingUserById(headId);
            headPostId = meetingUser.getPost_id();
            values.edit().putString(Statics.HEAD_POSTID, meetingUser.getPost_id()).commit();
            meetingUser.setRoleInMeeting("رئیس");
            // essenstailUsers is a field, so it is emptied above before each save refills it.
            essenstailUsers.add(meetingUser);

        }

        if (secretaryId != null) {
            meetingUser = hamsooDBhelper.getMeetingUserById(secretaryId);
            values.edit().putString(Statics.SECRETARY_POSTID, meetingUser.getPost_id()).commit();
            meetingUser.setRoleInMeeting("دبیر");
            essenstailUsers.add(meetingUser);

        }
        if (clerkId != null) {
            meetingUser = hamsooDBhelper.getMeetingUserById(clerkId);
            values.edit().putString(Statics.CLERK_POSTID, meetingUser.getPost_id()).commit();
            meetingUser.setRoleInMeeting("منشی");
            essenstailUsers.add(meetingUser);
        }
        addSavedMembersWithoutRole();

        // When the list ends up empty, the earlier value under the key is left as it was.
        if (essenstailUsers != null && essenstailUsers.size() > 0) {
            gson = new Gson();
            jsonEssentialUsers = gson.toJson(essenstailUsers);
            values.edit().putString(Statics.ESSENTIAL_USERS_LIST, jsonEssentialUsers).commit();
        }

        // Equipment is reset to "" when empty. Subject and number keep their earlier saved value
        // when their fields are empty.
        if (etMeettingEquipment.getText().toString().trim().length() > 0) {
            values.edit().putString(Statics.MEETING_EQUIPMENT, etMeettingEquipment.getText().toString().trim()).commit();
        } else {
            values.edit().putString(Statics.MEETING_EQUIPMENT, "").commit();
        }
        if (etMeettingSubject.getText().toString().trim().length() > 0) {
            values.edit().putString(Statics.MEETING_SUBJECT, etMeettingSubject.getText().toString().trim()).commit();
        }
        if (etMeettingNumber.getText().toString().trim().length() > 0) {
            values.edit().putString(Statics.MEETING_NUMBER, etMeettingNumber.getText().toString().trim()).commit();
        }


        // With follow-up set to "1", leaving requires a chosen meeting, and otherwise a toast asks
        // for one and the screen stays. Any other choice, including none, finishes right away.
        if (followChoose != null && followChoose.equals("1")) {
            if (meetingFollowId != null) {
                Intent returnIntent = new Intent();
                // The caller gets RESULT_OK with this extra. Its key and value are the same text.
                returnIntent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            } else {
                Toast.makeText(this, "جلسه ی پیرو را تعیین کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
    }

    @Override
    public void selectMeetingSearchResult(String title, String number, String meetingId) {
        // The search results adapter is given this activity as its selection callback. Choosing a
        // row swaps the search area for the result panel and saves id, number and title so
        // onCreate can restore them.
        rlSearchLayout.setVisibility(View.GONE);
        rlMeetingSearchResult.setVisibility(View.VISIBLE);
        tvMeetingTitle.setText(title);
        tvMeetingNumber.setText(number);
        meetingFollowId = meetingId;
        values.edit().putString(Statics.FOLLOW_ID, meetingFollowId).commit();
        values.edit().putString(Statics.FOLLOW_NUMBER, number).commit();
        values.edit().putString(Statics.FOLLOW_TITLE, title).commit();


    }

    @Override
    public void checkIsUserCanAttendMeetingCallback(String response) {
        // Any answer other than exactly "true" shows the busy label for the role last picked, and
        // "true" hides it. If two checks overlap, both answers act on the role picked last.
        if (!response.equals("true")) {
            if (searchUserRole.equals("clerk")) {
                tvBusyClerk.setVisibility(View.VISIBLE);
            } else if (searchUserRole.equals("secretary")) {
                tvBusySecretary.setVisibility(View.VISIBLE);

            } else if (searchUserRole.equals("head")) {
                tvBusyHead.setVisibility(View.VISIBLE);

            }
        } else {
            if (searchUserRole.equals("clerk")) {
                tvBusyClerk.setVisibility(View.GONE);
            } else if (searchUserRole.equals("secretary")) {
                tvBusySecretary.setVisibility(View.GONE);

            } else if (searchUserRole.equals("head")) {
                tvBusyHead.setVisibility(View.GONE);

            }

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow finishes without saving anything or setting a result.
            case android.R.id.home:
                finish();
                break;
            case R.id.mnSubmit:
                // Submit repeats the back-press save, then also saves the meeting details, which
                // back does not.
                essenstailUsers.clear();
                if (headId != null) {
                    meetingUser = hamsooDBhelper.getMeetingUserById(headId);
                    headPostId = meetingUser.getPost_id();
                    values.edit().putString(Statics.HEAD_POSTID, meetingUser.getPost_id()).commit();
                    meetingUser.setRoleInMeeting("رئیس");
                    essenstailUsers.add(meetingUser);

                }

                if (secretaryId != null) {
                    meetingUser = hamsooDBhelper.getMeetingUserById(secretaryId);
                    values.edit().putString(Statics.SECRETARY_POSTID, meetingUser.getPost_id()).commit();
                    meetingUser.setRoleInMeeting("دبیر");
                    essenstailUsers.add(meetingUser);

                }
                if (clerkId != null) {
                    meetingUser = hamsooDBhelper.getMeetingUserById(clerkId);
                    values.edit().putString(Statics.CLERK_POSTID, meetingUser.getPost_id()).commit();
                    meetingUser.setRoleInMeeting("منشی");
                    essenstailUsers.add(meetingUser);
                }
                addSavedMembersWithoutRole();

                if (essenstailUsers != null && essenstailUsers.size() > 0) {
                    gson = new Gson();
                    jsonEssentialUsers = gson.toJson(essenstailUsers);
                    values.edit().putString(Statics.ESSENTIAL_USERS_LIST, jsonEssentialUsers).commit();
                }
                // Details are saved only when the field is not empty, so clearing it keeps the
                // earlier saved text.
                if (!et_meettingDetails.getText().toString().trim().isEmpty()) {
                    values.edit().putString(Statics.MEETING_DETAIL, et_meettingDetails.getText().toString().trim()).commit();
                }
                if (etMeettingEquipment.getText().toString().trim().length() > 0) {
                    values.edit().putString(Statics.MEETING_EQUIPMENT, etMeettingEquipment.getText().toString().trim()).commit();
                } else {
                    values.edit().putString(Statics.MEETING_EQUIPMENT, "").commit();
                }
                if (etMeettingSubject.getText().toString().trim().length() > 0) {
                    values.edit().putString(Statics.MEETING_SUBJECT, etMeettingSubject.getText().toString().trim()).commit();
                }
                if (etMeettingNumber.getText().toString().trim().length() > 0) {
                    values.edit().putString(Statics.MEETING_NUMBER, etMeettingNumber.getText().toString().trim()).commit();
                }


                if (followChoose != null && followChoose.equals("1")) {
                    if (meetingFollowId != null) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
                        setResult(Activity.RESULT_OK,returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "جلسه ی پیرو را تعیین کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }

                break;


            default:
                break;
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the mnSubmit item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }


}
