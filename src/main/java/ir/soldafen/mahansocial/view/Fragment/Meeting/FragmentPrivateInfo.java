/*
 * Shows the stored details of one meeting: number, subject, goal, unit, label, category, room,
 * date, start and end time, priority text, members and guests. onCreate reads the current user id
 * from shared preferences and the source of the meeting from the fragment arguments. onCreateView
 * inflates the layout, finds its views and fills them from one of two sources: a MeetingDetails
 * passed as "databaseMeeting", or, when that is null and a "meetingId" was passed, a Meeting plus
 * its users and guests loaded through the database helper. In both paths the record's lookup ids
 * are resolved through the helper to objective, label, category, department and room objects.
 * Click listeners then reveal hidden rows and toggle the member and guest lists against their
 * empty-state labels.
 */
package ir.soldafen.mahansocial.view.Fragment.Meeting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingGuesesAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingMembersAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingDetails;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.Meetinglabel;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FragmentPrivateInfo extends Fragment {

    /**
     * Overwritten in onCreate by the "databaseMeeting" argument. If that key is absent,
     * getSerializable returns null, so this becomes null and onCreateView takes the meetingId path
     * instead.
     */
    public MeetingDetails selectedMeeting = new MeetingDetails();
    /**
     * Starts as an empty Meeting and is replaced only in the meetingId path. The member and guest
     * click handlers read it whenever it is non-null, so in the other path they see this empty
     * instance.
     */
    private Meeting selectedMeetingDetails = new Meeting();


    /**
     * Text views for the summary fields. Each is filled in onCreateView from whichever record was
     * supplied, and any left unset keeps the text given in the layout.
     */
    private TextView tvMeettingNumber;
    private TextView tvMettingSubject;
    private TextView tvMeettingGoal;
    private TextView tvMeettingRelatedUnit;
    private TextView tvMeettingLabel;
    private TextView tvMeettingCategory;
    private TextView tvMeettingPlace;
    private TextView tvMeettingDate;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Row that reveals the goal, unit, category, equipment and details rows when tapped, then
     * hides itself, so the reveal happens once per view.
     */
    private RelativeLayout rlShowMore;
    private RelativeLayout rlMeettingMembersHeader;
    private TextView tvEquipment;
    /**
     * Rows made visible by rlShowMore. Their starting visibility comes from the layout, not from
     * this class.
     */
    private RelativeLayout rlMettingGoal;
    private RelativeLayout rlMeettingRelatedUnit;
    private RelativeLayout rlMeettingCategory;
    private RelativeLayout rlEquipment;
    private RelativeLayout rlPublicInfoContent;
    private RelativeLayout rlpublicInfoHeader;
    private RecyclerView rcMeettingMembersList;
    /**
     * Each RecyclerView gets its own LinearLayoutManager, because RecyclerView rejects a layout
     * manager that is already attached to another RecyclerView.
     */
    private RecyclerView.LayoutManager memebersLayoutManager;
    private RelativeLayout rlMeettingGuestsHeader;
    private RecyclerView rcMeettingGuestsList;
    private RecyclerView.LayoutManager guestsLayoutManager;
    private RelativeLayout rlMeettingOtherInfoHeader;
    private RelativeLayout rlRegisterAgendaOffer;
    private RecyclerView rcMeettingOtherInfoList;
    private RecyclerView.LayoutManager otherInfoLayoutManager;
    /**
     * Empty-state labels. The header click handlers show one of these in place of its list when
     * the list of members or guests has size zero.
     */
    private TextView tvNoMember;
    private TextView tvNoGuest;
    private TextView tvNoOtherInfo;
    private TextView tv_equipmentTitle;
    private RelativeLayout rl_meettingDetails;
    private TextView tv_meettingDetails;
    /**
     * Built in onCreateView with different constructors depending on the source. The
     * MeetingDetails path passes the edit flag, user id and status, while the meetingId path
     * passes only the activity and the list.
     */
    private MeetingMembersAdapter meetingMembersAdapter;
    private MeetingGuesesAdapter meetingGuesesAdapter;
    /**
     * Starting values that onCreateView replaces with database lookups. A lookup may return null,
     * which is why each result is checked before its title is shown.
     */
    private Objective objective = new Objective();
    private Meetinglabel meetinglabel = new Meetinglabel();
    private MeetingCategory meetingCategory = new MeetingCategory();
    private Department department = new Department();
    private MeetingRoom meetingRoom = new MeetingRoom();
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Fallback source, read only when no MeetingDetails argument was given.
     */
    private String meetingId;
    /**
     * Assigned only in the meetingId path, from the meeting's users and guests. The members list
     * is attached to the Meeting and given to the adapter before it is reversed in place.
     */
    private List<MeetingUser> meetingMembers;
    private List<MeetingGuest> meetingGuests;
    private TextView tv_meettingPriority;
    /**
     * Empty until onCreate reads it. It is compared with the head, secretary and clerk ids to
     * decide whether the members adapter may edit.
     */
    String userID = "";
    SharedPreferences values;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The state, helper and arguments are read here because onCreate runs before onCreateView,
        // which depends on all of them.
        super.onCreate(savedInstanceState);
        // Statics.MAHAN names a private preferences file. A missing USER_ID entry leaves userID as
        // the empty string.
        values = getContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        userID = values.getString(Statics.USER_ID,"");
        // The helper needs a Context, so it is created here and not in the field initializers,
        // where no activity is attached yet.
        hamsooDBHelper = new HamsooDBHelper(getActivity());
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // Bundle. Either key may be missing, and a missing key yields null.
        selectedMeeting = (MeetingDetails) getArguments().getSerializable("databaseMeeting");
        meetingId = getArguments().getString("meetingId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=  inflater.inflate(R.layout.private_info_fragment , container , false);
        tvMeettingNumber = view.findViewById(R.id.tv_meettingNumber);
        tvMettingSubject = view.findViewById(R.id.tv_meettingSubject);
        tvMeettingGoal = view.findViewById(R.id.tv_meettingGoal);
        tvMeettingRelatedUnit = view.findViewById(R.id.tv_meettingRelatedUnit);
        tvMeettingLabel = view.findViewById(R.id.tv_meettingLabel);
        tvMeettingCategory = view.findViewById(R.id.tv_meettingCategory);
        tvMeettingPlace = view.findViewById(R.id.tv_meettingPlace);
        tvMeettingDate = view.findViewById(R.id.tv_meettingDate);
        tvStartTime = view.findViewById(R.id.tv_startTime);
        tvEndTime = view.findViewById(R.id.tv_endtime);
        tvEquipment = view.findViewById(R.id.tv_equipment);
        rlShowMore = view.findViewById(R.id.rl_showMore);
        rlPublicInfoContent = view.findViewById(R.id.rl_publicInfoContent);

        rlMettingGoal = view.findViewById(R.id.rl_meettingGoal);
        rlMeettingRelatedUnit = view.findViewById(R.id.rl_meettingRelatedUnit);
        rlMeettingCategory = view.findViewById(R.id.rl_meettingCategory);
        rlEquipment = view.findViewById(R.id.rl_equipment);

        rlMeettingMembersHeader = view.findViewById(R.id.rl_meettingMembers);
        rlMeettingGuestsHeader = view.findViewById(R.id.rl_meettingGuests);
        rlMeettingOtherInfoHeader = view.findViewById(R.id.rl_meettingOtherInfoTitle);
        rlRegisterAgendaOffer = view.findViewById(R.id.rl_registerAgendaOffer);

        // Three vertical lists share the same setup. The other-info list gets a layout manager,
        // but no adapter is assigned to it in this class.
        rcMeettingMembersList = view.findViewById(R.id.rc_meettingMemberList);
        memebersLayoutManager = new LinearLayoutManager(getActivity());
        rcMeettingMembersList.setLayoutManager(memebersLayoutManager);

        rcMeettingGuestsList = view.findViewById(R.id.rc_meettingGuestsList);
        guestsLayoutManager = new LinearLayoutManager(getActivity());
        rcMeettingGuestsList.setLayoutManager(guestsLayoutManager);

        rcMeettingOtherInfoList = view.findViewById(R.id.rc_meettingOtherInfoList);
        otherInfoLayoutManager = new LinearLayoutManager(getActivity());
        rcMeettingOtherInfoList.setLayoutManager(otherInfoLayoutManager);

        tvNoMember = view.findViewById(R.id.tvNoMember);
        tvNoGuest = view.findViewById(R.id.tvNoGuest);
        tvNoOtherInfo = view.findViewById(R.id.tvNoOtherInfo);
        tv_equipmentTitle = view.findViewById(R.id.tv_equipmentTitle);
        rl_meettingDetails = view.findViewById(R.id.rl_meettingDetails);
        tv_meettingDetails = view.findViewById(R.id.tv_meettingDetails);
        tv_meettingPriority = view.findViewById(R.id.tv_meettingPriority);
        // The passed MeetingDetails takes priority. The meetingId path runs only when it is null,
        // so the two sources are never mixed in one call.
        if (selectedMeeting != null){
            // getResult() holds the meeting fields. Its numeric references are resolved to
            // displayable objects through the helper, one query each.
            objective = hamsooDBHelper.getObjectiveById(selectedMeeting.getResult().getMeeting_objective_id());
            meetinglabel = hamsooDBHelper.getLabelById(selectedMeeting.getResult().getMeeting_label_id());
            meetingCategory = hamsooDBHelper.getCategoryById(selectedMeeting.getResult().getMeeting_category_id());
            department = hamsooDBHelper.getDepartmentById(selectedMeeting.getResult().getMeeting_department_id());
            meetingRoom = hamsooDBHelper.getRoomById(selectedMeeting.getResult().getMeeting_room_id());

            if (objective != null) {
                tvMeettingGoal.setText(objective.getLabel_title());
            }
            if (meetinglabel != null) {
                tvMeettingLabel.setText(meetinglabel.getLabel_title());
            }
            if (meetingCategory != null) {
                tvMeettingCategory.setText(meetingCategory.getLabel_title());
            }
            if (department != null) {
                tvMeettingRelatedUnit.setText(department.getLabel_title());
            }
            if (meetingRoom != null) {
                tvMeettingPlace.setText(meetingRoom.getRoom_name());
            }
            // The number and title are set without a null check. The optional detail text, by
            // contrast, is guarded and shown in both the equipment view and the details view.
            tvMeettingNumber.setText(selectedMeeting.getResult().getMeeting_number());
            tvMettingSubject.setText(selectedMeeting.getResult().getMeeting_title());
            if (selectedMeeting.getResult().getMeeting_detail() != null){
                tvEquipment.setText(selectedMeeting.getResult().getMeeting_detail());
            }

            // The user may edit if their id matches the head, secretary or clerk id. For example,
            // with userID "7" and a secretary id of "7", canEdit is true. Each of the three ids is
            // dereferenced, so all three must be non-null.
            boolean canEdit = (selectedMeeting.getResult().getHead_user_id().equals(userID) ||
                    selectedMeeting.getResult().getSecretary_user_id().equals(userID) ||
                    selectedMeeting.getResult().getClerk_user_id().equals(userID));
            // The adapter receives the meeting's member list directly, together with the edit
            // flag, the current user id and the meeting status.
            meetingMembersAdapter = new MeetingMembersAdapter(getActivity() ,
                    selectedMeeting.getResult().getMembers() , canEdit , userID ,
                    selectedMeeting.getResult().getMeeting_status());
            rcMeettingMembersList.setAdapter(meetingMembersAdapter);

            meetingGuesesAdapter = new MeetingGuesesAdapter(getActivity(), selectedMeeting.getResult().getGuests());
            rcMeettingGuestsList.setAdapter(meetingGuesesAdapter);

            if (selectedMeeting.getResult().getMeeting_detail() != null){
                tv_meettingDetails.setText(selectedMeeting.getResult().getMeeting_detail());
            }

            // The start timestamp feeds both the date view and the start-time view, so it is
            // parsed once into updateDate and reused.
            if (selectedMeeting.getResult().getMeeting_start_date() != null){
                Date updateDate = null;
                try {

                    // dates are stored in seconds
                    updateDate = new Date(Long.valueOf(selectedMeeting.getResult().getMeeting_start_date()) * 1000L);
                    // JalaliCalendar returns the date as a "/"-separated string. It is split into
                    // its three parts so each number can be converted separately before the parts
                    // are rejoined with "/".
                    String jalaliDate = JalaliCalendar.getJalaliDate(updateDate);
                    if (jalaliDate != null) {
                        String[] jalaliDateSplited = jalaliDate.split("/");

                        // Each part goes through FormatHelper.toPersianNumber on its own. For
                        // example, parts "a", "b", "c" become converted("a") + "/" +
                        // converted("b") + "/" + converted("c").
                        jalaliDate = FormatHelper.toPersianNumber(jalaliDateSplited[0]) + "/" + FormatHelper.toPersianNumber(jalaliDateSplited[1]) + "/"
                                + FormatHelper.toPersianNumber(jalaliDateSplited[2]);

                        tvMeettingDate.setText(jalaliDate);

                    }
                } catch (Exception e) {
                    // A non-numeric timestamp or a date string with fewer than three parts ends up
                    // here. The date view then keeps its layout text, and updateDate stays null if
                    // parsing itself failed.
                    e.printStackTrace();
                }
                // The pattern is 24-hour with a marker, so 14:05:09 formats as "14:05:09 PM".
                // Dropping the marker and splitting on ':' gives ["14","05","09"], and only the
                // hour and minute are shown, as "14 : 05".
                String time = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(updateDate);
                // With the HH pattern and Locale.ENGLISH the marker is AM or PM. Whichever is
                // present is removed, and the other replace call finds nothing.
                String cleanedTime = time.contains(" AM") ? time.replace(" AM", "") : time.replace(" PM", "");
                String[] myTime = cleanedTime.split(":");
                try {
                    // Only the first two parts are converted and shown, so the seconds in
                    // myTime[2] are dropped.
                    myTime[0] = FormatHelper.toPersianNumber(myTime[0]);
                    myTime[1] = FormatHelper.toPersianNumber(myTime[1]);
                    String m = myTime[0] + " : " + myTime[1];
                    tvStartTime.setText(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The end timestamp is only parsed inside the try block. Formatting happens afterwards
            // using the same pattern as the start time, and only tvEndTime is filled.
            if (selectedMeeting.getResult().getMeeting_end_date() != null){
                Date updateDate = null;
                try {

                    updateDate = new Date(Long.valueOf(selectedMeeting.getResult().getMeeting_end_date()) * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same steps as for the start time. For example, a timestamp at 09:30:00 gives
                // "09:30:00 AM", then "09:30:00", then ["09","30","00"], and shows as "09 : 30".
                String time = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(updateDate);
                String cleanedTime = time.contains(" AM") ? time.replace(" AM", "") : time.replace(" PM", "");
                String[] myTime = cleanedTime.split(":");
                try {
                    myTime[0] = FormatHelper.toPersianNumber(myTime[0]);
                    myTime[1] = FormatHelper.toPersianNumber(myTime[1]);
                    String m = myTime[0] + " : " + myTime[1];
                    tvEndTime.setText(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (meetingMembers != null){
                Collections.reverse(meetingMembers);
                selectedMeetingDetails.setMembers(meetingMembers);
                meetingMembersAdapter.notifyDataSetChanged();
            }
            // The objective title carried in the record is shown in the priority view. This is
            // separate from the objective label looked up by id for the goal view.
            if (selectedMeeting.getResult() != null && selectedMeeting.getResult().getMeeting_objective_title() != null){
                tv_meettingPriority.setText(selectedMeeting.getResult().getMeeting_objective_title());
            }

        }
        else if (meetingId != null){
            try{
                // Three independent queries keyed by the same meetingId: the meeting row, its
                // users and its guests. Any of them may return null, and each is checked before
                // use.
                selectedMeetingDetails = hamsooDBHelper.getMeetingById(meetingId);
                meetingMembers = hamsooDBHelper.getAllMeetingUsersOfSpecificMeeting(meetingId);
                meetingGuests = hamsooDBHelper.getAllGuestsOfSpesificMeeting(meetingId);

                // If no meeting row exists for the id, nothing below runs. The views keep their
                // layout text and the lists stay without adapters.
                if (selectedMeetingDetails != null) {
                    // Same lookups as in the MeetingDetails path, this time reading the ids
                    // directly from the Meeting.
                    objective = hamsooDBHelper.getObjectiveById(selectedMeetingDetails.getMeeting_objective_id());
                    meetinglabel = hamsooDBHelper.getLabelById(selectedMeetingDetails.getMeeting_label_id());
                    meetingCategory = hamsooDBHelper.getCategoryById(selectedMeetingDetails.getMeeting_category_id());
                    department = hamsooDBHelper.getDepartmentById(selectedMeetingDetails.getMeeting_department_id());
                    meetingRoom = hamsooDBHelper.getRoomById(selectedMeetingDetails.getMeeting_room_id());

                    if (objective != null) {
                        tvMeettingGoal.setText(objective.getLabel_title());
                    }
                    if (meetinglabel != null) {
                        tvMeettingLabel.setText(meetinglabel.getLabel_title());
                    }
                    if (meetingCategory != null) {
                        tvMeettingCategory.setText(meetingCategory.getLabel_title());
                    }
                    if (department != null) {
                        tvMeettingRelatedUnit.setText(department.getLabel_title());
                    }
                    if (meetingRoom != null) {
                        tvMeettingPlace.setText(meetingRoom.getRoom_name());
                    }
                    // The users are first attached to the Meeting so that the header click
                    // handler, which reads selectedMeetingDetails, sees them. The adapter is then
                    // built from the meeting's member list.
                    if (meetingMembers != null) {
                        selectedMeetingDetails.setMembers(meetingMembers);
                        meetingMembersAdapter = new MeetingMembersAdapter(getActivity(), selectedMeetingDetails.getMembers());
                        rcMeettingMembersList.setAdapter(meetingMembersAdapter);
                    }


                    // Guests are attached to the Meeting in the same way, so the guest header
                    // toggle can check their count.
                    if (meetingGuests != null) {
                        selectedMeetingDetails.setGuests(meetingGuests);
                        meetingGuesesAdapter = new MeetingGuesesAdapter(getActivity() , selectedMeetingDetails.getGuests());
                        rcMeettingGuestsList.setAdapter(meetingGuesesAdapter);
                    }

                    // Number and title come straight from the Meeting row, without a null check.
                    tvMeettingNumber.setText(selectedMeetingDetails.getMeeting_number());
                    tvMettingSubject.setText(selectedMeetingDetails.getMeeting_title());

                    // Same conversion as in the MeetingDetails path: seconds are turned into a
                    // Date, the Jalali date is converted part by part, and the hour and minute are
                    // shown.
                    if (selectedMeetingDetails.getMeeting_start_date() != null) {
                        Date updateDate = null;
                        try {

                            updateDate = new Date(Long.valueOf(selectedMeetingDetails.getMeeting_start_date()) * 1000L);
                            String jalaliDate = JalaliCalendar.getJalaliDate(updateDate);
                            if (jalaliDate != null) {
                                String[] jalaliDateSplited = jalaliDate.split("/");

                                jalaliDate = FormatHelper.toPersianNumber(jalaliDateSplited[0]) + "/" + FormatHelper.toPersianNumber(jalaliDateSplited[1]) + "/"
                                        + FormatHelper.toPersianNumber(jalaliDateSplited[2]);


                                tvMeettingDate.setText(jalaliDate);

                            }
                        } catch (Exception e) {
                            // A failure here leaves the date view unchanged. The time formatting
                            // that follows still uses updateDate.
                            e.printStackTrace();
                        }
                        String time = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(updateDate);
                        String cleanedTime = time.contains(" AM") ? time.replace(" AM", "") : time.replace(" PM", "");
                        String[] myTime = cleanedTime.split(":");
                        try {
                            myTime[0] = FormatHelper.toPersianNumber(myTime[0]);
                            myTime[1] = FormatHelper.toPersianNumber(myTime[1]);
                            // This branch joins the hour and minute in the same order as the
                            // branch above, so the same 14:05 shows here as "14 : 05".
                            String m = myTime[0] + " : " + myTime[1];
                            tvStartTime.setText(m);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // The end time uses the same parse-then-format steps. A non-numeric value is
                    // caught during parsing.
                    if (selectedMeetingDetails.getMeeting_end_date() != null) {
                        Date updateDate = null;
                        try {

                            updateDate = new Date(Long.valueOf(selectedMeetingDetails.getMeeting_end_date()) * 1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String time = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(updateDate);
                        String cleanedTime = time.contains(" AM") ? time.replace(" AM", "") : time.replace(" PM", "");
                        String[] myTime = cleanedTime.split(":");
                        try {
                            myTime[0] = FormatHelper.toPersianNumber(myTime[0]);
                            myTime[1] = FormatHelper.toPersianNumber(myTime[1]);
                            // Same order as the start time in this branch: hour first, then the
                            // minutes.
                            String m = myTime[0] + " : " + myTime[1];
                            tvEndTime.setText(m);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // meetingMembers is reversed in place after the adapter was created, and the
                    // adapter is then notified. For example, users loaded as A, B, C become C, B,
                    // A in this list.
                    if (meetingMembers != null) {
                        Collections.reverse(meetingMembers);
                        selectedMeetingDetails.setMembers(meetingMembers);
                        meetingMembersAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e){
                // Any failure in the queries or the formatting stops filling at that point. Views
                // already set keep their values, and the listeners below are still attached.
                e.printStackTrace();
            }
        }
        // The listener is attached in both paths. It makes the five detail rows visible and
        // removes its own trigger row.
        rlShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMettingGoal.setVisibility(View.VISIBLE);
                rlMeettingRelatedUnit.setVisibility(View.VISIBLE);
                rlMeettingCategory.setVisibility(View.VISIBLE);
                rlEquipment.setVisibility(View.VISIBLE);
                rl_meettingDetails.setVisibility(View.VISIBLE);
                rlShowMore.setVisibility(View.GONE);
            }
        });
        // This header toggles between the member list and the "no member" label. The first block
        // uses the passed MeetingDetails and the second uses selectedMeetingDetails, and both
        // blocks run on every click whose guard holds.
        rlMeettingMembersHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedMeeting != null && selectedMeeting.getResult() != null) {
                    // When there are members, a hidden list is shown and a visible list is hidden.
                    // For example, with 3 members and the list GONE, one tap shows the list and
                    // the next tap hides it. The empty label stays GONE in both cases.
                    if (selectedMeeting.getResult().getMembers() != null && selectedMeeting.getResult().getMembers().size() > 0 && rcMeettingMembersList.getVisibility() == View.GONE) {
                        rcMeettingMembersList.setVisibility(View.VISIBLE);
                        tvNoMember.setVisibility(View.GONE);
                    } else if (selectedMeeting.getResult().getMembers() != null && selectedMeeting.getResult().getMembers().size() > 0 && rcMeettingMembersList.getVisibility() == View.VISIBLE) {
                        rcMeettingMembersList.setVisibility(View.GONE);
                        tvNoMember.setVisibility(View.GONE);
                    }

                    // When there are no members, the "no member" label toggles instead and the
                    // list stays GONE. A null list matches neither case, so nothing changes.
                    if (selectedMeeting.getResult().getMembers() != null && selectedMeeting.getResult().getMembers().size() == 0 && tvNoMember.getVisibility() == View.GONE) {
                        tvNoMember.setVisibility(View.VISIBLE);
                        rcMeettingMembersList.setVisibility(View.GONE);
                    } else if (selectedMeeting.getResult().getMembers() != null && selectedMeeting.getResult().getMembers().size() == 0 && tvNoMember.getVisibility() == View.VISIBLE) {
                        tvNoMember.setVisibility(View.GONE);
                        rcMeettingMembersList.setVisibility(View.GONE);
                    }
                }
                // Applies the same toggle to the Meeting from the meetingId path, using the
                // members attached to it in onCreateView.
                if (selectedMeetingDetails != null){
                    if (selectedMeetingDetails.getMembers() != null && selectedMeetingDetails.getMembers().size() > 0 && rcMeettingMembersList.getVisibility() == View.GONE) {
                        rcMeettingMembersList.setVisibility(View.VISIBLE);
                        tvNoMember.setVisibility(View.GONE);
                    } else if (selectedMeetingDetails.getMembers() != null && selectedMeetingDetails.getMembers().size() > 0 && rcMeettingMembersList.getVisibility() == View.VISIBLE) {
                        rcMeettingMembersList.setVisibility(View.GONE);
                        tvNoMember.setVisibility(View.GONE);
                    }

                    if (selectedMeetingDetails.getMembers() != null && selectedMeetingDetails.getMembers().size() == 0 && tvNoMember.getVisibility() == View.GONE) {
                        tvNoMember.setVisibility(View.VISIBLE);
                        rcMeettingMembersList.setVisibility(View.GONE);
                    } else if (selectedMeetingDetails.getMembers() != null && selectedMeetingDetails.getMembers().size() == 0 && tvNoMember.getVisibility() == View.VISIBLE) {
                        tvNoMember.setVisibility(View.GONE);
                        rcMeettingMembersList.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Guest header toggle. It follows the same rules as the members header, using the guest
        // list and the "no guest" label.
        rlMeettingGuestsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedMeeting != null && selectedMeeting.getResult() != null) {
                    if (selectedMeeting.getResult().getGuests() != null && selectedMeeting.getResult().getGuests().size() > 0 && rcMeettingGuestsList.getVisibility() == View.GONE) {
                        rcMeettingGuestsList.setVisibility(View.VISIBLE);
                        tvNoGuest.setVisibility(View.GONE);
                    } else if (selectedMeeting.getResult().getGuests() != null && selectedMeeting.getResult().getGuests().size() > 0 && rcMeettingGuestsList.getVisibility() == View.VISIBLE) {
                        rcMeettingGuestsList.setVisibility(View.GONE);
                        tvNoGuest.setVisibility(View.GONE);
                    }

                    // With zero guests, the first tap shows "no guest" and the next tap hides it.
                    // The guest list remains GONE throughout.
                    if (selectedMeeting.getResult().getGuests() != null && selectedMeeting.getResult().getGuests().size() == 0 && tvNoGuest.getVisibility() == View.GONE) {
                        tvNoGuest.setVisibility(View.VISIBLE);
                        rcMeettingGuestsList.setVisibility(View.GONE);
                    } else if (selectedMeeting.getResult().getGuests() != null && selectedMeeting.getResult().getGuests().size() == 0 && tvNoGuest.getVisibility() == View.VISIBLE) {
                        tvNoGuest.setVisibility(View.GONE);
                        rcMeettingGuestsList.setVisibility(View.GONE);
                    }
                }
                // Same toggle for the guests attached to selectedMeetingDetails in the meetingId
                // path.
                if (selectedMeetingDetails != null){
                    if (selectedMeetingDetails.getGuests() != null && selectedMeetingDetails.getGuests().size() > 0 && rcMeettingGuestsList.getVisibility() == View.GONE) {
                        rcMeettingGuestsList.setVisibility(View.VISIBLE);
                        tvNoGuest.setVisibility(View.GONE);
                    } else if (selectedMeetingDetails.getGuests() != null && selectedMeetingDetails.getGuests().size() > 0 && rcMeettingGuestsList.getVisibility() == View.VISIBLE) {
                        rcMeettingGuestsList.setVisibility(View.GONE);
                        tvNoGuest.setVisibility(View.GONE);
                    }

                    if (selectedMeetingDetails.getGuests() != null && selectedMeetingDetails.getGuests().size() == 0 && tvNoGuest.getVisibility() == View.GONE) {
                        tvNoGuest.setVisibility(View.VISIBLE);
                        rcMeettingGuestsList.setVisibility(View.GONE);
                    } else if (selectedMeetingDetails.getGuests() != null && selectedMeetingDetails.getGuests().size() == 0 && tvNoGuest.getVisibility() == View.VISIBLE) {
                        tvNoGuest.setVisibility(View.GONE);
                        rcMeettingGuestsList.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Clicks on the other-info header are consumed, and the handler changes nothing.
        rlMeettingOtherInfoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The returned view already holds every listener and any data filled in above.
        return view;
    }
}
