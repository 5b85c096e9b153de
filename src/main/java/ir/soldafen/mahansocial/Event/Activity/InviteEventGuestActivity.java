/*
 * Lets the user build an event's guest list. The current invitations arrive serialized in the
 * "invitations" extra and are shown in a RecyclerView through EventInvitationsAdapter, which gets
 * this activity as its removal callback. Once friends are delivered through getFriends, an
 * autocomplete field suggests them. Picking a friend adds an invitation unless that user id is
 * already in the adapter. The confirm button returns the user ids from the invitations list under
 * the same "invitations" key, with RESULT_OK.
 */
package ir.soldafen.mahansocial.Event.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.ProfileCallbacks.GetFriendsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Event.Adapter.EventInvitationsAdapter;
import ir.soldafen.mahansocial.Event.Adapter.InLineSearchFriendsAdapter;
import ir.soldafen.mahansocial.Event.Callback.RemoveInvitationCallback;
import ir.soldafen.mahansocial.Event.Model.EventGuestInvitation;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteEventGuestActivity extends AppCompatActivity implements GetFriendsCallback, RemoveInvitationCallback {


    /**
     * Created in initViews with this activity as its context.
     */
    private VolleyFunctions volleyFunctions;
    private GetFriendsCallback getFriendsCallback;
    private AutoCompleteTextView actvSearchFriends;
    private RemoveInvitationCallback removeInvitationCallback;

    private InLineSearchFriendsAdapter inLineSearchFriendsAdapter;
    /**
     * Grows with every getFriends delivery and backs the autocomplete adapter.
     */
    private ArrayList<Friend> friendList = new ArrayList<>();
    /**
     * Filled only when the guest list is confirmed, then sent back as the result extra.
     */
    private List<String> invitaionIds = new ArrayList<>();
    private List<EventGuestInvitation> invitations;
    private EventInvitationsAdapter eventInvitationsAdapter;
    private ImageView imgViewInviteGuests;
    private ProgressBar progressBar;
    private RecyclerView rcGuests;
    private RecyclerView.LayoutManager layoutManager;

    private ImageView imgViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_event_guest);

        // initViews sets removeInvitationCallback to this activity, so it must run before the
        // adapter below is built.
        initViews();
        volleyFunctions.getFriendList(mahanApplicationGlobal.getCurrentUser().getUser_id(), 1, 20, "", progressBar, getFriendsCallback, null);

        // The cast is unchecked; without the extra the adapter starts from an empty list.
        invitations = (List<EventGuestInvitation>) getIntent().getSerializableExtra("invitations");
        if (invitations == null) {
            invitations = new ArrayList<>();
        }

        eventInvitationsAdapter = new EventInvitationsAdapter(this, invitations,removeInvitationCallback);
        rcGuests.setAdapter(eventInvitationsAdapter);

        actvSearchFriends.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The suggestion adapter exists only after getFriends has run, so typing before
                // then shows no suggestions.
                if (inLineSearchFriendsAdapter != null) {
                    inLineSearchFriendsAdapter.getFilter();
                    actvSearchFriends.setAdapter(inLineSearchFriendsAdapter);
                }
            }
        });

        actvSearchFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (friendList != null) {

                    // The position is taken from the autocomplete's own adapter, so it indexes the
                    // suggestions currently shown.
                    Friend friend = (Friend) actvSearchFriends.getAdapter().getItem(position);
                    EventGuestInvitation invitation = new EventGuestInvitation();
                    invitation.setUser_id(friend.getUser_id());
                    invitation.setFull_name(friend.getFull_name());
                    invitation.setUser_image(friend.getUser_image());

                    // For example, if the adapter holds user ids "5" and "9", picking user "9"
                    // changes nothing, while picking "7" adds an invitation and clears the search
                    // text.
                    List<String> existingUserIds = new ArrayList<>();
                    for (int i = 0; i < eventInvitationsAdapter.getInvitations().size(); i++) {
                        existingUserIds.add(eventInvitationsAdapter.getInvitations().get(i).getUser_id());
                    }

                    if (!existingUserIds.contains(invitation.getUser_id())) {
                        eventInvitationsAdapter.addInvitaion(invitation);
                        actvSearchFriends.setText("");
                    }
                }
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgViewInviteGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // A null or empty list adds no extra, yet the result is still RESULT_OK, so the
                // caller must tolerate a missing extra.
                if (invitations != null && invitations.size() > 0) {

                    for (int i = 0; i < invitations.size(); i++) {
                        invitaionIds.add(invitations.get(i).getUser_id());
                    }

                    // The cast is needed because putExtra takes a Serializable, which the List
                    // interface is not, though the ArrayList behind it is.
                    intent.putExtra("invitations", (Serializable) invitaionIds);
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    public void initViews() {

        volleyFunctions = new VolleyFunctions(this);
        removeInvitationCallback = this;
        getFriendsCallback = this;

        imgViewInviteGuests = (ImageView) findViewById(R.id.imgViewInviteGuests);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        actvSearchFriends = (AutoCompleteTextView) findViewById(R.id.actvSearchFriends);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rcGuests = (RecyclerView) findViewById(R.id.rcGuests);
        layoutManager = new LinearLayoutManager(this);
        rcGuests.setLayoutManager(layoutManager);
        // Suggestions start appearing after the first typed character.
        actvSearchFriends.setThreshold(1);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED and keeps its
        // previous guests.
        finish();
    }

    @Override
    public void getFriends(List<Friend> friends) {
        // Each delivery appends to the list and replaces the suggestion adapter with a new one
        // over the whole list.
        friendList.addAll(friends);
        inLineSearchFriendsAdapter = new InLineSearchFriendsAdapter(this, friendList);
        actvSearchFriends.setAdapter(inLineSearchFriendsAdapter);
    }

    @Override
    public void removeInvitation(EventGuestInvitation invitation) {

        // Removal matches by equals on the invitations list, and only a match triggers an adapter
        // refresh.
        if (invitations.contains(invitation)) {
            invitations.remove(invitation);
            eventInvitationsAdapter.notifyDataSetChanged();
        }
    }
}
