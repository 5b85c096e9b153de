/*
 * Loads one existing meeting into an edit form, lets the user change its fields, roles, members,
 * guests and follow-up link, and submits the whole form back to the server. The caller passes a
 * serialized Meeting and a list position in the Intent. onCreate wires every listener and asks
 * VolleyFunctions for the full meeting, whose getMeeting callback fills the views and the id
 * fields. Spinners and role pickers keep the id fields in step with the screen, the date and time
 * pickers turn the chosen moment into epoch-second strings, and guest edits come back through
 * onActivityResult. Submitting sends all of this state at once, and a successful editMeeting
 * callback returns the updated Meeting to the caller.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.time.RadialPickerLayout;
import com.mojtaba.materialdatetimepicker.time.TimePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.Meeting.AddOrEditMeetingGuestActivity;
import ir.soldafen.mahansocial.Activity.Meeting.ShowAllMeettingsActivity;
import ir.soldafen.mahansocial.AdapterNew.Meeting.EditMeetingMembersAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingGuesesAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingUserAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.SearchMeetingByTitleOrNumberAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteGuestCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingFollowCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.PassGuestInfoToDeleteCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.PassGuestInfoToEditCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.RemoveUserCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SearchUsersInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SelectMeetingSearchResultCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.GeneralServerResponseForMeeting;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingDetails;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUsers;
import ir.soldafen.mahansocial.Model.Meeting.Meetinglabel;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own listener for every network and adapter callback. Each interface method
 * below is invoked by VolleyFunctions or by one of the list adapters, and several of them read or
 * replace state that onCreate and getMeeting set up. Changing what one field means therefore
 * requires checking every callback that touches it.
 */
public class EditMeetingInfoActivity extends AppCompatActivity implements GetMeetingCallback,
        SearchUsersInMeetingCallback, RemoveUserCallback, EditGuestInMeetingCallback,
        DeleteGuestCallback, PassGuestInfoToEditCallback, PassGuestInfoToDeleteCallback,
        SelectMeetingSearchResultCallback, GetListOfMeetingsCallback, GetMeetingFollowCallback,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, EditMeetingCallback {

    private RecyclerView rcMeetingList, rcMembersList, rcGuestsList;
    private RecyclerView.LayoutManager layoutManager, membersLayoutManager, guestLayoutManager;
    private FrameLayout frmLayoutMembers, frmLayoutGuests;
    private ImageView imgViewDepartmentSpinner, imgViewSearchMeeting, imgViewMembersDropDown, imgViewGuestsDropDown, imgViewSearchFilter, imgViewOfferAgenda,
            imgViewObjectiveSpinner, imgViewDeleteMeeting, imgViewDateCalendar, imgViewEndTime, imgViewStartTime, imgViewLabelSpinner, imgViewCategorySpinner, imgViewRoomSpinner, imgViewBack, imgViewSubmit;
    private FloatingActionButton fabAddGuest;
    private Toolbar tlbEditMeeting;
    private EditText etMeettingNumber, etMeettingSubject, etMeettingEquipment, etSearchMeeting;
    private TextView tvRepeatedMeettingNumber, tvPlaceIsUsable, tvMeettingDate, tvEndTime, tvStartTime, tvNoGuest, tvNoMember;
    private Spinner spinnerMeettingGoal, spinnerRelatedUnit, spinnerMeettingLabel, spinnerMeettingCategory, spinnerMeettingPlace, spinnerSearchFilter, spinnerOfferAgenda;
    private AutoCompleteTextView actvSearchBoss, actvSearchSecretary, actvSearchClerk, actvSearchUsers;
    private ImageView imgViewSearchBoss, imgViewSearchSecretary, imgViewSearchClerk;
    private ProgressBar progressBar, searchBossProgressBar, searchSecretaryProgressBar, searchClerkProgressBar, searchProgressBar;
    private RelativeLayout rlSearch, rlMeetingSearchResult, rlSearchLayout, rlHasFollow;
    private TextView tvMeetingNumber, tvMeetingTitle;
    private RadioButton rbNo, rbYes;

    private HamsooDBHelper hamsooDBHelper;
    private VolleyFunctions volleyFunctions;
    private SharedPreferences values;

    private List<MeetingCategory> meetingCategories;
    private List<Objective> meetingObjectives;
    private List<Meetinglabel> meetinglabels;
    private List<MeetingRoom> meetingRooms;
    private List<Department> departments;

    private ArrayList<MeetingUser> meetingUsers = new ArrayList<>();
    private Meeting selectedMeeting = new Meeting();
    private MeetingUser meetingUser = new MeetingUser();
    private MeetingUser user;

    private List<MeetingGuest> guests = new ArrayList<>();
    private MeetingGuesesAdapter guestsAdapter;

    private GetMeetingCallback getMeetingCallback;
    private SearchUsersInMeetingCallback searchUsersInMeetingCallback;
    private RemoveUserCallback removeUserCallback;
    private EditGuestInMeetingCallback editGuestInMeetingCallback;
    private DeleteGuestCallback deleteGuestCallback;
    private PassGuestInfoToEditCallback passGuestInfoToEditCallback;
    private PassGuestInfoToDeleteCallback passGuestInfoToDeleteCallback;
    private GetListOfMeetingsCallback getListOfMeetingsCallback;
    private SelectMeetingSearchResultCallback selectMeetingSearchResultCallback;
    private MeetingUserAdapter meetingUserAdapter;
    private SearchMeetingByTitleOrNumberAdapter adapter;
    private EditMeetingMembersAdapter meetingMembersAdapter;
    private GetMeetingFollowCallback getMeetingFollowCallback;
    private EditMeetingCallback editMeetingCallback;
    /**
     * These strings mirror what will be submitted. Spinners and role pickers write the ids,
     * getMeeting seeds them from the server, and onOptionsItemSelected and editMeeting read them
     * as they stand; a null id means nothing was loaded or chosen for that field. keyword is
     * shared by every search box and by the meeting search button, so it holds the text of
     * whichever one changed last.
     */
    private String selectedFilterForSearch, keyword, objectiveId, departmentId, labelId, categoryId, roomId, headId, headPostId, followId,
            secretaryId, secretaryPostId, clerkId, clerkPostId, hasSuggest;
    /**
     * Members shown in the members list and sent on submit. Entries are appended by the user
     * search and by getMeeting and removed by position in removeUser, so adapter positions and
     * list indexes must stay aligned.
     */
    private ArrayList<MeetingUser> meetingMembers = new ArrayList<>();
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells an added guest from
     * an edited one only by these two values, so they must stay distinct.
     */
    private int ADD_NEW_GUEST_CODE = 1;
    private int EDIT_GUEST_CODE = 2;
    /**
     * Index of the meeting in the caller's list, read from the Intent. A value of -1 means none
     * was passed, and editMeeting then sets no result data.
     */
    private int position = -1;
    /**
     * Set when a guest delete is requested and read by deleteGuest when the server answers, which
     * ties the response to the row that was tapped.
     */
    private int selectedGuestPosition;
    /**
     * Meeting start and end as decimal strings of epoch seconds. They are either copied from the
     * server in getMeeting or rebuilt by the time pickers, and are sent as they stand on submit.
     */
    private String startDate;
    private String endDate;
    private Long unixDate;
    private Long unixSartDate;
    private Long unixEndDate;
    /**
     * Text form of the Gregorian Date picked in the date dialog, read back from SharedPreferences.
     * The time pickers edit this string's time part and parse it again, so null means no date was
     * picked during this visit.
     */
    private String dateSelectedFromCalendar;
    private PersianCalendar persianCalendar;
    private Date gregorianMeetingDate, meetingDate;

    /**
     * Wraps the base context with the Calligraphy wrapper before the activity uses it, so views
     * inflated later get the library's font handling. This has to happen here because the context
     * is fixed once attached.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_meeting_info);
        // initLayout must run right after setContentView and before any listener is set, because
        // every view field used below is null until it has been looked up.
        initLayout();

        //object declaration
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(EditMeetingInfoActivity.this);
        hamsooDBHelper = new HamsooDBHelper(EditMeetingInfoActivity.this);
        // Each callback field is this activity under an interface type, so adapters and
        // VolleyFunctions receive the narrow interface they expect.
        getMeetingCallback = this;
        getMeetingFollowCallback = this;
        searchUsersInMeetingCallback = this;
        editGuestInMeetingCallback = this;
        deleteGuestCallback = this;
        removeUserCallback = this;
        passGuestInfoToEditCallback = this;
        passGuestInfoToDeleteCallback = this;
        getListOfMeetingsCallback = this;
        selectMeetingSearchResultCallback = this;
        editMeetingCallback = this;

        // The caller must put the Meeting under "selectedMeeting", because everything below reads
        // it directly. position stays -1 when that extra is absent.
        selectedMeeting = (Meeting) getIntent().getSerializableExtra("selectedMeeting");
        position = getIntent().getIntExtra("position", -1);

        // The full meeting is fetched asynchronously. getMeeting runs later and overwrites
        // whatever the local lookups below put into the role fields.
        if (selectedMeeting.getMeeting_id() != null) {
            volleyFunctions.getMeetingById(progressBar, selectedMeeting.getMeeting_id(), getMeetingCallback);
        }
        // Until the server answers, role names are filled from the local database by user id.
        // meetingUser is reused for all three lookups, so afterwards it holds whichever one was
        // found last. These setText calls run before the TextWatchers are attached further down,
        // so they start no user search.
        if (selectedMeeting.getHead_user_id() != null) {
            meetingUser = hamsooDBHelper.getMeetingUserById(selectedMeeting.getHead_user_id());
            if (meetingUser != null){
               actvSearchBoss.setText(meetingUser.getFull_name());
            }
        }
        if (selectedMeeting.getSecretary_user_id() != null) {
            meetingUser = hamsooDBHelper.getMeetingUserById(selectedMeeting.getSecretary_user_id());
            if (meetingUser != null){
                actvSearchSecretary.setText(meetingUser.getFull_name());
            }
        }
        if (selectedMeeting.getClerk_user_id() != null) {
            meetingUser = hamsooDBHelper.getMeetingUserById(selectedMeeting.getClerk_user_id());
            if (meetingUser != null){
                actvSearchClerk.setText(meetingUser.getFull_name());
            }
        }

        // Picking a suggestion stores that user in the local database, deleting any row with the
        // same id first so the user is kept once. It then records the user's id and post id as the
        // head values sent on submit.
        actvSearchBoss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (meetingUsers != null) {
                    MeetingUser user;
                    user = (MeetingUser) actvSearchBoss.getAdapter().getItem(position);
                    hamsooDBHelper.deleteMeetingUserById(user.getId());
                    hamsooDBHelper.addMeetingUser(user);
                    user.setRoleInMeeting("رئیس");
                    headId = user.getId();
                    headPostId = user.getPost_id();
                }
            }
        });
        // As for the head, a picked suggestion is stored locally and its id and post id become the
        // clerk values. The item is read through the head field's adapter; searchUsersResult gives
        // all four fields the same adapter instance, so they hold the same list.
        actvSearchClerk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (meetingUsers != null) {
                    MeetingUser user;
                    user = (MeetingUser) actvSearchBoss.getAdapter().getItem(position);
                    hamsooDBHelper.deleteMeetingUserById(user.getId());
                    hamsooDBHelper.addMeetingUser(user);
                    user.setRoleInMeeting("منشی");
                    clerkId = user.getId();
                    clerkPostId = user.getPost_id();
                }
            }
        });
        // Same flow for the secretary: the chosen user is stored locally, and its id and post id
        // become the secretary values.
        actvSearchSecretary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (meetingUsers != null) {
                    MeetingUser user;
                    user = (MeetingUser) actvSearchBoss.getAdapter().getItem(position);
                    hamsooDBHelper.deleteMeetingUserById(user.getId());
                    hamsooDBHelper.addMeetingUser(user);
                    user.setRoleInMeeting("دبیر");
                    secretaryId = user.getId();
                    secretaryPostId = user.getPost_id();
                }
            }
        });

        // Every keystroke sends a user search. An all-space entry becomes an empty keyword and is
        // still sent. Results arrive in searchUsersResult, which sets the adapter on all four
        // search fields at once.
        actvSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                volleyFunctions.searchUsers(progressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Adds the picked user to the members list and rebuilds the adapter around that same list,
        // so removeUser's positions keep matching. Clearing the field afterwards fires the watcher
        // above, which sends one more search with an empty keyword.
        actvSearchUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                user = (MeetingUser) actvSearchUsers.getAdapter().getItem(position);
                meetingMembers.add(user);
                meetingMembersAdapter = new EditMeetingMembersAdapter(
                        EditMeetingInfoActivity.this, meetingMembers, removeUserCallback);
                rcMembersList.setAdapter(meetingMembersAdapter);
                actvSearchUsers.setText("");
            }
        });

        //manage layouts
        List<String> filters = new ArrayList<>();
        // The two filter labels are compared by exact text in the search button handler, where the
        // first selects search by meeting number and the second by meeting title. Renaming one
        // here means renaming it there too.
        filters.add("شماره جلسه");
        filters.add("عنوان جلسه");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this, R.layout.meeting_spinner_item, filters);
        adapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerSearchFilter.setAdapter(adapter);
        // Spinners report their initial selection after layout. That shows the search row and sets
        // selectedFilterForSearch before the user touches anything.
        spinnerSearchFilter.setSelection(0);
        spinnerSearchFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rlSearch.setVisibility(View.VISIBLE);
                selectedFilterForSearch = spinnerSearchFilter.getSelectedItem().toString().trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        imgViewSearchMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed. A search is sent only when the keyword is non-empty and
                // the filter equals one of the two labels, and the results come back in
                // listOfMeetingsGotFromServer.
                keyword = etSearchMeeting.getText().toString().trim();
                if (selectedFilterForSearch != null) {
                    if (selectedFilterForSearch.equals("شماره جلسه")
                            && keyword.length() > 0) {
                        volleyFunctions.getAllMeetingsFilteredByMeetingNumber(
                                searchProgressBar, keyword, getListOfMeetingsCallback);
                    } else if (selectedFilterForSearch.equals("عنوان جلسه")
                            && keyword.length() > 0) {
                        volleyFunctions.getAllMeetingsFilteredByMeetingTitle(
                                searchProgressBar, keyword, getListOfMeetingsCallback);
                    } else if (keyword.length() == 0) {
                        Toast.makeText(EditMeetingInfoActivity.this, "برای جستجو چیزی بنویسید", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Tapping the arrow toggles the members block between visible and gone; the guests arrow
        // below does the same for its block.
        imgViewMembersDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frmLayoutMembers.getVisibility() == View.VISIBLE) {
                    frmLayoutMembers.setVisibility(View.GONE);
                } else {
                    frmLayoutMembers.setVisibility(View.VISIBLE);
                }
            }
        });
        imgViewGuestsDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frmLayoutGuests.getVisibility() == View.VISIBLE) {
                    frmLayoutGuests.setVisibility(View.GONE);
                } else {
                    frmLayoutGuests.setVisibility(View.VISIBLE);
                }
            }
        });

        // Spinners show only titles, so the chosen id is recovered by scanning the loaded list for
        // an equal title. With duplicate titles the last match wins, and with no match objectiveId
        // keeps its old value. The list is null until getMeeting fills it, so a selection before
        // that changes nothing. The other four spinners follow the same pattern.
        spinnerMeettingGoal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (meetingObjectives != null) {
                    String selectedSpinnerTitle = spinnerMeettingGoal.getSelectedItem().toString();
                    for (int i = 0; i < meetingObjectives.size(); i++) {
                        if (selectedSpinnerTitle.equals(meetingObjectives.get(i).getLabel_title())) {
                            objectiveId = meetingObjectives.get(i).getLabel_id();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Maps the chosen unit title back to departmentId by scanning departments for the last
        // equal title.
        spinnerRelatedUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (departments != null) {
                    String selectedSpinnerTitle = spinnerRelatedUnit.getSelectedItem().toString();
                    for (int i = 0; i < departments.size(); i++) {
                        if (selectedSpinnerTitle.equals(departments.get(i).getLabel_title())) {
                            departmentId = departments.get(i).getLabel_id();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Maps the chosen label title back to labelId, keeping the old id when no title matches.
        spinnerMeettingLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (meetinglabels != null) {
                    String selectedSpinnerTitle = spinnerMeettingLabel.getSelectedItem().toString();
                    for (int i = 0; i < meetinglabels.size(); i++) {
                        if (selectedSpinnerTitle.equals(meetinglabels.get(i).getLabel_title())) {
                            labelId = meetinglabels.get(i).getLabel_id();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Maps the chosen category title back to categoryId in the same way.
        spinnerMeettingCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (meetingCategories != null) {
                    String selectedSpinnerTitle = spinnerMeettingCategory.getSelectedItem().toString();
                    for (int i = 0; i < meetingCategories.size(); i++) {
                        if (selectedSpinnerTitle.equals(meetingCategories.get(i).getLabel_title())) {
                            categoryId = meetingCategories.get(i).getLabel_id();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Rooms are matched on room name instead of label title; the last room with that name sets
        // roomId.
        spinnerMeettingPlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (meetingRooms != null) {
                    String selectedSpinnerTitle = spinnerMeettingPlace.getSelectedItem().toString();
                    for (int i = 0; i < meetingRooms.size(); i++) {
                        if (selectedSpinnerTitle.equals(meetingRooms.get(i).getRoom_name())) {
                            roomId = meetingRooms.get(i).getRoom_id();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The agenda entries are listed in server code order, so the chosen position is the code.
        spinnerOfferAgenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hasSuggest = String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The dialog opens on today's Persian date. Its listener is replaced right after show, so
        // the picked date reaches the anonymous listener below and not the activity's own
        // onDateSet.
        imgViewDateCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persianCalendar = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        EditMeetingInfoActivity.this,
                        persianCalendar.getPersianYear(),
                        persianCalendar.getPersianMonth(),
                        persianCalendar.getPersianDay());
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        // Picker months are zero-based, so month index 0 becomes "1" in a
                        // "year/month/day" string. The Persian-digit form is what the user sees,
                        // while the Western-digit form is what gets converted to a Gregorian Date.
                        String time = String.valueOf(year + "/" + (month + 1) + "/" + day);
                        String date = FormatHelper.toPersianNumber(time);
                        if (date != null) {
                            tvMeettingDate.setText(date);
                            gregorianMeetingDate = JalaliCalendar.getGregorianDate(time);
                            // The Date's default text form, in the pattern "EEE MMM dd HH:mm:ss
                            // zzz yyyy", is stored with commit, which writes synchronously, and is
                            // read back at once; the time pickers later patch and reparse this
                            // text. unixDate divides milliseconds by 1000, so 1,500,000,000,000 ms
                            // becomes 1,500,000,000 s.
                            values.edit().putString(Statics.MEETING_DATE, String.valueOf(gregorianMeetingDate)).commit();
                            dateSelectedFromCalendar = values.getString(Statics.MEETING_DATE, null);
                            if (gregorianMeetingDate != null) {
                                unixDate = gregorianMeetingDate.getTime() / 1000;
                            }
                        }
                    }
                });
            }
        });

        imgViewStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens only when the date text is non-empty. It starts at the
                // current hour and minute in 24-hour mode.
                if (!(tvMeettingDate.getText().toString().trim().length() > 0)) {
                    Toast.makeText(EditMeetingInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                } else {
                    PersianCalendar now = new PersianCalendar();
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                            EditMeetingInfoActivity.this,
                            now.get(PersianCalendar.HOUR_OF_DAY),
                            now.get(PersianCalendar.MINUTE),
                            true
                    );

                    timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
                    timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
                            String time = String.valueOf(minute) + " : " + String.valueOf(hour);
                            tvStartTime.setText(FormatHelper.toPersianNumber(time));
                            // With a date picked during this visit, its text is patched and
                            // parsed. A zone of EDT is rewritten to GMT, and a time of exactly
                            // 00:00:00 is replaced by the picked one without zero padding, so hour
                            // 9 and minute 5 give "9:5:00"; any other time part is left as is. The
                            // parsed milliseconds become seconds, are committed under
                            // MEETING_START_TIME, and are read back as the string startDate.
                            if (dateSelectedFromCalendar != null) {
                                dateSelectedFromCalendar = dateSelectedFromCalendar.replaceAll("\\bEDT\\b", "GMT");
                                startDate = dateSelectedFromCalendar.
                                        replaceAll("\\b00:00:00\\b", String.valueOf(hour) + ":" + String.valueOf(minute) + ":00");
                                Date myDate = null;
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                                try {
                                    myDate = simpleDateFormat2.parse(startDate);
                                    unixSartDate = myDate.getTime() / 1000;
                                    values.edit().putLong(Statics.MEETING_START_TIME, unixSartDate).commit();
                                    startDate = String.valueOf(values.getLong(Statics.MEETING_START_TIME, 0));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (tvMeettingDate.getText().toString().trim().length() > 0) {
                                gregorianMeetingDate = JalaliCalendar.getGregorianDate(tvMeettingDate.getText().toString().trim());
                                startDate = String.valueOf(gregorianMeetingDate).replaceAll("\\bEDT\\b", "GMT");
                                startDate = startDate.replaceAll("\\b00:00:00\\b", String.valueOf(hour) +
                                        ":" + String.valueOf(minute) + ":00");
                                Date myDate = null;
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                                try {
                                    myDate = simpleDateFormat2.parse(startDate);
                                    unixSartDate = myDate.getTime() / 1000;
                                    values.edit().putLong(Statics.MEETING_START_TIME, unixSartDate).commit();
                                    startDate = String.valueOf(values.getLong(Statics.MEETING_START_TIME, 0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(EditMeetingInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        // The end time picker mirrors the start picker. It stores epoch seconds under
        // MEETING_END_TIME and leaves endDate holding that value's decimal string.
        imgViewEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(tvMeettingDate.getText().toString().trim().length() > 0)) {
                    Toast.makeText(EditMeetingInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                } else {
                    PersianCalendar now = new PersianCalendar();
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                            EditMeetingInfoActivity.this,
                            now.get(PersianCalendar.HOUR_OF_DAY),
                            now.get(PersianCalendar.MINUTE),
                            true
                    );

                    timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
                    timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
                            String time = String.valueOf(minute) + " : " + String.valueOf(hour);
                            tvEndTime.setText(FormatHelper.toPersianNumber(time));
                            if (dateSelectedFromCalendar != null) {
                                dateSelectedFromCalendar = dateSelectedFromCalendar.replaceAll("\\bEDT\\b", "GMT");
                                endDate = dateSelectedFromCalendar.
                                        replaceAll("\\b00:00:00\\b", String.valueOf(hour) + ":" + String.valueOf(minute) + ":00");
                                Date myDate = null;
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                                try {
                                    myDate = simpleDateFormat2.parse(endDate);
                                    unixEndDate = myDate.getTime() / 1000;
                                    values.edit().putLong(Statics.MEETING_END_TIME, unixEndDate).commit();
                                    endDate = String.valueOf(values.getLong(Statics.MEETING_END_TIME, 0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (tvMeettingDate.getText().toString().trim().length() > 0) {
                                gregorianMeetingDate = JalaliCalendar.getGregorianDate(tvMeettingDate.getText().toString().trim());
                                endDate = String.valueOf(gregorianMeetingDate).replaceAll("\\bEDT\\b", "GMT");
                                endDate = endDate.replaceAll("\\b00:00:00\\b", String.valueOf(hour) + ":" + String.valueOf(minute) + ":00");
                                Date myDate = null;
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                                try {
                                    myDate = simpleDateFormat2.parse(endDate);
                                    unixEndDate = myDate.getTime() / 1000;
                                    values.edit().putLong(Statics.MEETING_END_TIME, unixEndDate).commit();
                                    endDate = String.valueOf(values.getLong(Statics.MEETING_END_TIME, 0));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(EditMeetingInfoActivity.this, "ابتدا تاریخ جلسه را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        // Typing in the head field also searches users, with progress shown on its own bar.
        // Because keyword is shared, the field that changed last decides its value. getMeeting
        // sets text on these fields after the watchers exist, so filling names from the server
        // also sends searches.
        actvSearchBoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                volleyFunctions.searchUsers(searchBossProgressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same search for the secretary field, with its own progress bar.
        actvSearchSecretary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                volleyFunctions.searchUsers(searchSecretaryProgressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same search for the clerk field, with its own progress bar.
        actvSearchClerk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                volleyFunctions.searchUsers(searchClerkProgressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checking "no" hides the follow-up block. Unchecking it does nothing here, because the
        // "yes" listener handles the reverse case.
        rbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rlHasFollow.setVisibility(View.GONE);
                }
            }
        });
        // The two buttons are kept exclusive in code. Checking "yes" shows the block and unchecks
        // "no", and unchecking "yes" hides the block and checks "no". Setting rbNo from here also
        // fires rbNo's own listener, which hides the block only when rbNo became checked.
        rbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rlHasFollow.setVisibility(View.VISIBLE);
                    rbNo.setChecked(false);
                } else {
                    rlHasFollow.setVisibility(View.GONE);
                    rbNo.setChecked(true);
                }
            }
        });

        // Clears a chosen search result by swapping back to the search layout, which reverses
        // selectMeetingSearchResult.
        imgViewDeleteMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearchLayout.setVisibility(View.VISIBLE);
                rlMeetingSearchResult.setVisibility(View.GONE);
            }
        });

        // Opens the guest form in add mode. The new guest returns in onActivityResult under
        // ADD_NEW_GUEST_CODE.
        fabAddGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editActivity = new Intent(EditMeetingInfoActivity.this, AddOrEditMeetingGuestActivity.class);
                editActivity.putExtra("tag", "addNewGuest");
                startActivityForResult(editActivity, ADD_NEW_GUEST_CODE);
            }
        });
    }

    /**
     * Looks up every view, gives each RecyclerView its own vertical LinearLayoutManager, and
     * installs the toolbar as the action bar with a back arrow, whose tap reaches
     * onOptionsItemSelected as android.R.id.home. A threshold of 1 makes the autocomplete fields
     * offer suggestions after a single character.
     */
    public void initLayout() {
        rcMeetingList = (RecyclerView) findViewById(R.id.rc_meetingList);
        layoutManager = new LinearLayoutManager(this);
        rcMeetingList.setLayoutManager(layoutManager);
        rcMembersList = (RecyclerView) findViewById(R.id.rc_meettingMemberList);
        membersLayoutManager = new LinearLayoutManager(this);
        rcMembersList.setLayoutManager(membersLayoutManager);
        rcGuestsList = (RecyclerView) findViewById(R.id.rc_meettingGuestsList);
        guestLayoutManager = new LinearLayoutManager(this);
        rcGuestsList.setLayoutManager(guestLayoutManager);
        frmLayoutMembers = (FrameLayout) findViewById(R.id.frmLayoutMembers);
        fabAddGuest = (FloatingActionButton) findViewById(R.id.fabAddGuest);
        frmLayoutGuests = (FrameLayout) findViewById(R.id.frmLayoutGuests);
        imgViewSearchMeeting = (ImageView) findViewById(R.id.imgViewSearchMeeting);
        imgViewMembersDropDown = (ImageView) findViewById(R.id.imgViewMembersDropDown);
        imgViewGuestsDropDown = (ImageView) findViewById(R.id.imgViewGuestsDropDown);
        imgViewBack = (ImageView) findViewById(R.id.imgView_back);
        imgViewSubmit = (ImageView) findViewById(R.id.imgView_submit);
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
        tvNoGuest = (TextView) findViewById(R.id.tvNoGuest);
        tvNoMember = (TextView) findViewById(R.id.tvNoMember);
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
        actvSearchUsers = (AutoCompleteTextView) findViewById(R.id.actvSearchUsers);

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

        tlbEditMeeting = (Toolbar) findViewById(R.id.tlbEditMeeting);
        // setSupportActionBar has to come before the getSupportActionBar calls, which configure
        // the action bar backed by this toolbar.
        setSupportActionBar(tlbEditMeeting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        actvSearchBoss.setThreshold(1);
        actvSearchSecretary.setThreshold(1);
        actvSearchClerk.setThreshold(1);
        actvSearchUsers.setThreshold(1);

    }


    /**
     * Copies the server's meeting into the form. Each field is written only when the server sent
     * it, so a missing value leaves whatever onCreate filled in from the local database. This
     * method also rebuilds the five lookup spinners from the local database and starts the
     * follow-up request when a follow-up meeting is linked.
     */
    @Override
    public void getMeeting(MeetingDetails result) {
        if (result.getResult() != null && result.getResult().getHead_user_id() != null &&
                result.getResult().getHead_user_id() != null) {
            headId = result.getResult().getHead_user_id();
        }
        if (result.getResult() != null && result.getResult().getHead_post_id() != null) {
            headPostId = result.getResult().getHead_post_id();
        }
        if (result.getResult() != null && result.getResult().getHead_user_name() != null) {
            actvSearchBoss.setText(result.getResult().getHead_user_name());
        }
        if (result.getResult() != null && result.getResult().getSecretary_user_id() != null) {
            secretaryId = result.getResult().getSecretary_user_id();
        }
        if (result.getResult() != null && result.getResult().getSecretary_post_id() != null) {
            secretaryPostId = result.getResult().getSecretary_post_id();
        }
        if (result.getResult() != null && result.getResult().getSecretary_user_name() != null) {
            actvSearchSecretary.setText(result.getResult().getSecretary_user_name());
        }
        if (result.getResult() != null && result.getResult().getClerk_user_id() != null) {
            clerkId = result.getResult().getClerk_user_id();
        }
        if (result.getResult() != null && result.getResult().getClerk_post_id() != null) {
            clerkPostId = result.getResult().getClerk_post_id();
        }
        if (result.getResult() != null && result.getResult().getClerk_user_name() != null) {
            actvSearchClerk.setText(result.getResult().getClerk_user_name());
        }
        if (result.getResult() != null && result.getResult().getMeeting_number() != null) {
            etMeettingNumber.setText(result.getResult().getMeeting_number());
        }
        if (result.getResult() != null && result.getResult().getMeeting_title() != null) {
            etMeettingSubject.setText(result.getResult().getMeeting_title());
        }
        if (result.getResult() != null && result.getResult().getMeeting_detail() != null) {
            etMeettingEquipment.setText(result.getResult().getMeeting_detail());
        }
        // The start date arrives as epoch seconds in text. Multiplying by 1000 gives the
        // millisecond Date, whose Jalali form "y/m/d" is split and shown part by part in Persian
        // digits. startDate keeps the server text unchanged, so submitting without touching the
        // pickers sends the same value back.
        if (result.getResult() != null && result.getResult().getMeeting_start_date() != null) {
            startDate = result.getResult().getMeeting_start_date();
            Date date = null;
            try {
                date = new Date((Long.valueOf(result.getResult().getMeeting_start_date()) * 1000L));
                String jalaliDate = JalaliCalendar.getJalaliDate(date);
                if (jalaliDate != null) {
                    String[] newDate = jalaliDate.split("/");
                    String year = FormatHelper.toPersianNumber(newDate[0]);
                    String month = FormatHelper.toPersianNumber(newDate[1]);
                    String day = FormatHelper.toPersianNumber(newDate[2]);
                    String finalDate = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day);
                    tvMeettingDate.setText(finalDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The time is formatted on a 24-hour clock, the AM or PM marker is removed, and hours
            // and minutes are shown. For example, 14:30 formats as "14:30:00 PM", becomes
            // "14:30:00", and is shown as "14 : 30" in Persian digits.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
            String time = simpleFormat.format(date);
            if (time.contains(" AM")) {
                time = time.replace(" AM", "");
            } else {
                time = time.replace(" PM", "");
            }
            String[] timers = time.split(":");
            try {
                String timer = FormatHelper.toPersianNumber(timers[0]) + " : " + FormatHelper.toPersianNumber(timers[1]);
                tvStartTime.setText(timer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The end date is handled like the start, but only its time is shown, because the date
        // text comes from the start.
        if (result.getResult() != null && result.getResult().getMeeting_end_date() != null) {
            endDate = result.getResult().getMeeting_end_date();
            Date date = null;
            try {
                date = new Date((Long.valueOf(result.getResult().getMeeting_end_date()) * 1000L));
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
            String time = simpleFormat.format(date);
            if (time.contains(" AM")) {
                time = time.replace(" AM", "");
            } else {
                time = time.replace(" PM", "");
            }
            String[] timers = time.split(":");
            try {
                String timer = FormatHelper.toPersianNumber(timers[0]) + " : " + FormatHelper.toPersianNumber(timers[1]);
                tvEndTime.setText(timer);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Loads all objectives from the local database into the spinner and selects the one whose
        // title matches the meeting's objective. If that objective is not found locally, position
        // 0 stays selected. Setting the adapter leads the selection listener to map the shown
        // title back to objectiveId, so the id sent on submit follows what is displayed.
        if (result.getResult() != null && result.getResult().getMeeting_objective_id() != null) {
            objectiveId = result.getResult().getMeeting_objective_id();
            Objective objective = new Objective();
            objective = hamsooDBHelper.getObjectiveById(result.getResult().getMeeting_objective_id());
            meetingObjectives = new ArrayList<>();
            meetingObjectives.addAll(hamsooDBHelper.getAllObjectives());
            List<String> meetingGoalSpinnerList = new ArrayList<>();
            if (meetingObjectives != null) {
                for (int i = 0; i < meetingObjectives.size(); i++) {
                    meetingGoalSpinnerList.add(meetingObjectives.get(i).getLabel_title());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this,
                    R.layout.meeting_spinner_item, meetingGoalSpinnerList);
            int meetingGoalSpinnerPosition = 0;
            if (objective != null && objective.getLabel_title() != null) {
                meetingGoalSpinnerPosition = adapter.getPosition(objective.getLabel_title());
            }
            spinnerMeettingGoal.setAdapter(adapter);
            spinnerMeettingGoal.setSelection(meetingGoalSpinnerPosition);
        }

        // Rebuilds the department spinner the same way and selects the meeting's department by its
        // title.
        if (result.getResult() != null && result.getResult().getMeeting_department_id() != null) {
            departmentId = result.getResult().getMeeting_department_id();
            Department department = new Department();
            department = hamsooDBHelper.getDepartmentById(result.getResult().getMeeting_department_id());
            departments = new ArrayList<>();
            departments.addAll(hamsooDBHelper.getAllDepartments());
            List<String> relatedUnitSpinnerSpinnerList = new ArrayList<>();
            if (departments != null) {
                for (int i = 0; i < departments.size(); i++) {
                    relatedUnitSpinnerSpinnerList.add(departments.get(i).getLabel_title());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this,
                    R.layout.meeting_spinner_item, relatedUnitSpinnerSpinnerList);
            int relatedUnitSpinnerPosition = 0;
            if (department != null && department.getLabel_title() != null) {
                relatedUnitSpinnerPosition = adapter.getPosition(department.getLabel_title());
            }
            spinnerRelatedUnit.setAdapter(adapter);
            spinnerRelatedUnit.setSelection(relatedUnitSpinnerPosition);
        }

        // Rebuilds the label spinner from the local database and selects the meeting's label by
        // its title.
        if (result.getResult() != null && result.getResult().getMeeting_label_id() != null) {
            labelId = result.getResult().getMeeting_label_id();
            Meetinglabel meetinglabel = new Meetinglabel();
            meetinglabel = hamsooDBHelper.getLabelById(result.getResult().getMeeting_label_id());
            meetinglabels = new ArrayList<>();
            meetinglabels = (hamsooDBHelper.getAllLabels());
            List<String> meetingLabelSpinnerList = new ArrayList<>();
            if (meetinglabels != null) {
                for (int i = 0; i < meetinglabels.size(); i++) {
                    meetingLabelSpinnerList.add(meetinglabels.get(i).getLabel_title());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this,
                    R.layout.meeting_spinner_item, meetingLabelSpinnerList);
            int meetingLabelSpinnerPosition = 0;
            if (meetinglabel != null && meetinglabel.getLabel_title() != null) {
                meetingLabelSpinnerPosition = adapter.getPosition(meetinglabel.getLabel_title());
            }
            spinnerMeettingLabel.setAdapter(adapter);
            spinnerMeettingLabel.setSelection(meetingLabelSpinnerPosition);
        }
        // Rebuilds the category spinner from the local database and selects the meeting's category
        // by its title.
        if (result.getResult() != null && result.getResult().getMeeting_category_id() != null) {
            categoryId = result.getResult().getMeeting_category_id();
            MeetingCategory meetingCategory = new MeetingCategory();
            meetingCategory = hamsooDBHelper.getCategoryById(result.getResult().getMeeting_category_id());
            meetingCategories = new ArrayList<>();
            meetingCategories = hamsooDBHelper.getAllCategories();
            List<String> meetingCategorySpinnerList = new ArrayList<>();
            if (meetingCategories != null) {
                for (int i = 0; i < meetingCategories.size(); i++) {
                    meetingCategorySpinnerList.add(meetingCategories.get(i).getLabel_title());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this,
                    R.layout.meeting_spinner_item, meetingCategorySpinnerList);
            int meetingCategoriesSpinnerPosition = 0;
            if (meetingCategory != null && meetingCategory.getLabel_title() != null) {
                meetingCategoriesSpinnerPosition = adapter.getPosition(meetingCategory.getLabel_title());
            }
            spinnerMeettingCategory.setAdapter(adapter);
            spinnerMeettingCategory.setSelection(meetingCategoriesSpinnerPosition);
        }
        // Rebuilds the room spinner, matching and selecting by room name instead of label title.
        if (result.getResult() != null && result.getResult().getMeeting_room_id() != null) {
            roomId = result.getResult().getMeeting_room_id();
            MeetingRoom meetingRoom = new MeetingRoom();
            meetingRoom = hamsooDBHelper.getRoomById(result.getResult().getMeeting_room_id());
            meetingRooms = new ArrayList<>();
            meetingRooms = (hamsooDBHelper.getAllMeetingRooms());
            List<String> meetingRoomSpinnerList = new ArrayList<>();
            if (meetingRooms != null) {
                for (int i = 0; i < meetingRooms.size(); i++) {
                    meetingRoomSpinnerList.add(meetingRooms.get(i).getRoom_name());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this,
                    R.layout.meeting_spinner_item, meetingRoomSpinnerList);
            int roomSpinnerPosition = 0;
            if (meetingRoom != null && meetingRoom.getRoom_name() != null) {
                roomSpinnerPosition = adapter.getPosition(meetingRoom.getRoom_name());
            }
            spinnerMeettingPlace.setAdapter(adapter);
            spinnerMeettingPlace.setSelection(roomSpinnerPosition);
        }
        // The server codes "0", "1" and "2" select the first, second and third of the same three
        // agenda entries, so the spinner position equals the code; for example, "1" selects
        // position 1. Any other value sets no adapter here. hasSuggest starts from the server text,
        // and the spinner's selection listener then keeps it equal to the chosen position.
        if (result.getResult() != null && result.getResult().getMeeting_has_suggest() != null) {
            hasSuggest = result.getResult().getMeeting_has_suggest();
            if (result.getResult().getMeeting_has_suggest().equals("0")) {
                List<String> agenda = new ArrayList<>();
                agenda.add("همه");
                agenda.add("کاربران");
                agenda.add("هیچ کس");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this, R.layout.meeting_spinner_item, agenda);
                adapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(adapter);
                spinnerOfferAgenda.setSelection(0);

            } else if (result.getResult().getMeeting_has_suggest().equals("1")) {
                List<String> agenda = new ArrayList<>();
                agenda.add("همه");
                agenda.add("کاربران");
                agenda.add("هیچ کس");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this, R.layout.meeting_spinner_item, agenda);
                adapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(adapter);
                spinnerOfferAgenda.setSelection(1);
            } else if (result.getResult().getMeeting_has_suggest().equals("2")) {
                List<String> agenda = new ArrayList<>();
                agenda.add("همه");
                agenda.add("کاربران");
                agenda.add("هیچ کس");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditMeetingInfoActivity.this, R.layout.meeting_spinner_item, agenda);
                adapter.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerOfferAgenda.setAdapter(adapter);
                spinnerOfferAgenda.setSelection(2);
            }
        }
        // A followId of "0" means no follow-up link, so "no" is checked. Any other value shows the
        // block, checks "yes" and fetches the linked meeting, which arrives in getMeetingFollow.
        // Checking rbYes also unchecks rbNo through rbYes's listener.
        if (result.getResult() != null && result.getResult().getMeeting_follow_id() != null) {
            followId = result.getResult().getMeeting_follow_id();
            if (result.getResult().getMeeting_follow_id().equals("0")) {
                rbNo.setChecked(true);
            } else {
                rlHasFollow.setVisibility(View.VISIBLE);
                rbYes.setChecked(true);
                volleyFunctions.getMeetingFollowById(progressBar, result.getResult().getMeeting_id(), getMeetingFollowCallback);
            }
        }
        // Before members are shown, anyone whose user id matches, ignoring case, the head,
        // secretary or clerk id of the passed-in Meeting is removed from the server's member list,
        // so those role holders do not appear as ordinary members. The role ids are taken from the
        // passed-in Meeting, and the server's post ids are used only where that Meeting has none.
        if (result.getResult() != null && result.getResult().getMembers() != null &&
                result.getResult().getMembers().size() > 0) {
            rcMembersList.setVisibility(View.VISIBLE);
            if (selectedMeeting.getHead_user_id() != null) {
                headId = selectedMeeting.getHead_user_id();
                for (int i = 0; i < result.getResult().getMembers().size(); i++) {
                    if (selectedMeeting.getHead_user_id().equalsIgnoreCase(result.getResult().getMembers().get(i).getUser_id())) {
                        result.getResult().getMembers().remove(i);
                    }
                }
            }
            if (selectedMeeting.getHead_post_id() != null) {
                headPostId = selectedMeeting.getHead_post_id();
            } else if (result.getResult().getHead_post_id() != null) {
                headPostId = result.getResult().getHead_post_id();
            }
            if (selectedMeeting.getSecretary_user_id() != null) {
                secretaryId = selectedMeeting.getSecretary_user_id();
                for (int i = 0; i < result.getResult().getMembers().size(); i++) {
                    if (selectedMeeting.getSecretary_user_id().equalsIgnoreCase(result.getResult().getMembers().get(i).getUser_id())) {
                        result.getResult().getMembers().remove(i);
                    }
                }
            }
            if (selectedMeeting.getSecretary_post_id() != null) {
                secretaryPostId = selectedMeeting.getSecretary_post_id();
            } else if (result.getResult().getSecretary_post_id() != null) {
                secretaryPostId = result.getResult().getSecretary_post_id();
            }
            if (selectedMeeting.getClerk_user_id() != null) {
                clerkId = selectedMeeting.getClerk_user_id();
                for (int i = 0; i < result.getResult().getMembers().size(); i++) {
                    if (selectedMeeting.getClerk_user_id().equalsIgnoreCase(result.getResult().getMembers().get(i).getUser_id())) {
                        result.getResult().getMembers().remove(i);
                    }
                }
            }
            if (selectedMeeting.getClerk_post_id() != null) {
                clerkPostId = selectedMeeting.getClerk_post_id();
            } else if (result.getResult().getClerk_post_id() != null) {
                clerkPostId = result.getResult().getClerk_post_id();
            }
            // The filtered members are appended to meetingMembers, which may already hold users
            // picked before the response arrived. The adapter is built over that same list so
            // removeUser's index matches.
            meetingMembers.addAll(result.getResult().getMembers());
            meetingMembersAdapter = new EditMeetingMembersAdapter(EditMeetingInfoActivity.this,
                    meetingMembers, removeUserCallback);
            rcMembersList.setAdapter(meetingMembersAdapter);
        } else {
            tvNoMember.setVisibility(View.VISIBLE);
        }
        // Guests are appended to the shared guests list, and one adapter receives every guest
        // callback. When the server sent no guests, tvNoGuest is shown instead.
        if (result.getResult() != null && result.getResult().getGuests() != null &&
                result.getResult().getGuests().size() > 0) {
            rcGuestsList.setVisibility(View.VISIBLE);
            guests.addAll(result.getResult().getGuests());
            guestsAdapter = new MeetingGuesesAdapter(EditMeetingInfoActivity.this, guests,
                    volleyFunctions, editGuestInMeetingCallback, deleteGuestCallback,
                    passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
            rcGuestsList.setAdapter(guestsAdapter);
        } else {
            tvNoGuest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One adapter over the latest results is given to all four search fields. Whichever field was
     * typed in, all of them offer the same suggestions, and each role listener can read the item
     * by position from any of them.
     */
    @Override
    public void searchUsersResult(MeetingUsers result) {
        meetingUsers.addAll(result.getItems());
        meetingUserAdapter = new MeetingUserAdapter(EditMeetingInfoActivity.this, result.getItems());
        actvSearchUsers.setAdapter(meetingUserAdapter);
        actvSearchClerk.setAdapter(meetingUserAdapter);
        actvSearchSecretary.setAdapter(meetingUserAdapter);
        actvSearchBoss.setAdapter(meetingUserAdapter);
    }

    /**
     * The adapter passes the row position. The item at that index is removed from the same list
     * the adapter holds, and notifyDataSetChanged redraws the list.
     */
    @Override
    public void removeUser(int position, String userId) {
        meetingMembers.remove(position);
        meetingMembersAdapter.notifyDataSetChanged();
    }

    @Override
    public void editGuest(GeneralServerResponseForMeeting result) {

    }

    /**
     * The server answers with the text "true" on success. The guest at the position saved by
     * passGustInfoToDelete is then removed and a fresh adapter is set. Any other answer keeps the
     * list unchanged and shows a toast.
     */
    @Override
    public void deleteGuest(GeneralServerResponseForMeeting result) {
        if (result.getResult().equals("true")) {
            guests.remove(selectedGuestPosition);
            guestsAdapter = new MeetingGuesesAdapter(EditMeetingInfoActivity.this, guests,
                    volleyFunctions, editGuestInMeetingCallback, deleteGuestCallback,
                    passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
            rcGuestsList.setAdapter(guestsAdapter);
        } else {
            Toast.makeText(EditMeetingInfoActivity.this, "مهمان حذف نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the guest form in edit mode, passing the guest's current values as extras. The edited
     * guest comes back in onActivityResult under EDIT_GUEST_CODE.
     */
    @Override
    public void passGuestInfo(String selectedGuestId, String selectedGuestName,
                              String selectedGuestJob, String selectedGuestCompany, String selectedGuestEmail,
                              String selctedGuestPhone, int position) {
        Intent editActivity = new Intent(EditMeetingInfoActivity.this, AddOrEditMeetingGuestActivity.class);
        editActivity.putExtra("tag", "editGuestInfo");
        editActivity.putExtra("selectedGuestId", selectedGuestId);
        editActivity.putExtra("selectedGuestName", selectedGuestName);
        editActivity.putExtra("selectedGuestJob", selectedGuestJob);
        editActivity.putExtra("selectedGuestCompany", selectedGuestCompany);
        editActivity.putExtra("selectedGuestEmail", selectedGuestEmail);
        editActivity.putExtra("selectedGuestPhone", selctedGuestPhone);
        startActivityForResult(editActivity, EDIT_GUEST_CODE);
    }

    /**
     * Sends the delete request and keeps the row position for deleteGuest, which removes that
     * index when the server confirms.
     */
    @Override
    public void passGustInfoToDelete(String selectdGuestId, int selectedGuestPosition) {
        volleyFunctions.deleteGuest(selectdGuestId, deleteGuestCallback, progressBar);
        this.selectedGuestPosition = selectedGuestPosition;
    }

    /**
     * An empty result only shows a toast and leaves the previous list on screen. Otherwise the
     * list is replaced by a fresh adapter whose rows report taps to selectMeetingSearchResult.
     */
    @Override
    public void listOfMeetingsGotFromServer(Meetings result) {
        if (result.getItems().size() > 0) {
            adapter = new SearchMeetingByTitleOrNumberAdapter(EditMeetingInfoActivity.this,
                    result.getItems(), selectMeetingSearchResultCallback);
            rcMeetingList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(EditMeetingInfoActivity.this, "موردی یافت نشد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The linked follow-up meeting is shown through the search-result adapter as a one-item list,
     * so tapping it selects it just like a search hit. It replaces any search results already in
     * rcMeetingList.
     */
    @Override
    public void getMeetingFollow(Meeting meeting) {
        List<Meeting> list = new ArrayList<>();
        list.add(meeting);
        adapter = new SearchMeetingByTitleOrNumberAdapter(EditMeetingInfoActivity.this,
                list, selectMeetingSearchResultCallback);
        rcMeetingList.setAdapter(adapter);
    }

    /**
     * Hides the search layout and shows the chosen meeting's title and number in its place;
     * imgViewDeleteMeeting reverses this.
     */
    @Override
    public void selectMeetingSearchResult(String title, String number, String meetingId) {
        rlSearchLayout.setVisibility(View.GONE);
        rlMeetingSearchResult.setVisibility(View.VISIBLE);
        tvMeetingTitle.setText(title);
        tvMeetingNumber.setText(number);
        followId = meetingId;
    }

    /**
     * Both request codes expect the guest under "newGuest". Results that are not RESULT_OK or
     * carry no data, such as a cancelled form, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_NEW_GUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                MeetingGuest newGuest = (MeetingGuest) bundle.getSerializable("newGuest");
                guests.add(newGuest);
                guestsAdapter = new MeetingGuesesAdapter(EditMeetingInfoActivity.this, guests,
                        volleyFunctions, editGuestInMeetingCallback, deleteGuestCallback,
                        passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
                rcGuestsList.setAdapter(guestsAdapter);
            }

        } else if (requestCode == EDIT_GUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                MeetingGuest newGuest = (MeetingGuest) bundle.getSerializable("newGuest");
                // An edited guest replaces the entry whose member user id matches its id, ignoring
                // case. It is appended at the end rather than kept at its old index, and the
                // adapter is rebuilt over the updated list.
                if (guests.size() > 0) {
                    for (int i = 0; i < guests.size(); i++) {
                        if (newGuest.id.equalsIgnoreCase(guests.get(i).getMember_user_id())) {
                            guests.remove(i);
                        }
                    }
                }
                guests.add(newGuest);
                guestsAdapter = new MeetingGuesesAdapter(EditMeetingInfoActivity.this, guests,
                        volleyFunctions, editGuestInMeetingCallback, deleteGuestCallback,
                        passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
                rcGuestsList.setAdapter(guestsAdapter);
            }
        }
    }

    /**
     * The pickers are created with this activity as listener, but each gets its own listener right
     * after show, so selections are handled in onCreate.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

    }

    /**
     * On success, the result Intent gets the list position and the caller's Meeting updated from
     * the form state, with result code ShowAllMeettingsActivity.EDIT_CODE, and the screen
     * finishes. On failure nothing happens and the form stays open. Result data is set only when a
     * position and a Meeting were passed; without them the caller receives RESULT_CANCELED.
     */
    @Override
    public void editMeeting(Boolean result) {
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            Meeting meeting = (Meeting) getIntent().getSerializableExtra("selectedMeeting");
            int position = getIntent().getIntExtra("position", -1);
            if (position != -1) {
                if (meeting != null) {
                    meeting.setMeeting_number(etMeettingNumber.getText().toString());
                    meeting.setMeeting_objective_id(objectiveId);
                    meeting.setMeeting_title(etMeettingSubject.getText().toString());
                    meeting.setMeeting_department_id(departmentId);
                    meeting.setMeeting_label_id(labelId);
                    meeting.setMeeting_category_id(categoryId);
                    meeting.setMeeting_room_id(roomId);
                    meeting.setMeeting_start_date(startDate);
                    meeting.setMeeting_end_date(endDate);
                    meeting.setMeeting_detail(etMeettingEquipment.getText().toString());
                    meeting.setHead_user_id(headId);
                    meeting.setHead_post_id(headPostId);
                    meeting.setSecretary_user_id(secretaryId);
                    meeting.setSecretary_post_id(secretaryPostId);

                    meeting.setClerk_user_id(clerkId);
                    meeting.setClerk_post_id(clerkPostId);
                    meeting.setMeeting_has_suggest(hasSuggest);
                    meeting.setMeeting_follow_id(followId);
                    meeting.setMembers(meetingMembers);
                    meeting.setGuests(guests);
                    intent.putExtra("selectedMeeting", meeting);
                    // The caller has to check for this result code to read the updated Meeting
                    // and its position.
                    setResult(ShowAllMeettingsActivity.EDIT_CODE, intent);
                }
            }
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the submit menu, whose item triggers the edit request handled below.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    /**
     * Submitting sends every form value and id field as it stands, including the members and
     * guests lists, and the answer returns to editMeeting. startDate and endDate go out as
     * epoch-second strings. The home arrow finishes without sending, and every item is reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnSubmit:
                volleyFunctions.editMeeting(selectedMeeting.getMeeting_id(), etMeettingNumber.getText().toString(),
                        etMeettingSubject.getText().toString(), objectiveId, departmentId, labelId, categoryId, roomId, startDate,
                        endDate, etMeettingEquipment.getText().toString(), headId, headPostId, secretaryId, secretaryPostId,
                        clerkId, clerkPostId, hasSuggest, followId, meetingMembers, guests, progressBar, editMeetingCallback);
                break;
            case android.R.id.home:
                finish();
        }
        return true;
    }
}
