/*
 * Lets the user build a list of meeting members by searching users and picking them from an
 * auto-complete dropdown, and keeps that list in SharedPreferences between visits. onCreate
 * restores the members from a saved JSON string and their ids from a saved string set, then shows
 * the members in a RecyclerView. Each text change sends a search to the server, whose results fill
 * the dropdown through searchUsersResult. Picking a result adds the user to the list, the id set
 * and the local database, while removeUser drops one. Leaving through back or the up arrow saves
 * both collections and finishes with RESULT_OK and a marker extra.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.util.ArraySet;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingMembersAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingUserAdapter;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.RemoveUserCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SearchUsersInMeetingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUsers;
import ir.soldafen.mahansocial.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MeetingMembersInfoActivity extends AppCompatActivity implements View.OnClickListener, SearchUsersInMeetingCallback, RemoveUserCallback {

    private Toolbar tlbMeetingMembers;
    private AutoCompleteTextView actvSearchUsers;
    /**
     * Ids of the chosen members, saved as a string set next to the JSON list; the add and remove
     * paths change this set and essentialUsers together.
     */
    private Set<String> meetingMemberIds;

    private RecyclerView.LayoutManager mLayoutManager;
    private MeetingMembersAdapter meetingMembersAdapter;
    private RecyclerView rcMembersList;
    private MeetingUserAdapter meetingUserAdapter;
    private ProgressBar progressBar;
    private SearchUsersInMeetingCallback searchUsersInMeetingCallback;
    private RemoveUserCallback removeUserCallback;
    private MeetingUser user;
    private ArrayList<MeetingUser> meetingUsers;
    private String keyword;
    /**
     * The chosen members shown in the list and saved as JSON; replaced in onCreate by whatever was
     * saved.
     */
    private ArrayList<MeetingUser> essentialUsers = new ArrayList<>();
    private HamsooDBHelper hamsooDBhelper;
    private VolleyFunctions volleyFunctions;
    private SharedPreferences values;
    private Gson gson;
    private String jsonEssentialUsers;

    /**
     * Used as both the key and the value of the extra returned to the caller.
     */
    private String completingMeetingProcessTag = "completingMeetingProcess";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetting_members_info);

        hamsooDBhelper = new HamsooDBHelper(this);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        // The activity acts as its own search and remove callback; these fields are handed to the
        // network helper and the member adapters.
        searchUsersInMeetingCallback = this;
        removeUserCallback = this;
        volleyFunctions = new VolleyFunctions(this);

        actvSearchUsers = (AutoCompleteTextView) findViewById(R.id.actvSearchUsers);
        rcMembersList = (RecyclerView) findViewById(R.id.membersList);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mLayoutManager = new LinearLayoutManager(MeetingMembersInfoActivity.this);
        rcMembersList.setLayoutManager(mLayoutManager);
        // Dropdown suggestions may appear after a single typed character.
        actvSearchUsers.setThreshold(1);

        tlbMeetingMembers = (Toolbar) findViewById(R.id.tlbMeetingMembers);
        setSupportActionBar(tlbMeetingMembers);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        }

        gson = new Gson();
        // The TypeToken keeps the List<MeetingUser> element type, so Gson builds MeetingUser
        // objects rather than generic maps.
        Type listOfMeetingUsers = new TypeToken<List<MeetingUser>>() {
        }.getType();

        String allMeetingUsers = values.getString(Statics.ESSENTIAL_USERS_LIST, "");

        try {
            // A parse failure is printed and leaves essentialUsers as its empty initial list.
            essentialUsers = (ArrayList<MeetingUser>) gson.fromJson(allMeetingUsers, listOfMeetingUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty result is replaced with a new list, so the add, remove and save steps
        // that follow onCreate have a list to work on.
        if (essentialUsers != null && essentialUsers.size() > 0) {
            meetingMembersAdapter = new MeetingMembersAdapter(MeetingMembersInfoActivity.this, essentialUsers, removeUserCallback);
            rcMembersList.setAdapter(meetingMembersAdapter);
        } else {
            essentialUsers = new ArrayList<MeetingUser>();
            meetingMembersAdapter = new MeetingMembersAdapter(MeetingMembersInfoActivity.this, essentialUsers, removeUserCallback);
            rcMembersList.setAdapter(meetingMembersAdapter);
        }

        // A copy of the saved ids (empty when none were saved): the set the preferences hold must
        // not be changed in place, or saving it back looks unchanged and never reaches the disk.
        meetingMemberIds = new HashSet<>(values.getStringSet(Statics.MEETING_MEMBER_IDS, new HashSet<String>()));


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


        actvSearchUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item comes from the dropdown adapter set in searchUsersResult.
                user = (MeetingUser) actvSearchUsers.getAdapter().getItem(position);
                if (user != null && essentialUsers != null){
                    // Matches by user id: a user already in the list only triggers a short toast,
                    // and nothing changes.
                    for (MeetingUser meetingUser : essentialUsers ){
                        if (meetingUser.getUser_id().equals(user.getUser_id())){
                            Toast.makeText(MeetingMembersInfoActivity.this, "\u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    essentialUsers.add(user);
                    // onCreate sets meetingMemberIds before this listener can fire, so this only
                    // guards a null field.
                    if (meetingMemberIds == null) {
                        meetingMemberIds = new ArraySet<String>();
                    }

                    meetingMemberIds.add(user.getUser_id());
                    hamsooDBhelper.deleteMeetingUserById(user.getUser_id());
                    hamsooDBhelper.addMeetingUser(user);

                    // A new adapter is built over the same list after every change so the
                    // RecyclerView shows it. Clearing the text fires onTextChanged, which sends
                    // one more search with an empty keyword.
                    meetingMembersAdapter = new MeetingMembersAdapter(MeetingMembersInfoActivity.this, essentialUsers, removeUserCallback);
                    rcMembersList.setAdapter(meetingMembersAdapter);
                    actvSearchUsers.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void searchUsersResult(MeetingUsers users) {
        meetingUsers = new ArrayList<>();
        meetingUsers.addAll(users.getItems());
        meetingUserAdapter = new MeetingUserAdapter(MeetingMembersInfoActivity.this, users.getItems());
        actvSearchUsers.setAdapter(meetingUserAdapter);
    }

    @Override
    public void removeUser(int itemId, String userId) {
        meetingMemberIds.remove(userId);
        essentialUsers.remove(itemId);
        meetingMembersAdapter = new MeetingMembersAdapter(MeetingMembersInfoActivity.this, essentialUsers, removeUserCallback);
        rcMembersList.setAdapter(meetingMembersAdapter);
    }


    @Override
    public void onBackPressed() {
        // Empty collections are saved too, so removing every member clears the saved values.
        if (essentialUsers != null) {
            gson = new Gson();
            jsonEssentialUsers = gson.toJson(essentialUsers);
            values.edit().putString(Statics.ESSENTIAL_USERS_LIST, jsonEssentialUsers).apply();
        }
        if (meetingMemberIds != null) {
            // The ids are copied into a new HashSet before putStringSet, so the preferences never
            // receive the activity's live set.
            Set<String> tamp = new HashSet<>();
            tamp.addAll(meetingMemberIds);
            values.edit().putStringSet(Statics.MEETING_MEMBER_IDS, tamp).apply();
        }

        // The caller gets RESULT_OK with the marker extra. finish() is called here instead of
        // super, after the result has been set.
        Intent output = new Intent();
        output.putExtra(completingMeetingProcessTag, completingMeetingProcessTag);
        setResult(RESULT_OK, output);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (essentialUsers != null) {
                gson = new Gson();
                jsonEssentialUsers = gson.toJson(essentialUsers);
                values.edit().putString(Statics.ESSENTIAL_USERS_LIST, jsonEssentialUsers).apply();
            }
            if (meetingMemberIds != null) {
                Set<String> tamp = new HashSet<>();
                tamp.addAll(meetingMemberIds);
                values.edit().putStringSet(Statics.MEETING_MEMBER_IDS, tamp).apply();
            }

            Intent output = new Intent();
            output.putExtra(completingMeetingProcessTag, completingMeetingProcessTag);
            setResult(RESULT_OK, output);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
