/*
 * Builds a new meeting from values that separate step screens save into shared preferences, then
 * sends it through VolleyFunctions.addNewMeeting as either an accepted or a pending meeting.
 * onCreate sets up the views, asks VolleyFunctions for the server's list of required field names,
 * and wires the submit paths. onActivityResult is the only place the fields are refreshed from the
 * preferences, and it reloads every one of them whenever any step screen returns OK. The
 * preferences act as a shared draft. Step screens write it, this screen reads it, and a successful
 * save, the back key or a finishing destroy removes the draft keys.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.soldafen.mahansocial.Activity.MeettingPublicInfoActivity;
import ir.soldafen.mahansocial.Activity.MeettingSettingsActivity;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddNewMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetRequiredFieledCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Plays three roles at once: click listener for the step and register buttons, receiver of the
 * created meeting from the add request, and receiver of the required-field list.
 */
public class CreateNewMeettingActivity extends AppCompatActivity implements View.OnClickListener,AddNewMeetingCallback,GetRequiredFieledCallback {

    /**
     * The preferences file named by Statics.MAHAN. It is the draft store shared with the step
     * screens, and it is opened in initViews.
     */
    private SharedPreferences values ;

    private Button btnPublicInfo,btnMemberInfo,btnInviteGuest,btnChooseAgenda,btnAddAgenda,btnMeetingSetting;
    private Button btnRegister,btnRegisterDraft;
    private FloatingActionButton fabFinalSubmit;
    private RelativeLayout rlCompletedPublicInfo,rlNotCompletedPublicInfo;
    private Toolbar tlbCreateMeeting;

    /**
     * Boxed Long, so null can mean "never saved". The completeness checks and the required-time
     * checks rely on this.
     */
    private Long startTime;
    private Long endTime;
    private int membersCount=0;

    /**
     * Each field mirrors one preference key and is null when no step has saved it. The three post
     * ids are read and sent, but no completeness check tests them.
     */
    private String
    headPostId,secretaryPostId,clerkPostId,
    meetingNumber,meetingSubject,objectiveId,
    departmentId,labelId,categoryId,
    roomId,equipment,headId,secretaryId,
    clerkId,hasSuggest,registerType,
    followChoose,meetingFollowId,meettingDetails;

    /**
     * Guest ids, non-essential member ids and agenda texts as they are sent to addNewMeeting. Each
     * is rebuilt in onActivityResult.
     */
    private List<String> guests = new ArrayList<>();
    private List<String> members = new ArrayList<>();
    private List<String> agendas = new ArrayList<>();
    /**
     * Lists parsed from JSON in the preferences. essentialUsers also decides whether a meeting may
     * be submitted.
     */
    private List<Agenda> savedAgendaList = new ArrayList<>();
    private List<MeetingGuest> savedGuests = new ArrayList<>();
    private List<MeetingUser> essentialUsers = new ArrayList<>();

    private Set<String> meetingNonEssensialMemberIds;

    /**
     * tag is set only from the "completingMeetingProcess" extra of a returning step. The completed
     * and not-completed banners are updated only while it is non-null.
     */
    private String tag,jsonAgenda;

    private VolleyFunctions volleyFunctions;
    /**
     * Set to this in initViews and passed to every addNewMeeting call, so success comes back to
     * addNewMeeting(Meeting) below.
     */
    private AddNewMeetingCallback addNewMeetingCallback;

    private ProgressBar progressBar ;

    /**
     * Every step screen is started with this same code, so onActivityResult cannot tell which step
     * returned and reloads everything.
     */
    public int REQUESTCODE = 0;

    private Gson gson ;

    /**
     * Field names sent by the server through getRequiredFieled. Until that call arrives the list
     * is empty, and the floating button skips its per-field checks.
     */
    private List<String> requierdFields = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for the Calligraphy library so its font settings apply to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_meetting_new);
        // Must run first, because it creates volleyFunctions, values and progressBar, which the
        // next lines and every handler use.
        initViews();
        // The required field names come back through getRequiredFieled, which replaces
        // requierdFields. Only the floating button check and the public-info intent read that
        // list.
        volleyFunctions.checkRequiredFieled(progressBar,this);
        // A screen recreated after a configuration change reads the draft back as after a step.
        if (savedInstanceState != null) {
            onActivityResult(REQUESTCODE, RESULT_OK, null);
        }

        // tag is assigned only from a result Intent, so on a fresh or recreated instance it is
        // null and the layout's default banner stays. With a follow-up choice, meetingFollowId is
        // required as well.
        if (tag != null){
            if (followChoose != null){
                if (meetingNumber != null && meetingSubject != null && objectiveId != null
                        && departmentId != null && labelId != null && categoryId != null
                        && roomId != null && startTime != null && endTime != null
                        && equipment != null && headId != null && secretaryId != null
                        && clerkId != null && hasSuggest != null && followChoose != null
                        && meetingFollowId != null){
                    rlCompletedPublicInfo.setVisibility(View.VISIBLE);
                    rlNotCompletedPublicInfo.setVisibility(View.GONE);
                }else {
                    rlNotCompletedPublicInfo.setVisibility(View.VISIBLE);
                    rlCompletedPublicInfo.setVisibility(View.GONE);
                }
            }else {
                if (meetingNumber != null && meetingSubject != null && objectiveId != null
                        && departmentId != null && labelId != null && categoryId != null
                        && roomId != null && startTime != null && endTime != null
                        && equipment != null && headId != null && secretaryId != null
                        && clerkId != null && hasSuggest != null){
                    rlCompletedPublicInfo.setVisibility(View.VISIBLE);
                    rlNotCompletedPublicInfo.setVisibility(View.GONE);
                }else {
                    rlNotCompletedPublicInfo.setVisibility(View.VISIBLE);
                    rlCompletedPublicInfo.setVisibility(View.GONE);
                }
            }
        }
        // Strictest submit path. It checks the server's required fields in list order and stops at
        // the first missing one. It then checks all public info, and finally the essential
        // members, before sending an accepted meeting.
        fabFinalSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The null check covers a null list handed to getRequiredFieled. Names the loop
                // does not recognise are passed over without any check.
                if (requierdFields != null && requierdFields.size() > 0){
                    // Example: the list ["meeting_number", "meeting_room_id"] with meetingNumber "
                    // " shows the meeting-number toast and returns before the room is looked at.
                    for (String s : requierdFields) {
                        if (s.equals("meeting_title")){
                            // trim() makes a value of only spaces count as missing. The two time
                            // checks further down test for null only.
                            if (meetingSubject==null || meetingSubject.trim().isEmpty()){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا موضوع را وارد کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if (s.equals("meeting_number")) {
                            if (meetingNumber==null || meetingNumber.trim().isEmpty()){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا شماره جلسه را وارد کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if (s.equals("meeting_start_date")) {
                            if (startTime == null){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا زمان شروع را وارد کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if (s.equals("meeting_end_date")) {
                            if (endTime == null){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا زمان پایان را وارد کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        else if (s.equals("meeting_head")) {
                            if (headId==null || headId.trim().isEmpty()){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا رئیس جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if (s.equals("meeting_secretary")) {
                            if (secretaryId==null || secretaryId.trim().isEmpty()){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا زدبیر جلسه را انتخاب کنبد.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if (s.equals("meeting_clerk")) {
                            if (clerkId==null || clerkId.trim().isEmpty()){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا منشی جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if (s.equals("meeting_room_id")) {
                            if (roomId==null || roomId.trim().isEmpty()){
                                Toast.makeText(CreateNewMeettingActivity.this, "لطفا مکان جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }


                // Fixed to "accept" here, so the registerType term of the check below always
                // passes.
                registerType = "accept";
                // With no follow-up step saved, both follow values default to "0" so the full
                // check can pass. A later onActivityResult can set them back to null from the
                // preferences.
                if (followChoose == null){
                    followChoose = "0";
                    meetingFollowId = "0";
                }
                // Every public-info field must be non-null here, including objective, department,
                // label, category, equipment and suggestion, whether or not the server listed it.
                if (meetingNumber != null && meetingSubject != null && objectiveId != null
                        && departmentId != null && labelId != null && categoryId != null
                        && roomId != null && startTime != null && endTime != null
                        && equipment != null && headId != null && secretaryId != null
                        && clerkId != null && hasSuggest != null && registerType != null
                        && followChoose != null && meetingFollowId != null) {
                    rlNotCompletedPublicInfo.setVisibility(View.GONE);
                    // essentialUsers is null when the stored JSON was missing, because Gson
                    // returns null for "". That case gets the same toast as a list that is too
                    // short.
                    if (essentialUsers != null) {
                        // At least three entries are required before the distinct-user test.
                        if (essentialUsers.size() >= 3) {
                            // the essential members must not all be the same user
                            boolean is3Female = false;
                            // Example: user ids [5,5,5] never differ from entry 0, so is3Female
                            // stays false and the one-person toast shows. With [5,5,7] the test
                            // breaks at i = 2 and the meeting is sent.
                            for (int i = 0; i < essentialUsers.size(); i++) {
                                if (!essentialUsers.get(0).getUser_id().equals(essentialUsers.get(i).getUser_id())) {
                                    is3Female = true;
                                    break;
                                }
                            }
                            if (is3Female) {

                                // The times are known non-null here, so String.valueOf gives their
                                // decimal digits. The outcome arrives through
                                // addNewMeetingCallback.
                                volleyFunctions.addNewMeeting(headPostId,secretaryPostId,clerkPostId,essentialUsers,progressBar,meetingNumber, meetingSubject, objectiveId,
                                        departmentId, labelId, categoryId, roomId, String.valueOf(startTime), String.valueOf(endTime), equipment,
                                        headId, secretaryId, clerkId, hasSuggest, registerType, followChoose, meetingFollowId,members,guests,agendas,
                                        meettingDetails, addNewMeetingCallback);
                            }else {
                                Toast.makeText(CreateNewMeettingActivity.this, "با یک نفر نمیشود جلسه ثبت کرد.", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(CreateNewMeettingActivity.this, "اعضای اصلی جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(CreateNewMeettingActivity.this, "اعضای اصلی جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Showing the not-completed banner also changes what btnPublicInfo sends to
                    // the public-info screen.
                    rlNotCompletedPublicInfo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates the preferences handle and VolleyFunctions, binds the views, sets the toolbar with
     * an up arrow, and makes this activity the click listener for the eight step and register
     * buttons.
     */
    public void initViews(){
        values = getSharedPreferences(Statics.MAHAN,MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        addNewMeetingCallback = this;

        btnRegister = (Button)findViewById(R.id.btnRegister);
        btnRegisterDraft = (Button)findViewById(R.id.btnRegisterDraft);
        btnPublicInfo = (Button)findViewById(R.id.btnPublicInfo);
        btnMemberInfo = (Button)findViewById(R.id.btnMemberInfo);
        btnInviteGuest = (Button)findViewById(R.id.btnInviteGuest);
        btnChooseAgenda = (Button)findViewById(R.id.btnChooseAgenda);
        btnAddAgenda = (Button)findViewById(R.id.btnAddAgenda);
        btnMeetingSetting = (Button)findViewById(R.id.btnMeetingSetting);
        rlCompletedPublicInfo = (RelativeLayout)findViewById(R.id.rl_completedPublicInfo);
        rlNotCompletedPublicInfo = (RelativeLayout)findViewById(R.id.rl_notCompletedPublicInfo);
        progressBar = findViewById(R.id.progressBar);
        fabFinalSubmit = findViewById(R.id.fabFinalSubmit);

        tlbCreateMeeting = (Toolbar)findViewById(R.id.tlbCreateMeeting);
        setSupportActionBar(tlbCreateMeeting);
        // setSupportActionBar just installed the toolbar, so getSupportActionBar returns it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        btnRegister.setOnClickListener(this);
        btnRegisterDraft.setOnClickListener(this);
        btnPublicInfo.setOnClickListener(this);
        btnMemberInfo.setOnClickListener(this);
        btnInviteGuest.setOnClickListener(this);
        btnChooseAgenda.setOnClickListener(this);
        btnAddAgenda.setOnClickListener(this);
        btnMeetingSetting.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it clears the draft and opens the
        // list exactly as the back key does.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // Looser than the floating button. It uses the same all-fields check but ignores the
            // server's required list and the essential-member rules.
            case R.id.btnRegister:
                registerType = "accept";
                if (followChoose == null){
                    followChoose = "0";
                    meetingFollowId = "0";
                }
                if (meetingNumber != null && meetingSubject != null && objectiveId != null
                        && departmentId != null && labelId != null && categoryId != null
                        && roomId != null && startTime != null && endTime != null
                        && equipment != null && headId != null && secretaryId != null
                        && clerkId != null && hasSuggest != null && registerType != null
                        && followChoose != null && meetingFollowId != null){
                    volleyFunctions.addNewMeeting(headPostId,secretaryPostId,clerkPostId,essentialUsers,progressBar,meetingNumber, meetingSubject, objectiveId,
                            departmentId, labelId, categoryId, roomId, String.valueOf(startTime), String.valueOf(endTime), equipment,
                            headId, secretaryId, clerkId, hasSuggest, registerType, followChoose, meetingFollowId,members,guests,agendas,
                            meettingDetails, addNewMeetingCallback);
                    // The banner is hidden right after the request is started, before any result
                    // has arrived.
                    rlNotCompletedPublicInfo.setVisibility(View.GONE);
                } else {
                    rlNotCompletedPublicInfo.setVisibility(View.VISIBLE);
                }

                break;


            // Saves a pending draft. It needs at least three essential members who are not all the
            // same user, plus a meeting number and a subject. Every other field may still be null.
            case R.id.btnRegisterDraft:
                registerType = "pending";
                if (followChoose == null) {
                    followChoose = "0";
                    meetingFollowId = "0";
                }

                if (essentialUsers != null) {
                    if (essentialUsers.size() >= 3) {
                        boolean is3Female = false;
                        for (int i = 0; i < essentialUsers.size(); i++) {
                            if (!essentialUsers.get(0).getUser_id().equals(essentialUsers.get(i).getUser_id())) {
                                is3Female = true;
                                break;
                            }
                        }
                        if (is3Female) {
                            if (meetingNumber != null) {
                                if (meetingSubject != null) {
                                    // Fields that are still null go through as null. A missing
                                    // time becomes the text "null", because String.valueOf of a
                                    // null Long returns that.
                                    volleyFunctions.addNewMeeting(headPostId,secretaryPostId,clerkPostId,essentialUsers,progressBar,meetingNumber, meetingSubject, objectiveId,
                                            departmentId, labelId, categoryId, roomId, String.valueOf(startTime), String.valueOf(endTime), equipment,
                                            headId, secretaryId, clerkId, hasSuggest, registerType, followChoose, meetingFollowId,members,guests,agendas,
                                            meettingDetails, addNewMeetingCallback);
                                } else {
                                    Toast.makeText(this, "موضوع جلسه را وارد نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "شماره جلسه را وارد نمایید.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "با یک نفر نمیشود جلسه ثبت کرد.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "اعضای اصلی جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "اعضای اصلی جلسه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                }

                break;

            // While the not-completed banner is visible, the public-info screen gets isEdit 0 and
            // the required field list. Otherwise it starts with no extras.
            case R.id.btnPublicInfo:
                Intent intent = new Intent(this,MeettingPublicInfoActivity.class);
                if (rlNotCompletedPublicInfo.getVisibility() == View.VISIBLE){
                    intent.putExtra("isEdit",0);
                    intent.putExtra("requierdFields",(Serializable) requierdFields);
                }
                // As with the other steps, an OK return reloads every field and list from the
                // preferences.
                startActivityForResult(intent,REQUESTCODE);
                break;


            case R.id.btnMemberInfo:
                startActivityForResult(new Intent(this,MeetingMembersInfoActivity.class),REQUESTCODE);
                break;


            case R.id.btnInviteGuest:
                startActivityForResult(new Intent(this,InviteGuestActivity.class),REQUESTCODE);
                break;


            case R.id.btnChooseAgenda:
                startActivityForResult(new Intent(this,ChooseAgendaActivity.class),REQUESTCODE);
                break;


            case R.id.btnAddAgenda:
                startActivityForResult(new Intent(this,AddNewAgendaActivity.class),REQUESTCODE);
                break;


            case R.id.btnMeetingSetting:
                // Started without a result, so returning from settings reloads nothing on this
                // screen.
                startActivity(new Intent(this,MeettingSettingsActivity.class));
                break;

        }
    }

    @Override
    public void addNewMeeting(Meeting meeting) {
        Toast.makeText(this, "جلسه ایجاد شد", Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = values.edit();
        editor.remove(Statics.MEETING_NUMBER);
        editor.remove(Statics.MEETING_SUBJECT);
        editor.remove(Statics.MEETING_NUMBER);
        editor.remove(Statics.MEETING_OBJECTIVE);
        editor.remove(Statics.MEETING_UNIT);
        editor.remove(Statics.MEETING_LABEL);
        editor.remove(Statics.MEETING_CATEGORY);
        editor.remove(Statics.MEETING_ROOM);
        editor.remove(Statics.MEETING_EQUIPMENT);
        editor.remove(Statics.HEAD_ID);
        editor.remove(Statics.SECRETARY_ID);
        editor.remove(Statics.CLERK_ID);
        editor.remove(Statics.HAS_SUGGEST);
        editor.remove(Statics.FOLLOW_CHOOSE);
        editor.remove(Statics.FOLLOW_ID);
        editor.remove(Statics.MEETING_START_TIME);
        editor.remove(Statics.MEETING_END_TIME);
        editor.remove(Statics.ESSENTIAL_USERS_LIST);
        editor.remove(Statics.MEETING_DATE);
        editor.remove(Statics.GUEST_LIST);
        editor.remove(Statics.MEETING_MEMBER_IDS);
        editor.remove(Statics.AGENDA_LIST);
        // commit writes synchronously, so the removals are stored before the next activity is
        // started.
        editor.commit();
        startActivity(new Intent(this, ShowAllMeettingsActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        {
            SharedPreferences.Editor editor = values.edit();
            editor.remove(Statics.MEETING_NUMBER);
            editor.remove(Statics.MEETING_SUBJECT);
            editor.remove(Statics.MEETING_NUMBER);
            editor.remove(Statics.MEETING_OBJECTIVE);
            editor.remove(Statics.MEETING_UNIT);
            editor.remove(Statics.MEETING_LABEL);
            editor.remove(Statics.MEETING_CATEGORY);
            editor.remove(Statics.MEETING_ROOM);
            editor.remove(Statics.MEETING_EQUIPMENT);
            editor.remove(Statics.HEAD_ID);
            editor.remove(Statics.SECRETARY_ID);
            editor.remove(Statics.CLERK_ID);
            editor.remove(Statics.HAS_SUGGEST);
            editor.remove(Statics.FOLLOW_CHOOSE);
            editor.remove(Statics.FOLLOW_ID);
            editor.remove(Statics.MEETING_START_TIME);
            editor.remove(Statics.MEETING_END_TIME);
            editor.remove(Statics.ESSENTIAL_USERS_LIST);
            editor.remove(Statics.FOLLOW_TITLE);
            editor.remove(Statics.FOLLOW_NUMBER);
            editor.remove(Statics.MEETING_DATE);
            editor.remove(Statics.GUEST_LIST);
            editor.remove(Statics.MEETING_MEMBER_IDS);
            editor.remove(Statics.AGENDA_LIST);
            editor.commit();
            startActivity(new Intent(this, ShowAllMeettingsActivity.class));
            finish();
        }
    }

    /**
     * The draft keys are cleared only when the screen is finishing. A destroy for a configuration
     * change keeps them, and the recreated screen reads them back in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            SharedPreferences.Editor editor = values.edit();
            editor.remove(Statics.MEETING_NUMBER);
            editor.remove(Statics.MEETING_SUBJECT);
            editor.remove(Statics.MEETING_NUMBER);
            editor.remove(Statics.MEETING_OBJECTIVE);
            editor.remove(Statics.MEETING_UNIT);
            editor.remove(Statics.MEETING_LABEL);
            editor.remove(Statics.MEETING_CATEGORY);
            editor.remove(Statics.MEETING_ROOM);
            editor.remove(Statics.MEETING_EQUIPMENT);
            editor.remove(Statics.HEAD_ID);
            editor.remove(Statics.SECRETARY_ID);
            editor.remove(Statics.CLERK_ID);
            editor.remove(Statics.HAS_SUGGEST);
            editor.remove(Statics.FOLLOW_CHOOSE);
            editor.remove(Statics.FOLLOW_ID);
            editor.remove(Statics.MEETING_START_TIME);
            editor.remove(Statics.MEETING_END_TIME);
            editor.remove(Statics.ESSENTIAL_USERS_LIST);
            editor.remove(Statics.FOLLOW_TITLE);
            editor.remove(Statics.FOLLOW_NUMBER);
            editor.remove(Statics.MEETING_DATE);
            editor.remove(Statics.GUEST_LIST);
            editor.remove(Statics.MEETING_MEMBER_IDS);
            editor.remove(Statics.AGENDA_LIST);
            editor.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUESTCODE == requestCode && resultCode == RESULT_OK){
            if (data != null) {
                // When data is null, as on the recreate path from onCreate, tag keeps its previous
                // value.
                tag = data.getStringExtra("completingMeetingProcess");
            }
            meetingNumber = values.getString(Statics.MEETING_NUMBER,null);
            meetingSubject = values.getString(Statics.MEETING_SUBJECT,null);
            objectiveId = values.getString(Statics.MEETING_OBJECTIVE,null);
            departmentId = values.getString(Statics.MEETING_UNIT,null);
            labelId = values.getString(Statics.MEETING_LABEL,null);
            categoryId = values.getString(Statics.MEETING_CATEGORY,null);
            roomId = values.getString(Statics.MEETING_ROOM,null);
            hasSuggest = values.getString(Statics.HAS_SUGGEST,null);
            headId = values.getString(Statics.HEAD_ID,null);
            // The post ids for head, secretary and clerk are reloaded here, but no completeness
            // check tests them.
            headPostId = values.getString(Statics.HEAD_POSTID,null);
            secretaryPostId = values.getString(Statics.SECRETARY_POSTID,null);
            clerkPostId = values.getString(Statics.CLERK_POSTID,null);
            secretaryId = values.getString(Statics.SECRETARY_ID,null);
            clerkId = values.getString(Statics.CLERK_ID,null);
            followChoose = values.getString(Statics.FOLLOW_CHOOSE,null);
            meetingFollowId = values.getString(Statics.FOLLOW_ID,null);
            // A time that was never saved stays null, so the required-time checks catch it.
            startTime = values.contains(Statics.MEETING_START_TIME) ? values.getLong(Statics.MEETING_START_TIME,0) : null;
            // Same rule as startTime: a missing end time reads back as null.
            endTime = values.contains(Statics.MEETING_END_TIME) ? values.getLong(Statics.MEETING_END_TIME,0) : null;
            equipment = values.getString(Statics.MEETING_EQUIPMENT,null);
            // Details are optional and are passed as null when never saved.
            meettingDetails = values.getString(Statics.MEETING_DETAIL,null);
            // Same banner rule as in onCreate. Here it runs with the freshly loaded values.
            if (tag != null){
                if (followChoose != null){
                    if (meetingNumber != null && meetingSubject != null && objectiveId != null
                            && departmentId != null && labelId != null && categoryId != null
                            && roomId != null && startTime != null && endTime != null
                            && equipment != null && headId != null && secretaryId != null
                            && clerkId != null && hasSuggest != null && meetingFollowId != null){
                        rlCompletedPublicInfo.setVisibility(View.VISIBLE);
                        rlNotCompletedPublicInfo.setVisibility(View.GONE);
                    }else {
                        rlNotCompletedPublicInfo.setVisibility(View.VISIBLE);
                        rlCompletedPublicInfo.setVisibility(View.GONE);
                    }
                }else {
                    if (meetingNumber != null && meetingSubject != null && objectiveId != null
                            && departmentId != null && labelId != null && categoryId != null
                            && roomId != null && startTime != null && endTime != null
                            && equipment != null && headId != null && secretaryId != null
                            && clerkId != null && hasSuggest != null){
                        rlCompletedPublicInfo.setVisibility(View.VISIBLE);
                        rlNotCompletedPublicInfo.setVisibility(View.GONE);
                    }else {
                        rlNotCompletedPublicInfo.setVisibility(View.VISIBLE);
                        rlCompletedPublicInfo.setVisibility(View.GONE);
                    }
                }
            }
            {
                {
                    gson = new Gson();
                    Type listType = new TypeToken<List<Agenda>>(){}.getType();
                    // A missing key yields "", which Gson parses to null, and agendas is then
                    // left empty below.
                    String json = values.getString(Statics.AGENDA_LIST,"");

                    try {
                        // If parsing throws, savedAgendaList keeps its previous value, and agendas
                        // is rebuilt from that older list.
                        savedAgendaList = gson.fromJson(json,listType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The agenda screen saves "" once every agenda is removed, so a missing or
                    // empty saved list clears agendas too.
                    agendas.clear();
                    if (savedAgendaList != null && savedAgendaList.size() > 0){
                        for (int i = 0; i < savedAgendaList.size(); i++) {
                            // Only each agenda's text is sent, not the Agenda objects.
                            agendas.add(savedAgendaList.get(i).getAgenda_text());
                        }
                        if (agendas.size() > 0){
                            // Example: three saved agendas give the label with "(3)".
                            btnAddAgenda.setText(String.format("دستور جلسه (%d)",agendas.size()));
                        }
                    }

                }
                {
                    gson = new Gson();
                    Type listType = new TypeToken<List<MeetingGuest>>(){}.getType();
                    String json = values.getString(Statics.GUEST_LIST,"");

                    try {
                        // As with agendas, a parse failure keeps the earlier savedGuests, and
                        // guests is rebuilt from it.
                        savedGuests = gson.fromJson(json,listType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    guests.clear();
                    if (savedGuests != null && savedGuests.size() > 0){
                        for (int i = 0; i < savedGuests.size(); i++) {
                            // Only the guest ids are sent. An empty stored list clears them, as
                            // with agendas.
                            guests.add(savedGuests.get(i).getId());
                        }
                        if (guests.size() > 0){
                            btnInviteGuest.setText(String.format("دعوت مهمان (%d)",guests.size()));
                        }
                    }
                }
                {
                    gson = new Gson();
                    Type listType = new TypeToken<List<MeetingUser>>(){}.getType();
                    String json = values.getString(Statics.ESSENTIAL_USERS_LIST,"");

                    try {
                        // A missing key replaces essentialUsers with null, which makes both submit
                        // paths show the choose-members toast. A parse failure keeps the previous
                        // list.
                        essentialUsers = gson.fromJson(json,listType);
                        if (essentialUsers != null){
                            // The label counts every stored essential user, duplicates included.
                            btnMemberInfo.setText(String.format("مشخصات اعضا (%d)",essentialUsers.size()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                {
                    // The stored set is copied into the members list. A missing set keeps the
                    // previous members, and an empty one clears them.
                    meetingNonEssensialMemberIds = values.getStringSet(Statics.MEETING_MEMBER_IDS,null);
                    if (meetingNonEssensialMemberIds != null){
                        members.clear();
                        members.addAll(meetingNonEssensialMemberIds);
                    }
                }
            }

        }
    }

    @Override
    public void getRequiredFieled(List<String> requierdFields) {
        this.requierdFields = requierdFields;
    }
}
