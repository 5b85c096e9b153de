/*
 * Shows a paged, searchable list of users and either opens a chat with the tapped user or, when
 * started with addMembersToRoom set to 1, adds the tapped user to the room named by the roomId
 * extra. onCreate binds the views and requests page 1 of all users. VolleyFunctions then answers
 * through the callback interfaces this activity implements, and each callback either appends to or
 * replaces the lists held by FriendsAdapter. A QueryReply hands each answer to them only while the
 * query is still the one it was sent for. The fields page, limit, search and isScrolling are
 * shared by the scroll listener, the search watcher and the callbacks, and together they decide
 * which page is fetched next and whether a fetch may start.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.AddToGroup_People_Adapter;
import ir.soldafen.mahansocial.Chat.Adapter.FriendsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.AddRoomMemberCallback;
import ir.soldafen.mahansocial.Chat.Callback.FriendListItemClickCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetFriendsCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetFriendsFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.SearchChatFriendsCallback;
import ir.soldafen.mahansocial.Chat.Callback.SelectMemberToAddToRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.GetAllUsersCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import lb.library.PinnedHeaderListView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowListOfFriends extends BaseAndSwipeDismissActivity implements GetFriendsCallback, GetFriendsFromDbCallback, SearchChatFriendsCallback,RefreshTokenCallback ,FriendListItemClickCallback,SelectMemberToAddToRoomCallback,AddRoomMemberCallback,GetAllUsersCallback,SearchAllUsersCallback {
    List<People> filterFriend;
    AddToGroup_People_Adapter addToGroup_people_adapter;
    People friendName;
    EditText et_searchBox;
    /**
     * Taken from the singleton getter when the activity object is built, before onCreate runs, so
     * it relies on the application context already being set.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    ImageView iv_searchIcon;
    ImageView iv_closeSearchIcon;
    RelativeLayout RL_newGroup, RL_add_new_group_channel;
    ImageView backBtn;
    ImageView imgMychat;
    String keyStr;
    private RelativeLayout rlActionbar;
    private RecyclerView rcFriends;
    private ProgressBar mProgressBar;
    private LayoutInflater mInflater;
    private PinnedHeaderListView listOfUsers;
    private FriendsAdapter friendsAdapter;
    private LinearLayoutManager layoutManager;
    private VolleyFunctions volleyFunctions;
    private RefreshTokenCallback refreshTokenCallback;
    /**
     * Guards paging: the scroll listener clears it before requesting a page, and only a callback
     * with a non-empty result sets it again, so one fling cannot queue the same page twice.
     */
    private Boolean isScrolling = false;
    /**
     * page is the next page number to request and is sent as a string; it starts at 1 and is reset
     * to 1 whenever the list is rebuilt.
     */
    private int currentItems, totalItems, scrollOutItems, page = 1;
    private GetFriendsCallback getFriendsCallback;
    private GetFriendsFromDbCallback getFriendsFromDbCallback;
    private RelativeLayout RL_newChannel;
    private SearchChatFriendsCallback searchChatFriendsCallback;
    private String justShowFriends, roomId;
    private SharedPreferences values;
    private FriendListItemClickCallback friendListItemClickCallback;
    /**
     * 1 selects member-picking mode, and anything else (the default is 0) selects open-chat mode;
     * it decides which click callback every new FriendsAdapter receives.
     */
    private int addMembersToRoom;
    private SelectMemberToAddToRoomCallback selectMemberToAddToRoomCallback;
    private AddRoomMemberCallback addRoomMemberCallback;
    private GetAllUsersCallback getAllUsersCallback;
    private SearchAllUsersCallback searchAllUsersCallback;
    /**
     * The current query; an empty string requests the unfiltered user list.
     */
    private String search = "";
    private List<User> users = new ArrayList<>();
    /**
     * Number of pages the server reports, computed in getAllUsers; starting at 1 means the scroll
     * listener fetches nothing until the first response arrives.
     */
    private int limit = 1;
    TextView tvTitle;
    private RelativeLayout rlSearch;

    SuggestionPeople suggestionPeople;
    SuggestionPeople suggestionPeopleTemp;

    /**
     * Returns 0 at once for attribute 0; otherwise it resolves the attribute against the activity
     * theme, following references, and returns the resource id, which stays 0 when nothing
     * resolves.
     */
    public static int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that views inflated by this activity get the
        // custom font applied.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.add_to_group_activity);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // the search EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The same preferences receive the updateRooms flag when this screen is left.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        listOfUsers = (PinnedHeaderListView) findViewById(R.id.searchListOfUsers);
        et_searchBox = (EditText) findViewById(R.id.searchBoxOfUsers);
        iv_searchIcon = (ImageView) findViewById(R.id.searchInUsersIcon);
        iv_closeSearchIcon = (ImageView) findViewById(R.id.closeSearchInUsersIcon);
        RL_newGroup = (RelativeLayout) findViewById(R.id.RL_new_group);
        RL_add_new_group_channel = (RelativeLayout) findViewById(R.id.RL_add_new_group_channel);
        RL_newChannel = (RelativeLayout) findViewById(R.id.RL_new_channel);
        backBtn = (ImageView) findViewById(R.id.back);
        imgMychat = (ImageView) findViewById(R.id.img_myChat);

        volleyFunctions = new VolleyFunctions(this);
        // All callback fields point at this activity, so every VolleyFunctions result is handled
        // by the overrides below.
        getFriendsCallback = this;
        searchChatFriendsCallback = this;
        getFriendsFromDbCallback = this;
        refreshTokenCallback = this;
        friendListItemClickCallback = this;
        selectMemberToAddToRoomCallback=this;
        addRoomMemberCallback=this;
        getAllUsersCallback=this;
        searchAllUsersCallback=this;

        rcFriends = (RecyclerView) findViewById(R.id.rcFriends);
        layoutManager = new LinearLayoutManager(this);
        rcFriends.setLayoutManager(layoutManager);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);

        justShowFriends = getIntent().getStringExtra("justShowFriends");
        // Only the exact value "1" hides the new group/channel row; a missing extra leaves it as
        // the layout defines it.
        if (justShowFriends != null) {
            if (justShowFriends.equals("1")) {
                RL_add_new_group_channel.setVisibility(View.GONE);
            }
        }

        // Cancels any queued Volley requests tagged updateOpenRooms while this list is shown.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue()
                .cancelAll("updateOpenRooms");

        roomId=getIntent().getStringExtra("roomId");
        addMembersToRoom=getIntent().getIntExtra("addMembersToRoom",0);

        // In member-picking mode the new group/channel row is hidden, and taps go to
        // selectMemberToAddToRoom instead of opening a chat. The adapter is built on the shared
        // users list, which the first response then fills.
        if (addMembersToRoom==1){
            RL_add_new_group_channel.setVisibility(View.GONE);
            friendsAdapter = new FriendsAdapter(this, null, users, selectMemberToAddToRoomCallback);
            rcFriends.setAdapter(friendsAdapter);
            tvTitle.setText("افزودن کاربر جدید");
        }else {
            RL_add_new_group_channel.setVisibility(View.VISIBLE);

            friendsAdapter = new FriendsAdapter(this, null, users, friendListItemClickCallback);
            rcFriends.setAdapter(friendsAdapter);
        }

        // First load: page 1 with an empty query, with only the all-users callback set, so the
        // result arrives in getAllUsers.
        volleyFunctions.getAllUsers(search,String.valueOf(page),mProgressBar,new QueryReply(),null);



        rcFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts used to detect the end of the list. With 10 rows on screen, first visible
                // index 20 and 30 items in total, 10 + 20 == 30 means the last row is visible.
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls can trigger a load; upward moves and layout passes with dy
                // 0 are ignored.
                if (dy > 0) {
                    // Recycle view scrolling downwards...

                    // if we scrolled till end of the list
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        isScrolling = false;

                        // Example: 40 users gives limit 3. The first response moves page to 2, so
                        // a scroll to the end fetches page 2 and its response moves page to 3. At
                        // that point 3 < 3 fails and paging stops.
                        if (page < limit) {
                            volleyFunctions.getAllUsers(search, String.valueOf(page), mProgressBar, new QueryReply(), null);
                        }
                    }
                }
            }
        });

        RL_newChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ShowListOfFriends.this, AddNewGroupActivity.class);
                i.putExtra("type", "channel");
                ShowListOfFriends.this.startActivity(i);
                // The list closes after starting channel creation; the group row below leaves it
                // on the back stack.
                finish();
            }
        });

        RL_newGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ShowListOfFriends.this, AddNewGroupActivity.class);
                i.putExtra("type", "group");
                ShowListOfFriends.this.startActivity(i);
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedsAdapter.hideKeyboardFrom(getApplicationContext(), view);
                // commit writes the flag synchronously, so it is stored before the activity
                // finishes.
                values.edit().putString("updateRooms", "1").commit();
                finish();
            }
        });

        imgMychat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room passed in by the caller under myRoom; it is null when the extra is absent,
                // and it is forwarded unchanged.
                Room room = (Room) getIntent().getSerializableExtra("myRoom");

                Intent i = new Intent(ShowListOfFriends.this, MyChatActivity.class);
                i.putExtra("user", mahanApplicationGlobal.getCurrentUser());
                i.putExtra("currentRoom",room);
                startActivity(i);
            }
        });


        et_searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Two or more characters start a fresh search from page 1. Only the search
                // callback is passed, so the results replace the list in searchUsers instead of
                // being appended.
                if (charSequence.toString().length() > 1) {
                    search = charSequence.toString();
                    page = 1;
                    isScrolling = false;
                    volleyFunctions.getAllUsers(search, String.valueOf(page), mProgressBar, null, new QueryReply());
                } else if (charSequence.toString().length() == 0) {
                    if (addMembersToRoom == 0) {

                        users = new ArrayList<>();
                        friendsAdapter = new FriendsAdapter(ShowListOfFriends.this, null, users, friendListItemClickCallback);
                        rcFriends.setAdapter(friendsAdapter);
                        page = 1;
                        search = "";
                        volleyFunctions.getAllUsers(search, String.valueOf(page), mProgressBar, new QueryReply(), null);
                    } else {
                        users = new ArrayList<>();
                        friendsAdapter = new FriendsAdapter(ShowListOfFriends.this, null, users, selectMemberToAddToRoomCallback);
                        rcFriends.setAdapter(friendsAdapter);
                        page = 1;
                        search = "";
                        volleyFunctions.getAllUsers(search, String.valueOf(page), mProgressBar, new QueryReply(), null);
                    }

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes this list when the activity started with request code 212 reports RESULT_OK.
        if (requestCode == 212 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void getFriendsFromDb(List<Friend> friends) {
        if (addMembersToRoom==1){
            page = 1;
            search = "";
            List<Friend> friends1 = new ArrayList<>();
            friends1.addAll(friends);
            friendsAdapter = new FriendsAdapter(this, friends1, null,selectMemberToAddToRoomCallback);
            rcFriends.setAdapter(friendsAdapter);
           volleyFunctions.getFriends(search, page, getFriendsCallback, null, refreshTokenCallback, mProgressBar);

        }else {
            page = 1;
            search = "";
            List<Friend> friends1 = new ArrayList<>();
            friends1.addAll(friends);
            friendsAdapter = new FriendsAdapter(this, friends1, null,friendListItemClickCallback);
            rcFriends.setAdapter(friendsAdapter);
           volleyFunctions.getFriends(search, page, getFriendsCallback, null, refreshTokenCallback, mProgressBar);
        }

    }

    @Override
    public void getFriends(List<Friend> friends) {
        // Only a non-empty reply advances page and appends to the adapter; an empty reply leaves
        // both untouched.
        if (friends.size() > 0) {
            page++;
            friendsAdapter.addFriends(friends,null);
        }
    }

    @Override
    public void searchFriends(List<Friend> friends) {
        // Replaces the adapter's friend list with the results instead of appending. A new adapter
        // created here always uses the open-chat click callback, whatever the mode.
        if (friends != null && friends.size() > 0) {
            page++;
            isScrolling = true;
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(this, friends, null, friendListItemClickCallback);
                rcFriends.setAdapter(friendsAdapter);
            } else {
                friendsAdapter.getFriends().clear();
                friendsAdapter.addFriends(friends,null);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshToken(String message, String request) {

    }

    @Override
    public void friendItemClickCallback(Friend friend,User user) {
        Intent intent = new Intent(this, MyChatActivity.class);
        // A Friend takes precedence over a User. When both are null the chat opens with no user
        // extra, and the list is closed in every case.
        if (friend!=null){
            intent.putExtra("user", friend);
        }else if (user!=null){
            intent.putExtra("user", user);
        }

        startActivity(intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity; it sets the same
        // updateRooms flag as the back button.
        values.edit().putString("updateRooms", "1").commit();
    }

    @Override
    public void selectMemberToAddToRoom(Friend friend, User user) {
        // Nothing is sent without a roomId. Otherwise the picked friend's or user's id is added to
        // the room with the role member.
        if (roomId!=null){
            if (friend!=null){
                volleyFunctions.addRoomMember("member",roomId,friend.getUser_id(),mProgressBar,addRoomMemberCallback,refreshTokenCallback);
            }else if (user!=null){
                volleyFunctions.addRoomMember("member",roomId,user.getUser_id(),mProgressBar,addRoomMemberCallback,refreshTokenCallback);
            }
        }
    }

    @Override
    public void addRoomMember(Boolean success) {
        // The screen closes on both outcomes; a failure first shows a fixed toast message.
        if (success) {
            finish();
        } else {

            Toast.makeText(this, "این کاربر درحال حاضر عضو گروه می باشد.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void getAllUsers(List<User> users, int count) {
        if (addMembersToRoom == 0) {
            limit=count/15+1;
            if (users.size() > 0) {
                isScrolling = true;
                if (page <= limit) {
                    page++;
                }
                // Both branches differ only in the click callback given to a newly created
                // adapter; an existing adapter keeps its callback.
                if (friendsAdapter == null) {
                    friendsAdapter = new FriendsAdapter(this, null, users, friendListItemClickCallback);
                    rcFriends.setAdapter(friendsAdapter);
                } else {
                    friendsAdapter.addFriends(null,users);
                    friendsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            limit=count/15+1;
            if (users.size() > 0) {
                isScrolling = true;
                if (page <= limit) {
                    page++;
                }
                if (friendsAdapter == null) {
                    friendsAdapter = new FriendsAdapter(this, null, users, selectMemberToAddToRoomCallback);
                    rcFriends.setAdapter(friendsAdapter);
                } else {
                    friendsAdapter.addFriends(null,users);
                    friendsAdapter.notifyDataSetChanged();
                }
            }

        }


    }

    @Override
    public void searchUsers(List<User> users, int count) {
        if (addMembersToRoom==0){
            if (users != null && users.size() > 0) {
                page++;
                isScrolling = true;
                if (friendsAdapter == null) {
                    friendsAdapter = new FriendsAdapter(this, null, users, friendListItemClickCallback);
                    rcFriends.setAdapter(friendsAdapter);
                } else {
                    // Clearing the list the adapter returns before adding makes each new query
                    // show only its own results.
                    friendsAdapter.getUsers().clear();
                    friendsAdapter.addFriends(null,users);
                    friendsAdapter.notifyDataSetChanged();
                }
            } else if (friendsAdapter != null) {
                friendsAdapter.getUsers().clear();
                friendsAdapter.notifyDataSetChanged();
            }
        }else {
            if (users != null && users.size() > 0) {
                page++;
                isScrolling = true;
                if (friendsAdapter == null) {
                    friendsAdapter = new FriendsAdapter(this, null, users, selectMemberToAddToRoomCallback);
                    rcFriends.setAdapter(friendsAdapter);
                } else {
                    friendsAdapter.getUsers().clear();
                    friendsAdapter.addFriends(null,users);
                    friendsAdapter.notifyDataSetChanged();
                }
            } else if (friendsAdapter != null) {
                friendsAdapter.getUsers().clear();
                friendsAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes a reply on only while search still holds the query it was asked for, so a reply
     * overtaken by a newer query neither shows its rows nor advances page.
     */
    private class QueryReply implements GetAllUsersCallback, SearchAllUsersCallback {
        private final String query = search;

        @Override
        public void getAllUsers(List<User> users, int count) {
            if (query.equals(search)) getAllUsersCallback.getAllUsers(users, count);
        }

        @Override
        public void searchUsers(List<User> users, int count) {
            if (query.equals(search)) searchAllUsersCallback.searchUsers(users, count);
        }
    }
}
